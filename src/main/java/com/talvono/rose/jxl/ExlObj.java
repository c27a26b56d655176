package com.talvono.rose.jxl;

import java.util.List;

/**
 * 导出EXL抽象接口
 *
 */
public interface ExlObj {
	
	/**
	 * 得到EXL的摘要
	 * @return
	 */
	public String getTitle();
	
	/**
	 * 得到EXL的sheet名字
	 * @return
	 */
	public String getSheetName();
	
	/**
	 * 得到EXL 工作表数据
	 * @return
	 */
	public List getData();
	
	/**
	 * 得到列对象
	 * @return
	 */
	public ColObj[] getCols();
	
	/**
	 * 得到EXL文件名
	 * @return
	 */
	public String getExlName();
}
