/*
 * Date helpers that shift a Date by whole days or minutes, format it with one of two shared
 * patterns, and convert between java.util.Date and java.sql.Timestamp. Callers pass DF_NORMAL_01
 * for date and time or DF_NORMAL_02 for the date alone.
 */
package com.talvono.rose.lang;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	static public SimpleDateFormat DF_NORMAL_01 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static public SimpleDateFormat DF_NORMAL_02 = new SimpleDateFormat("yyyy-MM-dd");
	public DateUtils() {
	}
	static public Date dateAddDay(Date aDate,int add){
		if(aDate==null) return null;
		long l=aDate.getTime();
		// The 1000L literal makes the product a long, so large day counts do not overflow int. A
		// day is a fixed 86,400,000 ms, so across a daylight-saving change the wall-clock hour
		// shifts.
		l+=(add*1000L*60*60*24);
		Date nw = new Date(l);
		return nw;
	}
	static public Date dateAddMin(Date aDate,int add){
		if(aDate==null) return null;
		long l=aDate.getTime();
		l+=(add*1000L*60);
		Date nw = new Date(l);
		return nw;
	}
	static public String dateToString(Timestamp aDate,SimpleDateFormat df_normal){
		// A null date gives an empty string, not null. Each call formats with its own copy of the
		// shared formatter, which keeps mutable state.
		if(aDate==null) return "";
		String ns = ((SimpleDateFormat) df_normal.clone()).format(aDate);
		return ns;
	}
	static public String dateToString(Date aDate,SimpleDateFormat df_normal){
		if(aDate==null) return "";
		String ns = ((SimpleDateFormat) df_normal.clone()).format(aDate);
		return ns;
	}
	
	static public void main(String[] str){
		Date dd = dateAddDay(new Date(),-1);
		System.out.println(">>>"+dd);
		System.out.println(".."+dateToString(dd,DF_NORMAL_02));
	}
	
    static public Timestamp toSqlDate(Date uDate) {
        if (uDate == null) {
            return null;
        } else {
        // Null in gives null out, in both conversion directions.
        java.sql.Timestamp sDate = new java.sql.Timestamp(uDate.getTime());
         return sDate;
        }
    }	
    
	static public  Date toUtilDate(Timestamp sDate){
        if (sDate == null) {
            return null;
        } else {
        Date uDate = new Date(sDate.getTime());
        return uDate;
        }
    }    
	/**
	 * l is epoch milliseconds, formatted with the date-and-time pattern.
	 */
	static public String toUtilDateStrByTimes(long l){
		Date d = new Date(l);
		return ((SimpleDateFormat) DF_NORMAL_01.clone()).format(d);
	}
}
