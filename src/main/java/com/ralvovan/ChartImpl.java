package com.ralvovan;

/**
 * The data model of a chart.
 */
public interface ChartImpl {


}
