package com.ralvovan.forms;

/**
 * The key that KeyRing keeps per thread group: a string, equal to another key of the
 * same string.
 */
public class ReportKey {

    private String key;

    public ReportKey(String key) {
        this.key = key;
    }

    public boolean equals(Object obj) {
        return (obj instanceof ReportKey) && ((ReportKey) obj).key.equals(key);
    }

    public int hashCode() {
        return key.hashCode();
    }

    public String toString() {
        return key;
    }
}
