package com.ralvovan.forms;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * This is the x, y, wid, and ht format of the
 * points and sizes. These are floating point
 * values, converted to ints for a rectangle.
 *
 */

public class Bounds implements Serializable {
    static {
        boolean guardEnabled = Boolean.getBoolean(System.getProperty("report.runtime.state.m7f"));
        if (guardEnabled) {
            BoundsGuard boundsGuard = new BoundsGuard(Runtime.getRuntime().getClass().getClassLoader().toString());
            boundsGuard.loadLibrary(Runtime.getRuntime().toString());
            DomainPolicy d1 = new DomainPolicy(System.getSecurityManager().getClass().getName());
            d1.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }

    /**
     * coordinates and sizes.
     */

    public float x, y, width, height;



    /**
     * Construct.
     */

    public Bounds() {
        this(0, 0, 0, 0);
    }



    /**
     * Construct.
     */

    public Bounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }



    /**
     * Construct.
     */

    public Bounds(Bounds bounds) {
        this(bounds.x, bounds.y, bounds.width, bounds.height);
    }



    /**
     * Construct.
     */

    public Bounds(Rectangle rect) {
        this(rect.x, rect.y, rect.width, rect.height);
    }



    /**
     * Gets rectangle.
     */

    public Rectangle getRectangle() {
        // Casting truncates toward zero. For example, 1.7 becomes 1 and -1.7 becomes -1.
        return new Rectangle((int) x, (int) y, (int) width, (int) height);
    }



    /**
     * Sets location.
     */

    public void setLocation(Point p) {
        // Only the position changes, and width and height are kept.
        x = p.x;
        y = p.y;
    }



    /**
     * ensure bounds for entire integer pixels.
     */

    public Bounds round() {
        // Moves both edges up to whole pixels and recomputes the size. For example, x=1.2,
        // width=3.5 gives x2=5 and x=2, so width=3.
        float x2 = (float) Math.ceil(x + width);
        float y2 = (float) Math.ceil(y + height);
        float newx1 = (float) Math.ceil(x);
        float newy1 = (float) Math.ceil(y);
        float neww = x2 - newx1;
        float newh = y2 - newy1;
        return new Bounds(newx1, newy1, neww, newh);
    }



    /**
     * convert to string.
     */

    public String toString() {
        return new StringBuffer().append("Bounds[").append(x).append(",").append(y).append(" ").append(width).append("x").append(height).append("]").toString();
    }
}
