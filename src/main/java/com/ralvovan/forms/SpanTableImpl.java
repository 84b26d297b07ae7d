package com.ralvovan.forms;

import com.ralvovan.TableImpl;

/**
 * Table whose rows map back to base rows (getBaseRowIndex) for spanning.
 */
public interface SpanTableImpl extends TableImpl {

    /**
     * @param row a row of this table, counted from 0 with the header rows.
     * @return the row of the base table that it shows.
     */
    public int getBaseRowIndex(int row);
}
