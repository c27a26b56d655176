/*
 * Splits an in-memory list into pages and writes a paging bar as HTML. Callers set index and
 * pageSize, either directly or from a PublicFormBean, then call getPageList for the rows of the
 * current page. The if* tests and printGoPage come only after that, because getPageList is what
 * computes rowCount and pagesCount and clamps index into range. The printed links call a
 * client-side gotoPage script.
 */
package com.talvono.rose.http.common;

import com.talvono.rose.http.PublicFormBean;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class AbsractPageBean {
    protected List dataList;

    protected int index = 1; // 页索引

    protected int pageSize = 3; // 页大小

    protected PublicFormBean formBean;

    /**
     * Stays 0 until getPageList runs, so before then the navigation tests treat the data as one
     * last page.
     */
    protected int pagesCount = 0; // 最大的Index

    protected int rowCount = 0; // 一共数据的行数

    public AbsractPageBean(List dataList, PublicFormBean formBean) {
        this.dataList = dataList;
        this.formBean = formBean;
        setIndex(formBean.getIndex()); // 重设index
        setPageSize(formBean.getPageSize());
    }

    public AbsractPageBean(List dataList) {
        this.dataList = dataList;
    }

    /**
     * Leaves dataList null, so getPageList throws NullPointerException unless a subclass assigns
     * the list first.
     */
    public AbsractPageBean() {
    }

    public int getIndex() {
        return index;
    }

    public List getPageList() {

        rowCount = dataList.size();
        // Ceiling division: 7 rows with pageSize 3 give (7 + 2) / 3 = 3 pages, and an empty list
        // gives 0.
        pagesCount = (rowCount + pageSize - 1) / pageSize;
        // Index is clamped down to the last page first and then up to at least 1, so with no rows
        // it ends at 1 rather than 0. An index of 5 over 3 pages becomes 3.
        if (index > pagesCount)
            index = pagesCount;
        if (index <= 0)
            index = 1;

        ArrayList pageData = new ArrayList();
        int start = (index - 1) * pageSize;
        int end = start + pageSize;
        // The last page may be short. On page 3 of 7 rows, start is 6 and end is cut from 9 to 7,
        // giving one row.
        if (rowCount < end)
            end = rowCount;
        for (int i = start; i < end; i++) {
            pageData.add(dataList.get(i));
        }
        return pageData;

    }

    public boolean ifFirstPage() {
        if (index == 1)
            return true;
        else
            return false;
    }

    public boolean ifHaveNextPage() {
        if (pagesCount > index)
            return true;
        else
            return false;
    }

    public boolean ifHavePreviousPage() {
        if (index == 1 || pagesCount == 0)
            return false;
        else
            return true;
    }

    public boolean ifLastPage() {
        if (index == pagesCount || pagesCount == 0)
            return true;
        else
            return false;
    }

    public static void main(String args[]) {

    }

    /**
     * Writes the page count and current page, then first, previous, next and last links that call
     * gotoPage(form_Name, page), then inputs named pageSize and index. The go link reads
     * document.all.index.value. On boundary pages the links are plain text. Exceptions are
     * swallowed, so output can stop part way.
     */
    public void printGoPage(HttpServletResponse response, String form_Name) {
        try {
            PrintWriter out = response.getWriter();

            out.write("共" + pagesCount + "页 ");

            out.write("第" + index + "页 ");
            if (this.ifFirstPage()) {
                out.write("首页 ");
            } else {
                out.write("<a href=\"javascript:gotoPage('" + form_Name
                        + "',1)\">首页 </a>");
            }

            if (!this.ifHavePreviousPage()) {
                out.write("上一页 ");
            } else {
                out.write("<a href=\"javascript:gotoPage('" + form_Name + "',"
                        + (index - 1) + ")\">上一页 </a>");
            }

            if (!this.ifHaveNextPage()) {
                out.write("下一页 ");

            } else {
                out.write("<a href=\"javascript:gotoPage('" + form_Name + "',"
                        + (index + 1) + ")\">下一页 </a> ");
            }

            if (this.ifLastPage()) {
                out.write("尾页 ");
            } else {
                out.write("<a href=\"javascript:gotoPage('" + form_Name + "',"
                        + pagesCount + ")\">尾页 </a> ");
            }

            out.write("每页"
                    + "<input type=\"text\" name=\"pageSize\" size=\"3\" maxlength=\"3\" value=\""
                    + pageSize + "\">" + "行");

            out.write(" 跳转到 ");
            out.write("<input type=\"text\" name=\"index\" size=\"3\" maxlength=\"3\" value=\""
                    + index + "\">");
            out.write("<a href=\"javascript:gotoPage('" + form_Name
                    + "',document.all.index.value)\"> 页(go)</a>");

        } catch (Exception ex) {

        }
    }

    /**
     * Variant for pages whose gotoPage takes only a page number. It omits the current page and the
     * page size field, and jumps to the value of a gotoText input.
     */
    public void printGoPage(HttpServletResponse response) {
        try {
            PrintWriter out = response.getWriter();

            out.write("共" + pagesCount + "页 ");

            if (this.ifFirstPage()) {
                out.write("首页 ");
            } else {
                out.write("<a href=\"javascript:gotoPage(1" + ")\">首页 </a>");
            }

            if (!this.ifHavePreviousPage()) {
                out.write("上一页 ");
            } else {
                out.write("<a href=\"javascript:gotoPage(" + (index - 1)
                        + ")\">上一页 </a>");
            }

            if (!this.ifHaveNextPage()) {
                out.write("下一页 ");

            } else {
                out.write("<a href=\"javascript:gotoPage(" + (index + 1)
                        + ")\">下一页 </a> ");
            }

            if (this.ifLastPage()) {
                out.write("尾页 ");
            } else {
                out.write("<a href=\"javascript:gotoPage(" + pagesCount
                        + ")\">尾页 </a> ");
            }

            out.write("<a href=\"javascript:gotoPage(gotoText.value)\">跳转到 </a>");
            out
                    .write("<input type=\"text\" name=\"gotoText\" size=\"3\" maxlength=\"3\">");
        } catch (Exception ex) {

        }
    }

    /**
     * Values below 1 become 1. The upper bound is applied later, in getPageList.
     */
    public void setIndex(int index) {
        if (index > 0) {
            this.index = index;
        } else {
            this.index = 1;
        }
    }

    /**
     * Takes the raw request value. Null, blank, non-numeric, a non-String object, or anything
     * below 1 becomes 1. For example, "3" gives 3, "-2" gives 1, and " 4" gives 1 because parseInt
     * does not trim.
     */
    public void setIndex(Object index) {
        try {
            if (index != null && !"".equals(((String) index).trim())) {
                this.index = Integer.parseInt((String) index);
            } else {
                this.index = 1;
            }
            if (this.index <= 0)
                this.index = 1;
        } catch (Exception ex) {
            this.index = 1;
        }
    }

    /**
     * Non-positive sizes are ignored and the previous size stays (3 by default). This keeps the
     * division in getPageList away from zero.
     */
    public void setPageSize(int pageSize) {
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }

    }
}
