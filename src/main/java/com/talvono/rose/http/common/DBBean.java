/*
 * Hands out pooled JDBC connections. The first call looks up the DataSource through JNDI under the
 * name configured in InitBean. Each connection is then switched to the configured catalog (default
 * "test") and returned with auto-commit on.
 */
package com.talvono.rose.http.common;

import com.talvono.rose.lang.SystemException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * @description .数据库连接池
 */
public class DBBean {
    /**数据源*/
    private static DataSource pool = null;

	
	/**
	 * 得到数据库连接,并且切换到指定的数据库
	 * @return Connection 数据库连接
	 * @exception SQLException sql异常
	 */
	public static Connection getConnection() throws SQLException,SystemException  {
		if (pool == null) {
			getDataSource();
		}

		Connection con = null;
		try {
			con = pool.getConnection();

			if (con == null) {
				throw new SystemException("database", "connectDBError");
			}

			// Auto-commit is turned off around setCatalog, and a commit is issued before it is
			// turned back on, so the returned connection starts in auto-commit mode.
			con.setAutoCommit(false);
			con.setCatalog(
                InitBean.getApp().get("/WebServer/database/config/databseName", "test")
            );
			con.commit();
			
			con.setAutoCommit(true);
		} catch (SQLException ex) {
			ex.printStackTrace();
			// On an SQL failure the connection is rolled back and closed before the exception is
			// rethrown, so no half-configured connection is returned.
			try {
				if (con != null) {
					con.rollback();
				}
			} catch (SQLException sqle) {
				sqle.printStackTrace();
				throw sqle;
			} finally {
				if (con != null) {
					con.close();
				}
			}
			throw ex;
		}
		return con;
	}

    /**从配置文件中获取数据源的JNDI名称*/
	private static void getDataSource() throws SQLException {
		try {
			// The configured name is resolved relative to java:comp/env. A naming failure is
			// rethrown as SQLException.
			Context ctx = (Context) new InitialContext().lookup("java:comp/env");
			pool = (DataSource) ctx.lookup(
                InitBean.getApp().get("/WebServer/database/config/datasource",""));
			
			if (pool == null)
				throw new SQLException();
		} catch (NamingException e) {
			e.printStackTrace();
			throw new SQLException(e.toString());
		}
	}
}
