package com.ralvovan.forms;

import java.awt.Image;

/**
 * ImageConsumer-like grabber of an Image's pixels, passed to Util.getImageBytesRGB.
 */
public class PixelConsumer {

    public PixelConsumer(Image image) {
        throw new UnsupportedOperationException("NOT WRITTEN: ImageConsumer-like grabber of an Image's pixels, passed to Util.getImageBytesRGB");
    }
}
