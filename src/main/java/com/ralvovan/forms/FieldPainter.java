package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.Painter;
import com.ralvovan.ReportElement;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Base painter of HTML form fields: the element (elem), name, enabled, submit-on-change, hidden fields, clone(), setElement(def), waitImage(img).
 * <p>
 * The name is the one the field's value is posted under. A disabled field is painted dimmed and
 * written disabled in HTML; hidden fields are written as hidden inputs beside it.
 */
public abstract class FieldPainter implements Painter, Cloneable, Serializable {

    protected ReportElement elem;
    private String name;
    private boolean enabled = true;
    private boolean submitOnChange;
    private Hashtable hidden = new Hashtable();

    public FieldPainter(ReportElement reportElement) {
        elem = reportElement;
    }

    /**
     * A copy with its own hidden fields, still bound to the same element until setElement.
     */
    public Object clone() {
        try {
            FieldPainter copy = (FieldPainter) super.clone();
            copy.hidden = (Hashtable) hidden.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object getHiddenField(String name) {
        return hidden.get(name);
    }

    public Enumeration getHiddenFieldNames() {
        return hidden.keys();
    }

    /**
     * Adds a hidden field posted with the form.
     */
    public void setHiddenField(String name, Object value) {
        hidden.put(name, value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Whether a change of the field's value submits the form at once.
     */
    public boolean isSubmitOnChange() {
        return submitOnChange;
    }

    public void setSubmitOnChange(boolean submit) {
        submitOnChange = submit;
    }

    public void setElement(FieldElementDef elem) {
        this.elem = elem;
    }

    /**
     * Waits until the image is loaded.
     */
    public void waitImage(Image image) {
        Common.waitForImage(image);
    }

    /**
     * Fields are drawn at the size they are given.
     */
    public boolean isScalable() {
        return true;
    }

    /**
     * Paints a one-line field: a white box in a lowered frame with the text 2 pixels in, and a
     * drop-down button at the right when arrow is set.
     */
    void paintBox(Graphics g, String text, boolean arrow, int x, int y, int w, int h) {
        if (!isEnabled()) {
            g = new DimGraphics(g);
        }
        int bw = arrow ? Math.min(w, h) : 0;
        g.setColor(Color.white);
        g.fillRect(x, y, w - 1, h - 1);
        g.setColor(elem.getForeground());
        g.setFont(elem.getFont());
        if (text != null) {
            FontMetrics fm = Common.getFontMetrics(g.getFont());
            Shape clip = g.getClip();
            g.clipRect(x + 2, y, w - bw - 4, h);
            Common.drawString(g, text, x + 2, y + (h - Common.getHeight(g.getFont(), fm)) / 2 + fm.getAscent());
            g.setClip(clip);
        }
        if (arrow) {
            int bx = x + w - bw;
            g.setColor(Color.lightGray);
            g.fill3DRect(bx, y, bw - 1, h - 1, true);
            g.setColor(Color.black);
            g.fillPolygon(new int[] {bx + bw / 4, bx + bw * 3 / 4, bx + bw / 2},
                          new int[] {y + h * 2 / 5, y + h * 2 / 5, y + h * 3 / 5}, 3);
        }
        g.setColor(Color.gray);
        g.draw3DRect(x, y, w - 1, h - 1, false);
    }
}
