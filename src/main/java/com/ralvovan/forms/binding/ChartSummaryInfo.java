package com.ralvovan.forms.binding;

/**
 * Summary info for charts: the grouped table a chart draws, one row per group.
 */
public class ChartSummaryInfo extends NormalSummaryInfo {

    protected static final String type = "chart";

    public ChartSummaryInfo() {
        super();
    }

    public String getType() {
        return type;
    }
}
