/*
 * Tests the PDF output of CJK reports by writing each PDF into a byte buffer and reading it back
 * with OpenPDF's PdfReader. The first test sends a report through ExportFile to a proxied servlet
 * response. The other two tests drive CJKPDFPrinter directly through its print job and Graphics
 * objects. The static helpers find the form XObject that holds a page's drawing, then read that
 * form's fonts, placed objects and shown strings. Page sizes are in points, with 612 by 792 for a
 * portrait page.
 */
package com.ralvovan.parse.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PRTokeniser;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.jalnotix.http.ExportFile;
import com.ralvovan.PageLayout;
import com.ralvovan.PageLayoutElement;
import com.ralvovan.ReportDoc;
import com.ralvovan.beans.Report;
import com.ralvovan.forms.BaseElement;
import com.ralvovan.forms.CustomGraphics;
import com.ralvovan.forms.NewlineElementDef;
import com.ralvovan.forms.PainterElementDef;
import com.ralvovan.forms.TableElementDef;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.impl.DefaultTableImpl;
import com.ralvovan.impl.DefaultTextImpl;
import com.ralvovan.painter.ImagePainter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

public class CJKPDFPrinterTest {

    static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    /** Ends the page with a layout that turns the pages after it. */
    static class Turn extends BaseElement implements PageLayoutElement {
        /**
         * One of PageLayout's orientation constants, handed unchanged to the layout this element
         * returns.
         */
        int orientation;

        Turn(ReportDoc report, int orientation) {
            super(report, true);
            this.orientation = orientation;
        }

        public PageLayout getPageLayout() {
            return new PageLayout(null, orientation);
        }
    }

    /**
     * Three pages: an English and a Chinese paragraph and a table; an image on a landscape page;
     * a closing line.
     */
    public static Report threePageReport() {
        Report report = new Report();
        report.addElement(new TextElementDef(report, new DefaultTextImpl("An English paragraph.")));
        report.addElement(new NewlineElementDef(report, 1, true));
        report.addElement(new TextElementDef(report, new DefaultTextImpl("一段中文。")));
        report.addElement(new NewlineElementDef(report, 1, true));
        // A two-row table that mixes Chinese and Latin cells, so the table's text also goes
        // through the CJK font.
        report.addElement(new TableElementDef(report, new DefaultTableImpl(new Object[][] {{"名称", "Qty"}, {"苹果", "3"}}, 1)));
        report.addElement(new Turn(report, PageLayout.LANDSCAPE));
        // A newly created BufferedImage has all pixels zero, so this is a plain black 100 by 50
        // image on the landscape page.
        BufferedImage img = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
        report.addElement(new PainterElementDef(report, new ImagePainter(img)));
        // Turns back to portrait, so the closing line's page is 612 wide again.
        report.addElement(new Turn(report, PageLayout.PORTRAIT));
        report.addElement(new TextElementDef(report, new DefaultTextImpl("The end")));
        return report;
    }

