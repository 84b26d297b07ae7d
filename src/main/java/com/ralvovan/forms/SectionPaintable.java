package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.SectionBand;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Paintable of a section: band count, band bounds/heights, per-band borders/colours and separators.
 * <p>
 * The part of a section printed on one page: its bands one below the other from the top, as wide
 * as the section. It paints their backgrounds, borders and separators; the bands' elements are
 * paintables of their own, placed inside the band bounds. The bands' styles are copied when a band
 * is added, so the paintable stays as it was printed.
 */
public class SectionPaintable extends BasePaintable {

    private float x, y, w;
    // one Band per printed band, top to bottom
    private Vector bands = new Vector();

    /**
     * @param x the left edge on the page.
     * @param y the top edge on the page.
     * @param w the width of the bands.
     */
    public SectionPaintable(SectionElementDef elem, float x, float y, float w) {
        super(elem);
        this.x = x;
        this.y = y;
        this.w = w;
    }

    /**
     * Puts a band below the bands added before.
     */
    void addBand(SectionBand band) {
        bands.addElement(new Band(band));
    }

    private Band band(int i) {
        return (Band) bands.elementAt(i);
    }

    public int getSectionBandCount() {
        return bands.size();
    }

    public double getHeight(int n) {
        return band(n).height;
    }

    public Rectangle getBounds() {
        float h = 0;
        for (int i = 0; i < bands.size(); i++) {
            h += band(i).height;
        }
        return new Rectangle((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
    }

    public Rectangle getSectionBandBounds(int n) {
        float top = y;
        for (int i = 0; i < n; i++) {
            top += band(i).height;
        }
        return new Rectangle((int) x, (int) top, (int) Math.ceil(w), (int) Math.ceil(band(n).height));
    }

    public Color getBackground(int n) {
        return band(n).background;
    }

    public int getTopBorder(int n) {
        return band(n).borders.top;
    }

    public int getLeftBorder(int n) {
        return band(n).borders.left;
    }

    public int getBottomBorder(int n) {
        return band(n).borders.bottom;
    }

    public int getRightBorder(int n) {
        return band(n).borders.right;
    }

    /**
     * A band has one border colour for its four edges.
     */
    public Color getTopBorderColor(int n) {
        return band(n).borderColor;
    }

    public Color getLeftBorderColor(int n) {
        return band(n).borderColor;
    }

    public Color getBottomBorderColor(int n) {
        return band(n).borderColor;
    }

    public Color getRightBorderColor(int n) {
        return band(n).borderColor;
    }

    public int getSeparatorCount(int n) {
        return band(n).sepPos.length;
    }

    /**
     * @return the distance in points of separator sep of band n from the band's left edge.
     */
    public int getSeparatorPosition(int n, int sep) {
        return band(n).sepPos[sep];
    }

    public int getSeparatorBorder(int n, int sep) {
        return band(n).sepStyle[sep];
    }

    public Color getSeparatorColor(int n, int sep) {
        return band(n).sepColor[sep];
    }

    /**
     * Paints each band's background, then its separators and its borders, each edge inside the
     * band.
     */
    public void paint(Graphics g) {
        Color c = g.getColor();
        float top = y;
        for (int i = 0; i < bands.size(); i++) {
            Band b = band(i);
            if (b.background != null) {
                g.setColor(b.background);
                Common.fillRect(g, x, top, w, b.height);
            }
            for (int k = 0; k < b.sepPos.length; k++) {
                g.setColor(b.sepColor[k] != null ? b.sepColor[k] : Color.black);
                Common.drawVLine(g, x + b.sepPos[k], top, top + b.height, b.sepStyle[k], 0, 0);
            }
            g.setColor(b.borderColor != null ? b.borderColor : Color.black);
            Insets borders = b.borders;
            Common.drawHLine(g, top, x, x + w, borders.top, 0, 0);
            Common.drawHLine(g, top + b.height - width(borders.bottom), x, x + w, borders.bottom, 0, 0);
            Common.drawVLine(g, x, top, top + b.height, borders.left, 0, 0);
            Common.drawVLine(g, x + w - width(borders.right), top, top + b.height, borders.right, 0, 0);
            top += b.height;
        }
        g.setColor(c);
    }

    private static float width(int style) {
        return Math.max(1, Math.round(Common.getLineWidth(style)));
    }

    public void setLocation(Point point) {
        x = point.x;
        y = point.y;
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        elem = new DefaultContext();
        ((DefaultContext) elem).read(in);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        DefaultContext.write(out, elem);
    }

    /**
     * What a printed band shows of its band's style.
     */
    private static class Band implements Serializable {
        float height;
        Insets borders;
        Color borderColor;
        Color background;
        int[] sepPos;
        int[] sepStyle;
        Color[] sepColor;

        Band(SectionBand band) {
            height = band.getHeight();
            borders = (Insets) band.getBorders().clone();
            borderColor = band.getBorderColor();
            background = band.getBackground();
            int n = band.getSeparatorCount();
            sepPos = new int[n];
            sepStyle = new int[n];
            sepColor = new Color[n];
            for (int i = 0; i < n; i++) {
                sepPos[i] = band.getSeparatorPosition(i);
                sepStyle[i] = band.getSeparatorStyle(i);
                sepColor[i] = band.getSeparatorColor(i);
            }
        }
    }
}
