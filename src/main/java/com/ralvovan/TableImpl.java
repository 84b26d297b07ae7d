package com.ralvovan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

/**
 * Table data model: row/col counts, header/trailer counts, cell objects, and per-cell styles
 * (borders, colours, fonts, insets, alignment, wrap, span, sizes).
 * <p>
 * Rules the callers rely on:
 * <ul>
 * <li>Rows may be loaded lazily: moreRows(row) loads up to that row and tells whether it exists.
 * moreRows(-1) is always true, and moreRows(Integer.MAX_VALUE) loads every row, after which
 * getRowCount() is the full count.</li>
 * <li>The header rows are rows 0 to getHeaderRowCount()-1 and the header columns 0 to
 * getHeaderColCount()-1; they are repeated on every page (rows) and every column region
 * (columns).</li>
 * <li>getRowBorder(r, c) is the line below cell (r, c) and getColBorder(r, c) the line to its
 * right. Row -1 and column -1 give the outer edges: getRowBorder(-1, c) is the top edge of
 * column c and getColBorder(r, -1) the left edge of row r. 0 means no line.</li>
 * <li>getSpan(r, c) is non-null only at the anchor (top-left) cell of a span: width is the
 * number of columns and height the number of rows it covers, the anchor included.</li>
 * <li>getRowHeight and getColWidth give a fixed size in points, or a negative value to size the
 * row or column by its content.</li>
 * <li>A null font, colour or insets means the element's own.</li>
 * </ul>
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
