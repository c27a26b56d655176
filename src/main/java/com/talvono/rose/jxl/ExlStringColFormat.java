/*
 * Writes any non-null value as a text cell holding its string form followed by a fixed suffix;
 * null data gives the blank bordered cell.
 */
package com.talvono.rose.jxl;

import jxl.write.Border;
import jxl.write.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

/**
 * 
 * 字段字符格式化
 *
 */
public class ExlStringColFormat extends ExlColAbFormat implements ExlColFormat{
	
	/**
	 * Suffix appended to every value, so data 5 with "%" gives "5%"; a null passed to the
	 * constructor is appended as the text "null".
	 */
	String add = "";
	
	public ExlStringColFormat(String add){
		this.add = add;
	}
	
	public ExlStringColFormat(){
		
	}
	
	public WritableCell labels(int column ,int row, Object data){
		Label label = null;
		try{
			if(data==null){
				return super.deflabels(column,row);
			}
			WritableFont wf = new WritableFont(WritableFont.TIMES);
			WritableCellFormat wcf = new WritableCellFormat(wf);
			wcf.setBorder(
			    Border.ALL,
			    BorderLineStyle.THIN);
			label = new Label(column,row,data+add,wcf);
		}catch(WriteException ex){
			// Format errors fall back to a blank bordered cell, as null data does above.
			return super.deflabels(column,row);
		}
		
		return label;
	}
}
