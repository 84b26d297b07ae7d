package com.ralvovan.forms.binding;

import java.util.Vector;

/**
 * ColumnInfo of a grouped table: its group columns (HierFields) followed by its summary columns
 * (Fields).
 */
public class GroupedColumnInfo extends ColumnInfo {
    private Vector groups = new Vector();
    private Vector summaries = new Vector();

    public GroupedColumnInfo(String name) {
        super(name);
    }

    public void addGroup(HierField hierField) {
        groups.addElement(hierField);
    }

    public void addSummary(Field field) {
        summaries.addElement(field);
    }

    /**
     * A new, empty grouped column info under the name of the columns it is computed from.
     */
    public static GroupedColumnInfo getGroupedColumnInfo(ColumnInfo columnInfo) {
        return new GroupedColumnInfo(columnInfo.name);
    }
}
