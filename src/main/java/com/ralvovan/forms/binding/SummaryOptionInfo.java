package com.ralvovan.forms.binding;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Option block of a summary (CrosstabStyleInfo implements it): writeXML, and clone so a cloned
 * summary gets its own options.
 */
public interface SummaryOptionInfo extends Cloneable, Serializable {

    public void writeXML(PrintWriter out);

    public Object clone();
}
