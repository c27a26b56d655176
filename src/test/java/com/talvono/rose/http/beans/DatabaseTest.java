/*
 * Integration tests that need a local database named test. bindDataSource starts the web root and
 * binds a MySQL driver data source at java:comp/env/jdbc/rose, the name that follows from the
 * jdbc/rose setting of the app config. Each test runs between the creation and the drop of the
 * rose_page table, and run executes one statement on a fresh connection. The tests cover DBBean
 * connections, the prepare, execute and close cycle of AbstractEvent with its error mapping, and
 * the filtering, paging and links of SQLPageRowBean.
 */
package com.talvono.rose.http.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;
import com.talvono.rose.WebRoot;
import com.talvono.rose.http.common.AbstractPageRowBean;
import com.talvono.rose.http.common.DBBean;
import com.talvono.rose.http.common.SQLPageRowBean;
import com.talvono.rose.lang.SystemException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpServletResponse;

/** DBBean through JNDI as jetty-env.xml binds it, AbstractEvent and SQLPageRowBean on MariaDB. */
public class DatabaseTest {
    @BeforeClass
    public static void bindDataSource() throws Exception {
        // Runs first so the app and resource settings are loaded before any connection or error
        // message needs them.
        WebRoot.start();
        MysqlDataSource ds = new MysqlDataSource();
        ds.setUrl("jdbc:mysql://127.0.0.1:3306/test?useSSL=false");
        ds.setUser("root");
        ds.setPassword("");
        // emptyActivatedContextBuilder installs a new in-memory JNDI context for the JVM, so later
        // InitialContext lookups find this data source.
        SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/jdbc/rose", ds);
    }

    @Before
    public void createTable() throws Exception {
        // Each test gets a new table; the @After drop runs even when a test fails, otherwise the
        // next create would find the table already there.
        run("create table rose_page (id int primary key, kind int, name varchar(20), code varchar(20), note varchar(20))");
    }

    @After
    public void dropTable() throws Exception {
        run("drop table rose_page");
    }

    private static void run(String sql) throws Exception {
        // The connection is closed in finally so that a failing statement does not leave it open.
        Connection con = DBBean.getConnection();
        try {
            con.createStatement().executeUpdate(sql);
        } finally {
            con.close();
        }
    }

    @Test
    public void dbBeanConnectsToTheCatalogOfAppXml() throws Exception {
        Connection con = DBBean.getConnection();
        // The catalog comes from the database in the bound URL, and auto-commit is on, so the
        // inserts need no commit.
        assertEquals("test", con.getCatalog());
        assertTrue(con.getAutoCommit());
        con.close();
    }

    @Test
    public void abstractEventPreparesQueriesUpdatesAndCloses() throws Exception {
        AbstractEvent event = new AbstractEvent();
        // pst and rs are fields used directly, so parameters are set between prepareStatement and
        // the execute call.
        event.prepareStatement("insert into rose_page (id, name) values (?, ?)");
        event.pst.setInt(1, 1);
        event.pst.setString(2, "one");
        event.executeUpdate();
        event.prepareStatement("select name from rose_page where id = ?");
        event.pst.setInt(1, 1);
        event.executeQuery();
        assertTrue(event.rs.next());
        assertEquals("one", event.rs.getString(1));
        event.close();
        // close clears the conn field back to null.
        assertEquals(null, event.conn);
    }

    @Test
    public void aBadStatementRaisesTheMessageOfResourceXml() throws Exception {
        AbstractEvent event = new AbstractEvent();
        try {
            // The missing column makes the query fail, and AbstractEvent rethrows it as a
            // SystemException with type database, code SQLException and the resource file text as
            // its description.
            event.prepareStatement("select nothing from rose_page");
            event.executeQuery();
            fail();
        } catch (SystemException e) {
            assertEquals("database", e.getErrType());
            assertEquals("SQLException", e.getErrCode());
            assertEquals("数据库操作失败", e.getDesc());
        } finally {
            event.close();
        }
        event = new AbstractEvent();
        try {
            // The update path maps its failure to the same description.
            event.prepareStatement("update rose_page set nothing = 1");
            event.executeUpdate();
            fail();
        } catch (SystemException e) {
            assertEquals("数据库操作失败", e.getDesc());
        } finally {
            event.close();
        }
    }

    @Test
    public void sqlPageRowBeanFiltersAndPages() throws Exception {
        // five rows match all four filters; each of the last four fails just one
        run("insert into rose_page values (1,1,'ax','A1','m'),(2,1,'bx','A2','am'),(3,1,'cx','A3','mb'),"
                + "(4,1,'dx','A4','amb'),(5,1,'x','A','m'),(6,2,'x','A','m'),(7,1,'xa','A','m'),"
                + "(8,1,'x','BA','m'),(9,1,'x','A','n')");
        SQLPageRowBean bean = new SQLPageRowBean();
        bean.setSql("select id, name from rose_page");
        bean.setPageSize(2);
        bean.setIndex("2");
        bean.setFindFiled1("kind", "1", AbstractPageRowBean.FILED_INT);
        bean.setFindFiled2("name", "x", AbstractPageRowBean.FILED_STRING);
        bean.setFindFiled3("code", "A", AbstractPageRowBean.FILED_STRING);
        bean.setFindFiled4("note", "m", AbstractPageRowBean.FILED_STRING);
        bean.run();
        // Page 2 of size 2 over the five matches holds rows 3 and 4, and five rows make three
        // pages, so previous goes to 1 and both next and last go to 3.
        assertEquals(5, bean.getAllData().size());
        List page = bean.getPageData();
        assertEquals(2, page.size());
        // Each row is a map keyed by upper-case column label, so ID and NAME rather than id and
        // name.
        assertEquals(3, ((Number) ((HashMap) page.get(0)).get("ID")).intValue());
        assertEquals("dx", ((HashMap) page.get(1)).get("NAME"));
        MockHttpServletResponse response = WebRoot.response();
        bean.printGoPage(response);
        String links = WebRoot.printed(response);
        assertTrue(links.contains("gotoPage(1)\">上一页"));
        assertTrue(links.contains("gotoPage(3)\">下一页"));
        assertTrue(links.contains("gotoPage(3)\">尾页"));
    }

    @Test
    public void sqlPageRowBeanQuotesTextFilters() throws Exception {
        // The doubled quote stores o'k, and the single quote in the filter value has to be quoted
        // for the query to run and match only row 1.
        run("insert into rose_page (id, name) values (1, 'o''k'), (2, 'ok')");
        SQLPageRowBean bean = new SQLPageRowBean();
        bean.setSql("select id from rose_page");
        bean.setIndex("9");
        bean.setFindFiled1("name", "o'k", AbstractPageRowBean.FILED_STRING);
        bean.run();
        assertEquals(1, bean.getAllData().size());
        // Index 9 lies past the single page and is pulled back to 1.
        assertEquals(1, bean.getIndex());
    }

    @Test
    public void sqlPageRowBeanRaisesAFailedQuery() {
        SQLPageRowBean bean = new SQLPageRowBean();
        bean.setSql("select nothing from rose_page");
        try {
            bean.run();
            fail();
        } catch (RuntimeException e) {
            // run reports a query failure as a RuntimeException that wraps the SQLException, not
            // as the SystemException that AbstractEvent throws.
            assertTrue(e.getCause() instanceof SQLException);
        }
    }
}
