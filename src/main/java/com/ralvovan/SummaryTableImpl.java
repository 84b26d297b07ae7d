package com.ralvovan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * Table with a summary (total) row and its own styles. When the table is printed, every page
 * slice of it ends with one summary row of the rows on that page: getSummary(col, row, n) gives
 * the value of column col summed (or otherwise summarised) over the n rows from row on, and the
 * getSummary*(col) getters give that row's style per column.
 */
public interface SummaryTableImpl extends TableImpl {

    /**
     * @param col the column.
     * @param row the first row summarised.
     * @param count how many rows from row on are summarised.
     * @return the summary cell value, or null for none.
     */
    public Object getSummary(int col, int row, int count);

    public int getSummaryAlignment(int col);

    public Color getSummaryBackground(int col);

    public int getSummaryColBorder(int col);

    public Color getSummaryColBorderColor(int col);

    public Font getSummaryFont(int col);

    public Color getSummaryForeground(int col);

    public Insets getSummaryInsets(int col);

    public int getSummaryRowBorder(int col);

    public Color getSummaryRowBorderColor(int col);

    public boolean isSummaryLineWrap(int col);
}
