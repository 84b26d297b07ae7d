/*
 * A Formula with a percentage type and a total that can be set, and a getOriginalResult that is
 * read apart from getResult.
 */
package com.ralvovan.filter;

public
interface PercentageFormula extends Formula
{
  public int getPercentageType();
  public void setPercentageType(int type);
  public void setTotal(Object total);
  public Object getOriginalResult();
}
