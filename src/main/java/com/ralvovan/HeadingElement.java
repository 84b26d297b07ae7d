package com.ralvovan;

/**
 * Heading element; printHeaderFooter records the page number of each heading (headingMap) for a table of contents.
 */
public interface HeadingElement extends ReportElement {


}
