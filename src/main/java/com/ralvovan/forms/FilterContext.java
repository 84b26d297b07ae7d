package com.ralvovan.forms;

/**
 * The context a filter works in when it describes its result columns.
 */
public class FilterContext {


}
