package com.ralvovan.filter;

import java.awt.Color;
import java.awt.Font;
import java.io.PrintWriter;

/**
 * Highlight (conditional style) for text: font, foreground, background; found by HighlightGroup.findGroup(value).
 */
public class TextHighlight implements Highlight {

    public Color getBackground() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.getBackground: Highlight");
    }

    public Font getFont() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.getFont: Highlight");
    }

    public Color getForeground() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.getForeground: Highlight");
    }

    public Object clone() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.clone: Highlight");
    }

    public String getName() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.getName: Highlight");
    }

    public boolean isConditionEmpty() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.isConditionEmpty: Highlight");
    }

    public void removeAllConditions() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.removeAllConditions: Highlight");
    }

    public void setBackground(Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.setBackground: Highlight");
    }

    public void setFont(Font font) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.setFont: Highlight");
    }

    public void setForeground(Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.setForeground: Highlight");
    }

    public void setName(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.setName: Highlight");
    }

    public void writeXML(PrintWriter printWriter) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextHighlight.writeXML: Highlight");
    }
}
