/*
 * Struts form bean for data already paged by the query layer. The PageList holds only the rows of
 * one page, while its total size drives the page count. The two-argument constructor derives
 * pagesCount from that total and clamps index. The navigation tests and printGoPage then read
 * these fields.
 */
package com.talvono.rose.http.common;

import com.talvono.rose.http.PublicFormBean;

import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

@SuppressWarnings("serial")
public class AbstractBean extends ActionForm {
    protected PageList dataList;
    protected int index = 1; // 页索引
    protected int pageSize = 3; // 页大小
    protected int pagesCount = 0; // 最大的Index
    protected int rowCount = 0; // 一共数据的行数
    
    /**
     * vo must supply a positive page size, because zero makes the division throw
     * ArithmeticException. Example: 10 total rows with size 3 give (10 + 2) / 3 = 4 pages, and a
     * requested index of 6 is cut to 4. With no rows, index ends at 1.
     */
    public AbstractBean(PageList dataList, PublicFormBean vo) {
        this.dataList = dataList;
        this.index = vo.getIndex();
        this.pageSize = vo.getPageSize();
        this.rowCount = dataList.getTotalSize();
        this.pagesCount = (rowCount + pageSize - 1) / pageSize;
        if(index>pagesCount) 
        	index = pagesCount;
        if (index <= 0) 
        	index = 1;
    }

    /**
     * Leaves pagesCount at 0, so the navigation tests report a single page that is both first and
     * last.
     */
    public AbstractBean(PageList dataList) {
        this.dataList = dataList;
    }

    public AbstractBean() {
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the PageList unchanged, since it already holds only the current page.
     */
    public List getPageList() {
        return dataList;
    }

    public int getPageSize() {
        return pageSize;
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

    /**
     * Same paging bar as AbsractPageBean, plus a hidden pagesCount input for the client script.
     * Exceptions are swallowed, so output can stop part way.
     */
    public void printGoPage(HttpServletResponse response, String form_Name) {
        try {
            PrintWriter out = response.getWriter();
            out.write("共" + pagesCount + "页 ");
            out.write("第" + index + "页 ");
            out.write("<input type=\"hidden\" name=\"pagesCount\" value=\""
                    + pagesCount + "\">");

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

            out
                    .write("每页"
                            + "<input type=\"text\" name=\"pageSize\" size=\"3\" maxlength=\"3\" value=\""
                            + pageSize + "\">" + "行");

            out.write(" 跳转到 ");
            out
                    .write("<input type=\"text\" name=\"index\" size=\"3\" maxlength=\"3\" value=\""
                            + index + "\">");
            out.write("<a href=\"javascript:gotoPage('" + form_Name
                    + "',document.all.index.value)\"> 页(go)</a>");
        } catch (Exception ex) {

        }
    }

    public void setDataList(PageList dataList) {
        this.dataList = dataList;
    }

    /**
     * Unlike the constructor, these setters neither clamp their value nor recompute pagesCount.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
