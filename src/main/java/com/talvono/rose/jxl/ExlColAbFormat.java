/*
 * Gives column formats a shared fallback: a blank Times cell with a thin border on every side,
 * placed at the given column and row.
 */
package com.talvono.rose.jxl;

import jxl.format.BorderLineStyle;
import jxl.write.Border;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;

/**
 * exl 字段格式规范抽象类
 *
 */
public abstract class ExlColAbFormat{
	/**
	 * 默认的列
	 * @param column
	 * @param row
	 * @return
	 */
	public WritableCell deflabels(int column ,int row){
		Label deflabel = null;
		try{
			WritableFont defwf=new WritableFont(WritableFont.TIMES); 
			WritableCellFormat defwcf = new WritableCellFormat(defwf);
			defwcf.setBorder(Border.ALL, BorderLineStyle.THIN);
			deflabel = new Label(column,row,"",defwcf); 
		}catch(Exception e){;}

		// Stays null when building the font or format throws, because that exception is swallowed.
		return deflabel;
	}
}
