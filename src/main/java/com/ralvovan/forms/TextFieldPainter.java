package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Form text field painter: getText(), getCols().
 */
public class TextFieldPainter extends FieldPainter {

    private String text;
    private int cols;

    /**
     * @param cols the width in characters.
     */
    public TextFieldPainter(ReportElement elem, String text, int cols) {
        super(elem);
        this.text = text;
        this.cols = cols;
    }

    public int getCols() {
        return cols;
    }

    public String getText() {
        return text;
    }

    /**
     * cols times the width of "M" by one line, each with 2 pixels in on every side.
     */
    public Dimension getPreferredSize() {
        return new Dimension((int) (Common.stringWidth("M", elem.getFont()) * cols) + 4,
                             (int) Common.getHeight(elem.getFont(), null) + 4);
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        paintBox(g, text, false, x, y, w, h);
    }
}
