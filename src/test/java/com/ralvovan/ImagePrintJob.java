/*
 * Lets a report print without a printer: every getGraphics call starts a new white page image of
 * the fixed size and keeps it, so tests can count pages and read back pixels. The job reports 72
 * dots per inch and first page first, and end does nothing.
 */
package com.ralvovan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/** A print job whose pages are images: each getGraphics() draws into a new white page image. */
class ImagePrintJob extends PrintJob {

    final Dimension size;
    /**
     * Images in the order getGraphics was called, one per printed page.
     */
    final List<BufferedImage> pages = new ArrayList<>();

    ImagePrintJob(int w, int h) {
        size = new Dimension(w, h);
    }

    public Graphics getGraphics() {
        BufferedImage img = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        pages.add(img);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, size.width, size.height);
        return g;
    }

    public Dimension getPageDimension() {
        return size;
    }

    public int getPageResolution() {
        return 72;
    }

    public boolean lastPageFirst() {
        return false;
    }

    public void end() {
    }

    /** Whether any pixel in the rectangle is not white. */
    static boolean inked(BufferedImage img, int x, int y, int w, int h) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                // The mask drops the alpha byte so only the colour is compared with white. Columns
                // x to x + w - 1 and rows y to y + h - 1 must lie inside the image.
                if ((img.getRGB(i, j) & 0xFFFFFF) != 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }
}
