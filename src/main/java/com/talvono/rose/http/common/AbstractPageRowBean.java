/*
 * Base for paged database queries built from search conditions. Callers register conditions
 * through the setFindFiled methods, which keep the column order in findList and each value and
 * type in findMap. getFindFiledSql joins these into the body of a WHERE clause, and a subclass's
 * run and getPageData use con, index and pageSize to fetch rows. pagesCount is not computed here
 * and stays 0 unless a subclass sets it.
 */
package com.talvono.rose.http.common;

import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;

public abstract class AbstractPageRowBean {
    /**
     * Type flags passed as the third argument of the setFindFiled methods. FILED_STRING values are
     * always quoted and may use like. FILED_INT values go in bare when they parse as numbers.
     */
    public static final String FILED_INT = "1";
    public static final String FILED_STRING = "0";
    protected Connection con;

    protected int index = 1; // 页索引

    protected int pageSize = 8; // 页大小

    protected int pagesCount = 0; // 最大的Index

    protected int columnCount = 0; // 列

    protected int rowCount = 0; // 一共数据的行数

    protected HashMap findMap; // 要查找的字段

    protected ArrayList findList; // 要查找的字段名


    /**
     * 构造函数，并且连接数据库
     *
     */
    public AbstractPageRowBean() {
        rowCount = 0;
        index = 1;
        findMap = new HashMap();
        findList = new ArrayList();
        // A failed connection is only printed, which leaves con null for the subclass.
        try{
            con = DBBean.getConnection();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no condition is registered. Example: name set to abc% as FILED_STRING and
     * age to 30 as FILED_INT give "name like 'abc%' and age = 30". Single quotes inside quoted
     * values are doubled.
     */
    protected String getFindFiledSql() {
        String sql = null;
        Iterator it = findList.iterator();
        while (it.hasNext()) {
            String name = (String) it.next(); // 取得Key
            Filed filed = (Filed) findMap.get(name);
            String colType = filed.getCol_Type();
            String where = filed.getWhere_();
            if (FILED_STRING.equals(where)) {
                colType = "'" + colType.replace("'", "''") + "'";
            } else if (isNumber(colType)) {
                colType = colType.trim();
            } else {
                colType = "'" + colType.replace("'", "''") + "'";
            }
            String cons = " = ";
            // Only string-typed values that contain % switch the operator to like. The % may come
            // from setFindFiled2, 3 or 4, or from the value itself.
            boolean haslike = colType.indexOf("%") > -1 ? true : false;
            if (haslike && AbstractPageRowBean.FILED_STRING.equals(where))
                cons = " like ";
            // Every clause except the last is followed by " and ", based on whether the iterator
            // has more names.
            if (sql == null) {
                if (it.hasNext()) {
                    sql = name + cons + colType + " and ";
                } else {
                    sql = name + cons + colType;
                }
            } else {
                if (it.hasNext()) {
                    sql = sql + name + cons + colType + " and ";
                } else {
                    sql = sql + name + cons + colType;
                }
            }
        }
        return sql;
    }

    /**
     * Accepts anything BigDecimal parses after trimming, such as "30", "-1.5" or "1e3".
     */
    private static boolean isNumber(String value) {
        try {
            new java.math.BigDecimal(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public int getIndex() {
        return index;
    }

    public  abstract ArrayList getPageData();


    /**
     * 是否为第一页
     * @return boolean 是就true
     */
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

    public void printGoPage(HttpServletResponse response) {
        try {
            PrintWriter out = response.getWriter();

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

    public abstract void run();

    /**
     * Exact-match condition. A null name or a null or blank value registers nothing. Registering a
     * name twice lists it twice, but the map keeps only the latest value, so the clause repeats
     * with that value.
     */
    public void setFindFiled1(String f, String v, String fis) {
        if (f == null || v == null || "".equals(v.trim()))
            return;
        findList.add(f); // 加到字段名集中
        Filed filed = new Filed(f, v, fis);
        findMap.put(f, filed);
    }


    /**
     * Ends-with match: string values get a leading %, so abc becomes %abc. Numeric types are
     * stored unchanged.
     */
    public void setFindFiled2(String f, String v, String fis) {
        if (f == null || v == null || "".equals(v.trim()))
            return;
        findList.add(f); // 加到字段名集中
        if (AbstractPageRowBean.FILED_STRING.equals(fis)) {
            v = "%" + v;
        }
        Filed filed = new Filed(f, v, fis);
        findMap.put(f, filed);
    }


    /**
     * Starts-with match: string values get a trailing %, so abc becomes abc%.
     */
    public void setFindFiled3(String f, String v, String fis) {
        if (f == null || v == null || "".equals(v.trim()))
            return;
        findList.add(f); // 加到字段名集中
        if (AbstractPageRowBean.FILED_STRING.equals(fis)) {
            v =v + "%";
        }
        Filed filed = new Filed(f, v, fis);
        findMap.put(f, filed);
    }


    /**
     * Contains match: string values are wrapped as %abc%.
     */
    public void setFindFiled4(String f, String v, String fis) {
        if (f == null || v == null || "".equals(v.trim()))
            return;
        findList.add(f); // 加到字段名集中
        if (AbstractPageRowBean.FILED_STRING.equals(fis)) {
            v = "%" + v + "%";
        }
        Filed filed = new Filed(f, v, fis);
        findMap.put(f, filed);
    }


    /**
     * Null, blank, non-numeric, non-String values, or values below 1 all give page 1.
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
     * Non-positive sizes are ignored, which keeps the default of 8.
     */
    public void setPageSize(int pageSize) {
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }
    }


    /**
     * One search condition: col_Type holds the search value, and where_ holds the FILED_INT or
     * FILED_STRING flag.
     */
    class Filed {

        private String col_Name; // 字段名

        private String col_Type; // 查询值

        private String where_; // 查询类型

        public Filed(String col_Name, String col_Type, String where_) {
            this.col_Name = col_Name;
            this.col_Type = col_Type;
            this.where_ = where_;
        }

        public String getCol_Name() {
            return col_Name;
        }

        public String getCol_Type() {
            return col_Type;
        }

        public String getWhere_() {
            return where_;
        }

        public void setCol_Name(String col_Name) {
            this.col_Name = col_Name;
        }

        public void setCol_Type(String col_Type) {
            this.col_Type = col_Type;
        }

        public void setWhere_(String where_) {
            this.where_ = where_;
        }
    }
}
