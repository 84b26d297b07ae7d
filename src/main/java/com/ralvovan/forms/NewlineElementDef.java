package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.NewlineElement;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;

/**
 * Newline element: new NewlineElementDef(report, count, isBreak); getRemain()/skip() consume
 * pending newlines.
 * <p>
 * A newline of count n ends the line it follows and leaves n - 1 empty lines after it; at the
 * start of a line it leaves n empty lines. The end of the line it follows takes one newline
 * (skip), the element prints the remaining ones as empty lines of its font's height. A break is a
 * newline of one.
 */
public class NewlineElementDef extends BaseElement implements NewlineElement {

    private int count;
    private int remain;
    private boolean brk;

    public NewlineElementDef(ReportDoc doc, int count, boolean isBreak) {
        super(doc, false);
        this.count = count;
        this.remain = count;
        this.brk = isBreak;
    }

    /**
     * The newlines not printed yet.
     */
    public int getRemain() {
        return remain;
    }

    /**
     * Takes one newline: the end of the line before has done it.
     */
    public void skip() {
        remain--;
    }

    public void reset() {
        remain = count;
    }

    public boolean isNewline() {
        return true;
    }

    public boolean isLastOnLine() {
        return true;
    }

    public boolean isFlowControl() {
        return true;
    }

    /**
     * No width, one line high.
     */
    public Size getPreferredSize() {
        return new Size(0, Common.getHeight(getFont(), null) + getSpacing());
    }

    /**
     * Moves the print head down by the remaining newlines.
     */
    public boolean print(ReportPage pg, ReportDoc doc) {
        super.print(pg, doc);
        if (!checkVisible()) {
            return false;
        }
        if (remain > 0) {
            doc.printHead.y += remain * getPreferredSize().height;
            remain = 0;
        }
        return false;
    }

    public String getType() {
        return brk ? "Break" : "Newline";
    }
}
