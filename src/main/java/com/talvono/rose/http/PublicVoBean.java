/*
 * Value object that carries a query condition, row bounds, page size and sort settings to the data
 * layer. The Integer fields can be null. getOrderBy and getOrderByAdd attach the direction held in
 * sort to their column text, so both columns always get the same direction. getOrderSort falls
 * back to "ID" when no value was set.
 */
package com.talvono.rose.http;

import com.talvono.rose.http.common.PagePys;

import java.io.Serializable;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.IntegerConverter;

/**
 * 分页查询类
 * 注意：分页时不同数据库要区别对待
 */
public class PublicVoBean implements Serializable
{
    /**条件**/
    private String condition;

    /**页码开始**/
    private Integer from;

    /**页码结束**/
    private Integer to;

    /**排序规则**/
    private String sort;

    /**表扩展字段排序规则**/
    private String orderBy;

    /**表扩展字段排序规则(次序可以替换排序)**/
    private String orderByAdd;

    /**表扩展字段排序值**/
    private String orderSort;

    /**页大小**/
    private Integer pageSize;

    /**
     * The converter registration applies to every ConvertUtils conversion to Integer in the
     * application, not only to this class. It takes effect once, when this class is loaded.
     */
    static
    {
        // 空值转换为null而不是0
        ConvertUtils.register(new IntegerConverter(null), Integer.class);
    }

    public String getCondition()
    {
        return condition;
    }

    public Integer getFrom()
    {
        return from;
    }

    public String getOrderBy()
    {
        // Example: orderBy "NAME" with the PAGE_SORT_DESC sort gives "NAME DESC ", with a trailing
        // space. A sort value that matches neither constant returns the column text unchanged.
        if (PagePys.PAGE_SORT_DESC.equals(sort))
        {
            return (new StringBuffer()).append(orderBy).append(" DESC ")
                    .toString();
        }
        else if (PagePys.PAGE_SORT.equals(sort))
        {
            return (new StringBuffer()).append(orderBy).append(" ASC ")
                    .toString();
        }
        else
        {
            return orderBy;
        }
    }

    
    /**
     * 表扩展字段排序规则(替换前一个用来排序的类别)
     * @return String
     */
    public String getOrderByAdd()
    {
        // Same rule as getOrderBy, applied to orderByAdd.
        if (PagePys.PAGE_SORT_DESC.equals(sort))
        {
            return (new StringBuffer()).append(orderByAdd).append(" DESC ")
                    .toString();
        }
        else if (PagePys.PAGE_SORT.equals(sort))
        {
            return (new StringBuffer()).append(orderByAdd).append(" ASC ")
                    .toString();
        }
        else
        {
            return orderByAdd;
        }
    }
    
    /**
     * 表扩展字段排序值
     * @return String
     */
    public String getOrderSort()
    {
        // Only null falls back to "ID"; an empty string is returned as it is.
        if (this.orderSort == null)
        {
            return "ID";
        }
        return orderSort;
    }

    public Integer getPageSize()
    {
        return pageSize;
    }

    public String getSort()
    {
        return sort;
    }

    public Integer getTo()
    {
        return to;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }

    public void setFrom(Integer from)
    {
        this.from = from;
    }

    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * 表扩展字段排序规则（替换后者）
     * @param orderByAdd
     */
    public void setOrderByAdd(String orderByAdd)
    {
        this.orderByAdd = orderByAdd;
    }

    /**
     * 表扩展字段排序值
     * @param orderSort
     */
    public void setOrderSort(String orderSort)
    {
        this.orderSort = orderSort;
    }

    public void setPageSize(Integer pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setSort(String sort)
    {
        this.sort = sort;
    }

    public void setTo(Integer to)
    {
        this.to = to;
    }
}
