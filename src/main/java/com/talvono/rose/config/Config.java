/*
 * Names the three supported database types and reports the active one; sys_db always returns the
 * MSSQL constant.
 */
package com.talvono.rose.config;

/**
 * 系统配置文件,请手工修改
 */
public class Config
{
    public static String SYS_DB_MYSQL = "MYSQL";

    public static String SYS_DB_ORACLE = "ORACLE";

    public static String SYS_DB_MSSQL = "MSSQL";

    /**
     * 当前使用的数据库类型
     * @return 数据库类型
     */
    public static String sys_db()
    {
        return SYS_DB_MSSQL;
    }
}
