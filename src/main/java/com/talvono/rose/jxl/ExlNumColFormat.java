/*
 * Writes any value whose string form parses as a double into a numeric Excel cell with a number
 * pattern, and otherwise falls back to a blank bordered cell.
 */
package com.talvono.rose.jxl;

import jxl.format.BorderLineStyle;
import jxl.write.Border;
import jxl.write.NumberFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;

/**
 * Exl的数字类型字段格式
 *
 */
public class ExlNumColFormat extends ExlColAbFormat implements ExlColFormat {
	
	/**
	 * Excel number pattern; the default "0" shows whole numbers, so 3.7 displays as 4 while the
	 * cell keeps 3.7.
	 */
	String format = "0";
	
	public ExlNumColFormat(String format){
		if(format!=null){
			this.format = format;
		}
	}
	
	public ExlNumColFormat(){
		
	}
	
	public WritableCell labels(int column ,int row, Object data){
		jxl.write.Number lable = null;
		try{
			if(data==null){
				return super.deflabels(column,row);
			}
				
			NumberFormat nf = new NumberFormat(format);
			WritableCellFormat wcf = new WritableCellFormat(nf);
			wcf.setBorder(
			    Border.ALL,
			    BorderLineStyle.THIN);
			// Parses the string form: Integer 12 becomes 12.0, while "abc" throws
			// NumberFormatException and lands in the catch.
			Double d = new Double(""+data);
			lable = new jxl.write.Number(column,row,d.doubleValue(),wcf);
		}catch(Exception e){
			e.printStackTrace();
			
			return super.deflabels(column,row);
		}
		
		return lable;
	}
}
