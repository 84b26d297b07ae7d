/*
 * A named display style of font, foreground and background that goes with a set of conditions.
 * isConditionEmpty and isMatch test a value against those conditions, and writeXML and clone let
 * the style be saved and copied.
 */
package com.ralvovan.filter;

import java.awt.Color;
import java.awt.Font;
import java.io.PrintWriter;
import java.io.Serializable;

public
interface Highlight extends Serializable
{
  public static final String TEXT="text";
  public static final String TABLE="table";

  public void setFont(Font font);
  public void setForeground(Color color);
  public void setBackground(Color color);
  public void setName(String name);
  public Font getFont();
  public Color getForeground();
  public Color getBackground();
  public String getName();
  public boolean isConditionEmpty();
  /**
   * Whether every condition of this highlight holds for the value.
   */
  public boolean isMatch(Object value);
  public void removeAllConditions();
  public void writeXML(PrintWriter out);
  public Object clone();
}
