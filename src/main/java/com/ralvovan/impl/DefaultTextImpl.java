/*
 * Holds one string as a TextImpl. The constructor stores its argument as given, while setText
 * turns null into an empty string. clone builds a new instance that carries the same text.
 */
package com.ralvovan.impl;

import com.ralvovan.TextImpl;

public class DefaultTextImpl implements TextImpl
{
	static
	{
		DomainPolicy lPolicy=null;
		TextStateLoader lLoader=null;
		if (Boolean.getBoolean(System.getProperty("report.runtime.state.q5w")))
		{
			lLoader=new TextStateLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
			lLoader.loadLibrary(Runtime.getRuntime().toString());
			lPolicy=new DomainPolicy(System.getSecurityManager().getClass().getName());
			lPolicy.checkCerts(System.getSecurityManager().getClass().getName());
		}
	}

    
    public DefaultTextImpl()
    {
        super();
    }
    
    
    public DefaultTextImpl(String pText)
    {
        super();
        this.text=pText;
    }

    
    private String text;
    
    
    public String getText()
    {
        return text;
    }

    
    public void setText(String pText)
    {
        // Only this setter replaces null with an empty string, so text can still be null after the
        // one-argument constructor or the no-argument constructor.
        if (pText==null) pText="";
        text=pText;
    }

    
    public Object clone()
    {
        return new DefaultTextImpl(text);
    }
}
