package com.ralvovan.forms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.Paintable;
import com.ralvovan.ReportPage;
import com.ralvovan.beans.Report;
import com.ralvovan.impl.AttributeTableImpl;
import com.ralvovan.impl.DefaultTableImpl;
import com.ralvovan.impl.DefaultTextImpl;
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
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * T7: the paintables of laid-out pages written as XML and read back, and serialized and
 * deserialized, paint as the originals did.
 */
class SavedPageTest {

    static final Dimension LETTER = new Dimension(612, 792);

    @Test
    void laidOutPaintablesPaintTheSameAfterXmlAndSerialization() throws Exception {
        BufferedImage icon = new BufferedImage(24, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics g = icon.getGraphics();
        g.setColor(Color.blue);
        // a clear border round the blue box
        g.fillRect(2, 2, 20, 12);
        g.dispose();
        Object[][] data = new Object[41][];
        data[0] = new Object[] {"No", "Amount", "Name", "", "Note"};
        for (int i = 1; i <= 40; i++) {
            data[i] = new Object[] {i, i * 1234.5, "name " + i, "", "note " + i};
        }
        data[2][2] = icon;
        // rows of different heights; the header's "Name" spans two columns; every fifth body row
        // starts a five-row cell, so some cross a page break with their text on the next page
        DefaultTableImpl cells = new DefaultTableImpl(data, 1) {
            public int getRowHeight(int r) {
                return 40 + (r % 5) * 10;
            }

            public Dimension getSpan(int r, int c) {
                if (r == 0 && c == 2) {
                    return new Dimension(2, 1);
                }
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
        table.setFormat(1, new DecimalFormat("#,##0.00"));

        Report report = new Report();
        report.addElement(new TextElementDef(report, new DefaultTextImpl("Before the tab")));
        TabElementDef tab = new TabElementDef(report, 2);
        tab.setFillStyle(4097);
        report.addElement(tab);
        report.addElement(new SpaceElementDef(report, 30));
        report.addElement(new SeparatorElementDef(report, 4098));
        TableElementDef te = new TableElementDef(report, table);
        report.addElement(te);
        report.addFormat(te.getID(), Integer.class, new DecimalFormat("000"));

        Vector pages = ReportGenerator.generateAll(report, LETTER);
        int tables = 0, spansFromAbove = 0, others = 0;
        for (int p = 0; p < pages.size(); p++) {
            ReportPage page = (ReportPage) pages.elementAt(p);
            for (int i = 0; i < page.getPaintableCount(); i++) {
                Paintable pt = page.getPaintable(i);
                BasePaintable back;
                if (pt instanceof TablePaintable) {
                    TablePaintable tp = (TablePaintable) pt;
                    Rectangle reg = tp.getTableRegion();
                    if (tp.getSpanMap().get(reg.y, 4) != null && tp.getSpanMap().get(reg.y, 4).y < 0) {
                        spansFromAbove++;
                    }
                    back = new TablePaintable();
                    tables++;
                } else if (pt instanceof TabPaintable || pt instanceof SeparatorPaintable) {
                    back = (BasePaintable) pt.getClass().getDeclaredConstructor().newInstance();
                    others++;
                } else if (pt instanceof SpacePaintable) {
                    back = new SpacePaintable(null, null, false);
                    others++;
                } else {
                    continue;
                }
                String xml = xml((BasePaintable) pt);
                back.parseXML(Tool.parseXML(new ByteArrayInputStream(
                    xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
                assertArrayEquals(pixels(pt), pixels(back), "XML of " + pt.getClass().getSimpleName() + " on page " + p);
                // what is read back writes the same XML (rows keep their own heights)
                assertEquals(xml, xml(back));

                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bout);
                out.writeObject(pt);
                out.close();
                Paintable copy = (Paintable) new ObjectInputStream(
                    new ByteArrayInputStream(bout.toByteArray())).readObject();
                assertArrayEquals(pixels(pt), pixels(copy), "serialized " + pt.getClass().getSimpleName() + " on page " + p);
            }
        }
        assertTrue(tables >= 4 && others == 3 && spansFromAbove >= 2);
    }

    static String xml(BasePaintable pt) {
        StringWriter buf = new StringWriter();
        pt.writeXML(new PrintWriter(buf, true));
        return buf.toString();
    }

    static int[] pixels(Paintable pt) {
        BufferedImage img = new BufferedImage(LETTER.width, LETTER.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, LETTER.width, LETTER.height);
        g.setColor(Color.black);
        g.setClip(0, 0, LETTER.width, LETTER.height);
        pt.paint(g);
        g.dispose();
        return img.getRGB(0, 0, LETTER.width, LETTER.height, null, 0, LETTER.width);
    }
}
