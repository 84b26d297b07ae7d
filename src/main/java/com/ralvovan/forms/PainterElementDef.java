package com.ralvovan.forms;

import com.ralvovan.Hyperlink2;
import com.ralvovan.Painter;
import com.ralvovan.PainterElement;
import com.ralvovan.Position;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Element that shows a Painter, with size, anchoring (getAnchor/X/Depth, setAnchorElement),
 * margin, wrapping, hyperlink.
 * <p>
 * A new element takes the report's current painter settings: the anchor set by moveAnchor (used
 * by this element only), the wrapping, the painter layout (PAINTER_BREAKABLE lets a painter that
 * does not fit go on in the next area) and the painter margin. The size is the painter's own, or
 * the one given in inches.
 */
public class PainterElementDef extends BaseElement implements PainterElement, Cloneable {

    private Painter painter;
    /** The size given in points, or null for the painter's own. */
    private Size size;
    private Position anchor;
    private float anchorDepth;
    private ReportElement anchorElem;
    private int wrapping;
    private boolean breakable;
    private Insets margin = new Insets(0, 0, 0, 0);
    private Hyperlink2 link;
    private boolean ignore;
    /** How much of a broken painter's height is printed. */
    private float printed;

    public PainterElementDef() {
    }

    public PainterElementDef(ReportDoc doc, Painter painter) {
        super(doc, false);
        this.painter = painter;
        anchor = doc.anchor;
        doc.anchor = null;
        wrapping = doc.getCurrentWrapping();
        breakable = doc.getCurrentPainterLayout() == ReportDoc.PAINTER_BREAKABLE;
        if (doc.getCurrentPainterMargin() != null) {
            margin = doc.getCurrentPainterMargin();
        }
    }

    /**
     * @param w the width in inches.
     * @param h the height in inches.
     */
    public PainterElementDef(ReportDoc doc, Painter painter, double w, double h) {
        this(doc, painter);
        // 0 by 0 keeps the painter's own size.
        if (w != 0 || h != 0) {
            size = new Size(w * 72, h * 72);
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * The anchor in inches: x from the print box's left edge; a y above 0 is room left above the
     * painter, a y below 0 puts it that far below the print head without moving the head.
     */
    public Position getAnchor() {
        return anchor;
    }

    /**
     * How much of the anchor's y (inches) the areas before this one took.
     */
    public float getAnchorDepth() {
        return anchorDepth;
    }

    /**
     * The x of the painter in points: the anchor's, else its place by alignment in the print box.
     */
    public float getAnchorX() {
        if (anchor != null) {
            return (float) (anchor.x * 72);
        }
        Rectangle box = getReport() != null ? getReport().printBox : null;
        if (box == null) {
            return 0;
        }
        float w = getPreferredSize().width;
        int a = getAlignment();
        if ((a & 2) != 0) {
            return Math.max(0, (box.width - w) / 2);
        } else if ((a & 4) != 0 || (a & 0x80) != 0) {
            return Math.max(0, box.width - w);
        }
        return 0;
    }

    public Hyperlink2 getHyperlink() {
        return link;
    }

    public void setHyperlink(Hyperlink2 link) {
        this.link = link;
    }

    public Insets getMargin() {
        return margin;
    }

    public int getWrapping() {
        return wrapping;
    }

    public void setAnchorDepth(float depth) {
        anchorDepth = depth;
    }

    /**
     * Records the element the painter is anchored to.
     */
    public void setAnchorElement(ReportElement e) {
        anchorElem = e;
    }

    /**
     * An ignored painter (one printed in place at its anchor) takes no room and prints nothing
     * until reset.
     */
    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public Painter getPainter() {
        return painter;
    }

    public void setPainter(Painter painter) {
        this.painter = painter;
    }

    public boolean isBreakable() {
        return breakable;
    }

    public void reset() {
        anchorDepth = 0;
        ignore = false;
        printed = 0;
    }

    /**
     * The painter's size with its margin; none when ignored.
     */
    public Size getPreferredSize() {
        if (ignore) {
            return new Size(0, 0);
        }
        Size sz = size;
        if (sz == null) {
            Dimension d = painter != null ? painter.getPreferredSize() : new Dimension(0, 0);
            sz = new Size(d);
        }
        return new Size(sz.width + margin.left + margin.right, sz.height + margin.top + margin.bottom);
    }

    /**
     * Places the painter at the print head (inside its margin) and moves the head past it. A
     * breakable painter taller than the room left prints the part that fits and the rest in the
     * next area.
     */
    public boolean print(ReportPage pg, ReportDoc doc) {
        super.print(pg, doc);
        if (!checkVisible() || ignore) {
            return false;
        }
        Size sz = getPreferredSize();
        Rectangle box = doc.printBox;
        float x = doc.printHead.x;
        float y = doc.printHead.y;
        float pw = sz.width - margin.left - margin.right;
        float ph = sz.height - margin.top - margin.bottom;
        float h = ph - printed;
        float room = box.height - y - margin.top;
        boolean more = false;
        if (breakable && h > room) {
            if (room < 1) {
                return true;
            }
            h = room;
            more = true;
        }
        Painter p = painter instanceof TextPainter ? ((TextPainter) painter).forPage() : painter;
        pg.addPaintable(new PainterPaintable(x + box.x + margin.left, y + box.y + margin.top, pw, h,
                                             printed, ph, this, p));
        if (more) {
            printed += h;
            doc.printHead.y = box.height;
            return true;
        }
        printed = 0;
        doc.advance((int) Math.ceil(sz.width), h + margin.top + margin.bottom);
        return false;
    }

    public String getType() {
        return "Painter";
    }
}
