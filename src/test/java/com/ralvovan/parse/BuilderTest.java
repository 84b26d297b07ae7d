/*
 * Exports sample reports through Builder.getBuilder(type, stream).write(report) and checks the
 * bytes: type 6 as RTF, type 7 as a zip of HTML, stylesheet and PNG images, type 3 as CSV. The RTF
 * is read back with Swing's RTFEditorKit so its text can be checked apart from control words.
 * Other tests check RTF details: font and colour tables, page-number fields, escaping, separator
 * shapes and picture goal sizes. The last test checks the pixel layout from Util.getImageBytesRGB.
 */
package com.ralvovan.parse;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.ScaledPainter;
import com.ralvovan.SectionBand;
import com.ralvovan.SectionImpl;
import com.ralvovan.Size;
import com.ralvovan.beans.Report;
import com.ralvovan.forms.PainterElementDef;
import com.ralvovan.forms.PixelConsumer;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.SectionElementDef;
import com.ralvovan.forms.TableElementDef;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.forms.Util;
import com.ralvovan.impl.DefaultTableImpl;
import com.ralvovan.impl.DefaultTextImpl;
import com.ralvovan.painter.ImagePainter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.jupiter.api.Test;

class BuilderTest {

    /** A page header, a Chinese text, a 60-row table over two pages and an image. */
    private static Report report() {
        return report(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB));
    }

    private static Report report(BufferedImage image) {
        // 61 rows: the header row, then 60 data rows.
        Object[][] data = new Object[61][];
        data[0] = new Object[] {"编号", "名称", "数量"};
        for (int i = 0; i < 60; i++) {
            // Quantities are i * 1000, so the "#,##0" format adds group separators, e.g. 1000
            // becomes "1,000".
            data[i + 1] = new Object[] {"N" + i, "产品" + i, Integer.valueOf(i * 1000)};
        }
        // An embedded newline in the first data cell tests multi-line quoting in the CSV.
        data[1][1] = "产品0\n第二行";
        Report report = new Report();
        report.addFormat(Integer.class, new DecimalFormat("#,##0"));
        report.addHeaderText("页眉 Header");
        report.addElement(new TextElementDef(report, new DefaultTextImpl("中文, \"正文\"")));
        report.addElement(new TableElementDef(report, new DefaultTableImpl(data, 1)));
        report.addElement(new PainterElementDef(report,
            new ImagePainter(image)));
        return report;
    }

    private static byte[] export(int type, Report report) throws Exception {
        // the calls ExportFile makes
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Builder.getBuilder(type, baos).write(report);
        return baos.toByteArray();
    }

    @Test
    void workExportIsRtfWithHeaderTableTextAndImage() throws Exception {
        byte[] out = export(6, report());
        String rtf = new String(out, StandardCharsets.US_ASCII);

        assertTrue(rtf.startsWith("{\\rtf1") && rtf.trim().endsWith("}"));
        // the header group holds 页眉
        assertTrue(rtf.contains("{\\header"));
        assertTrue(rtf.indexOf("\\u39029?\\u30473?", rtf.indexOf("{\\header")) > 0);
        // \trhdr marks a table row repeated at the top of each page; \pict\dibitmap0 is a
        // device-independent bitmap picture.
        assertTrue(rtf.contains("\\trhdr") && rtf.contains("{\\pict\\dibitmap0"));
        RTFEditorKit kit = new RTFEditorKit();
        Document doc = kit.createDefaultDocument();
        kit.read(new ByteArrayInputStream(out), doc, 0);
        String text = doc.getText(0, doc.getLength());
        assertTrue(text.contains("中文, \"正文\""), text);
        // The extracted text joins the cells with no separator between them.
        assertTrue(text.contains("编号名称数量N0产品0"), text);
        // the header row heads the table's part on each of the two pages
        assertEquals(3, text.split("编号名称数量N").length, text);
        assertTrue(text.contains("N59产品59"), text);
    }

    @Test
    void htmlExportZipsEveryPageInOrderAndEachImageItNames() throws Exception {
        // (the 5x3 image would end within HTMLWriter's 5-point grid of the table and take its cell)
        byte[] out = export(7, report(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)));
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
                entries.put(e.getName(), zip.readAllBytes());
            }
        }
        // The main page is read as UTF-8 from the entry report.html.
        String html = new String(entries.get("report.html"), StandardCharsets.UTF_8);

        assertTrue(html.contains("<link rel=\"stylesheet\" type=\"text/css\" href=\"resource/report.css\">"));
        assertTrue(entries.containsKey("resource/report.css"), entries.keySet().toString());
        // each page's styles, then the page, pages in order
        int[] at = {html.indexOf("#divArea1_"), html.indexOf("ID=\"divArea1_"), html.indexOf("页眉"), html.indexOf("中文"),
            html.indexOf("#divArea2_"), html.indexOf("ID=\"divArea2_"), html.indexOf(">N59<")};
        for (int i = 1; i < at.length; i++) {
            assertTrue(at[i - 1] >= 0 && at[i - 1] < at[i], html);
        }
        // every image the HTML names is a PNG entry of the zip
        Matcher m = Pattern.compile("(?i)(?:src|background)=\"([^\"]*)\"").matcher(html);
        int images = 0;
        for (; m.find(); images++) {
            byte[] png = entries.get(m.group(1));
            // A PNG file starts with one byte and then the ASCII letters PNG, so bytes 1 to 3 are
            // compared.
            assertTrue(png != null && new String(png, 1, 3, StandardCharsets.US_ASCII).equals("PNG"), m.group(1));
        }
        assertTrue(images > 0);
        // The zip holds report.html, the stylesheet and one entry per matched name, so no image
        // goes unreferenced and no name repeats.
        assertEquals(images + 2, entries.size(), entries.keySet().toString());
    }

    @Test
    void scaledPainterGoalSizeIsItsSizeInTwips() throws Exception {
        Report report = new Report();
        // Size 2 by 1 alongside a preferred size of 144 by 72; the painter only fills its area.
        report.addHeaderPainter(new ScaledPainter() {
            public Size getSize() { return new Size(2, 1); }
            public Dimension getPreferredSize() { return new Dimension(144, 72); }
            public boolean isScalable() { return true; }
            public void paint(Graphics g, int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
        });
        report.addElement(new TextElementDef(report, new DefaultTextImpl("body")));

        String rtf = new String(export(6, report), StandardCharsets.US_ASCII);

        // 2 and 1 times 1440 give the goal width 2880 and height 1440.
        assertTrue(rtf.contains("\\picwgoal2880\\pichgoal1440"), rtf);
    }

    @Test
    void csvExportHasEachTableRowOnceAndEachTextAsALine() throws Exception {
        Report report = report();
        // The report spans two pages, yet the CSV below must list each table row only once.
        assertEquals(2, ReportGenerator.generateAll(report, new Dimension(612, 792)).size());

        String csv = new String(export(3, report), StandardCharsets.UTF_8);

        // Fields with a comma or quote are wrapped in quotes, inner quotes doubled, and every
        // record ends with CRLF; the page header and the image do not appear.
        StringBuffer expected = new StringBuffer("\"中文, \"\"正文\"\"\"\r\n编号,名称,数量\r\n");
        // The embedded newline stays raw inside quotes; quantity 0 formats as "0" and needs no
        // quotes.
        expected.append("N0,\"产品0\n第二行\",0\r\n");
        for (int i = 1; i < 60; i++) {
            // From row 1 each quantity formats with a comma, e.g. "1,000", so it is quoted.
            expected.append("N" + i + ",产品" + i + ",\"" + i + ",000\"\r\n");
        }
        assertEquals(expected.toString(), csv);
    }

    @Test
    void fontsAndColoursOfSectionBandElementsAreInTheTables() throws Exception {
        Report report = new Report();
        TextElementDef head = new TextElementDef(report, new DefaultTextImpl("节头"));
        head.setFont(new Font("Monospaced", Font.BOLD, 15));
        head.setForeground(new Color(1, 2, 3));
        SectionBand band = new SectionBand(20);
        band.addElement(head);
        TextElementDef row = new TextElementDef(report, new DefaultTextImpl("内容"));
        row.setForeground(new Color(4, 5, 6));
        SectionBand content = new SectionBand(20);
        content.addElement(row);
        report.addElement(new SectionElementDef(report, new SectionImpl() {
            public SectionBand[] getSectionHeader() { return new SectionBand[] {band}; }
            public Object getSectionContent() { return content; }
            public SectionBand[] getSectionFooter() { return null; }
            public Object clone() { return this; }
        }, null));

        String rtf = new String(export(6, report), StandardCharsets.US_ASCII);

        // Everything before \widowctrl is the document preamble holding the font and colour
        // tables.
        String tables = rtf.substring(0, rtf.indexOf("\\widowctrl"));
        // The Monospaced font is written to the font table under the name Courier.
        assertTrue(tables.contains("{\\f1\\fcharset134\\fprq2 {Courier};}"), tables);
        // header band first, then the content band
        assertTrue(tables.contains("\\red1\\green2\\blue3;\\red4\\green5\\blue6;"), tables);
        assertTrue(rtf.contains("\\f1\\fs30\\b\\cf3 \\u33410"), rtf);
    }

    @Test
    void backslashesAndBracesAreTextAndAnUnclosedPlaceholderStaysText() throws Exception {
        Report report = new Report();
        // {N} is a placeholder; "{P" has no closing brace, so it must stay literal.
        report.addHeaderText("{N} pages, page {P");
        // Backslashes and braces in body text must be escaped for RTF.
        report.addElement(new TextElementDef(report, new DefaultTextImpl("C:\\temp\\{a} b}")));

        byte[] out = export(6, report);

        String rtf = new String(out, StandardCharsets.US_ASCII);
        // {N} becomes a NUMPAGES field whose result is 1, and the unclosed "{P" comes out as the
        // escaped text \{P.
        assertTrue(rtf.contains("{\\cs17  NUMPAGES }}{\\fldrslt {\\cs17\\lang1024 1}}} pages, page \\{P}"), rtf);
        RTFEditorKit kit = new RTFEditorKit();
        Document doc = kit.createDefaultDocument();
        kit.read(new ByteArrayInputStream(out), doc, 0);
        // After the round trip the body text reads back exactly as given.
        assertTrue(doc.getText(0, doc.getLength()).contains("C:\\temp\\{a} b}"));
    }

    @Test
    void sectionSeparatorsAtPositionsEachCloseTheCellFromTheOneBefore() throws Exception {
        Report report = new Report();
        SectionBand band = new SectionBand(20);
        // Separators at 100, 200 and 300 share style 4097 and colour black.
        band.addSeparator(100, 4097, Color.black);
        band.addSeparator(200, 4097, Color.black);
        band.addSeparator(300, 4097, Color.black);
        band.addElement(new TextElementDef(report, new DefaultTextImpl("x")));
        report.addElement(new SectionElementDef(report, new SectionImpl() {
            public SectionBand[] getSectionHeader() { return new SectionBand[] {band}; }
            public Object getSectionContent() { return null; }
            public SectionBand[] getSectionFooter() { return null; }
            public Object clone() { return this; }
        }, null));

        String rtf = new String(export(6, report), StandardCharsets.US_ASCII);

        // one shape per separator, from the band's left edge (1440 twips) or the separator before
        Matcher m = Pattern.compile("\\\\shpleft(\\d+)\\\\shptop\\d+\\\\shpright(\\d+)").matcher(rtf);
        StringBuffer shapes = new StringBuffer();
        while (m.find()) {
            shapes.append(m.group(1) + "-" + m.group(2) + " ");
        }
        // Each edge is 1440 plus 20 times the position: 100 gives 3440, 200 gives 5440 and 300
        // gives 7440, and each shape starts where the one before ended.
        assertEquals("1440-3440 3440-5440 5440-7440 ", shapes.toString(), rtf);
    }

    @Test
    void pixelRowsAreBottomUpBgrPaddedToFourBytesOverTheBackground() throws Exception {
        BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, 0xFFFF0000); // top left red
        img.setRGB(1, 0, 0x00000000); // top right transparent
        img.setRGB(0, 1, 0xFF0000FF); // bottom left blue
        img.setRGB(1, 1, 0xFF102030);

        // White is the background that transparent pixels are laid over.
        byte[] b = Util.getImageBytesRGB(new PixelConsumer(img), Color.white);

        // The bottom row comes first: blue as FF 00 00 and 0x102030 as 30 20 10, six bytes padded
        // to eight. Then the top row: red as 00 00 FF, the transparent pixel as white FF FF FF,
        // and two pad bytes.
        assertArrayEquals(new byte[] {
            (byte) 0xFF, 0, 0, 0x30, 0x20, 0x10, 0, 0,
            0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0 }, b);
    }
}
