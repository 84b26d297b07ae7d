package com.ralvovan.beans;

/**
 * Bean for a hyperlink table-cell value; HTMLWriter writes it with its own writeHyperlink(out, (Hyperlink)cell, ...). No member used.
 */
public class Hyperlink {


}
