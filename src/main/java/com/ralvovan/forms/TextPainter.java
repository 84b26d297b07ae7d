package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.Painter;
import com.ralvovan.TextImpl;
import com.ralvovan.impl.DefaultTextImpl;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Vector;

/**
 * Painter of a text box: text (TextImpl), border/shape/corner/padding/shadow, alignment/justify,
 * processText(w, h, yoffset) -> lines.
 * <p>
 * The box is drawn inside the painted area: an optional shadow 3 points right and down, the
 * background of the element, the frame (a rectangle in the border line style, per side when
 * borders is set; shape 2 is a rounded rectangle with the corner size, shape 3 an oval), then the
 * text inside the frame and the padding, wrapped to the inner width, in the text alignment.
 * Font, colour and line spacing are the element's.
 */
public class TextPainter implements Painter, Cloneable {

    /** Width of the shadow, in points. */
    static final int SHADOW = 3;

    private TextBoxElementDef elem;
    private TextImpl text;
    private int border = 0x1001;
    private Color borderColor;
    private Insets borders;
    private boolean shadow;
    private int shape = 1;
    private Dimension corners = new Dimension(10, 10);
    private Insets padding = new Insets(1, 2, 1, 2);
    private boolean justify;
    private int textAlign = 1 | 8;
    private HFTextFormatter fmt;

    public TextPainter(TextBoxElementDef elem) {
        this.elem = elem;
    }

