package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;

import java.util.Vector;

/**
 * Tab element (TabSupport): new TabElementDef(report, tabCount) or (report, fillToRight).
 * <p>
 * A tab moves the print head to the tab stop tabCount stops further on (the report's current tab
 * stops, in inches, then one every half inch). A right tab moves it so that what follows it on the
 * line, up to the next tab, ends at the right edge of the print box; when that does not fit in the
 * room left, the tab reaches the right edge and what follows goes on the next line. The space it
 * leaves is drawn with the fill style (a line style; 0 draws nothing).
 */
public class TabElementDef extends BaseElement implements TabSupport {

    /** Distance of the tab stops after the report's own, in points. */
    static final float DEFAULT_STOP = 36;

    private int count;
    private boolean right;
    private double[] stops;
    private int fill;
    /** The width of what follows the tab on its line, up to the next tab. */
    private float following;

    public TabElementDef(ReportDoc doc, boolean right) {
        super(doc, false);
        this.right = right;
        this.count = 1;
        stops = doc.getCurrentTabStops();
    }

    public TabElementDef(ReportDoc doc, int count) {
        super(doc, false);
        this.count = count;
        stops = doc.getCurrentTabStops();
    }

    public int getFillStyle() {
        return fill;
    }

    public void setFillStyle(int fill) {
        this.fill = fill;
    }

    public boolean isFlowControl() {
        return true;
    }

    /**
     * Measures what follows a right tab on its line: the elements of v from start, before end and
     * before the next tab. The line layout calls this before it sizes the line.
     */
    public void setFollowing(Vector v, int start, int end) {
        following = 0;
        for (int k = start; right && k < end && !(v.elementAt(k) instanceof TabSupport); k++) {
            following += ((BaseElement) v.elementAt(k)).getPreferredSize().width;
        }
    }

    /**
     * The x the tab moves to from x, within width.
     */
    float target(float x, float width) {
        if (right) {
            return x <= width - following ? width - following : Math.max(x, width);
        }
        for (int n = 0; n < count; n++) {
            float next = -1;
            for (int i = 0; stops != null && i < stops.length && next < 0; i++) {
                if (stops[i] * 72 > x) {
                    next = (float) (stops[i] * 72);
                }
            }
            if (next < 0) {
                float last = stops != null && stops.length > 0 ? (float) (stops[stops.length - 1] * 72) : 0;
                next = last + ((int) ((x - last) / DEFAULT_STOP) + 1) * DEFAULT_STOP;
            }
            x = next;
        }
        return Math.min(x, width);
    }

    /**
     * The room to the tab's stop from the report's print head, one line high. A right tab asks for
     * none: the room it takes is what is left when it is printed.
     */
    public Size getPreferredSize() {
        float h = Common.getHeight(getFont(), null) + getSpacing();
        ReportDoc doc = getReport();
        if (doc == null || doc.printBox == null || right) {
            return new Size(0, h);
        }
        return new Size(target(doc.printHead.x, doc.printBox.width) - doc.printHead.x, h);
    }

    public boolean print(ReportPage pg, ReportDoc doc) {
        super.print(pg, doc);
        if (!checkVisible()) {
            return false;
        }
        float x = doc.printHead.x;
        float x1 = target(x, doc.printBox.width);
        float h = Common.getHeight(getFont(), null) + getSpacing();
        pg.addPaintable(new TabPaintable(x + doc.printBox.x, doc.printHead.y + doc.printBox.y, x1 - x, h, fill, this));
        doc.printHead.x = x1;
        doc.printHead.y += h;
        return false;
    }

    public String getType() {
        return "Tab";
    }
}
