package com.ralvovan.painter;

import com.ralvovan.Painter;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Painter that paints an AWT Component (table cells holding Components).
 */
public class ComponentPainter implements Painter {

    public ComponentPainter(Component component) {
        throw new UnsupportedOperationException("NOT WRITTEN: Painter that paints an AWT Component");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: ComponentPainter.getPreferredSize: Painter that paints an AWT Component");
    }

    public boolean isScalable() {
        throw new UnsupportedOperationException("NOT WRITTEN: ComponentPainter.isScalable: Painter that paints an AWT Component");
    }

    public void paint(Graphics graphics, int n, int n2, int n3, int n4) {
        throw new UnsupportedOperationException("NOT WRITTEN: ComponentPainter.paint: Painter that paints an AWT Component");
    }
}
