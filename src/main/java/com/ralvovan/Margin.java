/*
 * Holds four public, mutable page margins in inches; Report.printNext multiplies each by 72 to get
 * points.
 */
package com.ralvovan;

import java.io.Serializable;

/**
 * Page margins in inches.
 */
public class Margin implements Serializable {

    public double top;
    public double left;
    public double bottom;
    public double right;

    /**
     * Arguments go in the order top, left, bottom, right.
     */
    public Margin(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
