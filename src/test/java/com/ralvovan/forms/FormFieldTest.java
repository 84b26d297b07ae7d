/*
 * Builds one report of form fields and checks it two ways. First it is printed into an image,
 * where each field's bounds, colours and text centring are measured. Then it is served through a
 * WebReportEngine subclass on an embedded Jetty server, where the HTML form is matched against
 * expected inputs and a post changes the text area's contents. Shared static helpers build the
 * report, look up a paintable's rectangle by element ID and read pixels; both tests use them.
 */
package com.ralvovan.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;
import com.ralvovan.beans.Report;
import com.ralvovan.http.WebReportEngine;
import com.ralvovan.impl.DefaultTextImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;

/**
 * Form fields (job F1): a text box, a text area, buttons and image buttons, printed and shown in
 * the view.
 */
class FormFieldTest {

    /** A report of a text box, a text area, a button, a disabled button and two image buttons. */
    static Report fields(String comment) {
        Report r = new Report();
        // The assertions below expect 2 and 0.5 to give a 144 by 36 box, which is 72 pixels per
        // unit: 2 × 72 = 144 and 0.5 × 72 = 36.
        TextBoxElementDef box = new TextBoxElementDef(r, new DefaultTextImpl("Name"), 2, 0.5);
        box.setID("box");
        box.setBorder(4099);
        // Alignment flags are combined with OR; the print test expects the text to be centred
        // across the box's width.
        box.setTextAlignment(2 | 16);
        r.addElement(box);
        r.addElement(new NewlineElementDef(r, 1, false));
        // "area" is the ID that bounds looks up, and "comment" is the name the view writes on the
        // TEXTAREA and the name a post sends back. The text comes from the caller and is null when
        // a request has no comment parameter.
        r.addElement(new TextAreaElementDef(r, "area", "comment", comment));
        r.addElement(new NewlineElementDef(r, 1, false));
        // The arguments are ID, field name and label: the test looks the element up as "ok" and
        // expects the painter's name to be "ok" and its text "OK".
        r.addElement(new ButtonElementDef(r, "ok", "ok", "OK"));
        // Disabling goes through the painter the constructor installed, so the element must exist
        // before it can be switched off.
        ButtonElementDef off = new ButtonElementDef(r, "off", "off", "OK");
        ((FieldPainter) off.getPainter()).setEnabled(false);
        r.addElement(off);
        r.addElement(imageButton(r, "img", true));
        r.addElement(imageButton(r, "imgOff", false));
        return r;
    }

    static PainterElementDef imageButton(Report r, String name, boolean enabled) {
        // The element starts with no painter because ImageButtonPainter takes the element in its
        // constructor; setPainter then installs it.
        PainterElementDef e = new PainterElementDef(r, null);
        e.setID(name);
        ImageButtonPainter p = new ImageButtonPainter(e);
        p.setName(name);
        p.setEnabled(enabled);
        // A classpath resource, which the print test expects to show as an 8 by 8 red image.
        p.setResource("/com/ralvovan/forms/red.png");
        e.setPainter(p);
        return e;
    }

    /**
     * Searches the page's paintables linearly and returns the first whose element has the ID. An
     * ID not on the page fails the test with an AssertionError naming it.
     */
    static Rectangle bounds(ReportPage pg, String id) {
        for (int i = 0; i < pg.getPaintableCount(); i++) {
            if (pg.getPaintable(i).getElement().getID().equals(id)) {
                return pg.getPaintable(i).getBounds();
            }
        }
        throw new AssertionError(id);
    }

    static Color rgb(BufferedImage img, int x, int y) {
        // new Color(int) ignores any alpha byte and makes an opaque colour, so results compare
        // equal to constants such as Color.black.
        return new Color(img.getRGB(x, y));
    }

    @Test
    void fieldsArePaintedWhereTheyBelongAndTheDisabledOnesDimmed() {
        Report r = fields("Some words");
        ButtonElementDef ok = (ButtonElementDef) r.getElement("ok");
        // the constructor made, named and installed the painter, bound to the element
        ButtonPainter bp = (ButtonPainter) ok.getPainter();
        assertEquals("ok", bp.getName());
        assertEquals("OK", bp.getText());
        // elem is read directly, which works because the test sits in the painter's package.
        assertSame(ok, bp.elem);
        // a copy has a painter of its own, bound to the copy
        ButtonElementDef copy = (ButtonElementDef) ok.clone();
        copy.setText("Copy");
        // The clone must get a different painter, one whose elem points at the clone. Changing the
        // clone's text must leave the original's "OK".
        assertNotSame(bp, copy.getPainter());
        assertSame(copy, ((FieldPainter) copy.getPainter()).elem);
        assertEquals("OK", ok.getText());

        ReportPage pg = (ReportPage) ReportGenerator.generateAll(r, new Dimension(612, 792)).elementAt(0);
        BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 612, 792);
        pg.print(g);

