/*
 * Builds one Spring bean factory from an XML file when the class loads, and returns beans from it
 * by name.
 */
package com.talvono.rose.spring;

import java.io.FileInputStream;
import java.io.InputStream;

import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.InputStreamResource;

public class CustomBeanFactory {
	static XmlBeanFactory factory = null;
	static {
		try {
			// The path is relative to the working directory. If reading fails, the stack trace is
			// printed, factory stays null and getBean throws NullPointerException.
			InputStream is = new FileInputStream("webroot/WEB-INF/classes/applicationContext.xml");
			factory = new XmlBeanFactory(new InputStreamResource(is));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Object getBean(String beanName) {
		return factory.getBean(beanName);
	}
	
	
	public static void main(String[] args) {
		try {
			new FileInputStream("applicationContext.xml");
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
}
