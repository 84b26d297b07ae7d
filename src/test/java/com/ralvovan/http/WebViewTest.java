package com.ralvovan.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.SectionBand;
import com.ralvovan.SectionImpl;
import com.ralvovan.SystemEnv;
import com.ralvovan.beans.Hyperlink;
import com.ralvovan.beans.Report;
import com.ralvovan.forms.ButtonElementDef;
import com.ralvovan.forms.ImageButtonPainter;
import com.ralvovan.forms.NewlineElementDef;
import com.ralvovan.forms.PainterElementDef;
import com.ralvovan.forms.SectionElementDef;
import com.ralvovan.forms.TableElementDef;
import com.ralvovan.forms.TextAreaElementDef;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.impl.AbstractTableImpl;
import com.ralvovan.impl.DefaultTextImpl;

import example.SalesReport;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The web view's jobs, through the example servlet hosted in an embedded Jetty on loopback.
 */
class WebViewTest {

    /**
     * Shared by every test; base is only known once the server has started and its port is
     * assigned.
     */
    static Server server;
    static String base;

    @BeforeAll
    static void start() throws Exception {
        // Keeps Jetty's log output down to warnings during the tests.
        System.setProperty("org.eclipse.jetty.LEVEL", "WARN");
        // The store's timeout is set once, by the first request, from its session: this server's.
        ServletEngine.memoryResource.setFinishSetup(false);
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system choose a free port, which getLocalPort reads back below.
        connector.setPort(0);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        // Two seconds, short enough for the timed-out-session test to wait past it.
        context.getSessionHandler().setMaxInactiveInterval(2);
        // A positive init order loads the servlet when the server starts, so the host and font
        // properties are set before any test requests /report.
        context.addServlet(SalesReport.class, "/report").setInitOrder(1);
        context.addServlet(FormReport.class, "/form");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort();
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /**
     * Redirects are not followed, so open can check the 302 and read the Location header itself.
     */
    static HttpURLConnection get(String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + pathAndQuery).openConnection();
        c.setInstanceFollowRedirects(false);
        return c;
    }

    static byte[] bytes(HttpURLConnection c) throws IOException {
        // HttpURLConnection throws from getInputStream for error statuses, so those use the error
        // stream, which can be null.
        try (InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream()) {
            return in == null ? new byte[0] : in.readAllBytes();
        }
    }

    static String text(String pathAndQuery) throws IOException {
        HttpURLConnection c = get(pathAndQuery);
        assertEquals(200, c.getResponseCode());
        return new String(bytes(c), StandardCharsets.UTF_8);
    }

    /**
     * A report with the posted note as text, a link cell, a form field holding the note, an image
     * button with no resource and a section band, with scripts and a toolbar of two buttons.
     */
    public static class FormReport extends WebReportEngine {
        /**
         * Reads note from each request, so a post with a new note gives a new report text.
         */
        public Report createReport(HttpServletRequest request) {
            String note = request.getParameter("note");
            Report report = new Report();
            report.addElement(new TextElementDef(report, new DefaultTextImpl("Note: " + note)));
            report.addElement(new NewlineElementDef(report, 1, true));
            report.addElement(new TableElementDef(report, new AbstractTableImpl() {
                public int getRowCount() {
                    return 1;
                }

                public int getColCount() {
                    return 1;
                }

                public Object getObject(int row, int col) {
                    // The URL carries an ampersand and the label carries angle brackets, so the
                    // page must escape both.
                    return new Hyperlink("http://example.com/?a=1&b=2", "More <notes>");
                }
            }));
            report.addElement(new TextAreaElementDef(report, "note", "note", note, 2, 0.75));
            report.addElement(new ButtonElementDef(report, "send", "send", "Send", 1, 0.3));
            // The image button has no image resource, so the page has to serve its painted icon
            // through op=Image.
            PainterElementDef go = new PainterElementDef(report, null);
            ImageButtonPainter icon = new ImageButtonPainter(go);
            icon.setName("go");
            go.setPainter(icon);
            report.addElement(go);
            final SectionBand band = new SectionBand(20);
            band.addElement(new TextElementDef(report, new DefaultTextImpl("In a band")));
            report.addElement(new SectionElementDef(report, new SectionImpl() {
                public SectionBand[] getSectionHeader() {
                    return null;
                }

                public Object getSectionContent() {
                    return band;
                }

                public SectionBand[] getSectionFooter() {
                    return null;
                }

                public Object clone() {
                    return this;
                }
            }, null));
            return report;
        }

