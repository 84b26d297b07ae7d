/*
 * Exercises three parts of the filter code. Tool.qsort sorts a mixed array of numbers and nulls
 * through DefaultComparer in both directions, and also through any other Comparer. HighlightGroup
 * picks one TextHighlight whose conditions a value meets. The last test lays out a report of
 * highlighted text boxes, prints its first page into an image of the page's own size, and reads
 * pixels back inside each box's bounds to see which colours its value brought.
 */
package com.ralvovan.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.Common;
import com.ralvovan.Comparer;
import com.ralvovan.ReportPage;
import com.ralvovan.beans.Report;
import com.ralvovan.forms.NewlineElementDef;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.TextBoxElementDef;
import com.ralvovan.impl.DefaultTextImpl;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.Random;

import org.junit.jupiter.api.Test;

class SortAndHighlightTest {

    @Test
    void sortsAThousandMixedValuesWithNullsBothWays() {
        // The fixed seed makes the values the same on each run, and v falls in -100 to 99. The
        // index modulo 5 spreads nulls, Integer, Double, Long and BigDecimal evenly, so exactly
        // 200 entries are null.
        Random rnd = new Random(7);
        Object[] vals = new Object[1000];
        for (int i = 0; i < vals.length; i++) {
            int v = rnd.nextInt(200) - 100;
            switch (i % 5) {
                case 0: vals[i] = null; break;
                case 1: vals[i] = Integer.valueOf(v); break;
                // Adding 0.5 keeps the Double values between whole numbers, so v = 3 gives 3.5;
                // movePointLeft(1) below turns v = 37 into 3.7.
                case 2: vals[i] = Double.valueOf(v + 0.5); break;
                case 3: vals[i] = Long.valueOf(v); break;
                default: vals[i] = new BigDecimal(v).movePointLeft(1);
            }
        }
        DefaultComparer asc = new DefaultComparer();
        // Sorts the whole range, from index 0 to the last index inclusive; with the flag true and
        // a plain DefaultComparer, the checks below expect ascending order.
        Tool.qsort(vals, 0, vals.length - 1, true, asc);
        for (int i = 1; i < vals.length; i++) {
            // Each adjacent pair must be non-decreasing under Common.compare, so the Integer,
            // Double, Long and BigDecimal entries have to be ordered by numeric value across their
            // types.
            assertTrue(Common.compare(vals[i - 1], vals[i]) <= 0, "ascending at " + i);
        }
        // The 200 nulls must come first and fill indices 0 to 199, so index 199 is the last of
        // them.
        assertNull(vals[199]);
        DefaultComparer desc = new DefaultComparer();
        // setNegate(true) reverses the comparer, so the same call, with the flag still true, must
        // give descending order.
        desc.setNegate(true);
        Tool.qsort(vals, 0, vals.length - 1, true, desc);
        for (int i = 1; i < vals.length; i++) {
            assertTrue(Common.compare(vals[i - 1], vals[i]) >= 0, "descending at " + i);
        }
        // Descending order puts the nulls last, in indices 800 to 999, so 800 is the first of
        // them.
        assertNull(vals[800]);

        // any Comparer: strings by length
        Object[] words = {"ccc", "a", "bb", "dddd", "e"};
        // With the flag false the longest word must end up first, the reverse of what the length
        // comparer alone would give.
        Tool.qsort(words, 0, words.length - 1, false, new Comparer() {
            public int compare(Object a, Object b) {
                // Subtracting lengths is enough here, since short strings cannot overflow the int
                // difference.
                return ((String) a).length() - ((String) b).length();
            }
        });
        assertEquals("dddd", words[0]);
        // Only the length is checked at the end, because "a" and "e" compare equal and either may
        // land there.
        assertEquals(1, ((String) words[4]).length());
    }

