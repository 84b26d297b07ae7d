/*
 * A Painter that also reports its size as a float-based Size.
 */
package com.ralvovan;

public interface ScaledPainter extends Painter {
    public Size getSize();
}
