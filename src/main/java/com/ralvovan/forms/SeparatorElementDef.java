package com.ralvovan.forms;

import com.ralvovan.ReportDoc;
import com.ralvovan.SeparatorElement;

/**
 * Implementation of SeparatorElement: new SeparatorElementDef(report, advance); getStyle().
 */
public class SeparatorElementDef extends BaseElement implements SeparatorElement {

    public SeparatorElementDef(ReportDoc reportDoc, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: Implementation of SeparatorElement");
    }

    public int getStyle() {
        throw new UnsupportedOperationException("NOT WRITTEN: SeparatorElementDef.getStyle: Implementation of SeparatorElement");
    }

    public int getSeparatorAdvance() {
        throw new UnsupportedOperationException("NOT WRITTEN: SeparatorElementDef.getSeparatorAdvance: Implementation of SeparatorElement");
    }

    public void setSeparatorAdvance(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SeparatorElementDef.setSeparatorAdvance: Implementation of SeparatorElement");
    }

    public void setStyle(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SeparatorElementDef.setStyle: Implementation of SeparatorElement");
    }
}
