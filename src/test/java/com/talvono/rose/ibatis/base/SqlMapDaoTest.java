/*
 * Runs a small BaseSqlMapDao subclass against the rose_dao table through the sqlMapClient bean,
 * taken once from the SpringUtils factory and once from CustomBeanFactory. Each test creates the
 * table with two rows and drops it afterwards; demoList, demoRename and demoCount are statement
 * names the SQL maps define.
 */
package com.talvono.rose.ibatis.base;

import static org.junit.Assert.assertEquals;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.talvono.rose.spring.CustomBeanFactory;
import com.talvono.rose.spring.SpringUtils;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SqlMapDaoTest {
    static class DemoDao extends BaseSqlMapDao {
        public List getData() {
            return queryForList("demoList", null);
        }
    }

    private void run(String sql) throws Exception {
        DataSource ds = (DataSource) SpringUtils.getBeanFactory().getBean("dataSource");
        Connection con = ds.getConnection();
        try {
            con.createStatement().executeUpdate(sql);
        } finally {
            con.close();
        }
    }

    @Before
    public void createTable() throws Exception {
        run("create table rose_dao (id int primary key, name varchar(20))");
        // Two rows named a and b, which the counts below depend on.
        run("insert into rose_dao values (1, 'a'), (2, 'b')");
    }

    @After
    public void dropTable() throws Exception {
        run("drop table rose_dao");
    }

    @Test
    public void daoWiredFromSpringUtilsSelectsAndUpdates() {
        DemoDao dao = new DemoDao();
        dao.setSqlMapClient((SqlMapClient) SpringUtils.getBeanFactory().getBean("sqlMapClient"));
        assertEquals(2, dao.getData().size());
        Map rename = new HashMap();
        rename.put("id", new Integer(2));
        rename.put("name", "a");
        assertEquals(1, dao.update("demoRename", rename));
        // Renaming row 2 to a changes one row and leaves two rows named a; demoCount returns a
        // Long.
        assertEquals(new Long(2), dao.queryForObject("demoCount", "a"));
    }

    @Test
    public void customBeanFactoryServesTheWebRootContext() {
        SqlMapClient client = (SqlMapClient) CustomBeanFactory.getBean("sqlMapClient");
        DemoDao dao = new DemoDao();
        dao.setSqlMapClient(client);
        // The new table holds one row named b, so the count is 1.
        assertEquals(new Long(1), dao.queryForObject("demoCount", "b"));
    }
}
