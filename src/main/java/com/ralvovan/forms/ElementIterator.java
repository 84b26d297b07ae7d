package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import java.util.Enumeration;

/**
 * static elements(ReportElement): enumerates an element and its sub-elements.
 */
public class ElementIterator {

    public static Enumeration elements(ReportElement reportElement) {
        throw new UnsupportedOperationException("NOT WRITTEN: ElementIterator.elements: static elements");
    }
}
