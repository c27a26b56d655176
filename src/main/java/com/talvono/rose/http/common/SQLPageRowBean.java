/*
 * Runs one SQL query and keeps every row in memory, then hands out the rows of the current page.
 * run first lets calculateSQL append the search condition from the parent class, then
 * setAllPageData reads all rows, counts them, derives the page count and clamps the page number;
 * getPageData slices the stored rows by that number. setAllPageData closes the connection when it
 * finishes, so the connection serves one read.
 */
package com.talvono.rose.http.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 输入参数
 * sql   查询sql语句
 * index 当前页
 * pageSize 页大小
 * con  JDBC连接
 * 输出结果
 * getAllData 获得全部页面数据
 * getPageData 获得当前页面数据
 */


public class SQLPageRowBean extends AbstractPageRowBean {

    private Statement stmt;

    private ArrayList dataList = new ArrayList();

    private String sql = null;

    public void calculateSQL() {
        //获得参数
        String addSql = super.getFindFiledSql();
        if (addSql != null) {
            // Calling this twice appends a second where clause.
            sql = sql + " where " + addSql;
        }
        System.out.println("sql:" + sql);

    }

    public ArrayList getAllData() {
        return this.dataList;
    }



    public ArrayList getPageData() {
        ArrayList list = new ArrayList();
        // Example: index 2 and pageSize 10 with 15 rows take rows 10 to 14; index must already
        // have been clamped by setAllPageData.
        int start = (index - 1) * pageSize;
        int end = start + pageSize;
        if (this.rowCount < end) {
            end = this.rowCount;
        }
        for (int i = start; i < end; i++) {
            list.add(dataList.get(i));
        }
        return list;
    }


    public static void main(String[] args) {
        SQLPageRowBean bean = new SQLPageRowBean();
        bean.setIndex("2");
        bean.setSql("select *  from mis_operator_info;");
        bean.setAllPageData();
        Iterator it = bean.getPageData().iterator();
        while (it.hasNext()) {
            System.out.println("..." + it.next());
        }

    }

    public void run() {
        calculateSQL();
        setAllPageData();
    }

    public void setAllPageData() {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int col = 0;
        try {

            con.setAutoCommit(false);
            stmt = con.prepareStatement(sql);
            stmt.setQueryTimeout(120);
            rs = stmt.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            col = rsmd.getColumnCount();

            while (rs.next()) {
                HashMap ht = new HashMap();
                for (int i = 1; i <= col; i++) {
                    // Keys are upper-cased column names and SQL nulls become empty strings;
                    // columns with the same name share one key, so a row keeps one value per name.
                    ht.put(rsmd.getColumnName(i).toUpperCase(), (rs.getObject(rsmd.getColumnName(i)) == null) ? "" : rs.getObject(rsmd.getColumnName(i)));
                }
                dataList.add(ht);
                rowCount++;
            }

            //总页数
            pagesCount = (rowCount + pageSize - 1) / pageSize;
            //当前页大于总页数  设为最后一页
            if (index > pagesCount) {
                // For zero rows pagesCount is 0, so index drops to 0 here and is raised to 1
                // below.
                index = pagesCount;
            }
            //当前页小于等于0  为第一页
            if (index <= 0) {
                index = 1;
            }
            con.commit();
            con.setAutoCommit(true);
        } catch (Exception e) {
            e.printStackTrace();
            // The query is rolled back and the error rethrown unchecked, after the stack trace is
            // printed.
            try {
                if (con != null) {
                    con.rollback();
                }
            } catch (SQLException sqle1) {

            }
            throw new RuntimeException(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception e1) {

            }
        }

    }



    public void setSql(String sql) {
        this.sql = sql;
    }

}
