package com.ralvovan;

/**
 * A line break; one that directly follows a line ends that line.
 */
public interface NewlineElement extends ReportElement {


}
