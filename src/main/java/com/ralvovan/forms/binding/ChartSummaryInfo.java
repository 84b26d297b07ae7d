package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;

/**
 * Summary info for charts; static type name compared in DefaultSummaryInfo.createSummaryInfo.
 */
public class ChartSummaryInfo extends DefaultSummaryInfo {

    protected static final String type = "type";
    public ChartSummaryInfo() {
        throw new UnsupportedOperationException("NOT WRITTEN: Summary info for charts");
    }

    public TableImpl createFilter(TableImpl tableImpl, ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: ChartSummaryInfo.createFilter: Summary info for charts");
    }

    public DefaultSummaryInfo getCloneObject() {
        throw new UnsupportedOperationException("NOT WRITTEN: ChartSummaryInfo.getCloneObject: Summary info for charts");
    }

    public SummaryOptionInfo getOptionInfo() {
        throw new UnsupportedOperationException("NOT WRITTEN: ChartSummaryInfo.getOptionInfo: Summary info for charts");
    }

    public String getType() {
        throw new UnsupportedOperationException("NOT WRITTEN: ChartSummaryInfo.getType: Summary info for charts");
    }

    public void setOptionInfo(SummaryOptionInfo summaryOptionInfo) {
        throw new UnsupportedOperationException("NOT WRITTEN: ChartSummaryInfo.setOptionInfo: Summary info for charts");
    }
}
