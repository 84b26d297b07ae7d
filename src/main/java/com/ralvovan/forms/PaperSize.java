package com.ralvovan.forms;

import com.ralvovan.Size;

/**
 * Static paper-size table: getSize(name) -> Size, getOrientation(name) -> int.
 */
public class PaperSize {

    public static int getOrientation(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: PaperSize.getOrientation: Static paper-size table");
    }

    public static Size getSize(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: PaperSize.getSize: Static paper-size table");
    }
}
