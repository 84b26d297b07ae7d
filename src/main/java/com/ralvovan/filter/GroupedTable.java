/*
 * Adds grouping queries to TableImpl: whether a row or cell is a group header, whether a row or
 * column is a summary, the group or summary level of a row, and a row's base index.
 */
package com.ralvovan.filter;

import com.ralvovan.TableImpl;

public interface GroupedTable extends TableImpl
{
  public int getGroupColCount();
  public boolean isGroupHeaderRow(int row);
  public boolean isGroupHeaderCell(int row,int col);
  public int getGroupColumns(int level);
  public int getGroupLevel(int row);
  public boolean isSummaryRow(int row);
  public boolean isSummaryCol(int col);
  public int getSummaryLevel(int row);
  public boolean hasGrandSummary();
  public int getBaseRowIndex(int row);
}
