package com.ralvovan.forms.binding;

import java.io.PrintWriter;

/**
 * Option block of a summary (CrosstabStyleInfo implements it): writeXML.
 */
public interface SummaryOptionInfo {

    public void writeXML(PrintWriter out);
}
