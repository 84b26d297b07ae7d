/*
 * Defines a horizontal gap of a fixed pixel width whose height follows the element's font. When
 * printed, it places a SpacePaintable at the document's current print position and advances that
 * position by the gap.
 */
package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import com.ralvovan.SpaceElement;
import com.ralvovan.util.Translate;

import java.awt.FontMetrics;
import java.awt.Rectangle;

public class SpaceElementDef
  extends BaseElement
  implements SpaceElement
{

  private int pixels;

  public SpaceElementDef(ReportDoc doc, int pixels)
  {
    super(doc, false);
    this.pixels = pixels;
  }

  public Size getPreferredSize()
  {
    FontMetrics fm = Common.getFontMetrics(getFont());
    return new Size(pixels, Common.getHeight(getFont(), fm));
  }

  public boolean print(ReportPage page, ReportDoc doc)
  {
    super.print(page, doc);
    if (!checkVisible()) return false;
    // A zero-width space also takes no height, so it advances the document by nothing. Otherwise
    // the height is the font height plus spacing.
    int h = pixels != 0 ? (int) Common.getHeight(getFont(), null) + getSpacing() : 0;
    Rectangle bounds = new Rectangle((int) (doc.printHead.x + doc.printBox.x),
                                     (int) (doc.printHead.y + doc.printBox.y),
                                     pixels, h);
    // The paintable draws its marker only when the document is at design time.
    page.addPaintable(new SpacePaintable(this, bounds, doc.isDesignTime()));
    doc.advance(pixels, h);
    return false;
  }

  public int getSpace()
  {
    return pixels;
  }

  public void setSpace(int pixels)
  {
    this.pixels = pixels;
  }

  public String toString()
  {
    return getID() + " [" + Translate.getString(getType()) + ": " + pixels + "]";
  }

  public String getType()
  {
    return "Space";
  }

}
