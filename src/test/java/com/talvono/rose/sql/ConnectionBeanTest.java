package com.talvono.rose.sql;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectionBeanTest {
    @Test
    public void mysqlBranchConnectsOnlyToADatabaseThatExists() {
        assertTrue(new ConnectionBean("127.0.0.1", "test", "root", "", ConnectionMgr.MYSQL_MGR).isConnection());
        assertTrue(new ConnectionBean("127.0.0.1", "3306", "test", "root", "", ConnectionMgr.MYSQL_MGR).isConnection());
        assertFalse(new ConnectionBean("127.0.0.1", "no_such_db", "root", "", ConnectionMgr.MYSQL_MGR).isConnection());
    }
}
