package com.ralvovan.forms;

/**
 * Thrown when a paintable cannot be read back from its XML.
 */
public class XMLException extends Exception {

    public XMLException(String msg) {
        super(msg);
    }
}
