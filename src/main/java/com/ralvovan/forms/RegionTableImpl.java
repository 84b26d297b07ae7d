package com.ralvovan.forms;

import com.ralvovan.TableImpl;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Writable TableImpl for a region of another table (rows, cols, header rows/cols, region) with setters for every cell attribute.
 */
public class RegionTableImpl implements TableImpl {

    public RegionTableImpl(int n, int n2, int n3, int n4, Rectangle rectangle) {
        throw new UnsupportedOperationException("NOT WRITTEN: Writable TableImpl for a region of another table");
    }

    public void complete() {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.complete: Writable TableImpl for a region of another table");
    }

    public int getColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getColCount: Writable TableImpl for a region of another table");
    }

    public int getHeaderColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getHeaderColCount: Writable TableImpl for a region of another table");
    }

    public int getHeaderRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getHeaderRowCount: Writable TableImpl for a region of another table");
    }

    public int getRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getRowCount: Writable TableImpl for a region of another table");
    }

    public void setAlignment(int n, int n2, int n3) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setAlignment: Writable TableImpl for a region of another table");
    }

    public void setBackground(int n, int n2, Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setBackground: Writable TableImpl for a region of another table");
    }

    public void setColBorder(int n, int n2, int n3) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setColBorder: Writable TableImpl for a region of another table");
    }

    public void setColBorderColor(int n, int n2, Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setColBorderColor: Writable TableImpl for a region of another table");
    }

    public void setColWidth(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setColWidth: Writable TableImpl for a region of another table");
    }

    public void setFont(int n, int n2, Font font) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setFont: Writable TableImpl for a region of another table");
    }

    public void setForeground(int n, int n2, Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setForeground: Writable TableImpl for a region of another table");
    }

    public void setInsets(int n, int n2, Insets insets) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setInsets: Writable TableImpl for a region of another table");
    }

    public void setLineWrap(int n, int n2, boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setLineWrap: Writable TableImpl for a region of another table");
    }

    public void setLineWrap(int n, int n2, Boolean wrap) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setLineWrap: Writable TableImpl for a region of another table");
    }

    public void setObject(int n, int n2, Object obj) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setObject: Writable TableImpl for a region of another table");
    }

    public void setRowBorder(int n, int n2, int n3) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setRowBorder: Writable TableImpl for a region of another table");
    }

    public void setRowBorderColor(int n, int n2, Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setRowBorderColor: Writable TableImpl for a region of another table");
    }

    public void setRowHeight(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setRowHeight: Writable TableImpl for a region of another table");
    }

    public void setSpan(int n, int n2, Dimension dimension) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setSpan: Writable TableImpl for a region of another table");
    }

    public void setTrailerColCount(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setTrailerColCount: Writable TableImpl for a region of another table");
    }

    public void setTrailerRowCount(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.setTrailerRowCount: Writable TableImpl for a region of another table");
    }

    public int getAlignment(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getAlignment: Writable TableImpl for a region of another table");
    }

    public Color getBackground(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getBackground: Writable TableImpl for a region of another table");
    }

    public int getColBorder(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getColBorder: Writable TableImpl for a region of another table");
    }

    public Color getColBorderColor(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getColBorderColor: Writable TableImpl for a region of another table");
    }

    public int getColWidth(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getColWidth: Writable TableImpl for a region of another table");
    }

    public Font getFont(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getFont: Writable TableImpl for a region of another table");
    }

    public Color getForeground(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getForeground: Writable TableImpl for a region of another table");
    }

    public Insets getInsets(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getInsets: Writable TableImpl for a region of another table");
    }

    public Object getObject(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getObject: Writable TableImpl for a region of another table");
    }

    public int getRowBorder(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getRowBorder: Writable TableImpl for a region of another table");
    }

    public Color getRowBorderColor(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getRowBorderColor: Writable TableImpl for a region of another table");
    }

    public int getRowHeight(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getRowHeight: Writable TableImpl for a region of another table");
    }

    public Dimension getSpan(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getSpan: Writable TableImpl for a region of another table");
    }

    public int getTrailerColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getTrailerColCount: Writable TableImpl for a region of another table");
    }

    public int getTrailerRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.getTrailerRowCount: Writable TableImpl for a region of another table");
    }

    public boolean isLineWrap(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.isLineWrap: Writable TableImpl for a region of another table");
    }

    public boolean moreRows(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: RegionTableImpl.moreRows: Writable TableImpl for a region of another table");
    }
}
