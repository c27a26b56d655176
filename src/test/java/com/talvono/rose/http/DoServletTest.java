/*
 * Checks that DoServlet, started on the webroot configuration, sends a doingid of UnKnownAction,
 * an unrecognised doingid or no doingid at all to the shared result page, with the resource file
 * supplying the message.
 */
package com.talvono.rose.http;

import static org.junit.Assert.assertEquals;

import com.talvono.rose.WebRoot;
import com.talvono.rose.http.common.InitSysConfig;
import com.talvono.rose.http.common.Result;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

public class DoServletTest {
    @Test
    public void unknownOrMissingActionsRunUnKnownAction() throws Exception {
        DoServlet servlet = new DoServlet();
        servlet.init(new MockServletConfig(WebRoot.start(), "DoServlet"));
        // null stands for a request that has no doingid parameter, because the loop skips
        // setParameter for it.
        String[] ids = { "UnKnownAction", "nosuch", null };
        for (int i = 0; i < ids.length; i++) {
            MockHttpServletRequest request = new MockHttpServletRequest("GET", "/do");
            if (ids[i] != null)
                request.setParameter("doingid", ids[i]);
            MockHttpServletResponse response = new MockHttpServletResponse();
            servlet.service(request, response);
            assertEquals("/public/result.jsp", response.getForwardedUrl());
            Result result = (Result) request.getAttribute("result");
            // Rebuilds the resource key from the Result, so fail and unKnownAction give
            // /result/fail/unKnownAction.
            assertEquals("请求没有指定已知的操作", InitSysConfig.getResource().get(
                    "/result/" + result.getResultType() + "/" + result.getResultCode(), ""));
        }
    }
}
