package com.ralvovan;

/**
 * Area break marker: printing one ends the current area/frame (printNextLine returns true, ReportDoc:3005-3009).
 */
public interface AreaBreakElement extends ReportElement {


}
