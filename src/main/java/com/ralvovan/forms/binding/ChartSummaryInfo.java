package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;

/**
 * Summary info for charts: the grouped table a chart draws, one row per group.
 */
public class ChartSummaryInfo extends DefaultSummaryInfo {

    protected static final String type = "chart";

    private SummaryOptionInfo option = new CrosstabStyleInfo();

    public ChartSummaryInfo() {
        super();
    }

    public TableImpl createFilter(TableImpl tableImpl, ReportDoc reportDoc) {
        return summarize(tableImpl);
    }

    public DefaultSummaryInfo getCloneObject() {
        ChartSummaryInfo copy = new ChartSummaryInfo();
        copy.option = (SummaryOptionInfo) option.clone();
        return copy;
    }

    public SummaryOptionInfo getOptionInfo() {
        return option;
    }

    public String getType() {
        return type;
    }

    /**
     * The name that finds this summary in a FilterAttrHolder.
     */
    public String getName() {
        return "summary";
    }

    public void setOptionInfo(SummaryOptionInfo summaryOptionInfo) {
        option = summaryOptionInfo;
    }
}
