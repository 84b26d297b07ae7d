package com.ralvovan.forms;

import com.ralvovan.Presenter;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.SectionElement;
import com.ralvovan.SectionImpl;
import com.ralvovan.TableImpl;
import java.text.Format;

/**
 * Implementation of SectionElement: new SectionElementDef(report, SectionImpl, TableImpl).
 */
public class SectionElementDef extends BaseElement implements SectionElement {

    public SectionElementDef(ReportDoc reportDoc, SectionImpl sectionImpl, TableImpl tableImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: Implementation of SectionElement");
    }

    public void addFormat(Class cls, Format format) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionElementDef.addFormat: Implementation of SectionElement");
    }

    public void addPresenter(Class cls, Presenter presenter) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionElementDef.addPresenter: Implementation of SectionElement");
    }

    public ReportElement getElement(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionElementDef.getElement: Implementation of SectionElement");
    }

    public Format getFormat(Class cls) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionElementDef.getFormat: Implementation of SectionElement");
    }

    public Presenter getPresenter(Class cls) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionElementDef.getPresenter: Implementation of SectionElement");
    }

    public SectionImpl getSection() {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionElementDef.getSection: Implementation of SectionElement");
    }

    public TableImpl getTable() {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionElementDef.getTable: Implementation of SectionElement");
    }

    public void setSection(SectionImpl sectionImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionElementDef.setSection: Implementation of SectionElement");
    }

    public void setTable(TableImpl tableImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionElementDef.setTable: Implementation of SectionElement");
    }
}
