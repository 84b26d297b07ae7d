package com.ralvovan.forms;

import com.ralvovan.Hyperlink2;
import com.ralvovan.Presenter;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.TableElement;
import com.ralvovan.TableImpl;
import java.text.Format;

/**
 * Implementation of TableElement: fitting rows into the remaining height (fitNext), regions, layout, root table, validate().
 */
public class TableElementDef extends BaseElement implements TableElement {

    public TableElementDef(ReportDoc reportDoc, TableImpl tableImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: Implementation of TableElement");
    }

    public int fitNext(float f) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.fitNext: Implementation of TableElement");
    }

    public int getLayout() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.getLayout: Implementation of TableElement");
    }

    public int getNextRegion() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.getNextRegion: Implementation of TableElement");
    }

    public TableImpl getRootTable() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.getRootTable: Implementation of TableElement");
    }

    public void validate(ReportPage reportPage, ReportDoc reportDoc, Object obj) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.validate: Implementation of TableElement");
    }

    public void addFormat(Class cls, Format format) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.addFormat: Implementation of TableElement");
    }

    public void addPresenter(Class cls, Presenter presenter) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.addPresenter: Implementation of TableElement");
    }

    public Hyperlink2.Ref getHyperlink(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.getHyperlink: Implementation of TableElement");
    }

    public Hyperlink2 getHyperlink(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.getHyperlink: Implementation of TableElement");
    }

    public TableImpl getTable() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.getTable: Implementation of TableElement");
    }

    public void setTable(TableImpl tableImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableElementDef.setTable: Implementation of TableElement");
    }
}
