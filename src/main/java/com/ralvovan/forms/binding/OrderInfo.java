package com.ralvovan.forms.binding;

import java.io.PrintWriter;

/**
 * Sort order of a group column: new OrderInfo(int order), getOrder(), writeXML.
 */
public class OrderInfo {

    public OrderInfo(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: Sort order of a group column");
    }

    public int getOrder() {
        throw new UnsupportedOperationException("NOT WRITTEN: OrderInfo.getOrder: Sort order of a group column");
    }

    public void writeXML(PrintWriter printWriter) {
        throw new UnsupportedOperationException("NOT WRITTEN: OrderInfo.writeXML: Sort order of a group column");
    }
}