    @Test
    void findGroupGivesTheFirstMatchingHighlightInNameOrder() {
        // Three highlights are built: high holds from 100 up, band holds strictly between 50 and
        // 150, and empty has no condition at all.
        TextHighlight high = new TextHighlight();
        high.setName("high");
        high.setForeground(Color.red);
        high.addCondition(">=", Integer.valueOf(100));
        TextHighlight band = new TextHighlight();
        band.setName("band");
        band.setBackground(Color.yellow);
        band.addCondition(">", Integer.valueOf(50));
        band.addCondition("<", Double.valueOf(150));
        TextHighlight empty = new TextHighlight();
        empty.setName("empty");

        HighlightGroup group = new HighlightGroup();
        // The group is filled in the order empty, high, band. None of the lookups below returns
        // empty, not even for 10, which meets no other condition, so a highlight without
        // conditions matches nothing here.
        group.addHighlight("empty", empty);
        group.addHighlight("high", high);
        group.addHighlight("band", band);

        assertSame(high, group.findGroup(Integer.valueOf(120)));   // both hold: first in name order
        // 200 fails band's upper bound, so only high holds; here a Double is compared against the
        // Integer 100.
        assertSame(high, group.findGroup(Double.valueOf(200)));
        // 60 as a Long passes both of band's conditions but not high's.
        assertSame(band, group.findGroup(Long.valueOf(60)));
        assertNull(group.findGroup(Integer.valueOf(10)));          // neither
        assertNull(group.findGroup(null));
        // A group with no highlights gives null for any value.
        assertNull(new HighlightGroup().findGroup("x"));

        // The copy must not share its highlights' conditions with the original. Once the copy's
        // high has lost all its conditions, the copy falls through to band for 120, while the
        // original still gives high.
        HighlightGroup copy = (HighlightGroup) group.clone();
        ((TextHighlight) copy.getHighlight("high")).removeAllConditions();
        assertEquals("band", copy.findGroup(Integer.valueOf(120)).getName());
        assertSame(high, group.findGroup(Integer.valueOf(120)));
    }

    @Test
    void aPrintedTextBoxTakesTheColoursOfTheHighlightItsValueHits() {
        HighlightGroup group = new HighlightGroup();
        TextHighlight high = new TextHighlight();
        high.setForeground(Color.red);
        high.addCondition(">=", Integer.valueOf(100));
        group.addHighlight("high", high);
        TextHighlight low = new TextHighlight();
        low.setBackground(Color.yellow);
        low.addCondition("<", Integer.valueOf(0));
        group.addHighlight("low", low);
        TextHighlight urgent = new TextHighlight();
        urgent.setBackground(Color.green);
        urgent.addCondition("=", "URGENT");
        group.addHighlight("urgent", urgent);

        // Text that reads as a number is compared as one; other text meets no ordering condition.
        Report report = new Report();
        // Traced through the group: 150 meets high (red text) and -5 meets low (yellow ground),
        // while 50 meets nothing. "150" reads as 150 and meets high, "99" reads as 99 and meets
        // nothing, and "URGENT" equals urgent's operand (green ground).
        Object[] values = {150, -5, 50, "150", "99", "URGENT"};
        TextBoxElementDef[] boxes = new TextBoxElementDef[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each box starts with empty text; setElement below replaces it with the value, using
            // the box's ID.
            boxes[i] = new TextBoxElementDef(report, new DefaultTextImpl(""));
            boxes[i].setHighlightGroup(group);
            report.addElement(boxes[i]);
            report.addElement(new NewlineElementDef(report, 1, false));
            report.setElement(boxes[i].getID(), values[i]);
        }
        // Page and image are both 612 by 792, so a paintable's bounds index the image's pixels
        // directly. All six boxes are expected on the first page.
        ReportPage page = (ReportPage) ReportGenerator.generateAll(report, new Dimension(612, 792)).elementAt(0);
        BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        // The white fill makes white the colour seen wherever no highlight paints a background.
        g.fillRect(0, 0, 612, 792);
        page.print(g);
        g.dispose();

        boolean[] red = new boolean[values.length];
        Color[] corner = new Color[values.length];
        for (int i = 0; i < values.length; i++) {
            Rectangle b = null;
            // Finds the box's paintable by identity with its element definition; if several
            // matched, the last one's bounds would be kept.
            for (int k = 0; k < page.getPaintableCount(); k++) {
                if (page.getPaintable(k).getElement() == boxes[i]) b = page.getPaintable(k).getBounds();
            }
            // One pixel in from the top-left corner samples the box's background rather than its
            // text.
            corner[i] = new Color(img.getRGB(b.x + 1, b.y + 1));
            for (int x = b.x; x < b.x + b.width; x++) {
                for (int y = b.y; y < b.y + b.height; y++) {
                    Color c = new Color(img.getRGB(x, y));
                    // A pixel counts as red text when red is above 200 and green and blue are
                    // below 80. Yellow (255, 255, 0), green (0, 255, 0) and white all fail this,
                    // so a highlighted background never counts as red.
                    red[i] |= c.getRed() > 200 && c.getGreen() < 80 && c.getBlue() < 80;
                }
            }
        }
        assertTrue(red[0]);
        assertEquals(Color.white, corner[0]);
        assertTrue(!red[1]);
        assertEquals(Color.yellow, corner[1]);
        assertTrue(!red[2]);
        assertEquals(Color.white, corner[2]);
        // Only the text colour of "150" is checked, and it must be red like the number 150.
        assertTrue(red[3]);
        assertTrue(!red[4]);
        assertEquals(Color.white, corner[4]);
        assertTrue(!red[5]);
        assertEquals(Color.green, corner[5]);
    }
}
