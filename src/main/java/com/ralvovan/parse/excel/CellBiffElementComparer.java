package com.ralvovan.parse.excel;

import com.ralvovan.Comparer;

/**
 * Comparer that orders CellBiffElements (BlockElement sorts cells with Tool.qsort).
 */
public class CellBiffElementComparer implements Comparer {

    public CellBiffElementComparer() {
        throw new UnsupportedOperationException("NOT WRITTEN: Comparer that orders CellBiffElements");
    }

    public int compare(Object obj, Object obj2) {
        throw new UnsupportedOperationException("NOT WRITTEN: CellBiffElementComparer.compare: Comparer that orders CellBiffElements");
    }
}
