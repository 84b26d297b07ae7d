package com.ralvovan.filter;

import com.ralvovan.Common;
import com.ralvovan.ReportFont;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Font;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Highlight for text: a name, a font and colours (null when not overridden), and conditions on
 * the value, all of which must hold. A condition compares the value with an operand through
 * Common.compare, by one of the operators "=", "<>", "<", "<=", ">" and ">=". A number and text
 * are compared as numbers when the text reads as one; otherwise the text is only unequal to it.
 */
public class TextHighlight implements Highlight {
    private static final String[] OPERATORS = {"=", "<>", "<", "<=", ">", ">="};

    private String name;
    private Font font;
    private Color foreground;
    private Color background;
    /**
     * Each condition is {operator, operand}.
     */
    private Vector conditions = new Vector();

    public TextHighlight() {
    }

    public void addCondition(String operator, Object operand) {
        for (int i = 0; i < OPERATORS.length; i++) {
            if (OPERATORS[i].equals(operator)) {
                conditions.addElement(new Object[] {operator, operand});
                return;
            }
        }
        throw new IllegalArgumentException("Unknown operator: " + operator);
    }

    public boolean isMatch(Object value) {
        for (int i = 0; i < conditions.size(); i++) {
            Object[] cond = (Object[]) conditions.elementAt(i);
            String op = (String) cond[0];
            int c;
            if (value instanceof Number && cond[1] instanceof String || value instanceof String && cond[1] instanceof Number) {
                try {
                    c = Double.compare(number(value), number(cond[1]));
                } catch (NumberFormatException ex) {
                    if (!op.equals("<>")) return false;
                    continue;
                }
            } else {
                c = Common.compare(value, cond[1]);
            }
            boolean holds = op.equals("=") ? c == 0 : op.equals("<>") ? c != 0 : op.equals("<") ? c < 0
                : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0;
            if (!holds) return false;
        }
        return true;
    }

    private static double number(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(((String) o).trim());
    }

    public Color getBackground() {
        return background;
    }

    public Font getFont() {
        return font;
    }

    public Color getForeground() {
        return foreground;
    }

    /**
     * A copy with its own list of conditions.
     */
    public Object clone() {
        TextHighlight copy = new TextHighlight();
        copy.name = name;
        copy.font = font;
        copy.foreground = foreground;
        copy.background = background;
        copy.conditions = (Vector) conditions.clone();
        return copy;
    }

    public String getName() {
        return name;
    }

    public boolean isConditionEmpty() {
        return conditions.isEmpty();
    }

    public void removeAllConditions() {
        conditions.removeAllElements();
    }

    public void setBackground(Color color) {
        background = color;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setForeground(Color color) {
        foreground = color;
    }

    public void setName(String s) {
        name = s;
    }

    /**
     * Colours are written as getRGB() and the font as ReportFont.toString, as CrosstabStyleInfo
     * writes them; only what is set is written.
     */
    public void writeXML(PrintWriter printWriter) {
        printWriter.println("<Highlight Type=\"" + TEXT + "\" Name=\"" + Tool.escape(name) + "\""
            + (font != null ? " Font=\"" + ReportFont.toString(font) + "\"" : "")
            + (foreground != null ? " Foreground=\"" + foreground.getRGB() + "\"" : "")
            + (background != null ? " Background=\"" + background.getRGB() + "\"" : "") + ">");
        for (int i = 0; i < conditions.size(); i++) {
            Object[] cond = (Object[]) conditions.elementAt(i);
            printWriter.println("<Condition Operator=\"" + Tool.escape((String) cond[0]) + "\" Value=\""
                + Tool.escape(String.valueOf(cond[1])) + "\"/>");
        }
        printWriter.println("</Highlight>");
    }
}
