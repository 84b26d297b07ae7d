package com.ralvovan.forms.binding;

/**
 * Description of result columns of a filter: new ColumnInfo(name).
 */
public class ColumnInfo {

    public ColumnInfo(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: Description of result columns of a filter");
    }
}
