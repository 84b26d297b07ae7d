package com.ralvovan.filter;

import java.io.PrintWriter;

/**
 * Grid layout of a crosstab kept by CrosstabStyleInfo; cloneable, written as XML.
 */
public class CrosstabGrid {

    public Object clone() {
        throw new UnsupportedOperationException("NOT WRITTEN: CrosstabGrid.clone: Grid layout of a crosstab kept by CrosstabStyleInfo");
    }

    public void writeXML(PrintWriter printWriter) {
        throw new UnsupportedOperationException("NOT WRITTEN: CrosstabGrid.writeXML: Grid layout of a crosstab kept by CrosstabStyleInfo");
    }
}
