package com.ralvovan;

/**
 * Element that draws a Painter and may be anchored (getAnchor() -> Position); ReportDoc aligns anchored painters.
 */
public interface PainterElement extends ReportElement {

    public Position getAnchor();
}
