package com.ralvovan.forms;

import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Enumeration;

/**
 * Concrete base of all element definitions (*ElementDef): report back-reference, parent band, frame, layout flags (block, newline, breakable, flow control, keep-with-next, continuation), properties, user object; print(page, doc).
 */
public class BaseElement implements ReportElement {

    public BaseElement() {
        throw new UnsupportedOperationException("NOT WRITTEN: Concrete base of all element definitions");
    }

    public BaseElement(ReportDoc reportDoc, boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: Concrete base of all element definitions");
    }

    public boolean checkVisible() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.checkVisible: Concrete base of all element definitions");
    }

    public int getAlignment() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getAlignment: Concrete base of all element definitions");
    }

    public Color getBackground() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getBackground: Concrete base of all element definitions");
    }

    public Font getFont() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getFont: Concrete base of all element definitions");
    }

    public Color getForeground() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getForeground: Concrete base of all element definitions");
    }

    public Rectangle getFrame() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getFrame: Concrete base of all element definitions");
    }

    public String getFullName() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getFullName: Concrete base of all element definitions");
    }

    public int getHindent() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getHindent: Concrete base of all element definitions");
    }

    public String getID() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getID: Concrete base of all element definitions");
    }

    public int getIndent() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getIndent: Concrete base of all element definitions");
    }

    public Object getParent() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getParent: Concrete base of all element definitions");
    }

    public Size getPreferredSize() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getPreferredSize: Concrete base of all element definitions");
    }

    public String getProperty(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getProperty: Concrete base of all element definitions");
    }

    public Enumeration getPropertyNames() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getPropertyNames: Concrete base of all element definitions");
    }

    public ReportDoc getReport() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getReport: Concrete base of all element definitions");
    }

    public int getSpacing() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getSpacing: Concrete base of all element definitions");
    }

    public Object getUserObject() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getUserObject: Concrete base of all element definitions");
    }

    public boolean isBlock() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.isBlock: Concrete base of all element definitions");
    }

    public boolean isBreakable() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.isBreakable: Concrete base of all element definitions");
    }

    public boolean isContinuation() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.isContinuation: Concrete base of all element definitions");
    }

    public boolean isFlowControl() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.isFlowControl: Concrete base of all element definitions");
    }

    public boolean isKeepWithNext() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.isKeepWithNext: Concrete base of all element definitions");
    }

    public boolean isLastOnLine() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.isLastOnLine: Concrete base of all element definitions");
    }

    public boolean isNewline() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.isNewline: Concrete base of all element definitions");
    }

    public boolean isVisible() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.isVisible: Concrete base of all element definitions");
    }

    public boolean print(ReportPage reportPage, ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.print: Concrete base of all element definitions");
    }

    public void reset() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.reset: Concrete base of all element definitions");
    }

    public void setAlignment(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setAlignment: Concrete base of all element definitions");
    }

    public void setBackground(Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setBackground: Concrete base of all element definitions");
    }

    public void setBlock(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setBlock: Concrete base of all element definitions");
    }

    public void setContinuation(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setContinuation: Concrete base of all element definitions");
    }

    public void setFont(Font font) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setFont: Concrete base of all element definitions");
    }

    public void setForeground(Color color) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setForeground: Concrete base of all element definitions");
    }

    public void setFullName(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setFullName: Concrete base of all element definitions");
    }

    public void setHindent(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setHindent: Concrete base of all element definitions");
    }

    public void setID(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setID: Concrete base of all element definitions");
    }

    public void setIndent(double d) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setIndent: Concrete base of all element definitions");
    }

    public void setKeepWithNext(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setKeepWithNext: Concrete base of all element definitions");
    }

    public void setReport(ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setReport: Concrete base of all element definitions");
    }

    public void setSpacing(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setSpacing: Concrete base of all element definitions");
    }

    public void setVisible(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setVisible: Concrete base of all element definitions");
    }

    public String getOnClick() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getOnClick: Concrete base of all element definitions");
    }

    public String getScript() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getScript: Concrete base of all element definitions");
    }

    public String getTarget() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getTarget: Concrete base of all element definitions");
    }

    public String getType() {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.getType: Concrete base of all element definitions");
    }

    public void setOnClick(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setOnClick: Concrete base of all element definitions");
    }

    public void setProperty(String s, String s2) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setProperty: Concrete base of all element definitions");
    }

    public void setScript(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: BaseElement.setScript: Concrete base of all element definitions");
    }
}
