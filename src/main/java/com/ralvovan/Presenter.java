package com.ralvovan;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Renders a cell value of a given class inside a table cell: getPreferredSize(obj), isFill(), setFont(f), paint(g, obj, x, y, w, h). Looked up per value class.
 */
public interface Presenter {

    public Dimension getPreferredSize(Object v);

    public boolean isFill();

    public void paint(Graphics g, Object v, int x, int y, int w, int h);

    public void setFont(Font font);
}
