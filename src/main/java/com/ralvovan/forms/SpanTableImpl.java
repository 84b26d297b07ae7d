package com.ralvovan.forms;

import com.ralvovan.TableImpl;

/**
 * Table whose rows map back to base rows (getBaseRowIndex) for spanning.
 */
public interface SpanTableImpl extends TableImpl {

    public int getBaseRowIndex(int row);
}
