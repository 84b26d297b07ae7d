package com.ralvovan.forms;

import java.awt.Image;

/**
 * Static image/byte codecs used for XML: encodeImage/decodeImage, deflate/inflate, encodeAscii85/decodeAscii85.
 */
public class Encoder {

    public static byte[] decodeAscii85(byte[] data) {
        throw new UnsupportedOperationException("NOT WRITTEN: Encoder.decodeAscii85: Static image/byte codecs used for XML");
    }

    public static Image decodeImage(int n, int n2, byte[] data) {
        throw new UnsupportedOperationException("NOT WRITTEN: Encoder.decodeImage: Static image/byte codecs used for XML");
    }

    public static byte[] deflate(byte[] data) {
        throw new UnsupportedOperationException("NOT WRITTEN: Encoder.deflate: Static image/byte codecs used for XML");
    }

    public static byte[] encodeAscii85(byte[] data) {
        throw new UnsupportedOperationException("NOT WRITTEN: Encoder.encodeAscii85: Static image/byte codecs used for XML");
    }

    public static byte[] encodeImage(Image image) {
        throw new UnsupportedOperationException("NOT WRITTEN: Encoder.encodeImage: Static image/byte codecs used for XML");
    }

    public static byte[] inflate(byte[] data) {
        throw new UnsupportedOperationException("NOT WRITTEN: Encoder.inflate: Static image/byte codecs used for XML");
    }
}
