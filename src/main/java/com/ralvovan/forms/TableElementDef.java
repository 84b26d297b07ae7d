package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.Hyperlink2;
import com.ralvovan.Painter;
import com.ralvovan.Presenter;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.RunningTotal;
import com.ralvovan.SummaryTableImpl;
import com.ralvovan.TableElement;
import com.ralvovan.TableFilter;
import com.ralvovan.TableImpl;
import com.ralvovan.style.TableStyle;
import com.ralvovan.util.Tool;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.Format;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implementation of TableElement: fitting rows into the remaining height (fitNext), regions,
 * layout, root table, validate().
 * <p>
 * A print of the table goes as ReportDoc.printNextLine drives it: validate lays the table out
 * when a print starts, then for each area fitNext says how many rows fit below the print head and
 * print places them as one TablePaintable (the header rows and header columns, the rows, and the
 * page's summary row for a SummaryTableImpl), until every row of every column region is printed.
 * The column widths follow the layout the report had when the element was made
 * (ReportDoc.TABLE_*); with TABLE_FIT_CONTENT a table wider than the page is printed in column
 * regions, one after the other, each with the header columns.
 */
public class TableElementDef extends BaseElement implements TableElement {

    private TableImpl table;
    private int layout;
    // inches; 0 for the width of the print box
    private double tableW;
    private Insets padding;
    private boolean orphan;
    // points left above and below the table
    private int advance;
    // Class -> Presenter / Format of this table only
    private Hashtable presenters = new Hashtable();
    private Hashtable formats = new Hashtable();
    // header text -> Hyperlink2, and Point(col, row) -> Hyperlink2.Ref
    private Hashtable colLinks = new Hashtable();
    private Hashtable cellLinks = new Hashtable();

    /* the layout of the current print, made by validate */
    private float[] colWidth;
    private float[] rowHeight;
    private float[] colBorderW;
    private float[] rowBorderW;
    private float headerW;
    private float headerH;
    private float trailerH;
    // the widest row line, which reaches below a slice
    private float bottomW;
    private SpanMap spanmap;
    private Hashtable sumspan = new Hashtable();
    private Hashtable allPresenters;
    private Hashtable allFormats;
    // int[] {first column, end column} of each column region
    private Vector regions;
    private int region;
    private int rows;
    // the next row to print; -1 before a print starts
    private int currRow = -1;
    // rows that fit by the last fitNext, and the rows to print
    private int rawFit;
    private int fit;

    public TableElementDef(ReportDoc reportDoc, TableImpl tableImpl) {
        super(reportDoc, true);
        table = tableImpl;
        layout = reportDoc.getCurrentTableLayout();
        tableW = reportDoc.getCurrentTableWidth();
        padding = reportDoc.getCurrentCellPadding();
        orphan = reportDoc.isCurrentTableOrphanControl();
        advance = reportDoc.getCurrentTableAdvance();
    }

    public String getType() {
        return "Table";
    }

    /**
     * How many rows fit in the height below the print head, counted with the header rows, the
     * summary row, the bottom line and, for the first rows, the table advance above: -1 when not
     * even one row fits (in a table without body rows, not even the header rows), 0 when with
     * orphan control this area would take one lone row, or leave one lone row for the next. A
     * table without body rows counts its header rows as 1.
     */
    public int fitNext(float height) {
        float used = headerH + trailerH + bottomW + (starting() ? advance : 0);
        int n = 0;
        while (currRow + n < rows && used + rowHeight[currRow + n] <= height) {
            used += rowHeight[currRow + n];
            n++;
        }
        int left = rows - currRow;
        rawFit = fit = n;
        if (left == 0) {
            return (used <= height) ? 1 : -1;
        }
        if (n == 0) {
            return -1;
        }
        if (orphan && n < left) {
            if (n == left - 1) {
                fit = --n;
            }
            if (n < 2) {
                fit = 0;
                return 0;
            }
        }
        return n;
    }

    /**
     * True before the first rows of a print are placed.
     */
    private boolean starting() {
        return region == 0 && currRow == table.getHeaderRowCount();
    }

    public int getLayout() {
        return layout;
    }

    /**
     * The rows of the current column region not printed yet; 0 when there are none (or no print
     * has started).
     */
    public int getNextRegion() {
        return (currRow < 0) ? 0 : rows - currRow;
    }

    /**
     * The table under the style, if the table is styled.
     */
    public TableImpl getRootTable() {
        return (table instanceof TableStyle) ? ((TableStyle) table).getTable() : table;
    }

    /**
     * Lays the table out when a print of it starts (the first call, after the last print ended
     * or after reset): loads every row, refreshes a TableFilter, and sizes columns and rows for
     * the print box.
     */
    public void validate(ReportPage page, ReportDoc reportDoc, Object obj) {
        if (currRow >= 0) {
            return;
        }
        if (table instanceof TableFilter) {
            ((TableFilter) table).refresh();
        }
        table.moreRows(Integer.MAX_VALUE);
        rows = table.getRowCount();
        int cols = table.getColCount();
        int hr = table.getHeaderRowCount();
        int hc = table.getHeaderColCount();
        Insets pad = (padding != null) ? padding : new Insets(0, 0, 0, 0);

        allPresenters = new Hashtable(reportDoc.presentermap);
        allPresenters.putAll(presenters);
        allFormats = new Hashtable(reportDoc.formatmap);
        allFormats.putAll(formats);

        spanmap = new SpanMap();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                Dimension span = table.getSpan(r, c);
                if (span != null && (span.width > 1 || span.height > 1)) {
                    spanmap.add(r, c, span.height, span.width);
                }
            }
        }

        // The width the table may take: the table width or the print box, less the left indent
        // and the right edge line.
        float avail = reportDoc.printBox.width;
        if (tableW > 0) {
            avail = Math.min(avail, (float) tableW * 72);
        }
        if ((getAlignment() & 6) == 0) {
            avail -= getIndent() * 72 + 1;
        }
        float edge = 0;
        for (int r = 0; r < rows; r++) {
            edge = Math.max(edge, Common.getLineWidth(table.getColBorder(r, cols - 1)));
        }
        avail -= edge;

        // content widths, the least widths wrapping allows, and the line left of each column
        float[] content = new float[cols];
        float[] least = new float[cols];
        colBorderW = new float[cols];
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows; r++) {
                float left = Math.max(Common.getLineWidth(table.getColBorder(r, c - 1)),
                    (c == hc && hc > 0) ? Common.getLineWidth(table.getColBorder(r, hc - 1)) : 0);
                colBorderW[c] = Math.max(colBorderW[c], left);
                Rectangle span = spanmap.get(r, c);
                if (span != null && (span.x != 0 || span.y != 0 || span.width > 1)) {
                    continue;
                }
                Insets ins = table.getInsets(r, c);
                Object value = table.getObject(r, c);
                Font font = font(table.getFont(r, c));
                float extra = left + pad.left + pad.right + ((ins != null) ? ins.left + ins.right : 0);
                content[c] = Math.max(content[c],
                    (float) Math.ceil(contentWidth(value, font, false) + extra));
                least[c] = Math.max(least[c],
                    (float) Math.ceil(contentWidth(value, font, table.isLineWrap(r, c)) + extra));
            }
        }
        colWidth = columnWidths(content, least, avail);
        headerW = 0;
        for (int c = 0; c < hc; c++) {
            headerW += colWidth[c];
        }

        regions = new Vector();
        int from = hc;
        float w = headerW;
        for (int c = hc; c < cols; c++) {
            if (layout == ReportDoc.TABLE_FIT_CONTENT && c > from && w + colWidth[c] > avail) {
                regions.addElement(new int[] {from, c});
                from = c;
                w = headerW;
            }
            w += colWidth[c];
        }
        regions.addElement(new int[] {from, cols});

        // row heights, and the line above each row
        rowHeight = new float[rows];
        rowBorderW = new float[rows];
        bottomW = 0;
        for (int r = 0; r < rows; r++) {
            float h = 0;
            for (int c = 0; c < cols; c++) {
                float top = Math.max(Common.getLineWidth(table.getRowBorder(r - 1, c)),
                    (r == hr && hr > 0) ? Common.getLineWidth(table.getRowBorder(hr - 1, c)) : 0);
                rowBorderW[r] = Math.max(rowBorderW[r], top);
                bottomW = Math.max(bottomW, Common.getLineWidth(table.getRowBorder(r, c)));
                Rectangle span = spanmap.get(r, c);
                if (span != null && (span.x != 0 || span.y != 0 || span.height > 1)) {
                    continue;
                }
                float cw = colWidth[c];
                for (int k = c + 1; span != null && k < c + span.width; k++) {
                    cw += colWidth[k];
                }
                h = Math.max(h, cellHeight(table.getObject(r, c), font(table.getFont(r, c)),
                    table.getInsets(r, c), pad, table.getAlignment(r, c), table.isLineWrap(r, c),
                    cw - colBorderW[c], top));
            }
            rowHeight[r] = (table.getRowHeight(r) > 0) ? table.getRowHeight(r) : h;
        }
        headerH = 0;
        for (int r = 0; r < hr; r++) {
            headerH += rowHeight[r];
        }
        trailerH = 0;
        if (table instanceof SummaryTableImpl) {
            SummaryTableImpl stable = (SummaryTableImpl) table;
            for (int c = 0; c < cols; c++) {
                float top = Common.getLineWidth(table.getRowBorder(rows - 1, c));
                trailerH = Math.max(trailerH, cellHeight(stable.getSummary(c, hr, rows - hr),
                    font(stable.getSummaryFont(c)), stable.getSummaryInsets(c), pad,
                    stable.getSummaryAlignment(c), stable.isSummaryLineWrap(c),
                    colWidth[c] - colBorderW[c], top));
                bottomW = Math.max(bottomW, Common.getLineWidth(stable.getSummaryRowBorder(c)));
            }
        }
        region = 0;
        currRow = hr;
    }

    /**
     * The column widths of the layout from the content widths: fixed widths (getColWidth) stay;
     * the other columns share the rest of the available width as the layout says. A table too
     * wide first gives up the width its wrapping text can spare (down to the widest word); with
     * a layout that fits the page it then shrinks in proportion.
     */
    private float[] columnWidths(float[] content, float[] least, float avail) {
        float[] widths = new float[content.length];
        float room = avail;
        float total = 0;
        float slack = 0;
        int free = 0;
        for (int c = 0; c < content.length; c++) {
            if (table.getColWidth(c) > 0) {
                widths[c] = table.getColWidth(c);
                room -= widths[c];
            }
            else {
                total += content[c];
                slack += content[c] - least[c];
                free++;
            }
        }
        float over = total - room;
        for (int c = 0; c < content.length; c++) {
            if (table.getColWidth(c) > 0) {
                continue;
            }
            float w = content[c];
            if (layout == ReportDoc.TABLE_EQUAL_WIDTH) {
                w = room / free;
            }
            else if (over > 0) {
                if (slack > 0) {
                    w -= Math.min(1, over / slack) * (content[c] - least[c]);
                }
                if (layout != ReportDoc.TABLE_FIT_CONTENT && slack < over && total > slack) {
                    w = w * room / (total - slack);
                }
            }
            else if (layout == ReportDoc.TABLE_FIT_PAGE) {
                // the room left is shared equally
                w += (room - total) / free;
            }
            else if (layout == ReportDoc.TABLE_FIT_CONTENT_PAGE) {
                // widens in proportion
                w = (total > 0) ? w * room / total : room / free;
            }
            widths[c] = (float) Math.floor(w);
        }
        return widths;
    }

    private Font font(Font font) {
        return (font != null) ? font : getFont();
    }

    /**
     * The width of a cell's content: a presenter's, a component's, an image's or a painter's
     * preferred width, or the widest line of its formatted text; with words, the widest word.
     */
    private float contentWidth(Object obj, Font font, boolean words) {
        Dimension size = preferredSize(obj);
        if (size != null) {
            return size.width;
        }
        if (obj == null) {
            return 0;
        }
        FontMetrics fm = Common.getFontMetrics(font);
        String text = text(obj);
        String[] parts = Tool.split(words ? text.replace('\n', ' ') : text, words ? ' ' : '\n');
        float w = 0;
        for (int i = 0; i < parts.length; i++) {
            w = Math.max(w, Common.stringWidth(parts[i], font, fm));
        }
        return w;
    }

    /**
     * The height of a cell: its content at the width (the text laid out as it is painted, at
     * least one line), the line above, the insets and the padding.
     */
    private float cellHeight(Object obj, Font font, Insets ins, Insets pad, int align,
                             boolean wrap, float width, float top) {
        float h;
        Dimension size = preferredSize(obj);
        if (size != null) {
            h = size.height;
        }
        else {
            float extra = pad.left + pad.right + ((ins != null) ? ins.left + ins.right : 0);
            Bounds box = new Bounds();
            Common.processText((obj == null) ? "" : text(obj), new Bounds(0, 0, width - extra, 0),
                align, wrap, font, box, new Vector(), getSpacing(), Common.getFontMetrics(font), 0);
            h = box.height;
        }
        h += top + pad.top + pad.bottom + ((ins != null) ? ins.top + ins.bottom : 0);
        return (float) Math.ceil(h);
    }

    /**
     * The preferred size of a value painted other than as text, or null for text.
     */
    private Dimension preferredSize(Object obj) {
        if (obj == null) {
            return null;
        }
        Presenter presenter = ReportCore.getPresenter(allPresenters, obj.getClass());
        if (presenter != null) {
            presenter.setFont(getFont());
            return presenter.getPreferredSize(obj);
        }
        if (obj instanceof java.awt.Component) {
            return ((java.awt.Component) obj).getSize();
        }
        if (obj instanceof java.awt.Image) {
            java.awt.Image img = (java.awt.Image) obj;
            return new Dimension(img.getWidth(null), img.getHeight(null));
        }
        if (obj instanceof Painter) {
            return ((Painter) obj).getPreferredSize();
        }
        return null;
    }

    /**
     * A value as the cell shows it: formatted by the format of its class, if any.
     */
    private String text(Object obj) {
        Format format = ReportCore.getFormat(allFormats, obj.getClass());
        return Tool.toString((format != null) ? format.format(obj) : obj);
    }

    /**
     * Places the rows that the last fitNext fitted (at least one, at the top of an area) as a
     * TablePaintable at the print head, evaluates the running totals of this table for each of
     * them (in the first column region), and moves the head below.
     *
     * @return true while rows (or column regions) remain.
     */
    public boolean print(ReportPage page, ReportDoc doc) {
        super.print(page, doc);
        if (starting()) {
            doc.printHead.y += advance;
        }
        int n = (fit > 0) ? fit : rawFit;
        int[] cols = (int[]) regions.elementAt(region);
        Rectangle reg = new Rectangle(cols[0], currRow, cols[1] - cols[0], n);
        TablePaintable tp = new TablePaintable(reg, doc.printHead.x, doc.printHead.y,
            doc.printBox, headerW, headerH, trailerH, colWidth, rowHeight, table, this, sumspan,
            spanmap, allPresenters, allFormats, (padding != null) ? padding : new Insets(0, 0, 0, 0),
            rowBorderW, colBorderW);
        page.addPaintable(tp);
        if (region == 0) {
            for (int i = 0; i < doc.getRunningTotalCount(); i++) {
                RunningTotal rt = doc.getRunningTotal(i);
                if (getID().equals(rt.getDataElement())) {
                    for (int r = currRow; r < currRow + n; r++) {
                        rt.evaluate(table, r);
                    }
                }
            }
        }
        doc.printHead.y += tp.getHeight() + bottomW;
        currRow += n;
        if (currRow < rows) {
            return true;
        }
        if (region + 1 < regions.size()) {
            region++;
            currRow = table.getHeaderRowCount();
            return true;
        }
        currRow = -1;
        doc.printHead.y += advance;
        return false;
    }

    /**
     * The next print starts from the first row.
     */
    public void reset() {
        currRow = -1;
    }

    public void addFormat(Class cls, Format format) {
        formats.put(cls, format);
    }

    public void addPresenter(Class cls, Presenter presenter) {
        presenters.put(cls, presenter);
    }

    /**
     * The link of one cell, set by setHyperlink(row, col, link).
     */
    public Hyperlink2.Ref getHyperlink(int row, int col) {
        return (Hyperlink2.Ref) cellLinks.get(new Point(col, row));
    }

    /**
     * The link of every body cell of the column whose header (row 0) reads col.
     */
    public Hyperlink2 getHyperlink(String col) {
        return (Hyperlink2) colLinks.get(col);
    }

    /**
     * @param link the link of one cell; null removes it.
     */
    public void setHyperlink(int row, int col, Hyperlink2.Ref link) {
        if (link == null) {
            cellLinks.remove(new Point(col, row));
        }
        else {
            cellLinks.put(new Point(col, row), link);
        }
    }

    /**
     * @param col the header text (row 0) of the column.
     * @param link the link of its cells, resolved per row; null removes it.
     */
    public void setHyperlink(String col, Hyperlink2 link) {
        if (link == null) {
            colLinks.remove(col);
        }
        else {
            colLinks.put(col, link);
        }
    }

    public TableImpl getTable() {
        return table;
    }

    /**
     * A new table starts its print over.
     */
    public void setTable(TableImpl tableImpl) {
        table = tableImpl;
        currRow = -1;
    }
}
