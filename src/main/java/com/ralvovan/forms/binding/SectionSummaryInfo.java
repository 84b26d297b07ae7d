package com.ralvovan.forms.binding;

/**
 * Summary info for sections: the grouped table a section shows, one row per group.
 */
public class SectionSummaryInfo extends NormalSummaryInfo {

    protected static final String type = "section";

    public SectionSummaryInfo() {
        super();
    }

    public String getType() {
        return type;
    }
}
