package com.ralvovan.event;

/**
 * Listener called on report execution: execute(ExecuteEvent).
 */
public interface ExecuteListener {

    public void execute(ExecuteEvent e);
}