        // the text box: its fixed size, its thick border, its text centred
        Rectangle box = bounds(pg, "box");
        assertEquals(new Dimension(144, 36), box.getSize());
        // One pixel in from the left edge, at mid-height, must be black, part of the border.
        assertEquals(Color.black, rgb(img, box.x + 1, box.y + box.height / 2));
        // left starts at the right edge and right at the left edge, so the first dark pixel
        // narrows both. If none is found, the check right > left fails below.
        int left = box.x + box.width, right = box.x;
        // The scan stays 4 pixels in from each side to keep the border out of the text
        // measurement; a pixel with red below 128 counts as dark.
        for (int x = box.x + 4; x < box.x + box.width - 4; x++) {
            for (int y = box.y + 4; y < box.y + box.height - 4; y++) {
                if (rgb(img, x, y).getRed() < 128) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // The middle of the dark span must be within 2 pixels of the box centre, which is box.x +
        // 72 for this 144-wide box.
        assertTrue(right > left && Math.abs((left + right) / 2 - (box.x + box.width / 2)) <= 2, left + ".." + right);

        // the text area: 4 lines high, below the text box, its frame and text drawn
        Rectangle area = bounds(pg, "area");
        ReportElement ae = r.getElement("area");
        // The expected height is four lines of the area's font plus 2, with the line height cut to
        // int before multiplying; a line of 15.6 would give 15 × 4 + 2 = 62.
        assertEquals((int) Common.getHeight(ae.getFont(), null) * 4 + 2, area.height);
        assertTrue(area.y >= box.y + box.height);
        // The area's left edge at mid-height must show the frame colour, Color.gray.darker().
        assertEquals(Color.gray.darker(), rgb(img, area.x, area.y + area.height / 2));

        // the buttons side by side on the next line; the disabled one washed halfway to white
        Rectangle on = bounds(pg, "ok"), off = bounds(pg, "off");
        // ok must start at or below the area's bottom, and off must sit to its right with the same
        // top.
        assertTrue(on.y >= area.y + area.height && off.x >= on.x + on.width && off.y == on.y);
        assertEquals(Color.lightGray, rgb(img, on.x + 2, on.y + 2));
        // Halfway from light grey to white is (192 + 255) / 2 = 223.5, expected as 223 in each
        // channel.
        assertEquals(new Color(223, 223, 223), rgb(img, off.x + 2, off.y + 2));

        // the image buttons show the 8 by 8 red resource, the disabled one in grey
        Rectangle ib = bounds(pg, "img"), ibOff = bounds(pg, "imgOff");
        assertEquals(new Dimension(8, 8), ib.getSize());
        assertEquals(Color.red, rgb(img, ib.x + 4, ib.y + 4));
        Color grey = rgb(img, ibOff.x + 4, ibOff.y + 4);
        // Equal channels mean grey, and a colour other than white means the disabled image was
        // still drawn.
        assertTrue(grey.getRed() == grey.getGreen() && grey.getGreen() == grey.getBlue(), grey.toString());
        assertNotEquals(Color.white, grey);
    }

    /** The view of the fields report, with the posted comment in the text area. */
    public static class FieldsView extends WebReportEngine {
        /**
         * Each request builds a fresh report from its own comment parameter.
         */
        public Report createReport(HttpServletRequest request) {
            return fields(request.getParameter("comment"));
        }
    }

    static String read(HttpURLConnection c) throws IOException {
        // Asserts a 200 status first, then reads the whole body as UTF-8; try-with-resources
        // closes the stream.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void theViewWritesThemAsInputsOfItsFormAndPostsTheirValuesBack() throws Exception {
        // Keeps Jetty's own logging down to warnings.
        System.setProperty("org.eclipse.jetty.LEVEL", "WARN");
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, which getLocalPort reads back once the server
        // has started.
        connector.setPort(0);
        server.addConnector(connector);
        // The context is created with sessions enabled, and FieldsView is mapped at /fields.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(FieldsView.class, "/fields");
        server.setHandler(context);
        server.start();
        try {
            String base = "http://127.0.0.1:" + connector.getLocalPort();
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/fields?comment=first").openConnection();
            // Redirects are not followed, so the first request's 302 and its Location header can
            // be checked.
            c.setInstanceFollowRedirects(false);
            assertEquals(302, c.getResponseCode());
            String view = c.getHeaderField("Location");
            // Takes the ID parameter from Location, up to the next & or the end, for use in the
            // post later.
            Matcher m = Pattern.compile("ID=([^&]+)").matcher(view);
            assertTrue(m.find(), view);

            String page = read((HttpURLConnection) new URL(view).openConnection());
            // Only the text between <form and </form> is matched, so every input checked must lie
            // inside the form.
            String form = page.substring(page.indexOf("<form"), page.indexOf("</form>"));
            // (?s) lets . cross lines. The area must be written with rows=4, matching its four
            // lines, with cols=15, and with the query's comment "first" as its content.
            assertTrue(form.matches("(?s).*<TEXTAREA name=\"comment\" [^>]*rows=4 cols=15 >\\s*first\\s*</TEXTAREA>.*"), form);
            assertTrue(form.matches("(?s).*<INPUT type=\"submit\" name=\"ok\" [^>]*value=\"OK\" >.*"), form);
            // The disabled button must carry the disabled attribute, while the enabled one above
            // ends right after its value.
            assertTrue(form.matches("(?s).*<INPUT type=\"submit\" name=\"off\" [^>]*value=\"OK\" disabled>.*"), form);
            // The image input's src must be a query back to the engine with op=Image and a name,
            // not the resource path.
            assertTrue(form.matches("(?s).*<INPUT type=\"image\" name=\"img\" value=\"img\" src=\"\\?op=Image&name=[^\"]+\"  border=0>.*"), form);

            c = (HttpURLConnection) new URL(base + "/fields").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The post names the report by the ID from the redirect, with op=Replet and pn=1. It
            // sends a new comment and ok=OK, as a press of that button would, and the returned
            // page must show "second" in the area.
            c.getOutputStream().write(("op=Replet&ID=" + m.group(1) + "&pn=1&comment=second&ok=OK").getBytes(StandardCharsets.UTF_8));
            assertTrue(read(c).matches("(?s).*<TEXTAREA name=\"comment\" [^>]*>\\s*second\\s*</TEXTAREA>.*"));
        } finally {
            // Stopping the server in finally means a failing assertion does not leave it running.
            server.stop();
        }
    }
}