        public String getStartScript(HttpServletRequest request) {
            return "var started = 1;";
        }

        public String getEndScript(HttpServletRequest request) {
            return "var ended = 1;";
        }

        /**
         * Only next-page and CSV export appear in the toolbar. The form test checks that PDF and
         * First are absent.
         */
        public int getAllEchoButton() {
            return NEXT_PAGE | EXPORT_CSV;
        }
    }

    // Opens a report and answers the view or export address it is redirected to.
    static String open(String pathAndQuery) throws IOException {
        HttpURLConnection c = get(pathAndQuery);
        assertEquals(302, c.getResponseCode());
        URL location = new URL(c.getHeaderField("Location"));
        // Keeps only the path and query, so callers can pass the result back through get, which
        // prepends base.
        return location.getPath() + "?" + location.getQuery();
    }

    // The value a browser posts for the page's text area: its text less the line break after the tag.
    static String textArea(String page) {
        // DOTALL lets the text span lines, and the lazy match stops at the first closing tag. The
        // optional line break after the opening tag is dropped.
        Matcher m = Pattern.compile("<TEXTAREA[^>]*>\\r?\\n?(.*?)</TEXTAREA>", Pattern.DOTALL).matcher(page);
        assertTrue(m.find(), page);
        return m.group(1);
    }

