package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Form date field painter: getDate(); static format(Date) gives the HTML value.
 * <p>
 * Paints the date as format gives it in a box with a drop-down button.
 */
public class DateComboPainter extends FieldPainter {

    private Date date;

    /**
     * @param date the date shown, or null for none.
     */
    public DateComboPainter(ReportElement elem, Date date) {
        super(elem);
        this.date = date;
    }

    /**
     * The date as yyyy-MM-dd; no date gives an empty string.
     */
    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public Date getDate() {
        return date;
    }

    /**
     * A date's width and a square button, one line high, each with 2 pixels in.
     */
    public Dimension getPreferredSize() {
        int h = (int) Common.getHeight(elem.getFont(), null) + 4;
        return new Dimension((int) Math.ceil(Common.stringWidth("0000-00-00", elem.getFont())) + 4 + h, h);
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        paintBox(g, format(date), true, x, y, w, h);
    }
}
