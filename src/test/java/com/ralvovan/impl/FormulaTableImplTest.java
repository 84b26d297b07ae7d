/*
 * Checks that FormulaTableImpl adds one column per formula after the columns of the table it
 * wraps, and computes each cell from that row's values by column name. The first test lays the
 * table out through ReportGenerator and reads it back from the page's TablePaintable. The second
 * reads cells directly and expects null wherever a formula cannot be evaluated.
 */
package com.ralvovan.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvovan.ReportPage;
import com.ralvovan.TableImpl;
import com.ralvovan.beans.Report;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.TableElementDef;
import com.ralvovan.forms.TablePaintable;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

class FormulaTableImplTest {

    /** name, price, qty under one header row. */
    private static TableImpl items() {
        // Row 0 is the header whose names the formulas use; the last item has qty 0, so its
        // product must come out as zero.
        final Object[][] rows = {
            {"name", "price", "qty"},
            {"pen", Double.valueOf(1.5), Integer.valueOf(4)},
            {"ink", Double.valueOf(3.0), Integer.valueOf(2)},
            {"pad", Double.valueOf(2.25), Integer.valueOf(0)},
        };
        return new AbstractTableImpl() {
            public int getRowCount() { return rows.length; }
            public int getColCount() { return 3; }
            public int getHeaderRowCount() { return 1; }
            public Object getObject(int r, int c) { return rows[r][c]; }
        };
    }

    @Test
    void formulaColumnPrintsEachRowsProduct() {
        Report report = new Report();
        FormulaTableImpl t = new FormulaTableImpl(items(), new String[] {"total"},
            new String[] {"price * qty"}, report);
        report.addElement(new TableElementDef(report, t));
        // Takes only the first generated page, since the four-row table fits on it.
        ReportPage page = (ReportPage) ReportGenerator.generateAll(report, new Dimension(612, 792)).elementAt(0);
        // Keeps the last TablePaintable on the page; if there is none, tp stays null and getTable
        // below throws.
        TablePaintable tp = null;
        for (int i = 0; i < page.getPaintableCount(); i++) {
            if (page.getPaintable(i) instanceof TablePaintable) tp = (TablePaintable) page.getPaintable(i);
        }
        TableImpl printed = tp.getTable();
        assertEquals(4, printed.getColCount());
        assertEquals("total", printed.getObject(0, 3));
        assertEquals("pen", printed.getObject(1, 0));
        // From the rows above: 1.5 * 4 = 6.0, 3.0 * 2 = 6.0 and 2.25 * 0 = 0.0.
        double[] totals = {6.0, 6.0, 0.0};
        for (int r = 1; r <= 3; r++) {
            assertEquals(totals[r - 1], ((Number) printed.getObject(r, 3)).doubleValue());
        }
    }

    @Test
    void failingFormulasLeaveTheirCellsEmpty() {
        // The columns land at 3, 4 and 5: an incomplete expression, a name that is not a column,
        // and string concatenation.
        FormulaTableImpl t = new FormulaTableImpl(items(), new String[] {"bad", "unknown", "label"},
            new String[] {"price *", "discount * qty", "name + ':' + qty"}, new Report());
        for (int r = 1; r <= 3; r++) {
            assertNull(t.getObject(r, 3));
            assertNull(t.getObject(r, 4));
        }
        // Row 2 is ink with qty 2, and the Integer joins as "2", giving "ink:2".
        assertEquals("ink:2", t.getObject(2, 5));
    }
}
