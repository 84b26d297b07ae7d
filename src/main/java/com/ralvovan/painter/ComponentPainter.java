package com.ralvovan.painter;

import com.ralvovan.Painter;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Painter that paints an AWT Component (table cells holding Components).
 * <p>
 * The component is laid out at the size of the area and printed into it.
 */
public class ComponentPainter implements Painter {

    private Component component;

    public ComponentPainter(Component component) {
        this.component = component;
    }

    public Dimension getPreferredSize() {
        return component.getPreferredSize();
    }

    public boolean isScalable() {
        return true;
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        component.setBounds(0, 0, w, h);
        component.doLayout();
        Graphics cg = g.create(x, y, w, h);
        try {
            component.printAll(cg);
        } finally {
            cg.dispose();
        }
    }
}
