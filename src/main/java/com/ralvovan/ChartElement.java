package com.ralvovan;

/**
 * Report element that holds a chart; getChart() gives the ChartImpl (ReportDoc.getChart(id)).
 */
public interface ChartElement extends ReportElement {

    public ChartImpl getChart();
}
