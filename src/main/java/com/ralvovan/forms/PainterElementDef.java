package com.ralvovan.forms;

import com.ralvovan.Hyperlink2;
import com.ralvovan.Painter;
import com.ralvovan.PainterElement;
import com.ralvovan.Position;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import java.awt.Insets;

/**
 * Element that shows a Painter, with size, anchoring (getAnchor/X/Depth, setAnchorElement), margin, wrapping, hyperlink.
 */
public class PainterElementDef extends BaseElement implements PainterElement {

    public PainterElementDef() {
        throw new UnsupportedOperationException("NOT WRITTEN: Element that shows a Painter, with size, anchoring");
    }

    public PainterElementDef(ReportDoc reportDoc, Painter painter) {
        throw new UnsupportedOperationException("NOT WRITTEN: Element that shows a Painter, with size, anchoring");
    }

    public PainterElementDef(ReportDoc reportDoc, Painter painter, double d, double d2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Element that shows a Painter, with size, anchoring");
    }

    public Object clone() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.clone: Element that shows a Painter, with size, anchoring");
    }

    public Position getAnchor() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.getAnchor: Element that shows a Painter, with size, anchoring");
    }

    public float getAnchorDepth() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.getAnchorDepth: Element that shows a Painter, with size, anchoring");
    }

    public float getAnchorX() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.getAnchorX: Element that shows a Painter, with size, anchoring");
    }

    public Hyperlink2 getHyperlink() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.getHyperlink: Element that shows a Painter, with size, anchoring");
    }

    public Insets getMargin() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.getMargin: Element that shows a Painter, with size, anchoring");
    }

    public int getWrapping() {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.getWrapping: Element that shows a Painter, with size, anchoring");
    }

    public void setAnchorDepth(float f) {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.setAnchorDepth: Element that shows a Painter, with size, anchoring");
    }

    public void setAnchorElement(ReportElement reportElement) {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.setAnchorElement: Element that shows a Painter, with size, anchoring");
    }

    public void setIgnore(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.setIgnore: Element that shows a Painter, with size, anchoring");
    }

    public void setPainter(Painter painter) {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.setPainter: Element that shows a Painter, with size, anchoring");
    }

    public void setHyperlink(Hyperlink2 link) {
        throw new UnsupportedOperationException("NOT WRITTEN: PainterElementDef.setHyperlink: the link of the element");
    }
}
