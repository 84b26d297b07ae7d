/*
 * Checks that summary settings survive being written as XML and read back, and that they group a
 * 30-row sales table as expected. The settings covered are group columns, summary columns with
 * their formulas, group order, top N and style options. readBack writes a summary to text and
 * parses it. It then rebuilds the object through createSummaryInfo from the root's type attribute,
 * so each test also checks that the subclass comes back unchanged. The last tests cover how Field
 * and HierField compare and hash, and how removing a summary column shifts the formulas after it.
 */
package com.ralvovan.forms.binding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.TableImpl;
import com.ralvovan.impl.AbstractTableImpl;
import com.ralvovan.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class SummaryInfoTest {

    /** 30 sales rows under a header row: region cycles east, north, west; amount is the row number. */
    private static TableImpl sales() {
        // Data row r holds i = r - 1, from 0 to 29, so amount is 0 to 29 and region is i % 3. East
        // gets 0, 3, …, 27, north 1, 4, …, 28 and west 2, 5, …, 29.
        return new AbstractTableImpl() {
            public int getRowCount() { return 31; }
            public int getColCount() { return 3; }
            public int getHeaderRowCount() { return 1; }
            public Object getObject(int r, int c) {
                if (r == 0) return new String[] {"id", "region", "amount"}[c];
                int i = r - 1;
                return c == 0 ? (Object) ("r" + i) : c == 1 ? new String[] {"east", "north", "west"}[i % 3] : Integer.valueOf(i);
            }
        };
    }

    /**
     * Round trip: writeXML to a string, parse it into a DOM, pick the subclass from the root's
     * type attribute, then let parseXML fill in the rest of the settings.
     */
    private static DefaultSummaryInfo readBack(DefaultSummaryInfo info) throws Exception {
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        info.writeXML(pw);
        // Flush so everything written has reached the StringWriter before its text is taken.
        pw.flush();
        Element root = Tool.parseXML(new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8)))
            .getDocumentElement();
        DefaultSummaryInfo copy = DefaultSummaryInfo.createSummaryInfo(Tool.getAttribute(root, "type"));
        copy.parseXML(root);
        return copy;
    }

    @Test
    void summaryWrittenReadBackAndAppliedGivesOneRowPerGroup() throws Exception {
        // Both summary columns read amount; formulas are set by summary-column index, so index 0
        // sums and index 1 counts.
        DefaultSummaryInfo info = DefaultSummaryInfo.createSummaryInfo(NormalSummaryInfo.type);
        info.addGroupCol(new String[] {"region"});
        info.addSummaryCol("amount");
        info.setFormula(0, "Sum");
        info.addSummaryCol("amount");
        info.setFormula(1, "Count");

        DefaultSummaryInfo copy = readBack(info);
        assertTrue(copy instanceof NormalSummaryInfo);
        FilterAttrHolder holder = new FilterAttrHolder();
        holder.add(new SourceAttr("sales"));
        holder.add(copy);
        // The holder chains the named source and the summary, so the summary is applied to the
        // rows the sales table supplies.
        TableImpl t = holder.createFilter(sales(), null, 0);

        // One header row plus one row per region: east, north and west.
        assertEquals(4, t.getRowCount());
        assertEquals(1, t.getHeaderRowCount());
        assertEquals("region", t.getObject(0, 0));
        assertEquals("amount", t.getObject(0, 1));
        // East sums 0 + 3 + … + 27 = 135, north 145 and west 155, each over 10 rows. Sum comes
        // back as a Double and Count as an Integer, so the expected values keep those types.
        Object[][] expect = {{"east", 135.0, 10}, {"north", 145.0, 10}, {"west", 155.0, 10}};
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                assertEquals(expect[r][c], t.getObject(r + 1, c));
            }
        }
    }

    @Test
    void orderTopNAndOptionsSurviveTheRoundTrip() throws Exception {
        DefaultSummaryInfo info = DefaultSummaryInfo.createSummaryInfo(ChartSummaryInfo.type);
        info.addGroupCol(new String[] {"region"});
        info.setGroupOrder(new String[] {"region"}, new OrderInfo(OrderInfo.DESCENDING));
        info.addSummaryCol("amount");
        info.setFormula(0, "Max");
        // Top 2 groups, ranked by summary column 0, the Max of amount.
        info.setTopNInfo(new TopNInfo(2, 0));
        CrosstabStyleInfo style = new CrosstabStyleInfo();
        // A row background set on the style lets the option info be checked after the round trip.
        style.setRowBackground((String) null, java.awt.Color.red);
        info.setOptionInfo(style);

        DefaultSummaryInfo copy = readBack(info);
        assertTrue(copy instanceof ChartSummaryInfo);
        assertEquals(java.awt.Color.red, ((CrosstabStyleInfo) copy.getOptionInfo()).getRowBackground((String) null));
        TableImpl t = copy.createFilter(sales(), null);
        // descending region order; top 2 by Max(amount) drops east (27), keeps west (29), north (28)
        assertEquals(3, t.getRowCount());
        assertEquals("west", t.getObject(1, 0));
        // Max keeps the column's Integer type, unlike Sum above, which gave a Double.
        assertEquals(29, t.getObject(1, 1));
        assertEquals("north", t.getObject(2, 0));

        // data already sorted: each run of equal values is its own group, in data order
        DefaultSummaryInfo runs = new SectionSummaryInfo();
        runs.addGroupCol(new String[] {"region"});
        runs.addSummaryCol("amount");
        // A null formula on the summary column.
        runs.setFormula(0, null);
        runs.setSorted(true);
        // Region changes on every row, so in sorted mode each row is a run of its own: 30 groups
        // plus the header give 31.
        assertEquals(31, readBack(runs).createFilter(sales(), null).getRowCount());
    }

    @Test
    void fieldsEqualByNameHashAlikeAndFindTheirEntries() {
        // A field given as qualifier and name must equal, and hash like, the same field given as
        // one dotted name, so Hashtable lookups find it either way.
        Field qualified = new Field("a", "b");
        Field plain = new Field("a.b");
        assertEquals(qualified, plain);
        assertEquals(qualified.hashCode(), plain.hashCode());
        Hashtable map = new Hashtable();
        map.put(qualified, "x");
        assertEquals("x", map.get(plain));
        assertNotEquals(new Field("b"), qualified);

        HierField path = new HierField(new String[] {"year", "month"});
        assertEquals(path, new HierField(new String[] {"year", "month"}));
        assertEquals(path.hashCode(), new HierField(new String[] {"year", "month"}).hashCode());
        assertNotEquals(path, new HierField(new String[] {"month", "year"}));
        // findField returns the very Field instance held in the path, not an equal copy.
        assertSame(path.fieldAt(1), path.findField("month"));
        assertNull(path.findField("day"));

        DefaultSummaryInfo info = new NormalSummaryInfo();
        // Summarize and group order are keyed by the whole path, so an equal path built from a new
        // array must find them.
        info.setSummarize(new String[] {"year", "month"}, false);
        info.setGroupOrder(new String[] {"year", "month"}, new OrderInfo(OrderInfo.NONE));
        assertEquals(false, info.isSummarize(new String[] {"year", "month"}));
        assertEquals(OrderInfo.NONE, info.getGroupOrder(new String[] {"year", "month"}).getOrder());
    }

    @Test
    void removingASummaryColumnTakesItsFormulaAlong() throws Exception {
        DefaultSummaryInfo info = new ChartSummaryInfo();
        info.addGroupCol(new String[] {"region"});
        info.addSummaryCol("id");
        info.setFormula(0, "Count");
        info.addSummaryCol("amount");
        info.setFormula(1, "Sum");
        info.addSummaryCol("amount");
        info.setFormula(2, "Max");
        // Removing id shifts later formulas down: Sum moves to index 0 and Max to index 1.
        info.removeSummaryCol("id");
        assertEquals("Max", info.getFormula(1));
        // This removes the amount column that holds Sum, leaving only Max. Had Max gone instead,
        // east would show 135.0 rather than 27.
        info.removeSummaryCol(new Field("amount"), 0);
        TableImpl t = readBack(info).createFilter(sales(), null);
        assertEquals("east", t.getObject(1, 0));
        assertEquals(27, t.getObject(1, 1));
    }
}
