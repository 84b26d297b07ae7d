package com.ralvovan.forms;

import com.ralvovan.ReportElement;

/**
 * Tab element interface: getFillStyle() (leader line style).
 */
public interface TabSupport extends ReportElement {

    public int getFillStyle();
}
