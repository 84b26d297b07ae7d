package com.ralvovan.forms.binding;

import java.io.PrintWriter;

/**
 * Top-N filter settings of a summary: cloneable, writeXML.
 */
public class TopNInfo {

    public TopNInfo() {
        throw new UnsupportedOperationException("NOT WRITTEN: Top-N filter settings of a summary");
    }

    public Object clone() {
        throw new UnsupportedOperationException("NOT WRITTEN: TopNInfo.clone: Top-N filter settings of a summary");
    }

    public void writeXML(PrintWriter printWriter) {
        throw new UnsupportedOperationException("NOT WRITTEN: TopNInfo.writeXML: Top-N filter settings of a summary");
    }
}
