package com.ralvovan;

/**
 * Conditional page break: breaks the page when less than its minimum height is left.
 */
public interface CondPageBreakElement extends ReportElement {


}
