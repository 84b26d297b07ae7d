package com.ralvovan;

/**
 * A button of a form.
 */
public interface ButtonElement extends ReportElement {


}
