/*
 * Receives one file from a multipart form with SmartUpload, checks it against limits set for each
 * upload type, and saves it under the web root's upload folder. The uploadAction form field
 * selects the config block /config/FileUpload/<action>, which gives the maximum size, the allowed
 * extensions, the target subfolder and the page to return to. A failed check throws
 * SystemException, whose type and code go into a Result; any other exception becomes
 * upload/fileError. In every case the Result is stored on the request and the request is forwarded
 * to /public/result.jsp.
 */
package com.talvono.rose.http;

import com.talvono.rose.http.common.InitSysConfig;
import com.talvono.rose.http.common.Result;
import com.talvono.rose.http.common.Tools;
import com.talvono.rose.lang.SystemException;
import com.jspsmart.upload.File;
import com.jspsmart.upload.SmartUpload;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 文件上传类
 */

public class UploadFileServlet extends HttpServlet
{
    private static final String CONTENT_TYPE = "text/html; charset=GBK";

    public void init() throws ServletException
    {
    	
    }

    /**
     * 文件上传
     * @param HttpServletRequest, HttpServletResponse
     * HttpServletRequest request要接收的参数：uploadAction：文件上传方式
     */
    protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws ServletException,
            IOException
    {
        Tools.setNoCatch(response);
        response.setContentType(CONTENT_TYPE);
        Result result = new Result();
        SmartUpload mySmartUpload = null;
        // This default back page is kept if an exception occurs before the config lookup replaces
        // it.
        String BackFile = "index.jsp";
        try{
            mySmartUpload = new SmartUpload();
            System.out.println(">>>"+this.getServletConfig());
            // upload() parses the multipart body, and SmartUpload's own request object holds the
            // form fields only after it has run, so the order here matters.
            mySmartUpload.initialize(this.getServletConfig(), request, response);
            mySmartUpload.upload();
            String action = mySmartUpload.getRequest().getParameter("uploadAction");
            // A MaxFileSize value that is not a number makes Long.parseLong throw, and the generic
            // catch reports that as fileError.
            String fs = InitSysConfig.getApp().get("/config/FileUpload/" + action
                    + "/MaxFileSize", "100000");
            String ff = InitSysConfig.getApp().get("/config/FileUpload/" + action
                    + "/AllowedFilesList", "");
            String fname = InitSysConfig.getApp().get("/config/FileUpload/" + action
                    + "/FileName", "aaa");
            BackFile = InitSysConfig.getApp().get("/config/FileUpload/" + action
                    + "/BackFile", "aaa");
            // Only the first file in the form is handled; any other files are ignored.
            File myFile = mySmartUpload.getFiles().getFile(0);
            // 空文件则报错
            if (myFile.isMissing() || myFile.getSize() == 0)
            {

                throw new SystemException("upload", "fileMinSizeError");
            }
            if (myFile.getSize() > Long.parseLong(fs))
            {

                throw new SystemException("upload", "fileMaxSizeError");
            }
            // An empty list allows any extension; otherwise the uppercased extension must appear
            // somewhere in the uppercased list text, for example "jpg" within "GIF,JPG".
            if (!"".equals(ff)
                    && ff.toUpperCase().indexOf(
                            myFile.getFileExt().toUpperCase()) == -1)
            {

                throw new SystemException("upload", "fileExtError");
            }
            String webroot = InitSysConfig.getWebRoot() + "/upload/";

            //目录不存在则创建
            java.io.File f1 = new java.io
                    .File(webroot + fname);
            // mkdirs also runs when the directory already exists, and then it simply returns
            // false.
            if (!f1.isFile())
                f1.mkdirs();

            //开始保存（按物理路径）
            myFile
                    .saveAs(
                            webroot
                            + fname
                            + "/"
                            + System
                                    .currentTimeMillis()
                            + myFile.getFileName(),
                            2);
            // Success is recorded only after saveAs returns. The saved name is the current time in
            // milliseconds followed by the original name, so uploads with the same name do not
            // collide unless they happen in the same millisecond.
            result.setResultType("success");
            result.setResultCode("fileLoad");
        }
        catch (SystemException e)
        {
        	result.setResultCode(e.getErrCode());
        	result.setResultType(e.getErrType());
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	result.setResultType("upload");
        	result.setResultCode("fileError");
        }
        finally{
            // Set in finally so that the Result and back page reach the JSP on both success and
            // failure.
            result.setBackPage(BackFile);
            request.setAttribute("result", result);
        }
        final RequestDispatcher rdp = request.getRequestDispatcher("/public/result.jsp");
        rdp.forward(request, response);
    }
}
