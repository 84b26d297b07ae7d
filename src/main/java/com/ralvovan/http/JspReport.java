package com.ralvovan.http;

import com.ralvovan.ReportDoc;

import javax.servlet.http.HttpServletRequest;

/**
 * What a report servlet supplies: the report for a request, and the check of its parameters.
 */
public interface JspReport {
    /**
     * Builds the report for a request.
     */
    public ReportDoc createReport(HttpServletRequest request) throws Exception;

    /**
     * Checks the request's parameters: null when they are good, else the message to show.
     */
    public String validate(HttpServletRequest request);
}
