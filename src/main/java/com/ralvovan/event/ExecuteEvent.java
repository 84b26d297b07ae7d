package com.ralvovan.event;

import java.util.EventObject;

/**
 * Event that ReportDoc.fireExecuteEvent hands to every ExecuteListener.
 */
public class ExecuteEvent extends EventObject {

    public ExecuteEvent(Object source) {
        super(source);
    }
}
