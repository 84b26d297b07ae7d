package com.ralvovan;

/**
 * Text box element interface (isJustify()); implemented by TextBoxElementDef.
 */
public interface TextBoxElement extends ReportElement {

    public boolean isJustify();
}
