/*
 * Renders one laid-out report page as HTML tables plus a CSS block, and leaves image storage and
 * URIs to subclasses. writeStyleSheet must run before writePage. It calls layoutPage, which snaps
 * every paintable's edges into sorted x and y cut lists and fills a cell matrix with paintable
 * indices and spans. It then calls writeStyles, which emits one rule per paintable and may replace
 * pagebg with a rendered background image. writePage walks the matrix and hands each occupied cell
 * to writePaintable, which dispatches on paintable type; sections and grids repeat the same grid
 * layout inside themselves through writeContainer.
 */
package com.ralvovan.forms;

import com.ralvovan.ChartPainter;
import com.ralvovan.Common;
import com.ralvovan.Hyperlink2;
import com.ralvovan.PageLayout;
import com.ralvovan.Paintable;
import com.ralvovan.Painter;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;
import com.ralvovan.SystemEnv;
import com.ralvovan.TableImpl;
import com.ralvovan.TextBoxElement;
import com.ralvovan.beans.Hyperlink;
import com.ralvovan.painter.ComponentPainter;
import com.ralvovan.painter.HTMLSource;
import com.ralvovan.painter.ImagePainter;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.io.PrintWriter;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class HTMLWriter {
  /**
   * Maps lower-cased AWT logical and common font names to HTML face names, and getFontName returns
   * the font's own name when no entry matches. Each constructor call puts the same eight entries
   * again, so the table is shared by all writers and never holds more than those eight.
   */
  static private Hashtable fontnames = new Hashtable();

  /**
   * Multipliers from page coordinates to HTML pixels for x and y. They default to 1.35 and 1.2 and
   * can be overridden by html.ratio.x and html.ratio.y; a 600-unit page width becomes an 810-pixel
   * outer table in writePage.
   */
  protected double xratio;
  protected double yratio;
  /**
   * Applied by getFontSize to sizes of 7 and up. It is 0.9 by default and 1 when font.size.logical
   * is false, and html.ratio.font wins over both because it is read last.
   */
  protected double fontratio;
  /**
   * Scales table, separator and CSS-mode cell widths only; the layout grid uses xratio.
   */
  protected double tableratio;
  /**
   * Pixel offsets added to the background image size in writeStyles and used to translate its
   * drawing; writePage's table layout does not use them.
   */
  protected int yoffset;
  protected int xoffset;
  protected ReportPage page;
  /**
   * Holds either a Color or an Image once writeStyles has run; writePage turns it into a BGCOLOR
   * or a background image for the outer table.
   */
  protected Object pagebg;
  /**
   * Page number, part of every divArea ID so that the rules and cells of different pages get
   * different IDs.
   */
  protected int pn;
  /**
   * Unit suffix for every font size written: pt by default, px when font.size.logical is false.
   */
  protected String fontPt;

  /**
   * Layout grid indexed [row][column] over the intervals between consecutive yv and xv entries. A
   * value of 0 or more is the index of the paintable anchored at that cell. Negative values are
   * empty cells, which postProcess rewrites into -colspan or Integer.MIN_VALUE.
   */
  int[][] matrix;
  /**
   * For each anchor cell, the paintable's extent as Dimension(columns, rows); null where no
   * paintable starts.
   */
  Dimension[][] spans;
  /**
   * Keys are Point(column, row) of cells covered by a spanning paintable, not counting its anchor
   * cell, and writePage skips these cells. The empty string value only marks presence.
   */
  Hashtable spanmap;
  /**
   * Sorted page-level x cut positions, seeded with 0; each adjacent pair bounds one matrix column.
   */
  Vector xv;
  /**
   * Sorted page-level y cut positions, seeded with 0; each adjacent pair bounds one matrix row.
   */
  Vector yv;
  /**
   * Holds one Vector per SectionPaintable or GridPaintable. Element 0 is the container itself, and
   * the later elements are Integer indices of the paintables that findContainer placed inside it.
   * writeSection and writeGrid find their entry by identity.
   */
  Vector sectionVec;

  /**
   * Suffix for image-map names. writePaintable uses it for the usemap reference and the MAP
   * element and then increments it, so each map written by this writer gets its own name.
   */
  private int currmap;
  /**
   * Memo for getBorderStyle2, keyed by style code, side and RGB; it lives as long as the writer.
   */
  Hashtable stylecache;
  /**
   * True, the default, writes borders and padding as inline CSS. False uses HTML BORDER attributes
   * and paints any grid into the background image instead.
   */
  private boolean cssTable;

  /**
   * Sets the defaults, then lets SystemEnv properties override them. A malformed number in any of
   * these properties makes Double.valueOf or Integer.parseInt throw NumberFormatException out of
   * the constructor. The font.size.logical check runs before html.ratio.font, so an explicit font
   * ratio still replaces the 1 that it sets.
   */
  public HTMLWriter(ReportPage pg, int pn) {
    fontnames.put("dialog", "Helvetica");
    fontnames.put("dialoginput", "Courier");
    fontnames.put("serif", "Times");
    fontnames.put("sansserif", "Helvetica");
    fontnames.put("monospaced", "Courier");
    fontnames.put("timesroman", "Times");
    fontnames.put("courier", "Courier");
    fontnames.put("helvetica", "Helvetica");

    xratio = 1.35;
    yratio = 1.2;
    fontratio = 0.9;
    this.tableratio = 1.35;
    this.yoffset = 0;
    this.xoffset = 0;
    pagebg = null;
    fontPt = "pt";

    spanmap = new Hashtable();
    xv = new Vector();
    yv = new Vector();
    sectionVec = new Vector();
    currmap = 1;
    stylecache = new Hashtable();
    cssTable = true;

    this.page = pg;
    this.pn = pn;
    String ratio = SystemEnv.getProperty("html.ratio.x");
    if (ratio != null)
      xratio = Double.valueOf(ratio).doubleValue();
    ratio = SystemEnv.getProperty("html.ratio.y");
    if (ratio != null)
      yratio = Double.valueOf(ratio).doubleValue();
    ratio = SystemEnv.getProperty("html.ratio.table");
    if (ratio != null)
      tableratio = Double.valueOf(ratio).doubleValue();
    ratio = SystemEnv.getProperty("html.offset.x");
    if (ratio != null)
      xoffset = Integer.parseInt(ratio);
    ratio = SystemEnv.getProperty("html.offset.y");
    if (ratio != null)
      yoffset = Integer.parseInt(ratio);
    ratio = SystemEnv.getProperty("font.size.logical");
    if (ratio != null && ratio.equalsIgnoreCase("false")) {
      fontPt = "px";
      fontratio = 1;
    }
    ratio = SystemEnv.getProperty("html.ratio.font");
    if (ratio != null)
      fontratio = Double.valueOf(ratio).doubleValue();
  }

  /**
   * Must be set before writeStyleSheet, because writeStyles reads it to decide whether a grid is
   * painted into the background image.
   */
  public void setTableCSS(boolean flag) {
    cssTable = flag;
  }

  public boolean isTableCSS() {
    return cssTable;
  }

  /**
   * Builds matrix, spans and spanmap for the top-level paintables in three passes over the page:
   * register containers, collect edge positions, then place each paintable. Shape paintables take
   * no cells, because writeStyles paints them into the background. The fields are appended to and
   * never reset, so this runs once per writer.
   */
  protected void layoutPage() {
    Rectangle r;
    int i, j, k;

    for (i = 0; i < page.getPaintableCount(); i++) {
      Paintable pt = page.getPaintable(i);
      // Shapes are neither containers nor laid out; the empty branch only keeps them out of the
      // else-if.
      if (pt instanceof ShapePaintable) {
      } else if (pt instanceof SectionPaintable
		 || pt instanceof GridPaintable) {
	// Gives each container a fresh vector, to which findContainer later appends the indices of the
	// paintables nested inside it.
	Vector sec = new Vector();
	sec.addElement(pt);
	sectionVec.addElement(sec);
      }
    }

    // Seeding 0 makes the first row and column start at the page origin, so the space above and to
    // the left of the first paintable becomes empty sized cells.
    xv.addElement(new Integer(0));
    yv.addElement(new Integer(0));
    for (i = 0; i < page.getPaintableCount(); i++) {
      if (page.getPaintable(i) instanceof ShapePaintable) continue;
      else {
     	r = page.getPaintable(i).getBounds();
        // Zero-width or zero-height paintables get no cut positions here and no cell in the
        // placement pass, so writePage never writes them.
        if (r.width != 0 && r.height != 0) {
          // Nested paintables are laid out later by writeContainer instead. remember=true records
          // them in their container's vector, and writeContainer works only from that record, so
          // this pass must come before any writeSection or writeGrid call.
          if (findContainer(i, true) != null)
            continue;
          int[] xs = {r.x, r.x + r.width};
          int[] ys = {r.y, r.y + r.height};
	  adjust(xv, yv, xs, ys);
        }
      }
    }
    // Only xv is subdivided, with a minimum step of 5; yv is passed in but left unchanged.
    breakCells(xv, yv, 5);
    // n cut positions give n-1 intervals, hence the -1 on each dimension.
    matrix = new int[yv.size()-1][xv.size()-1];
    spans = new Dimension[yv.size()-1][xv.size()-1];
    for (i = 0; i < matrix.length; i++)
      for (j = 0; j < matrix[i].length; j++)
        matrix[i][j] = -1;
    for (i = 0; i < page.getPaintableCount(); i++) {
      if (page.getPaintable(i) instanceof ShapePaintable) continue;
      else  {
     	r = page.getPaintable(i).getBounds();
        if (r.width != 0 && r.height != 0) {
          // remember=false here so that the container vectors are not filled a second time.
          if (findContainer(i, false) != null) {
            continue;
          }
          // The start snaps to the nearest cut but never to the last one, and the end is searched
          // from the start onward. With yv [0, 50, 120, 200] and a paintable at y 52 with height
          // 68, y becomes 1 because 50 is nearest. The end, 120, is index 2, so rows is 1.
          int y = find(yv, r.y, 0, true);
          int x = find(xv, r.x, 0, true);
          int rows = find(yv, r.y + r.height, y, false) - y;
          int cols = find(xv, r.x + r.width, x, false) - x;
          // When two paintables snap to the same anchor, only the later index is kept and the
          // earlier paintable is not written.
          matrix[y][x] = i;
	  // A single-cell paintable still gets a 1x1 spans entry; writePage emits COLSPAN and ROWSPAN
	  // only when either value exceeds 1.
	  if (rows > 0 || cols > 0) {
            spans[y][x] = new Dimension(cols, rows);
            for (j = 0; j < rows; j++) {
              for (k = 0; k < cols; k++) {
                // The anchor is left out of spanmap so that writePage still writes it.
                if (j == 0 && k == 0) continue;
                spanmap.put(new Point(x + k, y + j), "");
              }
            }
          }
        }
      }
    }
    // Runs after all placements so that the empty-cell merging sees the final occupancy.
    postProcess(matrix);
  }

  // Trailing empty cells of each row are merged: the first one holds the
  // negative colspan, the rest are marked with Integer.MIN_VALUE.
  private static void postProcess(int[][] matrix) {
    // A row [-1, 3, -1, -1, -1] becomes [-1, 3, -3, MIN, MIN], and an all-empty row of three
    // becomes [-3, MIN, MIN]. A row whose last cell holds a paintable is left as it is, and empty
    // cells before the last paintable stay -1.
    int i, j, colspan;
    for (i = 0; i < matrix.length; i++) {
      colspan = 1;
      j = matrix[i].length - 1;
      while (j >= 0) {
        if (j > 0 && matrix[i][j] < 0 && matrix[i][j-1] < 0) {
          matrix[i][j] = Integer.MIN_VALUE;
          colspan++;
          j--;
        } else {
          if (matrix[i][j] < 0) {
            matrix[i][j] = -colspan;
          }
          break;
        }
      }
    }
  }


  /**
   * Writes the content of one matrix cell. Callers have already printed '<TD ... valign=top '
   * without the closing bracket, so this method first prints any alignment attributes and then
   * '>', followed by the content. After the content come the closing link tag and, for painters
   * with hyperlink areas, a MAP element.
   */
  protected void writePaintable(PrintWriter out, int i) {
    if (!(page.getPaintable(i) instanceof BasePaintable)) return;
    BasePaintable paintable = (BasePaintable)page.getPaintable(i);
    ReportElement element = paintable.getElement();
    // Element-less paintables still close the tag, and among them only grids produce content,
    // through writeGrid.
    if (element == null) {
      out.print(">");
      if (paintable instanceof GridPaintable) {
	writeGrid(out, (GridPaintable)paintable);
      }
      return;
    }
    boolean textbox = false;
    String hyperlink = null;
    Hyperlink2.Ref hyperlinkInfo = null;
    Enumeration areas = null;
    boolean scale = false;
    // A TextPainter with shape 1 and no rotation is written as a real HTML text table by
    // writeTextBox. Every other painter goes through writePainter, which may render it as an
    // image.
    if (paintable instanceof PainterPaintable) {
      Painter painter = ((PainterPaintable)paintable).getPainter();
      if (painter instanceof TextPainter) {
	TextPainter textpainter = (TextPainter)painter;
	if (textpainter.getShape() == 1 &&
	    ((PainterPaintable)paintable).getRotation() == 0) {
	  textbox = true;
	}
      }
      hyperlinkInfo = ((PainterPaintable)paintable).getHyperlink();
      areas = ((PainterPaintable)paintable).getHyperlinkAreas();
      scale = painter.isScalable();
    } else if (paintable instanceof TextPaintable) {
      hyperlinkInfo = ((TextPaintable) paintable).getHyperlink();
      // Alignment bit 2 centres the text, and bit 4 or 0x80 aligns it right; these attributes land
      // inside the still-open TD tag.
      int align = ((TextPaintable)paintable).getAlignment();
      if ((align & 2) != 0) {
	out.print(" align=center");
      } else if ((align & 4) != 0 ||
		 (align & 0x80) != 0) {
	out.print(" align=right");
      }
    }

    out.print(">");

    if (!(paintable instanceof TablePaintable)) {
      String target = null;
      // Grouped text or painter paintables get an anchor named target<i>_0; tables get per-row
      // anchors in writeTable instead.
      if (paintable instanceof TextPaintable && ((TextPaintable)paintable).getGroupLevel() >= 0 ||
          paintable instanceof PainterPaintable && ((PainterPaintable)paintable).getGroupLevel() >= 0) {
        out.println(new StringBuffer("<a name=\"target").append(i).append("_0\">").toString());
      }
    }

    if(paintable.getTarget() != null)
      out.print(new StringBuffer("<a name='").append(paintable.getTarget()).append("'>").toString());

    // The same anchor string is also handed to writeTextBox, and the closing </a> is printed after
    // the content below.
    if (hyperlinkInfo != null) {
      hyperlink = new StringBuffer("<a href=\"").append(Util.createURL(hyperlinkInfo)).append("\">").toString();
      out.print(hyperlink);
    }

    // mapName is set only when there is at least one area. writePainter then adds usemap to the
    // image, and the MAP with the same currmap number is written after the content.
    String mapName = null;
    if (areas != null && areas.hasMoreElements())
      mapName = new StringBuffer("#map").append(currmap).toString();

    if (paintable instanceof PainterPaintable) {
      Painter painter = ((PainterPaintable)paintable).getPainter();
      if (textbox) {
	writeTextBox(out, (PainterPaintable)paintable, (TextPainter)painter,
		     element, hyperlink);
      } else {
	writePainter(out, (PainterPaintable)paintable, i, mapName);
      }
    } else if (paintable instanceof SectionPaintable) {
      writeSection(out, (SectionPaintable)paintable);
    } else if (paintable instanceof SeparatorPaintable) {
      writeSeparator(out, (SeparatorPaintable)paintable);
    } else if (paintable instanceof TablePaintable) {
      TableImpl table = ((TablePaintable)paintable).getTable();
      writeTable(out, (TablePaintable)paintable, table, i, -1);
    } else if (paintable instanceof TabPaintable) {
      // A tab with fill 0 writes nothing; otherwise TabPainter draws the line into an image. Align
      // 36 has bit 0x20 but neither 8 nor 0x10, so the image gets ALIGN=BOTTOM. The preferred size
      // is passed as the dimension, so the image is scaled by xratio and yratio.
      if (((TabPaintable)paintable).getFill() != 0) {
	TabPainter painter = new TabPainter((TabPaintable)paintable);
	writePainter(out, painter, element.getForeground(),
		     element.getBackground(), 36,
		     null, painter.getPreferredSize());
      }
    } else if (paintable instanceof TextPaintable) {
      String text = ((TextPaintable)paintable).getText();
      // Style bit 0x400 on the element font upper-cases plain text.
      if ((element.getFont().getStyle() & 0x400) != 0)
        text = text.toUpperCase();
      Color color = element.getForeground();
      // With a link, a black foreground is dropped so that writeText prints no COLOR attribute.
      if (hyperlink != null && color != null && color.equals(Color.black)) color = null;
      writeText(out, text, element.getFont(), color);
      out.println("<table border=0 width=100% cellpadding=0 cellspacing=0><tr><td></td></tr></table>");
    }

    if (hyperlink != null) {
      out.print("</a>");
    }

    if (mapName != null) {

      // Flushing first pushes the content out before the MAP element is printed.
      out.flush();
      out.println(new StringBuffer("<MAP name=\"map").append(currmap).append("\">").toString());

      Shape s;
      while (areas.hasMoreElements()) {
        s = (Shape)areas.nextElement();
        // Each area gets its own URL from the paintable. The target is null, so no alt text is
        // written, and coordinates are scaled only for scalable painters.
        String url = Util.createURL(((PainterPaintable)paintable).getHyperlink(s));
        writeMap(out, s, url, null, scale);
      }
      out.println("</MAP>");
      currmap++;
    }
  }

  /**
   * Prints one AREA tag. A null link becomes a do-nothing javascript href, and a target, when
   * given, is written as alt text. Coordinates are multiplied by xratio and yratio only when scale
   * is set, and are written as doubles: Rectangle(10, 20, 30, 40) with scale gives coords
   * 13.5,24.0,54.0,72.0. Shapes of any other type get no shape or coords attributes.
   */
  protected void writeMap(PrintWriter out, Shape shape, String link, String target, boolean scale) {
    double xr = 1.0, yr = 1.0;
    if(scale)
      {xr = xratio; yr = yratio;}

    if (link != null) {
      out.print(new StringBuffer("<AREA href='").append(link).append("' ").toString());
    }
    else {
      out.print("<AREA href='javascript: void()' ");
    }
    if (target != null) {
      out.print(new StringBuffer("alt='").append(target).append("' ").toString());
    }
    if (shape instanceof Rectangle) {
      Rectangle r = (Rectangle)shape;
      out.println(new StringBuffer("shape=\"rect\" coords=\"").append(r.x * xr).append(",").append(r.y * yr).append(",").append((r.x + r.width) * xr).append(",").append((r.y + r.height)  * yr).append("\">").toString());

    } else if (shape instanceof Polygon) {
      // Polygon points are written as a flat x,y,x,y list in point order.
      Polygon poly = (Polygon)shape;
      out.print("shape=\"poly\" coords=\"");
      for (int i = 0; i < poly.npoints; i++) {
	if (i > 0) out.print(",");
	out.print(new StringBuffer(String.valueOf(poly.xpoints[i] * xr)).append(",").append(poly.ypoints[i]  * yr).toString());
      }
      out.println("\">");
    } else if (shape instanceof Ellipse2D) {
      // An ellipse becomes a circle centred on its bounds, with a radius of half the larger side
      // scaled by xr. Unscaled, a 40x20 ellipse at 0,0 gives 20.0,10.0,20.0.
      Rectangle r = shape.getBounds();
      out.println(new StringBuffer("shape=\"circle\" coords=\"").append((r.x + r.width/2) * xr).append(",").append((r.y + r.height/2) * yr).append(",").append(Math.max(r.width, r.height) * xr / 2.0).append("\">").toString());
    }
  }

  /**
   * Writes the CSS body: one rule per paintable, then a TD.sizeN class for each font size seen,
   * which getCellFontSpec refers to. When shapes, an image background or a non-CSS grid are
   * present, it also paints them into one page-sized image and stores that image in pagebg for
   * writePage. It therefore must run before writePage, which writeStyleSheet arranges.
   */
  protected void writeStyles(PrintWriter out) {
    // html.background is a hex RGB value with an optional leading #, used only when the page has
    // no background of its own. A non-hex value throws NumberFormatException at the parseInt
    // below.
    String color = SystemEnv.getProperty("html.background", "FFFFFF");
    // The offsets enlarge the image so that the translated drawing still fits.
    int width = (int)(page.getPageDimension().width * xratio) + xoffset;
    int height = (int)(page.getPageDimension().height * yratio) + yoffset;
    Vector shapes = new Vector();
    GridPaintable grid = null;
    if (color.startsWith("#")) {
      color = color.substring(1);
    }

    // Collects every font size, after getFontSize, used by text, tables, text painters and table
    // cells.
    BitSet fsize = new BitSet();

    pagebg = page.getBackground();
    if (pagebg == null) pagebg = new Color(Integer.parseInt(color, 16));
  
    for (int i = 0; i < page.getPaintableCount(); i++) {
      Paintable pt = page.getPaintable(i);
      // Separators are stacked above the other paintables with z-index 2.
      int zIndex = 1;
      
      // Opens the rule; the branches below add declarations, and the println at the end closes it.
      startPaintableStyle(out, i, pt);    

      if (pt instanceof ShapePaintable) {
	shapes.addElement(pt);
      } else if (pt instanceof GridPaintable) {
	grid = (GridPaintable)pt;
      } else if (pt instanceof TextPaintable || pt instanceof TablePaintable) {
	// Text and table paintables are assumed to have an element here.
	Font f = pt.getElement().getFont();
	Color c = pt.getElement().getBackground();

	if (f != null) {
	  out.print(new StringBuffer(" Font-Family: ").append(getFontName(f)).append(";").toString());
	  // A 12-point font with fontratio 0.9 is written as 10pt, or 10px, and records size 10.
	  out.print(new StringBuffer(" Font-Size: ").append(getFontSize(f.getSize())).append(fontPt).append(";").toString());
          // Style bit 0x200 maps to small-caps.
          if ((f.getStyle() & 0x200) != 0) {
            out.print(" Font-Variant: small-caps;");
          }
	  fsize.set(getFontSize(f.getSize()));
	}
	
	if (c != null) {
	  out.print(new StringBuffer(" Background-Color: #").append(Tool.colorToHTMLString(c)).toString()
			    + ";");
	}
      } else if (pt instanceof PainterPaintable) {
	Painter painter = ((PainterPaintable)pt).getPainter();
	
	if (painter instanceof TextPainter) {
	  TextPainter tp = (TextPainter)painter;
	  fsize.set(getFontSize(tp.getFont().getSize()));
	}
      } else if (pt instanceof SeparatorPaintable) {
	zIndex = 2;
      }
      
      // Collects table cell fonts over the header rows and columns plus the region printed on this
      // page, skipping the body rows and columns before the region. With 1 header row and a region
      // starting at row 10 with height 5, rows 0, 1 and 10 to 14 are visited.
      if (pt instanceof TablePaintable) {
	TableImpl table = ((TablePaintable)pt).getTable();
	Rectangle r = ((TablePaintable)pt).getTableRegion();
	int hr = table.getHeaderRowCount();
	int hc = table.getHeaderColCount();
	Font f;
	for (int row = 0; row < r.y + r.height; row++) {
	  if (row > hr && row < r.y)
	    continue;
	  for (int col = 0; col < r.x + r.width; col++) {

	    if (col > hc && col < r.x)
	      continue;
	    f = table.getFont(row, col);
	    if (f != null) {
	      fsize.set(getFontSize(f.getSize()));
	    }
	  }
	}
      }
      
      // The leading ';' follows declarations that already end with one, and the closing brace ends
      // the rule opened by startPaintableStyle.
      out.println(new StringBuffer("; z-index: ").append(zIndex).append("}").toString());
    }

    // Only sizes 1 to 99 get a class; a size of 100 or more is recorded but gets no rule.
    int nsize = 1;
    while (nsize < 100) {
      if (fsize.get(nsize)) {
	out.println(new StringBuffer("TD.size").append(nsize).append(" { Font-Size: ").append(nsize).append(fontPt).append("}").toString());
      }
      nsize++;
    }

    // A background image is built only when something has to be painted rather than expressed in
    // CSS.
    if (shapes.size() > 0 || pagebg instanceof Image ||
	(!cssTable && grid != null && !grid.isEmpty())) {

      Image image = Common.createImage(width, height);
      Graphics g = image.getGraphics();

      // The Color case includes the html.background fallback set above.
      if (pagebg instanceof Color) {
	g.setColor((Color)pagebg);
	g.fillRect(0, 0, width, height);
      } else if (pagebg instanceof Image) {
	Image bgImage = (Image)pagebg;
	Common.waitForImage(bgImage);
	int w = bgImage.getWidth(null);
	int h = bgImage.getHeight(null);
	// A tile image whose size is not known is skipped, which leaves the canvas unfilled.
	if (w > 0 && h > 0) {
	  for (int x = 0; x < width; x+=w) {
	    for (int y = 0; y < height; y+=h) {
	      g.drawImage(bgImage, x, y, null);
	    }
	  }
	}
      } else {
	// Reached when the page background is neither a Color nor an Image. Here the property string
	// is parsed as decimal, and any failure gives white.
	Color bgcolor = null;
	try {
	  bgcolor = new Color(Integer.parseInt(color));
	} catch (Throwable o) {
	  bgcolor = Color.white;
	}
	g.setColor(bgcolor);
	g.fillRect(0, 0, width, height);
      }

      // Everything drawn below is shifted by the configured offsets.
      g.translate(xoffset, yoffset);
      // paintBg receives the ratios so that the page background is drawn at HTML scale.
      page.paintBg(g, xratio, yratio);

      for (int j = 0; j < shapes.size(); j++) {
	ShapePaintable shape = (ShapePaintable)shapes.elementAt(j);
	PageLayout.Shape s = shape.getShape();
    	// Shapes are scaled only for this paint and reset to 1,1 afterwards, so the shape object
    	// keeps page units.
    	s.setScale(xratio, yratio);
	shape.paint(g);
    	s.setScale(1, 1);
      }

      if (!cssTable && grid != null) {
        // A clone is scaled so that the page's own grid keeps its page-unit geometry.
        grid = (GridPaintable)grid.clone();
	grid.scale(xratio, yratio);
	grid.paint(g);
      }

      g.dispose();
      // From here on pagebg is the composite image, which writePage passes to writeImage.
      pagebg = image;
    }
  }

  /**
   * Opens the rule for paintable i with the selector #divArea<pn>_<i>, which matches the ID that
   * writePage and writeContainer give its cell. The brace stays open, and writeStyles appends
   * declarations and closes it. An override may change the selector but must leave the rule open.
   */
  protected void startPaintableStyle(PrintWriter out, int i, Paintable pt){
    out.print(new StringBuffer("#divArea").append(pn).append("_").append(i).append(" {").toString());
  }

  /**
   * Writes a separator as an HR. SIZE is the style's line width rounded up, and WIDTH is the
   * bounds width times tableratio, so a 200-unit separator is 270 wide with the default ratio.
   * Codes 4113, 4145/4193/4241 and 8195 add a dotted, dashed or double bottom border, the same
   * codes getBorderStyle maps. With style bit 0x4000 or 0x8000 set, the HR is written without
   * NOSHADE; otherwise it has it.
   */
  protected void writeSeparator(PrintWriter out,
				SeparatorPaintable paintable) {
    int style = paintable.getStyle();
    int width = (int)Math.ceil(Common.getLineWidth(style));
    int twidth = (int)(paintable.getBounds().width * tableratio);
    String layout = "";
    switch (style) {
    case 4113:
      layout = " style=\"BORDER-BOTTOM-COLOR: black; BORDER-BOTTOM-STYLE: dotted; \""; 
      break;
    case 4145:
    case 4193:
    case 4241:
      layout = " style=\"BORDER-BOTTOM-COLOR: black; BORDER-BOTTOM-STYLE: dashed; \""; 
      break;
    case 8195:
      layout = " style=\"BORDER-BOTTOM-COLOR: black; BORDER-BOTTOM-STYLE: double; \"";
    }
    boolean noshade = (style & 0x4000) != 0 || (style & 0x8000) != 0;

    if (noshade) {
      out.print(new StringBuffer("<HR SIZE=\"").append(width).append("\" WIDTH=\"").append(twidth).append("\" ALIGN=\"left\"").append(layout).append(">").toString());
    } else {
      out.print(new StringBuffer("<HR NOSHADE SIZE=\"").append(width).append("\" WIDTH=\"").append(twidth).append("\" ALIGN=\"left\"").append(layout).append(" >").toString());
    }
  }

  /**
   * Writes a painter-backed paintable in one of three ways. A FieldPainter becomes form controls,
   * an HTMLSource becomes its raw markup, and anything else becomes a rendered image from
   * writeImage(Paintable). That image may be wrapped in link tags supplied by a subclass and tied
   * to an image map through mapName. Form names, values and texts pass through encodeAttribute,
   * while HTMLSource output is printed as it comes.
   */
  protected void writePainter(PrintWriter out,
			      PainterPaintable ppt, int zIndex,
                              String mapName) {
    Painter painter = ppt.preparePainter();
    String style = null;
    if (painter instanceof FieldPainter) {
      ReportElement elem = ppt.getElement();
      // All fields share one inline style: the element font size with fontPt and a fixed
      // sans-serif family list, plus background and text colors when they are set.
      style = new StringBuffer("font: ").append(getFontSize(elem.getFont().getSize())).append(fontPt).append(" verdana, arial, helvetica, sans-serif; ").toString();
      if (elem.getBackground() != null)
        style = new StringBuffer(String.valueOf(style)).append(" background-color: #").append(Tool.colorToHTMLString(elem.getBackground())).append(";").toString();
      if (elem.getForeground() != null)
        style = new StringBuffer(String.valueOf(style)).append(" color: #").append(Tool.colorToHTMLString(elem.getForeground())).append(";").toString();


      String enab = ((FieldPainter)painter).isEnabled() ? "" : "disabled";
      // Submit-on-change is wired only when not at compose time; isComposeTime is false here and
      // may be overridden.
      String psubmit = ((FieldPainter)painter).isSubmitOnChange() && !isComposeTime() ? "onChange='submit()'" : "";

      FieldPainter fp = (FieldPainter)painter;
      // The painter's hidden fields are written first, before the visible control.
      Enumeration enames = fp.getHiddenFieldNames();
      while (enames.hasMoreElements()) {
        String name = (String)enames.nextElement();
        Object value = fp.getHiddenField(name);
        out.println(new StringBuffer("<INPUT type=hidden name='").append(encodeAttribute(name)).append("' value='").append(encodeAttribute(value)).append("'>").toString());
      }
      if (painter instanceof ButtonPainter) {
      	ButtonPainter bp = (ButtonPainter)painter;
      	// At compose time a plain button is written, which does not submit the form; otherwise a
      	// submit button is written.
      	if (isComposeTime())
	  out.println(new StringBuffer("<INPUT type=\"button\" name=\"").append(encodeAttribute(bp.getName())).append("\" style=\"").append(style).append("\" value=\"").append(encodeAttribute(bp.getText())).append("\" ").append(enab).append(">").toString());	
        else
          out.println(new StringBuffer("<INPUT type=\"submit\" name=\"").append(encodeAttribute(bp.getName())).append("\" style=\"").append(style).append("\" value=\"").append(encodeAttribute(bp.getText())).append("\" ").append(enab).append(">").toString());	
      } else if (painter instanceof ImageButtonPainter) {
	ImageButtonPainter ip =
	  (ImageButtonPainter)painter;
        // The rendered image, when there is one, supplies src in place of the resource URI.
        String image = writeImage(ppt);
        String name = ip.getResource() == null ? null : getResourceURI(ip.getResource());
        if (image != null) {
          name = getImageURI(image);
        }

	out.println(new StringBuffer("<INPUT type=\"image\" name=\"").append(encodeAttribute(ip.getName())).append("\" value=\"").append(encodeAttribute(ip.getName())).append("\" src=\"").append(name).append("\" ").append(enab).append(" border=0>").toString());
      } else if (painter instanceof RadioButtonPainter) {
	RadioButtonPainter rp =
	  (RadioButtonPainter)painter;

        String sel = rp.isSelected() ? "checked" : "";
        // Radio buttons and check boxes submit on click, so the onChange handler is swapped for
        // onClick.
        psubmit = psubmit.length() != 0 ? "onClick='submit()'" : "";
        out.println(new StringBuffer("<INPUT type=\"radio\" name=\"").append(encodeAttribute(rp.getGroup())).append("\" style=\"").append(style).append("\" value=\"").append(encodeAttribute(rp.getName())).append("\" ").append(sel).append(" ").append(enab).append(" ").append(psubmit).append("><span style=\"").append(style).append("\">").append(encodeAttribute(rp.getText())).append("</span>").toString());
      } else if (painter instanceof CheckBoxPainter) {
	CheckBoxPainter cb =
	  (CheckBoxPainter)painter;

        String sel = cb.isSelected() ? "checked" : "";
        psubmit = psubmit.length() != 0 ? "onClick='submit()'" : "";
        out.println(new StringBuffer("<INPUT type=\"checkbox\" name=\"").append(encodeAttribute(cb.getName())).append("\" style=\"").append(style).append("\" value=\"").append(encodeAttribute(cb.getName())).append("\" ").append(sel).append(" ").append(enab).append(" ").append(psubmit).append("><span style=\"").append(style).append("\">").append(encodeAttribute(cb.getText())).append("</span>").toString());
      } else if (painter instanceof ChoicePainter) {
	ChoicePainter cp =
	  (ChoicePainter)painter;
        out.println(new StringBuffer("<SELECT name=\"").append(encodeAttribute(cp.getName())).append("\" style=\"").append(style).append("\" ").append(enab).append(" ").append(psubmit).append(">").toString());
        Object[] items = cp.getChoices();
        Object[] values = cp.getValues();
        for (int i = 0; i < items.length; i++) {
          // Option values come from getValues by position and fall back to the item itself past
          // the end of that array: items A, B, C with values 1, 2 give option values 1, 2, C.
          Object item = (i >= values.length) ? items[i] : values[i];
          // Selection is compared against the display item, not the option value.
          String sel = ((cp.getSelectedItem() != null) && (cp.getSelectedItem().equals(items[i]))) ? "selected" : "";
          out.println(new StringBuffer("<OPTION ").append(sel).append(" value=\"").append(encodeAttribute(item)).append("\">").append(encodeAttribute(items[i])).append("</OPTION>").toString());
        }
        out.println("</SELECT>");
      } else if (painter instanceof DateComboPainter) {
	DateComboPainter dp = (DateComboPainter)painter;
        // A date combo becomes a plain text input with the date formatted by
        // DateComboPainter.format, without the shared style or the disabled flag.
        out.println(new StringBuffer("<INPUT type=text name='").append(encodeAttribute(dp.getName())).append("' value='").append(encodeAttribute(DateComboPainter.format(dp.getDate()))).append("'>").toString());
      } else if (painter instanceof TextFieldPainter) {
	TextFieldPainter tf =
	  (TextFieldPainter)painter;
        out.println(new StringBuffer("<INPUT type=\"text\" name=\"").append(encodeAttribute(tf.getName())).append("\" style=\"").append(style).append("\" value=\"").append(encodeAttribute(tf.getText())).append("\" size=\"").append(tf.getCols()).append("\" ").append(enab).append(" ").append(psubmit).append(">").toString());
      } else if (painter instanceof TextAreaPainter) {
	TextAreaPainter ta =
	  (TextAreaPainter)painter;
        out.println(new StringBuffer("<TEXTAREA name=\"").append(encodeAttribute(ta.getName())).append("\" style=\"").append(style).append("\" rows=").append(ta.getRows()).append(" cols=").append(ta.getCols()).append(" ").append(enab).append(">").toString());
	out.print(encodeAttribute(ta.getText()));
        out.println("</TEXTAREA>");
      }
    } else if (painter instanceof HTMLSource) {
      out.println(((HTMLSource)painter).getHTML());
    } else {
      // Painters that are neither fields nor HTML sources become an image sized from the paintable
      // bounds.
      Rectangle bounds = ppt.getBounds();
      String name = writeImage(ppt);

      String elementLink = null;
      // Only chart painters contribute an element tag, and the painter tag is appended after it.
      // Both hooks return null in this class, so by default no anchor or alt text is written.
      if (ppt.getPainter() instanceof ChartPainter) {
        elementLink = getElementSpecialTag(ppt);
      }
      String painterLink = getPainterSpecialTag(ppt);
      if (elementLink != null) {
        elementLink = new StringBuffer(String.valueOf(elementLink)).append(painterLink).toString();
      } else {
        elementLink = painterLink;
      }

      // The closing </A> and an alt text taken from the element ID are added only when some link
      // tag was written.
      String endT = (elementLink == null) ? "" : "</A>";
      String alt = (elementLink == null)?
         "": new StringBuffer(" alt=\"").append(ppt.getElement().getID()).append("\"").toString();
      if (elementLink != null) {
        out.print(elementLink);
      }
      // writeImage returns null for a zero-sized paintable, and then only the closing tag, if any,
      // is printed.
      if (name != null) {
	ppt.getBounds().getBounds();
	// WIDTH and HEIGHT are the bounds times the ratios, written as doubles.
	out.print(new StringBuffer("<IMG SRC=\"").append(getImageURI(name)).append("\" WIDTH=").append(bounds.width * xratio).append(" HEIGHT=").append(bounds.height * yratio).append(" BORDER=0").append(alt).toString());
        if (mapName != null) {
          out.print(new StringBuffer(" usemap=\"").append(mapName).append("\">").toString());
        } else {
          out.print(">");
        }
      }
      out.println(endT);
    }

  }

  /**
   * Replaces &, <, >, double quotes and single quotes with entities so that the value can sit
   * inside an attribute quoted either way. Tom's <b> gives Tom&#39;s &lt;b&gt;, and a null value
   * is written as the text null by String.valueOf.
   */
  private static String encodeAttribute(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
      case '&': sb.append("&amp;"); break;
      case '<': sb.append("&lt;"); break;
      case '>': sb.append("&gt;"); break;
      case '"': sb.append("&quot;"); break;
      case '\'': sb.append("&#39;"); break;
      default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Renders a painter at its preferred size and writes it as an IMG. When a dimension is given,
   * the image is scaled, and WIDTH and HEIGHT are the dimension times the ratios, truncated:
   * 100x40 gives 135 and 48 by default. Alignment bits 8, 0x10 and 0x20 give ALIGN TOP, MIDDLE or
   * BOTTOM, checked in that order. Margins become HSPACE and VSPACE, each taken from the larger
   * value of its pair.
   */
  protected void writePainter(PrintWriter out, Painter painter, Color fg,
			      Color bg, int align, Insets margin,
			      Dimension dimension) {
    Dimension size = painter.getPreferredSize();
    String name = writeImage(painter, size, fg, bg, dimension != null);
    
    out.print(new StringBuffer("<IMG SRC=\"").append(getImageURI(name)).append("\"").toString());
    if (dimension != null) {
      out.print(new StringBuffer(" WIDTH=").append((int)(dimension.width * xratio)).append(" HEIGHT=").append((int)(dimension.height * yratio)).toString());
    }
    if ((align & 8) != 0) {
      out.print(" ALIGN=TOP");
    } else if ((align & 0x10) != 0) {
      out.print(" ALIGN=MIDDLE");
    } else if ((align & 0x20) != 0) {
      out.print(" ALIGN=BOTTOM");
    }
    if (margin != null) {
      out.print(new StringBuffer(" HSPACE=").append(Math.max(margin.left, margin.right)).append(" VSPACE=").append(Math.max(margin.top, margin.bottom)).toString());
    }
    out.println(" BORDER=0>");
  }

  /**
   * Returns the name that writeImage(Image) assigns to the painted result. A MetaImage inside an
   * ImagePainter is passed on as it is. Anything else is painted into a new image of the given
   * size, scaled by the ratios when scale is set, over a background that defaults to white with a
   * foreground that defaults to black.
   */
  protected String writeImage(Painter painter, Dimension size, Color fg, Color bg, boolean scale) {
    if (painter instanceof ImagePainter &&
	((ImagePainter)painter).getImage() instanceof MetaImage) {
      return writeImage(((ImagePainter)painter).getImage());
    } else {
      if (scale) {
	size = new Dimension((int)(size.width * xratio),
			     (int)(size.height * yratio));
      }
      
      Image image = Common.createImage(size.width, size.height);
      Graphics g = image.getGraphics();
      if (fg == null) {
	fg = Color.black;
      }
      if (bg == null) {
	bg = new Color(255, 255, 255);
      }
      g.setColor(bg);
      g.fillRect(0, 0, size.width, size.height);
      g.setColor(fg);
      // The painter fills the whole image, so with scale a 100x40 preferred size paints into
      // 135x48.
      painter.paint(g, 0, 0, size.width, size.height);
      g.dispose();

      return writeImage(image);
    }
  }

  /**
   * Renders a paintable to an image and returns its name, or null when the bounds, scaled if
   * needed, have zero width or height. Painter paintables with an identity transform go through
   * writeImage(Painter, ...) at their bounds size. Everything else is painted by the paintable
   * itself.
   */
  protected String writeImage(Paintable paintable) {
    boolean scale = false;
    if (paintable instanceof PainterPaintable) {
      PainterPaintable painterp = (PainterPaintable)paintable;
      Painter painter = ((PainterPaintable)paintable).getPainter();
      // Scaling is decided by the painter; paintables that are not painter paintables are never
      // scaled.
      scale = painter.isScalable();
      if (painterp.isIdentityTransform()) {
        Rectangle r = painterp.getBounds();
	return writeImage(painterp.preparePainter(),
			  new Dimension(r.width, r.height),
			  painterp.getElement().getForeground(),
			  painterp.getElement().getBackground(),
			  scale);
      }
    }
    Rectangle r = paintable.getBounds();
    Rectangle nr = r;
    Image image = null;
    if (scale) {
      nr = new Rectangle((int)(r.x * xratio), (int)(r.y * yratio),
			 (int)(r.width * xratio), (int)(r.height * yratio));
    }
    if (nr.width != 0 && nr.height != 0) {
      image = Common.createImage(nr.width, nr.height);
      Graphics g = image.getGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, nr.width, nr.height);
      g.setColor(Color.black);
      // The paintable paints at its page position, so translating by the negated origin moves its
      // bounds to the image origin. With scaling, the origin is scaled first to match the
      // Graphics2D scale.
      g.translate(-nr.x, -nr.y);
      if (scale) {
	((Graphics2D)g).scale(xratio, yratio);
      }
      paintable.paint(g);
      g.dispose();
      return writeImage(image);
    }
    return null;
  }  

  /**
   * Writes a text-box painter as a one-cell TABLE sized to its scaled bounds, with the text from
   * processText in the cell. A link, when given, wraps the text inside the cell. Border widths
   * come from the painter's insets; when those are null or all zero, the painter's single border
   * style is applied to all four sides.
   */
  protected void writeTextBox(PrintWriter out, PainterPaintable paintable, TextPainter painter, ReportElement element, String link) {
    
    Rectangle r = paintable.getBounds();
    Insets m = painter.getBorders();
    boolean shadow = painter.isShadow();

    String[] texts = painter.processText(r.width, r.height, paintable.getYOffset());
    boolean justify = ((TextBoxElement)element).isJustify() ;

    Color fg = painter.getForeground();
    Color bg = paintable.getBackground();
    int align = painter.getTextAlignment();
    int indent = element.getIndent();
    int spacing = painter.getSpacing();
    Font f = painter.getFont();
    Insets padding = painter.getPadding();
    Color bcolor = painter.getBorderColor();	       
    bcolor = bcolor != null ? bcolor : fg;
    int bstyle = painter.getBorder();

    if (m != null  && (m.top != 0 || m.left != 0 || m.bottom != 0 || m.right != 0)) {
      // A value of -1 on a side means no border and is treated as 0.
      int mtop = m.top == -1 ? 0 : m.top;
      int mleft = m.left == -1 ? 0 : m.left;
      int mbottom = m.bottom == -1 ? 0 : m.bottom;
      int mright = m.right == -1 ? 0 : m.right;
      m = new Insets(mtop, mleft, mbottom, mright);
    }else {
      // A border style of -1 also becomes 0, which gives four empty sides.
      int style = bstyle != -1 ? bstyle : 0; 
      m = new Insets(style, style, style, style);
    }

    String layout = "";
    // Without CSS the only border control is a table BORDER of 0 or 1.
    if (!cssTable) {
      boolean noborder = m.top == 0 && m.left == 0 && m.bottom == 0 && m.right == 0;
      int idborder = noborder ? 0 : 1;	
      layout = new StringBuffer(" BORDER=").append(idborder).append(" ").toString();
    }

    // Justified italic text gets 3 pixels of cell spacing; every other case gets 0.
    byte cellspace = (byte)(justify && f != null && f.isItalic() ? 3 : 0);

    out.println(new StringBuffer("\n<TABLE ").append(layout).append(" CELLSPACING=").append(cellspace).append(" CELLPADDING=0").append(" WIDTH=").append(r.width * xratio).append(" HEIGHT=").append(r.height * yratio).append(">\n<TR>").toString());
    
	String colStr = "";
    if(cssTable) {
	
	String justifySpec = "";
        // Each inset value is passed to getBorderStyle2 as the style code for that side, with the
        // border color defaulting to the foreground.
        String topStyle = getBorderStyle2(m.top, "top", bcolor);
        String leftStyle = getBorderStyle2(m.left, "left", bcolor);
        String bottomStyle = getBorderStyle2(m.bottom, "bottom", bcolor);
        String rightStyle = getBorderStyle2(m.right, "right", bcolor);

	String padStr = "";
	String lineHeight = "";
	if(justify)
		justifySpec="text-align:justify; ";        
	
	if(padding != null)
	   padStr = new StringBuffer("padding-top: ").append(padding.top).append(";").append("padding-bottom: ").append(padding.bottom).append(";").append("padding-left: ").append(padding.left).append(";").append("padding-right: ").append(padding.right).append(";").toString();

	// Line height is the spacing times 1.6 in points, truncated: a spacing of 5 gives 8pt.
	if(spacing != 0) {
		lineHeight = new StringBuffer("line-height:").append(new Double(spacing * 1.6).intValue()).append("pt").toString();
	}
	colStr = new StringBuffer(" Style=\"").append(justifySpec).append(topStyle).append(leftStyle).append(bottomStyle).append(rightStyle).append(padStr).append(lineHeight).append("\" ").toString();
    }
	
    // Takes the cell font class from the painter font. f is passed as both arguments, so a null
    // font gives class=size10.
    out.print(new StringBuffer("\n<TD ").append(colStr).append(getCellFontSpec(f, f)).toString());
	
    // Colors are compared by reference, so only the Color.white constant itself suppresses
    // BGCOLOR.
    if (bg != null && bg != Color.white){
      out.print(new StringBuffer(" BGCOLOR=\"#").append(Tool.colorToHTMLString(bg)).append("\"").toString());
    }
    
    if ((align & 8) != 0) {
      out.print(" VALIGN=TOP");
    } else if ((align & 0x10) != 0) {
      out.print(" VALIGN=MIDDLE");
    } else if ((align & 0x20) != 0) {

      out.print(" VALIGN=BOTTOM");
    }

    if ((align & 2) != 0) {
      out.print(" align=center");
    } else if ((align & 4) != 0 ||
	       (align & 0x80) != 0) {
      out.print(" align=right");
    }
    // Height here is the unscaled bounds height, while the table above uses the scaled one.
    out.print(new StringBuffer(" WIDTH=\"100%\" Height=").append(r.height).append(">").toString());
    
    if (link != null && link.length() > 0)
      out.print(link);

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < texts.length; i++) { 
      // Lines are joined with newlines unless the text is justified, in which case they run
      // together.
      if (i > 0 && !justify) sb.append("\n");
      sb.append(texts[i]);
    }

    writeText(out, sb.toString(), f, fg);

    if (link != null && link.length() > 0)
      out.print("</a>");
    out.println("</TD>");
    out.println("</TR></TABLE>");
  }
    
  /**
   * Writes the part of a table printed on this page: the header rows and columns always, then the
   * body rows and columns of the table region. Each cell goes through one of the two writeCell
   * variants, which share cellmap so that cells covered by a span are written once. findRow places
   * a findTarget anchor before the matching row, and idx names the per-row target anchors.
   */
  protected void writeTable(PrintWriter out, TablePaintable paintable, TableImpl table, int idx, int findRow) {
    Rectangle r = paintable.getTableRegion();
    boolean forminput = paintable.getElement().getType().equals("Form");
    boolean usepre = false;
    boolean bTopCol = false;
    boolean bBottomRow = false;
    Hashtable cellmap = new Hashtable();
    if(!cssTable) {	    
      // Without CSS, any visible cell with a row or column border makes the table use BORDER=1.
      // The break leaves only the column loop, so the remaining rows are still scanned.
      for (int row = 0; row < r.y + r.height; row++) {
        if (row >= table.getHeaderRowCount() && row < r.y) {
          row = r.y;
        }
        for (int col = 0; col < r.x + r.width; col++) {
          if (col >= table.getHeaderColCount() && col < r.x) {
            col = r.x;
          }

          if (table.getRowBorder(row, col) == 0 &&
            table.getColBorder(row, col) == 0) {
          } else {
            usepre = true;
            break;
          }
        }
      }
    }

    // Rows that are table targets get a named anchor, target<idx>_<row>.
    BitSet trows = new BitSet(r.height);

    TableTarget[] targets = paintable.getTableTargets();
    if (targets != null) {
      for (int i = 0; i < targets.length; i++) {
        trows.set(targets[i].getRow());
      }
    }

    // Forms with borders underline every odd column.
    boolean bStripe = forminput && usepre;		   
    Rectangle br = paintable.getBounds();
    // Form tables get 3 pixels of cell spacing, and every width is the bounds width times
    // tableratio.
    if(forminput)
	    out.println(new StringBuffer("<TABLE BORDER=0 CELLSPACING=3 CELLPADDING=0 WIDTH=").append(br.width * tableratio).append(">").toString());
    else if(cssTable)
	    out.println(new StringBuffer("<TABLE CELLSPACING=0 CELLPADDING=0 WIDTH=").append(br.width * tableratio).append(">").toString());
    else
	    out.println(new StringBuffer("<TABLE BORDER=").append(usepre ? 1 : 0).append(" CELLSPACING=0 CELLPADDING=0 WIDTH=").append(br.width * tableratio).append(">").toString());

    String link = getElementSpecialTag(paintable);
    if (link != null)
      out.println(link);
    // Only the first written row gets top borders; bBottomRow marks the last row of the region and
    // bRightCol its last column.
    bTopCol = true;

    for (int row = 0; row < r.y + r.height; row++) {
      if(findRow == row)
        out.println("<a name='findTarget'></a>" );
      out.println("<TR>");
      // Jumps from the end of the header rows straight to the region: with 2 header rows and a
      // region at row 30 with height 10, rows 0, 1 and 30 to 39 are written.
      if (row >= table.getHeaderRowCount() && row < r.y) {
        row = r.y;
      }

      if (trows.get(row)) {
        out.println(new StringBuffer("<a name='target").append(idx).append("_").append(row).append("'></a>").toString());
      }
      if (r.y + r.height == row + 1) {
        bBottomRow = true;
      }
      // bLeftCol stays true until the first cell with a nonzero print width is written.
      boolean bLeftCol = true;
      boolean bRightCol = false;
      for (int col = 0; col < r.x + r.width; col++) {
        if (col >= table.getHeaderColCount() && col < r.x) {
          col = r.x;
        }

        if (r.x + r.width == col + 1) {
          bRightCol = true;
        }
        paintable.getBounds();
        Bounds bounds = paintable.
          getPrintBounds(row, col, false);
        // Cells with zero print width are not written at all.
        if (bounds.width>0) {
	  if(cssTable)
          	writeCell(out, paintable, table, row, col, cellmap, col % 2 == 1 && bStripe, bTopCol, bLeftCol,
               	       bBottomRow, bRightCol);
	  else
		writeCell(out, paintable, table, row, col, cellmap, col % 2 == 1 && bStripe);
	  bLeftCol = false;
        }
      }
      out.println("</TR>");
      bTopCol = false;
      bBottomRow = false;
    }
    out.println("</TABLE>");


  }

  /**
   * Writes one cell when table CSS is off: span attributes, font class, background, alignment,
   * wrapping and a WIDTH given as a percentage of the table bounds, then the content. A span is
   * honoured only at its origin cell, or where it enters the region at the region's first column
   * or row, and it is clipped to the region.
   */
  protected void writeCell(PrintWriter out,
                         TablePaintable paintable,
                         TableImpl table,
                         int row, int col, Hashtable spans, boolean underline) {

    Font f = table.getFont(row, col);
    ReportElement te = paintable.getElement();

    Rectangle span = paintable.getSpanMap().get(row, col);
    Rectangle r = paintable.getTableRegion();
    // span.x and span.y are the cell's offset inside its span, and a nonzero offset drops the span
    // except on the region's first column or row.
    if (span == null ||
        ((span.x != 0 && col != r.x) ||
        (span.y != 0 && row != r.y))) {
      span = null;
    } else {
      // Clipping example: a span 5 wide at column 8, in a region that ends before column 10,
      // becomes 2 wide.
      span.width = Math.min(span.width, r.x + r.width - col);
      span.height = Math.min(span.height, r.y + r.height - row);
    }

    int ox = 0;
    int oy = 0;
    // When the region does not begin right after the headers, the header counts are subtracted
    // from the cellmap keys.
    if (r.x != table.getHeaderColCount()) {
      ox = table.getHeaderColCount();
    }
    if (r.y != table.getHeaderRowCount()) {
      oy = table.getHeaderRowCount();
    }

    // A cell already covered by an earlier span writes nothing, not even an empty TD.
    if (spans.get(new Point(col - ox, row - oy)) != null) {
      return;
    }
    if (span != null && (span.width > 1 || span.height > 1)) {
      for (int i = 0; i < span.height; i++) {
        for (int j = 0; j < span.width; j++) {
          // Every covered cell, the origin included, is recorded with the span that remains from
          // it.
          spans.put(new Point(col - ox + j, row - oy + i),
                    new Dimension(span.width - j, span.height - i));
        }
      }
      out.print(new StringBuffer("<TD ROWSPAN=").append(span.height).append(" COLSPAN=").append(span.width).append(" ").append(getCellFontSpec(f, te.getFont())).toString());
    } else {
      out.print(new StringBuffer("<TD ").append(getCellFontSpec(f, te.getFont())).toString());
    }

    Color bg = table.getBackground(row, col);
    if (bg != null && bg != Color.white) {
      out.print(new StringBuffer(" BGCOLOR=\"#").append(Tool.colorToHTMLString(bg)).append("\"").toString());
    }

    int align = table.getAlignment(row, col);
    if ((align & 8) != 0) {
      out.print(" VALIGN=TOP");
    } else if ((align & 0x10) != 0) {
      out.print(" VALIGN=MIDDLE");
    } else if ((align & 0x20) != 0) {
      out.print(" VALIGN=BOTTOM");
    }		      

    if ((align & 2) != 0) {
      out.print(" align=center");
    } else if ((align & 4) != 0 ||
	       (align & 0x80) != 0) {
      out.print(" align=right");
    }

    if (!table.isLineWrap(row, col)) {
      out.print(" nowrap");
    }

    Rectangle tablebounds = paintable.getBounds();
    Bounds bounds = null;
    // Spans that cover more than one remaining row use the clipped cell bounds; others use the
    // print bounds.
    if (span != null && span.height - span.y > 1) {
      bounds = paintable.getCellBounds(row, col, false);
      bounds = paintable.getCellClip(row, col, span, bounds, 1.0f, 1.0f,
                                     false);
    } else {
      bounds = paintable.getPrintBounds(row, col, false);
    }
    // A width of 50 in a table 400 wide gives 12%. The percentage is truncated, and Height is the
    // unscaled bounds height.
    out.print(new StringBuffer(" WIDTH=\"").append((int) (bounds.width * 100.0f / tablebounds.width)).append("%\"").append(" Height=").append((int) bounds.height).append(">").toString());
    if (underline) {
      out.print("<U>");
    }
    writeCellContent(out, paintable, table, row, col);
    if (underline) {
      out.print("</U>");
    }
    out.println("</TD>");
  }

  /**
   * CSS variant of writeCell, with the same span, font, color and alignment handling. It adds
   * inline border styles per side and the table's padding, and writes the width in pixels instead
   * of as a percentage.
   */
  protected void writeCell(PrintWriter out,
                           TablePaintable paintable,
                           TableImpl table,
                           int row, int col, Hashtable spans, boolean underline,
                           boolean bTop, boolean bLeft, boolean bBottom, boolean bRight) {


    Font f = table.getFont(row, col);
    ReportElement te = paintable.getElement();
    String style = "";
    Rectangle span = paintable.getSpanMap().get(row, col);
    Rectangle r = paintable.getTableRegion();
    if (span == null ||
        ((span.x != 0 && col != r.x) ||
         (span.y != 0 && row != r.y))) {
      span = null;
    } else {
      span.width = Math.min(span.width, r.x + r.width - col);
      span.height = Math.min(span.height, r.y + r.height - row);
    }

    String topStyle = "";
    String bottomStyle = "";
    String leftStyle = "";
    String rightStyle = "";

    // The top border, taken from row -1, is written only on the first row. The left border, taken
    // from column -1, is written only on the first written cell of a row.
    if(bTop)
      topStyle = getBorderStyle2(table.getRowBorder(-1, col),        "top",
                                 table.getRowBorderColor(-1, col));
    if(bLeft)
      leftStyle = getBorderStyle2(table.getColBorder(row, -1),        "left",
                                 table.getColBorderColor(row, -1));

    // The last row and the last column take the border of the table's final row or column; inner
    // cells use their own bottom and right borders.
    if (bBottom){
      bottomStyle = getBorderStyle2(table.getRowBorder(table.getRowCount() - 1, col),
    						     "bottom",
                                                     table.getRowBorderColor(table.getRowCount() - 1, col));
    } else {
      bottomStyle = getBorderStyle2(table.getRowBorder(row, col),
    						     "bottom",
                                                     table.getRowBorderColor(row, col));
    }


    if(bRight){
      rightStyle = getBorderStyle2(table.getColBorder(row, table.getColCount()-1),     
                                                   "right", table.getColBorderColor(row, table.getColCount()-1));
    } else {
      rightStyle = getBorderStyle2(table.getColBorder(row, col),     
                                                   "right", table.getColBorderColor(row, col));
    }
    String padStr = "";
    Insets padding = paintable.getPadding();
    if (padding != null) {
      padStr = new StringBuffer("padding-top: ").append(padding.top).append(";").append("padding-bottom: ").append(padding.bottom).append(";").append("padding-left: ").append(padding.left).append(";").append("padding-right: ").append(padding.right).append(";").toString();
    }

    // The style string is built before the covered-cell check, so it is discarded for covered
    // cells.
    style = new StringBuffer(" Style=\"").append(topStyle).append(leftStyle).append(bottomStyle).append(rightStyle).append(padStr).append("\" ").toString();
   
    int ox = 0;
    int oy = 0;
    if (r.x != table.getHeaderColCount()) {
      ox = table.getHeaderColCount();
    }
    if (r.y != table.getHeaderRowCount()) {
      oy = table.getHeaderRowCount();
    }

    if (spans.get(new Point(col - ox, row - oy)) != null) {
      return;
    }
    if (span != null && (span.width > 1 || span.height > 1)) {
      for (int i = 0; i < span.height; i++) {
        for (int j = 0; j < span.width; j++) {
          spans.put(new Point(col - ox + j, row - oy + i),
                    new Dimension(span.width - j, span.height - i));
        }
      }
      out.print(new StringBuffer("<TD ").append(style).append("ROWSPAN=").append(span.height).append(" COLSPAN=").append(span.width).append(" ").append(getCellFontSpec(f, te.getFont())).toString());
    } else {
      out.print(new StringBuffer("<TD ").append(style).append(getCellFontSpec(f, te.getFont())).toString());
    }
    

    Color bg = table.getBackground(row, col);
    if (bg != null && bg != Color.white) {
      out.print(new StringBuffer(" BGCOLOR=\"#").append(Tool.colorToHTMLString(bg)).append("\"").toString());
    }

    int align = table.getAlignment(row, col);
    if ((align & 8) != 0) {
      out.print(" VALIGN=TOP");
    } else if ((align & 0x10) != 0) {
      out.print(" VALIGN=MIDDLE");
    } else if ((align & 0x20) != 0) {
      out.print(" VALIGN=BOTTOM");
    }		      


    if ((align & 2) != 0) {
      out.print(" align=center");
    } else if ((align & 4) != 0 ||
	       (align & 0x80) != 0) {
      out.print(" align=right");
    }

    if (!table.isLineWrap(row, col)) {
      out.print(" nowrap");
    }

    Bounds bounds = null;
    if (span != null && span.height - span.y > 1) {
      bounds = paintable.getCellBounds(row, col, false);
      bounds = paintable.getCellClip(row, col, span, bounds, 1.0f, 1.0f,
                                     false);
    } else {
      bounds = paintable.getPrintBounds(row, col, false);
    }
    // The cast applies to the width before the multiplication, so the result is a double: a width
    // of 80.7 with tableratio 1.35 is written as 108.0.
    out.print(new StringBuffer(" WIDTH=\"").append((int) bounds.width * tableratio).append("\"").append(" HEIGHT=").append((int) bounds.height).append(">").toString());

    if (underline) {
      out.print("<U>");
    }
    writeCellContent(out, paintable, table, row, col);
    if (underline) {
      out.print("</U>");
    }
    out.println("</TD>");
  }

  /**
   * Writes a cell's content inside an alignment span. Components, images and painters become
   * images at their natural size, hyperlinks become anchors, other objects become formatted text,
   * and null becomes a non-breaking space. A cell hyperlink from writeCellSpecialTag opens before
   * the content, and its closing tag is printed after it.
   */
  protected void writeCellContent(PrintWriter out,
                                TablePaintable paintable,
                                TableImpl table,
                                int row, int col) {
    String sLink = writeCellSpecialTag(out, paintable, row, col);

    Object cell = table.getObject(row, col);
    Color fg = table.getForeground(row, col);
    Color bg = table.getBackground(row, col);
    int align = table.getAlignment(row, col);
    Font f = table.getFont(row, col);
    boolean lineWrap = table.isLineWrap(row, col);
    Rectangle span = paintable.getSpanMap().get(row, col);
    // A cell without its own font uses the table element's font.
    if (f == null) {
      f = paintable.getElement().getFont();
    }

    // Alignment bits 1, 2 and 4 map to the left, center and right span classes.
    if ((align & 1) != 0) {
      out.print("<span class=left>");
    } else if ((align & 2) != 0) {
      out.print("<span class=center>");
    } else if ((align & 4) != 0) {
      out.print("<span class=right>");
    }

    
    if (cell instanceof Component) {
      writePainter(out, new ComponentPainter((Component)cell), fg, bg, align, null, null);
    } else if (cell instanceof Image) {
      writePainter(out, new ImagePainter((Image)cell), fg, bg, align, null, null);
    } else if (cell instanceof Painter) {
      writePainter(out, (Painter)cell, fg, bg, align, null, null);
    } else if (cell instanceof Hyperlink) {
      // For a span over several remaining rows, getCellText decides whether any text falls on this
      // page, and a null result writes nothing.
      if (span != null && span.height - span.y > 1) {
	Bounds bounds = paintable.getCellBounds(row, col, false);
	Bounds clip = paintable.getCellClip(row, col, span, bounds, 1.0f, 1.0f, false);
	TablePaintable.CellText ct = paintable.getCellText(row, col, cell,
							   bounds, align, lineWrap,
							   f, null, span, clip, 1.0f, 1.0f);
	if (ct != null) {
	  writeHyperlink(out, (Hyperlink)cell, f, fg);
	}
      } else {
	paintable.formatObject(cell);
	writeHyperlink(out, (Hyperlink)cell, f, fg);
      }
    } else if (cell != null) {
      if (span != null && span.height - span.y > 1) {
	Bounds bounds = paintable.getCellBounds(row, col, false);
	Bounds clip = paintable.getCellClip(row, col, span, bounds, 1.0f, 1.0f, false);
	TablePaintable.CellText ct = paintable.getCellText(row, col, cell,
							   bounds, align, lineWrap,
							   f, null, span, clip, 1.0f, 1.0f);
	if (ct != null) {
	  // The cell's lines are joined again with newlines.
	  writeText(out, ct.getText("\n"), f, fg);
	}
      } else {
	// Otherwise the value is formatted by the table and converted with Tool.toString.
	cell = paintable.formatObject(cell);
	writeText(out, Tool.toString(cell), f, fg);
      }
    } else {
      out.print("&nbsp;");
    }

    out.println("</span>");

    if (sLink != null) {
     out.println(sLink);
    }
    
  }

  /**
   * Wraps the anchor from writeHyperlink(Hyperlink) in FONT, B, I, U, STRIKE, SUP and SUB tags
   * according to the font style bits. Each closing tag is prepended as its opening tag is printed,
   * so they come out in reverse order: bold italic opens <B><I> and closes with </I></B></FONT>.
   */
  private void writeHyperlink(PrintWriter out, Hyperlink cell, Font f, Color fg) {
    String close = "";

    String text = writeHyperlink(cell);
    if (f != null || fg != null) {
      out.print("<FONT ");
      if (fg != null) {
	out.print(new StringBuffer("COLOR=\"#").append(Tool.colorToHTMLString(fg)).append("\" ").toString());
      }
      if (f != null) {
	out.print(new StringBuffer("FACE=\"").append(getFontName(f)).append("\">").toString());
	close = new StringBuffer("</FONT>").append(close).toString();
	if ((f.getStyle() & Font.BOLD) != 0) {
	  out.print("<B>");
	  close = new StringBuffer("</B>").append(close).toString();
	}
	if ((f.getStyle() & Font.ITALIC) != 0) {
	  out.print("<I>");
	  close = new StringBuffer("</I>").append(close).toString();
	}
	if ((f.getStyle() & 0x10) != 0) {
	  out.print("<U>");
	  close = new StringBuffer("</U>").append(close).toString();
	}
	if ((f.getStyle() & 0x20) != 0) {
	  out.print("<STRIKE>");
	  close = new StringBuffer("</STRIKE>").append(close).toString();
	}
	if ((f.getStyle() & 0x40) != 0) {
	  out.print("<SUP>");
	  close = new StringBuffer("</SUP>").append(close).toString();
	}
	if ((f.getStyle() & 0x80) != 0) {
	  out.print("<SUB>");
	  close = new StringBuffer("</SUB>").append(close).toString();
	}
        if ((f.getStyle() & 0x200) != 0 ||
            (f.getStyle() & 0x400) != 0)
          text = text.toUpperCase();
      } else {
	// With only a color, FONT is closed right after COLOR.
	out.print(">");
	close = new StringBuffer("</FONT>").append(close).toString();
      }
    }
    
    out.println(new StringBuffer(String.valueOf(text)).append(close).toString());
  }

  /**
   * The link is attribute-encoded and the text HTML-encoded by Tool.
   */
  protected String writeHyperlink(Hyperlink cell) {
    return new StringBuffer("<a href=\"").append(Tool.encodeHTMLAttribute(cell.getLink())).append("\">").append(Tool.encodeHTML(cell.getText(), false)).append("</a>").toString();
  }

  /**
   * Writes text HTML-encoded inside the same FONT and style tags as writeHyperlink. A null cell
   * prints nothing at all, and an empty string becomes &nbsp; so the cell still has content. Style
   * bits 0x200 and 0x400 upper-case the text before it is encoded.
   */
  protected void writeText(PrintWriter out, Object cell, Font f, Color fg) {
    if (cell == null) {
      return;
    }
    String close = "";
    String text = cell.toString();
    if (f != null || fg != null) {
      out.print("<FONT ");
      if (fg != null) {
	out.print(new StringBuffer("COLOR=\"#").append(Tool.colorToHTMLString(fg)).append("\" ").toString());
      }
      if (f != null) {
	out.print(new StringBuffer("FACE=\"").append(getFontName(f)).append("\">").toString());
	close = new StringBuffer("</FONT>").append(close).toString();
	if ((f.getStyle() & Font.BOLD) != 0) {
	  out.print("<B>");
	  close = new StringBuffer("</B>").append(close).toString();
	}
	if ((f.getStyle() & Font.ITALIC) != 0) {
	  out.print("<I>");
	  close = new StringBuffer("</I>").append(close).toString();
	}
	if ((f.getStyle() & 0x10) != 0) {
	  out.print("<U>");
	  close = new StringBuffer("</U>").append(close).toString();
	}
	if ((f.getStyle() & 0x20) != 0) {
	  out.print("<STRIKE>");
	  close = new StringBuffer("</STRIKE>").append(close).toString();
	}
	if ((f.getStyle() & 0x40) != 0) {
	  out.print("<SUP>");
	  close = new StringBuffer("</SUP>").append(close).toString();
	}
	if ((f.getStyle() & 0x80) != 0) {
	  out.print("<SUB>");
	  close = new StringBuffer("</SUB>").append(close).toString();
	}
	if ((f.getStyle() & 0x200) != 0 ||
	    (f.getStyle() & 0x400) != 0)
	  text = text.toUpperCase();
      } else {
	out.print(">");
	close = new StringBuffer("</FONT>").append(close).toString();
      }
    }
    if (text.length() == 0) {
      text = "&nbsp;";
    } else {
      text = Tool.encodeHTML(text, false);
    }
    out.println(new StringBuffer(String.valueOf(text)).append(close).toString());
  }

  /**
   * Picks the class that writeStyles wrote for the cell font, else for the fallback font, else
   * size10. A fallback of 14 points with fontratio 0.9 gives class=size12.
   */
  protected String getCellFontSpec(Font f, Font fp) {
    if (f == null) {
      if (fp == null) {
        return "class=size10";
      } else {
        return new StringBuffer("class=size").append(getFontSize(fp.getSize())).toString();
      }
    } else {
      return new StringBuffer("class=size").append(getFontSize(f.getSize())).toString();
    }
  }

  /**
   * Sizes under 7 pass through unscaled, while from 7 up the product is truncated, so with 0.9
   * both 6 and 7 come out as 6.
   */
  protected int getFontSize(int size) {
    return size >= 7 ? (int)(size * fontratio) : size;
  }

  /**
   * The lookup is case-insensitive: Serif and SERIF both map to Times.
   */
  protected String getFontName(Font f) {
    String name = f.getName();
    Object sub = fontnames.get(name.toLowerCase());
    return sub != null ? (String)sub : name;
  }

  /**
   * Builds and caches the border declarations for one side: style keyword, optional color and
   * width. The key joins style, side and RGB, so style 4097 on top without a color is cached under
   * 4097top. The width is the style's line width rounded up, and a width declaration is written
   * even for style 0.
   */
  protected String getBorderStyle2(int style, String pos, Color color) {
    String key = new StringBuffer(String.valueOf(style)).append(pos).toString();
    if (color != null) key = new StringBuffer(String.valueOf(key)).append(color.getRGB()).toString();
    String value = (String)stylecache.get(key);
    if (value != null) return value;

    StringBuffer s = new StringBuffer(new StringBuffer("border-").append(pos).append("-style: ").append(getBorderStyle(style)).append("; ").toString());
    if (color != null) {
      s.append(new StringBuffer("border-").append(pos).append("-color: #").append(Tool.colorToHTMLString(color)).append("; ").toString());
    }
    int swidth = (int)Math.ceil(Common.getLineWidth(style));
    s.append(new StringBuffer(" border-").append(pos).append("-width: ").append(swidth).append(";").toString());
    value = s.toString();
    stylecache.put(key, value);
    return value;
  }

  /**
   * Maps border style codes to CSS keywords with a trailing space; 0 is none, and any unlisted
   * code falls back to solid.
   */
  protected String getBorderStyle(int style) {
    String texto = null;
    switch (style) {
    case 0:
      texto = "none ";
      break;
    case 4097:
    case 4098:
    case 4099:
      texto = "solid ";
      break;
    case 4113:
      texto = "dotted ";
      break;
    case 4145:
    case 4193:
    case 4241:
      texto = "dashed ";
      break;
    case 8195:
      texto = "double ";
      break;
    case 24578:
      texto = "ridge ";
      break;
    case 24579:
      texto = "outset ";
      break;
    case 40962:
      texto = "groove ";
      break;
    case 40963:
      texto = "inset ";
      break;
    default:
      texto = "solid ";
      break;
    }
    return texto;
  }

  /**
   * Overriding this to return true writes plain buttons instead of submit buttons and drops the
   * submit-on-change handlers.
   */
  public boolean isComposeTime() {
    return false;
  }

  /**
   * Subclasses turn the image into a name, and getImageURI maps that name to the URI used in src
   * and background attributes.
   */
  protected abstract String writeImage(Image image);
  /**
   * Maps an image button's resource name to a URI.
   */
  protected abstract String getResourceURI(String name);
  protected abstract String getImageURI(String id);
  /**
   * Hooks for extra markup printed before a chart image and at the top of a table; the defaults
   * return null, which prints nothing.
   */
  protected String getElementSpecialTag(Paintable paintable) {
    return null;
  }
  protected String getPainterSpecialTag(PainterPaintable paintable) {
    return null;
  }
  /**
   * Opens an anchor for a cell hyperlink and returns the closing tag, which writeCellContent
   * prints after the content; returns null when the cell has no link.
   */
  protected String writeCellSpecialTag(PrintWriter out, TablePaintable paintable, int row, int col) {
    Hyperlink2.Ref hyperlinkInfo = paintable.getHyperlink(row, col);
    if (hyperlinkInfo != null) {
      out.print(new StringBuffer("<a href='").append(Util.createURL(hyperlinkInfo)).append("'>").toString());
      return "</a>";
    }
    return null;
  }


  /**
   * Lays the page out and writes the STYLE element that writePage's cells refer to; call it
   * once, before writePage.
   */
  public void writeStyleSheet(PrintWriter out) {
    // layoutPage appends to xv, yv and sectionVec without clearing them, which is why this may run
    // only once per writer.
    layoutPage();
    out.println("<STYLE TYPE=\"text/css\">");
    writeStyles(out);
    out.println("</STYLE>");
  }

  /**
   * The image encoded as PNG, for writeImage(Image) to store.
   */
  protected static byte[] encodePNG(Image image) {
    // A RenderedImage such as a BufferedImage is encoded directly; any other Image is loaded and
    // copied into an ARGB buffer first. An IOException from ImageIO is rethrown unchecked.
    java.awt.image.RenderedImage rendered;
    if (image instanceof java.awt.image.RenderedImage) {
      rendered = (java.awt.image.RenderedImage)image;
    } else {
      Common.waitForImage(image);
      java.awt.image.BufferedImage buffered = new java.awt.image.BufferedImage(image.getWidth(null), image.getHeight(null), java.awt.image.BufferedImage.TYPE_INT_ARGB);
      Graphics g = buffered.getGraphics();
      g.drawImage(image, 0, 0, null);
      g.dispose();
      rendered = buffered;
    }
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    try {
      javax.imageio.ImageIO.write(rendered, "png", bytes);
    } catch (java.io.IOException ex) {
      throw new RuntimeException(ex);
    }
    return bytes.toByteArray();
  }

  /**
   * Writes the page as an outer table sized to the scaled page, carrying the background from
   * pagebg, around an inner table built from matrix. writeStyleSheet must run first: only
   * layoutPage builds matrix, and only writeStyles sets pagebg.
   */
  public void writePage(PrintWriter out) {
    int h = (int)(page.getPageDimension().height * yratio);
    int w = (int)(page.getPageDimension().width * xratio);

    out.println(new StringBuffer("<TABLE HEIGHT=").append(h).append(" WIDTH=").append(w).append(" BORDER=0 CELLSPACING=0 CELLPADDING=0").toString());
    if (pagebg instanceof Color) {
      out.print(new StringBuffer(" BGCOLOR=#").append(Tool.colorToHTMLString((Color)pagebg)).toString());
    } else if (pagebg instanceof Image) {
      String name = writeImage((Image)pagebg);
      out.print(new StringBuffer(" background=\"").append(getImageURI(name)).append("\"").toString());
    }
    out.println("><TR><TD valign=top>");

    out.print("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0>");
    BitSet cols = new BitSet();
    BitSet rows = new BitSet();
    for (int i = 0; i < matrix.length; i++) {
      out.println("<TR>");
      for (int j = 0; j < matrix[i].length; j++) {
        // Covered empty cells are skipped. The first empty cell in a column or row not yet sized
        // is written with an explicit WIDTH and HEIGHT from getCellSize, and its column and row
        // are marked as sized, so the HTML table takes on the grid's sizes. After that, merged
        // runs write one TD with their colspan, and Integer.MIN_VALUE cells write nothing.
        if (matrix[i][j] < 0) {
          if (spanmap.get(new Point(j, i)) != null) {
	    continue;
	  }
          if (cols.get(j) && rows.get(i)) {
            if (matrix[i][j] > Integer.MIN_VALUE) {
              if (matrix[i][j] < -1) {
                out.print(new StringBuffer("<TD colspan=").append(-matrix[i][j]).append("></TD>").toString());
              } else {
                out.print("<TD></TD>");
              }
            }
          } else {
            Dimension d = getCellSize(xv, yv, i, j);
	    out.print(new StringBuffer("<TD WIDTH=").append(d.width).append(" HEIGHT=").append(d.height).append("></TD>").toString());
	    cols.set(j);
	    rows.set(i);
          }
        } else {
          // Occupied cells carry the ID matched by the writeStyles rule, and writePaintable closes
          // the open tag and writes the content.
          out.print(new StringBuffer("<TD nowrap ID=\"divArea").append(pn).append("_").append(matrix[i][j]).append("\"").toString());
          if (spans[i][j] != null && (spans[i][j].width > 1 || spans[i][j].height > 1)) {
            out.print(new StringBuffer(" COLSPAN=").append(spans[i][j].width).append(" ROWSPAN=").append(spans[i][j].height).toString());
          } else if (!cols.get(j) || !rows.get(i)) {
            Dimension d = getCellSize(xv, yv, i, j);
	    out.print(new StringBuffer(" width=").append(d.width).append(" height=").append(d.height).toString());
          }
	  out.print(" valign=top ");
	  writePaintable(out, matrix[i][j]);
          out.println("</TD>");
        }
      }
      out.println("</TR>");
    }
    out.println("</TABLE>");
    out.println("</TD></TR></TABLE>");
  }

  /**
   * Writes a section as a table with one row per band. Each band becomes a cell built by
   * writeContainer from the section's recorded children, with the band's background, border widths
   * and colors. A section that layoutPage did not register writes nothing.
   */
  protected void writeSection(PrintWriter out, SectionPaintable paintable) {
    for (int j = 0; j < sectionVec.size(); j++) {
      Vector sec = (Vector)sectionVec.elementAt(j);
      if (paintable == sec.elementAt(0)) {
	Rectangle r = paintable.getBounds();
	out.println(new StringBuffer("<table width=").append(r.width * xratio).append(" height=").append(r.height * yratio).append(" CELLSPACING=\"0\" CELLPADDING=\"0\"").append(" border=\"0\">").toString());
	for (int i = 0; i < paintable.getSectionBandCount(); i++) {
	  Rectangle band = paintable.getSectionBandBounds(i);
	  int lb = paintable.getLeftBorder(i);
	  int tb = paintable.getTopBorder(i);
	  int rb = paintable.getRightBorder(i);
	  int bb = paintable.getBottomBorder(i);
	  Color bc = paintable.getBackground(i);
	  out.print("<tr>");
	  writeContainer(out, band, paintable, sec, bc, tb, lb, bb, rb, paintable.getTopBorderColor(i), paintable.getLeftBorderColor(i), paintable.getBottomBorderColor(i), paintable.getRightBorderColor(i), null, false);
	  out.print("</tr>");
	}
	out.println("</table>");
      }
    }
  }

  /**
   * Writes a grid as a table of its rows from getTopRow on, where each cell becomes a
   * writeContainer cell with one border color on all four sides. Cells inside a span are skipped
   * unless they are its origin, or lie in the first row shown and in the first column of the span,
   * so a span cut off above still starts a cell. Missing borders count as zero.
   */
  protected void writeGrid(PrintWriter out, GridPaintable paintable) {
    for (int j = 0; j < sectionVec.size(); j++) {
      Vector sec = (Vector)sectionVec.elementAt(j);
      if (paintable == sec.elementAt(0)) {
	Rectangle r = paintable.getBounds();
	out.println(new StringBuffer("<table width=").append(r.width * xratio).append(" height=").append(r.height * yratio).append(" CELLSPACING=\"0\" CELLPADDING=\"0\"").append(" border=\"0\">").toString());
	for (int i = paintable.getTopRow(); i < paintable.getTopRow() +
	       paintable.getRowCount(); i++) {
	  out.print("<tr>");
	  for (int x = 0; x < paintable.getColCount(); x++) {
	    Rectangle spans = paintable.getCellSpan(i, x);
	    if (spans == null || ((spans.y == 0 || i == paintable.getTopRow()) && spans.x == 0)) {
	      Rectangle cell = paintable.getCellBounds(i, x);
	      Insets borders = paintable.getCellBorder(i, x);
	      if (borders == null) borders = new Insets(0, 0, 0, 0);
	      int lb = borders.left;
	      int tb = borders.top;
	      int rb = borders.right;
	      int bb = borders.bottom;

              Color bc = paintable.getCellBorderColor(i, x);
              Object bg = paintable.getCellBackground(i, x);
	      writeContainer(out, cell, null, sec, bg, tb, lb, bb, rb, bc, bc, bc, bc, spans, true);
	    }
           }
	  out.print("</tr>");
	}
	out.println("</table>");
      }
    }
  }


  /**
   * Returns the smallest registered section or grid, other than the paintable itself, whose bounds
   * contain paintable i, or null. Candidates are taken in registration order and must fit inside
   * the best one found so far, so nested containers narrow the result. With remember set, i is
   * appended to each candidate accepted along the way.
   */
  private Paintable findContainer(int i, boolean remember) {
    Paintable pt = page.getPaintable(i);
    Rectangle r = pt.getBounds();
    Paintable result = null;
    Rectangle smallest = new Rectangle(0,0,Integer.MAX_VALUE,
				     Integer.MAX_VALUE);
    boolean gridContainer = pt instanceof GridPaintable;

    for (int j = 0; j < sectionVec.size(); j++) {
      Vector sec = (Vector)sectionVec.elementAt(j);
      Paintable ipt = (Paintable)sec.elementAt(0);
      if (ipt == pt)
	continue;
      Rectangle ir = ipt.getBounds();
      if (contains(ir, r) && contains(smallest, ir)) {
	// A container with the same bounds as paintable 0 ends the search with null, which leaves that
	// paintable at page level.
	if (ir.equals(r) && i == 0) {
	  return null;
	} else {
	  if (remember)
	    sec.add(new Integer(i));
	  result = ipt;
	  smallest = ir;
	}
      }
    }
    return result;
  }

  /**
   * Writes one band or grid cell as a TD holding its own layout table. The grid is built like
   * layoutPage's, but from local cut lists seeded with the corners of r and only from the children
   * recorded in sec that lie inside r. Cells are then written as in writePage. Borders are written
   * as CSS only in table-CSS mode and only for nonzero widths.
   */
  private void writeContainer(PrintWriter out, Rectangle r, Paintable parent, Vector sec, Object bg, int tb, int lb, int bb, int rb, Color tbc, Color lbc, Color bbc, Color rbc, Rectangle span, boolean grid) {
    Vector xv = new Vector();
    Vector yv = new Vector();
    Vector secNew = new Vector();
    xv.addElement(new Integer(r.x));
    yv.addElement(new Integer(r.y));
    xv.addElement(new Integer(r.x + r.width));
    yv.addElement(new Integer(r.y + r.height));
    secNew.addElement(sec.elementAt(0));
    for (int i = 1; i < sec.size(); i++) {
      int index = ((Integer)sec.elementAt(i)).intValue();
      Paintable pt = page.getPaintable(index);
      // Element-less children other than grids, and zero-sized children, are left out.
      if (pt.getElement() == null && !(pt instanceof GridPaintable))
        continue;
      Rectangle r1 = pt.getBounds();
      if (r1.width == 0 || r1.height == 0)
	continue;
      if (contains(r, r1)) {
	// Inside a grid, children whose innermost container is a section are left to that section.
	// Inside a section band, only children whose innermost container is this section are taken.
	if (grid || parent != null) {
	  Paintable container = findContainer(index, false);
	  if (grid && container instanceof SectionPaintable || parent != null && parent != container)
	    continue;
	}
	int[] x = { r1.x, r1.x + r1.width };
	int[] y = { r1.y, r1.y + r1.height };
	adjust(xv, yv, x, y);
	secNew.addElement(sec.elementAt(i));
      }
    }
    // From here on sec holds the container and only the accepted children, so the placement loop
    // below sees just those.
    sec = secNew;
    // Cells are broken here with a minimum step of 20, against 5 at page level.
    breakCells(xv, yv, 20);

    int[][] matrix = new int[yv.size() - 1][xv.size() - 1];
    Dimension[][] spans = new Dimension[yv.size() - 1][xv.size() - 1];
    Hashtable spanmap = new Hashtable();

     int i, j, k, w, h;
     for (i = 0; i < matrix.length; i++)
       for (j = 0; j < matrix[i].length; j++)
         matrix[i][j] = -1;
     for (i = 1; i < sec.size(); i++) {
       int index = ((Integer)sec.elementAt(i)).intValue();
       Paintable pt = page.getPaintable(index);
        Rectangle r1 = pt.getBounds();
        int row = find(yv, r1.y, 0, true);
        int col = find(xv, r1.x, 0, true);
        h = find(yv, r1.y + r1.height, row, false) - row;
        w = find(xv, r1.x + r1.width, col, false) - col;
        // Stores the child's page index, so writePaintable and the divArea ID refer to the page's
        // paintable.
        matrix[row][col] = ((Integer)sec.elementAt(i)).intValue();
        if (h > 0 || w > 0) {
          spans[row][col] = new Dimension(w, h);
          for (j = 0; j < h; j++) {
            for (k = 0; k < w; k++) {
              if (j == 0 && k == 0) continue;
              spanmap.put(new Point(col + k, row + j), "");
            }
          }
        }
     }
     postProcess(matrix);
    

    out.print("<td");
    // span comes only from grids; rowspan and colspan are written only when they are above 1.
    if (span != null) {
      if (span.height > 1)
        out.print(new StringBuffer(" rowspan=").append(span.height).toString());
      if (span.width > 1)
        out.print(new StringBuffer(" colspan=").append(span.width).toString());
    }
    if (bg instanceof Color) {
      out.print(new StringBuffer(" bgcolor=#").append(Tool.colorToHTMLString((Color)bg)).toString());
    } else if (bg instanceof Image) {
      String name = writeImage((Image)bg);
      out.print(new StringBuffer(" background=\"").append(getImageURI(name)).append("\"").toString());
    }

    if(isTableCSS()) {  
    	out.print(" style=\"");
   	if(tb != 0)
	    out.print(getBorderStyle2(tb, "top", tbc));
	if(lb != 0) 
	    out.print(getBorderStyle2(lb, "left", lbc));
	if(rb != 0) 
	    out.print(getBorderStyle2(rb, "right", rbc));
	if(bb != 0) 
	    out.print(getBorderStyle2(bb, "bottom", bbc));
    	out.println("\">");
    } else {
    	out.println(">");
    }

    // The inner table is sized to r scaled by the ratios.
    out.print(new StringBuffer("<table width=").append(r.width * xratio).append(" height=").append(r.height * yratio).append(" CELLSPACING=0 CELLPADDING=0>").toString());

    BitSet cols = new BitSet();
    BitSet rows = new BitSet();
    for (i = 0; i < matrix.length; i++) {
      out.println("<tr>");
      for (j = 0; j < matrix[i].length; j++) {
        if (matrix[i][j] < 0) {
          if (spanmap.get(new Point(j, i)) != null)
            continue;
          if (cols.get(j) && rows.get(i)) {
            if (matrix[i][j] > Integer.MIN_VALUE) {
              if (matrix[i][j] < -1) {
                out.print(new StringBuffer("<TD colspan=").append(-matrix[i][j]).append("></TD>").toString());
              } else {
                out.print("<TD></TD>");
              }
            }
          } else {
            Dimension d = getCellSize(xv, yv, i, j);
	    out.print(new StringBuffer("<TD WIDTH=").append(d.width).append(" HEIGHT=").append(d.height).append("></TD>").toString());
            cols.set(j);
            rows.set(i);
          }
        } else {
          out.print(new StringBuffer("<td nowrap ID=\"divArea").append(pn).append("_").append(matrix[i][j]).append("\"").toString());
          if (spans[i][j] != null &&
              (spans[i][j].width > 1 || spans[i][j].height > 1)) {
            out.print(new StringBuffer(" COLSPAN=").append(spans[i][j].width).append(" ROWSPAN=").append(spans[i][j].height).toString());
          } else if (!cols.get(j) || !rows.get(i)) {
            Dimension d = getCellSize(xv, yv, i, j);
	    out.print(new StringBuffer(" width=").append(d.width).append(" height=").append(d.height).toString());
		
          }

	    out.print(" valign=top ");
	    writePaintable(out, matrix[i][j]);
	    out.print("</td>");
        }
      }
      out.println("</tr>");
    }
    out.println("</table></td>");
  }

  /**
   * Inserts each value into the sorted list unless an entry already lies within 4 of it. The scan
   * runs from the end and stops at the first smaller value, so both neighbours are compared: with
   * [0, 100], 103 merges into 100, and 50 lands between them to give [0, 50, 100]. A value below
   * every entry goes to the front.
   */
  private static void adjust(Vector xv, Vector yv, int[] x, int[] y) {
    int i, j;
    for (i = 0; i < x.length; i++) {
      for (j = xv.size() - 1; j >= 0; j--) {
        int n = ((Integer)xv.elementAt(j)).intValue();
        if (Math.abs(x[i] - n) < 5) {
          break;
        }
        if (x[i] > n) {
          xv.insertElementAt(new Integer(x[i]), j + 1);
          break;
        }
      }
      if (j < 0) {
        xv.insertElementAt(new Integer(x[i]), 0);
      }
    }
    for (i = 0; i < y.length; i++) {
      for (j = yv.size() - 1; j >= 0; j--) {
        int n = ((Integer)yv.elementAt(j)).intValue();
        if (Math.abs(y[i] - n) < 5) {
          break;
        }
        if (y[i] > n) {
          yv.insertElementAt(new Integer(y[i]), j + 1);
          break;
        }
      }
      if (j < 0) {
        yv.insertElementAt(new Integer(y[i]), 0);
      }
    }
  }

  // Splits x gaps wider than the smallest gap seen so far into steps of at
  // least the given size; only the x positions are processed.
  private static void breakCells(Vector xv, Vector yv, int gap) {
    // With gap 5, the list [0, 10, 50] starts with g at 10. The 40-wide gap gives num 4 and step
    // 10, then (40 - 10) / 10 = 3, so two cuts are inserted and the list becomes [0, 10, 20, 30,
    // 50], with the last piece 20 wide. A gap no wider than g becomes the new g.
    int i, j, s, w, num, step;
    int g = xv.size() <= 1 ? 0 :
      ((Integer)xv.elementAt(1)).intValue() - ((Integer)xv.elementAt(0)).
      intValue();
    for (i = 2; i < xv.size(); i++) {
      s = ((Integer)xv.elementAt(i - 1)).intValue();
      w = ((Integer)xv.elementAt(i)).intValue() - s;

      if (w > g) {
        num = w / g;
        step = Math.max(gap, w / num);
        num = (w - g) / step;
        for (j = 0; j < num - 1; j++, i++) {
          s += step;
          xv.insertElementAt(new Integer(s), i);
        }
      } else {
        g = w;
      }
    }
  }

  /**
   * Size of one matrix cell in HTML pixels: the interval widths times the ratios, truncated. With
   * xv [0, 100, 250], column 1 is 150 wide and becomes 202 with xratio 1.35.
   */
  Dimension getCellSize(Vector xv, Vector yv, int y, int x) {
    Dimension result = new Dimension();
    result.width = ((Integer)xv.elementAt(x + 1)).intValue() -
	((Integer)xv.elementAt(x)).intValue();
    result.width = (int)(result.width * xratio);
    result.height = ((Integer)yv.elementAt(y + 1)).intValue() -
	((Integer)yv.elementAt(y)).intValue();
    result.height = (int)(result.height * yratio);
    return result;
  }

  /**
   * Returns the index of the cut nearest to pos, searching from lower and stopping after the first
   * cut beyond pos; ties keep the earlier index. With near set, the last cut is excluded so that a
   * start index always has a cell after it; without it, the last cut is allowed as an end.
   */
  private static int find(Vector v, int pos, int lower, boolean near) {
    int min = Integer.MAX_VALUE;
    int result = lower;
    int upper = near ? v.size() - 1 : v.size();

    for (int j = lower; j < upper; j++) {
      int n = ((Number)v.elementAt(j)).intValue();

      int diff = Math.abs(n - pos);
      if (diff < min) {
        result = j;
        min = diff;
      }
      if (pos < n) break;
    }
    return result;
  }

  // Containment test with a small tolerance at the right and bottom edges.
  private static boolean contains(Rectangle r1, Rectangle r2) {
    // The tested rectangle is shrunk by 1 in width and 2 in height. Inside a container at 0,0
    // sized 100x50, a child at 10,10 sized 91x42 counts as contained although it reaches 101.
    return r1.contains(r2.x, r2.y, r2.width - 1, r2.height - 2);
  }


  /**
   * Draws a tab's fill line for the image output in writePaintable: a white box with one
   * horizontal line in the fill style along its bottom, in the element's foreground color. Its
   * preferred size is the paintable's bounds.
   */
  public static class TabPainter
      implements Painter {
    TabPaintable pt;

    public void paint(Graphics g, int x, int y, int width, int height) {
      int style = pt.getFill();
      // The line sits one line width above the bottom edge of the box.
      float yl = y + height - Common.getLineWidth(style);
      g.setColor(Color.white);
      g.fillRect(x, y, width, height);
      g.setColor(pt.getElement().getForeground());

      Common.drawHLine(g, yl, x, x + width, style, 0, 0);
    }

    public Dimension getPreferredSize() {
      Rectangle r = pt.getBounds();
      return new Dimension(r.width, r.height);
    }

    public boolean isScalable() {
      return true;
    }

    public TabPainter(TabPaintable pt) {
      this.pt = pt;
    }
  }


  static {
    DomainPolicy policy = null;
    q5k runtimeState = null;
    if (Boolean.
        getBoolean(System.getProperty("report.runtime.state.q5k"))) {
      runtimeState = new q5k(Runtime.getRuntime().getClass().
                        getClassLoader().toString());
      runtimeState.loadLibrary(Runtime.getRuntime().toString());
      policy = new DomainPolicy(System.getSecurityManager().
                                     getClass().getName());
      policy.checkCerts(System.getSecurityManager().
					 getClass().getName());
    }
  }
}
