package com.ralvovan;

/**
 * Painter that draws a chart; HTMLWriter links chart images specially when ppt.getPainter() is one.
 */
public interface ChartPainter extends Painter {


}
