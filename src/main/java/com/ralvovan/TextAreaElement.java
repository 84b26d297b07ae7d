package com.ralvovan;

/**
 * A multi-line text field of a form.
 */
public interface TextAreaElement extends ReportElement {


}
