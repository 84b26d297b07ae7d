package com.ralvovan;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * One area of a page layout: border style/colour, bounds relative to the page/print box, flow or
 * fixed content (getElements), repeat flag.
 * <p>
 * The bounds are in points from the top left corner of the page's print box. A flow area takes
 * the body's content; a fixed area shows its container's elements, on every page of the layout
 * when it repeats, else on the first only. The print area is the bounds inside the border.
 */
public class PageArea {

    private Rectangle bounds;
    private boolean flow;
    private FixedContainer elements;
    private boolean repeat;
    private int border;
    private Color borderColor;

    /**
     * @param bounds the area in points, from the print box's top left corner.
     * @param elements the fixed content, or null for a flow area.
     */
    public PageArea(Rectangle bounds, FixedContainer elements, boolean repeat) {
        this.bounds = bounds;
        this.elements = elements;
        this.flow = elements == null;
        this.repeat = repeat;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color color) {
        borderColor = color;
    }

    /**
     * The area's bounds on the page, given the print box.
     */
    public Rectangle getBounds(Rectangle box) {
        return new Rectangle(box.x + bounds.x, box.y + bounds.y, bounds.width, bounds.height);
    }

    public FixedContainer getElements() {
        return elements;
    }

    /**
     * The part of the area inside its border, on the page, given the print box.
     */
    public Rectangle getPrintArea(Rectangle box) {
        int b = (int) Math.ceil(Common.getLineWidth(border));
        Rectangle r = getBounds(box);
        return new Rectangle(r.x + b, r.y + b, r.width - 2 * b, r.height - 2 * b);
    }

    public boolean isFlow() {
        return flow;
    }

    public boolean isRepeat() {
        return repeat;
    }
}
