package com.ralvovan.forms;

import com.ralvovan.Position;
import com.ralvovan.Presenter;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;
import com.ralvovan.SectionBand;
import com.ralvovan.SectionElement;
import com.ralvovan.SectionImpl;
import com.ralvovan.TableImpl;
import com.ralvovan.painter.PresenterPainter;
import java.awt.Rectangle;
import java.text.Format;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implementation of SectionElement: new SectionElementDef(report, SectionImpl, TableImpl).
 * <p>
 * A section prints its bands one below the other, as wide as the print box: the header bands of
 * the section once, then its content band (getSectionContent(), a SectionBand) once for each body
 * row of its table, then the footer bands. Without a table the content band is printed once.
 * Before the content band is printed for a row, each of its elements that has a binding takes the
 * value of the bound column in that row: through the section's presenter for the value's class
 * when the element is a painter, else formatted by the section's format for its class, else as the
 * report sets element values (ReportDoc.setValue). A band that does not fit below the print head
 * goes to the next area, unless it is at the top of an area, where it is printed anyway. Each area
 * gets one SectionPaintable for the bands printed there, and the bands' elements are laid out
 * inside each band as in a line of the body, the band being their only area: lines below the
 * band's bottom are left out, but its first line is printed even when it is taller.
 */
public class SectionElementDef extends BaseElement implements SectionElement {

    private SectionImpl section;
    private TableImpl table;
    // Class -> Presenter / Format of this section only
    private Hashtable presenters = new Hashtable();
    private Hashtable formats = new Hashtable();
    // the next band to print, counted over the header bands, the content rows and the footer
    // bands; -1 before a print starts
    private int next = -1;
    private int rows;

    public SectionElementDef(ReportDoc reportDoc, SectionImpl sectionImpl, TableImpl tableImpl) {
        super(reportDoc, true);
        section = sectionImpl;
        table = tableImpl;
    }

    public String getType() {
        return "Section";
    }

    public void addFormat(Class cls, Format format) {
        formats.put(cls, format);
    }

    public void addPresenter(Class cls, Presenter presenter) {
        presenters.put(cls, presenter);
    }

    /**
     * The element of that ID in a header, content or footer band, or null.
     */
    public ReportElement getElement(String id) {
        Vector bands = bands();
        for (int i = 0; i < bands.size(); i++) {
            SectionBand band = (SectionBand) bands.elementAt(i);
            for (int j = 0; j < band.getElementCount(); j++) {
                ReportElement e = band.getElement(j);
                if (e.getID() != null && e.getID().equals(id)) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * The header bands, the content band and the footer bands.
     */
    private Vector bands() {
        Vector v = new Vector();
        SectionBand[] head = section.getSectionHeader();
        for (int i = 0; head != null && i < head.length; i++) {
            v.addElement(head[i]);
        }
        if (section.getSectionContent() != null) {
            v.addElement(section.getSectionContent());
        }
        SectionBand[] foot = section.getSectionFooter();
        for (int i = 0; foot != null && i < foot.length; i++) {
            v.addElement(foot[i]);
        }
        return v;
    }

    public Format getFormat(Class cls) {
        return ReportCore.getFormat(formats, cls);
    }

    public Presenter getPresenter(Class cls) {
        return ReportCore.getPresenter(presenters, cls);
    }

    public SectionImpl getSection() {
        return section;
    }

    public TableImpl getTable() {
        return table;
    }

    /**
     * A new section starts its print over.
     */
    public void setSection(SectionImpl sectionImpl) {
        section = sectionImpl;
        next = -1;
    }

    /**
     * A new table starts its print over.
     */
    public void setTable(TableImpl tableImpl) {
        table = tableImpl;
        next = -1;
    }

    /**
     * The next print starts from the first header band.
     */
    public void reset() {
        next = -1;
    }

    /**
     * Prints the bands that fit below the print head and moves the head below them.
     *
     * @return true while bands remain for the next area.
     */
    public boolean print(ReportPage page, ReportDoc doc) {
        super.print(page, doc);
        if (!checkVisible()) {
            return false;
        }
        SectionBand[] head = section.getSectionHeader();
        SectionBand[] foot = section.getSectionFooter();
        SectionBand content = (SectionBand) section.getSectionContent();
        int nh = (head != null) ? head.length : 0;
        int nf = (foot != null) ? foot.length : 0;
        int first = (table != null) ? table.getHeaderRowCount() : 0;
        if (next < 0) {
            if (table != null) {
                table.moreRows(Integer.MAX_VALUE);
                rows = table.getRowCount() - table.getHeaderRowCount();
            }
            else {
                rows = 1;
            }
            if (content == null) {
                rows = 0;
            }
            next = 0;
        }

        Rectangle box = doc.printBox;
        Position head0 = doc.printHead;
        Position last0 = doc.lastHead;
        int current0 = doc.current;
        float lineH0 = doc.lineH;
        float advanceLine0 = doc.advanceLine;
        Rectangle[] frames0 = doc.frames;
        Rectangle[] npframes0 = doc.npframes;
        float y = head0.y;
        SectionPaintable sp = null;
        while (next < nh + rows + nf) {
            SectionBand band;
            int row = -1;
            if (next < nh) {
                band = head[next];
            }
            else if (next < nh + rows) {
                band = content;
                row = (table != null) ? first + next - nh : -1;
            }
            else {
                band = foot[next - nh - rows];
            }
            if (y + band.getHeight() > box.height && y > 0) {
                break;
            }
            if (sp == null) {
                sp = new SectionPaintable(this, box.x, box.y + y, box.width);
                page.addPaintable(sp);
            }
            sp.addBand(band);
            Vector v = new Vector();
            for (int i = 0; i < band.getElementCount(); i++) {
                ReportElement e = band.getElement(i);
                if (row >= 0) {
                    bind(doc, band, e, row);
                }
                ((BaseElement) e).reset();
                v.addElement(e);
            }
            doc.printBox = new Rectangle(box.x, (int) (box.y + y), box.width, (int) Math.ceil(band.getHeight()));
            // the band is the only area its elements have
            doc.frames = new Rectangle[] {doc.printBox};
            doc.npframes = null;
            doc.printHead = new Position(0, 0);
            doc.current = 0;
            doc.printNextArea(page, v, false);
            y += band.getHeight();
            next++;
        }
        doc.printBox = box;
        doc.printHead = head0;
        doc.lastHead = last0;
        doc.current = current0;
        doc.lineH = lineH0;
        doc.advanceLine = advanceLine0;
        doc.frames = frames0;
        doc.npframes = npframes0;
        doc.printHead.x = 0;
        doc.printHead.y = y;
        if (next < nh + rows + nf) {
            return true;
        }
        next = -1;
        return false;
    }

    /**
     * Gives an element of the content band the value of its bound column in the row.
     */
    private void bind(ReportDoc doc, SectionBand band, ReportElement e, int row) {
        Object b = band.getBinding(e.getID());
        if (b == null) {
            return;
        }
        int col = Util.findColumn(table, (b instanceof BindingInfo) ? ((BindingInfo) b).getID() : b.toString());
        if (col < 0) {
            return;
        }
        Object v = table.getObject(row, col);
        Presenter p = (v != null) ? getPresenter(v.getClass()) : null;
        Format f = (v != null) ? getFormat(v.getClass()) : null;
        if (p != null && e instanceof PainterElementDef) {
            ((PainterElementDef) e).setPainter(new PresenterPainter(v, p));
        }
        else if (f != null) {
            doc.setValue(e, f.format(v));
        }
        else {
            doc.setValue(e, v);
        }
    }
}
