/*
 * Orders cells row by row and, within a row, by column: (2,5) sorts before (3,0), and equal row
 * and column give 0.
 */
package com.ralvovan.parse.excel;

import com.ralvovan.Comparer;

/**<p> 单元格排序: 先按行, 再按列; 同一单元格返回0 </p>*/
public class CellBiffElementComparer implements Comparer {

    public CellBiffElementComparer() {
    }

    public int compare(Object v1, Object v2) {
        CellBiffElement c1 = (CellBiffElement)v1;
        CellBiffElement c2 = (CellBiffElement)v2;
        // Compares instead of subtracting, so each result is only -1, 0 or 1.
        if (c1.getRow() != c2.getRow()) {
            return c1.getRow() < c2.getRow() ? -1 : 1;
        }
        if (c1.getCol() != c2.getCol()) {
            return c1.getCol() < c2.getCol() ? -1 : 1;
        }
        return 0;
    }
}
