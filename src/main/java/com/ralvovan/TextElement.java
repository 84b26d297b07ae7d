package com.ralvovan;

/**
 * Plain text element interface; printNextLine keeps text elements together on a line.
 */
public interface TextElement extends ReportElement {


}
