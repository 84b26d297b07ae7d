package com.ralvovan;

/**
 * Newline element: a newline that directly follows a line is merged into that line (ReportDoc:2960-2962).
 */
public interface NewlineElement extends ReportElement {


}
