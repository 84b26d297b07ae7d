package com.ralvovan.forms;

import com.ralvovan.Painter;
import com.ralvovan.ReportElement;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;

/**
 * Base painter of HTML form fields: the element (elem), name, enabled, submit-on-change, hidden fields, clone(), setElement(def), waitImage(img).
 */
public abstract class FieldPainter implements Painter {

    protected ReportElement elem;
    public FieldPainter(ReportElement reportElement) {
        throw new UnsupportedOperationException("NOT WRITTEN: Base painter of HTML form fields");
    }

    public Object clone() {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.clone: Base painter of HTML form fields");
    }

    public Object getHiddenField(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.getHiddenField: Base painter of HTML form fields");
    }

    public Enumeration getHiddenFieldNames() {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.getHiddenFieldNames: Base painter of HTML form fields");
    }

    public String getName() {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.getName: Base painter of HTML form fields");
    }

    public boolean isEnabled() {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.isEnabled: Base painter of HTML form fields");
    }

    public boolean isSubmitOnChange() {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.isSubmitOnChange: Base painter of HTML form fields");
    }

    public void setElement(FieldElementDef fieldElementDef) {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.setElement: Base painter of HTML form fields");
    }

    public void waitImage(Image image) {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.waitImage: Base painter of HTML form fields");
    }

    public boolean isScalable() {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.isScalable: Base painter of HTML form fields");
    }

    public void paint(Graphics graphics, int n, int n2, int n3, int n4) {
        throw new UnsupportedOperationException("NOT WRITTEN: FieldPainter.paint: Base painter of HTML form fields");
    }
}
