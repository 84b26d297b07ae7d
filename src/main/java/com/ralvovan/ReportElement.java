package com.ralvovan;

import java.awt.Color;
import java.awt.Font;

/**
 * Base interface of every report element: ID, font/colours, alignment, indent, spacing, visibility, script/onClick hooks, properties, type name.
 */
public interface ReportElement {

    public int getAlignment();

    public Color getBackground();

    public Font getFont();

    public Color getForeground();

    public String getID();

    public int getIndent();

    public String getOnClick();

    public String getScript();

    public int getSpacing();

    public String getTarget();

    public String getType();

    public void setBackground(Color bg);

    public void setOnClick(String cmd);

    public void setProperty(String name, String value);

    public void setScript(String script);

    public void setVisible(boolean vis);
}
