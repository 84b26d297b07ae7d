package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.SeparatorElement;
import com.ralvovan.Size;

/**
 * Implementation of SeparatorElement: new SeparatorElementDef(report, advance); getStyle().
 * <p>
 * A horizontal line across the print box on a line of its own, in a line style (e.g.
 * THIN_LINE 0x1001), with the report's current separator advance (points) left above and below.
 */
public class SeparatorElementDef extends BaseElement implements SeparatorElement {

    private int style;
    private int adv;

    /**
     * @param style the line style.
     */
    public SeparatorElementDef(ReportDoc doc, int style) {
        super(doc, true);
        this.style = style;
        adv = doc.getCurrentSeparatorAdvance();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getSeparatorAdvance() {
        return adv;
    }

    public void setSeparatorAdvance(int adv) {
        this.adv = adv;
    }

    public boolean isBreakable() {
        return false;
    }

    /**
     * The print box's width, by the line and the advance above and below.
     */
    public Size getPreferredSize() {
        float w = getReport() != null && getReport().printBox != null ? getReport().printBox.width : 0;
        return new Size(w, Common.getLineWidth(style) + 2 * adv);
    }

    public boolean print(ReportPage pg, ReportDoc doc) {
        super.print(pg, doc);
        if (!checkVisible()) {
            return false;
        }
        float y = doc.printHead.y + adv;
        pg.addPaintable(new SeparatorPaintable(doc.printBox.x, doc.printBox.y + y, doc.printBox.width, style, adv, this));
        doc.printHead.x = 0;
        doc.printHead.y = y + Common.getLineWidth(style) + adv;
        return false;
    }

    public String getType() {
        return "Separator";
    }
}
