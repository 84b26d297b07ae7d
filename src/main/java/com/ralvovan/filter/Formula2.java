/*
 * A Formula that also gives a second column index through getSecondCol.
 */
package com.ralvovan.filter;

public
interface Formula2 extends Formula
{
  public int getSecondCol();
}
