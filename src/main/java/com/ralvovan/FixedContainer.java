package com.ralvovan;

import java.util.Vector;

/**
 * Container of absolutely positioned elements of a page area (getElementCount/getElement(i)); a
 * table whose parent is a FixedContainer and that has no room for a row ends the area
 * (ReportDoc:3030).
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
