package com.ralvovan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

/**
 * Table data model: row/col counts, header/trailer counts, cell objects, and per-cell styles (borders, colours, fonts, insets, alignment, wrap, span, sizes).
 */
public interface TableImpl {

    public int getAlignment(int r, int c);

    public Color getBackground(int r, int c);

    public int getColBorder(int r, int c);

    public Color getColBorderColor(int r, int c);

    public int getColCount();

    public int getColWidth(int col);

    public Font getFont(int r, int c);

    public Color getForeground(int r, int c);

    public int getHeaderColCount();

    public int getHeaderRowCount();

    public Insets getInsets(int r, int c);

    public Object getObject(int r, int c);

    public int getRowBorder(int r, int c);

    public Color getRowBorderColor(int r, int c);

    public int getRowCount();

    public int getRowHeight(int row);

    public Dimension getSpan(int r, int c);

    public int getTrailerColCount();

    public int getTrailerRowCount();

    public boolean isLineWrap(int r, int c);

    public boolean moreRows(int row);
}
