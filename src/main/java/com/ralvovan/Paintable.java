package com.ralvovan;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * One placed, printable item on a ReportPage: getBounds(), getElement(), paint(Graphics); BasePaintable is the existing base implementation.
 */
public interface Paintable {

    public Rectangle getBounds();

    public ReportElement getElement();

    public void paint(Graphics g);
}
