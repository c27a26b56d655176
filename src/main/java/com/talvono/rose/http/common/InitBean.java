/*
 * Servlet whose init sets up shared startup state in static fields that the static getters expose:
 * the web root path, the HTTP and HTTPS ports read from a server configuration file, and the
 * app.xml and resource.xml configurations under WEB-INF. The getters return null until init has
 * run, and a failure in init stops the servlet from starting.
 */
package com.talvono.rose.http.common;

import com.talvono.rose.lang.xml.CommandXml;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class InitBean extends HttpServlet {
    static Date startTime = new Date();
    private static String webroot,httpPort,httpsPort;
    private static CommandXml app, resource; // 系统配置文件对象

    public InitBean() {
    }

    public static CommandXml getApp() {
        return app;
    }
    public static String getHttpPort() {
        return  httpPort;
    }
    public static String getHttpsPort() {
        return  httpsPort;
    }
    public static CommandXml getResource() {
        return resource;
    }

    public static String getWebRoot() {
        return webroot;
    }

    public void init(ServletConfig servletConfig) throws ServletException {
        Tools.ignoreSignal("HUP");
        Tools.ignoreSignal("INT");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd a HH:mm:ss.SSS");
        System.out.println("\n启动WEBSERVER " + "AT Time: " + df.format(startTime));
        BufferedReader conf = null;
        try {
            System.out.print("系统开始初始化...");
            webroot = servletConfig.getServletContext().getServletContextName();
            webroot = servletConfig.getServletContext().getRealPath(webroot);
            // Strips one trailing separator so the paths built below join with a single slash.
            if ((webroot.length() > 0) && (webroot.endsWith("/") || webroot.endsWith("\\"))) {
                webroot = webroot.substring(0, webroot.length() - 1);
            }
            System.out.println("OK!");
            // The path leads to a conf directory beside the web root, e.g. a web root of /srv/app
            // gives /srv/conf.
            conf = new BufferedReader(new FileReader(webroot + "/../conf/resin.conf"));
            String s;
            // 第一个端口为http端口，之后第一个不同的端口为https端口
            while ((s = conf.readLine()) != null) {
                // 11 is the length of http port=', so the port is the text up to the next quote,
                // e.g. <http port='8080'/> gives 8080; the match must start after a line's first
                // character.
                int i = s.indexOf("http port='");
                if (i > 0) {
                    int j = s.indexOf('\'', i + 11);
                    String port = s.substring(i + 11, j).trim();
                    if (httpPort == null) {
                        httpPort = port;
                    } else if(!httpPort.equals(port)) {
                        httpsPort = port;
                        break;
                    }
                }
            }
            // With system property HTTP set, the port becomes a URL suffix: 80 becomes empty and
            // 8080 becomes :8080; HTTPS below does the same with 443.
            if(System.getProperty("HTTP") != null && httpPort != null){
            	if("80".equals(httpPort))
            		httpPort ="";
            	else
            		httpPort =":"+httpPort;
            }
            if(System.getProperty("HTTPS") != null && httpsPort != null){
            	if("443".equals(httpsPort))
            		httpsPort ="";
            	else
            		httpsPort =":"+httpsPort;
            }
            app = new CommandXml(webroot + "/WEB-INF/app.xml", "config");
            resource = new CommandXml(webroot + "/WEB-INF/resource.xml", "config");
        } catch (Throwable throwable) {
            // A failure is printed and then fails the servlet's start.
            throwable.printStackTrace(System.out);
            System.getProperties().list(System.out);
            throw new ServletException(throwable);
        } finally{
        	// If the file was never opened, conf is null and the exception from close is ignored.
        	try{conf.close();}catch(Exception e){}
        }
    }

}
