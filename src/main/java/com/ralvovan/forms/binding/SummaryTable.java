package com.ralvovan.forms.binding;

import com.ralvovan.impl.AbstractTableImpl;

/**
 * The table a summary makes: one header row of column names, then one row per group.
 */
class SummaryTable extends AbstractTableImpl {
    private Object[][] rows;

    SummaryTable(Object[][] rows) {
        this.rows = rows;
    }

    public int getRowCount() {
        return rows.length;
    }

    public int getColCount() {
        return rows[0].length;
    }

    public Object getObject(int row, int col) {
        return rows[row][col];
    }

    public int getHeaderRowCount() {
        return 1;
    }
}
