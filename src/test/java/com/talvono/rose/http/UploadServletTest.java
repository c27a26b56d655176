/*
 * Exercises UploadFileServlet and UploadImgServlet end to end with hand-built multipart bodies.
 * Each test posts through post, which asserts the forward to the result page and returns the
 * type/code pair of the Result, then checks the files left under webroot/upload. A name unique to
 * each test instance keeps uploads apart, and removeUploads deletes whatever carries that name
 * after every test.
 */
package com.talvono.rose.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talvono.rose.WebRoot;
import com.talvono.rose.http.common.Result;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

public class UploadServletTest {
    /**
     * Built once, after WebRoot.start has loaded the settings the servlets read, and shared by
     * every test.
     */
    private static MockServletConfig config;

    @BeforeClass
    public static void start() throws Exception {
        config = new MockServletConfig(WebRoot.start());
    }

    /**
     * nanoTime makes the product codes and file names unique per instance, so cleanup and the
     * exists check do not meet files from other tests.
     */
    private final String name = "rose" + System.nanoTime();

    /**
     * The image servlet stores files under upload/product/<productCode>, where the tests read them
     * back.
     */
    private final File productDir = new File("webroot/upload/product/" + name);

    @After
    public void removeUploads() {
        // The stored file name may carry more than the sent name, so cleanup matches with
        // contains; the null check covers a folder that does not exist.
        File[] files = new File("webroot/upload/file").listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            if (files[i].getName().contains(name))
                files[i].delete();
        // The file is deleted before its folder, because delete fails on a non-empty directory.
        new File(productDir, name + ".png").delete();
        productDir.delete();
    }

    /** Posts one file as the upload forms of index.jsp do; returns the result code. */
    private String post(HttpServlet servlet, String code, String fileName, byte[] data) throws Exception {
        // The uploadAction field carries file or img to match the servlet under test.
        String action = servlet instanceof UploadFileServlet ? "file" : "img";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Each part opens with the boundary b that the content type declares; headers are encoded
        // in GBK, the request encoding, while the file bytes are written raw.
        String part = "--b\r\nContent-Disposition: form-data; name=\"";
        body.write((part + "uploadAction\"\r\n\r\n" + action + "\r\n" + part + "productCode\"\r\n\r\n"
                + code + "\r\n" + part + "file\"; filename=\""
                + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("GBK"));
        body.write(data);
        body.write("\r\n--b--\r\n".getBytes("GBK"));
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/upload");
        request.setContentType("multipart/form-data; boundary=b");
        request.setCharacterEncoding("GBK");
        request.setContent(body.toByteArray());
        MockHttpServletResponse response = new MockHttpServletResponse();
        // init runs on every call because each call gets a new servlet.
        servlet.init(config);
        if (servlet instanceof UploadFileServlet)
            ((UploadFileServlet) servlet).doPost(request, response);
        else
            ((UploadImgServlet) servlet).doPost(request, response);
        // Success and refusal both forward to the same page, so only the Result tells them apart.
        assertEquals("/public/result.jsp", response.getForwardedUrl());
        Result result = (Result) request.getAttribute("result");
        // For example success/fileLoad or upload/fileExtError.
        return result.getResultType() + "/" + result.getResultCode();
    }

    @Test
    public void fileUploadSavesUnderItsSettings() throws Exception {
        byte[] data = "hello".getBytes("UTF-8");
        assertEquals("success/fileLoad", post(new UploadFileServlet(), name, name + ".txt", data));
        File[] saved = new File("webroot/upload/file").listFiles();
        int found = 0;
        // The match uses endsWith because the stored name may carry a prefix, and exactly one file
        // must match.
        for (int i = 0; i < saved.length; i++)
            if (saved[i].getName().endsWith(name + ".txt")) {
                assertArrayEquals(data, Files.readAllBytes(saved[i].toPath()));
                found++;
            }
        assertEquals(1, found);
    }

    @Test
    public void fileUploadRefusesEmptyLargeAndForeignFiles() throws Exception {
        // Zero bytes and 100001 bytes are refused by size, and .exe by extension, each with its
        // own code.
        assertEquals("upload/fileMinSizeError", post(new UploadFileServlet(), name, name + ".txt", new byte[0]));
        assertEquals("upload/fileMaxSizeError", post(new UploadFileServlet(), name, name + ".txt", new byte[100001]));
        assertEquals("upload/fileExtError", post(new UploadFileServlet(), name, name + ".exe", new byte[1]));
    }

    @Test
    public void imageUploadSavesAPngInTheProductFolderOnce() throws Exception {
        // Four bytes that are stored and read back byte for byte.
        byte[] data = { (byte) 0x89, 'P', 'N', 'G' };
        assertEquals("success/fileLoad", post(new UploadImgServlet(), name, name + ".png", data));
        assertArrayEquals(data, Files.readAllBytes(new File(productDir, name + ".png").toPath()));
        // A second post with the same product code and name is refused with fileExistError.
        assertEquals("upload/fileExistError", post(new UploadImgServlet(), name, name + ".png", data));
    }

    @Test
    public void imageUploadRefusesBadFilesAndAFolderOutsideItsOwn() throws Exception {
        assertEquals("upload/fileMinSizeError", post(new UploadImgServlet(), name, name + ".png", new byte[0]));
        assertEquals("upload/fileMaxSizeError", post(new UploadImgServlet(), name, name + ".png", new byte[100001]));
        assertEquals("upload/fileExtError", post(new UploadImgServlet(), name, name + ".gif", new byte[1]));
        // A product code of ../x would point outside upload/product; it is refused, and the next
        // line checks that no folder was made beside it.
        assertEquals("upload/fileError", post(new UploadImgServlet(), "../x", name + ".png", new byte[1]));
        assertFalse(new File("webroot/upload/x").exists());
    }
}
