package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import java.awt.Dimension;

/**
 * Form check box painter: isSelected(), getText().
 */
public class CheckBoxPainter extends FieldPainter {

    public CheckBoxPainter(ReportElement elem) {
        super(elem);
    }

    public String getText() {
        throw new UnsupportedOperationException("NOT WRITTEN: CheckBoxPainter.getText: Form check box painter");
    }

    public boolean isSelected() {
        throw new UnsupportedOperationException("NOT WRITTEN: CheckBoxPainter.isSelected: Form check box painter");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: CheckBoxPainter.getPreferredSize: Form check box painter");
    }
}
