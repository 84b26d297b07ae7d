package com.ralvovan.forms;

import com.ralvovan.PageLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Paintable of a PageLayout shape (page-area border).
 */
public class ShapePaintable extends BasePaintable {

    public ShapePaintable(PageLayout.Shape shape) {
        throw new UnsupportedOperationException("NOT WRITTEN: Paintable of a PageLayout shape");
    }

    public PageLayout.Shape getShape() {
        throw new UnsupportedOperationException("NOT WRITTEN: ShapePaintable.getShape: Paintable of a PageLayout shape");
    }

    public void paint(Graphics graphics) {
        throw new UnsupportedOperationException("NOT WRITTEN: ShapePaintable.paint: Paintable of a PageLayout shape");
    }

    public Rectangle getBounds() {
        throw new UnsupportedOperationException("NOT WRITTEN: ShapePaintable.getBounds: Paintable of a PageLayout shape");
    }

    public void setLocation(Point point) {
        throw new UnsupportedOperationException("NOT WRITTEN: ShapePaintable.setLocation: Paintable of a PageLayout shape");
    }
}
