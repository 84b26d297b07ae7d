package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;

/**
 * Summary info for sections: the grouped table a section is bound to, one row per group.
 */
public class SectionSummaryInfo extends DefaultSummaryInfo {

    protected static final String type = "section";

    private SummaryOptionInfo option = new CrosstabStyleInfo();

    public SectionSummaryInfo() {
        super();
    }

    public TableImpl createFilter(TableImpl tableImpl, ReportDoc reportDoc) {
        return summarize(tableImpl);
    }

    public DefaultSummaryInfo getCloneObject() {
        SectionSummaryInfo copy = new SectionSummaryInfo();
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
