package com.ralvovan.http;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The current request, whose parameters fall back to those its report session saved:
 * a parameter the request carries wins, one it lacks is taken from the session.
 */
public class ReportRequest extends HttpServletRequestWrapper {

    private ReportSession session;

    public ReportRequest(HttpServletRequest request, ReportSession session) {
        super(request);
        this.session = session;
    }

    public String getParameter(String name) {
        String[] vals = getParameterValues(name);
        return (vals == null || vals.length == 0) ? null : vals[0];
    }

    public String[] getParameterValues(String name) {
        String[] vals = super.getParameterValues(name);
        return (vals != null) ? vals : session.getParameterValues(name);
    }

    public Map getParameterMap() {
        Map map = new HashMap(session.getParameterMap());
        map.putAll(super.getParameterMap());
        return map;
    }

    public Enumeration getParameterNames() {
        return Collections.enumeration(getParameterMap().keySet());
    }
}
