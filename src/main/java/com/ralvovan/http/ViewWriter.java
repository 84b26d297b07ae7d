package com.ralvovan.http;

import com.ralvovan.ReportPage;
import com.ralvovan.forms.HTMLWriter;

import java.awt.Image;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Writes one page of the view: its images go into the servlets' shared store and are fetched
 * back with op=Image, its resources with op=Resource.
 */
class ViewWriter extends HTMLWriter {

    private static int imageCount = 0;

    ViewWriter(ReportPage page, int pn) {
        super(page, pn);
    }

    /**
     * Stores the image as PNG under a new name and returns the name.
     */
    protected String writeImage(Image image) {
        String name;
        synchronized (ViewWriter.class) {
            imageCount++;
            name = new StringBuffer().append("image").append(imageCount).append("@").append(System.currentTimeMillis()).toString();
        }
        ServletEngine.memoryResource.put(name, encodePNG(image));
        return name;
    }

    protected String getImageURI(String id) {
        return new StringBuffer().append("?op=Image&name=").append(encode(id)).toString();
    }

    protected String getResourceURI(String name) {
        return new StringBuffer().append("?op=Resource&name=").append(encode(name)).toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
}
