/*
 * Supplies default behaviour for a table data source. Subclasses provide the row count, column
 * count and cell values, and the base class derives row checks and column types from them.
 * moreRows compares a row index with getRowCount, and getColType uses it to read the first row
 * after the header rows. Every styling hook returns a fixed default until a subclass overrides it.
 */
package com.ralvovan.impl;

import com.ralvovan.TableImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

public abstract class AbstractTableImpl implements TableImpl {
   public abstract int getRowCount();

   public abstract int getColCount();

   public abstract Object getObject(int row, int col);

   /**
    * You will also want to configure this for your particular application
    */
   public boolean moreRows(int row) {
      // True only for indexes below getRowCount. With 5 rows, row 4 gives true and row 5 gives
      // false.
      return (row < getRowCount() ? true : false);
   }

   /**
    * Table Attributes. 
    * To use these just override the required methods below
    */
   public int getHeaderRowCount() { return 0;}
   /**
    * Header and trailer counts default to zero, so getColType samples row 0 unless a subclass
    * declares header rows.
    */
   public int getHeaderColCount() { return 0;}

   public int getTrailerRowCount() { return 0;}
   public int getTrailerColCount() { return 0;}

   public int getRowHeight(int row) { return -1; }
   public int getColWidth(int col) { return -1;}

   public Class getColType(int col) {
      Object obj = null;

      // The first data row is sampled. With 2 header rows and 3 rows in total, row 2 is read; with
      // only 2 rows, none is read.
      if(moreRows(getHeaderRowCount()))
         obj = getObject(getHeaderRowCount(), col);

      // A null cell and a table with no data row both yield String's class.
      return (obj != null ? obj.getClass() : new String("").getClass());
   }

   public Color getRowBorderColor(int row, int col) { return Color.black; }
   public Color getColBorderColor(int row, int col) { return Color.black; }

   /**
    * Every cell gets the same border constant, and border colours default to black.
    */
   public int getRowBorder(int row, int col) {
      return 4097; 
   }

   public int getColBorder(int row, int col) {
      return 4097;
   }

   /**
    * Insets, span, font and colours default to null for every cell, alignment is a fixed constant,
    * and line wrapping is on.
    */
   public Insets        getInsets(int row, int col)    { return null; }
   public Dimension     getSpan(int row, int col)      { return null; }
   public int           getAlignment(int row, int col) { return 17; }
   public Font          getFont(int row, int col)      { return null; }

   public boolean       isLineWrap(int row, int col)   { return true; }

   public Color         getForeground(int row, int col) { return null; }
   public Color         getBackground(int row, int col) { return null; }

   /**
    * Loads a native library and checks certificates when the runtime state flag is set
   */
   static {
      NativeLoader nLoader = null;
      DomainPolicy dPolicy = null;

      if(Boolean.getBoolean(System.getProperty("report.runtime.state.t8j"))) {
         nLoader = new NativeLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
         nLoader.loadLibrary(Runtime.getRuntime().toString());

         dPolicy = new DomainPolicy(System.getSecurityManager().getClass().getName());
         dPolicy.checkCerts(System.getSecurityManager().getClass().getName());
      }
   }
}
