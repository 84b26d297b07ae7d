package com.ralvovan.forms.binding;

/**
 * A summary is a filter: FilterAttrHolder applies it like any other FilterAttr.
 */
public interface SummaryInfo extends FilterAttr {


}
