package com.ralvovan;

import java.util.Vector;

/**
 * The elements of a page area that does not take the body's flow; a table in it that has no
 * room for a row ends the area.
 * <p>
 * Its elements are laid out in order from the top left corner of the area.
 */
public class FixedContainer {

    private Vector elements = new Vector();

    /**
     * Adds an element; an element of the library's kinds gets this container as its parent.
     */
    public void addElement(ReportElement e) {
        if (e instanceof com.ralvovan.forms.BaseElement) {
            ((com.ralvovan.forms.BaseElement) e).setParent(this);
        }
        elements.addElement(e);
    }

    public ReportElement getElement(int i) {
        return (ReportElement) elements.elementAt(i);
    }

    public int getElementCount() {
        return elements.size();
    }
}
