package com.ralvovan;

/**
 * A TableImpl that is computed from another table and can be recomputed (refresh()).
 */
public interface TableFilter extends TableImpl {

    public void refresh();
}
