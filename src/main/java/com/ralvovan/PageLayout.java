package com.ralvovan;

import java.awt.Color;

/**
 * Page layout made of page areas; Shape and Rectangle are the drawable outlines of areas.
 */
public class PageLayout {

    public PageArea[] getPageAreas() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageLayout.getPageAreas: the areas of this layout");
    }

    /**
     * Drawable outline of a page area.
     */
    public static class Shape {

        public void setScale(double sx, double sy) {
            throw new UnsupportedOperationException("NOT WRITTEN: PageLayout.Shape.setScale: scale the outline before it is drawn");
        }
    }

    /**
     * Rectangular outline of a page area, drawn in a line style and colour.
     */
    public static class Rectangle extends Shape {

        public Rectangle(int x, int y, int width, int height) {
            throw new UnsupportedOperationException("NOT WRITTEN: PageLayout.Rectangle: the outline of an area's bounds");
        }

        public void setColor(Color color) {
            throw new UnsupportedOperationException("NOT WRITTEN: PageLayout.Rectangle.setColor: the outline colour");
        }

        public void setStyle(int style) {
            throw new UnsupportedOperationException("NOT WRITTEN: PageLayout.Rectangle.setStyle: the outline line style");
        }
    }
}
