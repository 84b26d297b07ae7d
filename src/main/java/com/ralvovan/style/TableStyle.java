package com.ralvovan.style;

import com.ralvovan.TableImpl;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

/**
 * A TableImpl decorator that applies a style to another table (get/setTable).
 */
public class TableStyle implements TableImpl {

    public TableImpl getTable() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getTable: A TableImpl decorator that applies a style to another table");
    }

    public void setTable(TableImpl tableImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.setTable: A TableImpl decorator that applies a style to another table");
    }

    public int getAlignment(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getAlignment: A TableImpl decorator that applies a style to another table");
    }

    public Color getBackground(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getBackground: A TableImpl decorator that applies a style to another table");
    }

    public int getColBorder(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getColBorder: A TableImpl decorator that applies a style to another table");
    }

    public Color getColBorderColor(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getColBorderColor: A TableImpl decorator that applies a style to another table");
    }

    public int getColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getColCount: A TableImpl decorator that applies a style to another table");
    }

    public int getColWidth(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getColWidth: A TableImpl decorator that applies a style to another table");
    }

    public Font getFont(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getFont: A TableImpl decorator that applies a style to another table");
    }

    public Color getForeground(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getForeground: A TableImpl decorator that applies a style to another table");
    }

    public int getHeaderColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getHeaderColCount: A TableImpl decorator that applies a style to another table");
    }

    public int getHeaderRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getHeaderRowCount: A TableImpl decorator that applies a style to another table");
    }

    public Insets getInsets(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getInsets: A TableImpl decorator that applies a style to another table");
    }

    public Object getObject(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getObject: A TableImpl decorator that applies a style to another table");
    }

    public int getRowBorder(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getRowBorder: A TableImpl decorator that applies a style to another table");
    }

    public Color getRowBorderColor(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getRowBorderColor: A TableImpl decorator that applies a style to another table");
    }

    public int getRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getRowCount: A TableImpl decorator that applies a style to another table");
    }

    public int getRowHeight(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getRowHeight: A TableImpl decorator that applies a style to another table");
    }

    public Dimension getSpan(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getSpan: A TableImpl decorator that applies a style to another table");
    }

    public int getTrailerColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getTrailerColCount: A TableImpl decorator that applies a style to another table");
    }

    public int getTrailerRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.getTrailerRowCount: A TableImpl decorator that applies a style to another table");
    }

    public boolean isLineWrap(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.isLineWrap: A TableImpl decorator that applies a style to another table");
    }

    public boolean moreRows(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: TableStyle.moreRows: A TableImpl decorator that applies a style to another table");
    }
}
