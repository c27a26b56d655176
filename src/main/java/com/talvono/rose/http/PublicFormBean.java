/*
 * Struts form bean carrying a page number, a page size and sort settings, and turning the page
 * into row bounds for the active database. getFrom and getTo compute the bounds from index and
 * pageSize on each call, using Config.sys_db to pick the numbering. The from and to fields written
 * by the setters are not read by these getters.
 */
package com.talvono.rose.http;

import com.talvono.rose.config.Config;
import com.talvono.rose.http.common.PagePys;

import java.io.Serializable;

import org.apache.struts.action.ActionForm;

/**
 * 分页查询类
 * 注意：分页时不同数据库要区别对待
 */
public class PublicFormBean extends ActionForm implements Serializable
{
    /**页码**/
    private int index = 1;

    /**页大小**/
    private int pageSize = 20;

    /**页码开始**/
    private int from;

    /**页码结束**/
    private int to;

    /**排序规则**/
    private String sort = PagePys.PAGE_SORT;

    /**表扩展字段排序规则**/
    private String orderBy;

    /**
     * 页码开始(默认orcale)
     * @return
     */
    public int getFrom()
    {
    	// Example with index 3 and pageSize 20: MySQL and MSSQL get 40, a zero-based offset, and
    	// Oracle gets 41, a one-based row number.
    	if(Config.SYS_DB_MYSQL.equals(Config.sys_db())){//MYSQL
            return (index - 1) * pageSize;
    	}else if(Config.SYS_DB_MSSQL.equals(Config.sys_db())){//MSSQL
            return (index - 1) * pageSize;
    	}else{//ORACLE
            return (index - 1) * pageSize + 1;
    	}
    }

    /**
     * 页码
     * @return index
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * 表扩展字段排序规则
     * @return String
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * 页大小
     * @return pageSize
     */
    public int getPageSize()
    {
        return pageSize;
    }

    /**
     * 排序规则
     * @return String
     */
    public String getSort()
    {
        // PAGE_NO_SORT is replaced by the default PAGE_SORT, so this getter never returns
        // PAGE_NO_SORT.
        if (PagePys.PAGE_NO_SORT.equals(this.sort))
        {
            return PagePys.PAGE_SORT;
        }
        return sort;
    }

    /**
     * 页码结束(默认orcale)
     * @return int
     */
    public int getTo()
    {
    	// Same example: MySQL gets 59, so its bounds are 40 to 59 inclusive; Oracle and MSSQL get
    	// 60.
    	if(Config.SYS_DB_MYSQL.equals(Config.sys_db())){//MYSQL
            return ((index) * pageSize)-1;
    	}else{//ORACLE、MSSQL
            return (index) * pageSize;
    	}
    }

    public PublicFormBean()
    {
    }

    /**
     * 设置页码开始
     * @param from
     */
    public void setFrom(int from)
    {
        this.from = from;
    }

    /**
     * 设置页码
     * @param index
     */
    public void setIndex(int index)
    {
        // Only 0 is mapped to page 1; negative values are stored as given.
        if (index == 0)
        {
            this.index = 1;
        }
        else
        {
            this.index = index;
        }
    }

    /**
     * 设置表扩展字段排序规则
     * @param orderBy
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * 设置页大小
     * @param pageSize
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    /**
     * 设置排序规则
     * @param sort
     */
    public void setSort(String sort)
    {
        this.sort = sort;
    }

    /**
     * 页码结束 
     * @param to
     */
    public void setTo(int to)
    {
        this.to = to;
    }
}
