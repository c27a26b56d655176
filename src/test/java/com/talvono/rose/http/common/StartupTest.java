package com.talvono.rose.http.common;

import static org.junit.Assert.assertEquals;

import com.talvono.rose.WebRoot;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartupTest {
    @BeforeClass
    public static void start() {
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
    public void initSysConfigReadsTheSameFilesUnderItsRoots() {
        assertEquals(new File("webroot").getAbsolutePath(), InitSysConfig.getWebRoot());
        assertEquals("product", InitSysConfig.getApp().get("/config/FileUpload/img/FileName", ""));
        assertEquals("文件上传成功", InitSysConfig.getResource().get("/result/success/fileLoad", ""));
        assertEquals("dflt", InitSysConfig.getApp().get("/config/FileUpload/none/FileName", "dflt"));
    }
}
