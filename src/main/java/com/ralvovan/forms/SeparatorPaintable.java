/*
 * Draws a horizontal separator line of a given style across a width at a stored position, and
 * reports bounds whose height is the line width plus an advance. Its geometry and style travel
 * three ways: through the constructor, through XML via writeXML and parseXML, and through Java
 * serialization, where the element context is written after the default fields and read back in
 * the same order.
 */
package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;
import com.ralvovan.util.Tool;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;

import org.w3c.dom.Element;

public class SeparatorPaintable
  extends BasePaintable
{
  /**
   * Position and width are kept as floats, but getBounds truncates them to int.
   */
  private float x;
  private float y;
  private float w;
  private int style;
  /**
   * Extra vertical space that getBounds adds below the line.
   */
  private int adv;

  public SeparatorPaintable()
  {
  }

  public SeparatorPaintable(float x, float y,
                            float w,
                            int style, int adv, ReportElement element)
  {
    super(element);
    this.x = x;
    this.y = y;
    this.w = w;
    this.style = style;
    this.adv = adv;
  }

  public int getStyle()
  {
    return style;
  }

  private void setStyle(int style)
  {
    this.style = style;
  }

  private void setAdvance(int adv)
  {
    this.adv = adv;
  }

  private int getAdvance()
  {
    return adv;
  }

  public void paint(Graphics g)
  {
    g.setColor(elem.getForeground());
    // Styles 0 to 15 are shifted by 0xFFF before being passed to drawHLine, and every other value,
    // including negatives, goes through unchanged; for example, style 3 is passed as 0x1002.
    if (style >= 0 && style < 16)
      Common.drawHLine(g, y, x, x + w, style + 0xFFF, 0, 0);
    else
      Common.drawHLine(g, y, x, x + w, style, 0, 0);
  }

  public Rectangle getBounds()
  {
    // The height is rounded up, so if getLineWidth returns 1.5 and the advance is 2, the height is
    // 4.
    return new Rectangle((int) x, (int) y, (int) w,
                         (int) Math.ceil(Common.getLineWidth(style) + adv));
  }

  public void setLocation(Point loc)
  {
    x = loc.x;
    y = loc.y;
  }

  public void setWidth(float w)
  {
    this.w = w;
  }

  public void writeXML(PrintWriter out) {
      // Location and width come from getBounds, so fractional values are truncated and printed as
      // doubles such as 12.0, which parseXML reads back with parseFloat.
      Rectangle r = this.getBounds();
      out.print("<SeparatorElement ");
      out.print("Style=\"" + getStyle() + "\" SeparatorAdvance=\"" + getAdvance() + "\" LocationX=\"" + r.getX() + "\" LocationY=\"" + r.getY() + "\" Width=\"" + r.getWidth() + "\" ");
      writeAttributes(out);
      out.println("</SeparatorElement>");
      out.flush();
  
  }

   public void parseXML(Element el) throws IOException, XMLException {
      // A fresh element replaces any existing one before the attributes are parsed. Each absent
      // attribute leaves its field unchanged, and a malformed number throws NumberFormatException.
      elem = new BaseElement();
      parseAttributes(el);
      String str;

      if ((str = Tool.getAttribute(el, "LocationX")) != null) {
          x= Float.parseFloat(str);
      }
      if ((str = Tool.getAttribute(el, "LocationY")) != null) {
          y= Float.parseFloat(str);
      }
      if ((str = Tool.getAttribute(el, "Width")) != null) {
          w= Float.parseFloat(str);
      }                                              
      if ((str = Tool.getAttribute(el, "Style")) != null) {
          setStyle(Integer.parseInt(str));
      }
      if ((str = Tool.getAttribute(el, "SeparatorAdvance")) != null) {
          setAdvance(Integer.parseInt(str));
      }
   }
  
  private void readObject(ObjectInputStream in) 
    throws ClassNotFoundException, IOException
  {
    in.defaultReadObject();
    // The element context is not among the default fields, so it is read back as a DefaultContext,
    // and writeObject must write it right after the default fields.
    elem = new DefaultContext();
    ((DefaultContext)elem).read(in);
  }

  private void writeObject(ObjectOutputStream out)
    throws IOException 
  {
    out.defaultWriteObject();
    DefaultContext.write(out, elem);
  }

}
