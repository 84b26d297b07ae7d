package com.ralvovan;

import java.text.Format;

/**
 * Table element: get/setTable, per-class presenters and formats, hyperlinks per column/cell.
 */
public interface TableElement extends ReportElement {

    public void addFormat(Class cls, Format format);

    public void addPresenter(Class cls, Presenter p);

    public Hyperlink2.Ref getHyperlink(int row, int col);

    public Hyperlink2 getHyperlink(String col);

    public TableImpl getTable();

    public void setTable(TableImpl table);
}
