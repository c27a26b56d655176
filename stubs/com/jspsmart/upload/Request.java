/*
 * Stand-in for the jspSmartUpload component, which no package registry serves: the form fields
 * of a multipart request.
 */
package com.jspsmart.upload;

import java.util.HashMap;

public class Request {
    private HashMap values = new HashMap();

    void put(String name, String value) {
        if (!values.containsKey(name))
            values.put(name, value);
    }

    /** The first value of the field, or null when the form has none. */
    public String getParameter(String name) {
        return (String) values.get(name);
    }
}
