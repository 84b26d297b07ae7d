package com.ralvovan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * Snapshot of the report's current layout settings, created by saveContext(name) and re-applied
 * by restore() in selectContext.
 * <p>
 * It keeps the current style values that new elements take: font, colours, alignment, indent,
 * tab stops, line spacing, wrapping, justify, the advances, orphan control, the table, painter
 * and cell settings and the chart descriptor.
 */
public class Context {

    private ReportDoc doc;
    private Font font;
    private Color foreground, background;
    private int alignment;
    private double indent;
    private double[] tabStops;
    private int spacing;
    private int wrapping;
    private boolean justify;
    private int textadv, sepadv, tableadv;
    private boolean orphan, tableorphan;
    private int tableLayout, painterLayout;
    private Insets painterMargin, padding;
    private double tableW;
    private ChartDescriptor chart;

    public Context(ReportDoc doc) {
        this.doc = doc;
        font = doc.getCurrentFont();
        foreground = doc.getCurrentForeground();
        background = doc.getCurrentBackground();
        alignment = doc.getCurrentAlignment();
        indent = doc.getCurrentIndent();
        tabStops = doc.getCurrentTabStops() == null ? null : (double[]) doc.getCurrentTabStops().clone();
        spacing = doc.getCurrentLineSpacing();
        wrapping = doc.getCurrentWrapping();
        justify = doc.isCurrentJustify();
        textadv = doc.getCurrentTextAdvance();
        sepadv = doc.getCurrentSeparatorAdvance();
        tableadv = doc.getCurrentTableAdvance();
        orphan = doc.isCurrentOrphanControl();
        tableorphan = doc.isCurrentTableOrphanControl();
        tableLayout = doc.getCurrentTableLayout();
        painterLayout = doc.getCurrentPainterLayout();
        painterMargin = doc.getCurrentPainterMargin();
        padding = doc.getCurrentCellPadding();
        tableW = doc.getCurrentTableWidth();
        chart = doc.getCurrentChartDescriptor();
    }

    /**
     * Makes the saved values the report's current ones again.
     */
    public void restore() {
        doc.setCurrentFont(font);
        doc.setCurrentForeground(foreground);
        doc.setCurrentBackground(background);
        doc.setCurrentAlignment(alignment);
        doc.setCurrentIndent(indent);
        doc.setCurrentTabStops(tabStops == null ? null : (double[]) tabStops.clone());
        doc.setCurrentLineSpacing(spacing);
        doc.setCurrentWrapping(wrapping);
        doc.setCurrentJustify(justify);
        doc.setCurrentTextAdvance(textadv);
        doc.setCurrentSeparatorAdvance(sepadv);
        doc.setCurrentTableAdvance(tableadv);
        doc.setCurrentOrphanControl(orphan);
        doc.setCurrentTableOrphanControl(tableorphan);
        doc.setCurrentTableLayout(tableLayout);
        doc.setCurrentPainterLayout(painterLayout);
        doc.setCurrentPainterMargin(painterMargin);
        doc.setCurrentCellPadding(padding);
        doc.setCurrentTableWidth(tableW);
        doc.setCurrentChartDescriptor(chart);
    }
}
