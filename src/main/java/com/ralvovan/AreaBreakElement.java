package com.ralvovan;

/**
 * Element that ends the current area: printing it moves on to the next area or page.
 */
public interface AreaBreakElement extends ReportElement {


}
