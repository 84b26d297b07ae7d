/*
 * Builds a report of text, tab, space, separator, table, image, text box and justified text
 * elements, lays it out on letter-size pages, and checks that each page survives two round trips.
 * In the first, every paintable is written as XML by writeXML and read back by parseXML into a new
 * instance of its class. In the second, the whole page goes through Java serialization. Both
 * copies are compared with the original pixel by pixel through pixels, which prints a page onto a
 * white image. Two smaller tests check that a target with XML special characters reads back
 * unchanged and that a cloned SpanMap keeps its own spans.
 */
package com.ralvovan.forms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.ReportPage;
import com.ralvovan.beans.Report;
import com.ralvovan.impl.AttributeTableImpl;
import com.ralvovan.impl.DefaultTableImpl;
import com.ralvovan.impl.DefaultTextImpl;
import com.ralvovan.painter.ImagePainter;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * T7: the paintables of laid-out pages written as XML and read back into new pages, and the pages
 * serialized and deserialized, paint as the originals did.
 */
class SavedPageTest {

    /**
     * Page size used for layout, for the pages rebuilt from XML and for every image pixels draws,
     * so all compared arrays have the same length.
     */
    static final Dimension LETTER = new Dimension(612, 792);

    @Test
    void laidOutPaintablesPaintTheSameAfterXmlAndSerialization() throws Exception {
        // A 24 by 16 ARGB image, transparent except for the blue box; it is used both as a table
        // cell value and as the image of an ImagePainter element.
        BufferedImage icon = new BufferedImage(24, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics g = icon.getGraphics();
        g.setColor(Color.blue);
        // a clear border round the blue box
        g.fillRect(2, 2, 20, 12);
        g.dispose();
        // Row 0 holds the headers, and rows 1 to 40 hold an Integer, a Double, a name, an empty
        // string and a note, so column 3 has no text at all.
        Object[][] data = new Object[41][];
        data[0] = new Object[] {"No", "Amount", "Name", "", "Note"};
        for (int i = 1; i <= 40; i++) {
            data[i] = new Object[] {i, i * 1234.5, "name " + i, "", "note " + i};
        }
        // Cell (2, 2) holds an image instead of a name, so image cells also go through the XML
        // round trip.
        data[2][2] = icon;
        // random pixels whose encoded text holds "]]>", which must not end the CDATA
        BufferedImage noise = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the noise, and so its encoded text, the same on every run.
        Random random = new Random(60);
        for (int i = 0; i < 64; i++) {
            noise.setRGB(i % 8, i / 8, random.nextInt());
        }
        data[12][2] = noise;
        // rows of different heights; the header's "Name" spans two columns; every fifth body row
        // starts a five-row cell, so some cross a page break with their text on the next page
        DefaultTableImpl cells = new DefaultTableImpl(data, 1) {
            // Row heights cycle through 40, 50, 60, 70 and 80; for example, row 7 gets 40 + 2 * 10
            // = 60.
            public int getRowHeight(int r) {
                return 40 + (r % 5) * 10;
            }

            public Dimension getSpan(int r, int c) {
                if (r == 0 && c == 2) {
                    return new Dimension(2, 1);
                }
                // Rows 4, 9, 14 and so on get a one-column, five-row span in column 4; every other
                // body cell returns null.
                return (r % 5 == 4 && c == 4) ? new Dimension(1, 5) : null;
            }

            public Color getBackground(int r, int c) {
                return (r == 0) ? Color.yellow : null;
            }

            public Font getFont(int r, int c) {
                return (r == 0) ? new Font("Serif", Font.BOLD, 11) : null;
            }
        };
        AttributeTableImpl table = new AttributeTableImpl(cells);
        // Column 1 (the Double amounts) gets grouping and two decimals; for example, row 10's
        // 12345.0 becomes 12,345.00.
        table.setFormat(1, new DecimalFormat("#,##0.00"));

        Report report = new Report();
        // the header text has its page count filled in when painted
        report.addHeaderText("Page {P} of {N}");
        report.setBackground(noise);
        report.setBackgroundLayout(ReportPage.BG_CENTER);
        report.addElement(new TextElementDef(report, new DefaultTextImpl("Before the tab")));
        TabElementDef tab = new TabElementDef(report, 2);
        tab.setFillStyle(4097);
        report.addElement(tab);
        report.addElement(new SpaceElementDef(report, 30));
        report.addElement(new SeparatorElementDef(report, 4098));
        TableElementDef te = new TableElementDef(report, table);
        report.addElement(te);
        // Registers an Integer format for this table element only; DecimalFormat("000") turns 7
        // into 007.
        report.addFormat(te.getID(), Integer.class, new DecimalFormat("000"));
        report.addElement(new PainterElementDef(report, new ImagePainter(icon)));
        // a painter that is not an image is saved drawn as one
        report.addElement(new TextBoxElementDef(report, new DefaultTextImpl("In a box")));
        // a justified text: its wrapped line is spread over the width
        TextElementDef text = new TextElementDef(report, new DefaultTextImpl("Spread words ".repeat(20)));
        text.setJustify(true);
        report.addElement(text);

        // Lays out the whole report once; the loop below checks each page on its own.
        Vector pages = ReportGenerator.generateAll(report, LETTER);
        Hashtable counts = new Hashtable();
        // Counts table slices whose top row lies inside a column-4 span that began on an earlier
        // page.
        int spansFromAbove = 0;
        for (int p = 0; p < pages.size(); p++) {
            ReportPage page = (ReportPage) pages.elementAt(p);
            // A blank page of the same size that receives only the paintables read back from XML.
            ReportPage read = new ReportPage(LETTER, 72);
            read.setBackground(page.getBackground(), ReportPage.BG_CENTER, null);
            for (int i = 0; i < page.getPaintableCount(); i++) {
                BasePaintable pt = (BasePaintable) page.getPaintable(i);
                if (pt instanceof TablePaintable) {
                    TablePaintable tp = (TablePaintable) pt;
                    Rectangle reg = tp.getTableRegion();
                    // A negative y in the span map entry for the slice's first row marks a span
                    // that started above that row.
                    if (tp.getSpanMap().get(reg.y, 4) != null && tp.getSpanMap().get(reg.y, 4).y < 0) {
                        spansFromAbove++;
                    }
                }
                String name = pt.getClass().getSimpleName();
                // Tallies paintables by simple class name for the final assertions.
                counts.put(name, Integer.valueOf(counts.containsKey(name) ? ((Integer) counts.get(name)).intValue() + 1 : 1));
                // SpacePaintable is built through its three-argument constructor. Every other
                // paintable class needs a declared no-argument constructor, or newInstance throws
                // and the test fails.
                BasePaintable back = (pt instanceof SpacePaintable) ? new SpacePaintable(null, null, false)
                    : (BasePaintable) pt.getClass().getDeclaredConstructor().newInstance();
                String xml = xml(pt);
                // Tool.parseXML parses the UTF-8 bytes into a DOM document, and its root element
                // goes to the blank paintable's parseXML.
                back.parseXML(Tool.parseXML(new ByteArrayInputStream(
                    xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
                // what is read back writes the same XML (rows keep their own heights)
                assertEquals(xml, xml(back), name + " on page " + p);
                read.addPaintable(back);
            }
            // Compares every pixel of the original page with the page rebuilt from XML.
            assertArrayEquals(pixels(page), pixels(read), "XML of page " + p);

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bout);
            // Serializes the whole page object and then checks the deserialized copy against the
            // same pixels.
            out.writeObject(page);
            out.close();
            ReportPage copy = (ReportPage) new ObjectInputStream(
                new ByteArrayInputStream(bout.toByteArray())).readObject();
            assertArrayEquals(pixels(page), pixels(copy), "serialized page " + p);
        }
        // Two painter paintables: the ImagePainter element and the text box, which, per the
        // comment above, is saved drawn as an image.
        assertEquals(Integer.valueOf(2), counts.get("PainterPaintable"));
        // At least four table slices and at least two slices that start inside a span from above;
        // on failure, the message prints both tallies.
        assertTrue(((Integer) counts.get("TablePaintable")).intValue() >= 4 && spansFromAbove >= 2, counts + " " + spansFromAbove);
        // The page loop must have produced more text paintables than there are pages.
        assertTrue(((Integer) counts.get("TextPaintable")).intValue() > pages.size());
    }

    /**
     * The original and the read-back paintable both go through this method, so equal strings mean
     * the reader kept everything the writer writes.
     */
    static String xml(BasePaintable pt) {
        StringWriter buf = new StringWriter();
        pt.writeXML(new PrintWriter(buf, true));
        return buf.toString();
    }

    /**
     * Prints a page onto a white letter-size RGB image, with black as the starting colour and a
     * clip over the whole image. It returns the pixels row by row as packed RGB ints, so two pages
     * can be compared with assertArrayEquals.
     */
    static int[] pixels(ReportPage page) {
        BufferedImage img = new BufferedImage(LETTER.width, LETTER.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, LETTER.width, LETTER.height);
        g.setColor(Color.black);
        g.setClip(0, 0, LETTER.width, LETTER.height);
        page.print(g);
        g.dispose();
        return img.getRGB(0, 0, LETTER.width, LETTER.height, null, 0, LETTER.width);
    }

    @Test
    void targetWithQuoteAmpersandAndLessThanReadsBack() throws Exception {
        // The target holds a double quote, an ampersand and a less-than sign; each must be escaped
        // in the written XML, or parsing fails or the read value differs.
        Report report = new Report();
        TextElementDef text = new TextElementDef(report, new DefaultTextImpl("Linked"));
        text.setTarget("a\"b&c<d");
        report.addElement(text);
        ReportPage page = (ReportPage) ReportGenerator.generateAll(report, LETTER).elementAt(0);
        for (int i = 0; i < page.getPaintableCount(); i++) {
            // Finds the text's paintable by element identity; if the loop ends without finding it,
            // the test fails.
            if (page.getPaintable(i).getElement() == text) {
                TextPaintable back = new TextPaintable();
                back.parseXML(Tool.parseXML(new ByteArrayInputStream(xml((BasePaintable) page.getPaintable(i))
                    .getBytes(StandardCharsets.UTF_8))).getDocumentElement());
                assertEquals("a\"b&c<d", back.getTarget());
                return;
            }
        }
        throw new AssertionError("no paintable of the text");
    }

    @Test
    void aClonedSpanMapKeepsItsOwnSpans() {
        // add(1, 2, 3, 1) records a span at row 1, column 2, which get returns as a rectangle
        // three high. Setting the copy to two rows must leave the original at three, so clone must
        // not share span entries.
        SpanMap spans = new SpanMap();
        spans.add(1, 2, 3, 1);
        SpanMap copy = (SpanMap) spans.clone();
        copy.set(1, 2, 2, 1);
        assertEquals(new Rectangle(0, 0, 1, 3), spans.get(1, 2));
        assertEquals(new Rectangle(0, 0, 1, 2), copy.get(1, 2));
    }
}
