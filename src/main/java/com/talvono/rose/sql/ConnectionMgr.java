/*
 * Opens a JDBC connection from a URL, driver class name, user and password. ConnectionBean uses
 * the type codes and default ports here to build those values.
 */
package com.talvono.rose.sql;

import java.sql.Connection;
import java.sql.DriverManager;

public class ConnectionMgr {
	public static final int SQL_SERVER_MGR = 0;
	public static final int ORACLE_MGR = 1;
	public static final int MYSQL_MGR = 2;
	public static final String FORCLASS_SQLSERVER="com.microsoft.jdbc.sqlserver.SQLServerDriver";
	public static final String FORCLASS_ORACLE="oracle.jdbc.driver.OracleDriver";
	public static final String FORCLASS_MYSQL="com.mysql.jdbc.Driver";
	public static final String 	SQL_SERVER_PORT = "1433";
	public static final String 	SQL_ORACLE_PORT = "1521";
	public static final String 	SQL_MYSQL_PORT = "3306";
	
	private String forDriver=null;
	private String forClass=null;
	private String user=null;
	private String pass=null;
	public ConnectionMgr(String forDriver, String forClass,String user,String pass) {
		this.forDriver = forDriver;
		this.forClass = forClass;
		this.user = user;
		this.pass = pass;
	}


	public Connection getConnection() { 
		try{
			// Loads and instantiates the driver class so that DriverManager can find a driver for
			// the URL.
			Class.forName(forClass).newInstance();
			return DriverManager.getConnection(forDriver,user,pass);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
