/*
 * Shared test fixture: start loads both start-up initializers on a mock context rooted at the
 * webroot folder, and response and printed capture what a pager writes.
 */
package com.talvono.rose;

import com.talvono.rose.http.common.InitBean;
import com.talvono.rose.http.common.InitSysConfig;

import javax.servlet.ServletException;

import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** Starts the start-up servlets on webroot/ as web.xml does; reads what a response printed. */
public class WebRoot {
    public static MockHttpServletResponse response() {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // UTF-8 keeps the Chinese text that the pagers write intact through getContentAsString.
        response.setCharacterEncoding("UTF-8");
        return response;
    }

    public static String printed(MockHttpServletResponse response) throws Exception {
        // Flushes buffered writer output so getContentAsString sees all of it.
        response.flushBuffer();
        return response.getContentAsString();
    }

    public static MockServletContext start() throws ServletException {
        // The file: prefix makes the mock context resolve resources on disk relative to the
        // working directory.
        MockServletContext context = new MockServletContext("file:webroot");
        context.setServletContextName("/");
        // Both initializers keep their settings in static state, read through static getters, so
        // each call reloads them.
        new InitBean().init(new MockServletConfig(context));
        new InitSysConfig().init(new MockServletConfig(context));
        return context;
    }
}
