package com.ralvovan;

import java.awt.Color;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A band (header/content/footer) of a section element; the parent of elements placed in sections;
 * getBinding(id) finds a data binding.
 * <p>
 * A band is a strip as wide as the section and as high as its height, in points. Its elements flow
 * inside it from its top left corner, as in a line of the body; lines that do not fit in the band
 * are left out. In the content band, an element with a binding shows, for each row of the section's table,
 * the value of the column the binding names: the column's header text (row 0), or a BindingInfo
 * whose ID is that text. The band's borders are line styles (ReportDoc.THIN_LINE...) drawn over its
 * edges; a separator is a vertical line at a distance in points from the band's left edge.
 */
public class SectionBand implements Serializable {

    private float height;
    private Vector elements = new Vector();
    private Hashtable bindings = new Hashtable();
    private Insets borders = new Insets(0, 0, 0, 0);
    private Color borderColor = Color.black;
    private Color background;
    // int[] {position, style} and the colour of each separator
    private Vector separators = new Vector();
    private Vector sepColors = new Vector();

    /**
     * @param height the band's height in points.
     */
    public SectionBand(float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Adds an element; an element of the library's kinds gets this band as its parent.
     */
    public void addElement(ReportElement e) {
        if (e instanceof com.ralvovan.forms.BaseElement) {
            ((com.ralvovan.forms.BaseElement) e).setParent(this);
        }
        elements.addElement(e);
    }

    public ReportElement getElement(int i) {
        return (ReportElement) elements.elementAt(i);
    }

    public int getElementCount() {
        return elements.size();
    }

    /**
     * The binding of the element of that ID, or null when it shows its own content.
     */
    public Object getBinding(String id) {
        return bindings.get(id);
    }

    /**
     * @param id the ID of an element of this band.
     * @param binding the column's header text or a BindingInfo; null removes the binding.
     */
    public void setBinding(String id, Object binding) {
        if (binding == null) {
            bindings.remove(id);
        } else {
            bindings.put(id, binding);
        }
    }

    /**
     * The line styles of the four edges.
     */
    public Insets getBorders() {
        return borders;
    }

    public void setBorders(Insets borders) {
        this.borders = borders;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color color) {
        borderColor = color;
    }

    /**
     * The fill of the band, or null for none.
     */
    public Color getBackground() {
        return background;
    }

    public void setBackground(Color color) {
        background = color;
    }

    /**
     * Adds a vertical line across the band; separators are kept in the order they are added,
     * which is meant to be from left to right.
     *
     * @param position the distance in points from the band's left edge.
     */
    public void addSeparator(int position, int style, Color color) {
        separators.addElement(new int[] {position, style});
        sepColors.addElement(color);
    }

    public int getSeparatorCount() {
        return separators.size();
    }

    public int getSeparatorPosition(int i) {
        return ((int[]) separators.elementAt(i))[0];
    }

    public int getSeparatorStyle(int i) {
        return ((int[]) separators.elementAt(i))[1];
    }

    public Color getSeparatorColor(int i) {
        return (Color) sepColors.elementAt(i);
    }
}
