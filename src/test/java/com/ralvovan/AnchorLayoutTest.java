/*
 * Lays out small reports on a letter page with ReportGenerator.generateAll and checks where
 * painters and text land when a painter is anchored at a point and text wraps around it. It also
 * checks how area breaks and conditional page breaks start new areas or pages, and how a page
 * layout splits landscape pages into areas. Reports are built with helpers from ReportLayoutTest.
 * Positions are read back in points from the generated ReportPage objects, where the body runs
 * from 72 to 540 across and 72 to 720 down.
 */
package com.ralvovan;

import static com.ralvovan.ReportLayoutTest.LETTER;
import static com.ralvovan.ReportLayoutTest.bounds;
import static com.ralvovan.ReportLayoutTest.in;
import static com.ralvovan.ReportLayoutTest.page;
import static com.ralvovan.ReportLayoutTest.text;
import static com.ralvovan.ReportLayoutTest.texts;
import static com.ralvovan.ReportLayoutTest.words;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.beans.Report;
import com.ralvovan.forms.BaseElement;
import com.ralvovan.forms.CondPageBreakElementDef;
import com.ralvovan.forms.PainterElementDef;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.ShapePaintable;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.forms.TextPaintable;
import com.ralvovan.painter.ImagePainter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class AnchorLayoutTest {

    /**
     * Returns, without adding it, a 100 by 50 image painter whose anchor lies x inches right of
     * the body's left edge, so x = 2 puts it at 72 + 144 = 216. The wrapping is set only around
     * the constructor, so this painter takes it and elements made afterwards are back to
     * WRAP_NONE.
     */
    static PainterElementDef image(ReportDoc r, double x, int wrapping) {
        r.moveAnchor(new Position((float) x, 0));
        r.setCurrentWrapping(wrapping);
        PainterElementDef pe = new PainterElementDef(r, new ImagePainter(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB)));
        r.setCurrentWrapping(ReportDoc.WRAP_NONE);
        return pe;
    }

    @Test
    void textFlowsBesideAWrappingImageAndReturnsBelowIt() {
        // Runs the same expectations with horizontal wrap off, then on.
        for (int horizontal = 0; horizontal < 2; horizontal++) {
            Report r = new Report();
            r.setHorizontalWrap(horizontal == 1);
            PainterElementDef img = image(r, 0, ReportDoc.WRAP_LEFT);
            TextElementDef t = text(r, words("start", 150));
            r.addElement(img);
            r.addElement(t);
            ReportPage pg = page(ReportGenerator.generateAll(r, LETTER), 0);
            Rectangle ib = bounds(pg, img);
            assertEquals(new Rectangle(72, 72, 100, 50), ib);
            List<Paintable> ps = in(pg, 72, 720);
            // Index 1 is the first piece after the image and is expected right of it, at 72 + 100
            // = 172.
            assertEquals(new Point(172, 72), ps.get(1).getBounds().getLocation());
            boolean below = false;
            // Index 0 is the image itself, so it is left out of the no-overlap check. The flag
            // below turns true once a piece starts at the margin and is wider than 400 points,
            // which no piece beside the image can be, since at most 540 - 172 = 368 points are
            // left there.
            for (Paintable p : ps.subList(1, ps.size())) {
                Rectangle b = p.getBounds();
                assertTrue(!b.intersects(ib) && b.x + b.width <= 540, b.toString());
                below |= b.x == 72 && b.width > 400;
            }
            assertTrue(below);
            // The pieces joined with single spaces must give back the words in order, so wrapping
            // neither loses nor repeats any.
            assertEquals(words("start", 150), String.join(" ", texts(pg, 72, 720)));
        }
    }

    @Test
    void aPainterThatDoesNotWrapPrintsInPlaceAndTextIgnoresIt() {
        Report r = new Report();
        // With WRAP_NONE at x = 2 inches the image sits at 72 + 144, while the text still starts
        // at the body's top-left and overlaps it.
        PainterElementDef img = image(r, 2, ReportDoc.WRAP_NONE);
        r.addElement(img);
        r.addElement(text(r, words("over", 60)));
        ReportPage pg = page(ReportGenerator.generateAll(r, LETTER), 0);
        assertEquals(new Rectangle(72 + 144, 72, 100, 50), bounds(pg, img));
        assertEquals(new Point(72, 72), in(pg, 72, 720).get(1).getBounds().getLocation());
        assertTrue(in(pg, 72, 720).get(1).getBounds().intersects(bounds(pg, img)));
    }

    @Test
    void eachGapTakesItsOwnSegment() {
        Report r = new Report();
        r.addElement(text(r, "left of it"));
        PainterElementDef img = image(r, 2, ReportDoc.WRAP_BOTH);
        r.addElement(img);
        r.addElement(text(r, words("right", 80)));
        ReportPage pg = page(ReportGenerator.generateAll(r, LETTER), 0);
        List<Paintable> ps = in(pg, 72, 720);
        // The text added before the WRAP_BOTH painter fills the gap on its left. The next piece
        // starts just right of the image at 216 + 100 = 316, and the last piece returns to the
        // margin no higher than the image's bottom at 72 + 50.
        assertEquals(new Point(72, 72), ps.get(1).getBounds().getLocation());
        assertEquals("left of it", ((TextPaintable) ps.get(1)).getText());
        assertEquals(new Point(72 + 244, 72), ps.get(2).getBounds().getLocation());
        Rectangle last = ps.get(ps.size() - 1).getBounds();
        assertTrue(last.x == 72 && last.y >= 72 + 50, last.toString());
        // Text that overflows every gap goes on below the band, then before what follows the
        // painter, and over the next pages without the painter.
        r = new Report();
        r.addElement(text(r, words("long", 1500)));
        PainterElementDef one = image(r, 2, ReportDoc.WRAP_BOTH);
        r.addElement(one);
        r.addElement(text(r, "END"));
        Vector pages = ReportGenerator.generateAll(r, LETTER);
        List<String> all = new ArrayList<>();
        long painted = 0;
        // Texts and painter pieces are gathered over the whole page height, 0 to 792, of every
        // page, since the long text runs past the first page.
        for (Object o : pages) {
            all.addAll(texts((ReportPage) o, 0, 792));
            painted += in((ReportPage) o, 0, 792).stream().filter(p -> p.getElement() == one).count();
        }
        assertTrue(pages.size() > 1);
        assertEquals(words("long", 1500) + " END", String.join(" ", all));
        assertEquals(1, painted);
    }

    /**
     * Has no members of its own; it acts in the flow only through its AreaBreakElement type, which
     * the test below expects to move the following text to the next area or page.
     */
    static class AreaBreak extends BaseElement implements AreaBreakElement {
        AreaBreak(ReportDoc r) {
            super(r, true);
        }
    }

    /**
     * Carries a PageLayout through PageLayoutElement; getPageLayout returns the same object the
     * constructor was given.
     */
    static class Layout extends BaseElement implements PageLayoutElement {
        PageLayout layout;

        Layout(ReportDoc r, PageLayout layout) {
            super(r, true);
            this.layout = layout;
        }

        public PageLayout getPageLayout() {
            return layout;
        }
    }

    @Test
    void breaksAndPageLayoutsChangeThePages() {
        // Expected pages: "one" is alone on page 0 after the area break. The conditional break of
        // 100 lets "three" stay with "two", while the one of 640 sends "four" to page 2. The
        // Layout then spreads the words over landscape pages from page 3 on.
        Report r = new Report();
        r.addElement(text(r, "one"));
        r.addElement(new AreaBreak(r));
        r.addElement(text(r, "two"));
        r.addElement(new CondPageBreakElementDef(r, 100));
        r.addElement(text(r, "three"));
        r.addElement(new CondPageBreakElementDef(r, 640));
        r.addElement(text(r, "four"));
        FixedContainer fc = new FixedContainer();
        fc.addElement(text(r, "fixed"));
        // Area rectangles are relative to the body's top-left at (72, 72), so this one becomes the
        // shape (322, 72, 200, 300) on the page. Its text keeps one point inside that shape, from
        // 323 to 521.
        PageArea right = new PageArea(new Rectangle(250, 0, 200, 300), null, false);
        right.setBorder(0x1001);
        // The third area, 350 down with the container fc, shows "fixed" in the band from 72 + 350
        // = 422 on every landscape page.
        PageArea[] areas = {new PageArea(new Rectangle(0, 0, 200, 300), null, false), right,
                            new PageArea(new Rectangle(0, 350, 400, 50), fc, true)};
        r.addElement(new Layout(r, new PageLayout(areas, PageLayout.LANDSCAPE)));
        r.addElement(text(r, words("col", 300)));
        Vector pages = ReportGenerator.generateAll(r, LETTER);
        assertEquals(List.of("one"), texts(page(pages, 0), 72, 720));
        assertEquals(List.of("two", "three"), texts(page(pages, 1), 72, 720));
        assertEquals(List.of("four"), texts(page(pages, 2), 72, 720));
        assertTrue(pages.size() >= 5);
        StringBuilder all = new StringBuilder();
        // On each landscape page, every non-shape piece in the 300-point-high band must lie either
        // in the left column, ending by 72 + 200 = 272, or in the right one. The text pieces are
        // joined to check that the words come back in order.
        for (int i = 3; i < pages.size(); i++) {
            ReportPage pg = page(pages, i);
            assertEquals(new Dimension(792, 612), pg.getPageDimension());
            assertEquals(new Rectangle(322, 72, 200, 300), in(pg, 72, 73).stream()
                .filter(p -> p instanceof ShapePaintable).findFirst().get().getBounds());
            assertEquals(List.of("fixed"), texts(pg, 422, 540));
            for (Paintable p : in(pg, 72, 372)) {
                Rectangle b = p.getBounds();
                if (p instanceof ShapePaintable) {
                    continue;
                }
                assertTrue(b.x + b.width <= 272 || b.x >= 323 && b.x + b.width <= 521, b.toString());
                if (p instanceof TextPaintable) {
                    all.append(all.length() > 0 ? " " : "").append(((TextPaintable) p).getText());
                }
            }
        }
        assertEquals(words("col", 300), all.toString());

        // A page layout that begins the body applies to the first page at once.
        Report first = new Report();
        first.addElement(new Layout(first, new PageLayout(areas, PageLayout.LANDSCAPE)));
        TextElementDef leftText = text(first, "left"), rightText = text(first, "right");
        first.addElement(leftText);
        first.addElement(new AreaBreak(first));
        first.addElement(rightText);
        ReportPage pg = page(ReportGenerator.generateAll(first, LETTER), 0);
        assertEquals(new Dimension(792, 612), pg.getPageDimension());
        // Both words lie on the first line but in different areas: the AreaBreak moves "right"
        // from the left area at x 72 to the right area at 323 on the same page.
        assertEquals(List.of("left", "right"), texts(pg, 72, 74));
        assertEquals(72, bounds(pg, leftText).x);
        assertEquals(323, bounds(pg, rightText).x);
        assertEquals(List.of("fixed"), texts(pg, 422, 540));
    }

    @Test
    void aLineEndedAtTheBoxEdgeIsAlignedAtItsOwnHeight() {
        Report r = new Report();
        Font big = new Font("Serif", Font.PLAIN, 24), small = new Font("Serif", Font.PLAIN, 10);
        r.setCurrentFont(big);
        TextElementDef a = text(r, "Big");
        r.setCurrentFont(small);
        r.setCurrentAlignment(1 | 32);
        TextElementDef b = text(r, "small");
        r.addElement(a);
        r.addElement(b);
        r.addElement(text(r, "next"));
        // The page is 144 points wider than both words together, so after a 72-point margin on
        // each side the body is exactly wide enough for "Big" and "small" on one line, and the
        // line ends at the box edge.
        int w = (int) (Common.stringWidth("Big", big) + Common.stringWidth("small", small));
        ReportPage pg = page(ReportGenerator.generateAll(r, new Dimension(144 + w, 792)), 0);
        Rectangle ab = bounds(pg, a), bb = bounds(pg, b);
        // A line mixing 24- and 10-point text must put the bottoms of both pieces at the same
        // height.
        assertEquals(ab.y + ab.height, bb.y + bb.height);
    }
}
