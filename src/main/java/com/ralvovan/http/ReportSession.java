package com.ralvovan.http;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * What a report keeps between requests: the parameters of the request that opened it.
 */
public class ReportSession {

    private Map parameters;

    public ReportSession(HttpServletRequest request) {
        parameters = new HashMap(request.getParameterMap());
    }

    /**
     * The saved values of a parameter, or null.
     */
    public String[] getParameterValues(String name) {
        return (String[]) parameters.get(name);
    }

    /**
     * The saved parameters, by name.
     */
    public Map getParameterMap() {
        return parameters;
    }
}
