package com.ralvovan.forms;

import com.ralvovan.CondPageBreakElement;

/**
 * Implementation of CondPageBreakElement: getMinimumHeight().
 */
public class CondPageBreakElementDef extends BaseElement implements CondPageBreakElement {

    public int getMinimumHeight() {
        throw new UnsupportedOperationException("NOT WRITTEN: CondPageBreakElementDef.getMinimumHeight: Implementation of CondPageBreakElement");
    }
}
