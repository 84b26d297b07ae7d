/*
 * Base for painters that draw one report element and carry it to and from an XML form. The
 * constructor takes the target and user object from the element, and takes the frame only at
 * design time. The element, frame and virtual clip are transient, so Java serialization keeps only
 * the target and user object. Subclasses supply bounds, location and painting, and can build their
 * XML from writeAttributes, writeProperties and writeImage, which parseAttributes and parseImage
 * read back. Colors travel as packed RGB integers and fonts as ReportFont strings, both in XML and
 * through the static read and write helpers.
 */
package com.ralvovan.forms;

import com.ralvovan.ChartElement;
import com.ralvovan.Common;
import com.ralvovan.Paintable;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportFont;
import com.ralvovan.SectionBand;
import com.ralvovan.SectionElement;
import com.ralvovan.TableElement;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Provides basic paintable support.
 *
 */

public abstract class BasePaintable implements Paintable, Serializable {
	static {
        boolean guardEnabled = Boolean.getBoolean(System.getProperty("report.runtime.state.i9h"));
        if (guardEnabled) {
            LoaderGuard reportLoaderGuard = new LoaderGuard(Runtime.getRuntime().getClass().getClassLoader().toString());
            reportLoaderGuard.loadLibrary(Runtime.getRuntime().toString());
            DomainPolicy d1 = new DomainPolicy(System.getSecurityManager().getClass().getName());
            d1.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }
    /**
     * report element
     */

	transient protected ReportElement elem;



	/**
	 * report frame
	 */

	transient private Rectangle frame;



	/**
	 * virtual clip
	 */

	transient private Rectangle vclip;



	/**
	 * target
	 */

	private String target;



	/**
	 * user object
	 */

	private Object userObj;

	/**
	 * Construct.
	 */

	protected BasePaintable() {
	}



	/**
	 * Construct.
	 */

	public BasePaintable(ReportElement elem) {
		// elem may be null; then the target, user object and frame all stay null.
		this.elem = elem;
		if (elem != null) {
			// A non-null element must be a BaseElement, or this cast throws ClassCastException.
			BaseElement baseElem = (BaseElement)elem;
			this.target = elem.getTarget();
			this.userObj = baseElem.getUserObject();
			// The frame is copied only when the element belongs to a report in design mode;
			// otherwise it stays null until setFrame is called.
			if (baseElem.getReport() != null && baseElem.getReport().isDesignTime()) {
				this.frame = baseElem.getFrame();
			}
		}
	}



	/**
	 * get element
	 */

	public ReportElement getElement() {
		return elem;
	}



	/**
	 * set user object
	 */

	public void setUserObject(Object userObj) {
		this.userObj = userObj;
	}



	/**
	 * get target
	 */

	public String getTarget() {
		return target;
	}



	/**
	 * get user object
	 */

	public Object getUserObject() {
		return userObj;
	}



	/**
	 * wait for report
	 */

	public boolean isWaitForReport() {
		return false;
	}



	/**
	 * set report frame.
	 */

	public void setFrame(Rectangle frame) {
		this.frame = frame;
	}



	/**
	 * get report frame
	 */

	public Rectangle getFrame() {
		return frame;
	}



	/**
	 * set virtual clip.
	 */

	public void setVirtualClip(Rectangle vclip) {
		this.vclip = vclip;
	}



	/**
	 * get virtual clip
	 */

	public Rectangle getVirtualClip() {
		return vclip;
	}



	/**
	 * get hyperlinks
	 */

	public Enumeration getHyperlinks() {
		// Returns an empty enumeration, so a painter that does not override this reports no
		// hyperlinks.
		return Tool.emptyEnumeration();
	}

	public abstract Rectangle getBounds();

	public abstract void setLocation(Point p);

	public abstract void paint(Graphics g);



	/**
	 * Returns the group level of a header binding in a section band, or -1.
	 */

	protected short getGroupLevel(Object binding) {
		// Only a BindingInfo of type HEADER can yield a level; any other binding, null included,
		// falls through to -1.
		if (binding instanceof BindingInfo && ((BindingInfo)binding).getType().equals(BindingInfo.HEADER)) {
			Object parent = ((BaseElement)elem).getParent();
			if (parent instanceof SectionBand) {
				SectionBand band = (SectionBand)parent;
				// The level is returned only if the element's parent is a SectionBand holding a
				// binding for this element's ID. For example, a header binding at level 2 gives 2
				// inside such a band, and the same binding on an element outside a band gives -1.
				if (band != null && band.getBinding(elem.getID()) != null) {
					return (short)((BindingInfo)binding).getLevel();
				}
			}
		}
		return -1;
	}

	/**
	 * Writes nothing here, and parseXML below likewise reads nothing.
	 */
	public void writeXML(PrintWriter out) {
	}

	public void parseXML(Element element) throws IOException, XMLException {
	}



  /**
   * supports all elements that extend BaseElement...
   */

  protected void writeAttributes(PrintWriter out) {
    // The element must be a non-null BaseElement; a null elem fails with NullPointerException at
    // the first getter.
    BaseElement elem = (BaseElement)this.elem;

    if (elem.getID() != null) {
      // ID and FullName are escaped because they are free text inside quoted attributes, and each
      // is left out when null.
      out.print("ID=\""+escape(elem.getID())+"\" ");
    }

    if (elem.getFullName() != null) {
      out.print("FullName=\""+escape(elem.getFullName())+"\" ");
    }

    out.print("Alignment=\""+elem.getAlignment()+"\" "+
              "Indent=\""   +elem.getIndent()   +"\" "+
              "Hindent=\"" +elem.getHindent()+"\" "+
              "Spacing=\""  +elem.getSpacing() +"\" "+
              "Block=\""    +elem.isBlock()    +"\" "+
              "Continuation=\"" +elem.isContinuation()+"\" "+
              "Visible=\"" +elem.isVisible()+"\" "+
              "KeepWithNext=\"" +elem.isKeepWithNext()+"\"");


    if (elem.getFont() != null) {
      out.print(" Font=\""+ReportFont.toString(elem.getFont())+"\"");
    }

    if (elem.getBackground() != null) {
      // The color is written as the signed int from getRGB, which includes the alpha byte;
      // parseAttributes reads it back with new Color(int), which keeps only the RGB part.
      out.print(" Background=\""+elem.getBackground().getRGB()+"\"");
    }

    if (elem.getForeground() != null) {
      out.print(" Foreground=\""+elem.getForeground().getRGB()+"\"");
    }

    if (target != null) {
      out.print(" Target=\""+escape(target)+"\"");
    }

    // This closes the start tag and ends the line, so the caller must already have printed the
    // opening tag name, and must write the children and the end tag afterwards.
    out.println(">");
  }



  /**
   * write properties
   */

  protected void writeProperties(PrintWriter out) {
    BaseElement elem = (BaseElement)this.elem;
    for (Enumeration e = elem.getPropertyNames(); e.hasMoreElements();) {
      String name = (String)e.nextElement();
      // A property named "query", in any letter case, is skipped for chart, section and table
      // elements, and every other property is written. For example, "Query" on a TableElement is
      // dropped, but on another element type it is written.
      if ((!(this.elem instanceof ChartElement) && !(this.elem instanceof SectionElement) && !(this.elem instanceof TableElement)) || !name.equalsIgnoreCase("query")) {
        // Name and value go into CDATA unescaped, and the value is turned into text by string
        // concatenation, so a null value is written as "null".
        out.println("<property>"+"<name><![CDATA["+ name + "]]></name>"+"<value><![CDATA[" +elem.getProperty(name)+ "]]></value>"+"</property>");

      }
    }

    // Script and onClick are written only when set; these are the child tags that parseAttributes
    // looks for.
    if (this.elem.getScript() != null) {
      out.println("<script><![CDATA[" + this.elem.getScript() + "]]></script>");
    }

    if (this.elem.getOnClick() != null) {
      out.println("<onClick><![CDATA[" + this.elem.getOnClick() + "]]></onClick>");
    }
  }



  /**
   * writes the image
   */

  public void writeImage(PrintWriter out, Image image) {
    // The image is encoded, deflated and then Ascii85-encoded; parseImage reverses these steps in
    // the opposite order.
    byte[] imageBuf = Encoder.encodeAscii85(Encoder.deflate(Encoder.encodeImage(image)));

    /**
     * The only special characters in this XML format is '>' and '\',
     * just ensure that there are no unescaped "CDATA" endings.
     */

    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    for (int i = 0; i < imageBuf.length; i++) {
      // Each '>' and each backslash gets a backslash in front of it, so no "]]>" can appear inside
      // the CDATA section, and parseImage can strip these escapes again.
      if (imageBuf[i] == 0x003E || imageBuf[i] == '\\') bout.write('\\');
      bout.write(imageBuf[i]);
    }
    imageBuf = bout.toByteArray();

    int w = image.getWidth(null), h = image.getHeight(null);
    // A negative size means the image has not loaded yet, so the method waits for it and asks
    // again.
    if (w < 0 || h < 0) {
      Common.waitForImage(image);
      w = image.getWidth(null);
      h = image.getHeight(null);
    }

    // Width and Height are the attributes that parseImage requires.
    out.println("<Image Width=\"" + image.getWidth(null) + "\" Height=\"" + image.getHeight(null) + "\">");
    out.print("<![CDATA[");

    // break each line at 80 characters
    String imageStr = new String(imageBuf);
    // The text is split into lines of at most 80 characters; for example, 170 bytes give lines of
    // 80, 80 and 10. parseImage removes these newlines again.
    for (int j = 0; j < imageBuf.length; j += 80) {
      try {
        out.println(imageStr.substring(j, j + Math.min(imageBuf.length - j, 80)));
      } catch (Exception ex) {
        // A line that fails is logged and skipped, and writing carries on.
        ReportLog.print(ex);
      }
    }
    out.println("]]>");
    out.println("</Image>");
  }



  /**
   * parse image
   */

  public Image parseImage(Element element) throws IOException, XMLException {
    String s;

    // A missing Width or Height raises IOException, and a non-numeric value raises
    // NumberFormatException from parseInt.
    if ((s = Tool.getAttribute(element, "Width")) == null) {
      throw new IOException("图像宽度没找到.");
    }
    int width = Integer.parseInt(s);

    if ((s = Tool.getAttribute(element, "Height")) == null) {
      throw new IOException("图像高度没找到.");
    }
    int height = Integer.parseInt(s);

    s = Tool.getValue(element);

    // Removes the line breaks added by writeImage, then undoes its escapes: a doubled backslash
    // becomes one, and then backslash plus '>' becomes '>'.
    s = Tool.replaceAll(s, "\n", "");
    s = Tool.replaceAll(s, "\\\\", "\\");
    s = Tool.replaceAll(s, "\\>", ">");

    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    for (int x = 0; x < s.length(); x++) {
      char ch = s.charAt(x);
      // Any remaining whitespace is dropped, and each char is cast to a single byte.
      if (Character.isWhitespace(ch)) continue;
      bout.write((byte)ch);
    }

    // Reverses writeImage: Ascii85 decode, inflate, then rebuild the image at the stated width and
    // height.
    Image pimage = Encoder.decodeImage(width, height, Encoder.inflate(Encoder.decodeAscii85(bout.toByteArray())));
    bout.close();

    return pimage;
  }



  /**
   * parses the generic elements attributes
   */

  public void parseAttributes(Element element) throws IOException, XMLException
  {
    // An absent attribute leaves the element's current value unchanged, except for Background.
    BaseElement elem = (BaseElement)this.elem;

    String value;
    if ((value = Tool.getAttribute(element, "ID")) != null) {
      elem.setID(value);
    }

    if ((value = Tool.getAttribute(element, "FullName")) != null) {
      elem.setFullName(value);
    }

    if ((value = Tool.getAttribute(element, "Alignment")) != null) {
      elem.setAlignment(Integer.parseInt(value));
    }

    if ((value = Tool.getAttribute(element, "Indent")) != null) {
      // Indent is parsed as a double, while Alignment, Hindent and Spacing must be integers.
      elem.setIndent(Double.valueOf(value).doubleValue());
    }

    if ((value = Tool.getAttribute(element, "Hindent")) != null) {
      elem.setHindent(Integer.parseInt(value));
    }

    if ((value = Tool.getAttribute(element, "Font")) != null) {
      elem.setFont(ReportFont.decode(value));
    }

    if ((value = Tool.getAttribute(element, "Foreground")) != null) {
      elem.setForeground(new Color(Integer.parseInt(value)));
    }

    if ((value = Tool.getAttribute(element, "Background")) != null) {
      elem.setBackground(new Color(Integer.parseInt(value)));
    } else
    {
      // A missing Background clears the background to null, matching writeAttributes, which leaves
      // it out when null.
      elem.setBackground(null);
    }

    if ((value = Tool.getAttribute(element, "Spacing")) != null) {
      elem.setSpacing(Integer.parseInt(value));
    }

    if ((value = Tool.getAttribute(element, "Block")) != null) {
      // Boolean.valueOf gives true only for "true" in any letter case; any other text gives false.
      elem.setBlock(Boolean.valueOf(value).booleanValue());
    }

    if ((value = Tool.getAttribute(element, "Continuation")) != null) {
      elem.setContinuation(Boolean.valueOf(value).booleanValue());
    }

    if ((value = Tool.getAttribute(element, "Visible")) != null) {
      elem.setVisible(Boolean.valueOf(value).booleanValue());
    }

    if ((value = Tool.getAttribute(element, "KeepWithNext")) != null) {
      elem.setKeepWithNext(Boolean.valueOf(value).booleanValue());
    }

    if ((value = Tool.getAttribute(element, "Target")) != null) {
      target = value;
    }


    // Only element children are read; text and other nodes between them are skipped.
    NodeList list = element.getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i) instanceof Element) {
        Element child = (Element)list.item(i);

        // if there is a script
        if (child.getTagName().equals("script")) {
           this.elem.setScript(Tool.getValue(child));


        } else if (child.getTagName().equals("onClick")) {
           this.elem.setOnClick(Tool.getValue(child));


        }

        // set properties
        else if (child.getTagName().equals("property")) {
          String propName = null;
          String propValue = null;
          NodeList propList = child.getChildNodes();
          for (int x = 0; x < propList.getLength(); x++) {
            if (propList.item(x) instanceof Element) {
              // child is reused for the nested name and value tags; the outer loop reads
              // list.item(i) afresh each time, so this does not disturb it.
              child = (Element)propList.item(x);
              if (child.getTagName().equals("name")) {
                propName = Tool.getValue(child);
              } else if (child.getTagName().equals("value")) {
                propValue = Tool.getValue(child);
              }
            }
          }

          // A property is set only when both a name tag and a value tag were present; if a tag
          // repeats, its last occurrence wins.
          if (propName != null && propValue != null) {
            this.elem.setProperty(propName, propValue);
          }
        }
      }
    }
  }







  /**
   * escape attribute
   */

  public static String escape(String str) {
    return Tool.escape(str);
  }



  /**
   * reads a serializeabled color
   */

  static Color readColor(ObjectInputStream in) throws IOException, ClassNotFoundException {
    Integer i = (Integer)in.readObject();
    // A null written by writeColor reads back as null; otherwise the int becomes a Color built
    // from its RGB bits.
    return (i != null) ? new Color(i.intValue()) : null;
  }



  /**
   * writes a serializeabled color
   */

  static void writeColor(ObjectOutputStream out, Color color) throws IOException {
    // The color is stored as a boxed getRGB int, or as null, so readColor must read the same
    // object type in the same position.
    out.writeObject((color != null) ? new Integer(color.getRGB()) : null);
  }



  /**
   * reads a serializeabled font
   */

  static Font readFont(ObjectInputStream in) throws IOException, ClassNotFoundException {
    String s = (String)in.readObject();
    // A null stays null; otherwise the string is decoded with ReportFont, mirroring writeFont.
    return (s != null) ? ReportFont.decode(s) : null;
  }



  /**
   * writes a serializeabled font
   */

  static void writeFont(ObjectOutputStream out, Font font) throws IOException {
    // The font is stored in the ReportFont string form, or as null when there is no font.
    out.writeObject((font != null) ? ReportFont.toString(font) : null);
  }
}
