package com.ralvovan.http;

import com.ralvovan.ReportDoc;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Report servlet that shows a report page by page in a browser: the hooks that a report
 * servlet overrides, and the page view.
 */
public abstract class PageEngine extends ServletEngine {

    /**
     * The buttons to show on the toolbar, one bit each.
     */
    public abstract int getAllEchoButton();

    /**
     * Script written at the start of the view page, or null.
     */
    public abstract String getStartScript(HttpServletRequest request);

    /**
     * Script written at the end of the view page, or null.
     */
    public abstract String getEndScript(HttpServletRequest request);

    /**
     * Script written with the toolbar, or null.
     */
    public abstract String getToolbarScript(HttpServletRequest request);

    /**
     * Whether the view page shows the toolbar.
     */
    public abstract boolean isShowToolbar();

    protected void showDHTML(HttpServletRequest request, HttpServletResponse response, ReportDoc report)
        throws ServletException, IOException {
        throw new UnsupportedOperationException("NOT WRITTEN: PageEngine.showDHTML: lay the report out in pages and render page pn with its toolbar, form and scripts");
    }
}
