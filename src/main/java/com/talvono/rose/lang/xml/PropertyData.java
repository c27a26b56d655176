/*
 * Holds attribute name/value pairs in insertion order, plus a separate primary key/value pair, for
 * the XML node property methods.
 */
package com.talvono.rose.lang.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;


public class PropertyData
{
	/**
	 * The list keeps insertion order for getKeyIt, which the HashMap alone would lose.
	 */
	private ArrayList<String>	list	= new ArrayList<String>();
	private HashMap<String, String>		map		= new HashMap<String, String>();
	
	private String				keyPri	= null;
	private String				keyValue	= null;
	
	
	
	public PropertyData()
	{
	}
	
	public void add(String key,String value)
	{
		// A repeated key is listed twice, but the map keeps only the last value, so iteration
		// yields that key twice with the same value.
		list.add(key);
		map.put(key, value);
	}
	
	public String get(String key)
	{
		return map.get(key);
	}
	
	
	public Iterator getKeyIt()
	{
		return list.iterator();
	}
	
	public String getKeyPri() {
		return keyPri;
	}

	public String getKeyValue() {
		return keyValue;
	}	
	
	public static void main(String[] args)
	{

	}
	
	/**
	 * The primary pair is held apart from the list, so getKeyIt never returns it.
	 */
	public  void setKeyPrimary(String keyPri,String keyValue) {
		this.keyPri = keyPri;
		this.keyValue = keyValue;
	}

}
