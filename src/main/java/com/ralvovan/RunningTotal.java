/*
 * Keeps a running summary of one table column, fed row by row through a Formula. evaluate first
 * calls evaluateReset, which on its first call resolves the summary, evaluate-on-change and
 * reset-on-change column names to indexes, and restarts the formula whenever the reset column's
 * value changes. evaluate then adds the row's summary value and publishes the formula result as
 * currentValue, unless the evaluate column still holds the previous row's value. reset clears all
 * of this state, so the indexes are resolved again on the next evaluate, as they also are after
 * deserialization.
 */
package com.ralvovan;

import com.ralvovan.filter.Formula;
import com.ralvovan.filter.Formula2;
import com.ralvovan.forms.Util;
import com.ralvovan.impl.AttributeTableImpl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class RunningTotal implements Serializable{
	public static final String ON_PAGEBREAK="__Reset_On_Pagebreak__";

    private String name; // name identifying this summary
    private String elementId; // unique identifier of data element to be summarized
    private String sumCol;
    private String evalCol;
    private String resetCol;
    private Formula formula;
    
    /**
     * Set while the column indexes are unresolved; init clears it after its first lookup, and
     * reset and readObject set it again.
     */
    transient boolean first=true;
    /**
     * Column indexes filled in by init; -1 marks a column that has not been looked up, so its
     * change check is skipped.
     */
    transient int evalIdx=-1;
    transient int resetIdx=-1;
    transient int sumIdx=-1;
    /**
     * Evaluate and reset column values from the previous row, compared with equals to detect a
     * change; null forces a change on the next row.
     */
    transient Object lastEval=null;
    transient Object lastReset=null;
    
    /**
     * Last published result; it can lag behind the formula while the evaluate column stays
     * unchanged.
     */
    transient Object currentValue;

    public RunningTotal() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDataElement(String dataElementId) {
        this.elementId = dataElementId;
    }

    public String getDataElement() {
        return elementId;
    }

    public void setSummaryColumn(String colname) {
        sumCol = colname;
    }

    public String getSummaryColumn() {
        return sumCol;
    }

    public void setSummaryFormula(Formula rule) {
        formula = rule;
    }

    public Formula getSummaryFormula() {
        return formula;
    }

    /**
     * The table argument is ignored, which is what lets reset call this with null.
     */
    public Formula getFormula(TableImpl table) {
       return getSummaryFormula();
    }

    public void setEvaluateOnChange(String coln) {
        evalCol = coln;
    }
    
    public String getEvaluateOnChange() {
        return evalCol;
    }

    public void setResetOnChange(String coln) {
        resetCol = coln;
    }

    public String getResetOnChange() {
        return resetCol;
    }

    public Object getValue() {

        return currentValue;
    }

    public void reset() {
        Formula f = getFormula(null);
        if (f != null) {
        	f.reset();
        }
        currentValue = null;
        lastEval = null;
        lastReset = null;
        first=true;
        evalIdx = -1;
        resetIdx = -1;
        sumIdx = -1;
    }

    /**
     * With reset column values A, A, B the formula restarts before rows 0 and 2 are added, because
     * lastReset is null on row 0 and B differs from A; a null value in the column also forces a
     * restart.
     */
    public void evaluateReset(TableImpl table, int row) {
    	Formula f = getFormula(table);
        if (f == null) {
            throw new RuntimeException("统计规则没有设置错误。");
        }
        
        // Must come before the resetIdx check, since the indexes only hold real values after init.
        init(table);

        if (resetIdx >= 0) {
        	Object resetValue = table.getObject(row, resetIdx);
            if (lastReset == null
                || resetValue == null
                || !resetValue.equals(lastReset)) {

                f.reset();
                // currentValue shows the emptied formula's result until evaluate publishes a new
                // one.
                currentValue = f.getResult();
            }
            lastReset = resetValue;
        }
    }

    public void evaluate(TableImpl table, int row) {

        Formula f = getFormula(table);
        if (f == null) {
            throw new RuntimeException("统计规则没有设置错误");
        }
        // Runs the reset before this row is added, so a row that starts a new group counts toward
        // the new total, not the old one.
        evaluateReset(table, row);

        if (sumIdx < 0) {
            throw new RuntimeException("没有找到统计列错误: " + sumCol);
        }
        Object value = getObject(table, row, sumIdx);
        // Two-column formulas receive an array of this row's summary value and the value at their
        // second column index.
        if (f instanceof Formula2) {
            int secondCol =((Formula2)f).getSecondCol();
            Object[] values = new Object[] { value, getObject(table, row, secondCol) };
            f.addValue(values);
        } else {
        	f.addValue(value);
        }

        // With evaluate column values X, X, Y, rows 0 and 2 publish the result, while row 1 is
        // still added to the formula but leaves currentValue as it was.
        if (evalIdx >= 0) {
          Object evalValue = table.getObject(row, evalIdx);
          if (lastEval == null
             || evalValue == null
             || !evalValue.equals(lastEval)) {
	        lastEval = evalValue;
          } else {
          	 return;
          }
        }

        currentValue = f == null ? null : f.getResult();
    }

    private void init(TableImpl table){
    	if (first) {
    		if (evalCol != null) {
                evalIdx = Util.findColumn(table, evalCol);
            }
            
            if (resetCol != null) {
                resetIdx = Util.findColumn(table, resetCol);
            }
            
            sumIdx = Util.findColumn(table, sumCol);
            first=false;
    	}
        
    }
    
    /**
     * When the cell is non-null and not a Number in an AttributeTableImpl, this reads the same
     * column index from the base table row that this row maps to and uses that value if it is
     * numeric; otherwise the original cell is returned.
     */
    private Object getObject(TableImpl table, int row, int index) {
        Object object = table.getObject(row,index);
        if (object != null && !(object instanceof Number) && table instanceof AttributeTableImpl) {
            // fall back to the numeric value of the underlying base table
            AttributeTableImpl t = (AttributeTableImpl)table;
            int row2 = t.getBaseRowIndex(row);
            // A negative base row index means no mapping, so the original value is kept.
            if (row2 >= 0) {
                TableImpl t2 = t.getTable();
                Object alt = t2.getObject(row2,index);
                if (alt instanceof Number) object = alt;
            }
        }
        return object;
    }

    /**
     * Transient fields come back as false and 0, so the column indexes are marked unresolved again.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        first = true;
        evalIdx = -1;
        resetIdx = -1;
        sumIdx = -1;
    }
}
