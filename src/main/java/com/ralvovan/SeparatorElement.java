/*
 * Report element holding an integer style and an integer separator advance.
 */
package com.ralvovan;

public interface SeparatorElement extends ReportElement {
    public int getStyle();
    public void setStyle(int style);
    public int getSeparatorAdvance();
    public void setSeparatorAdvance(int advance);
}
