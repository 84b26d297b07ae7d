/*
 * Report element embedding another ReportDoc, whose named parameters can each be mapped to a link
 * string.
 */
package com.ralvovan;

public interface SubreportElement extends ReportElement {
    public ReportDoc getSubreport();
    public void setSubreport(ReportDoc subreport);
    public String[] getParameters();
    public String getParameterLink(String name);
    public void setParameterLink(String name, String link);
    public void removeAllParameterLinks();
}
