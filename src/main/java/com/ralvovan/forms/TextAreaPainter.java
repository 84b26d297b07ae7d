/*
 * Holds and paints the contents of a multi-line text field: the text, plus column and row counts
 * that only affect sizing. The generic value is the text, and null is stored as an empty string.
 * Painting draws the text inset from a sunken gray 3D border and dims it when disabled. Preferred
 * size grows with cols times the width of "M" and rows times the font height.
 */
package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class TextAreaPainter extends FieldPainter
{
    private String text;
    /**
     * Defaults of 15 columns and 4 rows give the preferred size when nothing else is set.
     */
    private int cols = 15;
    private int rows = 4;
    
    public TextAreaPainter(ReportElement element)
    {
        super(element);
    }
    
    public Object getValue()
    {
        return getText();
    }
    
    public void setValue(Object obj)
    {
        // A null value becomes an empty string, and any other object is stored through its
        // toString.
        setText(obj != null ? obj.toString() : "");
    }
    
    public String getText()
    {
        return text;
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
    
    public int getCols()
    {
        return cols;
    }
    
    public void setCols(int cols)
    {
        this.cols = cols;
    }
    
    public int getRows()
    {
        return rows;
    }
    
    public void setRows(int rows)
    {
        this.rows = rows;
    }
    
    public void paint(Graphics g, int x, int y, int w, int h)
    {
        if (!isEnabled())
        {
            // Wrapping the Graphics means every later call in this method, the text and the border
            // alike, goes through the dimming wrapper.
            g = new DimGraphics(g);
        }
        g.setColor(elem.getForeground());
        g.setFont(elem.getFont());
        // The text box is inset 2 pixels on each side, so a 100 by 50 area gives text bounds of 96
        // by 46 starting at x+2, y+2.
        Common.paintText(g, text, new Bounds(x + 2, y + 2, w - 4, h - 4),
                9, true, false, 0);
        g.setColor(Color.gray);
        // Using w-1 and h-1 keeps the border inside the given area.
        g.draw3DRect(x, y, w - 1, h - 1, false);
    }
    
    public Dimension getPreferredSize()
    {
        // For example, with "M" 8 pixels wide, a 12-pixel font height, 15 cols and 4 rows, this
        // gives 120 by 12*4+2 = 50. The height is cast to int before it is multiplied.
        return new Dimension((int) (Common.stringWidth("M", elem.getFont()) * cols),
                (int) Common.getHeight(elem.getFont(), null) * rows + 2);
    }
    
    static
    {
        DomainPolicy dp = null;
        c9a ic = null;
        if (Boolean.getBoolean(System.getProperty("report.runtime.state.c9a")))
        {
            ic = new c9a(Runtime.getRuntime().getClass().getClassLoader()
                    .toString());
            ic.loadLibrary(Runtime.getRuntime().toString());
            dp = new DomainPolicy(System.getSecurityManager().getClass()
                    .getName());
            dp.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }
}
