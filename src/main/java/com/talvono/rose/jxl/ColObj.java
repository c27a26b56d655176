package com.talvono.rose.jxl;

/**
 * 字段对象
 *
 */
public class ColObj{
	/**
	 * Exactly one of colFormat and colImgFormat is set, chosen by the constructor, and the other
	 * stays null. ImgExlPrint treats a null colFormat as an image column.
	 */
	String colShowName;
	String colName;
	ExlColFormat colFormat;
	ExlColImgFormat colImgFormat;

	/**
	 * 字段对象
	 * @param colShowName 在EXL表头中的显示名字
	 * @param colName 字段映射名
	 * @param colImgFormat excel格式化类型(图片格式化应用)
	 */
	public ColObj(String colShowName,String colName,ExlColImgFormat colImgFormat){
		this.colShowName = colShowName;
		this.colName = colName;
		this.colImgFormat = colImgFormat;
	}
	
	/**
	 * 字段对象
	 * @param colShowName 在EXL表头中的显示名字
	 * @param colName 字段映射名
	 * @param colFormat excel格式化类型
	 */
	public ColObj(String colShowName,String colName,ExlColFormat colFormat){
		this.colShowName = colShowName;
		this.colName = colName;
		this.colFormat = colFormat;
	}
	
	public ExlColFormat getColFormat(){
		return colFormat;
	}
	
	public String getColName(){
		return colName;
	}
	
	public String getColShowName(){
		return colShowName;
	}
	
	public ExlColImgFormat getExlColImgFormatt(){
		return colImgFormat;
	}
}
