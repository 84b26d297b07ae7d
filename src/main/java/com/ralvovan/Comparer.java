package com.ralvovan;

/**
 * Comparison callback used by Tool.qsort: int compare(Object, Object).
 */
public interface Comparer {

    public int compare(Object v1, Object v2);
}
