package com.ralvovan.forms;

/**
 * A data model that can be grouped.
 */
public interface Groupable {


}
