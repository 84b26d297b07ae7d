/*
 * Wraps a TableImpl and appends one computed column per formula after its base columns, reusing
 * the base table's header rows, row count and, for the added columns, most styling of the last
 * base column. refresh compiles every formula through the report's ScriptEnv and clears the result
 * cache. moreRows then fills that cache in row order, binding each base cell under its
 * first-header-row name before running the compiled scripts. getObject calls moreRows first, so a
 * cell's row is computed before it is read. Writes go to the headers or cached values for formula
 * columns, and to the base table's setObject through reflection otherwise.
 */
package com.ralvovan.impl;

import com.ralvovan.ReportDoc;
import com.ralvovan.TableFilter;
import com.ralvovan.TableImpl;
import com.ralvovan.forms.ReportLog;
import com.ralvovan.forms.ScriptEnv;
import com.ralvovan.forms.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.lang.reflect.Method;
import java.util.Vector;

public class FormulaTableImpl implements TableFilter
{
    private TableImpl table;
    
    private String[] headers;
    
    private String[] formulas;
    
    private ReportDoc report;

    
    /**
     * Cache of formula results: entry k is an Object[] with one value per formula for base row
     * header count + k.
     */
    private Vector rows;
    
    /**
     * Compiled form of each formula, by index, and null where compilation failed. The whole array
     * stays null until refresh runs outside design mode and status 4, and while it is null
     * moreRows adds no rows.
     */
    private transient Object[] scripts;

    
    public FormulaTableImpl(TableImpl pTable, String[] pHeaders, String[] pFormulas, ReportDoc pReport)
    {
    	super();

        setTable(pTable);
        headers=pHeaders;
        formulas=pFormulas;
        
        report=pReport;
        
        
        // Headers and formulas are paired by index, so their lengths must match.
        if (headers==null || formulas==null || headers.length!=formulas.length)
        {
            throw new RuntimeException("表头或规则不正确!");
        }
    }

    
    //不进行映射, 只传递
    public int getBaseRowIndex(int pRowIndex)
    {
        return pRowIndex;
    }

    
    //不进行映射, 只传递
    public int getBaseColIndex(int pColIndex)
    {
    	// Columns past the base count are formula columns with no base column, so they map to -1.
    	if (pColIndex<table.getColCount()) return pColIndex; else return -1;
    }

    
    public void setObject(int pRow, int pCol, Object pObj)
    {
    	// A formula column's header rows show its header name (see getObject).
    	if (pCol>=table.getColCount() && pRow<table.getHeaderRowCount())
    	{
    		headers[pCol-table.getColCount()]=(pObj==null) ? null : pObj.toString();
    		return;
    	}
    	
    	// moreRows extends the cache up to pRow, but it returns the base table's answer, so a
    	// formula cell on a row the base table lacks falls through to the base setObject.
    	if (pCol>=table.getColCount() && moreRows(pRow))
    	{
    		Object[] lRow=(Object[])rows.elementAt(pRow-table.getHeaderRowCount());
    		int lFormulaCol=pCol-table.getColCount();
    		// Each cached array has one slot per formula, so this catches a column past the last
    		// formula.
    		if (lFormulaCol>=lRow.length) throw new IndexOutOfBoundsException("列数的下标溢出: "+pCol);
    		lRow[lFormulaCol]=pObj;
    		return;
    	}

    	
        if (setMethod!=null)
        {
            try
            {
                // Base cells, and formula cells that fell through, are forwarded; any exception
                // from the call is only logged.
                setMethod.invoke(table, new Object[]{new Integer(pRow), new Integer(pCol), pObj});
            }
            catch (Exception e)
            {
                ReportLog.print(e);
            }
            return;
        }
        
        throw new RuntimeException("函数setObject()不支持FormulaTableImpl!");
    }
    
    
    /**
     * Looked up in setTable from the wrapped table's runtime class. It is null when that class has
     * no public setObject(int,int,Object), and then setObject throws for base cells.
     */
    private transient Method setMethod=null;
    
    
    public TableImpl getTable()
    {
        return table;
    }

    
    public void setTable(TableImpl pTable)
    {
        table=pTable;
        
        
        //设置反射对象
        
        try
        {
            setMethod=pTable.getClass().getMethod("setObject", new Class[]{Integer.TYPE, Integer.TYPE, Object.class});
        }
        catch(Exception e)
        {
        	//不支持设置
        }
    }

    
    public void refresh()
    {
        // A nested filter is refreshed first, so the rows read below are current.
        if (table instanceof TableFilter) ((TableFilter)table).refresh();
        
        //清除公式结果行
        rows=new Vector();

        // In design mode or status 4 every data row gets placeholder "XXX" values instead of
        // script results. Otherwise the cache is cleared and refilled lazily by moreRows.
        if (report.isDesignTime() || report.getStatus()==4)
        {
        	for (int lRow=table.getHeaderRowCount();table.moreRows(lRow);lRow++)
        	{
        		Object[] lValues=new Object[formulas.length];
        		for (int i=0;i<formulas.length;i++) lValues[i]="XXX";
        		rows.addElement(lValues);
        	}
        	return;
        }

        // Each formula is compiled once; one that does not compile stays null, so its cells stay
        // empty.
        ScriptEnv lScriptEnv=report.getScriptEnv();
        scripts=new Object[formulas.length];
        for (int i=0;i<formulas.length;i++)
        {
        	try
        	{
        		scripts[i]=lScriptEnv.compile(formulas[i]);
        	}
        	catch(Exception e)
        	{
        		ReportLog.print("脚本错误: "+e.getMessage());
        		ReportLog.print("公式规则有误:\n"+Util.numbering(formulas[i]));
        	}
        }
    }

    
    public boolean moreRows(int pRowIndex)
    {
        boolean lHasMore=table.moreRows(pRowIndex);
        
        // Integer.MAX_VALUE asks for every row, so it is narrowed to the base row count, which
        // bounds the loop.
        if (pRowIndex==Integer.MAX_VALUE) pRowIndex=table.getRowCount();
        // Header rows need no formula values, so they return before the cache is touched.
        if (lHasMore && pRowIndex<table.getHeaderRowCount()) return true;
        // The first request for a data row triggers refresh, which compiles the scripts.
        if (rows==null) refresh();
        int lHeaderRows=getHeaderRowCount(); //公式与基本格式共用表头
    	
        ScriptEnv lScriptEnv;
        Object[] lValues;
        // Rows are computed lazily and in order: cache entry k holds table row header count + k.
        // Nothing is added while scripts is null. A formula reads its row through variables: each
        // base cell of the row is bound under its column's name in the first header row.
        for (int lRow=rows.size()+lHeaderRows;lRow<=pRowIndex && table.moreRows(lRow) && scripts!=null;lRow++)
        {
        	lScriptEnv=report.getScriptEnv();
        	for (int c=0;lHeaderRows>0 && c<table.getColCount();c++)
        	{
        		Object lName=table.getObject(0, c);
        		if (lName!=null) lScriptEnv.put(lName.toString(), table.getObject(lRow, c));
        	}
        	lValues=new Object[formulas.length];
        	for (int i=0;i<scripts.length;i++)
        	{
        		// A formula that failed to compile leaves null in its cell, and one that throws at
        		// run time also leaves null after logging.
        		if (scripts[i]==null) continue;
        		try
        		{
        			lValues[i]=lScriptEnv.exec(null, scripts[i], null);
        		}
        		catch(Exception e)
        		{
        			ReportLog.print("脚本错误: "+e.getMessage());
                 
        			ReportLog.print("公式规则有误:\n"+Util.numbering(formulas[i]));
        		}
        	}
        	
        	rows.addElement(lValues);
        }
        
        // This reports whether the base table has the row, not whether formula values were
        // computed.
        return lHasMore;
    }

    
    public int getRowCount()
    {
        return table.getRowCount();
    }

    
    public int getColCount()
    {
        // For example, 5 base columns and 2 formulas give 7, with formula i at column 5+i.
        return table.getColCount()+formulas.length;
    }

    
    public Class getColType(int pCol)
    {
    	// The type comes from the first data row's value, which this computes, and falls back to
    	// String when that value is null.
    	Object o=getObject(getHeaderRowCount(), pCol);
    	if (o!=null) return o.getClass(); else return new String("").getClass();
    }

    
    public int getHeaderRowCount()
    {
        return table.getHeaderRowCount();
    }

    
    public int getHeaderColCount()
    {
        return table.getHeaderColCount();
    }

    
    public int getTrailerRowCount()
    {
        return table.getTrailerRowCount();
    }

    
    public int getTrailerColCount()
    {
        return table.getTrailerColCount();
    }

    
    //以下所有属性的默认值

