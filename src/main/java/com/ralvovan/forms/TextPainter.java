package com.ralvovan.forms;

import com.ralvovan.Painter;
import com.ralvovan.TextImpl;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Painter of a text box: text (TextImpl), border/shape/corner/padding/shadow, alignment/justify, processText(w, h, yoffset) -> lines.
 */
public class TextPainter implements Painter {

    public TextPainter(TextBoxElementDef textBoxElementDef) {
        throw new UnsupportedOperationException("NOT WRITTEN: Painter of a text box");
    }

    public TextPainter clone(TextImpl textImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.clone: Painter of a text box");
    }

    public int getBorder() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getBorder: Painter of a text box");
    }

    public Color getBorderColor() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getBorderColor: Painter of a text box");
    }

    public Insets getBorders() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getBorders: Painter of a text box");
    }

    public Dimension getCornerSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getCornerSize: Painter of a text box");
    }

    public Font getFont() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getFont: Painter of a text box");
    }

    public Color getForeground() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getForeground: Painter of a text box");
    }

    public Insets getPadding() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getPadding: Painter of a text box");
    }

    public int getShape() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getShape: Painter of a text box");
    }

    public int getSpacing() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getSpacing: Painter of a text box");
    }

    public String getText() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getText: Painter of a text box");
    }

    public int getTextAlignment() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getTextAlignment: Painter of a text box");
    }

    public TextImpl getTextImpl() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getTextImpl: Painter of a text box");
    }

    public boolean isJustify() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.isJustify: Painter of a text box");
    }

    public boolean isShadow() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.isShadow: Painter of a text box");
    }

    public String[] processText(int n, int n2, int n3) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.processText: Painter of a text box");
    }

    public void setBorder(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setBorder: Painter of a text box");
    }

    public void setBorderColor(Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setBorderColor: Painter of a text box");
    }

    public void setBorders(Insets insets) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setBorders: Painter of a text box");
    }

    public void setCornerSize(Dimension dimension) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setCornerSize: Painter of a text box");
    }

    public void setElement(TextBoxElementDef textBoxElementDef) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setElement: Painter of a text box");
    }

    public void setJustify(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setJustify: Painter of a text box");
    }

    public void setPadding(Insets insets) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setPadding: Painter of a text box");
    }

    public void setShadow(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setShadow: Painter of a text box");
    }

    public void setShape(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setShape: Painter of a text box");
    }

    public void setText(TextImpl textImpl) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setText: Painter of a text box");
    }

    public void setTextAlignment(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.setTextAlignment: Painter of a text box");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.getPreferredSize: Painter of a text box");
    }

    public boolean isScalable() {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.isScalable: Painter of a text box");
    }

    public void paint(Graphics graphics, int n, int n2, int n3, int n4) {
        throw new UnsupportedOperationException("NOT WRITTEN: TextPainter.paint: Painter of a text box");
    }
}
