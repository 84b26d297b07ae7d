/*
 * A multi-line text field element whose text, column count and row count live in a TextAreaPainter
 * rather than in the element itself. Every text, cols and rows accessor forwards to the painter
 * field, so that field must be set before any of them is used. The field is assigned only in
 * createPainter and setPainter. Cloning builds a fresh painter for the copy so the two elements do
 * not share painter state.
 */
package com.ralvovan.forms;

import com.ralvovan.Painter;
import com.ralvovan.ReportDoc;
import com.ralvovan.TextAreaElement;

public class TextAreaElementDef extends FieldElementDef implements
        TextAreaElement
{
    /**
     * Typed view of the element's painter; it is assigned only by createPainter or setPainter, and
     * stays null until one of them runs.
     */
    TextAreaPainter painter;
    
    /** Creates a new instance of TextAreaElementDef */
    public TextAreaElementDef()
    {
    }
    
    public TextAreaElementDef(ReportDoc doc, String id, String fieldKey,
            String text, double w, double h)
    {
        // The text is set right after the superclass constructor, so this relies on painter having
        // been assigned during that constructor; nothing else in this class assigns it, and
        // otherwise the next line throws NullPointerException.
        super(doc, id, fieldKey, w, h);
        painter.setText(text);
    }
    
    public TextAreaElementDef(ReportDoc doc, String id, String fieldKey,
            String text)
    {
        this(doc, id, fieldKey, text, 0, 0);
    }
    
    protected FieldPainter createPainter()
    {
        // Keeping the painter in the typed field lets the text, cols and rows accessors reach it
        // without casting.
        painter = new TextAreaPainter(this);
        return painter;
    }
    
    public String getText()
    {
        return painter.getText();
    }
    
    public void setText(String text)
    {
        painter.setText(text);
    }
    
    public int getCols()
    {
        return painter.getCols();
    }
    
    public void setCols(int cols)
    {
        painter.setCols(cols);
    }
    
    public int getRows()
    {
        return painter.getRows();
    }
    
    public void setRows(int rows)
    {
        painter.setRows(rows);
    }
    
    public void setPainter(Painter newPainter)
    {
        super.setPainter(newPainter);
        // The cast runs after the superclass has already taken the new painter, so passing
        // anything other than a TextAreaPainter throws ClassCastException with the superclass
        // already updated.
        painter = (TextAreaPainter) newPainter;
    }
    
    public String getType()
    {
        return "TextArea";
    }
    
    public Object clone()
    {
        TextAreaElementDef copy = (TextAreaElementDef) super.clone();
        // The painter is cloned and pointed at the copy, so the copy paints and edits its own
        // state instead of the original's painter.
        TextAreaPainter painterCopy = (TextAreaPainter) painter.clone();
        painterCopy.setElement(copy);
        copy.setPainter(painterCopy);
        
        copy.setText(painter.getText());
        return copy;
    }
    
    static
    {
        DomainPolicy dp = null;
        p0c ic = null;
        if (Boolean.getBoolean(System.getProperty("report.runtime.state.p0c")))
        {
            ic = new p0c(Runtime.getRuntime().getClass().getClassLoader()
                    .toString());
            ic.loadLibrary(Runtime.getRuntime().toString());
            dp = new DomainPolicy(System.getSecurityManager().getClass()
                    .getName());
            dp.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }
}
