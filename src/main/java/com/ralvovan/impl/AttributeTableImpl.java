package com.ralvovan.impl;

import com.ralvovan.TableImpl;
import java.text.Format;

/**
 * TableImpl wrapper adding per-column attributes: format, suppress-if-zero/-duplicate, base row index.
 */
public class AttributeTableImpl extends AbstractTableImpl {

    public AttributeTableImpl(TableImpl tableImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableImpl wrapper adding per-column attributes");
    }

    public int getBaseRowIndex(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: AttributeTableImpl.getBaseRowIndex: TableImpl wrapper adding per-column attributes");
    }

    public Format getFormat(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: AttributeTableImpl.getFormat: TableImpl wrapper adding per-column attributes");
    }

    public TableImpl getTable() {
        throw new UnsupportedOperationException("NOT WRITTEN: AttributeTableImpl.getTable: TableImpl wrapper adding per-column attributes");
    }

    public boolean isColSuppressIfDuplicate(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: AttributeTableImpl.isColSuppressIfDuplicate: TableImpl wrapper adding per-column attributes");
    }

    public boolean isColSuppressIfZero(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: AttributeTableImpl.isColSuppressIfZero: TableImpl wrapper adding per-column attributes");
    }

    public void setFormat(int n, Format format) {
        throw new UnsupportedOperationException("NOT WRITTEN: AttributeTableImpl.setFormat: TableImpl wrapper adding per-column attributes");
    }

    public int getColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: AttributeTableImpl.getColCount: TableImpl wrapper adding per-column attributes");
    }

    public Object getObject(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: AttributeTableImpl.getObject: TableImpl wrapper adding per-column attributes");
    }

    public int getRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: AttributeTableImpl.getRowCount: TableImpl wrapper adding per-column attributes");
    }
}