    @Test
    void exportFileWritesTheReportAsPdfInTheCJKFont() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Appends each written byte to body; isReady always answers true and the listener is
        // ignored, so the export can write without blocking.
        ServletOutputStream stream = new ServletOutputStream() {
            public void write(int b) {
                body.write(b);
            }

            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener listener) {
            }
        };
        // The proxy returns the capturing stream for getOutputStream and null for every other
        // call, so header and content-type setters do nothing. A call to a method with a primitive
        // return type would throw NullPointerException on unboxing.
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletResponse.class}, (proxy, m, args) -> m.getName().equals("getOutputStream") ? stream : null);
        new ExportFile("PDF").export(response, threePageReport());

        PdfReader r = new PdfReader(body.toByteArray());
        assertEquals(3, r.getNumberOfPages());
        // Each entry is width x height, so page 2 shows the swapped landscape size.
        assertEquals("612.0x792.0 792.0x612.0 612.0x792.0", size(r, 1) + " " + size(r, 2) + " " + size(r, 3));
        // shownText joins every string on the page with no separators and decodes them as two-byte
        // codes. The English text passes too, which shows it was written in the CJK font as well.
        assertEquals("An English paragraph.一段中文。名称Qty苹果3", shownText(r, 1));
        // The second argument is the failure message, so a failure prints the full font list.
        assertTrue(fonts(r, 1).startsWith("/STSongStd-Light-UniGB-UCS2-H /UniGB-UCS2-H"), fonts(r, 1));
        // Exactly one placed object, an image, is on page 2; a second object would add another
        // subtype to the string.
        assertEquals("/Image", images(r, 2));
        assertEquals("The end", shownText(r, 3));
    }

    @Test
    void eachGraphicsIsOnePageInTheOrientationSetOnIt() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each getGraphics call on the print job starts a new page, and disposing that Graphics
        // ends it.
        CJKPDFPrinter pdf = new CJKPDFPrinter(out);
        PrintJob pj = pdf.getPrintJob();
        assertEquals(new Dimension(612, 792), pj.getPageDimension());
        // These constants come from PageFormat, not PageLayout, because setOrientation is called
        // on the Graphics itself.
        int[] orients = {PageFormat.LANDSCAPE, PageFormat.PORTRAIT, PageFormat.PORTRAIT};
        for (int i = 0; i < orients.length; i++) {
            Graphics g = pj.getGraphics();
            ((CustomGraphics) g).setOrientation(orients[i]);
            if (i != 1) { // page 2 stays blank
                g.drawString("page " + (i + 1), 72, 72);
                // a Graphics made from the page's one does not end the page
                Graphics child = g.create();
                child.drawString("child", 72, 144);
                child.dispose();
            }
            // Disposing the page's own Graphics ends the page even when nothing was drawn, which
            // is how blank page 2 still counts.
            g.dispose();
        }
        // close finishes the document; out holds no readable PDF before it.
        pdf.close();

        PdfReader r = new PdfReader(out.toByteArray());
        assertEquals(3, r.getNumberOfPages());
        assertEquals(792, r.getPageSize(1).getWidth());
        assertEquals(612, r.getPageSize(1).getHeight());
        // the drawing, made on a 792 square, has its top edge at the landscape page's top
        assertTrue(new String(r.getPageContent(1), StandardCharsets.ISO_8859_1).contains("1 0 0 1 0 -180 cm"));
        assertEquals(612, r.getPageSize(2).getWidth());
        assertEquals(792, r.getPageSize(3).getHeight());
        PdfTextExtractor text = new PdfTextExtractor(r);
        // Whitespace is collapsed because the extractor's spacing between the two strings is not
        // fixed; the single page shows that the child Graphics did not start a page.
        assertEquals("page 1 child", text.getTextFromPage(1).replaceAll("\\s+", " ").trim());
        assertEquals("", text.getTextFromPage(2).trim());
        assertEquals("page 3 child", text.getTextFromPage(3).replaceAll("\\s+", " ").trim());
    }

    @Test
    void fontNamesMapToTheBuiltInCJKFontOrAnEmbeddedFontFile() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CJKPDFPrinter pdf = new CJKPDFPrinter(out);
        // A name ending in -Acro is looked up among the built-in CJK fonts, while a path such as
        // DEJAVU is loaded and embedded from the file, so this test needs that file on the
        // machine.
        pdf.putFontName("Dialog", "STSongStd-Light-Acro");
        pdf.putFontName("DejaVu Sans", DEJAVU);
        pdf.putFontName("DialogInput", "NoSuchFont-Acro");
        Graphics g = pdf.getPrintJob().getGraphics();
        // Dialog plain is also what PdfGraphics2D starts with, before any name is looked up
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.drawString("中文报表", 72, 72);
        g.setFont(new Font("DejaVu Sans", Font.PLAIN, 12));
        g.drawString("Embedded", 72, 144);
        // The unknown built-in name fails only when the font is selected, wrapped in OpenPDF's
        // ExceptionConverter.
        assertThrows(ExceptionConverter.class, () -> g.setFont(new Font("DialogInput", Font.PLAIN, 12)));
        g.dispose();
        pdf.close();

        PdfReader r = new PdfReader(out.toByteArray());
        String fonts = fonts(r, 1);
        assertTrue(fonts.contains("/STSongStd-Light-UniGB-UCS2-H /UniGB-UCS2-H"), fonts);
        // Six capital letters and a plus sign form the tag PDF gives a subset font, so only the
        // glyphs used were embedded.
        assertTrue(fonts.matches("(?s).*/[A-Z]{6}\\+DejaVuSans /Identity-H.*"), fonts); // embedded subset
        // Only the first four characters are compared because the DejaVu string uses Identity-H
        // glyph codes, which decode here to unrelated characters.
        assertEquals("中文报表", shownText(r, 1).substring(0, 4));
        // Unlike the UCS2 CJK font, the embedded font can be read by OpenPDF's extractor.
        assertEquals("Embedded", new PdfTextExtractor(r).getTextFromPage(1).trim());
    }

    static String size(PdfReader r, int page) {
        // Floats are joined directly, giving strings such as 612.0x792.0.
        return r.getPageSize(page).getWidth() + "x" + r.getPageSize(page).getHeight();
    }

    /** The subtypes of the objects the page's drawing places. */
    static String images(PdfReader r, int page) {
        StringBuilder sb = new StringBuilder();
        PdfDictionary xobjects = drawing(r, page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        for (Object key : xobjects.getKeys()) {
            // getPdfObject resolves the indirect reference, so the subtype is read from the object
            // itself.
            sb.append(((PdfDictionary) PdfReader.getPdfObject(xobjects.get((PdfName) key))).get(PdfName.SUBTYPE));
        }
        return sb.toString();
    }

    /** Base font and encoding of each font the page's drawing uses. */
    static String fonts(PdfReader r, int page) {
        StringBuilder sb = new StringBuilder();
        PdfDictionary fonts = drawing(r, page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT);
        for (Object key : fonts.getKeys()) {
            PdfDictionary f = fonts.getAsDict((PdfName) key);
            // Each font adds one line, so a startsWith check looks only at the first entry the
            // dictionary yields.
            sb.append(f.get(PdfName.BASEFONT)).append(' ').append(f.get(PdfName.ENCODING)).append('\n');
        }
        return sb.toString();
    }

    /**
     * The strings the page's drawing shows, in order, read as the two-byte Unicode codes of the
     * UCS2 CJK encodings (OpenPDF's text extractor does not read those fonts).
     */
    static String shownText(PdfReader r, int page) throws Exception {
        StringBuilder sb = new StringBuilder();
        // getStreamBytes removes the stream's filters, so the tokeniser sees plain content
        // operators.
        PRTokeniser tok = new PRTokeniser(PdfReader.getStreamBytes(drawing(r, page)));
        while (tok.nextToken()) {
            if (tok.getTokenType() == PRTokeniser.TK_STRING) {
                // The string value holds one char per byte, so ISO-8859-1 recovers the raw bytes;
                // UTF-16BE then pairs them, so bytes 4E 00 become the character 一.
                sb.append(new String(tok.getStringValue().getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_16BE));
            }
        }
        return sb.toString();
    }

    /** The form that holds a page's drawing. */
    static PRStream drawing(PdfReader r, int page) {
        PdfDictionary xobjects = r.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        // Takes the first XObject key, assuming the page places its whole drawing as a single
        // form.
        return (PRStream) PdfReader.getPdfObject(xobjects.get((PdfName) xobjects.getKeys().iterator().next()));
    }
}
