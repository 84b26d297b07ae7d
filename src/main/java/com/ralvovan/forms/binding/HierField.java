package com.ralvovan.forms.binding;

import java.util.Arrays;

/**
 * Hierarchical field path: one Field per name of the path. As a Field it is the last name of the
 * path; two HierFields are equal when their paths are.
 */
public class HierField extends Field {
    private Field[] fields;

    public HierField(String[] path) {
        super(path[path.length - 1]);
        fields = new Field[path.length];
        for (int i = 0; i < path.length; i++) {
            fields[i] = new Field(path[i]);
        }
    }

    public Field fieldAt(int n) {
        return fields[n];
    }

    /**
     * The first field of the path whose attribute is the name, or null.
     */
    public Field findField(String s) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].findField(s) != null) return fields[i];
        }
        return null;
    }

    public int size() {
        return fields.length;
    }

    public String[] toStringArray() {
        String[] ret = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            ret[i] = fields[i].getName();
        }
        return ret;
    }

    public boolean equals(Object obj) {
        return obj instanceof HierField
            && Arrays.equals(toStringArray(), ((HierField) obj).toStringArray());
    }

    public int hashCode() {
        return Arrays.hashCode(toStringArray());
    }
}
