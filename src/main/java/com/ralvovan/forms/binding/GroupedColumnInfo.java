package com.ralvovan.forms.binding;

/**
 * ColumnInfo of a grouped table: addGroup(HierField), addSummary(Field); static getGroupedColumnInfo(prev).
 */
public class GroupedColumnInfo extends ColumnInfo {

    public GroupedColumnInfo(String name) {
        super(name);
    }

    public void addGroup(HierField hierField) {
        throw new UnsupportedOperationException("NOT WRITTEN: GroupedColumnInfo.addGroup: ColumnInfo of a grouped table");
    }

    public void addSummary(Field field) {
        throw new UnsupportedOperationException("NOT WRITTEN: GroupedColumnInfo.addSummary: ColumnInfo of a grouped table");
    }

    public static GroupedColumnInfo getGroupedColumnInfo(ColumnInfo columnInfo) {
        throw new UnsupportedOperationException("NOT WRITTEN: GroupedColumnInfo.getGroupedColumnInfo: ColumnInfo of a grouped table");
    }
}
