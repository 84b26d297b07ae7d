/*
 * Extends RuntimeException, so callers need neither catch nor declare it.
 */
package com.ralvovan.parse.excel;

/**<p> 单体构件(Block_Biff, Format_Series_Biff)已经存在时抛出 </p>*/
public class ExcelSingletonException extends RuntimeException {

    public ExcelSingletonException(String message) {
        super(message);
    }
}
