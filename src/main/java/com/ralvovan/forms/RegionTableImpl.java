package com.ralvovan.forms;

import com.ralvovan.TableImpl;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Writable TableImpl for a region of another table (rows, cols, header rows/cols, region) with setters for every cell attribute.
 * It answers the row and column counts of the whole table but holds only the cells set on it: the
 * header and region cells of one page and the outer lines (row or column -1 and the last row or
 * column). A cell never set has no lines, colours, font, insets, span or value, alignment 0 and no
 * line wrap; a row height or column width never set is -1.
 */
public class RegionTableImpl implements TableImpl {

    /**
     * The attributes of one cell.
     */
    static class Cell {
        int rowBorder, colBorder, alignment;
        Color rowBorderColor, colBorderColor, foreground, background;
        Insets insets;
        Dimension span;
        Font font;
        boolean lineWrap;
        Object value;
    }

    private int rows, cols, headerRows, headerCols;
    private int trailerRows, trailerCols;
    private Hashtable cells = new Hashtable();
    private Hashtable rowHeights = new Hashtable();
    private Hashtable colWidths = new Hashtable();

    /**
     * region is the page's part of the table; its cells are set one by one.
     */
    public RegionTableImpl(int rows, int cols, int headerRows, int headerCols, Rectangle region) {
        this.rows = rows;
        this.cols = cols;
        this.headerRows = headerRows;
        this.headerCols = headerCols;
    }

    /**
     * Ends the reading. A row border with bit 0x1000000 stands for the line of the table's last
     * row in that column (as writeXML writes it), so once that row is read each such border takes
     * its value.
     */
    public void complete() {
        for (Enumeration e = cells.keys(); e.hasMoreElements();) {
            Point key = (Point) e.nextElement();
            Cell cell = (Cell) cells.get(key);
            if ((cell.rowBorder & 0x1000000) != 0) {
                cell.rowBorder = getRowBorder(rows - 1, key.x);
            }
        }
    }

    private Cell cell(int r, int c) {
        return (Cell) cells.get(new Point(c, r));
    }

    /**
     * The cell at (r, c), added when it is not held yet.
     */
    private Cell newCell(int r, int c) {
        Point key = new Point(c, r);
        Cell cell = (Cell) cells.get(key);
        if (cell == null) {
            cell = new Cell();
            cells.put(key, cell);
        }
        return cell;
    }

    public int getColCount() {
        return cols;
    }

    public int getHeaderColCount() {
        return headerCols;
    }

    public int getHeaderRowCount() {
        return headerRows;
    }

    public int getRowCount() {
        return rows;
    }

    public void setAlignment(int r, int c, int align) {
        newCell(r, c).alignment = align;
    }

    public void setBackground(int r, int c, Color color) {
        newCell(r, c).background = color;
    }

    public void setColBorder(int r, int c, int style) {
        newCell(r, c).colBorder = style;
    }

    public void setColBorderColor(int r, int c, Color color) {
        newCell(r, c).colBorderColor = color;
    }

    public void setColWidth(int col, int width) {
        colWidths.put(new Integer(col), new Integer(width));
    }

    public void setFont(int r, int c, Font font) {
        newCell(r, c).font = font;
    }

    public void setForeground(int r, int c, Color color) {
        newCell(r, c).foreground = color;
    }

    public void setInsets(int r, int c, Insets insets) {
        newCell(r, c).insets = insets;
    }

    public void setLineWrap(int r, int c, boolean wrap) {
        newCell(r, c).lineWrap = wrap;
    }

    public void setLineWrap(int r, int c, Boolean wrap) {
        setLineWrap(r, c, wrap.booleanValue());
    }

    public void setObject(int r, int c, Object obj) {
        newCell(r, c).value = obj;
    }

    public void setRowBorder(int r, int c, int style) {
        newCell(r, c).rowBorder = style;
    }

    public void setRowBorderColor(int r, int c, Color color) {
        newCell(r, c).rowBorderColor = color;
    }

    public void setRowHeight(int row, int height) {
        rowHeights.put(new Integer(row), new Integer(height));
    }

    public void setSpan(int r, int c, Dimension span) {
        newCell(r, c).span = span;
    }

    public void setTrailerColCount(int n) {
        trailerCols = n;
    }

    public void setTrailerRowCount(int n) {
        trailerRows = n;
    }

    public int getAlignment(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? 0 : cell.alignment;
    }

    public Color getBackground(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? null : cell.background;
    }

    public int getColBorder(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? 0 : cell.colBorder;
    }

    public Color getColBorderColor(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? null : cell.colBorderColor;
    }

    public int getColWidth(int col) {
        Integer w = (Integer) colWidths.get(new Integer(col));
        return (w == null) ? -1 : w.intValue();
    }

    public Font getFont(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? null : cell.font;
    }

    public Color getForeground(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? null : cell.foreground;
    }

    public Insets getInsets(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? null : cell.insets;
    }

    public Object getObject(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? null : cell.value;
    }

    public int getRowBorder(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? 0 : cell.rowBorder;
    }

    public Color getRowBorderColor(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? null : cell.rowBorderColor;
    }

    public int getRowHeight(int row) {
        Integer h = (Integer) rowHeights.get(new Integer(row));
        return (h == null) ? -1 : h.intValue();
    }

    public Dimension getSpan(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? null : cell.span;
    }

    public int getTrailerColCount() {
        return trailerCols;
    }

    public int getTrailerRowCount() {
        return trailerRows;
    }

    public boolean isLineWrap(int r, int c) {
        Cell cell = cell(r, c);
        return (cell == null) ? false : cell.lineWrap;
    }

    public boolean moreRows(int row) {
        return row < rows;
    }
}
