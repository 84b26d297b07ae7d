package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;
import com.ralvovan.forms.FilterContext;
import java.io.PrintWriter;

/**
 * FilterAttr naming the data source of a text box; static name() is its key in a FilterAttrHolder; isBlank().
 */
public class SourceAttr implements FilterAttr {

    public boolean isBlank() {
        throw new UnsupportedOperationException("NOT WRITTEN: SourceAttr.isBlank: FilterAttr naming the data source of a text box");
    }

    public static String name() {
        throw new UnsupportedOperationException("NOT WRITTEN: SourceAttr.name: FilterAttr naming the data source of a text box");
    }

    public Object clone() {
        throw new UnsupportedOperationException("NOT WRITTEN: SourceAttr.clone: FilterAttr naming the data source of a text box");
    }

    public TableImpl createFilter(TableImpl tableImpl, ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: SourceAttr.createFilter: FilterAttr naming the data source of a text box");
    }

    public ColumnInfo getColumnInfo(FilterContext filterContext, ColumnInfo columnInfo) {
        throw new UnsupportedOperationException("NOT WRITTEN: SourceAttr.getColumnInfo: FilterAttr naming the data source of a text box");
    }

    public String getName() {
        throw new UnsupportedOperationException("NOT WRITTEN: SourceAttr.getName: FilterAttr naming the data source of a text box");
    }

    public Object[] getVariables() {
        throw new UnsupportedOperationException("NOT WRITTEN: SourceAttr.getVariables: FilterAttr naming the data source of a text box");
    }

    public void writeXML(PrintWriter printWriter) {
        throw new UnsupportedOperationException("NOT WRITTEN: SourceAttr.writeXML: FilterAttr naming the data source of a text box");
    }
}
