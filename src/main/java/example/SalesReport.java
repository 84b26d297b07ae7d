/*
 * Serves a sample report built from request parameters. validate checks the rows parameter.
 * createReport then builds a header with a drawn logo and a page text, a title, a line of text, a
 * table of orders and a footer.
 */
package example;

import com.ralvovan.beans.Report;
import com.ralvovan.forms.NewlineElementDef;
import com.ralvovan.forms.TableElementDef;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.http.WebReportEngine;
import com.ralvovan.impl.AbstractTableImpl;
import com.ralvovan.impl.DefaultTextImpl;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.servlet.http.HttpServletRequest;

/**
 * The example report servlet: /report?title=Sales&rows=120 shows a report with that title and
 * a table of that many rows, page by page.
 */
public class SalesReport extends WebReportEngine {

    private static final String[] REGIONS = {"North", "South", "East", "West"};

    public Report createReport(HttpServletRequest request) throws Exception {
        String title = request.getParameter("title");
        if (title == null) {
            title = "Sales";
        }
        String rows = request.getParameter("rows");
        // Without a rows parameter the table gets 20 data rows; rows=120 gives 120 data rows under
        // the one header row.
        final int count = rows == null ? 20 : Integer.parseInt(rows);

        Report report = new Report();
        report.addHeaderImage(logo());
        report.addHeaderText(title + " - page {P} of {N}");
        report.addElement(new TextElementDef(report, new DefaultTextImpl(title)));
        report.addElement(new NewlineElementDef(report, 1, true));
        report.addElement(new TextElementDef(report, new DefaultTextImpl("Orders by number, region and amount.")));
        report.addElement(new NewlineElementDef(report, 1, true));
        report.addElement(new TableElementDef(report, new AbstractTableImpl() {
            public int getRowCount() {
                // One row more than count, for the header row at index 0.
                return count + 1;
            }

            public int getColCount() {
                return 3;
            }

            public int getHeaderRowCount() {
                return 1;
            }

            public Object getObject(int row, int col) {
                if (row == 0) {
                    // Row 0 holds the column titles that match the three data columns.
                    return col == 0 ? "Order" : col == 1 ? "Region" : "Amount";
                }
                // Data rows start at 1, so order numbers equal row numbers. Row 5 gives 5, "South"
                // (5 % 4 = 1) and 62.5 (5 × 12.5).
                return col == 0 ? (Object) new Integer(row) : col == 1 ? (Object) REGIONS[row % REGIONS.length] : (Object) new Double(row * 12.5);
            }
        }));
        report.addFooterText("Example report");
        return report;
    }

    // A small logo of three bars for the header.
    private static Image logo() {
        // A 24 by 16 pixel white image with three navy bars rising left to right: heights 8, 12
        // and 16.
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 24, 16);
        g.setColor(new Color(0, 0, 128));
        g.fillRect(2, 8, 5, 8);
        g.fillRect(9, 4, 5, 12);
        g.fillRect(16, 0, 5, 16);
        g.dispose();
        return image;
    }

    /**
     * Returns null when the request is acceptable, else a message. Only rows is checked, and only
     * that it parses as an int.
     */
    public String validate(HttpServletRequest request) {
        String rows = request.getParameter("rows");
        if (rows != null) {
            try {
                Integer.parseInt(rows);
            } catch (NumberFormatException ex) {
                return "rows must be a number";
            }
        }
        return null;
    }
}
