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

    /**
     * A box of the given size placed in the bounds by the alignment bits (2 centre, 4 or 0x80
     * right, else left; 16 middle, 32 bottom, else top), cut to the bounds where it is larger.
     */
    public static Bounds alignCell(Bounds bounds, Size size, int align) {
        float w = Math.min(size.width, bounds.width);
        float h = Math.min(size.height, bounds.height);
        float x = bounds.x;
        float y = bounds.y;
        if ((align & 2) != 0) {
            x += (bounds.width - w) / 2;
        }
        else if ((align & (4 | 0x80)) != 0) {
            x += bounds.width - w;
        }
        if ((align & 16) != 0) {
            y += (bounds.height - h) / 2;
        }
        else if ((align & 32) != 0) {
            y += bounds.height - h;
        }
        return new Bounds(x, y, w, h);
    }

    /**
     * Narrows the clip to the bounds, widened to whole pixels.
     */
    public static void clipRect(Graphics graphics, Bounds bounds) {
        int x = (int) Math.floor(bounds.x);
        int y = (int) Math.floor(bounds.y);
        graphics.clipRect(x, y, (int) Math.ceil(bounds.x + bounds.width) - x,
            (int) Math.ceil(bounds.y + bounds.height) - y);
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

    /**
     * An off-screen image of width by height pixels (at least 1 by 1) to draw into.
     */
    public static Image createImage(int width, int height) {
        return new java.awt.image.BufferedImage(Math.max(width, 1), Math.max(height, 1), java.awt.image.BufferedImage.TYPE_INT_RGB);
    }

    /**
     * Draws a horizontal line in a line style: its top at y, from x1 to x2, as thick as
     * getLineWidth(style) (at least a pixel). Bits 0xF0 make it dotted or dashed (dashes that many
     * widths long), a 3D style (0x4000 raised, 0x8000 lowered) is drawn light over dark, and a
     * double style (0x2000) three or more wide as two lines. The styles style1 and style2 of the
     * lines met at each end do not change the drawing.
     */
    public static void drawHLine(Graphics graphics, float y, float x1, float x2, int style, int style1, int style2) {
        drawStyledLine(graphics, true, y, x1, x2, style);
    }

    /**
     * Draws the image scaled into the box x, y, w, h, its edges rounded to whole pixels.
     */
    public static void drawImage(Graphics graphics, Image image, float x, float y, float w, float h, ImageObserver imageObserver) {
        int left = Math.round(x);
        int top = Math.round(y);
        graphics.drawImage(image, left, top, Math.round(x + w) - left, Math.round(y + h) - top, imageObserver);
    }

    /**
     * Draws a one-pixel line from x1, y1 to x2, y2 in the current colour.
     */
    public static void drawLine(Graphics graphics, int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    /**
     * Draws a string with its baseline at x, y (fractional on a Graphics2D).
     */
    public static void drawString(Graphics graphics, String s, float x, float y) {
        if (graphics instanceof java.awt.Graphics2D) {
            ((java.awt.Graphics2D) graphics).drawString(s, x, y);
        } else {
            graphics.drawString(s, Math.round(x), Math.round(y));
        }
    }

    /**
     * Draws a vertical line in a line style: its left edge at x, from y1 to y2; styles as
     * drawHLine (a 3D line is light left of dark).
     */
    public static void drawVLine(Graphics graphics, float x, float y1, float y2, int style, int style1, int style2) {
        drawStyledLine(graphics, false, x, y1, y2, style);
    }

    /**
     * Draws a line of a style across (horizontal) or down from "from" to "to", its near edge
     * at pos: the drawing of drawHLine and drawVLine.
     */
    private static void drawStyledLine(Graphics g, boolean hor, float pos, float from, float to, int style) {
        float w = getLineWidth(style);
        if (w <= 0 || to <= from) {
            return;
        }
        int lw = Math.max(1, Math.round(w));
        int a1 = Math.round(from), a2 = Math.round(to), p = Math.round(pos);
        int k = (style >> 4) & 0xF;
        int on = k == 0 ? a2 - a1 : k * lw, off = k == 0 ? 0 : 2 * lw;
        Color c = g.getColor();
        for (int a = a1; a < a2; a += on + off) {
            int len = Math.min(on, a2 - a);
            if ((style & 0xC000) != 0) {
                g.setColor((style & 0x4000) != 0 ? Color.white : Color.gray);
                fillBand(g, hor, a, p, len, (lw + 1) / 2);
                g.setColor((style & 0x4000) != 0 ? Color.gray : Color.white);
                fillBand(g, hor, a, p + (lw + 1) / 2, len, lw / 2);
                g.setColor(c);
            } else if ((style & 0x2000) != 0 && lw >= 3) {
                fillBand(g, hor, a, p, len, lw / 3);
                fillBand(g, hor, a, p + lw - lw / 3, len, lw / 3);
            } else {
                fillBand(g, hor, a, p, len, lw);
            }
        }
    }

    /* Fills len along the line from a, thick across it from p. */
    private static void fillBand(Graphics g, boolean hor, int a, int p, int len, int thick) {
        if (hor) {
            g.fillRect(a, p, len, thick);
        } else {
            g.fillRect(p, a, thick, len);
        }
    }

    /**
     * Fills the box x, y, w, h in the current colour, its edges rounded to whole pixels so that
     * boxes side by side leave no gap.
     */
    public static void fillRect(Graphics graphics, float x, float y, float w, float h) {
        int left = Math.round(x);
        int top = Math.round(y);
        graphics.fillRect(left, top, Math.round(x + w) - left, Math.round(y + h) - top);
    }

    /**
     * The metrics of a font at 72 units per inch, without anti-aliasing or fractional widths,
     * as text is measured for every page.
     */
    public static FontMetrics getFontMetrics(Font font) {
        return java.awt.Toolkit.getDefaultToolkit().getFontMetrics(font);
    }

    /**
     * The format that getFormatType and getFormatPattern describe ("DateFormat" or "DecimalFormat"
     * and its pattern); null for any other type.
     */
    public static Format getFormat(String type, String pattern) {
        return com.ralvovan.forms.TableAttr.getFormat(type, pattern);
    }

    /**
     * The pattern of a date or decimal format, null for other formats.
     */
    public static String getFormatPattern(Format format) {
        if (format instanceof java.text.SimpleDateFormat) {
            return ((java.text.SimpleDateFormat) format).toPattern();
        }
        if (format instanceof java.text.DecimalFormat) {
            return ((java.text.DecimalFormat) format).toPattern();
        }
        return null;
    }

    /**
     * "DateFormat" or "DecimalFormat" (the names getFormat reads), null for other formats.
     */
    public static String getFormatType(Format format) {
        if (format instanceof java.text.SimpleDateFormat) {
            return com.ralvovan.forms.TableAttr.DATE_FORMAT;
        }
        if (format instanceof java.text.DecimalFormat) {
            return com.ralvovan.forms.TableAttr.DECIMAL_FORMAT;
        }
        return null;
    }

    /**
     * The line height of a font: ascent, descent and leading. A null fontMetrics takes the font's.
     */
    public static float getHeight(Font font, FontMetrics fontMetrics) {
        if (fontMetrics == null) {
            fontMetrics = getFontMetrics(font);
        }
        return fontMetrics.getHeight();
    }

    /**
     * Reads an image (PNG, GIF, JPEG, BMP) from a stream.
     *
     * @throws IllegalArgumentException when the stream cannot be read or holds no image.
     */
    public static Image getImage(InputStream inputStream) {
        Image image;
        try {
            image = javax.imageio.ImageIO.read(inputStream);
        } catch (java.io.IOException ex) {
            throw new IllegalArgumentException(ex.toString());
        }
        if (image == null) {
            throw new IllegalArgumentException("not an image");
        }
        return image;
    }

    /**
     * Reads an image resource, looked up relative to the object's class (or the class itself).
     *
     * @return the image, or null when there is no such resource.
     */
    public static Image getImage(Object obj, String s) {
        Class cls = obj instanceof Class ? (Class) obj : obj.getClass();
        java.net.URL url = cls.getResource(s);
        if (url == null) {
            return null;
        }
        try {
            InputStream in = url.openStream();
            try {
                return getImage(in);
            } finally {
                in.close();
            }
        } catch (java.io.IOException ex) {
            throw new IllegalArgumentException(ex.toString());
        }
    }

    /**
     * The shift that puts lines, drawn on whole page units, on whole device pixels: the part of
     * the Graphics's translation below one device pixel, in page units; 0 for a Graphics that is
     * not a Graphics2D or is moved by whole pixels.
     */
    public static float getLineAdjustment(Graphics graphics) {
        if (!(graphics instanceof java.awt.Graphics2D)) {
            return 0;
        }
        java.awt.geom.AffineTransform t = ((java.awt.Graphics2D) graphics).getTransform();
        double ty = t.getTranslateY();
        return (t.getScaleY() == 0) ? 0 : (float) ((Math.rint(ty) - ty) / t.getScaleY());
    }

    /**
     * The width in points of a line style: its low four bits (THIN_LINE 0x1001 is 1, THICK_LINE
     * 0x1003 is 3); ULTRA_THIN_LINE (0x40000) is 0.25 and THIN_THIN_LINE (0x80000) 0.5; 0 for no
     * line.
     */
    public static float getLineWidth(int style) {
        if ((style & 0xF) != 0) {
            return style & 0xF;
        }
        if ((style & 0x40000) != 0) {
            return 0.25f;
        }
        if ((style & 0x80000) != 0) {
            return 0.5f;
        }
        return 0;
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

    /**
     * Paints a painter in the box x, y, width, height: the background colour (bg) when not
     * null, then the painter in the foreground colour (fg, the current one when null) at the
     * size painterW x painterH (its preferred size when it does not scale), moved up and left by
     * shiftX, shiftY (the part of it shown elsewhere), all clipped to the box's first clipW x
     * clipH.
     */
    public static void paint(Graphics graphics, float x, float y, float width, float height, Painter painter, int shiftX, int shiftY, float painterW, float painterH, float clipW, float clipH, Color fg, Color bg) {
        java.awt.Shape clip = graphics.getClip();
        Color old = graphics.getColor();
        clipRect(graphics, new Bounds(x, y, Math.min(width, clipW), Math.min(height, clipH)));
        if (bg != null) {
            graphics.setColor(bg);
            fillRect(graphics, x, y, width, height);
        }
        graphics.setColor((fg != null) ? fg : old);
        int w = Math.round(painterW);
        int h = Math.round(painterH);
        if (!painter.isScalable()) {
            java.awt.Dimension size = painter.getPreferredSize();
            w = size.width;
            h = size.height;
        }
        painter.paint(graphics, Math.round(x) - shiftX, Math.round(y) - shiftY, w, h);
        graphics.setColor(old);
        graphics.setClip(clip);
    }

    /**
     * Paints a text in the graphics' font and colour inside bounds: lines end at newlines and,
     * when wrap, wrap to the width. align is the alignment: H_CENTER 2, H_RIGHT 4 (or 0x80), else
     * left; V_CENTER 16, V_BOTTOM 32, else top. With justify every line but the last of a
     * paragraph is justified to the full width. spacing is the line spacing in points.
     */
    public static void paintText(Graphics graphics, String s, Bounds bounds, int align, boolean wrap, boolean justify, int spacing) {
        if (s == null) {
            return;
        }
        Font font = graphics.getFont();
        FontMetrics fm = getFontMetrics(font);
        float lh = getHeight(font, fm) + spacing;
        Vector lines = new Vector();
        Vector last = new Vector();
        String[] paras = s.split("\n", -1);
        for (int i = 0; i < paras.length; i++) {
            Vector pl = com.ralvovan.forms.TextPainter.breakText(paras[i], font, wrap ? bounds.width : 0);
            for (int j = 0; j < pl.size(); j++) {
                lines.addElement(pl.elementAt(j));
                last.addElement(Boolean.valueOf(j == pl.size() - 1));
            }
        }
        float total = lines.size() * lh - spacing;
        float y = bounds.y;
        if ((align & 16) != 0) {
            y += (bounds.height - total) / 2;
        } else if ((align & 32) != 0) {
            y += bounds.height - total;
        }
        for (int i = 0; i < lines.size(); i++, y += lh) {
            String line = (String) lines.elementAt(i);
            float w = fm.stringWidth(line);
            java.util.StringTokenizer words = new java.util.StringTokenizer(line, " ");
            if (justify && !((Boolean) last.elementAt(i)).booleanValue() && words.countTokens() > 1) {
                int gaps = words.countTokens() - 1;
                float wordsW = w - fm.stringWidth(" ") * (line.length() - line.replace(" ", "").length());
                float gap = (bounds.width - wordsW) / gaps;
                float x = bounds.x;
                while (words.hasMoreTokens()) {
                    String word = words.nextToken();
                    drawString(graphics, word, x, y + fm.getAscent());
                    x += fm.stringWidth(word) + gap;
                }
                continue;
            }
            float x = bounds.x;
            if ((align & 2) != 0) {
                x += (bounds.width - w) / 2;
            } else if ((align & 4) != 0 || (align & 0x80) != 0) {
                x += bounds.width - w;
            }
            drawString(graphics, line, x, y + fm.getAscent());
        }
    }

    /**
     * Draws text laid out by processText in the current font and colour, clipped to the draw
     * area: line k (lines, int[] start and end in s) at textBounds.x plus its offset (offsets,
     * Float), the first line at the top of textBounds, lines apart by the line height plus
     * spacing. With justify, each line but the last of a paragraph is spread over the width of
     * textBounds by widening its spaces.
     */
    public static void paintText(Graphics graphics, String s, Vector lines, Bounds area, Bounds textBounds, boolean justify, Vector offsets, int spacing) {
        java.awt.Shape clip = graphics.getClip();
        clipRect(graphics, area);
        Font font = graphics.getFont();
        FontMetrics fm = getFontMetrics(font);
        float lineH = getHeight(font, fm);
        float y = textBounds.y;
        for (int k = 0; k < lines.size(); k++) {
            int[] range = (int[]) lines.elementAt(k);
            String line = s.substring(range[0], range[1]);
            float x = textBounds.x + ((Float) offsets.elementAt(k)).floatValue();
            boolean last = k == lines.size() - 1
                || s.substring(range[1], ((int[]) lines.elementAt(k + 1))[0]).indexOf('\n') >= 0;
            int gaps = 0;
            for (int i = 0; i < line.length(); i++) {
                if (line.charAt(i) == ' ') {
                    gaps++;
                }
            }
            if (justify && !last && gaps > 0) {
                // The room left on the line is shared by its spaces.
                float extra = (textBounds.x + textBounds.width - x - stringWidth(line, font, fm)) / gaps;
                int from = 0;
                for (int i = 0; i <= line.length(); i++) {
                    if (i == line.length() || line.charAt(i) == ' ') {
                        String word = line.substring(from, i);
                        drawString(graphics, word, x, y + fm.getAscent());
                        x += stringWidth(word + " ", font, fm) + extra;
                        from = i + 1;
                    }
                }
            }
            else {
                drawString(graphics, line, x, y + fm.getAscent());
            }
            y += lineH + spacing;
        }
        graphics.setClip(clip);
    }

    /**
     * The indent of decimal alignment: the width of the text before its decimal point (the
     * whole text when it has none).
     */
    public static float preProcessTextAlign(String s, Font font) {
        int dot = s.indexOf('.');
        return stringWidth((dot < 0) ? s : s.substring(0, dot), font, getFontMetrics(font));
    }

    /**
     * Prints the report on the default print service: the pages are laid out on its default
     * paper, and each goes out in its own orientation on paper of its own size. The other
     * arguments are not used.
     */
    public static void print(ReportDoc reportDoc, Object obj, Object obj2, Object obj3)
        throws java.awt.print.PrinterException {
        java.awt.print.PrinterJob job = java.awt.print.PrinterJob.getPrinterJob();
        java.awt.print.PageFormat paper = job.defaultPage();
        final Vector pages = com.ralvovan.forms.ReportGenerator.generateAll(reportDoc,
            new java.awt.Dimension((int) paper.getWidth(), (int) paper.getHeight()));
        java.awt.print.Printable printable = new java.awt.print.Printable() {
            public int print(Graphics g, java.awt.print.PageFormat pf, int pageIndex) {
                ((ReportPage) pages.elementAt(pageIndex)).print(g);
                return PAGE_EXISTS;
            }
        };
        java.awt.print.Book book = new java.awt.print.Book();
        for (int i = 0; i < pages.size(); i++) {
            java.awt.Dimension d = ((ReportPage) pages.elementAt(i)).getPageDimension();
            java.awt.print.Paper p = new java.awt.print.Paper();
            p.setSize(Math.min(d.width, d.height), Math.max(d.width, d.height));
            // the page is drawn from the paper's corner, as on the PDF printer
            p.setImageableArea(0, 0, p.getWidth(), p.getHeight());
            java.awt.print.PageFormat pf = new java.awt.print.PageFormat();
            pf.setPaper(p);
            pf.setOrientation(d.width > d.height ? java.awt.print.PageFormat.LANDSCAPE
                : java.awt.print.PageFormat.PORTRAIT);
            book.append(printable, pf);
        }
        job.setPageable(book);
        job.print();
    }

    /**
     * Lays text out in the bounds: a line per paragraph (ended by '\n'), and with wrapping (wrap)
     * lines broken at the last space that fits the width, or inside a word when none does (at
     * least one character a line). Returns the lines as int[] start and end in s (spaces at the
     * break left out); fills offsets with each line's x offset (Float) by the alignment align (2
     * centre, 4 right; with 0x80, decimal alignment: the line's decimal point at decimalX, the
     * column's largest preProcessTextAlign indent), and textBounds with the block: the x and width
     * of the bounds, its height (the lines' heights plus spacing between lines) and its y by the
     * vertical alignment (16 middle, 32 bottom, else top; never above the bounds).
     */
    public static Vector processText(String s, Bounds bounds, int align, boolean wrap, Font font, Bounds textBounds, Vector offsets, int spacing, FontMetrics fontMetrics, float decimalX) {
        FontMetrics fm = (fontMetrics == null) ? getFontMetrics(font) : fontMetrics;
        Vector lines = new Vector();
        int start = 0;
        while (true) {
            int nl = s.indexOf('\n', start);
            int end = (nl < 0) ? s.length() : nl;
            if (end > start && s.charAt(end - 1) == '\r') {
                end--;
            }
            int from = start;
            do {
                int to = end;
                if (wrap && stringWidth(s.substring(from, to), font, fm) > bounds.width) {
                    // the longest part from 'from' that fits, at least one character
                    int lo = from + 1;
                    int hi = end;
                    while (lo < hi) {
                        int mid = (lo + hi + 1) / 2;
                        if (stringWidth(s.substring(from, mid), font, fm) <= bounds.width) {
                            lo = mid;
                        }
                        else {
                            hi = mid - 1;
                        }
                    }
                    to = lo;
                    if (to < end && s.charAt(to) != ' ') {
                        int space = s.lastIndexOf(' ', to - 1);
                        if (space > from) {
                            to = space;
                        }
                    }
                }
                int te = to;
                while (te > from && s.charAt(te - 1) == ' ') {
                    te--;
                }
                lines.addElement(new int[] {from, te});
                from = to;
                while (from < end && s.charAt(from) == ' ') {
                    from++;
                }
            }
            while (from < end);
            if (nl < 0) {
                break;
            }
            start = nl + 1;
        }
        float lineH = getHeight(font, fm);
        float textH = lines.size() * lineH + (lines.size() - 1) * spacing;
        float y = bounds.y;
        if ((align & 16) != 0) {
            y += (bounds.height - textH) / 2;
        }
        else if ((align & 32) != 0) {
            y += bounds.height - textH;
        }
        textBounds.x = bounds.x;
        textBounds.y = Math.max(y, bounds.y);
        textBounds.width = bounds.width;
        textBounds.height = textH;
        for (int k = 0; k < lines.size(); k++) {
            int[] range = (int[]) lines.elementAt(k);
            String line = s.substring(range[0], range[1]);
            float off = 0;
            if ((align & 0x80) != 0) {
                off = decimalX - preProcessTextAlign(line, font);
            }
            else if ((align & 2) != 0) {
                off = (bounds.width - stringWidth(line, font, fm)) / 2;
            }
            else if ((align & 4) != 0) {
                off = bounds.width - stringWidth(line, font, fm);
            }
            offsets.addElement(new Float(Math.max(off, 0)));
        }
        return lines;
    }

    /**
     * The nearest whole number, halves rounded up.
     */
    public static float round(float f) {
        return (float) Math.floor(f + 0.5f);
    }

    /**
     * The width of a string in a font, in points.
     */
    public static float stringWidth(String s, Font font) {
        return stringWidth(s, font, null);
    }

    /**
     * The width of a string in a font, in points. A null fontMetrics takes the font's.
     */
    public static float stringWidth(String s, Font font, FontMetrics fontMetrics) {
        if (fontMetrics == null) {
            fontMetrics = getFontMetrics(font);
        }
        return fontMetrics.stringWidth(s);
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

    /**
     * Waits until an image is loaded (or failed), at most 30 seconds. A BufferedImage is ready
     * at once.
     */
    public static void waitForImage(Image image) {
        if (image == null || image instanceof java.awt.image.BufferedImage) {
            return;
        }
        java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
        long end = System.currentTimeMillis() + 30000;
        while (!tk.prepareImage(image, -1, -1, null)
               && (tk.checkImage(image, -1, -1, null) & (ImageObserver.ERROR | ImageObserver.ABORT)) == 0
               && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
