package com.ralvovan;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * One generated page: a list of Paintables (add/get/count), page dimension, background, paint background (paintBg) and print(Graphics).
 */
public class ReportPage {

    public ReportPage(Dimension dimension, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: One generated page");
    }

    public void addPaintable(Paintable paintable) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportPage.addPaintable: One generated page");
    }

    public Object getBackground() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportPage.getBackground: One generated page");
    }

    public Dimension getPageDimension() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportPage.getPageDimension: One generated page");
    }

    public Paintable getPaintable(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportPage.getPaintable: One generated page");
    }

    public int getPaintableCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportPage.getPaintableCount: One generated page");
    }

    public void paintBg(Graphics graphics, double d, double d2) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportPage.paintBg: One generated page");
    }

    public void print(Graphics graphics) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportPage.print: One generated page");
    }
}
