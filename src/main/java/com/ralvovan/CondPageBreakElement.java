package com.ralvovan;

/**
 * Conditional page break element: breaks when less than getMinimumHeight() is left (ReportDoc:2993-2999).
 */
public interface CondPageBreakElement extends ReportElement {


}
