package com.ralvovan.forms;

import com.ralvovan.TableImpl;

/**
 * Groupable entity inside a table.
 */
public interface TableGroupable extends Groupable {
    /**
     * Set table.
     * @param t table
     */
    public void setTable(TableImpl t);

    /**
     * Get table.
     * @return table the element lives in.
     */
    public TableImpl getTable();

    /**
     * Get root table.
     * @return root table.
     */
    public TableImpl getRootTable();

    /**
     * Get base table.
     * @return base table.
     */
    public TableImpl getBaseTable();
}
