/*
 * Converts between Date objects and "yyyy-MM-dd HH:mm:ss" text, splits a formatted date into its
 * date and time parts, and turns SQL timestamps into plain dates. Each method builds its own
 * formatter, so calls share no formatter state.
 */
package com.talvono.rose.lang;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class DateFormatTools {
	   private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	   static public  String dateToString(java.util.Date aDate)	{
			SimpleDateFormat df_normal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String str = df_normal.format(aDate);
			return str;
	   }
	   static public java.util.Date getDateByStr(String str){
		   if (str==null) return null;
		   try{
	   		SimpleDateFormat df_normal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	   		// Text that does not fit the full pattern, such as a date without a time, throws here,
	   		// and the method returns null after printing the stack trace.
	   		java.util.Date d = df_normal.parse(str);
	   		return d;
		   }catch(Exception ex){
			   ex.printStackTrace();
			   return null;
		   }
	   }
	   
	   static public  String getDatesByDate(java.util.Date aDate){
			SimpleDateFormat df_normal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String str = df_normal.format(aDate);
			// The first 10 characters are the yyyy-MM-dd part; getTimssByDate takes everything
			// from index 11, the HH:mm:ss part.
			return str.substring(0,10);
		   }
	   static public String getTimssByDate(java.util.Date aDate){
			SimpleDateFormat df_normal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String str = df_normal.format(aDate);
			return str.substring(11);
	   }

	   static public void main(String[] str){
		   System.out.println("..."+getDateByStr("2007-05-05"));
	   }
		static public java.util.Date toUtilDate(Timestamp sDate) {
	        if (sDate == null) {
	            return null;
	        } else {
        	java.util.Date uDate = new java.util.Date(sDate.getTime());
                return uDate;
	        }
	    }	   
}
