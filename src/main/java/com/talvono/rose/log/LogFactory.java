/*
 * Hands out commons-logging loggers. Before the first one, it configures log4j once from
 * config/log4j.xml under the user directory and creates a logs directory there if it is missing.
 */
package com.talvono.rose.log;

import com.talvono.rose.http.common.Utility;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.log4j.xml.DOMConfigurator;

public class LogFactory {
	private static boolean isConfig = false;
	public static Log getLog(String name) {
		// The unsynchronized check skips the lock once setup is done. init re-checks under the
		// lock, so two racing callers configure only once.
		if (!isConfig) {
			init();
		}
		return org.apache.commons.logging.LogFactory.getLog(name);
	}
	
	public static Log getLog(Class clazz) {
		if (!isConfig) {
			init();
		}
		return org.apache.commons.logging.LogFactory.getLog(clazz);
	}
	
	
	private static synchronized void init() {
		if (isConfig) {
			return;
		}
		String logFile = Utility.getUserDir() 
					+ Utility.getFileSeparator() 
					+ "config" 
					+ Utility.getFileSeparator()
					+ "log4j.xml";
		File file = new File(Utility.getUserDir() 
								+ Utility.getFileSeparator() + "logs");
		
		if (!file.exists() || !file.isDirectory()) {
			file.mkdir();
			System.err.println("创建日志目录'logs'.");
		}
		
		final int logRefreshTime = 60;
		// Watches the file and reloads it when it changes, checking every 60 * 1000 = 60000
		// milliseconds.
		DOMConfigurator.configureAndWatch(logFile, logRefreshTime * 1000);
		
		// Set last, so an exception above leaves init to run again on the next getLog.
		isConfig = true;
	}
}
