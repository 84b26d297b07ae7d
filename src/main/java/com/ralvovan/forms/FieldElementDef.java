package com.ralvovan.forms;

import com.ralvovan.ReportDoc;

/**
 * Base of form field elements (button, text area): a PainterElementDef whose painter is a FieldPainter.
 */
public class FieldElementDef extends PainterElementDef {

    public FieldElementDef() {
        throw new UnsupportedOperationException("NOT WRITTEN: Base of form field elements");
    }

    public FieldElementDef(ReportDoc reportDoc, String s, String s2, double d, double d2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Base of form field elements");
    }
}
