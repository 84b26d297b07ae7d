package com.ralvovan.forms;

import com.ralvovan.ReportDoc;
import com.ralvovan.TextElement;
import com.ralvovan.TextImpl;

/**
 * Plain text element: new TextElementDef(report, TextImpl); getText().
 */
public class TextElementDef extends BaseElement implements TextElement {

    public TextElementDef(ReportDoc reportDoc, TextImpl textImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: Plain text element");
    }

    public String getText() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextElementDef.getText: Plain text element");
    }
}
