/*
 * AWT container that can fill its whole area with the background colour before its children paint;
 * update calls paint directly, so background filling depends only on the flag.
 */
package com.ralvovan;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

class SContainer extends Container {
    boolean paintBackground;

    public SContainer() {
        this(false);
    }

    public SContainer(boolean paintBackground) {
        this.paintBackground = paintBackground;
    }

    public void paint(Graphics g) {
        if (paintBackground) {
            Dimension d = getSize();
            g.setColor(getBackground());
            g.fillRect(0,0,d.width,d.height);
            // Restores the foreground colour so drawing done by super.paint starts from it.
            g.setColor(getForeground());
        }
        super.paint(g);
    }

    public void update(Graphics g) {
        paint(g);
    }
}
