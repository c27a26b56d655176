/*
 * Dispatches each request to a handler chosen by a request parameter. init reads the "events"
 * resource bundle, creates one instance of each named class and stores it in actions under its
 * key; this single instance serves every request for that event. service reads the parameter named
 * by the "/WebServer/action/sign" setting (default "doingid") and runs that handler's doAction. On
 * any exception it runs the handler registered as "UnKnownAction" instead. It then calls forward
 * on whichever handler ran last.
 */
package com.talvono.rose.http;

import com.talvono.rose.http.action.AbstractAction;
import com.talvono.rose.http.common.InitBean;
import com.talvono.rose.http.common.Tools;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DoServlet extends HttpServlet
{
    private ServletConfig m_config;

    /** HTTP 响应内容类型 **/
    private static final String CONTENT_TYPE = "text/html; charset=GBK";

    /** 系统事件处理类对照表 **/
    protected HashMap actions = new HashMap();

    public DoServlet()
    {
    }

    /**
     * 卸载此Servlet实例
     */
    public void destroy()
    {
    }

    /**
     * 根据请求的事件查找处理相应事件的类
     * @param action 事件
     * @return 事件处理类
     */
    protected AbstractAction getActionHandler(String action)
    {
        AbstractAction handler;
        try
        {
            // A key that is not in the map yields null from get rather than an exception.
            handler = (AbstractAction) actions.get(action);
        }
        catch (Exception e)
        {
            // 没有找到对应的业务处理类或异常
            handler = (AbstractAction) actions.get("UNKNOWN_EVENT");
        }
        return (handler);
    }

    /**
     * 初始化Servlet实例
     * @param config  Servlet配置 
     * @throws javax.servlet.ServletException 
     */
    public void init(ServletConfig config) throws ServletException
    {
        m_config = config;
        super.init(config);
        // 载入事件处理类对照表
        ResourceBundle eventsBundle = ResourceBundle.getBundle("events");
        String key, value;
        AbstractAction hAction;
        // Each bundle key is an event name and its value a fully qualified class name,
        // instantiated through its no-argument constructor.
        for (Enumeration keys = eventsBundle.getKeys(); keys
                .hasMoreElements();)
        {
            key = (String) keys.nextElement();
            value = eventsBundle.getString(key);
            try
            {
                hAction = (AbstractAction) Class.forName(value)
                        .newInstance();
                // 将事件处理类对照表放入内存
                actions.put(key, hAction);
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * 处理HTTP请求
     * @param request HttpServeletRequest 对象
     * @param response HttpServeletResponse 对象
     * @throws javax.servlet.ServletException 
     */
    public void service(HttpServletRequest request,
            HttpServletResponse response) throws ServletException,
            IOException
    {
        Tools.setNoCatch(response);
        response.setContentType(CONTENT_TYPE);
        AbstractAction handler = null;
        try
        {
            // 请求类型有效性检查
            String action = validateAction(request);
            handler = getActionHandler(action);
            // 执行请求类型对应的方法
            handler.doAction(getServletConfig(), request, response);
        }
        catch (Exception e)
        {
            // 非法请求类型或指定的方法执行失败
        	e.printStackTrace();
            // 执行缺省处理
            handler = getActionHandler("UnKnownAction");
            // The fallback works only if a handler is registered under exactly this key in the
            // events bundle.
            handler.doAction(getServletConfig(), request, response);
        }
        // Runs after either path, so it forwards with the fallback handler when the requested one
        // failed.
        handler.forward(request, response);
    }

    /**
     * 请求类型有效性检查
     * @param request HttpServeletRequest 对象
     * @return 请求类型
     * @throws java.lang.Exception 非法请求类型
     */
    protected String validateAction(HttpServletRequest request)
            throws Exception
    {
        //	load from init config file
        String rname = InitBean.getApp().get("/WebServer/action/sign",
                "doingid");
        // 请求类型有效性检查
        String action = request.getParameter(rname);
        // Throwing sends service into its fallback branch, so a missing parameter and an
        // unregistered event are handled the same way.
        if (action == null || (!actions.containsKey(action)))
            throw new Exception();
        return action;
    }
}
