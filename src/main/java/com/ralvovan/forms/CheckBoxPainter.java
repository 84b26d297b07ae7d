package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Form check box painter: isSelected(), getText().
 * <p>
 * Paints a box, ticked when selected, with the text to its right.
 */
public class CheckBoxPainter extends FieldPainter {

    /** The size of the box, in pixels. */
    static final int MARK = 13;

    private String text;
    private boolean selected;

    public CheckBoxPainter(ReportElement elem, String text, boolean selected) {
        super(elem);
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public Dimension getPreferredSize() {
        return new Dimension(MARK + 4 + (int) Math.ceil(Common.stringWidth(text, elem.getFont())),
                             Math.max(MARK, (int) Common.getHeight(elem.getFont(), null)));
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        if (!isEnabled()) {
            g = new DimGraphics(g);
        }
        paintMark(g, x, y + (h - MARK) / 2);
        g.setColor(elem.getForeground());
        g.setFont(elem.getFont());
        FontMetrics fm = Common.getFontMetrics(g.getFont());
        Common.drawString(g, text, x + MARK + 4, y + (h - Common.getHeight(g.getFont(), fm)) / 2 + fm.getAscent());
    }

    /**
     * Paints the box with its top left corner at x, y.
     */
    void paintMark(Graphics g, int x, int y) {
        g.setColor(Color.white);
        g.fillRect(x, y, MARK - 1, MARK - 1);
        g.setColor(Color.gray);
        g.draw3DRect(x, y, MARK - 1, MARK - 1, false);
        if (selected) {
            g.setColor(Color.black);
            g.drawLine(x + 3, y + 6, x + 5, y + 9);
            g.drawLine(x + 5, y + 9, x + 9, y + 3);
        }
    }
}
