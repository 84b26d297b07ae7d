package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import java.awt.Color;
import java.awt.Graphics;

/**
 * Form radio button painter: getGroup(), isSelected(), getText().
 * <p>
 * A check box with a round mark, one of the buttons of its group.
 */
public class RadioButtonPainter extends CheckBoxPainter {

    private String group;

    /**
     * @param group the name the group's buttons are posted under.
     */
    public RadioButtonPainter(ReportElement elem, String group, String text, boolean selected) {
        super(elem, text, selected);
        this.group = group;
    }

    public String getGroup() {
        return group;
    }

    void paintMark(Graphics g, int x, int y) {
        g.setColor(Color.white);
        g.fillOval(x, y, MARK - 1, MARK - 1);
        g.setColor(Color.gray);
        g.drawOval(x, y, MARK - 1, MARK - 1);
        if (isSelected()) {
            g.setColor(Color.black);
            g.fillOval(x + 3, y + 3, MARK - 7, MARK - 7);
        }
    }
}
