/*
 * Represents a space element on a page as a fixed rectangle and, in design mode, paints a dotted
 * marker across its middle so the otherwise empty gap can be seen. The rectangle is stored by
 * reference and returned as it is by getBounds, so changes made by a caller or by setLocation act
 * on the same object. It is written to and read from XML as X, Y, Width and Height attributes, and
 * it is serialized with its element context after the default fields.
 */
package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportElement;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;

import org.w3c.dom.Element;

public class SpacePaintable
  extends BasePaintable
{
  Rectangle box;
  /**
   * The field is transient, so a deserialized or XML-parsed instance has it false and paints
   * nothing.
   */
  transient boolean draw = false;

  public SpacePaintable(ReportElement elem, Rectangle box, boolean draw)
  {
    super(elem);
    this.box = box;
    this.draw = draw;
  }

  public void paint(Graphics g)
  {
    if (!draw) return;
    g.setColor(Color.gray);
    int y = box.y + box.height / 2;
    // Draws ticks two pixels tall every four pixels, starting two pixels in; a box at x 10 with
    // width 12 gets ticks at 12, 16 and 20.
    for (int x = box.x + 2; x < box.x + box.width; x += 4)
      Common.drawLine(g, x, y, x, y + 1);
  }

  public Rectangle getBounds()
  {
    return box;
  }

  public void setLocation(Point loc)
  {
    box.x = loc.x;
    box.y = loc.y;
  }

  private void readObject(ObjectInputStream in) 
    throws ClassNotFoundException, IOException
  {
    in.defaultReadObject();
    elem = new DefaultContext();
    ((DefaultContext)elem).read(in);
  }

  private void writeObject(ObjectOutputStream out)
    throws IOException 
  {
    out.defaultWriteObject();
    DefaultContext.write(out, elem);
  }

  public void writeXML(PrintWriter out) {
      out.print("<SpaceElement ");
      out.print(" X=\"" + (box.x) + "\" Y=\"" + (box.y) + "\"");
      out.print(" Width=\"" + (box.width) + "\" Height=\"" + (box.height) + "\" ");
      writeAttributes(out);
      writeProperties(out);
      out.println("</SpaceElement>");
  }
  
   public void parseXML(Element el) throws IOException, XMLException {
      elem = new BaseElement();
      // Any attribute that is absent leaves the matching box field at zero.
      box= new Rectangle();
      
      String str;
      if ((str = Tool.getAttribute(el, "X")) != null) {
          this.box.x= Integer.parseInt(str);
      }
      if ((str = Tool.getAttribute(el, "Y")) != null) {
          this.box.y= Integer.parseInt(str);
      }
      if ((str = Tool.getAttribute(el, "Width")) != null) {
          this.box.width= Integer.parseInt(str);
      }
      if ((str = Tool.getAttribute(el, "Height")) != null) {
          this.box.height= Integer.parseInt(str);
      }
     parseAttributes(el);
   }

}
