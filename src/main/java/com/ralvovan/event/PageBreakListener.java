package com.ralvovan.event;

/**
 * Listener of page breaks: valueChanged(PageBreakEvent).
 */
public interface PageBreakListener {

    public void valueChanged(PageBreakEvent e);
}
