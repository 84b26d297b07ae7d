package com.ralvovan.filter;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Grid of a crosstab kept by CrosstabStyleInfo: it carries no settings of its own, so its XML is
 * the empty crosstabgrid element, which CrosstabStyleInfo reads back as a grid.
 */
public class CrosstabGrid implements Cloneable, Serializable {

    public Object clone() {
        return new CrosstabGrid();
    }

    public void writeXML(PrintWriter printWriter) {
        printWriter.println("<crosstabgrid/>");
    }
}
