/*
 * Static helpers for the web layer: a fixed base path, the "urls" resource bundle, ignoring an OS
 * signal by name, and response headers that ask clients not to cache.
 */
package com.talvono.rose.http.common;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletResponse;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public class Tools {

    private static final byte[] salt = "webplat".getBytes();

    
    public static String getBackPage(String key,String def){
		return null;
    }
    
    /**
     * return the web base path
     */
    public static String getBasePath(){
        return "/";
    }

    public static ResourceBundle getUrlsBundle(){
        // Throws MissingResourceException when no bundle named urls is on the classpath.
        return ResourceBundle.getBundle("urls");
    }
    
    public static void ignoreSignal(String signalName) {
        try {
          Signal.handle(new Signal(signalName), SignalHandler.SIG_IGN);
        } catch (Exception ex) {
          // signal not found, skip it
        }
    }
    
	public static void setNoCatch(HttpServletResponse response) {
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", 0L);
		response.setHeader("Cache-control", "no-cache");
	}
    
}
