/*
 * Checks the pager classes on small in-memory lists and mock requests. AbsractPageBean slices a
 * full list, AbstractBean pages by the total its PageList reports, DataParamMap reads index,
 * pageSize, sort and orderBy from a request, and PagePys prints pager and sort links from that
 * map. Printed links are captured through WebRoot.response and checked by prefix or fragment.
 */
package com.talvono.rose.http.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvono.rose.WebRoot;
import com.talvono.rose.http.PublicFormBean;
import com.talvono.rose.http.PublicVoBean;
import com.talvono.rose.lang.DataParamMap;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class PagingTest {
    /**
     * The index is 1-based: page 2 of size 3 holds items 4 to 6.
     */
    private static PublicFormBean form(int index, int pageSize) {
        PublicFormBean form = new PublicFormBean();
        form.setIndex(index);
        form.setPageSize(pageSize);
        return form;
    }

    @Test
    public void absractPageBeanSlicesTheListAndLinksPages() throws Exception {
        List rows = Arrays.asList(new String[] { "a", "b", "c", "d", "e", "f", "g" });
        AbsractPageBean bean = new AbsractPageBean(rows, form(2, 3));
        // Seven rows at three per page make ceil(7/3) = 3 pages, and page 2 is d to f.
        assertEquals(Arrays.asList(new String[] { "d", "e", "f" }), bean.getPageList());
        MockHttpServletResponse response = WebRoot.response();
        // With a name argument each gotoPage call carries it first; the overload without one
        // writes gotoPage(n) alone.
        bean.printGoPage(response, "f");
        String links = WebRoot.printed(response);
        assertTrue(links.startsWith("共3页 第2页 <a href=\"javascript:gotoPage('f',1)\">首页 </a>"));
        assertTrue(links.contains("gotoPage('f',1)\">上一页 </a><a href=\"javascript:gotoPage('f',3)\">下一页"));

        bean = new AbsractPageBean(rows, form(9, 3));
        // Index 9 is clamped to the last page, 3, which holds only g; the next case raises index 0
        // to 1.
        assertEquals(Arrays.asList(new String[] { "g" }), bean.getPageList());
        assertEquals(3, bean.getIndex());
        bean = new AbsractPageBean(rows, form(0, 3));
        assertEquals(3, bean.getPageList().size());
        assertEquals(1, bean.getIndex());
        response = WebRoot.response();
        bean.printGoPage(response);
        // On page 1 the first and previous labels print as plain text with no link.
        assertTrue(WebRoot.printed(response).startsWith("共3页 首页 上一页 <a href=\"javascript:gotoPage(2)\">"));
    }

    @Test
    public void abstractBeanPagesByTheTotalOfItsPageList() throws Exception {
        PageList list = new PageList(Arrays.asList(new String[] { "d", "e", "f" }));
        // The list holds one page but reports 10 rows, so AbstractBean counts ceil(10/3) = 4 pages
        // and keeps the list as given without slicing it.
        list.setTotalSize(10);
        AbstractBean bean = new AbstractBean(list, form(2, 3));
        assertEquals(list, bean.getPageList());
        MockHttpServletResponse response = WebRoot.response();
        bean.printGoPage(response, "f");
        String links = WebRoot.printed(response);
        assertTrue(links.contains("共4页 第2页 <input type=\"hidden\" name=\"pagesCount\" value=\"4\">"));
        assertTrue(links.contains("gotoPage('f',3)\">下一页 </a> <a href=\"javascript:gotoPage('f',4)\">尾页"));
        // Index 9 is clamped to 4, the last page of the reported total.
        assertEquals(4, new AbstractBean(list, form(9, 3)).getIndex());
    }

    @Test
    public void dataParamMapReadsPagingAndKeepsOnlyAColumnListOrderBy() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("index", "3");
        request.setParameter("pageSize", "5");
        request.setParameter("sort", "1");
        request.setParameter("orderBy", "t.name, id");
        DataParamMap map = new DataParamMap(request);
        assertEquals(3, map.getIndex());
        assertEquals(new Integer(10), map.get("from"));
        // Index 3 with pageSize 5 gives 0-based bounds from (3-1)*5 = 10 to 10+5-1 = 14, both
        // inclusive.
        assertEquals(new Integer(14), map.get("to"));
        map.setOrderBy("id");
        // The request orderBy, made of column names with a dot and a comma, is kept over the
        // default given to setOrderBy, and sort 1 appends DESC.
        assertEquals("t.name, id DESC ", map.get("orderBy"));
        assertEquals("t.name, id", map.getOrderSort());

        request.setParameter("sort", "2");
        request.setParameter("orderBy", "id; drop table t");
        map = new DataParamMap(request);
        map.setOrderBy("code");
        assertEquals("0", map.getSort());
        // Sort 2 reads as 0, and an orderBy holding a semicolon and a second statement is dropped,
        // so the default code is used with no direction.
        assertEquals("code", map.get("orderBy"));
        assertEquals("code", map.getOrderBy());

        map = new DataParamMap(new MockHttpServletRequest());
        assertEquals(1, map.getIndex());
        assertEquals(10, map.getPageSize());
        assertEquals(0, map.getFrom());
        // With no parameters the defaults are page 1 and size 10, which gives rows 0 to 9.
        assertEquals(9, map.getTo());
    }

    @Test
    public void pagePysPrintsPagerAndSortLinks() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("index", "2");
        request.setParameter("pageSize", "5");
        DataParamMap map = new DataParamMap(request);
        map.setOrderBy("name");
        PagePys pys = new PagePys(map);
        // Twelve records at five per page make three pages, so from page 2 both next and last link
        // to 3.
        pys.setCounts(12);
        MockHttpServletResponse response = WebRoot.response();
        pys.printGoPage(response, "f");
        String links = WebRoot.printed(response);
        // The current orderBy and sort are written as hidden inputs so that the next submit keeps
        // them.
        assertTrue(links.contains("name=\"orderBy\" value=\"name\"><input type=\"hidden\" name=\"sort\" value=\"0\">"));
        assertTrue(links.contains("共3页 12条记录 第2页 <a href=\"javascript:gotoPage('f',1)\">首页 </a>"));
        assertTrue(links.contains("gotoPage('f',3)\">下一页 </a> <a href=\"javascript:gotoPage('f',3)\">尾页"));
        pys.setOrderBy("a\"<b");
        response = WebRoot.response();
        pys.printGoPage(response, "f");
        // The hidden value is HTML-escaped: the quote becomes &quot; and the less-than sign
        // becomes &lt;.
        assertTrue(WebRoot.printed(response).contains("value=\"a&quot;&lt;b\""));

        pys.setOrderBy("name");
        // Each case holds the current sort, the column the link is for and the expected tail: on
        // the sorted column, 0 offers 降序 with sort 1 and 1 offers 升序 with sort 0, while another
        // column offers 排序 with sort 2.
        String[][] cases = { { "0", "name", "'1')\">降序" }, { "1", "name", "'0')\">升序" }, { "1", "code", "'2')\">排序" } };
        for (int i = 0; i < cases.length; i++) {
            pys.setSort(cases[i][0]);
            response = WebRoot.response();
            pys.printOrderBy(response, cases[i][1], "f");
            assertTrue(WebRoot.printed(response).endsWith(cases[i][2] + "</a>"));
        }
    }

    @Test
    public void formAndVoBeansGiveBoundsAndOrder() {
        PublicFormBean form = form(3, 20);
        assertEquals(40, form.getFrom());
        // Page 3 of 20 gives from (3-1)*20 = 40 and to 40+20 = 60, an exclusive end, unlike the
        // inclusive 14 of DataParamMap.
        assertEquals(60, form.getTo());
        form.setSort("2");
        // Here too a sort of 2 becomes 0.
        assertEquals("0", form.getSort());
        form.setSort("1");
        assertEquals("1", form.getSort());

        PublicVoBean vo = new PublicVoBean();
        vo.setOrderBy("name");
        assertEquals("name", vo.getOrderBy());
        vo.setSort("1");
        // A direction is appended only once sort is set: 1 adds DESC and 0 adds ASC, each with a
        // trailing space; getOrderSort defaults to ID.
        assertEquals("name DESC ", vo.getOrderBy());
        vo.setSort("0");
        assertEquals("name ASC ", vo.getOrderBy());
        assertEquals("ID", vo.getOrderSort());
    }
}
