/*
 * Tests how a table element is laid out into TablePaintable slices. It covers splitting rows over
 * pages with repeated headers, fitting rows with orphan control, column-width layouts, spans and
 * borders cut by page breaks, page summary rows, running totals, span tables, style and merge by
 * ID, lazily loaded rows, column attributes and decimal alignment. The helpers make sample data,
 * collect an element's slices per page through a ReportElementCheck predicate, and paint a page
 * onto a white letter-size image. GridTable, a grid of fixed 20-point rows, is the base of most
 * custom tables.
 */
package com.ralvovan.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.Common;
import com.ralvovan.Hyperlink2;
import com.ralvovan.Presenter;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.RunningTotal;
import com.ralvovan.SummaryTableImpl;
import com.ralvovan.TableImpl;
import com.ralvovan.beans.Report;
import com.ralvovan.event.PageBreakEvent;
import com.ralvovan.event.PageBreakListener;
import com.ralvovan.filter.Formula;
import com.ralvovan.impl.AbstractTableImpl;
import com.ralvovan.impl.AttributeTableImpl;
import com.ralvovan.impl.DefaultTableImpl;
import com.ralvovan.impl.DefaultTextImpl;
import com.ralvovan.style.TableStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class TableElementDefTest {

    static final Dimension LETTER = new Dimension(612, 792);

    /** A header row and n rows: number, amount, date, long text, flag, name. */
    static Object[][] data(int n) {
        // Each row holds i, i * 1.5, a Date i days after the epoch, a note long enough to wrap,
        // true for even i, and "nameI"; for example, row 2 is 2, 3.0, day 2, its note, true,
        // name2.
        Object[][] d = new Object[n + 1][];
        d[0] = new Object[] {"No", "Amount", "Date", "Note", "Flag", "Name"};
        for (int i = 1; i <= n; i++) {
            d[i] = new Object[] {i, i * 1.5, new Date(86400000L * i),
                "a long remark that must wrap inside its column, row " + i + " of the table",
                i % 2 == 0, "name" + i};
        }
        return d;
    }

    /** The table paintables of an element on each page. */
    static List<List<TablePaintable>> slices(Vector pages, ReportElementCheck elem) {
        // Returns one list per page, in page order; a page without matching slices gets an empty
        // list. The predicate receives each table paintable's element, and callers that cast it
        // check for null first.
        List<List<TablePaintable>> all = new ArrayList<>();
        for (int p = 0; p < pages.size(); p++) {
            ReportPage page = (ReportPage) pages.elementAt(p);
            List<TablePaintable> list = new ArrayList<>();
            for (int i = 0; i < page.getPaintableCount(); i++) {
                if (page.getPaintable(i) instanceof TablePaintable
                    && elem.is(page.getPaintable(i).getElement())) {
                    list.add((TablePaintable) page.getPaintable(i));
                }
            }
            all.add(list);
        }
        return all;
    }

    interface ReportElementCheck {
        boolean is(Object e);
    }

    /**
     * Returns the image so callers can read single pixels; it uses the same white background and
     * black starting colour as a printed page.
     */
    static BufferedImage paint(ReportPage page) {
        BufferedImage img = new BufferedImage(LETTER.width, LETTER.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, LETTER.width, LETTER.height);
        g.setColor(Color.black);
        // no clip: a spanned cell's clip must not outlive the cell
        page.print(g);
        g.dispose();
        return img;
    }

    /** Counts the values it paints. */
    static class FlagPresenter implements Presenter {
        /**
         * Number of paint calls so far; nothing resets it.
         */
        int painted;

        /**
         * Every value gets the same 10 by 10 size, whatever it is.
         */
        public Dimension getPreferredSize(Object v) {
            return new Dimension(10, 10);
        }

        public boolean isFill() {
            return false;
        }

        /**
         * Draws nothing and only counts, so a test can compare the count with the rows painted.
         */
        public void paint(Graphics g, Object v, int x, int y, int w, int h) {
            painted++;
        }

        public void setFont(Font font) {
        }
    }

    @Test
    void tableAcrossPagesRepeatsItsHeaderAndPrintsEachRowOnce() {
        Report report = new Report();
        report.addElement(new TextElementDef(report, new DefaultTextImpl("Before the table")));
        TableElementDef te = new TableElementDef(report, new DefaultTableImpl(data(200), 1));
        report.addElement(te);
        report.addElement(new TextElementDef(report, new DefaultTextImpl("After the table")));
        // Header and footer tables return their element IDs, which the loop uses to find their
        // slices on each page.
        String head = report.addHeaderTable(new DefaultTableImpl(new Object[][] {{"Page head"}}, 0));
        String foot = report.addFooterTable(new DefaultTableImpl(new Object[][] {{"Page foot"}}, 0));
        // The Name column links to detail.html with parameter No taken from the same row; cell (1,
        // 2) gets a reference link to day.html.
        te.setHyperlink("Name", new Hyperlink2("detail.html", new String[] {"No"}));
        te.setHyperlink(1, 2, new Hyperlink2.Ref(new Hyperlink2("day.html", null), te.getTable(), 1));
        report.addFormat(te.getID(), Double.class, new DecimalFormat("0.00"));
        FlagPresenter flags = new FlagPresenter();
        report.addPresenter(te.getID(), Boolean.class, flags);

        Vector pages = ReportGenerator.generateAll(report, LETTER);
        List<List<TablePaintable>> slices = slices(pages, e -> e == te);
        assertTrue(pages.size() > 3);
        // next is the first body row the following slice must start with, so slices may neither
        // skip nor repeat rows.
        int next = 1;
        for (int p = 0; p < pages.size(); p++) {
            ReportPage page = (ReportPage) pages.elementAt(p);
            assertEquals(1, slices(pages, e -> e != null && head.equals(((BaseElement) e).getID())).get(p).size());
            assertEquals(1, slices(pages, e -> e != null && foot.equals(((BaseElement) e).getID())).get(p).size());
            for (TablePaintable tp : slices.get(p)) {
                Rectangle reg = tp.getTableRegion();
                assertEquals(next, reg.y);
                // Every slice repeats the table's single header row.
                assertEquals(1, tp.headerR);
                // the header row is painted at the top of every slice
                assertEquals(tp.getBounds().y + 1, (int) tp.getCellBounds(0, 0, false).y, 1);
                // Each slice stays 72 points inside the page's bottom and right edges.
                assertTrue(tp.getBounds().y + tp.getBounds().height <= page.getPageDimension().height - 72);
                assertTrue(tp.getBounds().x + tp.getBounds().width <= page.getPageDimension().width - 72);
                next += reg.height;
            }
        }
        // The 200 body rows start at row 1, so ending at 201 means each row was printed exactly
        // once.
        assertEquals(201, next);
        TablePaintable first = slices.get(0).get(0);
        // formatObject applies the Double format registered under the element's ID.
        assertEquals("3.00", first.formatObject(3.0));
        // Row 3's Name link carries No = 3, taken from that row's No column.
        assertEquals("3", first.getHyperlink(3, 5).getParameter("No"));
        assertEquals("day.html", first.getHyperlink(1, 2).getLink());
        // Only cell (1, 2) has the day.html link; cell (2, 2) has none.
        assertNull(first.getHyperlink(2, 2));
        // the long note wraps: its row is more than two lines high
        Font font = te.getFont();
        // Common.getHeight gives the font's line height; row 1's note cell must be taller than two
        // lines.
        assertTrue(first.getCellBounds(1, 3, false).height > 2 * Common.getHeight(font, null));
        int rows = first.getTableRegion().height;
        paint((ReportPage) pages.elementAt(0));
        // The Flag column holds one Boolean per body row, so painting page 0 must call the
        // presenter once for each row in the first slice.
        assertEquals(rows, flags.painted);
    }

    /** A table of fixed 20 point rows: one header row and column, n rows, 4 columns. */
    static class GridTable extends AbstractTableImpl {
        /**
         * Body row count; rows run from 0 to n, with row 0 as the header.
         */
        final int n;

        GridTable(int n) {
            this.n = n;
        }

        public int getRowCount() {
            return n + 1;
        }

        public int getColCount() {
            return 4;
        }

        public Object getObject(int r, int c) {
            // Header cells are H0 to H3, column 0 holds labels R1 to Rn, and other cells hold r *
            // 10 + c; for example, (3, 2) is 32.
            return (r == 0) ? "H" + c : (c == 0) ? (Object) ("R" + r) : (Object) (r * 10 + c);
        }

        public int getHeaderRowCount() {
            return 1;
        }

        public int getHeaderColCount() {
            return 1;
        }

        public int getRowHeight(int r) {
            return 20;
        }
    }

    @Test
    void fitNextCountsTheRowsOfAnAreaWithOrphanControl() {
        Report report = new Report();
        // Sets the print box directly (400 by 600) so validate can run without a page.
        report.printBox = new Rectangle(0, 0, 400, 600);
        TableElementDef plain = new TableElementDef(report, new GridTable(10));
        // Turned on between the two constructors, so only te is made with orphan control.
        report.setCurrentTableOrphanControl(true);
        TableElementDef te = new TableElementDef(report, new GridTable(10));
        // Both elements are validated before fitNext is called.
        plain.validate(null, report, null);
        te.validate(null, report, null);
        // header 20, a thin bottom line 1, rows of 20
        assertEquals(5, te.fitNext(21 + 5 * 20 + 19));
        assertEquals(10, te.fitNext(21 + 10 * 20));
        // 40 points hold the header and bottom line but no row, so the result is -1.
        assertEquals(-1, te.fitNext(21 + 19));
        assertEquals(9, plain.fitNext(21 + 9 * 20));
        assertEquals(1, plain.fitNext(21 + 20));
        // no lone row left for the next area, none alone in this one
        assertEquals(8, te.fitNext(21 + 9 * 20));
        assertEquals(2, te.fitNext(21 + 2 * 20));
        // Room for a single row gives 0, since no row may stand alone in this area.
        assertEquals(0, te.fitNext(21 + 20));
        // fitNext only measures, so the next region still reports all 10 rows.
        assertEquals(10, te.getNextRegion());
        // printed at the top of an area anyway, the lone row goes
        report.printHead = new com.ralvovan.Position(0, 0);
        assertTrue(te.print(new ReportPage(LETTER, 72), report));
        assertEquals(9, te.getNextRegion());
        // After one row is printed, 9 rows remain, and the head has moved down 21 + 20 = 41.
        assertEquals(41, report.printHead.y, 0.01);
    }

    /** The column widths of the table's first slice, printed with a layout. */
    static float[] widths(int layout, TableImpl table, int[] regions) {
        // Builds a one-table report with the given layout, stores the number of slices on the
        // first page in regions[0], and returns the first slice's colWidth array.
        Report report = new Report();
        report.setCurrentTableLayout(layout);
        TableElementDef te = new TableElementDef(report, table);
        report.addElement(te);
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        List<TablePaintable> list = slices(pages, e -> e == te).get(0);
        regions[0] = list.size();
        TablePaintable tp = list.get(0);
        Rectangle b = tp.getBounds();
        // every slice stays inside the print box (468 wide from 72)
        for (TablePaintable t : list) {
            // 540 is the print box's right edge, 72 + 468.
            assertTrue(t.getBounds().x + t.getBounds().width <= 540, layout + " " + t.getBounds());
        }
        return tp.colWidth;
    }

    static float sum(float[] w) {
        float s = 0;
        for (float f : w) {
            s += f;
        }
        return s;
    }

    @Test
    void layoutsSizeTheColumns() {
        // The small table has three columns of growing text length. The wide one has twelve
        // columns of unbreakable values, too wide for 468 points.
        Object[][] small = {{"A", "Bee", "Longer text"}, {"1", "2", "3"}};
        Object[][] wide = new Object[2][12];
        for (int c = 0; c < 12; c++) {
            wide[0][c] = "Column-" + c;
            wide[1][c] = "an-unbreakable-value-" + c;
        }
        int[] regions = new int[1];
        float[] content = widths(ReportDoc.TABLE_FIT_CONTENT, new DefaultTableImpl(small, 1), regions);
        // Fit content keeps the table narrow, and the widths follow text length.
        assertTrue(sum(content) < 200);
        assertTrue(content[2] > content[1] && content[1] > content[0]);
        float[] page = widths(ReportDoc.TABLE_FIT_PAGE, new DefaultTableImpl(small, 1), regions);
        // Fit page fills about 466 points, within a tolerance of 3.
        assertEquals(466, sum(page), 3);
        // the room left is shared equally
        assertEquals(page[0] - content[0], page[2] - content[2], 1);
        float[] equal = widths(ReportDoc.TABLE_EQUAL_WIDTH, new DefaultTableImpl(small, 1), regions);
        assertEquals(equal[0], equal[2]);
        assertEquals(466, sum(equal), 3);
        float[] grown = widths(ReportDoc.TABLE_FIT_CONTENT_PAGE, new DefaultTableImpl(small, 1), regions);
        assertEquals(466, sum(grown), 3);
        // Fit content page grows the table to the page while keeping the content ratios, within
        // 0.1.
        assertEquals(content[2] / content[0], grown[2] / grown[0], 0.1);
        // too wide: fit content prints column regions, fit to one page shrinks
        widths(ReportDoc.TABLE_FIT_CONTENT, new DefaultTableImpl(wide, 1), regions);
        // More than one slice on the first page means the columns were split into regions.
        assertTrue(regions[0] > 1);
        float[] shrunk = widths(ReportDoc.TABLE_FIT_CONTENT_1PP, new DefaultTableImpl(wide, 1), regions);
        assertEquals(1, regions[0]);
        assertTrue(sum(shrunk) <= 466);
        float[] kept = widths(ReportDoc.TABLE_FIT_CONTENT_1PP, new DefaultTableImpl(small, 1), regions);
        // A table that already fits keeps its content widths under the one-page layout.
        assertEquals(sum(content), sum(kept));
    }

    @Test
    void spansAndBordersKeepTheirEdgesAcrossPages() {
        // spans of 3 rows at row 1 (2 columns) and 31 (1 column, cut by the page break); thick
        // edges
        TableImpl table = new GridTable(60) {
            // Dimension(2, 3) spans 2 columns and 3 rows at row 1; Dimension(1, 3) spans one
            // column at row 31.
            public Dimension getSpan(int r, int c) {
                return (c != 1) ? null : (r == 1) ? new Dimension(2, 3)
                    : (r == 31) ? new Dimension(1, 3) : null;
            }

            public int getRowBorder(int r, int c) {
                // Row -1 above the first row and the last row return 4099, all others 4097;
                // getColBorder treats columns the same way.
                return (r == -1 || r == getRowCount() - 1) ? 4099 : 4097;
            }

            public int getColBorder(int r, int c) {
                return (c == -1 || c == getColCount() - 1) ? 4099 : 4097;
            }
        };
        Report report = new Report();
        TableElementDef te = new TableElementDef(report, table);
        report.addElement(te);
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        List<List<TablePaintable>> slices = slices(pages, e -> e == te);
        TablePaintable p1 = slices.get(0).get(0);
        TablePaintable p2 = slices.get(1).get(0);
        // The first page holds rows 1 to 31 and columns 1 to 3; the header column is not part of
        // the region.
        assertEquals(new Rectangle(1, 1, 3, 31), p1.getTableRegion());
        assertEquals(32, p2.getTableRegion().y);
        // no line inside a span, lines at its last row and column and at the outer edges
        assertEquals(0, p1.hor[2][2]);
        assertEquals(0, p1.ver[2][2]);
        assertEquals(4097, p1.hor[4][2]);
        assertEquals(4097, p1.ver[2][3]);
        assertEquals(4099, p1.hor[0][1]);
        assertEquals(4099, p1.ver[2][0]);
        assertEquals(4099, p1.ver[2][4]);
        // the cut span reaches past the first page and back above the second
        assertEquals(59, p1.getCellBounds(31, 1, false).height, 0.01);
        Bounds cut = p2.getCellBounds(32, 1, false);
        // On page 2, the same span covers row 32, starts one point below the slice's top and keeps
        // the height of 59.
        assertEquals(p2.getBounds().y + 1, cut.y, 0.01);
        assertEquals(59, cut.height, 0.01);
        BufferedImage img = paint((ReportPage) pages.elementAt(0));
        // The second page's image is not checked; painting it only has to succeed.
        paint((ReportPage) pages.elementAt(1));
        Bounds inside = p1.getCellBounds(2, 1, false);
        Bounds below = p1.getCellBounds(5, 1, false);
        // x is the right edge of column 1. At row 5 it carries a black line, but at row 2 it falls
        // inside the two-column span and stays white.
        int x = (int) (below.x + below.width);
        assertEquals(Color.black.getRGB(), img.getRGB(x, (int) (below.y + below.height / 2)));
        assertEquals(Color.white.getRGB(), img.getRGB(x, (int) (inside.y + inside.height / 2)));
    }

    /** Sums column c over n rows from row r. */
    static class SumTable extends GridTable implements SummaryTableImpl {
        SumTable(int n) {
            super(n);
        }

        /**
         * Column 0 gets the label "Total", because its values are strings. Other columns add up
         * rows r to r + n - 1; for example, column 2 with r = 1 and n = 3 gives 12 + 22 + 32 = 66.
         */
        public Object getSummary(int c, int r, int n) {
            if (c == 0) {
                return "Total";
            }
            int sum = 0;
            for (int i = r; i < r + n; i++) {
                sum += (Integer) getObject(i, c);
            }
            return sum;
        }

        public int getSummaryAlignment(int c) {
            return 17;
        }

        public Color getSummaryBackground(int c) {
            return Color.lightGray;
        }

        public int getSummaryColBorder(int c) {
            return 4097;
        }

        public Color getSummaryColBorderColor(int c) {
            return Color.black;
        }

        public Font getSummaryFont(int c) {
            return null;
        }

        public Color getSummaryForeground(int c) {
            return null;
        }

        public Insets getSummaryInsets(int c) {
            return null;
        }

        public int getSummaryRowBorder(int c) {
            return 4098;
        }

        public Color getSummaryRowBorderColor(int c) {
            return Color.black;
        }

        public boolean isSummaryLineWrap(int c) {
            return true;
        }
    }

    @Test
    void summaryTableEndsEachPageWithTheSumOfItsRows() {
        Report report = new Report();
        TableElementDef te = new TableElementDef(report, new SumTable(80));
        report.addElement(te);
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        List<List<TablePaintable>> slices = slices(pages, e -> e == te);
        int next = 1;
        for (int p = 0; p < pages.size(); p++) {
            TablePaintable tp = slices.get(p).get(0);
            Rectangle reg = tp.getTableRegion();
            int last = reg.y + reg.height - 1;
            assertEquals(next, reg.y);
            // Each slice's table is a PageSummaryImpl, whose last region row is the summary.
            assertTrue(tp.getTable() instanceof PageSummaryImpl);
            int sum = 0;
            // Rows from reg.y up to the summary row are data, and column 2 holds r * 10 + 2.
            for (int r = reg.y; r < last; r++) {
                sum += r * 10 + 2;
            }
            assertEquals(sum, tp.getTable().getObject(last, 2));
            assertEquals("Total", tp.getTable().getObject(last, 0));
            assertEquals(4098, tp.getTable().getRowBorder(last, 1));
            assertTrue(tp.getBounds().y + tp.getBounds().height <= 720);
            // The next page starts at the summary row's index, because the summary takes the place
            // of that row in this page's region; 80 rows then end at 81.
            next = last;
        }
        assertEquals(81, next);
    }

    /** Adds numbers. */
    static class Sum implements Formula {
        /**
         * The running total; clone gives a new Sum starting at zero, not a copy of this total.
         */
        double total;

        public void reset() {
            total = 0;
        }

        public void addValue(Object obj) {
            total += ((Number) obj).doubleValue();
        }

        public Object getResult() {
            return total;
        }

        public Object clone() {
            return new Sum();
        }
    }

    @Test
    void runningTotalGivesEachPagesTotalToPageBreakListeners() {
        Report report = new Report();
        TableElementDef te = new TableElementDef(report, new GridTable(80));
        report.addElement(te);
        RunningTotal rt = new RunningTotal();
        rt.setName("pageTotal");
        // Sums column H2 of this element's table and resets at every page break.
        rt.setDataElement(te.getID());
        rt.setSummaryColumn("H2");
        rt.setSummaryFormula(new Sum());
        rt.setResetOnChange(RunningTotal.ON_PAGEBREAK);
        report.addRunningTotal(rt);
        List<Object> totals = new ArrayList<>();
        report.addPageBreakListener(new PageBreakListener() {
            public void valueChanged(PageBreakEvent e) {
                // Listeners must see the total of the page that is ending, so they read the value
                // before it is reset.
                totals.add(rt.getValue());
            }
        });
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        List<List<TablePaintable>> slices = slices(pages, e -> e == te);
        assertEquals(pages.size(), totals.size());
        for (int p = 0; p < pages.size(); p++) {
            Rectangle reg = slices.get(p).get(0).getTableRegion();
            double sum = 0;
            // Adds up column 2 over the page's region; for example, rows 1 to 3 give 12 + 22 + 32
            // = 66.
            for (int r = reg.y; r < reg.y + reg.height; r++) {
                sum += r * 10 + 2;
            }
            assertEquals(sum, totals.get(p));
        }
    }

    @Test
    void pageBreakEventsGiveTheBaseRowsOfASpanTable() {
        Report report = new Report();
        TableElementDef te = new TableElementDef(report, new SpanGrid(60));
        report.addElement(te);
        List<Rectangle> regions = new ArrayList<>();
        report.addPageBreakListener(new PageBreakListener() {
            public void valueChanged(PageBreakEvent e) {
                regions.add(e.getOldRegion());
            }
        });
        ReportGenerator.generateAll(report, LETTER);
        // Rows 1 to 31 are base rows 101 to 131, and rows 32 to 60 are 132 to 160, which gives 31
        // and then 29 rows.
        assertEquals(new Rectangle(1, 101, 3, 31), regions.get(0));
        assertEquals(new Rectangle(1, 132, 3, 29), regions.get(1));
    }

    /** Row r of the table shows row r + 100 of its base. */
    static class SpanGrid extends GridTable implements SpanTableImpl {
        SpanGrid(int n) {
            super(n);
        }

        public int getBaseRowIndex(int r) {
            // The header row keeps index 0, and body rows shift by 100.
            return (r == 0) ? 0 : r + 100;
        }
    }

    @Test
    void findMergeAndStyleATableById() {
        Report report = new Report();
        DefaultTableImpl base = new DefaultTableImpl(data(10), 1);
        TableElementDef te = new TableElementDef(report, base);
        report.addElement(te);
        TextElementDef text = new TextElementDef(report, new DefaultTextImpl("text"));
        report.addElement(text);
        String id = te.getID();
        // getTable returns the element's own table object for its ID.
        assertSame(base, report.getTable(id));
        assertNull(report.getTableStyle(id));
        TableStyle first = new TableStyle();
        first.setBackground(TableStyle.HEADER_ROW, Color.yellow);
        report.setTableStyle(id, first);
        TableStyle second = new TableStyle();
        second.setFont(TableStyle.BODY, new Font("Serif", Font.BOLD, 12));
        // The second style replaces the first and wraps base directly.
        report.setTableStyle(id, second);
        // styles never nest
        assertSame(base, second.getTable());
        assertSame(second, report.getTableStyle(id));
        assertSame(base, report.getTable(id));
        // The styled view has no header background, because the first style's yellow went away
        // with it.
        assertNull(te.getTable().getBackground(0, 0));

        // Merging adds the 5 body rows to the 11 rows (header plus 10), giving 16; row 15 is
        // name5, and the kept style makes it bold.
        report.mergeInto(id, new DefaultTableImpl(data(5), 1));
        assertSame(second, report.getTableStyle(id));
        TableImpl merged = report.getTable(id);
        assertEquals(16, merged.getRowCount());
        assertEquals("name5", merged.getObject(15, 5));
        assertEquals(Font.BOLD, te.getTable().getFont(15, 1).getStyle());
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        int rows = 0;
        for (List<TablePaintable> list : slices(pages, e -> e == te)) {
            for (TablePaintable tp : list) {
                rows += tp.getTableRegion().height;
            }
        }
        // All 15 body rows are printed across the slices.
        assertEquals(15, rows);
        // An unknown ID throws NoSuchElementException. A text element's ID makes getTable throw
        // NoSuchElementException and mergeInto throw IllegalArgumentException.
        assertThrows(NoSuchElementException.class,
            () -> report.addFormat("none", Double.class, new DecimalFormat()));
        assertThrows(NoSuchElementException.class, () -> report.getTable(text.getID()));
        assertThrows(IllegalArgumentException.class, () -> report.mergeInto(text.getID(), base));
    }

    @Test
    void lazyRowsAllPrintAndColumnAttributesSuppressAndFormat() {
        // rows load only as moreRows reaches them
        TableImpl lazy = new GridTable(50) {
            // At first only the header row is loaded.
            int loaded = 1;

            public int getRowCount() {
                return loaded;
            }

            public boolean moreRows(int r) {
                // Loads rows up to r, capped at n + 1, and reports whether row r exists. The long
                // cast keeps r + 1 from overflowing when r is Integer.MAX_VALUE.
                loaded = Math.max(loaded, (int) Math.min((long) r + 1, n + 1));
                return r < n + 1;
            }
        };
        Report report = new Report();
        TableElementDef te = new TableElementDef(report, lazy);
        report.addElement(te);
        // The Zero column holds 0 in rows 1 and 3, and the Dup column repeats "x" in rows 1 and 2.
        Object[][] data = {{"K", "Zero", "Dup", "Amount"}, {"a", 0, "x", 1.5}, {"b", 5, "x", 2.25},
            {"c", 0, "y", 3.0}};
        AttributeTableImpl at = new AttributeTableImpl(new DefaultTableImpl(data, 1));
        at.setColSuppressIfZero(1, true);
        at.setColSuppressIfDuplicate(2, true);
        at.setFormat(3, new DecimalFormat("0.0"));
        TableElementDef ae = new TableElementDef(report, at);
        report.addElement(ae);
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        int rows = 0;
        for (List<TablePaintable> list : slices(pages, e -> e == te)) {
            // Only the first slice on each page is counted, and pages without one add nothing.
            rows += list.isEmpty() ? 0 : list.get(0).getTableRegion().height;
        }
        // All 50 body rows print, although getRowCount started at 1.
        assertEquals(50, rows);
        TablePaintable tp = slices(pages, e -> e == ae).get(pages.size() - 1).get(0);
        Font font = ae.getFont();
        // Each entry is {row, column, shown}: the zero at (1, 1) and the repeated x at (2, 2) are
        // hidden, while 5, "y" and "a" are drawn. A null CellText means nothing is drawn.
        int[][] shown = {{1, 1, 0}, {2, 1, 1}, {2, 2, 0}, {3, 2, 1}, {1, 0, 1}};
        for (int[] cell : shown) {
            TablePaintable.CellText text = tp.getCellText(cell[0], cell[1],
                at.getObject(cell[0], cell[1]), new Bounds(0, 0, 100, 20), 17, true, font, null,
                null, null, 1, 1);
            assertEquals(cell[2] == 1, text != null, cell[0] + "," + cell[1]);
        }
        // getObject returns the formatted text, and DecimalFormat rounds 2.25 half-even to 2.2;
        // the header row is left unformatted.
        assertEquals("2.2", at.getObject(2, 3));
        assertEquals("Amount", at.getObject(0, 3));
    }

    @Test
    void decimalAlignmentLinesUpThePoints() {
        Object[][] data = {{"Value"}, {"1.5"}, {"22.25"}, {"333"}};
        TableImpl table = new DefaultTableImpl(data, 1) {
            public int getAlignment(int r, int c) {
                // Every cell, header included, gets the alignment 0x80 | 16.
                return 0x80 | 16;
            }
        };
        Report report = new Report();
        TableElementDef te = new TableElementDef(report, table);
        report.addElement(te);
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        TablePaintable tp = slices(pages, e -> e == te).get(0).get(0);
        paint((ReportPage) pages.elementAt(0));
        Font font = te.getFont();
        float point = -1;
        for (int r = 1; r < 4; r++) {
            String s = (String) data[r][0];
            TablePaintable.CellText text = tp.getCellText(r, 0, s, tp.getCellBounds(r, 0, false),
                0x80 | 16, true, font, null, null, null, 1, 1);
            // Adds preProcessTextAlign's amount to where the first line starts; the sum must be
            // the same, within 0.01, for 1.5, 22.25 and 333.
            float x = text.bounds.x + (Float) text.lineoff.elementAt(0)
                + Common.preProcessTextAlign(s, font);
            if (point >= 0) {
                assertEquals(point, x, 0.01);
            }
            point = x;
        }
    }

    @Test
    void aDeserializedRunningTotalLooksItsColumnsUp() throws Exception {
        RunningTotal rt = new RunningTotal();
        rt.setSummaryColumn("H2");
        rt.setSummaryFormula(new Sum());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Serializes a RunningTotal that names its column only as "H2".
        new ObjectOutputStream(bytes).writeObject(rt);
        RunningTotal copy = (RunningTotal) new ObjectInputStream(
            new ByteArrayInputStream(bytes.toByteArray())).readObject();
        GridTable table = new GridTable(3);
        copy.evaluate(table, 1);
        copy.evaluate(table, 2);
        // After deserialization, the column is looked up by name on each evaluate, so rows 1 and 2
        // of column H2 give 12 + 22.
        assertEquals(12.0 + 22.0, copy.getValue());
    }

    @Test
    void theCellBelowASpanCutAtThePageDrawsItsOwnText() {
        // a two-row span at row 31 is cut by the page break; on the next page the cell under it
        // draws its own text, not the span's laid-out lines
        TableImpl table = new GridTable(60) {
            public Dimension getSpan(int r, int c) {
                // A two-row span at row 31, column 1; page 2 starts at row 32, so row 33 lies
                // below the cut span.
                return (c == 1 && r == 31) ? new Dimension(1, 2) : null;
            }
        };
        Report report = new Report();
        TableElementDef te = new TableElementDef(report, table);
        report.addElement(te);
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        TablePaintable p2 = slices(pages, e -> e == te).get(1).get(0);
        assertEquals(32, p2.getTableRegion().y);
        BufferedImage img = paint((ReportPage) pages.elementAt(1));
        Bounds below = p2.getCellBounds(33, 1, false);
        int ink = 0;
        // Counts non-white pixels inside row 33's cell, 2 points in from each edge so the borders
        // are left out; any ink means the cell drew text.
        for (int y = (int) below.y + 2; y < (int) (below.y + below.height) - 2; y++) {
            for (int x = (int) below.x + 2; x < (int) (below.x + below.width) - 2; x++) {
                ink += (img.getRGB(x, y) != Color.white.getRGB()) ? 1 : 0;
            }
        }
        assertTrue(ink > 0);
    }
}
