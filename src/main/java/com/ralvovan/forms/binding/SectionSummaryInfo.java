package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;

/**
 * Summary info for sections; static type name compared in createSummaryInfo.
 */
public class SectionSummaryInfo extends DefaultSummaryInfo {

    protected static final String type = "type";
    public SectionSummaryInfo() {
        throw new UnsupportedOperationException("NOT WRITTEN: Summary info for sections");
    }

    public TableImpl createFilter(TableImpl tableImpl, ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionSummaryInfo.createFilter: Summary info for sections");
    }

    public DefaultSummaryInfo getCloneObject() {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionSummaryInfo.getCloneObject: Summary info for sections");
    }

    public SummaryOptionInfo getOptionInfo() {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionSummaryInfo.getOptionInfo: Summary info for sections");
    }

    public String getType() {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionSummaryInfo.getType: Summary info for sections");
    }

    public void setOptionInfo(SummaryOptionInfo summaryOptionInfo) {
        throw new UnsupportedOperationException("NOT WRITTEN: SectionSummaryInfo.setOptionInfo: Summary info for sections");
    }
}
