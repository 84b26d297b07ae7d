package com.ralvovan;

import com.ralvovan.forms.Bounds;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.io.InputStream;
import java.text.Format;
import java.util.Date;
import java.util.Vector;

/**
 * Static graphics/text utility hub: font metrics, string width/height, line styles (getLineWidth, drawHLine/VLine), text layout (processText/paintText), images (create/get/wait), format codecs, compare(), file lock/unlock, print(report).
 */
public class Common {

    /* names locked by lock, until unlock */
    private static Vector locks = new Vector();

    public static Bounds alignCell(Bounds bounds, Size size, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.alignCell: Static graphics/text utility hub");
    }

    public static void clipRect(Graphics graphics, Bounds bounds) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.clipRect: Static graphics/text utility hub");
    }

    /**
     * Orders two values: the same object (null included) compares equal, null comes first,
     * numbers compare by value, dates by time, other values of one Comparable class by
     * compareTo, and anything else by its string form.
     */
    public static int compare(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    public static Image createImage(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.createImage: Static graphics/text utility hub");
    }

    public static void drawHLine(Graphics graphics, float f, float f2, float f3, int n, int n2, int n3) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.drawHLine: Static graphics/text utility hub");
    }

    public static void drawImage(Graphics graphics, Image image, float f, float f2, float f3, float f4, ImageObserver imageObserver) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.drawImage: Static graphics/text utility hub");
    }

    public static void drawLine(Graphics graphics, int n, int n2, int n3, int n4) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.drawLine: Static graphics/text utility hub");
    }

    public static void drawString(Graphics graphics, String s, float f, float f2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.drawString: Static graphics/text utility hub");
    }

    public static void drawVLine(Graphics graphics, float f, float f2, float f3, int n, int n2, int n3) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.drawVLine: Static graphics/text utility hub");
    }

    public static void fillRect(Graphics graphics, float f, float f2, float f3, float f4) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.fillRect: Static graphics/text utility hub");
    }

    public static FontMetrics getFontMetrics(Font font) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.getFontMetrics: Static graphics/text utility hub");
    }

    public static Format getFormat(String s, String s2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.getFormat: Static graphics/text utility hub");
    }

    public static String getFormatPattern(Format format) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.getFormatPattern: Static graphics/text utility hub");
    }

    public static String getFormatType(Format format) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.getFormatType: Static graphics/text utility hub");
    }

    public static float getHeight(Font font, FontMetrics fontMetrics) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.getHeight: Static graphics/text utility hub");
    }

    public static Image getImage(InputStream inputStream) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.getImage: Static graphics/text utility hub");
    }

    public static Image getImage(Object obj, String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.getImage: Static graphics/text utility hub");
    }

    public static float getLineAdjustment(Graphics graphics) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.getLineAdjustment: Static graphics/text utility hub");
    }

    public static float getLineWidth(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.getLineWidth: Static graphics/text utility hub");
    }

    /**
     * Takes the lock of a name (a file name), waiting while another caller holds it.
     */
    public static void lock(String name) {
        synchronized (locks) {
            while (locks.contains(name)) {
                try {
                    locks.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            locks.addElement(name);
        }
    }

    public static void paint(Graphics graphics, float f, float f2, float f3, float f4, Painter painter, int n, int n2, float f5, float f6, float f7, float f8, Color color, Color color2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.paint: Static graphics/text utility hub");
    }

    public static void paintText(Graphics graphics, String s, Bounds bounds, int n, boolean b, boolean b2, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.paintText: Static graphics/text utility hub");
    }

    public static void paintText(Graphics graphics, String s, Vector vector, Bounds bounds, Bounds bounds2, boolean b, Vector vector2, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.paintText: Static graphics/text utility hub");
    }

    public static float preProcessTextAlign(String s, Font font) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.preProcessTextAlign: Static graphics/text utility hub");
    }

    public static void print(ReportDoc reportDoc, Object obj, Object obj2, Object obj3) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.print: Static graphics/text utility hub");
    }

    public static Vector processText(String s, Bounds bounds, int n, boolean b, Font font, Bounds bounds2, Vector vector, int n2, FontMetrics fontMetrics, float f) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.processText: Static graphics/text utility hub");
    }

    public static float round(float f) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.round: Static graphics/text utility hub");
    }

    public static float stringWidth(String s, Font font) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.stringWidth: Static graphics/text utility hub");
    }

    public static float stringWidth(String s, Font font, FontMetrics fontMetrics) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.stringWidth: Static graphics/text utility hub");
    }

    /**
     * Releases the lock of a name taken by lock.
     */
    public static void unlock(String name) {
        synchronized (locks) {
            locks.removeElement(name);
            locks.notifyAll();
        }
    }

    public static void waitForImage(Image image) {
        throw new UnsupportedOperationException("NOT WRITTEN: Common.waitForImage: Static graphics/text utility hub");
    }
}
