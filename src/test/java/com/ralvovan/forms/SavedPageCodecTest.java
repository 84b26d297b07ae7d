/*
 * Round-trips each encoding a saved page uses and checks that the output equals the input. An
 * image's pixels go through encodeImage, deflate and Ascii85 and back, and the same image goes
 * through the escaped XML that writeImage writes and parseImage reads. Ascii85 edge cases, fonts
 * in their string form, column formats as a type and pattern, and a DefaultContext sent through
 * object streams are checked the same way. Each test builds known values, encodes them, decodes
 * them and compares, so any loss shows as a mismatch.
 */
package com.ralvovan.forms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.Common;
import com.ralvovan.ReportFont;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The encodings a saved page is made of: image pixels, deflate and Ascii85 (also through the
 * escaped XML form of BasePaintable), font strings, column formats and the element context that
 * serialized paintables carry.
 */
class SavedPageCodecTest {

    @Test
    void imageThroughDeflateAscii85AndTheEscapedXmlForm() throws Exception {
        BufferedImage img = new BufferedImage(7, 5, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 5; y++) {
            // x = 0 gives 0, a fully clear pixel, x = 1 gives alpha 0x80, and all other pixels are
            // opaque. The colour is (x + y × 91) shifted left by 8, so x = 2, y = 0 becomes
            // 0xFF000200.
            for (int x = 0; x < 7; x++) {
                // opaque, half transparent and clear pixels; the grey values put '>' and '\' in
                // the Ascii85 text
                img.setRGB(x, y, (x == 0) ? 0 : ((x + y * 91) << 8) | ((x == 1) ? 0x80000000 : 0xFF000000));
            }
        }
        // Encoding runs pixels, then deflate, then Ascii85, and decoding undoes the steps in
        // reverse order. decodeImage is handed the 7 by 5 size, and the XML form below keeps the
        // width as an attribute.
        byte[] text = Encoder.encodeAscii85(Encoder.deflate(Encoder.encodeImage(img)));
        assertPixels(img, Encoder.decodeImage(7, 5, Encoder.inflate(Encoder.decodeAscii85(text))));
        // Both characters must occur, so that the XML escaping below is exercised.
        assertTrue(new String(text).indexOf('>') >= 0 && new String(text).indexOf('\\') >= 0);

        // writeImage escapes '>' and '\' inside its CDATA; parseImage undoes it
        StringWriter buf = new StringWriter();
        // SpacePaintable, built with null arguments, serves only to reach writeImage and
        // parseImage.
        new SpacePaintable(null, null, false).writeImage(new PrintWriter(buf, true), img);
        // The written text is parsed back into a DOM; its root element carries the Width attribute
        // and is handed to parseImage.
        org.w3c.dom.Element elem = Tool.parseXML(new ByteArrayInputStream(
            buf.toString().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        assertEquals("7", elem.getAttribute("Width"));
        assertPixels(img, new SpacePaintable(null, null, false).parseImage(elem));

        // Ascii85 rules: 4 bytes to 5 characters, a zero group to 'z', a last group of n bytes
        // to n + 1 characters; whitespace is skipped and other characters are refused
        assertEquals("9jqo^", new String(Encoder.encodeAscii85("Man ".getBytes(StandardCharsets.US_ASCII))));
        // Bytes 0 to 3 stay zero and later bytes are 250 - i, so from n = 4 on the first group is
        // all zero and must become 'z'. For n = 6 the data 0,0,0,0,246,245 gives 'z' and then 3
        // characters. Below n = 4 the zeros form a short group, which must not use 'z', and n = 0
        // gives no output.
        for (int n = 0; n <= 9; n++) {
            byte[] data = new byte[n];
            for (int i = 4; i < n; i++) {
                data[i] = (byte) (250 - i);
            }
            byte[] enc = Encoder.encodeAscii85(data);
            assertEquals(n >= 4, enc.length > 0 && enc[0] == 'z');
            // Every length must decode to the same bytes, including those with a short last group.
            assertArrayEquals(data, Encoder.decodeAscii85(enc));
        }
        // The space and the newline are skipped, leaving the 4 characters 9jqo, a last group of 3
        // bytes.
        assertArrayEquals("Man".getBytes(StandardCharsets.US_ASCII), Encoder.decodeAscii85(" 9jq\no".getBytes(StandardCharsets.US_ASCII)));
        // '~' lies outside the Ascii85 digits and must raise IOException; so must bytes that are
        // not deflate data.
        assertThrows(IOException.class, () -> Encoder.decodeAscii85("9jqo~".getBytes(StandardCharsets.US_ASCII)));
        assertThrows(IOException.class, () -> Encoder.inflate(new byte[] {1, 2, 3}));
    }

    /**
     * The cast needs each decoder to return a BufferedImage. getRGB compares the full ARGB value,
     * so the half-transparent and clear pixels must survive exactly.
     */
    private static void assertPixels(BufferedImage expected, Image actual) {
        BufferedImage got = (BufferedImage) actual;
        assertEquals(expected.getWidth(), got.getWidth());
        assertEquals(expected.getHeight(), got.getHeight());
        for (int y = 0; y < expected.getHeight(); y++) {
            for (int x = 0; x < expected.getWidth(); x++) {
                assertEquals(expected.getRGB(x, y), got.getRGB(x, y), "pixel " + x + "," + y);
            }
        }
    }

    @Test
    void fontStringsAndReportFontStyles() {
        Font[] fonts = {new Font("Serif", Font.PLAIN, 9), new Font("SansSerif", Font.BOLD, 12),
            new Font("Monospaced", Font.ITALIC, 14), new Font("DejaVu Sans", Font.BOLD | Font.ITALIC, 10),
            new Font("Noto-Sans", Font.PLAIN, 11)};
        for (int i = 0; i < fonts.length; i++) {
            // Each font must equal itself after toString and decode, which means the same name,
            // style and size. "DejaVu Sans" and "Noto-Sans" put a space and a '-' into the name,
            // and '-' also separates the parts of the string form.
            assertEquals(fonts[i], ReportFont.decode(ReportFont.toString(fonts[i])));
        }
        assertEquals("Serif-BOLDITALIC-12", ReportFont.toString(new Font("Serif", Font.BOLD | Font.ITALIC, 12)));

        // underline (0x10) and strike line (0x20) stay in the style that RTFGenerator reads,
        // which java.awt.Font alone would drop; the string form keeps bold and italic only
        ReportFont font = new ReportFont("Serif", Font.BOLD | 0x10 | 0x20, 10, 8195, 4113);
        // The style keeps all its bits: BOLD is 1, so 1 | 0x30 = 0x31.
        assertEquals(Font.BOLD | 0x30, font.getStyle());
        assertTrue(font.isBold());
        // Both line-style numbers come back unchanged through their own getters.
        assertEquals(8195, font.getUnderlineStyle());
        assertEquals(4113, font.getStrikelineStyle());
        // Only bold survives the string form, so the result is plain bold Serif 10.
        assertEquals(new Font("Serif", Font.BOLD, 10), ReportFont.decode(ReportFont.toString(font)));
    }

    @Test
    void columnFormatsByTypeAndPattern() {
        Format[] formats = {new DecimalFormat("#,##0.00"), NumberFormat.getPercentInstance(),
            NumberFormat.getCurrencyInstance(), new SimpleDateFormat("yyyy-MM-dd HH:mm")};
        Object[] values = {Double.valueOf(1234.5), Double.valueOf(0.25), Double.valueOf(-3.5), new Date(1000000000000L)};
        for (int i = 0; i < formats.length; i++) {
            // Each format is reduced to a type name and a pattern, then rebuilt, and a match means
            // equal output for the sample value. Currency and date output depend on the default
            // locale and time zone, which both sides share.
            Format back = Common.getFormat(Common.getFormatType(formats[i]), Common.getFormatPattern(formats[i]));
            assertEquals(formats[i].format(values[i]), back.format(values[i]));
        }
        // The type name is the general kind of format, so a SimpleDateFormat reports DateFormat.
        assertEquals("DateFormat", Common.getFormatType(new SimpleDateFormat("d")));
        assertEquals("DecimalFormat", Common.getFormatType(new DecimalFormat("0")));
        // a format with no type has no pattern and reads back as none
        Format other = new MessageFormat("{0}");
        assertNull(Common.getFormatType(other));
        assertNull(Common.getFormatPattern(other));
        // getFormat with both arguments null gives null rather than a default format.
        assertNull(Common.getFormat(Common.getFormatType(other), Common.getFormatPattern(other)));
    }

    @Test
    void elementContextWrittenAndReadBack() throws Exception {
        // The anonymous subclass supplies its values only through overridden getters, so write
        // must read the context through them. onClick alone is set through its setter, and
        // background is left at its default.
        DefaultContext src = new DefaultContext() {
            public String getID() { return "Text3"; }
            public String getType() { return "Text"; }
            public int getAlignment() { return 2; }
            public int getIndent() { return 1; }
            public int getSpacing() { return 3; }
            public Font getFont() { return new Font("Serif", Font.ITALIC, 11); }
            public Color getForeground() { return Color.blue; }
            public String getTarget() { return "_blank"; }
            public String getScript() { return "x = 1"; }
            public int getLevel() { return 2; }
        };
        src.setOnClick("go()");
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bout);
        DefaultContext.write(out, src);
        // A null context is written after the real one, into the same stream.
        DefaultContext.write(out, null);
        out.close();

        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bout.toByteArray()));
        DefaultContext ctx = new DefaultContext();
        // Reads must follow the write order, so this first read takes the Text3 record.
        ctx.read(in);
        assertEquals("Text3", ctx.getID());
        assertEquals("Text", ctx.getType());
        assertEquals(2, ctx.getAlignment());
        assertEquals(1, ctx.getIndent());
        assertEquals(3, ctx.getSpacing());
        assertEquals(new Font("Serif", Font.ITALIC, 11), ctx.getFont());
        assertEquals(Color.blue, ctx.getForeground());
        // Background was never given, so it reads back as null.
        assertNull(ctx.getBackground());
        assertEquals("_blank", ctx.getTarget());
        assertEquals("x = 1", ctx.getScript());
        assertEquals("go()", ctx.getOnClick());
        assertEquals(2, ctx.getLevel());

        // a paintable without element gets an empty context
        DefaultContext empty = new DefaultContext();
        // The record written for null must give a context with nothing set, which the checks below
        // sample.
        empty.read(in);
        assertNull(empty.getID());
        assertNull(empty.getFont());
        assertEquals(0, empty.getAlignment());
    }
}
