package com.ralvovan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * Table with summary (total) rows/columns and their own styles: getSummary(col, row, n), getSummary*(i) style getters.
 */
public interface SummaryTableImpl extends TableImpl {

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
