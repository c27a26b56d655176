/*
 * Stand-in for the jspSmartUpload component, which no package registry serves: the files of a
 * multipart request, in form order.
 */
package com.jspsmart.upload;

import java.util.ArrayList;

public class Files {
    private ArrayList files = new ArrayList();

    void add(File file) {
        files.add(file);
    }

    public File getFile(int index) {
        return (File) files.get(index);
    }
}
