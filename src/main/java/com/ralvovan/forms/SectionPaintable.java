package com.ralvovan.forms;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Paintable of a section: band count, band bounds/heights, per-band borders/colours and separators.
 */
public class SectionPaintable extends BasePaintable {

    public Color getBackground(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getBackground: Paintable of a section");
    }

    public int getBottomBorder(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getBottomBorder: Paintable of a section");
    }

    public Color getBottomBorderColor(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getBottomBorderColor: Paintable of a section");
    }

    public Rectangle getBounds() {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getBounds: Paintable of a section");
    }

    public double getHeight(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getHeight: Paintable of a section");
    }

    public int getLeftBorder(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getLeftBorder: Paintable of a section");
    }

    public Color getLeftBorderColor(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getLeftBorderColor: Paintable of a section");
    }

    public int getRightBorder(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getRightBorder: Paintable of a section");
    }

    public Color getRightBorderColor(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getRightBorderColor: Paintable of a section");
    }

    public Rectangle getSectionBandBounds(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getSectionBandBounds: Paintable of a section");
    }

    public int getSectionBandCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getSectionBandCount: Paintable of a section");
    }

    public int getSeparatorBorder(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getSeparatorBorder: Paintable of a section");
    }

    public Color getSeparatorColor(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getSeparatorColor: Paintable of a section");
    }

    public int getSeparatorCount(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getSeparatorCount: Paintable of a section");
    }

    public int getSeparatorPosition(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getSeparatorPosition: Paintable of a section");
    }

    public int getTopBorder(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getTopBorder: Paintable of a section");
    }

    public Color getTopBorderColor(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.getTopBorderColor: Paintable of a section");
    }

    public void paint(Graphics graphics) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.paint: Paintable of a section");
    }

    public void setLocation(Point point) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionPaintable.setLocation: Paintable of a section");
    }
}
