/*
 * Accessors shared by text elements: the text, a text ID, justification and a hyperlink.
 */
package com.ralvovan.forms;

import com.ralvovan.Hyperlink2;

public interface TextBased
{
    public boolean isJustify();
    
    public void setJustify(boolean justify);
    
    public String getText();
    
    public void setText(String text);
    
    public String getTextID();
    
    public void setTextID(String id);
    
    public Hyperlink2 getHyperlink();
    
    public void setHyperlink(Hyperlink2 link);
}
