package com.ralvovan;

/**
 * Text source of a text element (getText()); DefaultTextImpl is the existing implementation.
 */
public interface TextImpl {

    public String getText();
}
