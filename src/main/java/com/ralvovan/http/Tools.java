package com.ralvovan.http;

import javax.servlet.http.HttpServletRequest;

/**
 * Static HTTP helpers: getParameter(request, name, default), getContentType(postfix).
 */
public class Tools {

    public static String getContentType(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: Tools.getContentType: Static HTTP helpers");
    }

    public static String getParameter(HttpServletRequest httpServletRequest, String s, String s2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Tools.getParameter: Static HTTP helpers");
    }
}
