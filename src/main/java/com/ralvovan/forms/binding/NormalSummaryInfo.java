package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;

/**
 * Default summary info (fallback of createSummaryInfo).
 */
public class NormalSummaryInfo extends DefaultSummaryInfo {

    public NormalSummaryInfo() {
        throw new UnsupportedOperationException("NOT WRITTEN: Default summary info");
    }

    public TableImpl createFilter(TableImpl tableImpl, ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: NormalSummaryInfo.createFilter: Default summary info");
    }

    public DefaultSummaryInfo getCloneObject() {
        throw new UnsupportedOperationException("NOT WRITTEN: NormalSummaryInfo.getCloneObject: Default summary info");
    }

    public SummaryOptionInfo getOptionInfo() {
        throw new UnsupportedOperationException("NOT WRITTEN: NormalSummaryInfo.getOptionInfo: Default summary info");
    }

    public String getType() {
        throw new UnsupportedOperationException("NOT WRITTEN: NormalSummaryInfo.getType: Default summary info");
    }

    public void setOptionInfo(SummaryOptionInfo summaryOptionInfo) {
        throw new UnsupportedOperationException("NOT WRITTEN: NormalSummaryInfo.setOptionInfo: Default summary info");
    }
}
