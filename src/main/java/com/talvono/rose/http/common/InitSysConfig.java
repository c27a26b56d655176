/*
 * Servlet whose init resolves the web root and loads resource.xml and app.xml from WEB-INF into
 * static fields, printing a banner with the start time around the loading. It keeps its own copies
 * of these values, separate from InitBean's, and passes different element names to CommandXml. Any
 * failure is printed and swallowed, so init still returns and a getter may then return null.
 */
package com.talvono.rose.http.common;

import com.talvono.rose.lang.xml.CommandXml;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;

/**
 * *** 系统初始化配置 ***
 */

public class InitSysConfig extends HttpServlet {
    private static String webroot;
    /**
     * Package-visible, unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    static CommandXml app; // 系统配置文件对象
    private static CommandXml resource; // 系统配置文件对象

    public InitSysConfig() {
    }

    public static CommandXml getApp() {
        return app;
    }

    public static CommandXml getResource() {
        return resource;
    }

    public static String getWebRoot() {
        return webroot;
    }

    public void init(ServletConfig servletConfig) {
        Tools.ignoreSignal("HUP");
        Tools.ignoreSignal("INT");
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd a HH:mm:ss.SSS");
            System.out.println("***************************************************");
            System.out.println("* @author devteam");
            System.out.println("* @version 1.1");
            System.out.println("*");
            System.out.println("* OSM System init start");
            System.out.println("* Start time:" + df.format(new Date()));
            webroot = servletConfig.getServletContext().getServletContextName();
            webroot = servletConfig.getServletContext().getRealPath(webroot);
            // Example: a real path ending in / or \ loses that last character, so /srv/app/
            // becomes /srv/app.
            if ((webroot.length() > 0) && (webroot.endsWith("/") || webroot.endsWith("\\"))) {
                webroot = webroot.substring(0, webroot.length() - 1);
            }

            /*
              resource.xml 配置文件信息 path:...}:/WEB-INF/resource.xml
             */
            resource = new CommandXml(webroot + "/WEB-INF/resource.xml", "v");
            System.out.println("* resource.xml source file load success!");

            /*
              app.xml 配置文件信息 path:...}:/WEB-INF/app.xml
             */
            app = new CommandXml(webroot + "/WEB-INF/app.xml", "App");
            System.out.println("* app.xml source file load success!");

            System.out.println("");
            System.out.println("* OSM System init end");
            System.out.println("***************************************************");
        } catch (Throwable throwable) {
            throwable.printStackTrace(System.out);
        }
    }
}
