package com.ralvovan.forms;

import com.ralvovan.SummaryTableImpl;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * SummaryTableImpl view of a summary table limited to the rows on one page (PageSummaryImpl(stable, region)).
 */
public class PageSummaryImpl implements SummaryTableImpl {

    public PageSummaryImpl(SummaryTableImpl summaryTableImpl, Rectangle rectangle) {
        throw new UnsupportedOperationException("NOT WRITTEN: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getAlignment(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getAlignment: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Color getBackground(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getBackground: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getColBorder(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getColBorder: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Color getColBorderColor(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getColBorderColor: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getColCount: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getColWidth(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getColWidth: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Font getFont(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getFont: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Color getForeground(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getForeground: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getHeaderColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getHeaderColCount: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getHeaderRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getHeaderRowCount: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Insets getInsets(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getInsets: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Object getObject(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getObject: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getRowBorder(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getRowBorder: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Color getRowBorderColor(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getRowBorderColor: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getRowCount: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getRowHeight(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getRowHeight: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Dimension getSpan(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSpan: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getTrailerColCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getTrailerColCount: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getTrailerRowCount() {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getTrailerRowCount: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public boolean isLineWrap(int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.isLineWrap: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public boolean moreRows(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.moreRows: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Object getSummary(int n, int n2, int n3) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummary: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getSummaryAlignment(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummaryAlignment: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Color getSummaryBackground(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummaryBackground: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getSummaryColBorder(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummaryColBorder: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Color getSummaryColBorderColor(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummaryColBorderColor: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Font getSummaryFont(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummaryFont: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Color getSummaryForeground(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummaryForeground: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Insets getSummaryInsets(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummaryInsets: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public int getSummaryRowBorder(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummaryRowBorder: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public Color getSummaryRowBorderColor(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.getSummaryRowBorderColor: SummaryTableImpl view of a summary table limited to the rows on one page");
    }

    public boolean isSummaryLineWrap(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: PageSummaryImpl.isSummaryLineWrap: SummaryTableImpl view of a summary table limited to the rows on one page");
    }
}
