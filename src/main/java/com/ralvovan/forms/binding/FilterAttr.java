package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;
import com.ralvovan.forms.FilterContext;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Stores filter information for a report.
 * This class should be implemented in sub classes to define various
 * filter information.
 */
public interface FilterAttr extends Cloneable, Serializable {
	/**
	 * Create a filter out of TableImpl and properties of this component.
	 * <code>repdoc</code> is needed to perform some operations (for example, "parent" function)
	 */
	public TableImpl createFilter(TableImpl tbl, ReportDoc repdoc);
	/**
	 * prev is the column info produced by the preceding filter; the result describes the columns
	 * after this one.
	 */
	public ColumnInfo getColumnInfo(FilterContext context, ColumnInfo prev);
	public String getName();
	public void writeXML(PrintWriter writer);
	/**
	 * May return null; FilterAttrHolder skips null results.
	 */
	public Object[] getVariables();
	public Object clone();
}
