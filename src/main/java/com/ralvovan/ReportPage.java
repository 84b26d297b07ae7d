package com.ralvovan;

import com.ralvovan.forms.ImageWrapper;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * One generated page: a list of Paintables (add/get/count), page dimension, background, paint
 * background (paintBg) and print(Graphics).
 * <p>
 * The page is measured in points. Its background is a Color, which fills the page, or an Image,
 * laid out by the background layout: tiled from the top left (BG_TILE), centred (BG_CENTER) or
 * stretched over the page (BG_STRETCH), drawn at the background size when one is set.
 * <p>
 * Serialized, an Image background goes as its pixels (ImageWrapper).
 */
public class ReportPage implements Serializable {

    public static final int BG_TILE = 0;
    public static final int BG_CENTER = 1;
    public static final int BG_STRETCH = 2;

    private Dimension size;
    private Vector paintables = new Vector();
    private transient Object bg;
    private int bglayout;
    private Dimension bgsize;

    /**
     * @param size the page size, in units of resolution per inch.
     * @param resolution the units per inch; the layout always uses points (72).
     */
    public ReportPage(Dimension size, int resolution) {
        this.size = size;
    }

    public void addPaintable(Paintable paintable) {
        paintables.addElement(paintable);
    }

    /**
     * The background: a Color, an Image or null.
     */
    public Object getBackground() {
        return bg;
    }

    /**
     * @param bg a Color, an Image or null.
     * @param layout BG_TILE, BG_CENTER or BG_STRETCH.
     * @param bgsize the size to draw an image at, or null for its own.
     */
    public void setBackground(Object bg, int layout, Dimension bgsize) {
        this.bg = bg;
        this.bglayout = layout;
        this.bgsize = bgsize;
    }

    public Dimension getPageDimension() {
        return size;
    }

    public Paintable getPaintable(int i) {
        return (Paintable) paintables.elementAt(i);
    }

    public int getPaintableCount() {
        return paintables.size();
    }

    /**
     * Paints the background scaled by xr, yr.
     */
    public void paintBg(Graphics g, double xr, double yr) {
        int pw = (int) (size.width * xr);
        int ph = (int) (size.height * yr);
        if (bg instanceof Color) {
            g.setColor((Color) bg);
            g.fillRect(0, 0, pw, ph);
        } else if (bg instanceof Image) {
            Image img = (Image) bg;
            Common.waitForImage(img);
            int w = bgsize != null ? bgsize.width : img.getWidth(null);
            int h = bgsize != null ? bgsize.height : img.getHeight(null);
            w = (int) (w * xr);
            h = (int) (h * yr);
            if (w <= 0 || h <= 0) {
                return;
            }
            if (bglayout == BG_STRETCH) {
                g.drawImage(img, 0, 0, pw, ph, null);
            } else if (bglayout == BG_CENTER) {
                g.drawImage(img, (pw - w) / 2, (ph - h) / 2, w, h, null);
            } else {
                for (int x = 0; x < pw; x += w) {
                    for (int y = 0; y < ph; y += h) {
                        g.drawImage(img, x, y, w, h, null);
                    }
                }
            }
        }
    }

    /**
     * Paints the background and then every paintable in order.
     */
    public void print(Graphics g) {
        paintBg(g, 1, 1);
        for (int i = 0; i < paintables.size(); i++) {
            getPaintable(i).paint(g);
        }
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        bg = in.readObject();
        if (bg instanceof ImageWrapper) {
            bg = ((ImageWrapper) bg).unwrap();
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject((bg instanceof Image) ? new ImageWrapper((Image) bg) : bg);
    }
}
