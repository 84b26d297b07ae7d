package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;
import com.ralvovan.forms.FilterContext;
import java.io.PrintWriter;

/**
 * FilterAttr naming the data source of an element; static name() is its key in a
 * FilterAttrHolder. It comes first in the chain and passes the source's data on unchanged.
 */
public class SourceAttr implements FilterAttr {
    private String source;

    public SourceAttr(String source) {
        this.source = source;
    }

    /**
     * True when no source is named.
     */
    public boolean isBlank() {
        return source == null || source.length() == 0;
    }

    public static String name() {
        return "source";
    }

    public Object clone() {
        return new SourceAttr(source);
    }

    public TableImpl createFilter(TableImpl tableImpl, ReportDoc reportDoc) {
        return tableImpl;
    }

    public ColumnInfo getColumnInfo(FilterContext filterContext, ColumnInfo columnInfo) {
        return columnInfo;
    }

    public String getName() {
        return name();
    }

    /**
     * A source has no variables.
     */
    public Object[] getVariables() {
        return null;
    }

    public void writeXML(PrintWriter printWriter) {
        printWriter.println("<source><![CDATA[" + (isBlank() ? "" : source) + "]]></source>");
    }
}
