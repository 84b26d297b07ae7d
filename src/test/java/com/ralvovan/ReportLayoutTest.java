/*
 * Lays out reports on a letter page, 612 by 792 points, and checks headers, footers and body
 * elements by the bounds and text of the generated pages; under default margins the body runs from
 * 72 to 540 across and 72 to 720 down. Some tests also print into an ImagePrintJob and look at the
 * pixels. The static helpers build text elements and word lists and pick paintables, texts and
 * bounds out of a ReportPage, and other tests in the package import them.
 */
package com.ralvovan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.beans.Report;
import com.ralvovan.forms.CondPageBreakElementDef;
import com.ralvovan.forms.NewlineElementDef;
import com.ralvovan.forms.PainterElementDef;
import com.ralvovan.forms.PainterPaintable;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.SeparatorElementDef;
import com.ralvovan.forms.SpaceElementDef;
import com.ralvovan.forms.TabElementDef;
import com.ralvovan.forms.TextBoxElementDef;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.forms.TextPaintable;
import com.ralvovan.forms.Util;
import com.ralvovan.impl.DefaultTextImpl;
import com.ralvovan.painter.ImagePainter;
import com.ralvovan.painter.PresenterPainter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ReportLayoutTest {

    /**
     * 8.5 by 11 inches at 72 points per inch.
     */
    static final Dimension LETTER = new Dimension(612, 792);
    /**
     * The height of one 10-point Serif line, cut to an int. Expected line positions below add it
     * once per line, so they hold only while default text has this height.
     */
    static final int LH = (int) Common.getHeight(new Font("Serif", Font.PLAIN, 10), null);

    static TextElementDef text(ReportDoc r, String s) {
        return new TextElementDef(r, new DefaultTextImpl(s));
    }

    /**
     * Gives n + 1 space-separated words: words("start", 2) is "start w0 w1".
     */
    static String words(String prefix, int n) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < n; i++) {
            sb.append(" w").append(i);
        }
        return sb.toString();
    }

    static ReportPage page(Vector pages, int i) {
        return (ReportPage) pages.elementAt(i);
    }

    /** The paintables of a page whose top lies in y0 to y1 - 1, in order. */
    static List<Paintable> in(ReportPage pg, int y0, int y1) {
        // Only the top is tested, so a paintable that starts above y0 but reaches into the range
        // is left out; the order is the page's paintable order.
        List<Paintable> l = new ArrayList<>();
        for (int i = 0; i < pg.getPaintableCount(); i++) {
            int y = pg.getPaintable(i).getBounds().y;
            if (y >= y0 && y < y1) {
                l.add(pg.getPaintable(i));
            }
        }
        return l;
    }

    static List<String> texts(ReportPage pg, int y0, int y1) {
        List<String> l = new ArrayList<>();
        for (Paintable p : in(pg, y0, y1)) {
            // Painters, shapes and other kinds of paintable are skipped.
            if (p instanceof TextPaintable) {
                l.add(((TextPaintable) p).getText());
            }
        }
        return l;
    }

    static Rectangle bounds(ReportPage pg, ReportElement e) {
        // Returns the first paintable of the element, so for an element split into several pieces
        // only the first piece's bounds come back.
        for (int i = 0; i < pg.getPaintableCount(); i++) {
            if (pg.getPaintable(i).getElement() == e) {
                return pg.getPaintable(i).getBounds();
            }
        }
        // Fails the test with the element's ID when nothing on the page belongs to it.
        throw new AssertionError("not on the page: " + e.getID());
    }

    /** Draws the value as text; 40 by 10. */
    static class TextPresenter implements Presenter {
        /**
         * The same size whatever the value.
         */
        public Dimension getPreferredSize(Object v) {
            return new Dimension(40, 10);
        }

        public boolean isFill() {
            return false;
        }

        public void paint(Graphics g, Object v, int x, int y, int w, int h) {
            // The text's baseline is the bottom of the box.
            g.drawString("#" + v, x, y + h);
        }

        public void setFont(Font font) {
        }
    }

    @Test
    void headerAndFooterTakeEveryKindOfContent() throws Exception {
        Report r = new Report();
        // The 2.5 inches given first is 180 points, the upper bound of the header band checked
        // below. The header starts 0.25 inch, or 18 points, from the top, and the footer lies
        // within 1.75 inches, or 126 points, of the bottom.
        r.setMargin(new Margin(2.5, 1, 2, 1));
        r.setHeaderFromEdge(0.25);
        r.setFooterFromEdge(1.75);
        r.addPresenter(Integer.class, new TextPresenter());
        r.addFormat(Date.class, new SimpleDateFormat("yyyy"));
        File f = File.createTempFile("img", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        List<String> head = new ArrayList<>();
        head.add(r.addHeaderObject(7));
        head.add(r.addHeaderObject(new Date(0)));
        head.add(r.addHeaderText("plain"));
        head.add(r.addHeaderTextBox(new DefaultTextImpl("box")));
        // This box is sized by its arguments: 1 by 0.25 inch gives the 72 by 18 bounds checked
        // below.
        head.add(r.addHeaderTextBox(new DefaultTextImpl("sized"), 0x1002, 1, 0.25, 2));
        head.add(r.addHeaderSpace(10));
        head.add(r.addHeaderTab(1));
        head.add(r.addHeaderRightTab());
        // The newline and break are not collected; the checks below only measure their effect on
        // where the separator lands.
        r.addHeaderNewline(1);
        r.addHeaderBreak();
        head.add(r.addHeaderSeparator(0x1001));
        head.add(r.addHeaderImage(f.toURI().toURL()));
        head.add(r.addHeaderImage(new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB), 0.5, 0.25));
        head.add(r.addHeaderPainter(new ImagePainter(new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB))));
        head.add(r.addHeaderElement(text(r, "element")));
        List<String> foot = new ArrayList<>();
        foot.add(r.addFooterObject(8));
        foot.add(r.addFooterText("foot"));
        foot.add(r.addFooterTextBox(new DefaultTextImpl("fbox"), 0x1001, 1, 0.25, 1));
        foot.add(r.addFooterTextBox(new DefaultTextImpl("fbox2")));
        foot.add(r.addFooterSpace(5));
        foot.add(r.addFooterTab(2));
        foot.add(r.addFooterRightTab());
        r.addFooterNewline(2);
        r.addFooterBreak();
        foot.add(r.addFooterSeparator(0x1003));
        foot.add(r.addFooterImage(new BufferedImage(7, 7, BufferedImage.TYPE_INT_RGB)));
        foot.add(r.addFooterImage(f.toURI().toURL()));
        foot.add(r.addFooterImage(new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB), 1, 1));
        foot.add(r.addFooterPainter(new ImagePainter(new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB)), 0.5, 0.5));
        foot.add(r.addFooterElement(text(r, "felement")));
        r.addElement(text(r, "body"));

        ReportPage pg = page(ReportGenerator.generateAll(r, LETTER), 0);
        for (String id : head) {
            Rectangle b = bounds(pg, r.getElement(id));
            assertTrue(b.y >= 18 && b.y < 180, id + " " + b);
        }
        for (String id : foot) {
            assertTrue(bounds(pg, r.getElement(id)).y >= 792 - 126, id);
        }
        List<String> t = texts(pg, 0, 180);
        // The presenter's 7 and the two text boxes add no TextPaintable in this band, so only the
        // formatted date and the two text elements show.
        assertEquals(List.of("1970", "plain", "element"), t);
        // The first paintable at y 18 is the presenter painter drawing 7.
        assertTrue(((PainterPaintable) in(pg, 18, 19).get(0)).getPainter() instanceof PresenterPainter);
        // the newline ends the line, the break leaves an empty line before the separator
        Rectangle sized = bounds(pg, r.getElement(head.get(4)));
        assertEquals(new Rectangle(sized.x, 18, 72, 18), sized);
        // The separator's top is 18 for where the header starts, plus 18 for the first line's
        // height set by the sized box, plus LH for the empty line the break leaves, plus 4 more.
        assertEquals(18 + 18 + LH + 4, bounds(pg, r.getElement(head.get(8))).y);
        // the second newline of the footer's two leaves an empty line too
        Rectangle fsep = bounds(pg, r.getElement(foot.get(7)));
        // Starting from the footer's sized box, add its 18-point line, two empty lines of LH and 4
        // more to reach the separator's top.
        assertEquals(bounds(pg, r.getElement(foot.get(2))).y + 18 + 2 * LH + 4, fsep.y);

        // A right tab puts the text after it at the right edge of its line, its fill between;
        // text too wide for the room left goes on the next line.
        Report q = new Report();
        TextElementDef title = (TextElementDef) q.getElement(q.addHeaderText("Quarterly sales"));
        TabElementDef tab = (TabElementDef) q.getElement(q.addHeaderRightTab());
        tab.setFillStyle(0x1001);
        TextElementDef pn = (TextElementDef) q.getElement(q.addHeaderText("Page {P}"));
        TextElementDef total = text(q, "Total"), wide = text(q, words("w", 60));
        q.addElement(total);
        q.addElement(new TabElementDef(q, true));
        q.addElement(wide);
        pg = page(ReportGenerator.generateAll(q, LETTER), 0);
        Rectangle tt = bounds(pg, title), tb = bounds(pg, tab), pb = bounds(pg, pn);
        assertEquals(tt.y, pb.y);
        // The page number ends at the right edge, 540, on the title's line, and the tab's bounds
        // fill exactly the gap between the two.
        assertEquals(540, pb.x + pb.width);
        assertEquals(new Rectangle(tt.x + tt.width, tt.y, pb.x - tt.x - tt.width, tb.height), tb);
        // After "Total" and the right tab in the body, the 61 words are too wide for the room left
        // and start a new line at the margin.
        assertEquals(72, bounds(pg, wide).x);
        assertTrue(bounds(pg, wide).y > bounds(pg, total).y);
    }

    @Test
    void bodyTakesElementsInOrder() {
        Report r = new Report();
        TextElementDef hello = text(r, "Hello");
        TextBoxElementDef box = new TextBoxElementDef(r, new DefaultTextImpl("in a box"));
        PainterElementDef img = new PainterElementDef(r, new ImagePainter(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB)));
        SeparatorElementDef sep = new SeparatorElementDef(r, 0x1002);
        TextElementDef after = text(r, "after");
        r.addElement(hello);
        r.addElement(new TabElementDef(r, 1));
        r.addElement(box);
        r.addElement(new SpaceElementDef(r, 30));
        r.addElement(img);
        r.addElement(new NewlineElementDef(r, 2, false));
        r.addElement(sep);
        r.addElement(after);
        ReportPage pg = page(ReportGenerator.generateAll(r, LETTER), 0);
        // Hello sits at the body's top-left, as wide as its string and one LH high. The tab moves
        // the box to 108, and the 30-point space leaves that gap before the 40 by 20 image.
        assertEquals(new Rectangle(72, 72, (int) Common.stringWidth("Hello", hello.getFont()), LH), bounds(pg, hello));
        Rectangle b = bounds(pg, box);
        assertEquals(72 + 36, b.x);
        assertEquals(new Rectangle(b.x + b.width + 30, 72, 40, 20), bounds(pg, img));
        // The first line is 20 high because of the image, and the newline of 2 adds one empty line
        // of LH, then 4 more. The separator spans the full 468-point body and is 6 high, so
        // "after" starts right below it.
        assertEquals(new Rectangle(72, 72 + 20 + LH + 4, 468, 2 + 4), bounds(pg, sep));
        assertEquals(72 + 20 + LH + 4 + 2 + 4, bounds(pg, after).y);
    }

    /** Header "Page {P} of {N}" and an image, a body of paragraphs, tabs, spaces and separators. */
    static Report scenario(List<String> words) {
        Report r = new Report();
        // Alignment 4 applies only to the page number text; 1 is restored before the image is
        // added.
        r.setCurrentAlignment(4);
        r.addHeaderText("Page {P} of {N}");
        r.setCurrentAlignment(1);
        r.addHeaderImage(new BufferedImage(30, 12, BufferedImage.TYPE_INT_RGB));
        // The first page gets its own footer, and later pages get the default one.
        r.setCurrentFooter(ReportDoc.FIRST_PAGE_FOOTER);
        r.addFooterText("first page");
        r.setCurrentFooter(ReportDoc.DEFAULT_FOOTER);
        r.addFooterText("later page");
        // Sixty paragraphs of 41 words each, with a tab, a space and a separator after every fifth
        // one. The words list gathers every word in order for the check after layout.
        for (int p = 0; p < 60; p++) {
            String s = words("P" + p, 40);
            words.addAll(List.of(s.split(" ")));
            r.addElement(text(r, s));
            r.addElement(new NewlineElementDef(r, 1, false));
            if (p % 5 == 0) {
                r.addElement(new TabElementDef(r, 2));
                r.addElement(new SpaceElementDef(r, 20));
                r.addElement(new SeparatorElementDef(r, 0x1001));
            }
        }
        return r;
    }

    @Test
    void printLaysOutAndPaintsEveryPage() {
        List<String> words = new ArrayList<>();
        Report r = scenario(words);
        // Printing and generateAll run separately, and the test expects the same page count from
        // both.
        ImagePrintJob pj = new ImagePrintJob(612, 792);
        r.print(pj);
        Vector pages = ReportGenerator.generateAll(r, LETTER);
        int n = pages.size();
        assertTrue(n >= 3);
        assertEquals(n, pj.pages.size());
        List<String> body = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ReportPage pg = page(pages, i);
            // {P} and {N} are filled in per page, so page i reads i + 1 of n.
            assertEquals(List.of("Page " + (i + 1) + " of " + n), texts(pg, 0, 72));
            assertEquals(List.of(i == 0 ? "first page" : "later page"), texts(pg, 720, 792));
            for (Paintable p : in(pg, 72, 720)) {
                Rectangle b = p.getBounds();
                assertTrue(b.x >= 72 && b.x + b.width <= 540 && b.y + b.height <= 720, b.toString());
            }
            for (String s : texts(pg, 72, 720)) {
                body.addAll(List.of(s.split(" ")));
            }
            // Each printed page must show ink in the header band from 36 to 72 and in the top 100
            // points of the body.
            assertTrue(ImagePrintJob.inked(pj.pages.get(i), 72, 36, 468, 36));
            assertTrue(ImagePrintJob.inked(pj.pages.get(i), 72, 72, 468, 100));
        }
        assertEquals(words, body);

        // Margins of 2 inches left and right leave 324 points across, so the narrow portrait run
        // needs more pages. On a landscape page the body runs from 144 to 648, 504 wide, so its
        // first piece can be wider than any narrow portrait line.
        r.setMargin(new Margin(1, 2, 1, 2));
        Vector narrow = ReportGenerator.generateAll(r, LETTER);
        Vector landscape = ReportGenerator.generateAll(r, new Dimension(792, 612));
        assertTrue(narrow.size() > n);
        assertTrue(landscape.size() != narrow.size());
        Rectangle last = in(page(landscape, 0), 72, 540).get(0).getBounds();
        assertTrue(last.x == 144 && last.width > 468 - 144 && last.width <= 792 - 288, last.toString());
    }

    @Test
    void indentSpacingAlignmentAndJustifyShapeTheLines() {
        Report r = new Report();
        // The 1-inch indent puts the first centred line at 144. Each following line is centred, to
        // within a point, in the 396 points between 144 and 540. Lines are LH + 5 apart because of
        // the line spacing of 5.
        r.setCurrentIndent(1);
        r.setCurrentLineSpacing(5);
        r.setCurrentAlignment(2);
        TextElementDef centred = text(r, words("c", 60));
        r.setCurrentAlignment(1);
        r.setCurrentIndent(0);
        r.setCurrentJustify(true);
        TextElementDef just = text(r, words("j", 60));
        r.addElement(centred);
        r.addElement(new NewlineElementDef(r, 1, false));
        r.addElement(just);
        ReportPage pg = page(ReportGenerator.generateAll(r, LETTER), 0);
        List<Rectangle> c = new ArrayList<>(), j = new ArrayList<>();
        for (Paintable p : in(pg, 72, 720)) {
            (p.getElement() == centred ? c : j).add(p.getBounds());
        }
        assertTrue(c.size() > 2 && j.size() > 2);
        for (int k = 0; k < c.size(); k++) {
            Rectangle b = c.get(k);
            assertEquals(72 + k * (LH + 5), b.y);
            assertEquals(k == 0 ? 144 : 144 + (468 - 72 - b.width) / 2, b.x, 1);
        }
        // Every justified line except the last reaches the right edge at 540.
        for (int k = 0; k < j.size(); k++) {
            assertEquals(k < j.size() - 1, j.get(k).x + j.get(k).width == 540);
        }
    }

    @Test
    void headersAndFootersVaryByPageAndElement() {
        Report r = new Report();
        r.addHeaderText("default");
        // setCurrentHeader picks which header the next text goes to: first page, even pages, or
        // one tied to the special element. Odd pages get a footer with the hour, and even pages
        // get none.
        r.setCurrentHeader(ReportDoc.FIRST_PAGE_HEADER);
        r.addHeaderText("first {D,yyyy}");
        r.setCurrentHeader(ReportDoc.EVEN_PAGE_HEADER);
        r.addHeaderText("even {P}/{N}");
        r.setCurrentFooter(ReportDoc.ODD_PAGE_FOOTER);
        r.addFooterText("odd {T,HH}");
        TextElementDef special = text(r, "special");
        r.setCurrentHeader(special.getID());
        r.addHeaderText("special header");
        String[] body = {"one", "two", null, "four", "five"};
        for (int i = 0; i < body.length; i++) {
            if (i > 0) {
                // A conditional break of 10000 sends each following body element to a new page,
                // giving five pages.
                r.addElement(new CondPageBreakElementDef(r, 10000));
            }
            r.addElement(body[i] == null ? special : text(r, body[i]));
        }
        Vector pages = ReportGenerator.generateAll(r, LETTER);
        Date now = new Date();
        String year = new SimpleDateFormat("yyyy").format(now);
        String hour = "odd " + new SimpleDateFormat("HH").format(now);
        // Page 1 uses the first-page header, pages 2 and 4 the even one, page 3 the header of the
        // special element it holds, and page 5 the default.
        String[] heads = {"first " + year, "even 2/5", "special header", "even 4/5", "default"};
        String[] feet = {hour, null, hour, null, hour};
        assertEquals(5, pages.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(List.of(heads[i]), texts(page(pages, i), 0, 72));
            assertEquals(feet[i] == null ? List.of() : List.of(feet[i]), texts(page(pages, i), 720, 792));
        }
    }

    @Test
    void pageNumberingStartsWhereSetAndCountsPages() {
        Report r = new Report();
        // Numbering from 5 makes {P} read 5 and 6, while {N} stays the page count, 2. The unknown
        // {X} and the unclosed {D,yyyy are printed as written.
        r.setPageNumberingStart(5);
        r.addFooterText("{P} of {N} {X} {D,yyyy");
        r.addElement(text(r, "a"));
        r.addElement(new CondPageBreakElementDef(r, 10000));
        r.addElement(text(r, "b"));
        Vector pages = ReportGenerator.generateAll(r, LETTER);
        assertEquals(List.of("5 of 2 {X} {D,yyyy"), texts(page(pages, 0), 720, 792));
        assertEquals(List.of("6 of 2 {X} {D,yyyy"), texts(page(pages, 1), 720, 792));
    }

    @Test
    void propertiesBackgroundAndMargins() {
        Report r = new Report();
        // A4 in landscape swaps width and height, giving 11.69 by 8.27 inches; an unknown size
        // with a null orientation falls back to 8.5 by 11.
        r.setProperty("PageSize", "A4");
        r.setProperty("Orientation", "Landscape");
        Size a4 = Util.getPageSize(r);
        assertEquals(11.69f, a4.width, 0.001);
        assertEquals(8.27f, a4.height, 0.001);
        r.setProperty("PageSize", "unknown");
        r.setProperty("Orientation", null);
        assertEquals(new Size(8.5, 11.0), Util.getPageSize(r));

        TextElementDef t = text(r, "x");
        r.addElement(t);
        // The top margin of 2 inches puts the text at y 144, and the 1.5-inch left margin puts it
        // at x 108.
        r.setMargin(new Margin(2, 1.5, 1, 1));
        r.setBackground(Color.yellow);
        ImagePrintJob pj = new ImagePrintJob(612, 792);
        r.print(pj);
        // Pixel (5, 5) lies in the margin, so the yellow covers the whole page, not only the body.
        assertEquals(Color.yellow.getRGB(), pj.pages.get(0).getRGB(5, 5));
        assertEquals(new Point(108, 144), bounds(page(ReportGenerator.generateAll(r, LETTER), 0), t).getLocation());
        try {
            // The printer margin is static and shared by every report, so it is reset in finally.
            // Its 0.25 and 0.5 inches pull the text up by 18 and left by 36.
            ReportDoc.setPrinterMargin(new Margin(0.25, 0.5, 0, 0));
            Rectangle b = bounds(page(ReportGenerator.generateAll(r, LETTER), 0), t);
            assertEquals(108 - 36, b.x);
            assertEquals(144 - 18, b.y);
        } finally {
            ReportDoc.setPrinterMargin(new Margin(0, 0, 0, 0));
        }

        BufferedImage red = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 10, 10);
        r.setBackground(red);
        r.setBackgroundLayout(ReportPage.BG_CENTER);
        // A 20 by 20 image centred on the page spans 296 to 316 across and 386 to 406 down, so
        // (315, 387) is red while the top-left corner stays white.
        r.setBackgroundSize(20, 20);
        pj = new ImagePrintJob(612, 792);
        r.print(pj);
        assertEquals(Color.red.getRGB(), pj.pages.get(0).getRGB(306 + 9, 396 - 9));
        assertFalse(ImagePrintJob.inked(pj.pages.get(0), 0, 0, 50, 50));
    }

    @Test
    void textWrapsAtTheBoxEdgeAndPaintersBreakOrMove() {
        Report r = new Report();
        // A right margin of 5.5 inches leaves 612 - 72 - 396 = 144 points of body. The 60-letter
        // word starts a new line and is itself broken across lines, which is why its pieces are
        // joined back here with no spaces.
        r.setMargin(new Margin(1, 1, 1, 5.5));
        String word = "x".repeat(60);
        r.addElement(text(r, "aa bb " + word + " cc"));
        List<String> pieces = texts(page(ReportGenerator.generateAll(r, LETTER), 0), 0, 792);
        assertEquals("aa bb", pieces.get(0));
        assertEquals(word + " cc", String.join("", pieces.subList(1, pieces.size())));
        for (Paintable p : in(page(ReportGenerator.generateAll(r, LETTER), 0), 0, 792)) {
            assertTrue(p.getBounds().x + p.getBounds().width <= 72 + 144);
        }

        for (int layout = 0; layout < 2; layout++) {
            r = new Report();
            r.setCurrentPainterLayout(layout);
            r.addElement(text(r, "top"));
            r.addElement(new NewlineElementDef(r, 1, false));
            // Layout 0 gets a painter 1 inch by 640/72 inches, 72 by 640 points; layout 1 gets
            // twice that height, 1280 points.
            PainterElementDef tall = new PainterElementDef(r, new ImagePainter(new BufferedImage(100, 1000, BufferedImage.TYPE_INT_RGB)), 1, 640 / 72.0 * layout + 640 / 72.0);
            r.addElement(tall);
            r.addElement(text(r, "end"));
            Vector pages = ReportGenerator.generateAll(r, LETTER);
            // On page 0, index 0 is the "top" text, so with layout 1 the painter's first piece is
            // at index 1.
            PainterPaintable p0 = (PainterPaintable) in(page(pages, layout == 0 ? 1 : 0), 72, 720).get(layout == 0 ? 0 : 1);
            PainterPaintable p1 = (PainterPaintable) in(page(pages, layout == 0 ? 1 : 1), 72, 720).get(0);
            if (layout == 0) {
                // too tall for what is left: moves whole to the next page
                assertEquals(new Rectangle(72, 72, 72, 640), p0.getBounds());
                assertTrue(p0.isIdentityTransform());
            } else {
                // breakable: the part that fits, the rest at the top of the next page
                assertEquals(new Rectangle(72, 72 + LH, 72, 648 - LH), p0.getBounds());
                assertEquals(new Rectangle(72, 72, 72, 1280 - 648 + LH), p1.getBounds());
                assertEquals(648 - LH, p1.getYOffset());
            }
            // In both layouts "end" follows the painter on the last page.
            assertEquals(List.of("end"), texts(page(pages, pages.size() - 1), 72, 720));
        }
    }
}
