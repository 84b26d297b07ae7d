package com.ralvovan;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Custom drawing object of a painter element: getPreferredSize(), isScalable(), paint(g,x,y,w,h).
 */
public interface Painter {

    public Dimension getPreferredSize();

    public boolean isScalable();

    public void paint(Graphics g, int x, int y, int w, int h);
}
