/*
 * Verifies what the two start-up initializers load from webroot. InitBean exposes the absolute web
 * root, the port, and the app and resource files, with paths that start at root elements different
 * from those of InitSysConfig, which reads the same files. InitBean fails on a context that lacks
 * the server config.
 */
package com.talvono.rose.http.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvono.rose.WebRoot;

import java.io.File;
import java.io.FileNotFoundException;

import javax.servlet.ServletException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class StartupTest {
    @BeforeClass
    public static void start() throws Exception {
        WebRoot.start();
    }

    @Test
    public void initBeanReadsPortsAndBothFiles() {
        assertEquals(new File("webroot").getAbsolutePath(), InitBean.getWebRoot());
        assertEquals("8080", InitBean.getHttpPort());
        assertEquals("doingid", InitBean.getApp().get("/WebServer/action/sign", "x"));
        assertEquals("jdbc/rose", InitBean.getApp().get("/WebServer/database/config/datasource", ""));
        assertEquals("文件上传成功", InitBean.getResource().get("/v/result/success/fileLoad", ""));
    }

    @Test
    public void initBeanFailsWithoutTheServerConfig() throws Exception {
        MockServletContext context = new MockServletContext("file:src/main");
        context.setServletContextName("/");
        try {
            new InitBean().init(new MockServletConfig(context));
            fail();
        } catch (ServletException e) {
            // src/main holds no server config, so init wraps the FileNotFoundException in a
            // ServletException.
            assertTrue(e.getCause() instanceof FileNotFoundException);
        } finally {
            // Restarts from webroot so the static settings that other tests read are restored
            // after the failed init.
            WebRoot.start();
        }
    }

    @Test
    public void initSysConfigReadsTheSameFilesUnderItsRoots() {
        assertEquals(new File("webroot").getAbsolutePath(), InitSysConfig.getWebRoot());
        assertEquals("product", InitSysConfig.getApp().get("/config/FileUpload/img/FileName", ""));
        assertEquals("文件上传成功", InitSysConfig.getResource().get("/result/success/fileLoad", ""));
        // A path that does not exist returns the given default.
        assertEquals("dflt", InitSysConfig.getApp().get("/config/FileUpload/none/FileName", "dflt"));
    }
}
