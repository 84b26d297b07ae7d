package com.ralvovan.parse.excel;

/**
 * Unchecked exception: a second BlockElement/FormatSeriesBiffElement singleton was requested.
 */
public class ExcelSingletonException extends RuntimeException {

    public ExcelSingletonException(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: Unchecked exception");
    }
}
