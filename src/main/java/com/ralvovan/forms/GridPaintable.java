package com.ralvovan.forms;

import com.ralvovan.Common;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Paintable of a layout grid of cells: row/col counts, top row, cell
 * bounds/span/border/colours/background, scale(), isEmpty(), clone().
 * <p>
 * A grid of columns and rows, in points, of which the rows topRow to topRow + rowCount - 1 are
 * on this page, the first of them at the grid's top edge. Each cell may have a border (the line
 * styles of its four edges, drawn inside the cell, in one colour) and a background (a Color, or an
 * Image stretched over the cell); cells may be joined into spans. The grid belongs to no element.
 * Rows are counted over the whole grid in every method.
 */
public class GridPaintable extends BasePaintable implements Cloneable {

    private float x, y;
    private float[] colW;
    private float[] rowH;
    private int topRow;
    private int rowCount;
    private Insets[][] borders;
    private Color[][] borderColors;
    private Object[][] backgrounds;
    private SpanMap spans = new SpanMap();

    /**
     * @param x the left edge on the page.
     * @param y the top edge of row topRow on the page.
     * @param colWidths the width of each column.
     * @param rowHeights the height of each row of the whole grid.
     */
    public GridPaintable(float x, float y, float[] colWidths, float[] rowHeights, int topRow, int rowCount) {
        this.x = x;
        this.y = y;
        colW = colWidths;
        rowH = rowHeights;
        this.topRow = topRow;
        this.rowCount = rowCount;
        borders = new Insets[rowHeights.length][colWidths.length];
        borderColors = new Color[rowHeights.length][colWidths.length];
        backgrounds = new Object[rowHeights.length][colWidths.length];
    }

    /**
     * @param border the line styles of the cell's edges, or null for none.
     * @param background a Color, an Image or null.
     */
    public void setCell(int row, int col, Insets border, Color color, Object background) {
        borders[row][col] = border;
        borderColors[row][col] = color;
        backgrounds[row][col] = background;
    }

    /**
     * Joins rows x cols cells from the cell at row, col; that cell's border and background are
     * the span's.
     */
    public void setSpan(int row, int col, int rows, int cols) {
        spans.add(row, col, rows, cols);
    }

    /**
     * A copy that scale() may change without changing this grid.
     */
    public Object clone() {
        try {
            GridPaintable copy = (GridPaintable) super.clone();
            copy.colW = colW.clone();
            copy.rowH = rowH.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.toString());
        }
    }

    public int getColCount() {
        return colW.length;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getTopRow() {
        return topRow;
    }

    public Rectangle getBounds() {
        return new Rectangle((int) x, (int) y, (int) Math.ceil(left(colW.length)), (int) Math.ceil(top(topRow + rowCount)));
    }

    /**
     * The distance of column c's left edge from the grid's left edge.
     */
    private float left(int c) {
        float w = 0;
        for (int i = 0; i < c; i++) {
            w += colW[i];
        }
        return w;
    }

    /**
     * The distance of row r's top edge from the grid's top edge (row topRow's).
     */
    private float top(int r) {
        float h = 0;
        for (int i = topRow; i < r; i++) {
            h += rowH[i];
        }
        return h;
    }

    /**
     * The span of the cell: the offsets (x columns, y rows, both 0 or less) to the span's first
     * cell, and the columns (width) and rows (height) of the span from this cell; null if the
     * cell is in no span.
     */
    public Rectangle getCellSpan(int row, int col) {
        return spans.get(row, col);
    }

    /**
     * The bounds on the page of the cell, or of the part on this page of the span it is in.
     */
    public Rectangle getCellBounds(int row, int col) {
        int firstRow = row, firstCol = col, endRow = row + 1, endCol = col + 1;
        Rectangle span = spans.get(row, col);
        if (span != null) {
            firstRow = row + span.y;
            firstCol = col + span.x;
            endRow = row + span.height;
            endCol = col + span.width;
        }
        firstRow = Math.max(firstRow, topRow);
        endRow = Math.min(endRow, topRow + rowCount);
        float cx = x + left(firstCol);
        float cy = y + top(firstRow);
        return new Rectangle((int) cx, (int) cy, (int) (x + left(endCol) - cx), (int) (y + top(endRow) - cy));
    }

    /**
     * The span's first cell, where its border and background are kept.
     */
    private Point anchor(int row, int col) {
        Rectangle span = spans.get(row, col);
        return (span != null) ? new Point(col + span.x, row + span.y) : new Point(col, row);
    }

    public Insets getCellBorder(int row, int col) {
        Point a = anchor(row, col);
        return borders[a.y][a.x];
    }

    public Color getCellBorderColor(int row, int col) {
        Point a = anchor(row, col);
        return borderColors[a.y][a.x];
    }

    public Object getCellBackground(int row, int col) {
        Point a = anchor(row, col);
        return backgrounds[a.y][a.x];
    }

    /**
     * True when no cell on this page has a background or a border line to paint.
     */
    public boolean isEmpty() {
        for (int r = topRow; r < topRow + rowCount; r++) {
            for (int c = 0; c < colW.length; c++) {
                Insets b = getCellBorder(r, c);
                if (getCellBackground(r, c) != null || b != null && (Common.getLineWidth(b.top) > 0
                    || Common.getLineWidth(b.left) > 0 || Common.getLineWidth(b.bottom) > 0
                    || Common.getLineWidth(b.right) > 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Paints the background and then the border of each cell (a span once, at its first cell
     * on this page).
     */
    public void paint(Graphics g) {
        Color oldColor = g.getColor();
        for (int r = topRow; r < topRow + rowCount; r++) {
            for (int c = 0; c < colW.length; c++) {
                Rectangle span = spans.get(r, c);
                if (span != null && (span.x != 0 || span.y != 0 && r > topRow)) {
                    continue;
                }
                Rectangle b = getCellBounds(r, c);
                Object bg = getCellBackground(r, c);
                if (bg instanceof Color) {
                    g.setColor((Color) bg);
                    g.fillRect(b.x, b.y, b.width, b.height);
                }
                else if (bg instanceof Image) {
                    Common.drawImage(g, (Image) bg, b.x, b.y, b.width, b.height, null);
                }
                Insets border = getCellBorder(r, c);
                if (border != null) {
                    Color bc = getCellBorderColor(r, c);
                    g.setColor(bc != null ? bc : Color.black);
                    Common.drawHLine(g, b.y, b.x, b.x + b.width, border.top, 0, 0);
                    Common.drawHLine(g, b.y + b.height - width(border.bottom), b.x, b.x + b.width, border.bottom, 0, 0);
                    Common.drawVLine(g, b.x, b.y, b.y + b.height, border.left, 0, 0);
                    Common.drawVLine(g, b.x + b.width - width(border.right), b.y, b.y + b.height, border.right, 0, 0);
                }
            }
        }
        g.setColor(oldColor);
    }

    private static float width(int style) {
        return Math.max(1, Math.round(Common.getLineWidth(style)));
    }

    /**
     * Scales the grid's place and its column widths and row heights (the line styles stay).
     */
    public void scale(double sx, double sy) {
        x *= sx;
        y *= sy;
        for (int i = 0; i < colW.length; i++) {
            colW[i] *= sx;
        }
        for (int i = 0; i < rowH.length; i++) {
            rowH[i] *= sy;
        }
    }

    public void setLocation(Point point) {
        x = point.x;
        y = point.y;
    }
}
