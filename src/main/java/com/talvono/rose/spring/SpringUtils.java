/*
 * Lazily creates a single application context from the classpath and returns it as a BeanFactory.
 */
package com.talvono.rose.spring;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringUtils {
	private static ClassPathXmlApplicationContext appContext = null;
	
	public static synchronized BeanFactory getBeanFactory() {
		// The method is synchronized, so concurrent first calls build only one context.
		if (appContext == null) {
			init();
		}
		return appContext;
	}
	
	private static void init() {
		appContext = new ClassPathXmlApplicationContext(
						"applicationContext-local.xml");
	}
}
