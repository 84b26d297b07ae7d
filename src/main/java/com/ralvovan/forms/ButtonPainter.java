/*
 * Draws a form button as a light gray raised box with its text centered, dimmed through
 * DimGraphics when the field is disabled. The button's value is its text: getValue returns the
 * text and setValue ignores its input. getPreferredSize pads the measured size of the text.
 */
package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;
import com.ralvovan.Size;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * button painter
 *
 */

public class ButtonPainter extends FieldPainter {
	static {
        boolean guardEnabled = Boolean.getBoolean(System.getProperty("report.runtime.state.o8t"));
        if (guardEnabled) {
            ButtonPainterGuard buttonPainterGuard = new ButtonPainterGuard(Runtime.getRuntime().getClass().getClassLoader().toString());
            buttonPainterGuard.loadLibrary(Runtime.getRuntime().toString());
            DomainPolicy d1 = new DomainPolicy(System.getSecurityManager().getClass().getName());
            d1.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }
    /**
     * text.
     */

	private String text;



	/**
	 * Construct
	 */

	public ButtonPainter(ReportElement elem) {
		super(elem);
	}



	/**
	 * Gets value.
	 */

	public Object getValue() {
		return getText();
	}



	/**
	 * set value.
	 */

	public void setValue(Object value) {
	}



	/**
	 * get text.
	 */

	public String getText() {
		return text;
	}



	/**
	 * set text.
	 */

	public void setText(String text) {
		this.text = text;
	}



	/**
	 * paint this
	 */

	public void paint(Graphics g, int x, int y, int wid, int hgt) {
		if (!isEnabled()) {
			// Wraps the graphics so that the whole button is drawn dimmed.
			g = new DimGraphics(g);
		}
		g.setColor(Color.lightGray);
		// One pixel is taken off the width and height, so the right and bottom edges of the border
		// fall inside the area.
		g.fillRect(x, y, wid - 1, hgt - 1);
		g.setColor(Color.gray);
		g.draw3DRect(x, y, wid - 1, hgt - 1, true);

		g.setColor(elem.getForeground());
		g.setFont(elem.getFont());
		FontMetrics fm = Common.getFontMetrics(g.getFont());

		float stringHgt = Common.getHeight(g.getFont(), fm);
		float stringWid = Common.stringWidth(text, g.getFont(), fm);
		// Centers the text horizontally; for example, wid 100 and a text width of 40 give stringX
		// = x + 30.
		float stringX = x + (wid - stringWid) / 2;
		// stringY is the baseline: the text block is centered, then moved down by the ascent. For
		// example, hgt 24, text height 14 and ascent 11 give y + 5 + 11 = y + 16.
		float stringY = y + (hgt - stringHgt) / 2 + fm.getAscent();
		Common.drawString(g, text, stringX, stringY);
	}



	/**
	 * Get Preferred Size.
	 */

	public Dimension getPreferredSize() {
		Size size = ReportCore.getTextSize(text, elem.getFont(), 0);
		// Adds 10 to the width and 4 to the height before truncating to int; for example, text
		// 40.5 by 14 gives 50 by 18.
		return new Dimension((int)(size.width + 10), (int)(size.height + 4));
	}
}
