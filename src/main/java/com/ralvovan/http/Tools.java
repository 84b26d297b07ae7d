package com.ralvovan.http;

import javax.servlet.http.HttpServletRequest;

/**
 * Static HTTP helpers of the report servlets.
 */
public class Tools {

    /**
     * The content type of a file, from its extension (the text after the last dot); any
     * extension not listed gives the binary type.
     */
    public static String getContentType(String postfix) {
        if (postfix.equalsIgnoreCase("css")) {
            return "text/css";
        } else if (postfix.equalsIgnoreCase("js")) {
            return "application/javascript";
        } else if (postfix.equalsIgnoreCase("gif")) {
            return "image/gif";
        } else if (postfix.equalsIgnoreCase("png")) {
            return "image/png";
        } else if (postfix.equalsIgnoreCase("jpg")) {
            return "image/jpeg";
        } else if (postfix.equalsIgnoreCase("html")) {
            return "text/html";
        } else if (postfix.equalsIgnoreCase("txt")) {
            return "text/plain";
        }
        return "application/octet-stream";
    }

    /**
     * The value of a request parameter, or the default when the request has none; never null
     * (a null default gives "").
     */
    public static String getParameter(HttpServletRequest request, String name, String def) {
        String value = request.getParameter(name);
        if (value == null) {
            value = def;
        }
        return value == null ? "" : value;
    }
}
