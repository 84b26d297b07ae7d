package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;

/**
 * Summary that makes a grouped table: one row per group with its summary columns; also the kind createSummaryInfo falls back to.
 */
public class NormalSummaryInfo extends DefaultSummaryInfo {

    protected static final String type = "normal";

    private SummaryOptionInfo option = new CrosstabStyleInfo();

    public NormalSummaryInfo() {
        super();
    }

    public TableImpl createFilter(TableImpl tableImpl, ReportDoc reportDoc) {
        return summarize(tableImpl);
    }

    public DefaultSummaryInfo getCloneObject() {
        NormalSummaryInfo copy = (NormalSummaryInfo) createSummaryInfo(getType());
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
