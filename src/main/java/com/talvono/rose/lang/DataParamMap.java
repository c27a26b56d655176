/*
 * Turns an HTTP request into a map of paging and query parameters. The constructor reads sort,
 * page number and page size, then stores pageSize and a from/to row range whose form depends on
 * the configured database. Later setters add order and filter entries, some of them read from the
 * same request kept since construction.
 */
package com.talvono.rose.lang;

import com.talvono.rose.config.Config;
import com.talvono.rose.http.common.PagePys;

import javax.servlet.http.HttpServletRequest;

public class DataParamMap extends DataMap{
	//每页多少条,跳过多少条,页码,原始排序
	private int pageSize = 10;
	private int from;
	private int to;
	private int index = 1;
	private String orderBy;
	private String orderSort;
	private String sort = PagePys.PAGE_SORT;
	HttpServletRequest request;
	/**
	 * A non-numeric index or pageSize parameter makes new Integer throw NumberFormatException out
	 * of the constructor.
	 */
	public DataParamMap(HttpServletRequest request) {
		super();
		this.request = request;
		sort = request.getParameter("sort");
		if(sort==null||"".equals(sort.trim()))sort=PagePys.PAGE_SORT;
		if(PagePys.PAGE_NO_SORT.equals(sort)){
			sort =PagePys.PAGE_SORT;
		}
		String inds = request.getParameter("index");
		if(inds==null||"".equals(inds.trim()))inds="1";
			index = new Integer(inds);
		String pages = request.getParameter("pageSize");
		if(pages==null||"".equals(pages.trim()))pages="10";
			pageSize = new Integer(pages);
			this.put("pageSize",new Integer(pageSize));
		if(Config.SYS_DB_ORACLE.equals(Config.sys_db())){
			// Oracle gets a 1-based inclusive range, so page 3 of size 10 gives 21 to 30; other
			// databases get a 0-based range, here 20 to 29.
			from = (index -1)* pageSize +1;
			to = index* pageSize;
			this.put("from",new Integer(from));
			this.put("to",new Integer(to));
		}else{
			from = (index -1)* pageSize;
			to = index* pageSize - 1;
			this.put("from",new Integer(from));
			this.put("to",new Integer(to));
		}
	}
	public int getFrom() {
		return from;
	}
	public int getIndex() {
		return index;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public String getOrderSort() {
		return orderSort;
	}
	public int getPageSize() {
		return pageSize;
	}
	public String getSort() {
		return sort;
	}
	public int getTo() {
		return to;
	}
	public void setCondition(String condition) {
		this.put("condition",condition);
	}
	public void setFindField(String key,Object obj) {
		this.put(key,obj);
	}
	public void setFindField(String key) {
		// A missing parameter still stores the key, mapped to null.
		Object obj = request.getParameter(key);
		if(obj != null){
			this.put(key,""+obj);
		}else this.put(key,null);
		
	}
	public void setOrderBy(String ord) {
		orderBy = request.getParameter("orderBy");
		// The request value is kept only if it is a comma-separated list of plain column names;
		// anything else, such as "name desc", or a blank value falls back to ord.
		if(orderBy!=null&&!isColumnList(orderBy.trim()))orderBy=null;
		if(orderBy==null||"".equals(orderBy.trim())){
			if(PagePys.PAGE_SORT_DESC.equals(sort)){
				this.put("orderBy",ord+" DESC ");
			}else this.put("orderBy",ord);
			this.orderBy = ord;
		}else{
			if(PagePys.PAGE_SORT_DESC.equals(sort)){
				this.put("orderBy",orderBy+" DESC ");
			}else this.put("orderBy",orderBy);
		}
		// orderSort takes the field's final value: ord on the fallback path, or the untrimmed
		// request value otherwise.
		this.orderSort = orderBy;
		this.put("orderSort",orderSort);
	}
	private static boolean isColumnList(String s) {
		return s.length()==0||s.matches("[A-Za-z_][A-Za-z0-9_.]*(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*)*");
	}
}
