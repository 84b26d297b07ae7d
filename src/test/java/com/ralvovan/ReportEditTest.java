/*
 * Checks the editing side of a Report: finding elements and text by ID, replacing values, hiding
 * elements, choosing formats and presenters by class, named style contexts, and moving, removing
 * and inserting elements in the body, header and footer. Results are read either through getters
 * on the report or from the first page that ReportGenerator lays out on a letter page.
 */
package com.ralvovan;

import static com.ralvovan.ReportLayoutTest.page;
import static com.ralvovan.ReportLayoutTest.text;
import static com.ralvovan.ReportLayoutTest.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.beans.Report;
import com.ralvovan.forms.PainterElementDef;
import com.ralvovan.forms.PainterPaintable;
import com.ralvovan.forms.ReportCore;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.TextBoxElementDef;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.impl.DefaultTextImpl;
import com.ralvovan.painter.ImagePainter;
import com.ralvovan.painter.PresenterPainter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ReportEditTest {

    /**
     * Lays out the whole report but returns only its first page.
     */
    static ReportPage first(ReportDoc r) {
        return page(ReportGenerator.generateAll(r, ReportLayoutTest.LETTER), 0);
    }

    /**
     * Each entry of v must be a ReportElement, or the cast fails; the IDs keep the vector's order.
     */
    static List<String> ids(Vector v) {
        List<String> l = new java.util.ArrayList<>();
        for (Object e : v) {
            l.add(((ReportElement) e).getID());
        }
        return l;
    }

    @Test
    void findsAndChangesElements() {
        Report r = new Report();
        String head = r.addHeaderText("head");
        String foot = r.addFooterText("foot");
        TextElementDef body = text(r, "body");
        TextBoxElementDef box = new TextBoxElementDef(r, new DefaultTextImpl("box"));
        PainterElementDef img = new PainterElementDef(r, new ImagePainter(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB)));
        r.addElement(body);
        r.addElement(box);
        r.addElement(img);
        // Making body's ID the current header sends the next header element to a header of its
        // own, which is shown on the page where body appears. Switching back to DEFAULT_HEADER
        // keeps later header additions in the default header.
        r.setCurrentHeader(body.getID());
        String elemHead = r.addHeaderText("element head");
        r.setCurrentHeader(ReportDoc.DEFAULT_HEADER);
        assertSame(body, r.getElement(body.getID()));
        assertEquals("head", r.getText(head));
        assertEquals("foot", r.getText(foot));
        assertEquals("element head", r.getText(elemHead));

        // The Integer format is in place before 42 is set, so the box text becomes "42.00".
        r.addFormat(Integer.class, new DecimalFormat("0.00"));
        r.setElement(body.getID(), "changed");
        r.setElement(box.getID(), 42);
        r.setElement(img.getID(), new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB));
        r.setVisible(foot, false);
        assertEquals("42.00", r.getText(box.getID()));
        // With the footer hidden, "changed" is the only text from 72 down, and the element header,
        // not "head", is the only text above it.
        ReportPage pg = first(r);
        assertEquals(List.of("changed"), texts(pg, 72, 792));
        assertEquals(List.of("element head"), texts(pg, 0, 72));
        assertEquals(20, ReportLayoutTest.bounds(pg, img).width);

        assertThrows(NoSuchElementException.class, () -> r.setElement("nope", "x"));
        assertThrows(NoSuchElementException.class, () -> r.getText("nope"));
        assertThrows(NoSuchElementException.class, () -> r.removeElement("nope"));
        // A painter element refuses a plain Object with IllegalArgumentException, while unknown
        // IDs in set, get and remove give NoSuchElementException.
        assertThrows(IllegalArgumentException.class, () -> r.setElement(img.getID(), new Object()));
    }

    @Test
    void contextsSaveAndRestoreTheCurrentStyle() {
        Report r = new Report();
        Font bold = new Font("Serif", Font.BOLD, 12);
        r.setCurrentFont(bold);
        r.setCurrentForeground(Color.red);
        r.setCurrentAlignment(2);
        r.setCurrentTabStops(new double[] {1.5});
        // The saved context holds the font, foreground, alignment and tab stops set above, and
        // selecting it later restores all four. The blue element, made before the select, keeps
        // blue.
        r.saveContext("bold red");
        r.setCurrentFont(new Font("Serif", Font.PLAIN, 8));
        r.setCurrentForeground(Color.blue);
        r.setCurrentAlignment(4);
        r.setCurrentTabStops(null);
        TextElementDef blue = text(r, "blue");
        r.selectContext("bold red");
        TextElementDef red = text(r, "red");
        assertEquals(Color.blue, blue.getForeground());
        assertEquals(bold, red.getFont());
        assertEquals(Color.red, red.getForeground());
        assertEquals(2, red.getAlignment());
        assertEquals(1.5, r.getCurrentTabStops()[0]);
        // Once the context is removed, its name selects nothing, and the green set afterwards
        // stays current.
        r.removeContext("bold red");
        r.setCurrentForeground(Color.green);
        r.selectContext("bold red");
        assertEquals(Color.green, r.getCurrentForeground());
    }

    /** Writes a value in brackets. */
    static class Brackets extends Format {
        public StringBuffer format(Object o, StringBuffer sb, FieldPosition pos) {
            return sb.append('[').append(o).append(']');
        }

        /**
         * Only formatting is used here; parsing returns null.
         */
        public Object parseObject(String s, ParsePosition pos) {
            return null;
        }
    }

    @Test
    void presentersAndFormatsByClass() {
        Report r = new Report();
        // Formats are looked up by the value's class, falling back to superclasses and interfaces.
        // The Timestamp uses the Date format and the Long uses the Number one. The Integer uses
        // its own format over Number's, and the StringBuilder uses the CharSequence one.
        r.addFormat(Date.class, new SimpleDateFormat("yyyy"));
        r.addFormat(Number.class, new DecimalFormat("#,##0.0"));
        r.addFormat(Integer.class, new Brackets());
        r.addFormat(CharSequence.class, new Brackets());
        r.addPresenter(Short.class, new ReportLayoutTest.TextPresenter());
        r.addHeaderObject(new java.sql.Timestamp(0));
        r.addHeaderObject(12345L);
        r.addHeaderObject(7);
        r.addHeaderObject(new StringBuilder("sb"));
        String pres = r.addHeaderObject((short) 3);
        // The format is fixed when each header object is added, since layout only runs at the end.
        // So 7 keeps "[7]" although the Integer format is removed first, and 8 falls back to
        // Number's "8.0". The 9.5 added after clearFormat and the short added after
        // removePresenter print without a format or presenter.
        r.removeFormat(Integer.class);
        r.addHeaderObject(8);
        r.clearFormat();
        r.addHeaderObject(9.5);
        r.removePresenter(Short.class);
        r.addHeaderObject((short) 4);
        ReportPage pg = first(r);
        assertEquals(List.of("1970", "12,345.0", "[7]", "[sb]", "8.0", "9.5", "4"), texts(pg, 0, 72));
        // The short 3, added while its presenter was set, gives no text but a presenter painter,
        // which is the paintable at index 4 on the page.
        assertTrue(((PainterPaintable) pg.getPaintable(4)).getPainter() instanceof PresenterPainter);
        assertSame(r.getElement(pres), pg.getPaintable(4).getElement());

        Hashtable map = new Hashtable();
        Presenter p = new ReportLayoutTest.TextPresenter();
        map.put(Number.class, p);
        // getPresenter finds the Number entry for Integer through its superclass; getFormat gives
        // null for String, which has no matching entry in the map.
        assertSame(p, ReportCore.getPresenter(map, Integer.class));
        assertEquals(null, ReportCore.getFormat(map, String.class));
    }

    @Test
    void movesAndRemovesElementsAtEveryPlace() {
        Report r = new Report();
        String a = r.addHeaderText("a");
        String b = r.addHeaderText("b");
        String nl = r.addHeaderNewline(1);
        String c = r.addHeaderText("c");
        // UP takes c past both the newline and b, not only its neighbour. UP on the first element,
        // and DOWN on b in front of the newline, leave the order unchanged.
        r.moveElement(c, ReportDoc.UP);
        assertEquals(List.of(a, c, b, nl), ids(r.getElements(ReportDoc.DEFAULT_HEADER)));
        r.moveElement(a, ReportDoc.UP);
        r.moveElement(b, ReportDoc.DOWN);
        assertEquals(List.of(a, c, b, nl), ids(r.getElements(ReportDoc.DEFAULT_HEADER)));
        String x = r.addFooterText("x");
        String y = r.addFooterText("y");
        r.moveElement(x, ReportDoc.DOWN);
        assertEquals(List.of(y, x), ids(r.getElements(ReportDoc.DEFAULT_FOOTER)));
        // Two moves up take b to the front, each passing one text element; a then moves down past
        // c only.
        r.moveElement(b, ReportDoc.UP);
        r.moveElement(b, ReportDoc.UP);
        r.moveElement(a, ReportDoc.DOWN);
        assertEquals(List.of(b, c, a, nl), ids(r.getElements(ReportDoc.DEFAULT_HEADER)));

        TextElementDef p = text(r, "p"), q = text(r, "q"), s = text(r, "s");
        r.addElement(p);
        r.addElement(q);
        r.addElement(s);
        // In the body s moves up one place, while p at the front going UP and q at the back going
        // DOWN do not move.
        r.moveElement(s.getID(), ReportDoc.UP);
        r.moveElement(p.getID(), ReportDoc.UP);
        r.moveElement(q.getID(), ReportDoc.DOWN);
        assertEquals(List.of(p.getID(), s.getID(), q.getID()), ids(r.getAllElements()));
        r.moveElement(p.getID(), ReportDoc.DOWN);
        assertEquals(List.of(s.getID(), p.getID(), q.getID()), ids(r.getAllElements()));

        // removeElement finds each ID wherever it lives, in the body, header or footer, and the
        // remaining elements keep their order.
        r.removeElement(p.getID());
        r.removeElement(a);
        r.removeElement(y);
        assertEquals(List.of(s.getID(), q.getID()), ids(r.getAllElements()));
        assertEquals(List.of(b, c, nl), ids(r.getElements(ReportDoc.DEFAULT_HEADER)));
        assertEquals(List.of(x), ids(r.getElements(ReportDoc.DEFAULT_FOOTER)));
        // clear empties the body, header and footer alike.
        r.clear();
        assertEquals(0, r.getAllElements().size() + r.getHeaderElementCount() + r.getFooterElementCount());
    }

    @Test
    void insertsAtTheEndOfTheHeaderAndFooter() {
        Report r = new Report();
        String a = r.addHeaderText("a");
        String x = r.addFooterText("x");
        TextElementDef b = text(r, "b"), y = text(r, "y");
        // Inserting at the current count appends, so b and y end up last in their lists.
        r.insertHeaderElement(r.getHeaderElementCount(), b);
        r.insertFooterElement(r.getFooterElementCount(), y);
        assertEquals(List.of(a, b.getID()), ids(r.getElements(ReportDoc.DEFAULT_HEADER)));
        assertEquals(List.of(x, y.getID()), ids(r.getElements(ReportDoc.DEFAULT_FOOTER)));
    }
}
