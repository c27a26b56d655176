/*
 * Builds a JDBC URL and driver class name for SQL Server, Oracle or MySQL from host, port and
 * database, then opens connections through ConnectionMgr. The open connection is kept in conn
 * until releaseConnection closes it. isConnection opens one and closes it to test reachability.
 */
package com.talvono.rose.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;


public class ConnectionBean{
	protected Connection conn = null;
	private String forDriver = null;
	private String forClass=null;
	private String user=null;
	private String pass=null;

	public ConnectionBean(String server_ip,String database,String user,String password, int dataWall) {
		// Opens no connection, so the caller must call getConnection. The port is passed as null,
		// so the default port for the chosen database is used.
		this.dataWall=dataWall;
		this.user=user;
		this.pass=password;
		setAll(server_ip, null, database);
	}

	public ConnectionBean(String server_ip, String port,String database,String user,String password, int dataWall) {
		this.dataWall=dataWall;
		this.user=user;
		this.pass=password;
		setAll(server_ip, port, database);
		// Unlike the five-argument constructor, this one opens a connection immediately, and a
		// failure leaves conn null.
		getConnection();
	}


	public ConnectionBean() {
	}

	public boolean isConnection() {
		try {
			getConnection();
			if (conn != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		} finally {
			// Closes the test connection in every case, so a successful check does not leave it
			// open.
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception ex) {
			}
		}
	}

	public Connection getConnection() {
		// A new manager is created on each call. Any failure inside it gives a null conn rather
		// than an exception.
		ConnectionMgr mgr = new ConnectionMgr(forDriver, forClass,user,pass);
		conn = mgr.getConnection();
		return conn;
	}

	public static void main(String[] args) {
		ConnectionBean mb2 = new ConnectionBean("203.0.113.10","sample_db","sample_user", "CHANGE_ME",ConnectionMgr.SQL_SERVER_MGR);
		System.out.println("..>>."+mb2.getConnection());
		try {
			PreparedStatement pstmt = mb2.conn.prepareStatement("select * from sysusers");
			ResultSet rs  = pstmt.executeQuery();
			while (rs.next()) {
				System.out.println(".."+ rs.getObject("uid"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closing the connection also closes its statement and result set.
			mb2.releaseConnection();
		}
	}
	/**
	 * Field initializers run before constructor bodies, so the value the constructors assign wins
	 * even though this declaration comes later. The default 0 equals SQL_SERVER_MGR.
	 */
	protected int dataWall=0;

	public void releaseConnection() {
		try {
			if (conn != null)
				conn.close();
			conn = null;
		} catch(Exception e) {
		}
	}

	private void setAll(String server_ip, String port,String database){
		if(dataWall==ConnectionMgr.SQL_SERVER_MGR){
			if (port == null)
				forDriver = "jdbc:microsoft:sqlserver://"+server_ip+":"+ConnectionMgr.SQL_SERVER_PORT+";DatabaseName="+database;
			else forDriver = "jdbc:microsoft:sqlserver://"+server_ip+":"+port+";DatabaseName="+database;
			forClass="com.microsoft.jdbc.sqlserver.SQLServerDriver";
		}
		else if(dataWall==ConnectionMgr.ORACLE_MGR){
			if (port == null){
				// With no database name, the Oracle URL falls back to the SID ORCL.
				if (database == null)forDriver = "jdbc:oracle:thin:@"+server_ip+":"+ConnectionMgr.SQL_ORACLE_PORT +":ORCL";
				else forDriver = "jdbc:oracle:thin:@"+server_ip+":"+ConnectionMgr.SQL_ORACLE_PORT+":"+database;
			}
			else {
				if(database == null) forDriver = "jdbc:oracle:thin:@"+server_ip+":"+port+":ORCL";
				else forDriver = "jdbc:oracle:thin:@"+server_ip+":"+port+":"+database;
			}
			forClass="oracle.jdbc.driver.OracleDriver";
		} else if(dataWall==ConnectionMgr.MYSQL_MGR){
			if (port == null)
				forDriver = "jdbc:mysql://"+server_ip+":"+ConnectionMgr.SQL_MYSQL_PORT+"/"+database;
			else forDriver = "jdbc:mysql://"+server_ip+":"+port+"/"+database;
			forClass="com.mysql.jdbc.Driver";
		}
	}

}
