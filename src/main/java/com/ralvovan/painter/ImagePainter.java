package com.ralvovan.painter;

import com.ralvovan.Painter;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Painter of an Image: new ImagePainter(img), getImage().
 */
public class ImagePainter implements Painter {

    public ImagePainter(Image image) {
        throw new UnsupportedOperationException("NOT WRITTEN: Painter of an Image");
    }

    public Image getImage() {
        throw new UnsupportedOperationException("NOT WRITTEN: ImagePainter.getImage: Painter of an Image");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: ImagePainter.getPreferredSize: Painter of an Image");
    }

    public boolean isScalable() {
        throw new UnsupportedOperationException("NOT WRITTEN: ImagePainter.isScalable: Painter of an Image");
    }

    public void paint(Graphics graphics, int n, int n2, int n3, int n4) {
        throw new UnsupportedOperationException("NOT WRITTEN: ImagePainter.paint: Painter of an Image");
    }
}
