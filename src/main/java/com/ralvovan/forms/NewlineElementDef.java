package com.ralvovan.forms;

import com.ralvovan.NewlineElement;
import com.ralvovan.ReportDoc;

/**
 * Newline element: new NewlineElementDef(report, count, isBreak); getRemain()/skip() consume pending newlines.
 */
public class NewlineElementDef extends BaseElement implements NewlineElement {

    public NewlineElementDef(ReportDoc reportDoc, int n, boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: Newline element");
    }

    public int getRemain() {
        throw new UnsupportedOperationException("NOT WRITTEN: NewlineElementDef.getRemain: Newline element");
    }

    public void skip() {
        throw new UnsupportedOperationException("NOT WRITTEN: NewlineElementDef.skip: Newline element");
    }
}
