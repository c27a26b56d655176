/*
 * Logs a unique marker through LogFactory and checks that it appears in logs/rose.log. The logger
 * must therefore append to that file, and the entry must reach the file before the test reads it.
 */
package com.talvono.rose.log;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LogFactoryTest {
    @Test
    public void getLogWritesThroughConfigLog4jXml() throws Exception {
        String mark = "log mark " + System.nanoTime();
        LogFactory.getLog(LogFactoryTest.class).info(mark);
        String log = new String(Files.readAllBytes(new File("logs/rose.log").toPath()), "UTF-8");
        assertTrue(log.contains(mark));
    }
}
