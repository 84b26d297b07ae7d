package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import java.awt.Color;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Light-weight element (TextContext) that carries font/colour/alignment for paintables without a real element; static write(out, elem) / read(in) serialise it.
 */
public class DefaultContext implements TextContext {

    public DefaultContext() {
        throw new UnsupportedOperationException("NOT WRITTEN: Light-weight element");
    }

    public void read(ObjectInputStream objectInputStream) {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.read: Light-weight element");
    }

    public static void write(ObjectOutputStream objectOutputStream, ReportElement reportElement) {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.write: Light-weight element");
    }

    public int getAlignment() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getAlignment: Light-weight element");
    }

    public Color getBackground() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getBackground: Light-weight element");
    }

    public Font getFont() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getFont: Light-weight element");
    }

    public Color getForeground() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getForeground: Light-weight element");
    }

    public String getID() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getID: Light-weight element");
    }

    public int getIndent() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getIndent: Light-weight element");
    }

    public String getOnClick() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getOnClick: Light-weight element");
    }

    public String getScript() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getScript: Light-weight element");
    }

    public int getSpacing() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getSpacing: Light-weight element");
    }

    public String getTarget() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getTarget: Light-weight element");
    }

    public String getType() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getType: Light-weight element");
    }

    public void setBackground(Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.setBackground: Light-weight element");
    }

    public void setOnClick(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.setOnClick: Light-weight element");
    }

    public void setProperty(String s, String s2) {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.setProperty: Light-weight element");
    }

    public void setScript(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.setScript: Light-weight element");
    }

    public void setVisible(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.setVisible: Light-weight element");
    }

    public int getLevel() {
        throw new UnsupportedOperationException("NOT WRITTEN: DefaultContext.getLevel: Light-weight element");
    }
}
