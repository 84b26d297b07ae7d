package com.ralvovan.forms;

import com.ralvovan.Hyperlink2;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.SectionElement;
import com.ralvovan.Size;
import com.ralvovan.TableImpl;
import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

/**
 * Static helpers of forms: element lookup, table merge, column lookup, hyperlink URLs, equals(String,String), page size, image bytes, numbering, line-style merge.
 */
public class Util {

    /**
     * The URL of a resolved link: its target, followed by each parameter as name=value,
     * URL-encoded, after '?' (or '&' when the target already holds a query).
     */
    public static String createURL(Hyperlink2.Ref ref) {
        StringBuffer url = new StringBuffer(ref.getLink());
        char sep = (ref.getLink().indexOf('?') >= 0) ? '&' : '?';
        Enumeration names = ref.getParameterNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            url.append(sep).append(encode(name)).append('=').append(encode(ref.getParameter(name)));
            sep = '&';
        }
        return url.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Whether two strings are equal, two nulls included.
     */
    public static boolean equals(String a, String b) {
        return (a == null) ? b == null : a.equals(b);
    }

    /**
     * The index of the column whose header cell (the first row) holds the name, or -1.
     */
    public static int findColumn(TableImpl table, String name) {
        if (name == null || !table.moreRows(0)) {
            return -1;
        }
        for (int i = 0; i < table.getColCount(); i++) {
            Object hdr = table.getObject(0, i);
            if (hdr != null && name.equals(hdr.toString())) {
                return i;
            }
        }
        return -1;
    }

    public static ReportElement getElement(SectionElement sectionElement, String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: Util.getElement: Static helpers of forms");
    }

    public static byte[] getImageBytesRGB(PixelConsumer pixelConsumer, Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: Util.getImageBytesRGB: Static helpers of forms");
    }

    public static Size getPageSize(ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: Util.getPageSize: Static helpers of forms");
    }

    public static TableImpl merge(TableImpl tableImpl, TableImpl tableImpl2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Util.merge: Static helpers of forms");
    }

    public static int mergeLineStyle(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Util.mergeLineStyle: Static helpers of forms");
    }

    public static String numbering(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: Util.numbering: Static helpers of forms");
    }
}
