/*
 * Prints a completion message with the current time, formatted to milliseconds, when the container
 * initializes this servlet; it keeps no state.
 */
package com.talvono.rose.http.common;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;

/**
 * *** 系统初始化完毕 ***
 */

public class InitEndBean extends HttpServlet {
    public InitEndBean() {
    }

    public void init(ServletConfig servletConfig) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd a HH:mm:ss.SSS");
        System.out.println("\n系统初始化完毕 AT Time:" + df.format(new Date()));
    }
}