    /**
     * A copy of this painter that shows another text.
     */
    public TextPainter clone(TextImpl text) {
        try {
            TextPainter copy = (TextPainter) super.clone();
            copy.text = text;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * The painter to keep on a page: with header/footer placeholders, a copy holding this page's
     * text (page number, date and time filled in; the page count is filled when painted);
     * otherwise this painter.
     */
    TextPainter forPage() {
        return fmt == null ? this : clone(new DefaultTextImpl(getText()));
    }

    void setFormatter(HFTextFormatter fmt) {
        this.fmt = fmt;
    }

    public int getBorder() {
        return border;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public Insets getBorders() {
        return borders;
    }

    public Dimension getCornerSize() {
        return corners;
    }

    public Font getFont() {
        return elem.getFont();
    }

    public Color getForeground() {
        return elem.getForeground();
    }

    public Insets getPadding() {
        return padding;
    }

    public int getShape() {
        return shape;
    }

    public int getSpacing() {
        return elem.getSpacing();
    }

    /**
     * The text shown, with header/footer placeholders filled in.
     */
    public String getText() {
        String s = text == null ? null : text.getText();
        if (s == null) {
            s = "";
        }
        return fmt == null ? s : fmt.format(s);
    }

    public int getTextAlignment() {
        return textAlign;
    }

    public TextImpl getTextImpl() {
        return text;
    }

    public boolean isJustify() {
        return justify;
    }

    public boolean isShadow() {
        return shadow;
    }

    /**
     * The lines of text a box of w by h shows, from yoffset points into the text: the text is
     * wrapped to the inner width, and only the lines that lie wholly inside the window are given.
     */
    public String[] processText(int w, int h, int yoffset) {
        Insets in = getInsets();
        Font f = getFont();
        float lh = Common.getHeight(f, null) + getSpacing();
        Vector lines = breakText(getText(), f, w - in.left - in.right);
        Vector shown = new Vector();
        for (int i = 0; i < lines.size(); i++) {
            float top = i * lh;
            if (top >= yoffset && top + lh - getSpacing() <= yoffset + h - in.top - in.bottom) {
                shown.addElement(lines.elementAt(i));
            }
        }
        String[] out = new String[shown.size()];
        shown.copyInto(out);
        return out;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public void setBorderColor(Color color) {
        borderColor = color;
    }

    public void setBorders(Insets borders) {
        this.borders = borders;
    }

    public void setCornerSize(Dimension corners) {
        this.corners = corners;
    }

    public void setElement(TextBoxElementDef elem) {
        this.elem = elem;
    }

    public void setJustify(boolean justify) {
        this.justify = justify;
    }

    /**
     * @param padding the space between frame and text; null for none.
     */
    public void setPadding(Insets padding) {
        this.padding = padding != null ? padding : new Insets(0, 0, 0, 0);
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setText(TextImpl text) {
        this.text = text;
    }

    public void setTextAlignment(int align) {
        textAlign = align;
    }

    /**
     * The space the frame, the shadow and the padding take on each side.
     */
    private Insets getInsets() {
        Insets b = borders != null ? borders : new Insets(border, border, border, border);
        int s = shadow ? SHADOW : 0;
        return new Insets((int) Math.ceil(Common.getLineWidth(b.top)) + padding.top,
            (int) Math.ceil(Common.getLineWidth(b.left)) + padding.left,
            (int) Math.ceil(Common.getLineWidth(b.bottom)) + padding.bottom + s,
            (int) Math.ceil(Common.getLineWidth(b.right)) + padding.right + s);
    }

    /**
     * The text's size inside its frame. The text is wrapped to the width of the report's print box
     * when it is wider.
     */
    public Dimension getPreferredSize() {
        Insets in = getInsets();
        Font f = getFont();
        String s = getText();
        int max = 0;
        if (elem != null && elem.getReport() != null && elem.getReport().printBox != null) {
            max = elem.getReport().printBox.width - in.left - in.right;
        }
        float w = ReportCore.getTextSize(s, f, 0).width;
        if (max > 0 && w > max) {
            w = max;
        }
        Vector lines = breakText(s, f, w);
        float lh = Common.getHeight(f, null) + getSpacing();
        return new Dimension((int) Math.ceil(w) + in.left + in.right,
            (int) Math.ceil(lines.size() * lh) + in.top + in.bottom);
    }

    public boolean isScalable() {
        return true;
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        Color fg = getForeground() != null ? getForeground() : Color.black;
        if (shadow) {
            g.setColor(Color.gray);
            fill(g, x + SHADOW, y + SHADOW, w - SHADOW, h - SHADOW);
            w -= SHADOW;
            h -= SHADOW;
        }
        if (elem.getBackground() != null) {
            g.setColor(elem.getBackground());
            fill(g, x, y, w, h);
        } else if (shadow) {
            g.setColor(Color.white);
            fill(g, x, y, w, h);
        }
        g.setColor(borderColor != null ? borderColor : fg);
        if (shape == 2 || shape == 3) {
            if (border != 0) {
                int lw = Math.max(1, (int) Common.getLineWidth(border));
                for (int i = 0; i < lw; i++) {
                    if (shape == 2) {
                        g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, corners.width, corners.height);
                    } else {
                        g.drawOval(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
                    }
                }
            }
        } else {
            Insets b = borders != null ? borders : new Insets(border, border, border, border);
            Common.drawHLine(g, y, x, x + w, b.top, b.left, b.right);
            Common.drawHLine(g, y + h - Common.getLineWidth(b.bottom), x, x + w, b.bottom, b.left, b.right);
            Common.drawVLine(g, x, y, y + h, b.left, b.top, b.bottom);
            Common.drawVLine(g, x + w - Common.getLineWidth(b.right), y, y + h, b.right, b.top, b.bottom);
        }
        Insets in = getInsets();
        int s = shadow ? SHADOW : 0;
        g.setColor(fg);
        g.setFont(getFont());
        Common.paintText(g, getText(), new Bounds(x + in.left, y + in.top, w + s - in.left - in.right,
            h + s - in.top - in.bottom), textAlign, true, justify, getSpacing());
    }

    private void fill(Graphics g, int x, int y, int w, int h) {
        if (shape == 2) {
            g.fillRoundRect(x, y, w, h, corners.width, corners.height);
        } else if (shape == 3) {
            g.fillOval(x, y, w, h);
        } else {
            g.fillRect(x, y, w, h);
        }
    }

    /**
     * The lines of a text wrapped to a width: a line ends at each newline and, when width is above
     * 0, where the next word no longer fits (a word wider than the width is cut). Spaces at a wrap
     * are dropped.
     */
    public static Vector breakText(String text, Font font, float width) {
        Vector lines = new Vector();
        if (text == null) {
            return lines;
        }
        FontMetrics fm = Common.getFontMetrics(font);
        int start = 0;
        int len = text.length();
        while (start <= len) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = len;
            }
            int p = start;
            do {
                int b = width > 0 ? breakLine(text, p, end, fm, width, true) : end;
                lines.addElement(trimEnd(text.substring(p, b)));
                p = b;
                while (p < end && text.charAt(p) == ' ') {
                    p++;
                }
            } while (p < end);
            start = end + 1;
        }
        return lines;
    }

    /**
     * Where a line that starts at start must end to fit width: end if the rest fits, else the
     * last word break that fits (before a space, or next to a CJK character). With no break that
     * fits, force gives the most characters that fit (at least one) and otherwise start.
     */
    public static int breakLine(String s, int start, int end, FontMetrics fm, float width, boolean force) {
        if (fm.stringWidth(s.substring(start, end)) <= width) {
            return end;
        }
        // the longest prefix that fits
        int lo = start, hi = end;
        while (lo < hi) {
            int mid = (lo + hi + 1) / 2;
            if (fm.stringWidth(s.substring(start, mid)) <= width) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        for (int b = lo; b > start; b--) {
            char c = s.charAt(b);
            char c0 = s.charAt(b - 1);
            if (c == ' ' || isCJK(c) || isCJK(c0) || c0 == '-') {
                return b;
            }
        }
        return force ? Math.max(lo, start + 1) : start;
    }

    static boolean isCJK(char c) {
        return (c >= 0x2E80 && c <= 0x9FFF) || (c >= 0xAC00 && c <= 0xD7AF)
            || (c >= 0xF900 && c <= 0xFAFF) || (c >= 0xFF00 && c <= 0xFFEF);
    }

    static String trimEnd(String s) {
        int e = s.length();
        while (e > 0 && s.charAt(e - 1) == ' ') {
            e--;
        }
        return s.substring(0, e);
    }
}
