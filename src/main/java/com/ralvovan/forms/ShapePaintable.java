package com.ralvovan.forms;

import com.ralvovan.PageLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Paintable of a PageLayout shape (page-area border).
 */
public class ShapePaintable extends BasePaintable {

    private PageLayout.Shape shape;

    public ShapePaintable(PageLayout.Shape shape) {
        super(null);
        this.shape = shape;
    }

    public PageLayout.Shape getShape() {
        return shape;
    }

    public void paint(Graphics g) {
        shape.paint(g);
    }

    public Rectangle getBounds() {
        return shape.getBounds();
    }

    /**
     * A shape stays where its area is.
     */
    public void setLocation(Point p) {
    }
}
