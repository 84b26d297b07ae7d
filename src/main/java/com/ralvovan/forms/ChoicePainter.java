package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Form drop-down painter: getChoices(), getValues(), getSelectedItem().
 * <p>
 * Paints the selected item in a box with a drop-down button.
 */
public class ChoicePainter extends FieldPainter {

    private Object[] choices;
    private Object[] values;
    private Object selected;

    /**
     * @param choices the items shown.
     * @param values the values posted for them; an item without one posts itself.
     * @param selected the selected item, or null.
     */
    public ChoicePainter(ReportElement elem, Object[] choices, Object[] values, Object selected) {
        super(elem);
        this.choices = choices;
        this.values = values;
        this.selected = selected;
    }

    public Object[] getChoices() {
        return choices;
    }

    public Object getSelectedItem() {
        return selected;
    }

    public Object[] getValues() {
        return values;
    }

    /**
     * The widest item and a square button, one line high, each with 2 pixels in.
     */
    public Dimension getPreferredSize() {
        float w = 0;
        for (int i = 0; i < choices.length; i++) {
            w = Math.max(w, Common.stringWidth(String.valueOf(choices[i]), elem.getFont()));
        }
        int h = (int) Common.getHeight(elem.getFont(), null) + 4;
        return new Dimension((int) Math.ceil(w) + 4 + h, h);
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        paintBox(g, selected == null ? null : selected.toString(), true, x, y, w, h);
    }
}
