package com.ralvovan;

/**
 * Chart data model returned by ChartElement.getChart(); only passed through.
 */
public interface ChartImpl {


}
