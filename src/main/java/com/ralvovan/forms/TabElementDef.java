package com.ralvovan.forms;

import com.ralvovan.ReportDoc;

/**
 * Tab element (TabSupport): new TabElementDef(report, tabCount) or (report, fillToRight).
 */
public class TabElementDef extends BaseElement implements TabSupport {

    public TabElementDef(ReportDoc reportDoc, boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: Tab element");
    }

    public TabElementDef(ReportDoc reportDoc, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: Tab element");
    }

    public int getFillStyle() {
        throw new UnsupportedOperationException("NOT WRITTEN: TabElementDef.getFillStyle: Tab element");
    }
}
