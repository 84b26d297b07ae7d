/*
 * Keeps an ordered list of FilterAttrs and chains them. createFilter passes each filter's output
 * table to the next, and getColumnInfo passes each ColumnInfo on as prev, starting from a root
 * named "Fields". writeXML wraps each filter's XML in a filters element, and clone gives each
 * filter its own clone.
 */
package com.ralvovan.forms.binding;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;
import com.ralvovan.forms.FilterContext;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the filter attributes of a report, applied in order.
 */
public class FilterAttrHolder implements Cloneable, Serializable {
	Vector attrs;

	public FilterAttrHolder() {
		reset();
	}		
	
	public void add(FilterAttr attr) {
		attrs.add(attr);
	}
	
	public void add(int idx, FilterAttr attr) {
		attrs.add(idx, attr);
	}
	
	public void remove(int idx) {
		attrs.remove(idx);
	}

	public TableImpl createFilter(TableImpl data, ReportDoc repdoc, int from) {
		return createFilter(data, repdoc, from, size());
	}
	
	public TableImpl createFilter(TableImpl data, ReportDoc repdoc, int from, int to) {
		// from is raised to 0 and to is capped at size; when from is not below to, data is
		// returned unchanged.
		for(int i=Math.max(0,from);i<Math.min(to, size());i++) {
			data = getFilterAttr(i).createFilter(data, repdoc);
		}
		return data;
	}
		
	public int size() {
		return attrs.size();
	}
	
	public FilterAttr getFilterAttr(int idx) {
		return (FilterAttr)attrs.elementAt(idx);
	}
	
	public FilterAttr getFilterAttr(String name) {
		for(int i=0;i<this.size();i++) {
			if(name.equals(getFilterAttr(i).getName())) return getFilterAttr(i);
		}
		return null;
	}

	public int getFilterAttrIndex(String name) {
		for(int i=0;i<this.size();i++) {
			if(name.equals(getFilterAttr(i).getName())) return i;
		}
		return -1;
	}
	
	public ColumnInfo getColumnInfo(FilterContext context) {
		return getColumnInfo(context, size());
	}
	
	/**
	 * An idx of 0 returns the root "Fields" info; an idx above size throws
	 * ArrayIndexOutOfBoundsException from elementAt.
	 */
	public ColumnInfo getColumnInfo(FilterContext context, int idx) {
		ColumnInfo ret = new ColumnInfo("Fields");
		ColumnInfo prev = ret;
		for(int i=0;i<idx;i++) {
			ret = getFilterAttr(i).getColumnInfo(context, prev);
			prev = ret;
		}
		return ret;
	}

	public Enumeration getAllVariables() {
		Hashtable htb = new Hashtable();
		for(int i=0;i<this.size();i++) {
			Object obj[] = getFilterAttr(i).getVariables();
			// Arrays hash by identity, so each non-null array is its own key, and the enumeration
			// order follows the Hashtable.
			if(obj!=null) htb.put(obj, obj); 
		}
		return htb.keys();
	}

	public void writeXML(PrintWriter writer) {
		writer.println("<filters>");
		for(int i=0;i<this.size();i++) {
			this.getFilterAttr(i).writeXML(writer);
		}
		writer.println("</filters>");
	}
	
	public Object clone() {
		FilterAttrHolder newobj = new FilterAttrHolder();
		
		newobj.attrs = new Vector(this.size());
		for(int i=0;i<this.size();i++)
			newobj.add((FilterAttr)this.getFilterAttr(i).clone());
		
		return newobj;
	}
	
	public boolean equals(Object obj) {
		FilterAttrHolder other = (FilterAttrHolder)obj;
		
		if(other.size()!=this.size()) return false;
		// Compares filters pairwise at each index using each filter's own equals.
		for(int i=0;i<this.size();i++) {
			if(!other.getFilterAttr(i).equals(this.getFilterAttr(i)))
				return false;
		}
		return true;
	}
	
	// clear all data
	private void reset() {
		attrs = new Vector();
	}	
}
