/*
 * Holds a width and height as floats, with conversions from and to AWT Dimension, a swapped copy
 * and value equality over both fields.
 */
package com.ralvovan;

import java.awt.Dimension;
import java.io.Serializable;

public class Size implements Serializable {
    public float width;
    public float height;
    public Size() {
        this(0,0);
    }
    public Size(float w, float h) {
        width = w;
        height = h;
    }
    public Size(double w, double h) {
        this((float)w,(float)h);
    }
    public Size(Dimension d) {
        this(d.width,d.height);
    }
    /**
     * Divides each int by unit u in float math, so 144, 72, 72 gives 2.0x1.0; a u of 0 yields
     * infinite or NaN fields rather than an exception.
     */
    public Size(int w, int h, int u) {
    	width=(float)w/u;
    	height=(float)h/u;
    }
    public Size rotate() {
        return new Size(height,width);
    }
    public Dimension getDimension() {
        // The casts truncate toward zero, so 2.9x1.5 becomes 2x1.
        return new Dimension((int)width,(int)height);
    }
    public String toString() {
        return String.valueOf(width)+"x"+height;
    }
    public boolean equals(Object obj) {
        if (obj instanceof Size) {
            if (width != ((Size)obj).width || height != ((Size)obj).height) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * Equal sizes give equal codes; adding 0.0f turns -0.0f into 0.0f, which equals it.
     */
    public int hashCode() {
        return Float.floatToIntBits(width + 0.0f) * 31 + Float.floatToIntBits(height + 0.0f);
    }
}
