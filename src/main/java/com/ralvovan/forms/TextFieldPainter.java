package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import java.awt.Dimension;

/**
 * Form text field painter: getText(), getCols().
 */
public class TextFieldPainter extends FieldPainter {

    public TextFieldPainter(ReportElement elem) {
        super(elem);
    }

    public int getCols() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextFieldPainter.getCols: Form text field painter");
    }

    public String getText() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextFieldPainter.getText: Form text field painter");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextFieldPainter.getPreferredSize: Form text field painter");
    }
}
