/*
 * Tests sections, where a SectionImpl supplies header, content and footer bands. A section element
 * prints them from a table's rows, one content band per row, and splits the bands over pages
 * inside the 72 to 720 body box. The helpers build a minimal SectionImpl, a Name/Qty table, named
 * text elements, and lists of the band texts or section paintables on a page. Further tests cover
 * header and footer sections repeated on every page, a band taller than the body, the
 * GridPaintable of a span cut at a page, and cloned bindings.
 */
package com.ralvovan.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.ReportPage;
import com.ralvovan.SectionBand;
import com.ralvovan.SectionImpl;
import com.ralvovan.TableImpl;
import com.ralvovan.beans.Report;
import com.ralvovan.impl.DefaultTableImpl;
import com.ralvovan.impl.DefaultTextImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class SectionTest {

    static final Dimension LETTER = new Dimension(612, 792);

    /**
     * Holds at most one header band and one footer band; a null band becomes a null array, not an
     * empty one. clone is Object.clone made public, so a copy shares the band objects.
     */
    static class Sect implements SectionImpl {
        SectionBand[] head, foot;
        SectionBand content;

        Sect(SectionBand head, SectionBand content, SectionBand foot) {
            this.head = head == null ? null : new SectionBand[] {head};
            this.content = content;
            this.foot = foot == null ? null : new SectionBand[] {foot};
        }

        public SectionBand[] getSectionHeader() {
            return head;
        }

        public Object getSectionContent() {
            return content;
        }

        public SectionBand[] getSectionFooter() {
            return foot;
        }

        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /** A header row (Name, Qty) and n rows. */
    static TableImpl table(int n) {
        // Row 0 holds the headers, and rows 1 to n hold "nameN" and N * 1.5; for example, row 3 is
        // name3 and 4.5.
        Object[][] d = new Object[n + 1][];
        d[0] = new Object[] {"Name", "Qty"};
        for (int i = 1; i <= n; i++) {
            d[i] = new Object[] {"name" + i, i * 1.5};
        }
        return new DefaultTableImpl(d, 1);
    }

    /**
     * The ID is what bindings and report.getElement use to find the element.
     */
    static TextElementDef text(Report r, String id, String s) {
        TextElementDef t = new TextElementDef(r, new DefaultTextImpl(s));
        t.setID(id);
        return t;
    }

    /** The texts of the paintables on the page whose element's parent is the band. */
    static List<String> texts(ReportPage pg, SectionBand band) {
        // The order follows the page's paintable order, which callers rely on to pair each name
        // with its amount.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < pg.getPaintableCount(); i++) {
            if (pg.getPaintable(i) instanceof TextPaintable
                && ((BaseElement) pg.getPaintable(i).getElement()).getParent() == band) {
                l.add(((TextPaintable) pg.getPaintable(i)).getText());
            }
        }
        return l;
    }

    /**
     * Collects the section paintables of a page in paintable order.
     */
    static List<SectionPaintable> sections(ReportPage pg) {
        List<SectionPaintable> l = new ArrayList<>();
        for (int i = 0; i < pg.getPaintableCount(); i++) {
            if (pg.getPaintable(i) instanceof SectionPaintable) {
                l.add((SectionPaintable) pg.getPaintable(i));
            }
        }
        return l;
    }

    @Test
    void bodySectionPrintsABandPerRowAcrossPagesAndFindsItsElements() {
        Report report = new Report();
        // The number given to SectionBand is its height, which getHeight(0) later reads back as
        // 30.
        SectionBand head = new SectionBand(30);
        head.addElement(text(report, "title", "Stock list"));
        SectionBand row = new SectionBand(20);
        // Row band 1 on the first page is later checked for this bottom border and for the
        // separator at 200.
        row.setBorders(new Insets(0, 0, 4097, 0));
        row.addSeparator(200, 4097, Color.gray);
        TextElementDef name = text(report, "name", "?");
        row.addElement(name);
        row.addElement(text(report, "qty", "?"));
        // Bindings map element IDs to table column names, so each row band shows its row's Name
        // and Qty.
        row.setBinding("name", "Name");
        row.setBinding("qty", "Qty");
        SectionBand foot = new SectionBand(25);
        foot.addElement(text(report, "end", "End of list"));
        report.addElement(text(report, "before", "Before"));
        SectionElementDef se = new SectionElementDef(report, new Sect(head, row, foot), table(50));
        // Doubles bound into the section print with two decimals; for example, 4.5 becomes 4.50.
        se.addFormat(Double.class, new DecimalFormat("0.00"));
        report.addElement(se);

        Vector pages = ReportGenerator.generateAll(report, LETTER);
        assertTrue(pages.size() >= 2);
        List<String> names = new ArrayList<>();
        List<String> qty = new ArrayList<>();
        int bands = 0;
        for (int p = 0; p < pages.size(); p++) {
            ReportPage pg = (ReportPage) pages.elementAt(p);
            List<SectionPaintable> sps = sections(pg);
            assertEquals(1, sps.size());
            SectionPaintable sp = sps.get(0);
            Rectangle b = sp.getBounds();
            // Over all pages, the bands must add up to one header, 50 rows and one footer.
            bands += sp.getSectionBandCount();
            // the bands stay in the body box (72..720), and the next band would not fit
            assertTrue(b.y >= 72 && b.y + b.height <= 720, b.toString());
            // Every page but the last is full: one more 20-point row band would pass 720.
            if (p < pages.size() - 1) {
                assertTrue(b.y + b.height + 20 > 720, b.toString());
            }
            // each row's texts lie in their band: name first, then the formatted amount
            List<String> t = texts(pg, row);
            for (int i = 0; i < t.size(); i++) {
                (i % 2 == 0 ? names : qty).add(t.get(i));
            }
            // The header band appears only on the first page, and the footer band only on the
            // last.
            assertEquals(p == 0 ? List.of("Stock list") : List.of(), texts(pg, head));
            assertEquals(p == pages.size() - 1 ? List.of("End of list") : List.of(), texts(pg, foot));
        }
        assertEquals(1 + 50 + 1, bands);
        for (int i = 1; i <= 50; i++) {
            assertEquals("name" + i, names.get(i - 1));
            assertEquals(new DecimalFormat("0.00").format(i * 1.5), qty.get(i - 1));
        }
        assertEquals(50, names.size());

        // the title sits in the first band, the footer text in the last band of the last page
        ReportPage first = (ReportPage) pages.elementAt(0);
        SectionPaintable sp0 = sections(first).get(0);
        // Band 0 is the header, 30 high; band 1 is the first row, which carries the bottom border
        // and the separator at 200.
        assertEquals(30, sp0.getHeight(0));
        assertEquals(4097, sp0.getBottomBorder(1));
        assertEquals(200, sp0.getSeparatorPosition(1, 0));
        ReportPage last = (ReportPage) pages.elementAt(pages.size() - 1);
        SectionPaintable spl = sections(last).get(0);
        // The footer's text paintable must lie inside the bounds of the last band on the last
        // page.
        Rectangle lb = spl.getSectionBandBounds(spl.getSectionBandCount() - 1);
        for (int i = 0; i < last.getPaintableCount(); i++) {
            if (last.getPaintable(i).getElement() == foot.getElement(0)) {
                assertTrue(lb.contains(last.getPaintable(i).getBounds()));
            }
        }
        BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        first.print(img.getGraphics());
        // The gray separator is read at x = 72 + 200, five points into the first row band.
        assertEquals(Color.gray.getRGB(), img.getRGB(72 + 200, sp0.getSectionBandBounds(1).y + 5));

        // getElement finds elements inside the bands; printing again gives the same pages
        assertSame(name, report.getElement("name"));
        assertSame(foot.getElement(0), report.getElement("end"));
        assertNull(se.getElement("before"));
        // Generating the report again gives the same number of pages.
        assertEquals(pages.size(), ReportGenerator.generateAll(report, LETTER).size());
    }

    @Test
    void headerAndFooterSectionsOnEveryPage() {
        Report report = new Report();
        SectionBand hb = new SectionBand(12);
        hb.addElement(text(report, "htitle", "Head"));
        SectionBand hc = new SectionBand(12);
        hc.addElement(text(report, "hcontent", "Once"));
        // A header section with a title band and a content band but no table; each prints once per
        // page.
        report.addHeaderSection(new Sect(hb, hc, null));
        SectionBand fc = new SectionBand(10);
        fc.addElement(text(report, "fname", "?"));
        fc.setBinding("fname", "Name");
        // A footer section bound to a three-row table, so its content band repeats once per row on
        // every page.
        report.addFooterSection(new Sect(null, fc, null), table(3));
        report.addElement(new TableElementDef(report, table(120)));

        Vector pages = ReportGenerator.generateAll(report, LETTER);
        assertTrue(pages.size() >= 2);
        for (int p = 0; p < pages.size(); p++) {
            ReportPage pg = (ReportPage) pages.elementAt(p);
            // without a table the content band is printed once; with one, once per row
            assertEquals(List.of("Head"), texts(pg, hb));
            assertEquals(List.of("Once"), texts(pg, hc));
            assertEquals(List.of("name1", "name2", "name3"), texts(pg, fc));
            List<SectionPaintable> sps = sections(pg);
            assertEquals(2, sps.size());
            // The header section sits at (72, 36), 468 wide and 24 high, which is its two 12-point
            // bands; the footer starts at y 738 and has three bands.
            assertEquals(new Rectangle(72, 36, 468, 24), sps.get(0).getBounds());
            assertEquals(738, sps.get(1).getBounds().y);
            assertEquals(3, sps.get(1).getSectionBandCount());
        }
        // report.getElement also finds elements inside footer sections.
        assertSame(fc.getElement(0), report.getElement("fname"));
    }

    @Test
    void bandRules() {
        // a band taller than the body is printed at the top of a page; the next band goes on
        Report report = new Report();
        // A 700-point band does not fit the 648-point body between 72 and 720.
        SectionBand tall = new SectionBand(700);
        tall.addElement(text(report, "t", "tall"));
        SectionBand row = new SectionBand(40);
        TextElementDef v = text(report, "v", "?");
        v.setAlignment(1 | 16); // left, vertically centred in its line
        row.addElement(v);
        // The binding is given as a BindingInfo object instead of a plain column name.
        row.setBinding("v", new BindingInfo("Name", 0, BindingInfo.CONTENT, 0));
        TextElementDef big = text(report, "big", "BIG");
        big.setFont(new Font("Serif", Font.PLAIN, 30));
        row.addElement(big);
        report.addElement(text(report, "x", "x"));
        report.addElement(new SectionElementDef(report, new Sect(tall, row, null), table(2)));
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        // Three pages: the text "x" alone on the first, because the tall band cannot follow it
        // there; the tall band on the second; and both row bands on the third.
        assertEquals(3, pages.size());
        assertEquals(0, sections((ReportPage) pages.elementAt(0)).size());
        assertEquals(List.of("tall"), texts((ReportPage) pages.elementAt(1), tall));
        ReportPage pg = (ReportPage) pages.elementAt(2);
        assertEquals(List.of("name1", "BIG", "name2", "BIG"), texts(pg, row));
        // lines in a band are not aligned: the small text stays at its band's top
        SectionPaintable sp = sections(pg).get(0);
        // k counts row bands on the page; each "v" paintable must sit at the top of band k, not
        // lowered to line up with BIG's taller line.
        for (int i = 0, k = 0; i < pg.getPaintableCount(); i++) {
            if (pg.getPaintable(i).getElement() == v) {
                assertEquals(sp.getSectionBandBounds(k++).y, pg.getPaintable(i).getBounds().y);
            }
        }

        // a grid cut at a page: a span from above starts at the top row and keeps its first
        // cell's border and background; a clone scales alone
        GridPaintable g = new GridPaintable(10, 100, new float[] {50, 60}, new float[] {20, 30, 40}, 1, 2);
        assertTrue(g.isEmpty());
        g.setCell(0, 1, new Insets(4097, 4097, 4097, 4097), Color.red, Color.yellow);
        // The span starts at row 0, above the grid's first row, so cells (1, 1) and (2, 1) both
        // report the merged bounds 100 to 170.
        g.setSpan(0, 1, 3, 1);
        assertEquals(new Rectangle(60, 100, 60, 70), g.getCellBounds(1, 1));
        assertEquals(new Rectangle(60, 100, 60, 70), g.getCellBounds(2, 1));
        // y of -1 says the span of cell (1, 1) began one row above it.
        assertEquals(new Rectangle(0, -1, 1, 2), g.getCellSpan(1, 1));
        // Cell (2, 1) reports the yellow background that was set on the span's first cell.
        assertEquals(Color.yellow, g.getCellBackground(2, 1));
        assertEquals(new Rectangle(10, 130, 50, 40), g.getCellBounds(2, 0));
        assertFalse(g.isEmpty());
        // Scaling the clone by 2 doubles its bounds to (20, 200, 220, 140) while the original
        // keeps (10, 100, 110, 70), so clone must copy the geometry.
        GridPaintable g2 = (GridPaintable) g.clone();
        g2.scale(2, 2);
        assertEquals(new Rectangle(20, 200, 220, 140), g2.getBounds());
        assertEquals(new Rectangle(10, 100, 110, 70), g.getBounds());
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        g.paint(img.getGraphics());
        // Pixel (90, 140) lies inside the span and is yellow; x 60 is the span's left edge and is
        // drawn red.
        assertEquals(Color.yellow.getRGB(), img.getRGB(90, 140));
        assertEquals(Color.red.getRGB(), img.getRGB(60, 140));
    }

    @Test
    void aClonedBindingKeepsItsOwnDecimalPoints() {
        // clone(0, BindingInfo.HEADER, 1) makes a second binding, and decimal points set on it
        // must not reach the original.
        BindingInfo binding = new BindingInfo("Name", 0, BindingInfo.CONTENT, 0);
        binding.setDecimalPoints(2);
        BindingInfo header = binding.clone(0, BindingInfo.HEADER, 1);
        header.setDecimalPoints(4);
        assertEquals(2, binding.getDecimalPoints());
        assertEquals(4, header.getDecimalPoints());
    }
}
