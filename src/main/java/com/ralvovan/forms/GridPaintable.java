package com.ralvovan.forms;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Paintable of a layout grid of cells: row/col counts, top row, cell bounds/span/border/colours/background, scale(), isEmpty(), clone().
 */
public class GridPaintable extends BasePaintable {

    public Object clone() {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.clone: Paintable of a layout grid of cells");
    }

    public Rectangle getBounds() {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.getBounds: Paintable of a layout grid of cells");
    }

    public Object getCellBackground(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.getCellBackground: Paintable of a layout grid of cells");
    }

    public Insets getCellBorder(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.getCellBorder: Paintable of a layout grid of cells");
    }

    public Color getCellBorderColor(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.getCellBorderColor: Paintable of a layout grid of cells");
    }

    public Rectangle getCellBounds(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.getCellBounds: Paintable of a layout grid of cells");
    }

    public Rectangle getCellSpan(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.getCellSpan: Paintable of a layout grid of cells");
    }

    public int getColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.getColCount: Paintable of a layout grid of cells");
    }

    public int getRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.getRowCount: Paintable of a layout grid of cells");
    }

    public int getTopRow() {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.getTopRow: Paintable of a layout grid of cells");
    }

    public boolean isEmpty() {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.isEmpty: Paintable of a layout grid of cells");
    }

    public void paint(Graphics graphics) {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.paint: Paintable of a layout grid of cells");
    }

    public void scale(double d, double d2) {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.scale: Paintable of a layout grid of cells");
    }

    public void setLocation(Point point) {
        throw new UnsupportedOperationException("NOT WRITTEN: GridPaintable.setLocation: Paintable of a layout grid of cells");
    }
}
