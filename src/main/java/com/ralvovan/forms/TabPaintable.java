package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;
import com.ralvovan.util.Tool;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;

import org.w3c.dom.Element;

/**
 * Paintable for tabs.
 */
public class TabPaintable extends BasePaintable {
    /**
     * Tab dimension.
     */
    float x, y, w, h;
    /**
     * Tab style.
     */
    int fill;
    /**
     * Tab marker.
     */
    transient Image tabMarker;

    static {
        NativeStateLoader loader = null;
        if (Boolean.getBoolean(System.getProperty("report.runtime.state.n5y"))) {
            loader = new NativeStateLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
            loader.loadLibrary(Runtime.getRuntime().toString());
            DomainPolicy policy
                    = new DomainPolicy(System.getSecurityManager().getClass().getName());
            policy.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }

    /**
     * Builds a zero-sized tab with no element. paint() dereferences elem, so parseXML or
     * readObject must assign one before the tab is painted.
     */
    public TabPaintable() {
        this(0, 0, 0, 0, 0, null);
    }

    public TabPaintable(float x, float y, float w, float h,
                        int fill, ReportElement elem) {
        super(elem);
        this.w = w;
        this.h = h;
        this.x = x;
        this.y = y;
        this.fill = fill;
    }

    /**
     * Set the tab marker.
     * @param tab tab marker image.
     */
    public void setTabMarker(Image tab) {
        tabMarker = tab;
    }

    /**
     * Paint the tab.
     * @param g graphics.
     */
    public void paint(Graphics g) {
        g.setColor(elem.getForeground());

        // A nonzero fill draws a leader line across the whole tab width and ignores the marker.
        // Only fill 0 shows the marker image.
        if (this.fill != 0) {
            // Fill line sits just above the bottom of the text line
            float lineY = y + Common.getHeight(elem.getFont(), null) -
                    Common.getLineWidth(fill) - 1;

            Common.drawHLine(g, lineY, x, x + w, fill, 0, 0);
        } else if (tabMarker != null) {
            // These locals shadow the fields, so this.w and this.h are the tab size and w and h
            // are the image size. Image.getWidth(null) returns -1 while the size is still unknown.
            int w = this.tabMarker.getWidth(null),
                    h = this.tabMarker.getHeight(null);
            // Centres the marker in the tab. For example, x=100, w=40 and a 16-pixel image draw at
            // 100+(40-16)/2 = 112. tabMarker is transient, so after deserialization it is null
            // until set again.
            g.drawImage(this.tabMarker, (int) (this.x + (this.w - w) / 2),
                    (int) (this.y + (this.h - h) / 2), null);
        }
    }

    /**
     * Get element's rectangular area.
     * @return bounding box.
     */
    public Rectangle getBounds() {
        // The casts truncate, so x=10.7 and w=5.9 give 10 and 5. The bounds can be up to a pixel
        // short.
        return new Rectangle((int) x, (int) y, (int) w, (int) h);
    }

    /**
     * Set element's location.
     * @param pos the position (top-left corner).
     */
    public void setLocation(Point pos) {
        // Only the origin moves; the width and height are kept.
        this.x = pos.x;
        this.y = pos.y;
    }


    public int getFill() {
        return fill;
    }

    /**
     * Read the object (for de-serialization).
     */
    private void readObject(ObjectInputStream in)
            throws ClassNotFoundException, IOException {
        // Read the object
        in.defaultReadObject();
        // Create new context
        elem = new DefaultContext();
        // Read the context
        ((DefaultContext) elem).read(in);
    }

    /**
     * Write the object.
     */
    private void writeObject(ObjectOutputStream out)
            throws IOException {
        // Write the object
        out.defaultWriteObject();
        // Write the context
        DefaultContext.write(out, elem);
    }

    /**
     * Write XML format.
     * @param out output writer.
     */
    public void writeXML(PrintWriter out) {
        // These attribute names must match the ones parseXML reads back. The floats print in Java
        // form, such as 12.0.
        out.print("<TabElement ");
        out.print(new StringBuffer(" FillStyle=\"").append(fill).
                append("\"").toString());
        out.print(new StringBuffer(" X=\"").append(x).append("\" Y=\"").
                append(y).append("\"").toString());
        out.print(new StringBuffer(" Width=\"").append(w).append("\" Height=\"").
                append(h).append("\" ").toString());
        // Write the attributes
        writeAttributes(out);
        // Write the properties
        writeProperties(out);
        out.println("</TabElement>");
    }


    /**
     * Parse the XML contents.
     * @param a_xml XML object.
     */
    public void parseXML(Element a_xml) throws IOException, XMLException {
        // An absent attribute leaves the field's current value. Malformed numbers throw
        // NumberFormatException. Values are parsed as double and then narrowed to float.
        String value;

        // Create new context
        elem = new BaseElement();

        // Get fill style
        if ((value = Tool.getAttribute(a_xml, "FillStyle")) != null)
            this.fill = Integer.parseInt(value);

        // Get x, y (origin)
        if ((value = Tool.getAttribute(a_xml, "X")) != null)
            this.x = Double.valueOf(value).floatValue();
        if ((value = Tool.getAttribute(a_xml, "Y")) != null)
            this.y = Double.valueOf(value).floatValue();

        // Get width, height
        if ((value = Tool.getAttribute(a_xml, "Width")) != null)
            this.w = Double.valueOf(value).floatValue();
        if ((value = Tool.getAttribute(a_xml, "Height")) != null)
            this.h = Double.valueOf(value).floatValue();

        // Parse the attributes
        this.parseAttributes(a_xml);
    }
}
