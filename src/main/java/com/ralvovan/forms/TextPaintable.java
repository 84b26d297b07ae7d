package com.ralvovan.forms;

import com.ralvovan.Hyperlink2;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Paintable of a text element: text, alignment, hyperlink, group level.
 */
public class TextPaintable extends BasePaintable {

    public int getAlignment() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPaintable.getAlignment: Paintable of a text element");
    }

    public int getGroupLevel() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPaintable.getGroupLevel: Paintable of a text element");
    }

    public Hyperlink2.Ref getHyperlink() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPaintable.getHyperlink: Paintable of a text element");
    }

    public String getText() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPaintable.getText: Paintable of a text element");
    }

    public Rectangle getBounds() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPaintable.getBounds: Paintable of a text element");
    }

    public void paint(Graphics graphics) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPaintable.paint: Paintable of a text element");
    }

    public void setLocation(Point point) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPaintable.setLocation: Paintable of a text element");
    }
}
