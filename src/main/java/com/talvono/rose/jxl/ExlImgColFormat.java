/*
 * Wraps a File in a jxl image anchored at the given column and row, passing width and height
 * straight through.
 */
package com.talvono.rose.jxl;

import java.io.File;

import jxl.write.WritableImage;

/**
 *  EXL 图像字段格式
 *
 */
public class ExlImgColFormat implements ExlColImgFormat {

	
	public WritableImage labels(int column,int row,int width, int height,Object img){
		WritableImage label = null;
		
		// img must be a File; any other type throws ClassCastException.
		label = new WritableImage(column,row,width,height,(File)img);
		
		return label;
	};
	
	
}
