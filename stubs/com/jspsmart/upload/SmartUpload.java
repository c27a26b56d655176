/*
 * Stand-in for the jspSmartUpload component, which no package registry serves: a small working
 * replacement holding only what the upload servlets call. It parses the multipart request with
 * commons-fileupload.
 */
package com.jspsmart.upload;

import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class SmartUpload {
    private HttpServletRequest request;

    private Request fields = new Request();

    private Files files = new Files();

    public void initialize(ServletConfig config, HttpServletRequest request,
            HttpServletResponse response) {
        this.request = request;
    }

    /** Reads the form fields into getRequest() and the files, in form order, into getFiles(). */
    public void upload() throws Exception {
        String encoding = request.getCharacterEncoding();
        Iterator it = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request)
                .iterator();
        while (it.hasNext()) {
            FileItem item = (FileItem) it.next();
            if (!item.isFormField())
                files.add(new File(item));
            else if (encoding == null)
                fields.put(item.getFieldName(), item.getString());
            else
                fields.put(item.getFieldName(), item.getString(encoding));
        }
    }

    public Request getRequest() {
        return fields;
    }

    public Files getFiles() {
        return files;
    }
}
