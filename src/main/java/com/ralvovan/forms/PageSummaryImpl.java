/*
 * Shows a summary table to the layout as if it ended at one page's region. Rows up to the region's
 * last come unchanged from the wrapped table, and one extra row right after it holds the summary
 * of the region's rows. Each per-cell getter checks whether r is that row. If so, it answers with
 * the table's summary value or style for column c; otherwise it forwards r and c. Column counts,
 * widths and the summary-only getters pass straight through.
 */
package com.ralvovan.forms;

import com.ralvovan.SummaryTableImpl;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * SummaryTableImpl view of a summary table limited to the rows on one page (PageSummaryImpl(stable,
 * region)). The rows before the region's end are the table's own; the row just after it is the
 * summary row of the region's rows, with the summary styles.
 */
public class PageSummaryImpl implements SummaryTableImpl {

    private SummaryTableImpl table;
    private Rectangle reg;
    // the index of the summary row
    private int sumRow;

    public PageSummaryImpl(SummaryTableImpl summaryTableImpl, Rectangle rectangle) {
        table = summaryTableImpl;
        // The rectangle is copied, so later changes to the caller's rectangle cannot move the
        // summary row or change which rows are summed.
        reg = new Rectangle(rectangle);
        // Example: a region with y 10 and height 5 covers rows 10 to 14, so sumRow is 15. Any
        // table row at 15 or beyond is never reached, because the row count stops at 16.
        sumRow = reg.y + reg.height;
    }

    public int getAlignment(int r, int c) {
        // For the summary row only the column is passed on, since summary styles are kept per
        // column. Every per-cell getter below follows this same test.
        return (r == sumRow) ? table.getSummaryAlignment(c) : table.getAlignment(r, c);
    }

    public Color getBackground(int r, int c) {
        return (r == sumRow) ? table.getSummaryBackground(c) : table.getBackground(r, c);
    }

    public int getColBorder(int r, int c) {
        return (r == sumRow) ? table.getSummaryColBorder(c) : table.getColBorder(r, c);
    }

    public Color getColBorderColor(int r, int c) {
        return (r == sumRow) ? table.getSummaryColBorderColor(c) : table.getColBorderColor(r, c);
    }

    public int getColCount() {
        return table.getColCount();
    }

    public int getColWidth(int c) {
        return table.getColWidth(c);
    }

    public Font getFont(int r, int c) {
        return (r == sumRow) ? table.getSummaryFont(c) : table.getFont(r, c);
    }

    public Color getForeground(int r, int c) {
        return (r == sumRow) ? table.getSummaryForeground(c) : table.getForeground(r, c);
    }

    public int getHeaderColCount() {
        return table.getHeaderColCount();
    }

    public int getHeaderRowCount() {
        return table.getHeaderRowCount();
    }

    public Insets getInsets(int r, int c) {
        return (r == sumRow) ? table.getSummaryInsets(c) : table.getInsets(r, c);
    }

    /**
     * The summary row holds the summary of the region's rows.
     */
    public Object getObject(int r, int c) {
        // The table is given the first summed row and the number of rows: with the example above,
        // getSummary(c, 10, 5).
        return (r == sumRow) ? table.getSummary(c, reg.y, reg.height) : table.getObject(r, c);
    }

    public int getRowBorder(int r, int c) {
        return (r == sumRow) ? table.getSummaryRowBorder(c) : table.getRowBorder(r, c);
    }

    public Color getRowBorderColor(int r, int c) {
        return (r == sumRow) ? table.getSummaryRowBorderColor(c) : table.getRowBorderColor(r, c);
    }

    /**
     * The rows up to the region's end and the summary row.
     */
    public int getRowCount() {
        // Row indexes are not shifted, so the count also includes the rows before the region's
        // start, such as header rows.
        return sumRow + 1;
    }

    /**
     * The summary row is sized by its content.
     */
    public int getRowHeight(int r) {
        return (r == sumRow) ? -1 : table.getRowHeight(r);
    }

    /**
     * The summary row has no spans.
     */
    public Dimension getSpan(int r, int c) {
        return (r == sumRow) ? null : table.getSpan(r, c);
    }

    public int getTrailerColCount() {
        return table.getTrailerColCount();
    }

    public int getTrailerRowCount() {
        return table.getTrailerRowCount();
    }

    public boolean isLineWrap(int r, int c) {
        return (r == sumRow) ? table.isSummaryLineWrap(c) : table.isLineWrap(r, c);
    }

    public boolean moreRows(int r) {
        // With the example region, moreRows(15) is true and moreRows(16) is false, so iteration
        // ends right after the summary row.
        return r < getRowCount();
    }

    public Object getSummary(int c, int r, int n) {
        // Summary getters forward unchanged, so a summary over any range of rows can still be
        // asked for, not only over the region's rows.
        return table.getSummary(c, r, n);
    }

    public int getSummaryAlignment(int c) {
        return table.getSummaryAlignment(c);
    }

    public Color getSummaryBackground(int c) {
        return table.getSummaryBackground(c);
    }

    public int getSummaryColBorder(int c) {
        return table.getSummaryColBorder(c);
    }

    public Color getSummaryColBorderColor(int c) {
        return table.getSummaryColBorderColor(c);
    }

    public Font getSummaryFont(int c) {
        return table.getSummaryFont(c);
    }

    public Color getSummaryForeground(int c) {
        return table.getSummaryForeground(c);
    }

    public Insets getSummaryInsets(int c) {
        return table.getSummaryInsets(c);
    }

    public int getSummaryRowBorder(int c) {
        return table.getSummaryRowBorder(c);
    }

    public Color getSummaryRowBorderColor(int c) {
        return table.getSummaryRowBorderColor(c);
    }

    public boolean isSummaryLineWrap(int c) {
        return table.isSummaryLineWrap(c);
    }
}
