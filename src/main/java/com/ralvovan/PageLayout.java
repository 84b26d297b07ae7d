package com.ralvovan;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Page layout made of page areas; Shape and Rectangle are the drawable outlines of areas.
 * <p>
 * A caller's PageLayoutElement in the body gives the layout of the pages after it: the body flows
 * through its flow areas (or the whole print box when it has none), its fixed areas show their
 * elements, and its orientation (PORTRAIT, LANDSCAPE, or -1 to keep the page's) turns the pages.
 */
public class PageLayout {

    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;

    private PageArea[] areas;
    private int orientation;

    public PageLayout(PageArea[] areas, int orientation) {
        this.areas = areas;
        this.orientation = orientation;
    }

    public PageArea[] getPageAreas() {
        return areas;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Drawable outline of a page area.
     */
    public static abstract class Shape {

        protected double sx = 1, sy = 1;

        public void setScale(double sx, double sy) {
            this.sx = sx;
            this.sy = sy;
        }

        /**
         * Draws the outline at the scale set.
         */
        public abstract void paint(Graphics g);

        /**
         * The outline's bounds, unscaled.
         */
        public abstract java.awt.Rectangle getBounds();
    }

    /**
     * Rectangular outline of a page area, drawn in a line style and colour.
     */
    public static class Rectangle extends Shape {

        private java.awt.Rectangle bounds;
        private int style = 0x1001;
        private Color color;

        public Rectangle(int x, int y, int width, int height) {
            bounds = new java.awt.Rectangle(x, y, width, height);
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public java.awt.Rectangle getBounds() {
            return new java.awt.Rectangle(bounds);
        }

        public void paint(Graphics g) {
            g.setColor(color != null ? color : Color.black);
            float x = (float) (bounds.x * sx), y = (float) (bounds.y * sy);
            float x2 = (float) ((bounds.x + bounds.width) * sx), y2 = (float) ((bounds.y + bounds.height) * sy);
            float lw = Common.getLineWidth(style);
            Common.drawHLine(g, y, x, x2, style, style, style);
            Common.drawHLine(g, y2 - lw, x, x2, style, style, style);
            Common.drawVLine(g, x, y, y2, style, style, style);
            Common.drawVLine(g, x2 - lw, y, y2, style, style, style);
        }
    }
}
