/*
 * Static lookup of result messages from one XML file, whose reader is created when the class
 * loads.
 */
package com.talvono.rose.lang.xml;

public class XmlResource
{
	private static XmlReader	reader		= new XmlReader("javasrc/test.xml");
	private static String		rootStr	= "simsServer/result/";
	
	public static String get(String key,String def)
	{
		return reader.get(key,def);
	}
	
	public static String getFailMsg(String key)
	{
		// getFailMsg("x") looks up "simsServer/result/fail/x" with an empty string as the default.
		return get(rootStr + "fail/" + key, "");
	}
	
	public static String getSuccessMsg(String key)
	{
		return get(rootStr + "success/" + key, "");
	}
	
	public static void main(String[] args)
	{
		System.out.println(">>" + getSuccessMsg("updateUserInfor"));
	}
}
