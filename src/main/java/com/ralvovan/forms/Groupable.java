package com.ralvovan.forms;

/**
 * Super-interface of TableGroupable; no member used.
 */
public interface Groupable {


}
