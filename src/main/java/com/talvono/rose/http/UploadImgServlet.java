/*
 * Receives one image through SmartUpload and saves it, under a png name, in a subfolder chosen by
 * a form field below the upload folder set for the given upload type. The config entry
 * ChildFileName names the form field that carries the subfolder. That field's value (chFile)
 * becomes the subfolder and is also added to the back page as productCode. Size and extension
 * checks work as in the general file upload. isWithin compares canonical paths so that both the
 * directory and the final file stay inside webroot/upload/<FileName>. An existing file of the same
 * name is refused, and every outcome is forwarded to /public/result.jsp inside a Result.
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
 * 图片上传类
 */

public class UploadImgServlet extends HttpServlet
{
    private static final String CONTENT_TYPE = "text/html; charset=GBK";

    /**
     * 上传图片
     * @param HttpServletRequest, HttpServletResponse
     * HttpServletRequest request要接收的参数：uploadAction：上传配置的键值，通过一个键值就能实现该项目中的配置
     * 					子目录参数：参数名由配置ChildFileName指定（放置文件的二级目录）
     * @return void
     */
    protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws ServletException,
            IOException
    {
        Tools.setNoCatch(response);
        response.setContentType(CONTENT_TYPE);
        Result result = new Result();
        SmartUpload mySmartUpload = null;
        String BackFile = "index.jsp";
        try{
            mySmartUpload = new SmartUpload();
            mySmartUpload.initialize(this.getServletConfig(), request, response);
            mySmartUpload.upload();
            String action = mySmartUpload.getRequest().getParameter("uploadAction");
            // Two steps: the config gives a field name (default "aaa"), and the next line reads
            // that field's value from the form.
            String chFile = InitSysConfig.getApp().get("/config/FileUpload/" + action
                    + "/ChildFileName", "aaa");
            chFile = mySmartUpload.getRequest().getParameter(chFile);
            String fs = InitSysConfig.getApp().get("/config/FileUpload/" + action
                    + "/MaxFileSize", "100000");
            String ff = InitSysConfig.getApp().get("/config/FileUpload/" + action
                    + "/AllowedFilesList", "");
            String fname = InitSysConfig.getApp().get("/config/FileUpload/" + action
                    + "/FileName", "aaa");
            BackFile = InitSysConfig.getApp().get("/config/FileUpload/" + action
                    + "/BackFile", "aaa");
            // Example: BackFile "img.jsp" with chFile "P01" gives "img.jsp?productCode=P01"; the
            // value is appended without URL encoding.
            BackFile = BackFile+"?productCode="+chFile;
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
            if (!"".equals(ff)
                    && ff.toUpperCase().indexOf(
                            myFile.getFileExt().toUpperCase()) == -1)
            {

                throw new SystemException("upload", "fileExtError");
            }
            String webroot = InitSysConfig.getWebRoot() + "/upload/";

            //目录不存在则创建
            java.io.File f1 = new java.io.File(webroot+ fname+"/"+chFile);
            java.io.File baseDir = new java.io.File(webroot + fname);
            // Checked before mkdirs, so a chFile that resolves outside the base folder through
            // ".." or separators creates no directory.
            if (!isWithin(baseDir, f1))
                throw new SystemException("upload", "fileError");
            if (!f1.isFile())
                f1.mkdirs();
            // Example: "photo.jpg" with extension "jpg" keeps "photo." and adds "png", giving
            // "photo.png"; only the name changes, and the uploaded bytes are saved as they are.
            String fn =  myFile.getFileName().substring(0,myFile.getFileName().indexOf(myFile.getFileExt()))+"png";
            //如果保存的文件名字存在，则不保存
            java.io.File f2 = new java.io.File(webroot+ fname+"/"+chFile+"/"+fn);
            // Checked separately because fn comes from the uploaded file name.
            if (!isWithin(baseDir, f2))
                throw new SystemException("upload", "fileError");
            // The existing file is refused rather than replaced, since this name has no timestamp
            // prefix to keep it unique.
            if (f2.isFile())
                throw new SystemException("upload", "fileExistError");
            //开始保存（按物理路径）
            myFile.saveAs(webroot+ fname+"/"+chFile+"/"+fn, 2);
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
            result.setBackPage(BackFile);
            request.setAttribute("result", result);
        }
        final RequestDispatcher rdp = request.getRequestDispatcher("/public/result.jsp");
        rdp.forward(request, response);
    }

    /**
     * 判断目标路径是否位于基础目录之内
     */
    private static boolean isWithin(java.io.File base, java.io.File target)
            throws IOException
    {
        // getCanonicalPath resolves ".." and symbolic links, so the comparison uses real
        // locations; its IOException ends in doPost's generic catch as fileError.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The separator suffix stops a sibling such as ".../imgs2" from counting as inside
        // ".../imgs"; the equality case accepts the base itself, as when chFile is empty.
        return targetPath.equals(basePath)
                || targetPath.startsWith(basePath + java.io.File.separator);
    }
}
