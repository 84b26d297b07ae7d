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

    /**
     * The element of that ID inside a section element, or null.
     */
    public static ReportElement getElement(SectionElement sectionElement, String id) {
        return sectionElement.getElement(id);
    }

    /**
     * The pixel rows of a 24-bit DIB, to follow its 40-byte header: the bottom row first, each
     * pixel as blue, green, red, each row padded with zeros to a multiple of 4 bytes. A pixel that
     * is not opaque is blended over the background color.
     */
    public static byte[] getImageBytesRGB(PixelConsumer pixelConsumer, Color color) {
        int w = pixelConsumer.width;
        int h = pixelConsumer.height;
        int rowlen = (w * 3 + 3) / 4 * 4;
        int bg = color.getRGB();
        byte[] bytes = new byte[rowlen * h];
        for (int y = 0; y < h; y++) {
            int off = (h - 1 - y) * rowlen;
            for (int x = 0; x < w; x++) {
                int argb = pixelConsumer.pixels[y * w + x];
                int a = argb >>> 24;
                // shifts 0, 8, 16 take blue, green, red
                for (int s = 0; s <= 16; s += 8) {
                    bytes[off++] = (byte) ((((argb >> s) & 0xff) * a + ((bg >> s) & 0xff) * (255 - a)) / 255);
                }
            }
        }
        return bytes;
    }

    /**
     * The report's page size in inches: its "PageSize" property's paper (Letter when unset or
     * unknown), turned when its "Orientation" property is "Landscape".
     */
    public static Size getPageSize(ReportDoc reportDoc) {
        Size sz = PaperSize.getSize(reportDoc.getProperty("PageSize"));
        if (sz == null) {
            sz = new Size(8.5, 11.0);
        }
        return PaperSize.getOrientation(reportDoc.getProperty("Orientation")) == 0 ? sz.rotate() : sz;
    }

    /**
     * The rows of the first table followed by the body rows of the second (its header rows left
     * out); header, columns and sizes are the first table's, and each row keeps the cells and
     * styles of the table it comes from. A styled first table keeps its style, over the merged
     * rows.
     */
    public static TableImpl merge(final TableImpl first, final TableImpl second) {
        if (first instanceof com.ralvovan.style.TableStyle) {
            com.ralvovan.style.TableStyle style = (com.ralvovan.style.TableStyle) first;
            style.setTable(merge(style.getTable(), second));
            return style;
        }
        first.moreRows(Integer.MAX_VALUE);
        second.moreRows(Integer.MAX_VALUE);
        final int firstRows = first.getRowCount();
        final int skip = second.getHeaderRowCount();
        return new com.ralvovan.impl.AbstractTableImpl() {
            private TableImpl at(int r) {
                return (r < firstRows) ? first : second;
            }
            private int row(int r) {
                return (r < firstRows) ? r : r - firstRows + skip;
            }
            public int getRowCount() {
                return firstRows + second.getRowCount() - skip;
            }
            public boolean moreRows(int r) {
                return r < getRowCount();
            }
            public int getColCount() {
                return first.getColCount();
            }
            public int getHeaderRowCount() {
                return first.getHeaderRowCount();
            }
            public int getHeaderColCount() {
                return first.getHeaderColCount();
            }
            public int getTrailerRowCount() {
                return second.getTrailerRowCount();
            }
            public int getTrailerColCount() {
                return first.getTrailerColCount();
            }
            public int getColWidth(int c) {
                return first.getColWidth(c);
            }
            public int getRowHeight(int r) {
                return at(r).getRowHeight(row(r));
            }
            public Object getObject(int r, int c) {
                return at(r).getObject(row(r), c);
            }
            public java.awt.Color getRowBorderColor(int r, int c) {
                return at(r).getRowBorderColor(row(r), c);
            }
            public java.awt.Color getColBorderColor(int r, int c) {
                return at(r).getColBorderColor(row(r), c);
            }
            public int getRowBorder(int r, int c) {
                return at(r).getRowBorder(row(r), c);
            }
            public int getColBorder(int r, int c) {
                return at(r).getColBorder(row(r), c);
            }
            public java.awt.Insets getInsets(int r, int c) {
                return at(r).getInsets(row(r), c);
            }
            public java.awt.Dimension getSpan(int r, int c) {
                return at(r).getSpan(row(r), c);
            }
            public int getAlignment(int r, int c) {
                return at(r).getAlignment(row(r), c);
            }
            public java.awt.Font getFont(int r, int c) {
                return at(r).getFont(row(r), c);
            }
            public boolean isLineWrap(int r, int c) {
                return at(r).isLineWrap(row(r), c);
            }
            public Color getForeground(int r, int c) {
                return at(r).getForeground(row(r), c);
            }
            public Color getBackground(int r, int c) {
                return at(r).getBackground(row(r), c);
            }
        };
    }

    /**
     * Of two line styles meeting in one place, the wider line; the first on equal widths.
     */
    public static int mergeLineStyle(int style1, int style2) {
        return (com.ralvovan.Common.getLineWidth(style2) > com.ralvovan.Common.getLineWidth(style1)) ? style2 : style1;
    }

    public static String numbering(String s) {
        // Each line of the text prefixed with its number, for error messages that show a script.
        String[] lines = s.split("\n", -1);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) buf.append('\n');
            buf.append(i + 1).append(": ").append(lines[i]);
        }
        return buf.toString();
    }
}
