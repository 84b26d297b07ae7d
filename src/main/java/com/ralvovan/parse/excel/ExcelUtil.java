/*
 * Static helpers for the Excel code; the class keeps no state between calls.
 */
package com.ralvovan.parse.excel;

import java.util.Vector;

/**<p> Excel构件的工具方法 </p>*/
public class ExcelUtil {

    /**<p>将单元格数组按原顺序复制到向量中</p>
     * @param cells 单元格数组
     * @return Vector
     */
    public static Vector copyArrayToVector(CellBiffElement[] cells) {
        // The Vector is sized to the array, so adding never grows it; a null array throws
        // NullPointerException here.
        Vector v = new Vector(cells.length);
        for (int i = 0; i < cells.length; i++) {
            v.addElement(cells[i]);
        }
        return v;
    }

    /**<p>清除单体构件(Block_Biff与Format_Series_Biff), 以便生成下一个工作簿</p>*/
    public static void resetSingletons() {
        BlockElement.destroy();
        FormatSeriesBiffElement.destroy();
    }
}
