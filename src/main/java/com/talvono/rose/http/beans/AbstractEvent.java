/*
 * Base for database event classes that share one connection and one statement. The constructor
 * opens the connection. A subclass then calls prepareStatement with its SQL, binds parameters on
 * pst, and runs executeQuery (which leaves the rows in rs) or executeUpdate, then calls close.
 * Database failures are printed and rethrown as SystemException with a "database" category and a
 * message key.
 */
package com.talvono.rose.http.beans;

import com.talvono.rose.http.common.DBBean;
import com.talvono.rose.lang.SystemException;

public class AbstractEvent {

    protected java.sql.Connection conn = null; // 定义一个连接对象

    protected java.sql.PreparedStatement pst = null; // 定义一个预处理对象

    protected java.sql.ResultSet rs = null; // 定义一个结果集对象

    /**
     * Any failure to get the connection, not only an SQL error, becomes connectDBError, so
     * construction fails instead of leaving conn null.
     */
    public AbstractEvent() throws SystemException{
        this.conn = null;
        this.pst = null;
        this.rs = null;
        try {
            conn = DBBean.getConnection(); // 得到默认的实例连接
        } catch (Exception e) {
            throw new SystemException("database", "connectDBError");
        }
    }

    /**
     * 关闭
     *
     */
    protected void close() {
        // Errors while closing are swallowed. conn is set to null so a second close skips it,
        // while pst keeps its closed reference.
        try {
            if (pst != null) {
                pst.close();
            }

            if (conn != null) {
                conn.close();
                conn = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Needs a prior prepareStatement call. Otherwise pst is null, and the NullPointerException is
     * printed and rethrown unchanged.
     */
    protected void executeQuery() throws Exception {
        try {
            rs = pst.executeQuery();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            throw new SystemException("database", "SQLException");
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    protected void executeUpdate() throws Exception {
        try {
            pst.executeUpdate();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();

            // Vendor error code 2627 keeps the driver's own message. Every other SQLException is
            // reduced to the generic SQLException key.
            if (e.getErrorCode() == 2627) {
                throw new SystemException(e.getMessage());
            }

            throw new SystemException("database", "SQLException");
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Returns a fresh connection from DBBean that is separate from conn, so closing it is up to
     * the caller.
     */
    protected java.sql.Connection getConnection() throws SystemException {
        try {
            return DBBean.getConnection();
        } catch (Exception e) {
            e.printStackTrace();
            throw new SystemException("database", "connectDBError");
        }
    }

    /**
     * Uses conn from the constructor. After close, conn is null, and the resulting
     * NullPointerException leaves through the generic branch.
     */
    protected void prepareStatement(String sql) throws Exception {
        try {
            pst = conn.prepareStatement(sql);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            throw new SystemException("database", "SQLException");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
