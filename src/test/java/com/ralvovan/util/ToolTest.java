/*
 * Checks Tool's static helpers against fixed inputs: XML parsing and child lookup, escaping for
 * HTML and script constants, splitting and replacing, number and colour strings, file copy,
 * zipping, and running code in a given thread group. The smaller tests fix edge cases for line
 * breaks in script constants, number strings and the sort. Files are written only inside a
 * temporary directory.
 */
package com.ralvovan.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.filter.DefaultComparer;
import com.ralvovan.forms.KeyRing;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ToolTest {

    /**
     * JUnit supplies a new directory for the test and removes it afterwards.
     */
    @TempDir
    Path dir;

    @Test
    void xmlEscapingTextNumbersColoursFilesZipAndThreads() throws Exception {
        Document doc = Tool.parseXML(new ByteArrayInputStream(
            "<r><c Name=\"a\">x &amp; y</c><c/></r>".getBytes(StandardCharsets.UTF_8)));
        // Both c children match, including the empty one, so the count is 2.
        NodeList list = Tool.getChildNodesByTagName(doc.getDocumentElement(), "c");
        assertEquals(2, list.getLength());
        assertEquals("a", Tool.getAttribute((Element) list.item(0), "Name"));
        // getValue returns the parsed text, with the entity already turned into a plain ampersand.
        assertEquals("x & y", Tool.getValue(list.item(0)));

        assertEquals("a&lt;b&gt;", Tool.escape("a<b>"));
        // Both the chosen quote and the backslash get a backslash: a'b\ becomes a\'b\\.
        assertEquals("a\\'b\\\\", Tool.toConstantInJavaScript("a'b\\", "'"));
        assertArrayEquals(new String[] {"a", "b", "c"}, Tool.split("a,b,c", ','));
        assertEquals("a-b", Tool.replace("a+b", "+", "-"));
        assertEquals("3.14", Tool.toString(3.14159, 2));
        // The colour string has six lowercase hex digits and no leading '#', while the parser
        // below accepts the '#'.
        assertEquals("0000ff", Tool.colorToHTMLString(Color.blue));
        assertEquals(Color.red, Tool.getColorFromHexString("#ff0000"));

        File src = dir.resolve("a.txt").toFile();
        Files.write(src.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        File copy = dir.resolve("b.txt").toFile();
        // fileCopy reports success as true; the copy's contents are then compared byte for byte as
        // text.
        assertTrue(Tool.fileCopy(src.getPath(), copy.getPath()));
        assertEquals("hello", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        File zip = dir.resolve("a.zip").toFile();
        assertTrue(Tool.zipFiles(new String[] {src.getPath()}, zip.getPath()));
        try (ZipFile zf = new ZipFile(zip)) {
            assertEquals(1, zf.size());
        }

        ThreadGroup group = new ThreadGroup("report");
        ThreadGroup[] seen = new ThreadGroup[1];
        // The one-element array carries the group seen inside the task back out of the lambda.
        Tool.invokeThread(group, () -> seen[0] = KeyRing.getThreadGroup(Thread.currentThread()));
        assertSame(group, seen[0]);
    }

    @Test
    void lineBreaksInAScriptConstantAreEscaped() {
        // Each line break becomes a backslash escape, so \r\n turns into two escapes.
        assertEquals("a\\nb\\r\\nc", Tool.toConstantInJavaScript("a\nb\r\nc", "\""));
    }

    @Test
    void numberStringsWithoutDigitsOrWithAZeroRunHaveNoDot() {
        // A negative digit count gives a whole number, and 1.5 rounds up to 2.
        assertEquals("2", Tool.toString(1.5, -1));
        // The zero run after the point cuts off the trailing digits: 1.0000001 gives 1, and
        // 1.250000001 gives 1.25.
        assertEquals("1", Tool.toString(Double.valueOf(1.0000001)));
        assertEquals("1.25", Tool.toString(Double.valueOf(1.250000001)));
    }

    @Test
    void sortPutsNullsFirstAndKeepsEqualValues() {
        Object[] vals = {Integer.valueOf(3), null, Double.valueOf(1.5), null, Integer.valueOf(3), Long.valueOf(-2)};
        // The bounds are inclusive indices, so the last index is length minus one. Different
        // Number types are compared by value, and nulls sort before all values.
        Tool.qsort(vals, 0, vals.length - 1, true, new DefaultComparer());
        assertArrayEquals(new Object[] {null, null, Long.valueOf(-2), Double.valueOf(1.5),
            Integer.valueOf(3), Integer.valueOf(3)}, vals);
        DefaultComparer desc = new DefaultComparer();
        // Negating the comparer reverses the order, so the largest value comes first and a null
        // comes last.
        desc.setNegate(true);
        Tool.qsort(vals, 0, vals.length - 1, true, desc);
        assertEquals(Integer.valueOf(3), vals[0]);
        assertEquals(null, vals[5]);
    }
}
