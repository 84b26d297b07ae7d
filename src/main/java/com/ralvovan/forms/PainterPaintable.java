package com.ralvovan.forms;

import com.ralvovan.Hyperlink2;
import com.ralvovan.Painter;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;

/**
 * Paintable of a painter element: getPainter/preparePainter, rotation, y offset, hyperlink(s) and hyperlink areas, identity transform.
 */
public class PainterPaintable extends BasePaintable {

    public Color getBackground() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.getBackground: Paintable of a painter element");
    }

    public Rectangle getBounds() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.getBounds: Paintable of a painter element");
    }

    public int getGroupLevel() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.getGroupLevel: Paintable of a painter element");
    }

    public Hyperlink2.Ref getHyperlink() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.getHyperlink: Paintable of a painter element");
    }

    public Hyperlink2.Ref getHyperlink(Shape shape) {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.getHyperlink: Paintable of a painter element");
    }

    public Enumeration getHyperlinkAreas() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.getHyperlinkAreas: Paintable of a painter element");
    }

    public Painter getPainter() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.getPainter: Paintable of a painter element");
    }

    public int getRotation() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.getRotation: Paintable of a painter element");
    }

    public int getYOffset() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.getYOffset: Paintable of a painter element");
    }

    public boolean isIdentityTransform() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.isIdentityTransform: Paintable of a painter element");
    }

    public void paint(Graphics graphics) {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.paint: Paintable of a painter element");
    }

    public Painter preparePainter() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.preparePainter: Paintable of a painter element");
    }

    public void setLocation(Point point) {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterPaintable.setLocation: Paintable of a painter element");
    }
}
