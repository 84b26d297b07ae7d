/*
 * Builds one result from a series of values: reset clears it, addValue feeds each value in, and
 * getResult reads it.
 */
package com.ralvovan.filter;

import java.io.Serializable;

public interface Formula extends Cloneable, Serializable
{
  public void reset();
  public void addValue(Object obj);
  public Object getResult();
  public Object clone() throws CloneNotSupportedException ;
}
