package com.ralvovan.forms.binding;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Sort order of a group column: ASCENDING (the default), DESCENDING, or NONE to keep the groups
 * in the order they first appear in the data.
 */
public class OrderInfo implements Serializable {
    public static final int NONE = 0;
    public static final int ASCENDING = 1;
    public static final int DESCENDING = 2;

    private int order;

    public OrderInfo(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void writeXML(PrintWriter printWriter) {
        printWriter.println("<orderInfo order=\"" + order + "\"/>");
    }
}
