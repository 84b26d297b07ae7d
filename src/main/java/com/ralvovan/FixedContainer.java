package com.ralvovan;

/**
 * Container of absolutely positioned elements of a page area (getElementCount/getElement(i)); a table whose parent is a FixedContainer and that has no room for a row ends the area (ReportDoc:3030).
 */
public class FixedContainer {

    public ReportElement getElement(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: FixedContainer.getElement: Container of absolutely positioned elements of a page area");
    }

    public int getElementCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: FixedContainer.getElementCount: Container of absolutely positioned elements of a page area");
    }
}
