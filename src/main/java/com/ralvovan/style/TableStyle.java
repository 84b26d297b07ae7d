package com.ralvovan.style;

import com.ralvovan.TableImpl;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

/**
 * A TableImpl decorator that applies a style to another table (get/setTable). The style sets the
 * font, colours and borders of three regions of the table: the header rows, the header columns
 * of the other rows, and the body. What a region leaves unset, and everything else (rows,
 * values, sizes, spans, alignment, insets, wrap), is the wrapped table's. Styles never nest: a
 * style given another style wraps that style's table.
 */
public class TableStyle implements TableImpl {

    /** The header rows (and the top edge when the table has header rows). */
    public static final int HEADER_ROW = 0;
    /** The header columns below the header rows (and the left edge there). */
    public static final int HEADER_COL = 1;
    /** The other cells. */
    public static final int BODY = 2;

    private TableImpl table;
    private Font[] fonts = new Font[3];
    private Color[] foregrounds = new Color[3];
    private Color[] backgrounds = new Color[3];
    private Color[] borderColors = new Color[3];
    // -1: the table's own
    private int[] rowBorders = {-1, -1, -1};
    private int[] colBorders = {-1, -1, -1};

    public TableImpl getTable() {
        return table;
    }

    public void setTable(TableImpl tableImpl) {
        table = (tableImpl instanceof TableStyle) ? ((TableStyle) tableImpl).getTable() : tableImpl;
    }

    public void setFont(int region, Font font) {
        fonts[region] = font;
    }

    public void setForeground(int region, Color color) {
        foregrounds[region] = color;
    }

    public void setBackground(int region, Color color) {
        backgrounds[region] = color;
    }

    /**
     * @param style the line style below each cell of the region; -1 for the table's own.
     */
    public void setRowBorder(int region, int style) {
        rowBorders[region] = style;
    }

    /**
     * @param style the line style right of each cell of the region; -1 for the table's own.
     */
    public void setColBorder(int region, int style) {
        colBorders[region] = style;
    }

    /**
     * @param color the colour of the region's lines; null for the table's own.
     */
    public void setBorderColor(int region, Color color) {
        borderColors[region] = color;
    }

    /**
     * The region of a cell; the outer edges (row or column -1) go with the first row or column.
     */
    private int region(int r, int c) {
        if (Math.max(r, 0) < table.getHeaderRowCount()) {
            return HEADER_ROW;
        }
        return (Math.max(c, 0) < table.getHeaderColCount()) ? HEADER_COL : BODY;
    }

    public int getAlignment(int r, int c) {
        return table.getAlignment(r, c);
    }

    public Color getBackground(int r, int c) {
        Color color = backgrounds[region(r, c)];
        return (color != null) ? color : table.getBackground(r, c);
    }

    public int getColBorder(int r, int c) {
        int style = colBorders[region(r, c)];
        return (style >= 0) ? style : table.getColBorder(r, c);
    }

    public Color getColBorderColor(int r, int c) {
        Color color = borderColors[region(r, c)];
        return (color != null) ? color : table.getColBorderColor(r, c);
    }

    public int getColCount() {
        return table.getColCount();
    }

    public int getColWidth(int c) {
        return table.getColWidth(c);
    }

    public Font getFont(int r, int c) {
        Font font = fonts[region(r, c)];
        return (font != null) ? font : table.getFont(r, c);
    }

    public Color getForeground(int r, int c) {
        Color color = foregrounds[region(r, c)];
        return (color != null) ? color : table.getForeground(r, c);
    }

    public int getHeaderColCount() {
        return table.getHeaderColCount();
    }

    public int getHeaderRowCount() {
        return table.getHeaderRowCount();
    }

    public Insets getInsets(int r, int c) {
        return table.getInsets(r, c);
    }

    public Object getObject(int r, int c) {
        return table.getObject(r, c);
    }

    public int getRowBorder(int r, int c) {
        int style = rowBorders[region(r, c)];
        return (style >= 0) ? style : table.getRowBorder(r, c);
    }

    public Color getRowBorderColor(int r, int c) {
        Color color = borderColors[region(r, c)];
        return (color != null) ? color : table.getRowBorderColor(r, c);
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    public int getRowHeight(int r) {
        return table.getRowHeight(r);
    }

    public Dimension getSpan(int r, int c) {
        return table.getSpan(r, c);
    }

    public int getTrailerColCount() {
        return table.getTrailerColCount();
    }

    public int getTrailerRowCount() {
        return table.getTrailerRowCount();
    }

    public boolean isLineWrap(int r, int c) {
        return table.isLineWrap(r, c);
    }

    public boolean moreRows(int r) {
        return table.moreRows(r);
    }
}