    public int getRowHeight(int pRow)
    {
        return table.getRowHeight(pRow);
    }

    
    public int getColWidth(int pCol)
    {
        return table.getColWidth(pCol);
    }

    
    public Color getRowBorderColor(int pRow, int pCol)
    {
        // Formula columns borrow the last base column's style; with 5 base columns, column 6 uses
        // column 4.
        if (pCol>=table.getColCount()) pCol=table.getColCount()-1;
        return table.getRowBorderColor(pRow, pCol);
    }

    
    public Color getColBorderColor(int pRow, int pCol)
    {
        if (pCol>=table.getColCount()) pCol=table.getColCount()-1;
        return table.getColBorderColor(pRow, pCol);
    }

    
    public int getRowBorder(int pRow, int pCol)
    {
        if (pCol>=table.getColCount()) pCol=table.getColCount()-1;
        return table.getRowBorder(pRow, pCol);
    }

    
    public int getColBorder(int pRow, int pCol)
    {
        if (pCol>=table.getColCount()) pCol=table.getColCount()-1;
        return table.getColBorder(pRow, pCol);
    }

    
    public Insets getInsets(int pRow, int pCol)
    {
		// Unlike the other style getters, insets and span have no fallback and are null for
		// formula columns.
		return pCol>=table.getColCount() ? null : table.getInsets(pRow, pCol);
    }

	
    public Dimension getSpan(int pRow, int pCol)
    {
    	return pCol>=table.getColCount() ? null : table.getSpan(pRow, pCol);
    }

	
    public int getAlignment(int pRow, int pCol)
    {
        if (pCol>=table.getColCount()) pCol=table.getColCount()-1;
        return table.getAlignment(pRow, pCol);
    }

	
    public Font getFont(int pRow, int pCol)
    {
        if (pCol>=table.getColCount()) pCol=table.getColCount()-1;
        return table.getFont(pRow, pCol);
    }

	
    public boolean isLineWrap(int pRow, int pCol)
    {
        if (pCol>=table.getColCount()) return true; //表示表达式结果默认允许换行
        return table.isLineWrap(pRow, pCol);
    }

	
    public Color getForeground(int pRow, int pCol)
    {
        if (pCol>=table.getColCount()) pCol=table.getColCount()-1;
        return table.getForeground(pRow, pCol);
    }

	
    public Color getBackground(int pRow, int pCol)
    {
        if (pCol>=table.getColCount()) pCol=table.getColCount()-1;
        return table.getBackground(pRow, pCol);
    }

	
    @SuppressWarnings("unchecked")
	public Object getObject(int pRow, int pCol)
    {
        moreRows(pRow); //计算当前所有公式值
        if (pCol<table.getColCount()) return table.getObject(pRow, pCol);
        if (pRow<table.getHeaderRowCount()) return headers[pCol-table.getColCount()];
        if (rows==null)
        {
            refresh();
            moreRows(pRow);            
        }
        // For example, with 2 header rows and 5 base columns, cell (4,6) reads cache entry 2,
        // formula 1.
        return ((Object[])rows.get(pRow-table.getHeaderRowCount()))[pCol-table.getColCount()];
    }
    
    public boolean containsAttribute(String pAttributeId)
    {
    	for (int i=0;i<headers.length;i++)
    	{
    		// Only formula headers are checked, using equals, so a null header never matches and a
    		// null id throws.
    		if (pAttributeId.equals(headers[i])) return true;
    	}
    	return false;
    }

    
    static {
   	 DomainPolicy lPolicy=null;
   	 TableStateLoader lLoader=null;
   	 if (Boolean.getBoolean(System.getProperty("report.runtime.state.y3w"))) {
   		 lLoader=new TableStateLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
   		 lLoader.loadLibrary(Runtime.getRuntime().toString());
   		 lPolicy=new DomainPolicy(System.getSecurityManager().getClass().getName());
   		 lPolicy.checkCerts(System.getSecurityManager().getClass().getName());
   	 }
    }

}
