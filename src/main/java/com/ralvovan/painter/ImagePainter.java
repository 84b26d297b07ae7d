package com.ralvovan.painter;

import com.ralvovan.Common;
import com.ralvovan.Painter;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Painter of an Image: new ImagePainter(img), getImage().
 * <p>
 * Its size is the image's in pixels (points on the page); it paints the image stretched to the
 * area it is given.
 */
public class ImagePainter implements Painter {

    private Image image;

    public ImagePainter(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    public Dimension getPreferredSize() {
        Common.waitForImage(image);
        return new Dimension(Math.max(0, image.getWidth(null)), Math.max(0, image.getHeight(null)));
    }

    /**
     * A bitmap is not drawn finer when scaled.
     */
    public boolean isScalable() {
        return false;
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        Common.waitForImage(image);
        g.drawImage(image, x, y, w, h, null);
    }
}
