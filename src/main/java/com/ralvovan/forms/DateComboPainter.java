package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import java.awt.Dimension;
import java.util.Date;

/**
 * Form date field painter: getDate(); static format(Date) gives the HTML value.
 */
public class DateComboPainter extends FieldPainter {

    public DateComboPainter(ReportElement elem) {
        super(elem);
    }

    public static String format(Date date) {
        throw new UnsupportedOperationException("NOT WRITTEN: DateComboPainter.format: Form date field painter");
    }

    public Date getDate() {
        throw new UnsupportedOperationException("NOT WRITTEN: DateComboPainter.getDate: Form date field painter");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: DateComboPainter.getPreferredSize: Form date field painter");
    }
}
