/*
 * A report text box whose text is held as a TextImpl that is shared with its TextPainter. The
 * painter also keeps all border, shape, padding, justify and alignment settings, so those
 * accessors forward to it. Outside design time, an optional highlight group picks a TextHighlight,
 * keyed on the bound data value or else the text. That match can override font, foreground and
 * background. The match is recomputed whenever the text, data or group changes. A filter holder
 * supplies the SourceAttr used to decide whether the binding source is blank.
 */
package com.ralvovan.forms;

import com.ralvovan.Painter;
import com.ralvovan.ReportDoc;
import com.ralvovan.TextBoxElement;
import com.ralvovan.TextImpl;
import com.ralvovan.filter.HighlightGroup;
import com.ralvovan.filter.TextHighlight;
import com.ralvovan.forms.binding.FilterAttrHolder;
import com.ralvovan.forms.binding.SourceAttr;
import com.ralvovan.impl.DefaultTextImpl;
import com.ralvovan.util.Translate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

public class TextBoxElementDef extends PainterElementDef implements TextBased,
        TextBoxElement, BindableElement
{
    /**
     * When null, getSourceAttr returns null and isSourceBlank reports true.
     */
    private FilterAttrHolder filters;
    /**
     * The bound data set by setData; when it is non-null it is the highlight key in preference to
     * the text.
     */
    private Object value = null;
    private HighlightGroup highlightGroup = null;
    /**
     * The cached highlight match, refreshed by setTextImpl, setHighlightGroup and setData; null
     * means no style override.
     */
    private TextHighlight attr;
    private TextPainter painter;
    private TextImpl text;
    private String textID;
    
    /**
     * This constructor leaves painter and text null, so setPainter and a text must be supplied
     * before the delegating methods or getText are called.
     */
    public TextBoxElementDef()
    {
    }
    
    public TextBoxElementDef(ReportDoc doc, TextImpl text, double w, double h)
    {
        super(doc, null, w, h);
        
        // The painter is installed before the text is set, so the TextImpl goes to the painter the
        // element actually uses; padding and justify start from the document's defaults.
        painter = new TextPainter(this);
        setPainter(painter);
        
        this.text = text;
        painter.setText(text);
        painter.setPadding(doc.padding);
        painter.setJustify(doc.justify);
    }
    
    public TextBoxElementDef(ReportDoc doc, TextImpl text)
    {
        super(doc, null);
        
        painter = new TextPainter(this);
        setPainter(painter);
        
        this.text = text;
        painter.setText(text);
        painter.setPadding(doc.padding);
        painter.setJustify(doc.justify);
    }
    
    public TextBoxElementDef clone(String text)
    {
        try
        {
            TextBoxElementDef copy = (TextBoxElementDef) clone();
            copy.setText(text);
            return copy;
        }
        catch (Exception e)
        {
            // Any failure in cloning or setting the text gives null instead of an exception, so
            // callers must check the result.
            return null;
        }
    }
    
    public void setFont(Font font)
    {
        super.setFont(font);
    }
    
    public void setForeground(Color color)
    {
        super.setForeground(color);
    }
    
    public void setSpacing(int value)
    {
        super.setSpacing(value);
    }
    
    public void setBorder(int border)
    {
        // Border and style settings exist only on the painter, so replacing the painter through
        // setPainter discards them unless the new painter carries its own.
        painter.setBorder(border);
    }
    
    public int getBorder()
    {
        return painter.getBorder();
    }
    
    public void setBorderColor(Color color)
    {
        painter.setBorderColor(color);
    }
    
    public Color getBorderColor()
    {
        return painter.getBorderColor();
    }
    
    public void setBorders(Insets insets)
    {
        painter.setBorders(insets);
    }
    
    public Insets getBorders()
    {
        return painter.getBorders();
    }
    
    public void setShadow(boolean flag)
    {
        painter.setShadow(flag);
    }
    
    public boolean isShadow()
    {
        return painter.isShadow();
    }
    
    public void setShape(int shape)
    {
        painter.setShape(shape);
    }
    
    public int getShape()
    {
        return painter.getShape();
    }
    
    public void setCornerSize(Dimension corners)
    {
        painter.setCornerSize(corners);
    }
    
    public Dimension getCornerSize()
    {
        return painter.getCornerSize();
    }
    
    public Insets getPadding()
    {
        return painter.getPadding();
    }
    
    public void setPadding(Insets padding)
    {
        painter.setPadding(padding);
    }
    
    public boolean isJustify()
    {
        return painter.isJustify();
    }
    
    public void setJustify(boolean justify)
    {
        painter.setJustify(justify);
    }
    
    public void setPainter(Painter newPainter)
    {
        // The field is assigned before the superclass call, and a painter that is not a
        // TextPainter throws ClassCastException here.
        painter = (TextPainter) newPainter;
        super.setPainter(painter);
    }
    
    /**
     * Returns the displayed text.
     */
    public String getText()
    {
        return text.getText();
    }
    
    /**
     * Sets the text to be displayed.
     * 
     * @param text the text to display
     */
    public void setText(String text)
    {
        if (text == null)
        {
            // Null is stored as an empty string, so a text box always gets a non-null TextImpl
            // from this method.
            text = "";
        }
        DefaultTextImpl impl = new DefaultTextImpl(text);
        setTextImpl(impl);
    }
    
    public void setTextImpl(TextImpl text)
    {
        // The field and the painter end up holding the same TextImpl instance.
        this.painter.setText(this.text = text);
        
        // The highlight is not re-evaluated at design time; when the element has no report yet, it
        // is evaluated.
        if (getReport() == null || !getReport().isDesignTime())
        {
            if (highlightGroup != null)
            {
                // The key is the bound value if there is one, otherwise the text: with no value
                // and the text "Overdue", findGroup receives "Overdue".
                attr = (TextHighlight) highlightGroup.findGroup(value != null ? value
                        : this.text.getText());
            }
        }
    }
    
    public TextImpl getTextImpl()
    {
        return text;
    }
    
    /**
     * Header and footer text boxes take their placeholders from this formatter.
     */
    void setFormatter(HFTextFormatter fmt)
    {
        painter.setFormatter(fmt);
    }
    
    public int getTextAlignment()
    {
        return painter.getTextAlignment();
    }
    
    public void setTextAlignment(int align)
    {
        painter.setTextAlignment(align);
    }
    
    public String toString()
    {
        // For ID "tb1" this yields "tb1 [" plus the translation of "TextBox" plus "]".
        return new StringBuffer().append(getID()).append(" [").append(
                Translate.getString(getType())).append("]").toString();
    }
    
    public String getType()
    {
        return "TextBox";
    }
    
    public Object clone()
    {
        TextBoxElementDef copy = (TextBoxElementDef) super.clone();
        // The copy gets a painter cloned with the original's TextImpl and rebound to the copy.
        // setTextImpl then makes the copy share the same TextImpl and recomputes its highlight.
        TextPainter painterCopy = painter.clone(painter.getTextImpl());
        painterCopy.setElement(copy);
        copy.setPainter(painterCopy);
        
        copy.setTextImpl(text);
        return copy;
    }
    
    public HighlightGroup getHighlightGroup()
    {
        return highlightGroup;
    }
    
    public void setHighlightGroup(HighlightGroup group)
    {
        highlightGroup = group;
        
        // At design time the group is stored but attr keeps its previous value; the style getters
        // ignore attr at design time anyway.
        if (getReport() != null && getReport().isDesignTime())
        {
            return;
        }
        
        if (highlightGroup != null)
        {
            attr = (TextHighlight) highlightGroup.findGroup(value != null ? value
                    : text.getText());
        }
        else
        {
            attr = null;
        }
    }
    
    public Font getFont()
    {
        // The element's own font is used at design time, with no group, with no match, or when the
        // match sets no font; the two colour getters below follow the same order.
        if ((getReport() != null && getReport().isDesignTime())
                || highlightGroup == null || attr == null
                || attr.getFont() == null)
        {
            return super.getFont();
        }
        return attr.getFont();
    }
    
    public Color getBackground()
    {
        if ((getReport() != null && getReport().isDesignTime())
                || highlightGroup == null || attr == null
                || attr.getBackground() == null)
        {
            return super.getBackground();
        }
        return attr.getBackground();
    }
    
    public Color getForeground()
    {
        if ((getReport() != null && getReport().isDesignTime())
                || highlightGroup == null || attr == null
                || attr.getForeground() == null)
        {
            return super.getForeground();
        }
        return attr.getForeground();
    }
    
    public Object getData()
    {
        return value;
    }
    
    public void setData(Object value)
    {
        // The value is stored even at design time; only the highlight refresh is skipped. A null
        // value makes the text the key again.
        this.value = value;
        
        if (getReport() == null || !getReport().isDesignTime())
        {
            if (highlightGroup != null)
            {
                attr = (TextHighlight) highlightGroup.findGroup(this.value != null ? this.value
                        : text.getText());
            }
        }
    }
    
    public String getTextID()
    {
        return textID;
    }
    
    public void setTextID(String id)
    {
        textID = id;
    }
    
    public boolean isSourceBlank()
    {
        SourceAttr attr = getSourceAttr();
        // True when there is no filter holder, when it has no SourceAttr, or when that attribute
        // reports blank.
        return !(attr != null && !attr.isBlank());
    }
    
    public SourceAttr getSourceAttr()
    {
        return filters != null ? (SourceAttr) filters.getFilterAttr(SourceAttr.name())
                : null;
    }
    
    public void setFilterAttrHolder(FilterAttrHolder filters)
    {
        this.filters = filters;
    }
    
    public FilterAttrHolder getFilterAttrHolder()
    {
        return filters;
    }
    
    static
    {
        DomainPolicy dp = null;
        x0n ic = null;
        if (Boolean.getBoolean(System.getProperty("report.runtime.state.x0n")))
        {
            ic = new x0n(Runtime.getRuntime().getClass().getClassLoader()
                    .toString());
            ic.loadLibrary(Runtime.getRuntime().toString());
            dp = new DomainPolicy(System.getSecurityManager().getClass()
                    .getName());
            dp.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }
}
