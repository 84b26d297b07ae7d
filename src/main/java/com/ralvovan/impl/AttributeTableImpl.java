package com.ralvovan.impl;

import com.ralvovan.TableImpl;
import com.ralvovan.forms.SpanTableImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.text.Format;
import java.util.Hashtable;

/**
 * TableImpl wrapper adding per-column attributes: format, suppress-if-zero/-duplicate, base row
 * index. Everything else is the wrapped table's.
 */
public class AttributeTableImpl extends AbstractTableImpl {

    private TableImpl table;
    // column (Integer) -> Format
    private Hashtable formats = new Hashtable();
    // columns (Integer) whose zero or repeated values are not shown
    private Hashtable suppressZero = new Hashtable();
    private Hashtable suppressDup = new Hashtable();

    public AttributeTableImpl(TableImpl tableImpl) {
        table = tableImpl;
    }

    /**
     * The row of the wrapped table's base that row shows: the wrapped table's own mapping when it
     * has one, else the row itself.
     */
    public int getBaseRowIndex(int row) {
        return (table instanceof SpanTableImpl) ? ((SpanTableImpl) table).getBaseRowIndex(row) : row;
    }

    public Format getFormat(int col) {
        return (Format) formats.get(new Integer(col));
    }

    public TableImpl getTable() {
        return table;
    }

    public boolean isColSuppressIfDuplicate(int col) {
        return suppressDup.containsKey(new Integer(col));
    }

    public boolean isColSuppressIfZero(int col) {
        return suppressZero.containsKey(new Integer(col));
    }

    /**
     * @param format the format of the column's body cells; null for none.
     */
    public void setFormat(int col, Format format) {
        if (format == null) {
            formats.remove(new Integer(col));
        }
        else {
            formats.put(new Integer(col), format);
        }
    }

    /**
     * Whether a zero value (a number, or a string that reads as one) of the column is left blank.
     */
    public void setColSuppressIfZero(int col, boolean suppress) {
        set(suppressZero, col, suppress);
    }

    /**
     * Whether a value equal to the one in the row above is left blank.
     */
    public void setColSuppressIfDuplicate(int col, boolean suppress) {
        set(suppressDup, col, suppress);
    }

    private static void set(Hashtable map, int col, boolean on) {
        if (on) {
            map.put(new Integer(col), Boolean.TRUE);
        }
        else {
            map.remove(new Integer(col));
        }
    }

    public int getColCount() {
        return table.getColCount();
    }

    /**
     * A body cell of a column with a format gives its value formatted; a value that already is
     * text is left as it is.
     */
    public Object getObject(int row, int col) {
        Object obj = table.getObject(row, col);
        Format fmt = getFormat(col);
        if (fmt != null && obj != null && !(obj instanceof String) && row >= getHeaderRowCount()) {
            return fmt.format(obj);
        }
        return obj;
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    public boolean moreRows(int row) {
        return table.moreRows(row);
    }

    public int getHeaderRowCount() {
        return table.getHeaderRowCount();
    }

    public int getHeaderColCount() {
        return table.getHeaderColCount();
    }

    public int getTrailerRowCount() {
        return table.getTrailerRowCount();
    }

    public int getTrailerColCount() {
        return table.getTrailerColCount();
    }

    public int getRowHeight(int row) {
        return table.getRowHeight(row);
    }

    public int getColWidth(int col) {
        return table.getColWidth(col);
    }

    public Color getRowBorderColor(int row, int col) {
        return table.getRowBorderColor(row, col);
    }

    public Color getColBorderColor(int row, int col) {
        return table.getColBorderColor(row, col);
    }

    public int getRowBorder(int row, int col) {
        return table.getRowBorder(row, col);
    }

    public int getColBorder(int row, int col) {
        return table.getColBorder(row, col);
    }

    public Insets getInsets(int row, int col) {
        return table.getInsets(row, col);
    }

    public Dimension getSpan(int row, int col) {
        return table.getSpan(row, col);
    }

    public int getAlignment(int row, int col) {
        return table.getAlignment(row, col);
    }

    public Font getFont(int row, int col) {
        return table.getFont(row, col);
    }

    public boolean isLineWrap(int row, int col) {
        return table.isLineWrap(row, col);
    }

    public Color getForeground(int row, int col) {
        return table.getForeground(row, col);
    }

    public Color getBackground(int row, int col) {
        return table.getBackground(row, col);
    }
}
