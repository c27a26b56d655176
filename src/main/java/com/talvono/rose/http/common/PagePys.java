/*
 * Holds paging and sorting state for a list page and writes the matching navigation HTML to a
 * servlet response. The page number is 1-based, the page count is derived from counts and
 * pageSize, and the ifFirstPage, ifHavePreviousPage, ifHaveNextPage and ifLastPage checks decide
 * whether printGoPage writes plain text or a javascript:gotoPage link for each step. Sort state
 * uses the codes in PAGE_SORT, PAGE_SORT_DESC and PAGE_NO_SORT, which printOrderBy cycles through
 * per column. findMap holds search values that callers put and read back by name.
 */
package com.talvono.rose.http.common;

import com.talvono.rose.lang.DataParamMap;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 *Page Class 注解
 *请求下一页对应变量    ： index 请求显示记录的条数 ：pageSize
 *当前显示结果集总条数  ：counts 当前页面的标志     ：form_Name
 *排序依据列           ：orderBy  是否排序        ：sort
 * */
public class PagePys {
    private int index; //请求下一页的序号

    private int pageSize; //请求记录数

    private int counts; //请求总记录数

    HashMap findMap; //请求参数

    String orderBy = ""; //用于排序的列

    String sort = PAGE_SORT; //排序方式

    public static String PAGE_NO_SORT = "2",
        PAGE_SORT = "0",
        PAGE_SORT_DESC = "1";

    /**
     * Starts from page 1, size 10 and no records, then replaces index, pageSize, sort and orderBy
     * with the map's values; counts stays 0 until setCounts.
     */
    public PagePys(DataParamMap dmap) {
        pageSize = 10;
        index = 1;
        counts = 0;
        findMap = new HashMap();
        this.index = dmap.getIndex();
        this.pageSize = dmap.getPageSize();
        this.sort = dmap.getSort();
        this.orderBy = dmap.getOrderBy();
    }

    public PagePys() {
        pageSize = 10;
        index = 1;
        counts = 0;
        findMap = new HashMap();
    }

    /**
     * A missing or null entry reads as an empty string; a non-String value would fail the cast.
     */
    public String get(String name) {
        if (findMap.get(name) == null)
            return "";
        else
            return (String) (findMap.get(name));
    }

    public int getCounts() {
        return counts;
    }

    public int getIndex() {
        return index;
    }

    public int getPageCounts() {
        // Ceiling division: counts 25 and pageSize 10 give (25 + 9) / 10 = 3, and counts 0 gives
        // 0; a pageSize of 0 throws ArithmeticException.
        return (counts + pageSize - 1) / pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean ifFirstPage() {
        if (index == 1) {
            return true;
        }
        return false;
    }

    public boolean ifHaveNextPage() {
        if (getPageCounts() > index) {
            return true;
        }
        return false;
    }

    public boolean ifHavePreviousPage() {
        // With no pages there is no previous page even when index is above 1.
        if (index == 1 || getPageCounts() == 0)
            return false;
        return true;
    }

    public boolean ifLastPage() {
        // An empty result counts as being on the last page, so the last-page link is not written.
        if (index == getPageCounts() || getPageCounts() == 0) {
            return true;
        }
        return false;
    }

    public void printGoPage(HttpServletResponse response, String form_Name) {
        try {
            PrintWriter p = response.getWriter();
            p.write("<input type=\"hidden\" name=\"index\" value=\"" + getIndex() + "\">");
            // orderBy and sort go through escapeAttr so quotes and angle brackets in them cannot
            // end the attribute value.
            p.write("<input type=\"hidden\" name=\"orderBy\" value=\"" + escapeAttr(orderBy) + "\">");
            p.write("<input type=\"hidden\" name=\"sort\" value=\"" + escapeAttr(sort) + "\">");
            p.write("<input type=\"hidden\" name=\"pageCounts\" value=\"" + getPageCounts() +
                    "\">");

            p.write("共" + getPageCounts() + "页 " + counts + "条记录");
            p.write(" 第" + index + "页 ");
            if (ifFirstPage())
                p.write("首页 ");
            else {
                p.write("<a href=\"javascript:gotoPage(\'" + form_Name + "\',1)\">首页 </a>");
            }
            if (!ifHavePreviousPage())
                p.write("上一页 ");
            else {
                p.write("<a href=\"javascript:gotoPage(\'" + form_Name + "\'," + (index - 1) +
                        ")\">上一页 </a>");
            }
            if (!ifHaveNextPage())
                p.write("下一页 ");
            else {
                p.write("<a href=\"javascript:gotoPage(\'" + form_Name + "\'," + (index + 1) +
                        ")\">下一页 </a> ");
            }
            if (ifLastPage())
                p.write("尾页 ");
            else {
                p.write("<a href=\"javascript:gotoPage(\'" + form_Name + "\'," + getPageCounts() +
                        ")\">尾页 </a> ");
            }
            p.write("每页<input type=\"text\" class=\"txt_1\" name=\"pageSize\" size=\"3\" maxlength=\"3\" value=\"" +
                    pageSize + "\">行");
            p.write(" 跳转到 ");
            p.write("<input type=\"text\" class=\"txt_1\" name=\"toindex\" size=\"3\" maxlength=\"3\" value=\"" +
                    index + "\">");
            // The go link reads the page number typed into the toindex field at click time.
            p.write("<a href=\"javascript:gotoPage(\'" + form_Name +
                    "\',document.all.toindex.value)\"> 页(go)</a>");
        } catch (Exception e) {
        }
    }

    public void printOrderBy(HttpServletResponse response, String atCol, String form_Name) {
        try {
            PrintWriter p = response.getWriter();
            // Prefix match: atCol id also matches orderBy id desc. An ascending column offers a
            // descending link (sort 1), a descending one offers ascending (0), and otherwise the
            // link passes 2.
            if (orderBy.startsWith(atCol) && PAGE_SORT.equals(sort)) {
                p.write("<a href=\"javascript:gotoSort(\'" + form_Name + "\',\'" + atCol +
                        "\',\'1\')\">降序</a>");
            } else if (orderBy.startsWith(atCol) && PAGE_SORT_DESC.equals(sort)) {
                p.write("<a href=\"javascript:gotoSort(\'" + form_Name + "\',\'" + atCol +
                        "\',\'0\')\">升序</a>");
            } else {
                p.write("<a href=\"javascript:gotoSort(\'" + form_Name + "\',\'" + atCol +
                        "\',\'2\')\">排序</a>");
            }
        } catch (IOException ex) {
        }
    }

    public void put(String name, HttpServletRequest request) {
        // Stores the parameter's value, which is null when absent, so get then returns an empty
        // string.
        findMap.put(name, request.getParameter(name));
    }

    public void put(String name, Object obj) {
        findMap.put(name, obj);
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    private static String escapeAttr(String s) {
        // A null input is rendered as "null". Example: a"b becomes a&quot;b.
        String v = String.valueOf(s);
        StringBuffer sb = new StringBuffer(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
