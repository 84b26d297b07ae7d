package com.ralvovan;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * One area of a page layout: border style/colour, bounds relative to the page/print box, flow or fixed content (getElements), repeat flag.
 */
public class PageArea {

    public int getBorder() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageArea.getBorder: One area of a page layout");
    }

    public Color getBorderColor() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageArea.getBorderColor: One area of a page layout");
    }

    public Rectangle getBounds(Rectangle rectangle) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageArea.getBounds: One area of a page layout");
    }

    public FixedContainer getElements() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageArea.getElements: One area of a page layout");
    }

    public Rectangle getPrintArea(Rectangle rectangle) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageArea.getPrintArea: One area of a page layout");
    }

    public boolean isFlow() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageArea.isFlow: One area of a page layout");
    }

    public boolean isRepeat() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageArea.isRepeat: One area of a page layout");
    }
}
