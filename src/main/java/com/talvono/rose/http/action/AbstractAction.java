/*
 * Base for request handlers. A subclass does its work in doAction and names its target through
 * getURL. forward then sends the same request and response on to the page path that this key maps
 * to in Tools.getUrlsBundle().
 */
package com.talvono.rose.http.action;

import com.talvono.rose.http.common.Tools;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractAction {

    protected void _dispatch(HttpServletRequest request,HttpServletResponse response)
    throws IOException, ServletException {
        RequestDispatcher rd = request.getRequestDispatcher(
        		Tools.getUrlsBundle().getString(getURL()));
        // Forwarding has to happen before the response is committed, because the servlet container
        // refuses a forward once output has been flushed.
        rd.forward(request, response);
    }

    public abstract void doAction(ServletConfig config, HttpServletRequest req,HttpServletResponse resp) throws IOException, ServletException;

    public void forward(HttpServletRequest request,HttpServletResponse response)
    throws IOException,ServletException{
      this._dispatch(request,response);
    }

    protected abstract String getURL();
}
