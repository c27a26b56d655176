/*
 * Fallback action for a request whose event is not recognised: it stores a failed Result under the
 * request attribute "result" for the result page to show.
 */
package com.talvono.rose.http.action;

import com.talvono.rose.http.common.Result;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 缺省处理：请求没有指定已知的事件
 */
public class UnKnownAction extends AbstractAction {

    public void doAction(ServletConfig config, HttpServletRequest req, HttpServletResponse resp) {
        // The type and code pair fail and unKnownAction forms the resource key
        // /result/fail/unKnownAction that DoServletTest reads.
        Result result = new Result();
        result.setResultType("fail");
        result.setResultCode("unKnownAction");
        result.setBackPage("index.jsp");
        req.setAttribute("result", result);
    }

    protected String getURL() {
        return "UnKnownAction";
    }
}
