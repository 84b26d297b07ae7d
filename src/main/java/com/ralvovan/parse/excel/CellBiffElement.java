package com.ralvovan.parse.excel;

import java.io.IOException;

/**
 * Abstract BIFF cell record (row, col, XF index) extended by Label/Blank/LabelSST records.
 */
public abstract class CellBiffElement extends AbstractBiffElement {

    public CellBiffElement(int n, int n2, int n3, int n4, int n5) {
        super(0, 0);
        throw new UnsupportedOperationException("NOT WRITTEN: Abstract BIFF cell record");
    }

    public int getCellXFIdx() {
        throw new UnsupportedOperationException("NOT WRITTEN: CellBiffElement.getCellXFIdx: Abstract BIFF cell record");
    }

    public int getCol() {
        throw new UnsupportedOperationException("NOT WRITTEN: CellBiffElement.getCol: Abstract BIFF cell record");
    }

    public int getRow() {
        throw new UnsupportedOperationException("NOT WRITTEN: CellBiffElement.getRow: Abstract BIFF cell record");
    }
}
