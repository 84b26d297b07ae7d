package com.ralvovan;

/**
 * Public element interface for a form text area; implemented by TextAreaElementDef, no member used directly.
 */
public interface TextAreaElement extends ReportElement {


}
