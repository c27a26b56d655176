/*
 * Writes java.sql.Date and Timestamp values as Excel date cells using a date pattern, and falls
 * back to the blank bordered cell for null data, other types or errors.
 */
package com.talvono.rose.jxl;

import java.sql.Date;
import java.sql.Timestamp;

import jxl.format.BorderLineStyle;
import jxl.write.Border;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;

/**
 * exl时间字段格式
 *
 */
public class ExlDateColFormat extends ExlColAbFormat implements ExlColFormat{
	
	public static String DATA_FORMAT_0="yyyy-MM-dd";
	public static String DATA_FORMAT_1="yyyy-MM-dd hh:mm:ss";
	
	/**
	 * Pattern handed to jxl DateFormat; defaults to DATA_FORMAT_0, and a null constructor argument
	 * keeps that default.
	 */
	String format = DATA_FORMAT_0;
	
	public ExlDateColFormat(String format){
		if(format!=null){
			this.format = format;
		}
	}
	
	public ExlDateColFormat(){
		
	}
	
	public WritableCell labels(int column ,int row , Object data){
		DateTime lable = null;
		try{
			if(data==null){
				return super.deflabels(column,row);
			}
				
			DateFormat df = new DateFormat(format);
			WritableCellFormat wcf = new WritableCellFormat(df);
			wcf.setBorder(
			    Border.ALL,
			    BorderLineStyle.THIN);
			
			// Timestamp extends java.util.Date, not java.sql.Date, so it needs its own branch; a
			// plain java.util.Date or a String reaches the else and gives a blank cell.
			if( data instanceof Date ){
				lable = new DateTime(column, row, new java.util.Date(((Date) data).getTime()),wcf);
			}else if(data instanceof Timestamp){
				lable = new DateTime(column, row, new java.util.Date(((Timestamp) data).getTime()),wcf);
			}else{
				return super.deflabels(column,row);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			
			return super.deflabels(column,row);
		}
		
		return lable;
	}
}
