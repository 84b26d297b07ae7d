package com.ralvovan.forms;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Static image/byte codecs used for XML: encodeImage/decodeImage, deflate/inflate, encodeAscii85/decodeAscii85.
 * An image is encoded as its ARGB pixels, four bytes each (alpha first), row by row; its width and
 * height are kept by the caller and given back to decodeImage.
 */
public class Encoder {

    /**
     * Ascii85: four bytes become five characters from '!' to 'u', four zero bytes become 'z', and a
     * last group of n bytes becomes n + 1 characters.
     */
    public static byte[] encodeAscii85(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 5 / 4 + 5);
        byte[] chars = new byte[5];
        for (int i = 0; i < data.length; i += 4) {
            int n = Math.min(4, data.length - i);
            long word = 0;
            for (int k = 0; k < 4; k++) {
                word = (word << 8) | ((k < n) ? (data[i + k] & 0xFF) : 0);
            }
            if (word == 0 && n == 4) {
                out.write('z');
                continue;
            }
            for (int k = 4; k >= 0; k--) {
                chars[k] = (byte) ('!' + word % 85);
                word /= 85;
            }
            out.write(chars, 0, n + 1);
        }
        return out.toByteArray();
    }

    /**
     * Reverses encodeAscii85. Whitespace is skipped; any other character outside the alphabet
     * throws IOException.
     */
    public static byte[] decodeAscii85(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4 / 5 + 4);
        long word = 0;
        int n = 0;
        for (int i = 0; i < data.length; i++) {
            int ch = data[i] & 0xFF;
            if (Character.isWhitespace((char) ch)) {
                continue;
            }
            if (ch == 'z' && n == 0) {
                out.write(0);
                out.write(0);
                out.write(0);
                out.write(0);
                continue;
            }
            if (ch < '!' || ch > 'u') {
                throw new IOException("Bad Ascii85 character: " + (char) ch);
            }
            word = word * 85 + (ch - '!');
            if (++n == 5) {
                writeWord(out, word, 4);
                word = 0;
                n = 0;
            }
        }
        if (n == 1) {
            throw new IOException("Bad Ascii85 end");
        }
        if (n > 0) {
            // pad the last group with 'u' and keep n - 1 bytes
            for (int k = n; k < 5; k++) {
                word = word * 85 + 84;
            }
            writeWord(out, word, n - 1);
        }
        return out.toByteArray();
    }

    private static void writeWord(ByteArrayOutputStream out, long word, int count) {
        for (int k = 0; k < count; k++) {
            out.write((int) (word >>> (24 - 8 * k)) & 0xFF);
        }
    }

    public static byte[] deflate(byte[] data) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            DeflaterOutputStream out = new DeflaterOutputStream(bout);
            out.write(data);
            out.close();
        } catch (IOException ex) {
            // a ByteArrayOutputStream does not fail
            throw new IllegalStateException(ex.toString());
        }
        return bout.toByteArray();
    }

    public static byte[] inflate(byte[] data) throws IOException {
        InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The pixels of the whole image, waiting for it to load. An image that fails to load throws
     * IllegalArgumentException.
     */
    public static byte[] encodeImage(Image image) {
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        try {
            if (!grabber.grabPixels() || (grabber.getStatus() & (ImageObserver.ABORT | ImageObserver.ERROR)) != 0) {
                throw new IllegalArgumentException("Image could not be read");
            }
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while reading an image");
        }
        int[] pixels = (int[]) grabber.getPixels();
        byte[] data = new byte[pixels.length * 4];
        for (int i = 0, j = 0; i < pixels.length; i++) {
            int p = pixels[i];
            data[j++] = (byte) (p >>> 24);
            data[j++] = (byte) (p >>> 16);
            data[j++] = (byte) (p >>> 8);
            data[j++] = (byte) p;
        }
        return data;
    }

    /**
     * Reverses encodeImage: data must hold width * height pixels.
     */
    public static Image decodeImage(int width, int height, byte[] data) {
        int[] pixels = new int[width * height];
        for (int i = 0, j = 0; i < pixels.length; i++, j += 4) {
            pixels[i] = ((data[j] & 0xFF) << 24) | ((data[j + 1] & 0xFF) << 16)
                    | ((data[j + 2] & 0xFF) << 8) | (data[j + 3] & 0xFF);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return image;
    }
}
