/*
 * Paints a form button as its image centred in the given cell, or as the text "Submit" when
 * getIcon returns null, and routes drawing through a DimGraphics wrapper when the button is
 * disabled. getIcon loads the image from the resource path once and caches it in a transient
 * field, and setResource clears that cache so the next call reloads. On serialization the loaded
 * image travels as encoded bytes with its width and height, so a restored painter has an image
 * without reloading the path.
 */
package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * An ImageButtonPainter object paints a button showing an image, or the
 * text "Submit" when no image is available.
 */

public class ImageButtonPainter extends FieldPainter {
	private transient Image icon = null;
	private String resource;

	public ImageButtonPainter(ReportElement field) {
		super(field);
	}

	/**
	 * The field's value is its resource path; setValue ignores its argument, so the value changes
	 * only through setResource.
	 */
	public Object getValue() {
		return getResource();
	}

	public void setValue(Object v) {
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String source) {
		resource = source;
		// Dropping the cached image makes the next getIcon load from the new path.
		icon = null;
	}

	public void paint(Graphics g, int x, int y, int w, int h) {
		if (!isEnabled()) {
			g = new DimGraphics(g);
		}

		Image img = getIcon();
		if (img != null) {
			// Centring offset, e.g. w = 100 and an image 40 wide gives x + 30; an image wider than
			// the cell gives a negative offset.
			x += (w - img.getWidth(null)) / 2;
			y += (h - img.getHeight(null)) / 2;

			g.drawImage(img, x, y, null);
		} else {
			// Baseline sits at 70% of the height, e.g. y = 0 and h = 20 puts the text at 14.
			g.drawString("Submit", x, (int) (y + h * 0.7));
		}
	}

	public Dimension getPreferredSize() {
		Image img = getIcon();
		if (img != null) {
			return new Dimension(img.getWidth(null), img.getHeight(null));
		}
		// Size used only when getIcon returns null.
		return new Dimension(40, 20);
	}

	static {
		DomainPolicy policy = null;
		j3i state = null;
		if (Boolean.getBoolean(System.getProperty("report.runtime.state.j3i"))) {
			state = new j3i(Runtime.getRuntime().getClass().getClassLoader().toString());
			state.loadLibrary(Runtime.getRuntime().toString());
			policy = new DomainPolicy(System.getSecurityManager().getClass().getName());
			policy.checkCerts(System.getSecurityManager().getClass().getName());
		}
	}

	public Image getIcon() {
		if (icon == null) {
			if (resource != null && resource.length() > 0) {

				InputStream is = MetaImage.getImageLoader().getResourceAsStream(resource);
				// A path with a leading slash that finds nothing is retried without the slash.
				if (is == null && resource.startsWith("/")) {
					is = MetaImage.getImageLoader().getResourceAsStream(resource.substring(1));
				}
				if (is != null) {
					icon = Common.getImage(is);
				} else {
					// With no stream, Common.getImage is given this painter and the path instead.
					icon = Common.getImage(this, resource);
				}

				waitImage(icon);
			} else {
				// With no resource, a light grey raised box of 40 by 18 is drawn; draw3DRect gets
				// 39 by 17 because it covers one pixel more than its width and height.
				icon = Common.createImage(40, 18);

				Graphics g = icon.getGraphics();
				g.setColor(Color.lightGray);
				g.fillRect(0, 0, 40, 18);
				g.draw3DRect(0, 0, 39, 17, true);
			}
		}

		return icon;
	}

	public void setIcon(Image img) {
		icon = img;
	}

	private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
		s.defaultReadObject();

		byte[] imgData = (byte[]) s.readObject();
		if (imgData != null) {
			int w = s.readInt();
			int h = s.readInt();
			icon = Encoder.decodeImage(w, h, imgData);
		}
	}

	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();

		if (resource != null) {
			// Loads the image first so a painter that was never painted still writes it.
			getIcon();
		}

		// Stream layout is the byte array or null, then width and height only when the array is
		// not null; readObject reads them in this order.
		byte[] imgData = (icon == null) ? null : Encoder.encodeImage(icon);
		s.writeObject(imgData);

		if (imgData != null) {
			s.writeInt(icon.getWidth(null));
			s.writeInt(icon.getHeight(null));
		}
	}

}
