package com.ralvovan.forms.binding;

/**
 * Description of result columns of a filter: new ColumnInfo(name).
 */
public class ColumnInfo {
    protected String name;

    public ColumnInfo(String s) {
        name = s;
    }
}
