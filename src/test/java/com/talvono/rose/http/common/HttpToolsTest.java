package com.talvono.rose.http.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class HttpToolsTest {
    public static class User {
        private String name;
        private Integer age;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Integer getAge() { return age; }
        public void setAge(Integer age) { this.age = age; }
    }

    public static class UserForm {
        private String name;
        private Integer age;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Integer getAge() { return age; }
        public void setAge(Integer age) { this.age = age; }
    }

    @Test
    public void copiesRequestParametersIntoABean() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("name", " ");
        request.setParameter("age", "42");
        User user = new User();
        user.setName("old");
        HttpTools.copyProperties(user, request);
        assertNull(user.getName());
        assertEquals(new Integer(42), user.getAge());
    }

    @Test
    public void copiesABeanIntoRequestAttributes() {
        User user = new User();
        user.setName("rose");
        MockHttpServletRequest request = new MockHttpServletRequest();
        HttpTools.copyProperties(request, user);
        assertEquals("rose", request.getAttribute("name"));
        assertNull(request.getAttribute("age"));
        HttpTools.copyPropertiesToString(request, user);
        assertEquals("", request.getAttribute("age"));
    }

    @Test
    public void copiesABeanIntoABeanOfAnotherClass() {
        User user = new User();
        user.setName("rose");
        user.setAge(new Integer(7));
        UserForm form = new UserForm();
        form.setName("old");
        HttpTools.copyProperties(form, user);
        assertEquals("rose", form.getName());
        assertEquals(new Integer(7), form.getAge());
        user.setName(null);
        HttpTools.copyProperties(form, user);
        assertNull(form.getName());
    }

    @Test
    public void resultPicksTheCssOfItsContext() {
        Result result = new Result();
        assertEquals("../css/tbls.css", result.getCss());
        result.setContext("../../");
        assertEquals("../../../css/tbls.css", result.getCss());
        result.setContext("TOP");
        assertEquals("css/tbls.css", result.getCss());
        result.setContext("x");
        assertEquals("../css/tbls.css", result.getCss());
    }
}
