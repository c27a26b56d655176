/*
 * Unit tests for copying HttpTools properties between request parameters, request attributes and
 * beans, plus the stylesheet path that Result derives from its context; none of them starts the
 * web root.
 */
package com.talvono.rose.http.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvono.rose.http.PublicFormBean;
import com.talvono.rose.http.PublicVoBean;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class HttpToolsTest {
    /**
     * A public static bean with one String property and one Integer property, so HttpTools can
     * reach its accessors.
     */
    public static class User {
        private String condition;
        private Integer pageSize;
        public String getCondition() { return condition; }
        public void setCondition(String condition) { this.condition = condition; }
        public Integer getPageSize() { return pageSize; }
        public void setPageSize(Integer pageSize) { this.pageSize = pageSize; }
    }

    @Test
    public void copiesRequestParametersIntoABean() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("condition", " ");
        request.setParameter("pageSize", "42");
        User user = new User();
        user.setCondition("old");
        HttpTools.copyProperties(user, request);
        // A blank parameter replaces the old value with null instead of keeping it, and 42 is
        // converted to an Integer.
        assertNull(user.getCondition());
        assertEquals(new Integer(42), user.getPageSize());
    }

    @Test
    public void copiesABeanIntoRequestAttributes() {
        User user = new User();
        user.setCondition("rose");
        MockHttpServletRequest request = new MockHttpServletRequest();
        HttpTools.copyProperties(request, user);
        assertEquals("rose", request.getAttribute("condition"));
        // copyProperties leaves a null property out of the attributes, while
        // copyPropertiesToString writes it as an empty string.
        assertNull(request.getAttribute("pageSize"));
        HttpTools.copyPropertiesToString(request, user);
        assertEquals("", request.getAttribute("pageSize"));
    }

    @Test
    public void copiesABeanIntoABeanOfAnotherClass() {
        User user = new User();
        user.setCondition("rose");
        user.setPageSize(new Integer(7));
        PublicVoBean vo = new PublicVoBean();
        vo.setCondition("old");
        HttpTools.copyProperties(vo, user);
        assertEquals("rose", vo.getCondition());
        assertEquals(new Integer(7), vo.getPageSize());
        user.setCondition(null);
        HttpTools.copyProperties(vo, user);
        // Between beans a null source value is copied as well and clears the condition of vo.
        assertNull(vo.getCondition());

        PublicFormBean form = new PublicFormBean();
        form.setIndex(3);
        PublicFormBean copy = new PublicFormBean();
        HttpTools.copyProperties(copy, form);
        // A copy within one class also carries the int index.
        assertEquals(3, copy.getIndex());
    }

    @Test
    public void resultPicksTheCssOfItsContext() {
        Result result = new Result();
        // With no context the path goes up one level, a relative context such as ../../ is
        // prefixed, TOP drops the prefix, and an unrecognised value such as x falls back to the
        // default.
        assertEquals("../css/tbls.css", result.getCss());
        result.setContext("../../");
        assertEquals("../../../css/tbls.css", result.getCss());
        result.setContext("TOP");
        assertEquals("css/tbls.css", result.getCss());
        result.setContext("x");
        assertEquals("../css/tbls.css", result.getCss());
    }
}
