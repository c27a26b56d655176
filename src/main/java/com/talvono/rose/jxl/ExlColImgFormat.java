package com.talvono.rose.jxl;

import jxl.write.WritableImage;

/**
 * exl 字段图片格式规范 
 *
 */
public interface ExlColImgFormat{
	/**
	 * exl 字段图片格式
	 * @param column 列索引
	 * @param row 行索引
	 * @param width 图片宽
	 * @param height 图片高
	 * @param img 图片路径
	 * @return
	 */
	public WritableImage labels(int column ,int row ,int width, int height, Object img);
}
