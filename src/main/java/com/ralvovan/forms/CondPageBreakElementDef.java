package com.ralvovan.forms;

import com.ralvovan.CondPageBreakElement;
import com.ralvovan.ReportDoc;

/**
 * Implementation of CondPageBreakElement: getMinimumHeight().
 * <p>
 * On a line of its own, it ends the area when less than its minimum height is left below it.
 */
public class CondPageBreakElementDef extends BaseElement implements CondPageBreakElement {

    private int minHeight;

    /**
     * @param minHeight the height in points that must be left for the content to go on in this
     *        area.
     */
    public CondPageBreakElementDef(ReportDoc doc, int minHeight) {
        super(doc, true);
        this.minHeight = minHeight;
    }

    public int getMinimumHeight() {
        return minHeight;
    }

    public boolean isFlowControl() {
        return true;
    }

    public String getType() {
        return "CondPageBreak";
    }
}
