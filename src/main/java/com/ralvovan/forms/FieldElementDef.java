package com.ralvovan.forms;

import com.ralvovan.ReportDoc;

/**
 * Base of form field elements (button, text area): a PainterElementDef whose painter is a FieldPainter.
 * <p>
 * The constructor makes the painter with createPainter(), names it with the field name and
 * installs it, so a subclass's createPainter may keep the painter in a field of its own.
 */
public abstract class FieldElementDef extends PainterElementDef {

    public FieldElementDef() {
    }

    /**
     * @param id the element ID.
     * @param name the field name its value is posted under.
     * @param w the width in inches; 0 by 0 is the painter's own size.
     * @param h the height in inches.
     */
    public FieldElementDef(ReportDoc report, String id, String name, double w, double h) {
        super(report, null, w, h);
        setID(id);
        FieldPainter painter = createPainter();
        painter.setName(name);
        setPainter(painter);
    }

    /**
     * Makes the painter of a new field, bound to this element.
     */
    protected abstract FieldPainter createPainter();
}
