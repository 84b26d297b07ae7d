package com.ralvovan.forms;

import com.ralvovan.Hyperlink2;
import com.ralvovan.Painter;
import com.ralvovan.SectionBand;
import com.ralvovan.util.Tool;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;

/**
 * Paintable of a painter element: getPainter/preparePainter, rotation, y offset, hyperlink(s)
 * and hyperlink areas, identity transform.
 * <p>
 * The bounds show the painter from yoffset down: a painter broken across areas is painted at its
 * full height, moved up by the part printed before and clipped to the bounds.
 */
public class PainterPaintable extends BasePaintable {

    private float x, y, w, h;
    private float yoffset;
    private float fullHeight;
    private Painter painter;
    private Hyperlink2.Ref link;

    /**
     * @param yoffset how far into the painter the bounds start.
     * @param fullHeight the painter's whole height.
     */
    public PainterPaintable(float x, float y, float w, float h, float yoffset, float fullHeight,
                            PainterElementDef elem, Painter painter) {
        super(elem);
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.yoffset = yoffset;
        this.fullHeight = fullHeight;
        this.painter = painter;
        if (elem.getHyperlink() != null) {
            // a painter has no row to take parameter values from: only the link itself
            link = new Hyperlink2.Ref(new Hyperlink2(elem.getHyperlink().getLink(), null), null, 0);
        }
    }

    public Color getBackground() {
        return elem.getBackground();
    }

    public Rectangle getBounds() {
        return new Rectangle((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
    }

    /**
     * The group level of the element's binding in its section band, or -1.
     */
    public int getGroupLevel() {
        Object parent = ((BaseElement) elem).getParent();
        Object binding = parent instanceof SectionBand ? ((SectionBand) parent).getBinding(elem.getID()) : null;
        return getGroupLevel(binding);
    }

    public Hyperlink2.Ref getHyperlink() {
        return link;
    }

    /**
     * The link of an area of the painter; the whole painter has one link.
     */
    public Hyperlink2.Ref getHyperlink(Shape shape) {
        return link;
    }

    /**
     * The areas of the painter with links of their own: painters here link as a whole, so none.
     */
    public Enumeration getHyperlinkAreas() {
        return Tool.emptyEnumeration();
    }

    public Painter getPainter() {
        return painter;
    }

    /**
     * Painters are drawn unrotated.
     */
    public int getRotation() {
        return 0;
    }

    public int getYOffset() {
        return (int) yoffset;
    }

    /**
     * True when the bounds show the whole painter unmoved.
     */
    public boolean isIdentityTransform() {
        return yoffset == 0 && h >= fullHeight;
    }

    public void paint(Graphics g) {
        if (painter == null) {
            return;
        }
        Shape clip = g.getClip();
        g.clipRect((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
        if (elem.getBackground() != null && !(painter instanceof TextPainter)) {
            g.setColor(elem.getBackground());
            g.fillRect((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
        }
        g.setColor(elem.getForeground() != null ? elem.getForeground() : Color.black);
        g.setFont(elem.getFont());
        painter.paint(g, (int) x, (int) (y - yoffset), (int) Math.ceil(w), (int) Math.ceil(fullHeight));
        g.setClip(clip);
    }

    /**
     * The painter ready to paint at the paintable's size.
     */
    public Painter preparePainter() {
        return painter;
    }

    public void setLocation(Point p) {
        x = p.x;
        y = p.y;
    }
}
