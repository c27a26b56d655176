/*
 * Stand-in for the jspSmartUpload component, which no package registry serves: one file of a
 * multipart request.
 */
package com.jspsmart.upload;

import org.apache.commons.fileupload.FileItem;

public class File {
    private FileItem item;

    File(FileItem item) {
        this.item = item;
    }

    /** True when the form's file field was left empty. */
    public boolean isMissing() {
        return getFileName().length() == 0;
    }

    public long getSize() {
        return item.getSize();
    }

    /** The name the client gave, without its folders. */
    public String getFileName() {
        String name = item.getName() == null ? "" : item.getName();
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    /** The extension without its dot, or "" when the name has none. */
    public String getFileExt() {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** Writes the bytes to path; the servlets pass 2, which names a physical path. */
    public void saveAs(String path, int option) throws Exception {
        item.write(new java.io.File(path));
    }
}
