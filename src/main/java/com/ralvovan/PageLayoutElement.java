package com.ralvovan;

/**
 * Element carrying a PageLayout (getPageLayout()); getElement(id) searches its areas.
 */
public interface PageLayoutElement extends ReportElement {

    public PageLayout getPageLayout();
}
