package com.ralvovan.forms;

import java.awt.Image;
import java.awt.image.PixelGrabber;

/**
 * ImageConsumer-like grabber of an Image's pixels, passed to Util.getImageBytesRGB: the pixels
 * as default-model ARGB ints, row by row from the top.
 */
public class PixelConsumer {

    int width;
    int height;
    int[] pixels;

    /**
     * Waits until the image has delivered all its pixels. An image that fails or aborts while
     * producing them throws.
     */
    public PixelConsumer(Image image) throws InterruptedException {
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        if (!grabber.grabPixels()) {
            throw new IllegalStateException("image pixels not delivered, status " + grabber.getStatus());
        }
        width = grabber.getWidth();
        height = grabber.getHeight();
        pixels = (int[]) grabber.getPixels();
    }
}
