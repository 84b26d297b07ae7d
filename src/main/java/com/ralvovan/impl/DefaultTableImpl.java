package com.ralvovan.impl;

/**
 * Default TableImpl holding its cells in arrays: new DefaultTableImpl() is the empty table,
 * new DefaultTableImpl(data, headerRows) a table of the given rows.
 */
public class DefaultTableImpl extends AbstractTableImpl {

    private Object[][] data;
    private int headerRows;

    public DefaultTableImpl() {
        this(new Object[0][], 0);
    }

    /**
     * @param data the rows, each the array of its cells; the column count is the first row's
     *        length.
     * @param headerRows how many of the first rows are header rows.
     */
    public DefaultTableImpl(Object[][] data, int headerRows) {
        this.data = data;
        this.headerRows = headerRows;
    }

    public int getColCount() {
        return (data.length == 0) ? 0 : data[0].length;
    }

    public Object getObject(int row, int col) {
        return data[row][col];
    }

    public int getRowCount() {
        return data.length;
    }

    public int getHeaderRowCount() {
        return headerRows;
    }
}
