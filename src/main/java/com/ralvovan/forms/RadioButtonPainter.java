package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import java.awt.Dimension;

/**
 * Form radio button painter: getGroup(), isSelected(), getText().
 */
public class RadioButtonPainter extends FieldPainter {

    public RadioButtonPainter(ReportElement elem) {
        super(elem);
    }

    public String getGroup() {
        throw new UnsupportedOperationException("NOT WRITTEN: RadioButtonPainter.getGroup: Form radio button painter");
    }

    public String getText() {
        throw new UnsupportedOperationException("NOT WRITTEN: RadioButtonPainter.getText: Form radio button painter");
    }

    public boolean isSelected() {
        throw new UnsupportedOperationException("NOT WRITTEN: RadioButtonPainter.isSelected: Form radio button painter");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: RadioButtonPainter.getPreferredSize: Form radio button painter");
    }
}
