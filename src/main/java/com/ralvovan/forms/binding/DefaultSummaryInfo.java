/*
 * Holds one summary definition: an ordered list of group columns (HierFields), each with an order
 * and a summarize flag, plus summary columns (Fields) whose formulas sit in a separate list at the
 * same index, a sorted flag and top-N settings. writeXML and parseXML carry all of these through a
 * summary element, and reset empties the lists before parsing. Subclasses supply the type, option
 * info, clone target and createFilter. summarize turns a data table into the grouped result table,
 * with one row per group.
 */
package com.ralvovan.forms.binding;

import com.ralvovan.Common;
import com.ralvovan.Comparer;
import com.ralvovan.ReportDoc;
import com.ralvovan.TableImpl;
import com.ralvovan.filter.Formula;
import com.ralvovan.forms.FilterContext;
import com.ralvovan.forms.Util;
import com.ralvovan.util.Tool;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class DefaultSummaryInfo implements SummaryInfo {
    protected Vector groupCols;  // Vector of HierFields
	protected Hashtable ordermap;
    protected Hashtable summap;
    protected Vector sumCols;           // Vector of Fields
    protected Vector formulas;
	protected boolean sorted = false;	
	protected TopNInfo topn;

	/**
	 * Any type other than the chart or section type gives a NormalSummaryInfo; a null type throws
	 * NullPointerException from type.equals.
	 */
	public static DefaultSummaryInfo createSummaryInfo(String type) {
		if(type.equals(ChartSummaryInfo.type)) return new ChartSummaryInfo();
		else if(type.equals(SectionSummaryInfo.type)) return new SectionSummaryInfo();
		else return new NormalSummaryInfo();
	}
        
    protected DefaultSummaryInfo() {
		groupCols = new Vector();
		ordermap = new Hashtable();
		summap = new Hashtable();
		sumCols = new Vector();
		formulas = new Vector();
		topn = new TopNInfo();
    }
       
    /**
     * Adds every group column and then every summary column, each in list order, to the grouped
     * column info built from prev.
     */
    public ColumnInfo getColumnInfo(FilterContext context, ColumnInfo prev) {       	
           GroupedColumnInfo info = GroupedColumnInfo.getGroupedColumnInfo(prev);          
           for (int i = 0; i < groupCols.size(); i++) {
               info.addGroup((HierField) groupCols.elementAt(i));
           }
           for (int i = 0; i < sumCols.size(); i++) {
               info.addSummary((Field) sumCols.elementAt(i));   
           }           
           return info;
    }
	
	public abstract void setOptionInfo(SummaryOptionInfo info);	
	public abstract SummaryOptionInfo getOptionInfo();
	
	public void setTopNInfo(TopNInfo info) { this.topn = info; }
	public TopNInfo getTopNInfo() { return topn; }
		
	public Object[] getVariables() {
		Object obj[] = new Object[2];
		obj[0] = "";
		return obj;
	}
	
	/**
	 * The Vector and Hashtable copies are new containers, but the HierField, Field and OrderInfo
	 * objects inside them are shared with this object; sorted and option info come only from
	 * getCloneObject.
	 */
	public Object clone() {
		DefaultSummaryInfo dsi = this.getCloneObject();
		
		dsi.groupCols = (Vector)this.groupCols.clone();
		dsi.ordermap = (Hashtable)this.ordermap.clone();
		dsi.summap = (Hashtable)this.summap.clone();
		dsi.sumCols = (Vector)this.sumCols.clone();
		dsi.formulas = (Vector)this.formulas.clone();
		dsi.topn = (TopNInfo)this.topn.clone();
		
		return dsi;
	}
	
	/**
	 * Leaves sorted, topn and option info as they are; parseXML sets sorted after calling this,
	 * and replaces topn only when a topn element exists.
	 */
	public void reset() {
		// group column related operations
		removeAllGroupCols();
		removeAllGroupOrders();
		removeAllSummarizes();
		// summary column operations
		removeAllSummaryCols();
		removeAllFormulas();
	}
	
	/**
	 * Formulas, orders and summarize flags are not considered, so an object holding only those
	 * still counts as blank.
	 */
	public boolean isBlank() {
		if(groupCols.size()==0&&sumCols.size()==0) return true;
		else return false;		
	}
	
	public abstract String getType();
	
	public void writeXML(PrintWriter writer) {
		writeHeaderXML(writer);
		writeSummaryXML(writer);
		getOptionInfo().writeXML(writer);
		writeFooterXML(writer);
	}
    
    protected void writeHeaderXML(PrintWriter writer) {
		writer.println("<summary type=\""+getType()+"\" sorted=\""+sorted+"\">");
    }
    
	protected void writeFooterXML(PrintWriter writer) {
		writer.println("</summary>");
	}
	
    /**
     * Each group is written as a groupCol element with summarize and order attributes, followed by
     * the OrderInfo's own XML and one CDATA column element per path part. Summary columns follow
     * in index order, then the topn XML.
     */
    protected void writeSummaryXML(PrintWriter writer) {
    	HierField[] fields = this.getGroupColFields();
    	for(int i=0;i<fields.length;i++) {
    		HierField f = fields[i];
    		// getGroupOrder never returns null; an unset group writes the default OrderInfo(ASCENDING).
    		writer.println("<groupCol summarize=\""+this.isSummarize(f)+"\""+
    			" order=\""+this.getGroupOrder(f).getOrder()+"\">");
    		this.getGroupOrder(f).writeXML(writer);
    		for(int k=0;k<f.size();k++) {
    			writer.println("<column><![CDATA["+f.fieldAt(k)+"]]></column>");
			}
    		writer.println("</groupCol>");
    	}
    	for(int i=0;i<sumCols.size();i++) {
    		String col = this.getSummaryCol(i);
			String formula = this.getFormula(i);
			writer.print("<sumCol");
			// A null formula omits the attribute entirely, rather than writing an empty one.
			if(formula!=null) writer.print(" formula=\""+Tool.escape(formula)+"\"");
			writer.println("><![CDATA["+col+"]]></sumCol>");
    	}
		topn.writeXML(writer);
		return;
    }
	
    // methods for group columns
	public boolean addGroupCol(String[] path) { return addGroupCol(new HierField(path)); }
    public boolean addGroupCol(HierField col) {
        groupCols.addElement(col);
        return true;
    }
        
    public void removeAllGroupCols() {
    	groupCols.removeAllElements();
    }
	
	/**
	 * Removes only the first group column that contains any single name in path, then stops. For
	 * example, path {Region, City} removes the first group containing either Region or City.
	 */
	public void removeGroupCol(String[] path) {
        for (int i = 0; i < groupCols.size(); i++) {           
           HierField col = (HierField) groupCols.elementAt(i);
           for(int j=0;j<path.length;j++) {
	           	if (col.findField(path[j]) != null) {
	           		groupCols.removeElementAt(i);
	           		return;
	           	}
			}
        }        
	}
    
    public HierField[] getGroupColFields() {
    	HierField[] ret = new HierField[groupCols.size()];
    	for(int i=0;i<groupCols.size();i++) {
    		ret[i] = (HierField)groupCols.elementAt(i);
    	}
    	return ret;
    }
	
	public String[][] getGroupCols() {
		String[][] ret = new String[groupCols.size()][];
	   	for(int i=0;i<groupCols.size();i++) {
	   		HierField f = (HierField)groupCols.elementAt(i);
			ret[i] = f.toStringArray();
	   	}
		return ret;
	}

    // methods for summary columns
    public void addSummaryCol(String col) {
        addSummaryCol( new Field(col));
    }
	
    public void addSummaryCol(Field col) {    
        sumCols.addElement(col);        
    }
        
    
    
    public void removeAllSummaryCols() {
    	    sumCols.removeAllElements();
    }
    
    
    
    public void setSummaryCol(String col, int occurrence) {
    	    setSummaryCol(new Field(col), occurrence);
    }
	
    /**
     * An index outside 0..size-1 is ignored without error, and the formula at that index is left
     * unchanged.
     */
    public void setSummaryCol(Field col, int occurrence) {
        if (occurrence >= 0 && occurrence < sumCols.size()) {
           sumCols.setElementAt(col, occurrence);
        }
    }
    
    /**
     * The formula at the same index is removed as well, so the summary column list and the formula
     * list stay aligned by index.
     */
    public void removeSummaryCol(String col, int occurrence) {
        int idx = findSummaryCol(col, occurrence);
        if (idx >= 0) sumCols.removeElementAt(idx);
        if (idx >= 0 && idx < formulas.size()) formulas.removeElementAt(idx);
    }
	
	public void removeSummaryCol(String col) { removeSummaryCol(col, 0); }
	
    public void removeSummaryCol(Field col, int occurrence) {
        // Matching uses toString, which is the attribute name only, so the entity name plays no
        // part in finding the column.
        int idx = findSummaryCol(col.toString(), occurrence);
        if (idx >= 0) sumCols.removeElementAt(idx);
        if (idx >= 0 && idx < formulas.size()) formulas.removeElementAt(idx);
    }
	
	public void removeSummaryCol(Field col) { removeSummaryCol(col, 0); }
	
    public String getSummaryCol(int index) {
        if (index >= 0 && index < sumCols.size()) {
           return (sumCols.elementAt(index)).toString();
        }
        return null;
    }
    
    	public Field getSummaryColField(int index) {
    		if (index >= 0 && index < sumCols.size()) {
    			return (Field)sumCols.elementAt(index);
    		}
    		return null;
    	}
    
    public String[] getSummaryCols() {
    	   String[] cols = new String[sumCols.size()];
    	   for (int i=0; i < cols.length; i++) {
    		  cols[i] = (sumCols.elementAt(i)).toString();
    	   }
    	   return cols;
    }
    	
    public Field[] getSummaryColFields() { 
    		Field[] cols = new Field[sumCols.size()];
    		sumCols.copyInto(cols);
    		return cols; 
    }
    
    /**
     * occurrence counts from 0 among columns with an equal name. For example, with columns [A, B,
     * A], findSummaryCol("A", 1) skips index 0, counts index 2 as occurrence 1, and returns 2.
     */
    public int findSummaryCol(String col, int occurrence) {
    	   int cnt = -1;    	
    	   for(int i = 0; i < sumCols.size(); i++) {
    	   	   String sumcol = (sumCols.elementAt(i)).toString();
    		   if (sumcol.equals(col)) {
    			   cnt++;
    			   if (cnt == occurrence) return i;        			
    		   }
    	   }
    	   return -1;
    }
	
    /**
     * Tries the literal name first, then reads a trailing ".n" as an occurrence. For example,
     * "Sales.1" with columns [Sales, Sales] finds no literal match, splits into "Sales" and 1, and
     * returns 1. A suffix that is not a number gives -1.
     */
    public int findSummaryCol(String col) {
      	   int val = findSummaryCol(col, 0);
      	   if (val != -1) return val;
      	   	   
      	   // extract fieldname to be searched
      	   int pos = col.lastIndexOf('.');
      	   if (pos >= 0) {
      		   String num = col.substring(pos + 1);
      		   String sumCol = col.substring(0, pos);      		   
      		   try {
				 int occur = Integer.parseInt(num);        		 
				 return findSummaryCol(sumCol, occur);
      		   } catch (NumberFormatException e) {
      		   	 // do nothing
      		   }
      	   }
      	   return -1;
    }
    
    public int getSummaryColCount() { return sumCols.size(); }

    // methods for group order
	public void setGroupOrder(String[] path, OrderInfo order) {
		setGroupOrder(new HierField(path), order);
	}

    public void setGroupOrder(HierField col, OrderInfo order) {
        ordermap.put(col, order);
    }
	
	public OrderInfo getGroupOrder(String[] path) {
		return getGroupOrder(new HierField(path));
	}
	
    /**
     * The default OrderInfo(ASCENDING) is new on each call and not stored, so changes to it are lost.
     */
    public OrderInfo getGroupOrder(HierField col) {
        OrderInfo order = (OrderInfo) ordermap.get(col);
        return (order != null) ? order: new OrderInfo(OrderInfo.ASCENDING);
    }
    
    public void removeAllGroupOrders() {
        ordermap = new Hashtable();
    }
	
	// methods for summarize
	public void setSummarize(String[] path, boolean value) {
		setSummarize(new HierField(path), value);
	}

    public void setSummarize(HierField col, boolean value) {
        summap.put(col, new Boolean(value));
    }
	
	public boolean isSummarize(String[] path) {
		return isSummarize(new HierField(path));
	}
	
    public boolean isSummarize(HierField col) {
        Boolean val = (Boolean) summap.get(col);
        // A group with no flag set counts as summarized.
        return (val != null) ? val.booleanValue(): true;
    }
    
    public void removeAllSummarizes() {
        summap = new Hashtable();
    }

	// sorted flag
	public void setSorted(boolean sorted) { this.sorted = sorted; }
	public boolean isSorted() { return this.sorted; }
    
	// methods related to formula
	public void setFormula(int idx, String formula) {
		// Grows the list with null entries up to idx. For example, setFormula(3, f) on an empty
		// list gives a size of 4, with slots 0 to 2 set to null.
		if(formulas.size()<idx+1) formulas.setSize(idx+1);
		formulas.setElementAt(formula, idx);
	}
	
	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException when idx is not below
	 * getFormulaCount.
	 */
	public String getFormula(int idx) { return (String)this.formulas.elementAt(idx); }
	
	public int getFormulaCount() { return this.formulas.size(); }
	
	public void removeAllFormulas() { this.formulas.removeAllElements(); }

    String[] flatten(String[][] paths) {
		Vector vec = new Vector();
		for(int i=0;i<paths.length;i++) {
			for(int j=0;j<paths[i].length;j++) {
				vec.addElement(paths[i][j]);
			}
		}
		String[] ret = new String[vec.size()];
		vec.copyInto(ret);
		return ret;
	}
	
	int[] flatten(int[][] paths) {
		int size = 0;
		for(int i=0;i<paths.length;i++) size+=paths[i].length;
		int[] ret = new int[size];
		size = 0;
		for(int i=0;i<paths.length;i++) {
			for(int j=0;j<paths[i].length;j++) {	     
			   ret[size++] = paths[i][j];
			}
		}
		return ret;
	}

    /**
     * Flattening drops the boundaries between paths, so {{a, b}} and {{a}, {b}} both give "[a,b]".
     */
    String toString(String[][] paths) {
        return toString(flatten(paths));    
    }
       
   String toString(String[] paths) {
   	   StringBuffer buf = new StringBuffer("[");
   	   for(int i=0;i<paths.length;i++) {
   	   	   if(i>0) buf.append(",");
   	   	   buf.append(paths[i]);
		}
		buf.append("]");
		return buf.toString();
	}
		
    /**
     * Lists the values in row 0 only; a null table gives "[]".
     */
    String toString(TableImpl table) {
		if(table==null) return "[]";
   	    StringBuffer buf = new StringBuffer("[");
   	    for(int i=0;i<table.getColCount();i++) {
   	   	   if(i>0) buf.append(",");
   	   	   buf.append(table.getObject(0, i));
		}
		buf.append("]");
		return buf.toString();
	}
		
	/**
	 * Compares the flattened names, so two lists that split the same names differently across
	 * groups count as equal.
	 */
	public boolean equalsGroupList(DefaultSummaryInfo other) {
		String thatlist = toString(other.getGroupCols());
		String thislist = toString(this.getGroupCols());
		return thatlist.equals(thislist);
	}
	
	/**
	 * Compares attribute names in order; formulas are ignored.
	 */
	public boolean equalsSummaryList(DefaultSummaryInfo other) {
		String thatlist = toString(other.getSummaryCols());
		String thislist = toString(this.getSummaryCols());
		return thatlist.equals(thislist);
	}
	
	/**
	 * abstract methods.
	 * createFilter - main filter process
	 * getCloneObject - return the object created by clone
	 */
	protected abstract DefaultSummaryInfo getCloneObject();
		
	public abstract TableImpl createFilter(TableImpl data, ReportDoc repdoc);

	/**
	 * Reads back what writeXML wrote, from its summary element; createSummaryInfo gives the kind
	 * named by the element's type.
	 */
	public void parseXML(Element elem) {
		reset();
		sorted = "true".equals(Tool.getAttribute(elem, "sorted"));
		NodeList list = Tool.getChildNodesByTagName(elem, "groupCol");
		for (int i = 0; i < list.getLength(); i++) {
			Element group = (Element) list.item(i);
			NodeList cols = Tool.getChildNodesByTagName(group, "column");
			String[] path = new String[cols.getLength()];
			for (int k = 0; k < path.length; k++) path[k] = Tool.getValue(cols.item(k));
			HierField field = new HierField(path);
			addGroupCol(field);
			// The order attribute must be an integer; Integer.parseInt throws
			// NumberFormatException otherwise.
			setGroupOrder(field, new OrderInfo(Integer.parseInt(Tool.getAttribute(group, "order"))));
			setSummarize(field, "true".equals(Tool.getAttribute(group, "summarize")));
		}
		list = Tool.getChildNodesByTagName(elem, "sumCol");
		for (int i = 0; i < list.getLength(); i++) {
			addSummaryCol(Tool.getValue(list.item(i)));
			// Uses index i so that each formula lines up with the summary column just added.
			setFormula(i, Tool.getAttribute((Element) list.item(i), "formula"));
		}
		list = Tool.getChildNodesByTagName(elem, "topn");
		if (list.getLength() > 0) {
			Element e = (Element) list.item(0);
			topn = new TopNInfo(Integer.parseInt(Tool.getAttribute(e, "n")),
				Integer.parseInt(Tool.getAttribute(e, "sumCol")));
		}
		// A crosstabstyle element is the only option info read here; without one, setOptionInfo is
		// not called.
		list = Tool.getChildNodesByTagName(elem, "crosstabstyle");
		if (list.getLength() > 0) {
			CrosstabStyleInfo style = new CrosstabStyleInfo();
			style.parseXML((Element) list.item(0));
			setOptionInfo(style);
		}
	}

	/**
	 * The table this summary describes, made from data, whose first row names its columns: a
	 * header row of the group and summary column names, then one row per group with the group
	 * columns' values and each summary column's formula result. Groups follow each group
	 * column's OrderInfo, ties keeping data order; when sorted is set the data is taken as
	 * already sorted, so each run of equal group values is a group, in data order. Top N then
	 * keeps the n groups with the largest results in its summary column, in group order.
	 */
	protected TableImpl summarize(TableImpl data) {
		// Each path part of each group becomes a sort column, with a direction of 1 for ascending,
		// -1 for descending and 0 for any other order. A 0 direction makes that column never
		// decide the sort.
		HierField[] groups = getGroupColFields();
		Vector names = new Vector();
		Vector dirs = new Vector();
		for (int i = 0; i < groups.length; i++) {
			int order = getGroupOrder(groups[i]).getOrder();
			for (int k = 0; k < groups[i].size(); k++) {
				names.addElement(groups[i].fieldAt(k).toString());
				dirs.addElement(new Integer(order == OrderInfo.ASCENDING ? 1 : order == OrderInfo.DESCENDING ? -1 : 0));
			}
		}
		// This counts path parts, not groups. For example, one group {Region, City} and a summary
		// column Sales give names [Region, City, Sales] and a groupColCount of 2.
		final int groupColCount = names.size();
		for (int i = 0; i < sumCols.size(); i++) names.addElement(getSummaryCol(i));
		int[] cols = new int[names.size()];
		for (int i = 0; i < cols.length; i++) {
			// Any group or summary name missing from data throws a RuntimeException before any row
			// is read.
			cols[i] = Util.findColumn(data, (String) names.elementAt(i));
			if (cols[i] < 0) throw new RuntimeException("没有找到统计列: " + names.elementAt(i));
		}

		// Each group is {group values, formulas, index of its first appearance}.
		int end = data.getHeaderRowCount();
		while (data.moreRows(end)) end++;
		// Only rows between the header rows and the trailer rows are grouped.
		end -= data.getTrailerRowCount();
		Vector list = new Vector();
		Hashtable index = new Hashtable();
		for (int r = data.getHeaderRowCount(); r < end; r++) {
			Vector key = new Vector();
			// Vector equals and hashCode compare elements, so rows with equal group values share a
			// single Hashtable entry.
			for (int k = 0; k < groupColCount; k++) key.addElement(data.getObject(r, cols[k]));
			Object[] g;
			// When sorted, a row joins a group only if it matches the latest group, so a key that
			// recurs later starts a new group.
			if (sorted) {
				g = (list.size() > 0 && ((Object[]) list.lastElement())[0].equals(key)) ? (Object[]) list.lastElement() : null;
			}
			else {
				g = (Object[]) index.get(key);
			}
			if (g == null) {
				Formula[] f = new Formula[sumCols.size()];
				// Summary columns beyond the formula list get an AggregateFormula built with a
				// null formula.
				for (int s = 0; s < f.length; s++) f[s] = new AggregateFormula(s < getFormulaCount() ? getFormula(s) : null);
				g = new Object[] {key, f, new Integer(list.size())};
				list.addElement(g);
				index.put(key, g);
			}
			for (int s = 0; s < sumCols.size(); s++) ((Formula[]) g[1])[s].addValue(data.getObject(r, cols[groupColCount + s]));
		}

		final Object[] arr = new Object[list.size()];
		list.copyInto(arr);
		if (!sorted) {
			final Vector d = dirs;
			// Groups are compared column by column using the direction of each; when all columns
			// tie, the first-appearance index keeps the data order.
			Tool.qsort(arr, 0, arr.length - 1, true, new Comparer() {
				public int compare(Object a, Object b) {
					Vector ka = (Vector) ((Object[]) a)[0];
					Vector kb = (Vector) ((Object[]) b)[0];
					for (int k = 0; k < groupColCount; k++) {
						int c = ((Integer) d.elementAt(k)).intValue() * Common.compare(ka.elementAt(k), kb.elementAt(k));
						if (c != 0) return c;
					}
					return Common.compare(((Object[]) a)[2], ((Object[]) b)[2]);
				}
			});
		}

		// rank[i] is the index in arr of the i-th largest result in the top N column.
		Object[] rank = new Object[arr.length];
		for (int i = 0; i < rank.length; i++) rank[i] = new Integer(i);
		final int n = topn.getN();
		// For example, results [5, 9, 7] with n = 2 rank as indexes [1, 2, 0], which keeps groups
		// 1 and 2 in their group order. When n is 0 or less, or at least the group count, every
		// group is kept.
		if (n > 0 && n < arr.length) {
			final int col = topn.getSummaryCol();
			Tool.qsort(rank, 0, rank.length - 1, true, new Comparer() {
				public int compare(Object a, Object b) {
					Object ra = ((Formula[]) ((Object[]) arr[((Integer) a).intValue()])[1])[col].getResult();
					Object rb = ((Formula[]) ((Object[]) arr[((Integer) b).intValue()])[1])[col].getResult();
					int c = Common.compare(rb, ra);
					return (c != 0) ? c : Common.compare(a, b);
				}
			});
		}
		boolean[] keep = new boolean[arr.length];
		for (int i = 0; i < rank.length; i++) keep[((Integer) rank[i]).intValue()] = (n <= 0 || i < n);

		Vector rows = new Vector();
		// The first output row is the header of column names.
		rows.addElement(names.toArray());
		for (int i = 0; i < arr.length; i++) {
			if (!keep[i]) continue;
			Object[] g = (Object[]) arr[i];
			Object[] row = new Object[names.size()];
			((Vector) g[0]).copyInto(row);
			// Group values fill the first groupColCount cells, and each formula result fills the
			// cell at its summary column's index after them.
			for (int s = 0; s < sumCols.size(); s++) row[groupColCount + s] = ((Formula[]) g[1])[s].getResult();
			rows.addElement(row);
		}
		Object[][] table = new Object[rows.size()][];
		rows.copyInto(table);
		return new SummaryTable(table);
	}
}
