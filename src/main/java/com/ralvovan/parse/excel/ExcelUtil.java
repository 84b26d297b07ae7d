package com.ralvovan.parse.excel;

import java.util.Vector;

/**
 * static copyArrayToVector(CellBiffElement[]) -> Vector.
 */
public class ExcelUtil {

    public static Vector copyArrayToVector(CellBiffElement[] cellBiffElements) {
        throw new UnsupportedOperationException("NOT WRITTEN: ExcelUtil.copyArrayToVector: static copyArrayToVector");
    }
}
