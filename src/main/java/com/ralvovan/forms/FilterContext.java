package com.ralvovan.forms;

/**
 * Context passed to FilterAttr.getColumnInfo(context, ...); no member used.
 */
public class FilterContext {


}
