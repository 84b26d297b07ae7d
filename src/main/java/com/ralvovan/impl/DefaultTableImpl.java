package com.ralvovan.impl;

/**
 * Default (empty) TableImpl: new DefaultTableImpl().
 */
public class DefaultTableImpl extends AbstractTableImpl {

    public DefaultTableImpl() {
        throw new UnsupportedOperationException("NOT WRITTEN: Default");
    }

    public int getColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultTableImpl.getColCount: Default");
    }

    public Object getObject(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultTableImpl.getObject: Default");
    }

    public int getRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultTableImpl.getRowCount: Default");
    }
}
