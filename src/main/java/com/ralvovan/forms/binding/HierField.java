package com.ralvovan.forms.binding;

/**
 * Hierarchical field path (String[]): size(), fieldAt(i), findField(name), toStringArray().
 */
public class HierField {

    public HierField(String[] strings) {
        throw new UnsupportedOperationException("NOT WRITTEN: Hierarchical field path");
    }

    public Field fieldAt(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: HierField.fieldAt: Hierarchical field path");
    }

    public Field findField(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: HierField.findField: Hierarchical field path");
    }

    public int size() {
        throw new UnsupportedOperationException("NOT WRITTEN: HierField.size: Hierarchical field path");
    }

    public String[] toStringArray() {
        throw new UnsupportedOperationException("NOT WRITTEN: HierField.toStringArray: Hierarchical field path");
    }
}
