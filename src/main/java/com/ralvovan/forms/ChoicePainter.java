package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import java.awt.Dimension;

/**
 * Form drop-down painter: getChoices(), getValues(), getSelectedItem().
 */
public class ChoicePainter extends FieldPainter {

    public ChoicePainter(ReportElement elem) {
        super(elem);
    }

    public Object[] getChoices() {
        throw new UnsupportedOperationException("NOT WRITTEN: ChoicePainter.getChoices: Form drop-down painter");
    }

    public Object getSelectedItem() {
        throw new UnsupportedOperationException("NOT WRITTEN: ChoicePainter.getSelectedItem: Form drop-down painter");
    }

    public Object[] getValues() {
        throw new UnsupportedOperationException("NOT WRITTEN: ChoicePainter.getValues: Form drop-down painter");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: ChoicePainter.getPreferredSize: Form drop-down painter");
    }
}
