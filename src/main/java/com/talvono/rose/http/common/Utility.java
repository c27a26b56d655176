/*
 * Static helpers that return the JVM working directory and the platform file separator for
 * building file paths.
 */
package com.talvono.rose.http.common;

import java.io.File;

public class Utility {

    /**
     * 当前工作目录
     * @return user.dir
     */
    public static String getUserDir() {
        return System.getProperty("user.dir");
    }

    /**
     * 文件分隔符
     * @return String
     */
    public static String getFileSeparator() {
        return File.separator;
    }
}