    static String id(String view) {
        // The ID runs from ID= up to the next ampersand or the end of the address.
        Matcher m = Pattern.compile("ID=([^&]+)").matcher(view);
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    void openingAReportStoresItAndRedirectsToPageOne() throws Exception {
        String view = open("/report?title=Sales&rows=120");
        // The redirect names the Replet operation, an ID starting with report, Report output and
        // page 1.
        assertTrue(view.matches("/report\\?op=Replet&ID=report-?\\d+@\\d+&outType=Report&pn=1"), view);
        // Opening stores a ReportSession in the shared store under the ID from the address.
        assertTrue(ServletEngine.memoryResource.get(id(view)) instanceof ReportSession);
    }

    @Test
    void viewShowsPageNWithItsToolbarAndKeepsPnWithinThePages() throws Exception {
        String view = open("/report?title=Quarterly&rows=120");
        String page = text(view);
        assertTrue(page.contains("Quarterly"));
        assertTrue(page.contains("Order"));
        Matcher m = Pattern.compile("Page 1 of (\\d+)").matcher(page);
        assertTrue(m.find());
        int count = Integer.parseInt(m.group(1));
        assertTrue(count > 1);
        for (String format : new String[] {"PDF", "Work", "Excel", "CSV", "HTML"}) {
            // In HTML the query's ampersands appear as &amp;.
            assertTrue(page.contains("&amp;outType=Export&amp;format=" + format));
        }
        String next = view.replace("pn=1", "pn=2");
        String id = id(view);
        // The next-page link is this view with pn=2. Its ID is URL-encoded (@ becomes %40), and
        // its ampersands are escaped for HTML.
        assertTrue(page.contains(next.replace(id, URLEncoder.encode(id, "UTF-8")).replace("&", "&amp;")));

        assertTrue(text(next).contains("Page 2 of " + count));
        // pn is clamped: 99 shows the last page, and 0 or a non-number shows page 1.
        assertTrue(text(view.replace("pn=1", "pn=99")).contains("Page " + count + " of " + count));
        assertTrue(text(view.replace("pn=1", "pn=0")).contains("Page 1 of " + count));
        assertTrue(text(view.replace("pn=1", "pn=x")).contains("Page 1 of " + count));

        // A section band is a table of its own, its tag closed before its first row.
        String form = text(open("/form?note=x"));
        assertTrue(form.contains("In a band"));
        assertTrue(Pattern.compile("<table width=[^<>]* CELLSPACING=0 CELLPADDING=0>\\s*<tr>").matcher(form).find(), form);
    }

    @Test
    void exportLinksDownloadEachFormat() throws Exception {
        // Each row holds the format, the expected attachment name and the text the body should
        // start with. The body is decoded as ISO-8859-1, so each character compares against
        // exactly one byte.
        String[][] formats = {{"PDF", "report.pdf", "%PDF"}, {"Work", "report.rtf", "{\\rtf"},
            {"Excel", "report.xls", "\u00d0\u00cf\u0011\u00e0"}, {"CSV", "report.csv", "Order"},
            {"HTML", "report.zip", "PK"}};
        for (String[] f : formats) {
            // A fresh report is opened for each format, so every export starts from its own
            // session.
            String view = open("/report?title=Sales&rows=30");
            HttpURLConnection c = get(view.replace("outType=Report&pn=1", "outType=Export&format=" + f[0]));
            assertEquals(200, c.getResponseCode());
            assertEquals("attachment; filename=" + f[1], c.getHeaderField("Content-disposition"));
            String body = new String(bytes(c), StandardCharsets.ISO_8859_1);
            // For CSV the header word only has to appear somewhere in the body, not at its start.
            assertTrue(body.startsWith(f[2]) || f[0].equals("CSV") && body.contains(f[2]), f[0]);
        }
    }

    @Test
    void autoExportFormatGoesStraightToTheDownload() throws Exception {
        // With autoExportFormat, the redirect goes straight to the export address instead of page
        // 1.
        String export = open("/report?rows=5&autoExportFormat=PDF");
        assertTrue(export.endsWith("&outType=Export&format=PDF"), export);
        HttpURLConnection c = get(export);
        assertEquals("application/pdf", c.getContentType());
        assertTrue(new String(bytes(c), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    void imageNamedOnThePageAnswersItsPng() throws Exception {
        String page = text(open("/report?rows=5"));
        // Takes the first image name the page refers to and fetches that image.
        Matcher m = Pattern.compile("\\?op=Image&name=([^\"&]+)").matcher(page);
        assertTrue(m.find(), page);
        HttpURLConnection c = get("/report?op=Image&name=" + m.group(1));
        assertEquals("image/png", c.getContentType());
        BufferedImage logo = ImageIO.read(new ByteArrayInputStream(bytes(c)));
        // Samples the pixel three quarters across the bottom row; it must be RGB 0, 0, 128.
        assertEquals(new Color(0, 0, 128), new Color(logo.getRGB(logo.getWidth() * 3 / 4, logo.getHeight() - 1)));
    }

    @Test
    void formPostsBackToTheViewAndItsValuesReachCreateReport() throws Exception {
        String view = open("/form?note=first");
        String page = text(view);
        assertTrue(page.contains("var started = 1;") && page.contains("var ended = 1;"));
        assertTrue(page.contains("format=CSV") && !page.contains("format=PDF") && !page.contains(">First<"));
        // The form posts back to the servlet's own path.
        assertTrue(page.contains("<form name=\"report\" method=\"post\" action=\"/form\">"));
        // A hidden field carries the report ID, so a post reaches the same stored report.
        assertTrue(page.contains("name=\"ID\" value=\"" + id(view) + "\""));
        assertTrue(page.contains("Note: first"));
        assertTrue(page.contains("<a href=\"http://example.com/?a=1&amp;b=2\">More &lt;notes&gt;</a>"));
        assertTrue(page.contains("<TEXTAREA name=\"note\""));
        assertTrue(page.contains("<INPUT type=\"submit\" name=\"send\""));
        // The image button without a resource shows its painted icon.
        Matcher icon = Pattern.compile("<INPUT type=\"image\" name=\"go\" value=\"go\" src=\"\\?op=Image&name=[^\"]+\"").matcher(page);
        assertTrue(icon.find(), page);
        assertEquals("first", textArea(page));

        HttpURLConnection c = get("/form");
        // setDoOutput must come before writing the body. The JDK then sends it as a form-encoded
        // POST, which the servlet reads as parameters.
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("op=Replet&ID=" + id(view) + "&pn=1&note=second").getBytes(StandardCharsets.UTF_8));
        String posted = new String(bytes(c), StandardCharsets.UTF_8);
        assertTrue(posted.contains("Note: second"), posted);
        assertEquals("second", textArea(posted));
        // A value the request lacks falls back to the one the report was opened with.
        assertTrue(text(view).contains("Note: first"));
    }

    @Test
    void idWhoseSessionTimedOutGivesPageNotFound() throws Exception {
        String view = open("/report?rows=5");
        // 2.5 seconds is past the 2-second session interval set in start.
        Thread.sleep(2500);
        assertTrue(text(view).contains("Session timed out"));
    }

    @Test
    void resourceServesTheStylesheetAndNothingOutsideResource() throws Exception {
        HttpURLConnection c = get("/report?op=Resource&name=/resource/report.css");
        assertEquals(200, c.getResponseCode());
        assertEquals("text/css", c.getContentType());
        assertTrue(new String(bytes(c), StandardCharsets.UTF_8).contains("span.center"));

        // Names outside /resource, including one that climbs out with .., still answer 200 but
        // with an empty body.
        c = get("/report?op=Resource&name=/etc/passwd");
        assertEquals(200, c.getResponseCode());
        assertEquals(0, bytes(c).length);
        c = get("/report?op=Resource&name=/resource/../com/ralvovan/http/ServletEngine.class");
        assertEquals(200, c.getResponseCode());
        assertEquals(0, bytes(c).length);
    }

    @Test
    void unknownImageGivesAnEmptyPng() throws Exception {
        // An unknown image name still answers 200 with the PNG content type, but with no bytes.
        HttpURLConnection c = get("/report?op=Image&name=nothing");
        assertEquals(200, c.getResponseCode());
        assertEquals("image/png", c.getContentType());
        assertEquals(0, bytes(c).length);
    }

    @Test
    void infoPageAnswers() throws Exception {
        assertTrue(text("/report?op=Info").contains("Report System Information"));
    }

    @Test
    void rowsThatAreNotANumberGiveTheParameterErrorPage() throws Exception {
        String page = text("/report?title=Sales&rows=abc");
        assertTrue(page.contains("check parameter error"));
        assertTrue(page.contains("rows must be a number"));
    }

    @Test
    void unknownIdGivesPageNotFound() throws Exception {
        // This ID was never issued, so the page reports it as not found.
        String page = text("/report?op=Replet&ID=report1@2&outType=Report&pn=1");
        assertTrue(page.contains("Page not found: report1@2"));
        assertTrue(page.contains("Session timed out"));
    }

    @Test
    void initRecordsTheHostAndSetsThePlatformFontPath() throws Exception {
        assertEquals(InetAddress.getLocalHost().getHostName(), SystemEnv.getProperty("report.network.hostname"));
        // The font path must end with the PDF/CIDFont folder, resolved against the working
        // directory and joined by the platform's path separator.
        String cidFonts = new File("PDF").getAbsolutePath() + File.separator + "CIDFont";
        assertTrue(SystemEnv.getProperty("font.truetype.path").endsWith(File.pathSeparator + cidFonts));
        assertEquals("STSongStd-Light-Acro", SystemEnv.getProperty("font.truetype.pdfTruetype"));
        assertTrue(KeyUtil.getRegisterMessage().contains(InetAddress.getLocalHost().getHostName()));
    }

    @Test
    void storeForgetsEntriesUnusedLongerThanTheTimeout() throws Exception {
        // Timeline: a and b are put at 0 ms. a is read at about 300 and 600 ms and stays. b is
        // never read again and is gone by about 600 ms, so each get is expected to renew an entry.
        MemoryResource store = new MemoryResource(0, 500);
        store.put("a", "A");
        store.put("b", "B");
        Thread.sleep(300);
        assertEquals("A", store.get("a"));
        Thread.sleep(300);
        assertEquals("A", store.get("a"));
        assertNull(store.get("b"));

        // With the timeout set to 0, a survives 600 ms unused, so the test expects zero to turn
        // expiry off.
        store.setSessionTimeOut(0);
        Thread.sleep(600);
        assertNotNull(store.get("a"));
    }
}
