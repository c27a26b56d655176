package com.talvono.rose.jxl;

import jxl.write.WritableCell;

/**
 * exl 字段格式规范
 *
 */
public interface ExlColFormat{
	/**
	 * exl 字段区分
	 * @param column 列索引
	 * @param row 行索引
	 * @param data 字段数据对象
	 * @return
	 */
	public WritableCell labels(int column ,int row , Object data);
	
}
