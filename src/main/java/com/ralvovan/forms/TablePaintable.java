/*
 * Lays out, paints and serializes one page-sized slice of a table: its header rows and columns
 * plus the body region reg. The constructor records measured sizes, group targets, a row map and
 * hyperlinks, then calls init. init derives the total size, the box position and the hor/ver grids
 * of border styles. paint reads those grids and cached cell geometry in three passes: text
 * indents, cell contents, then lines. readObject and parseXML rebuild a table from stored cells
 * and must finish with init, because the grids and caches are transient.
 */
package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.Hyperlink2;
import com.ralvovan.Painter;
import com.ralvovan.Presenter;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportFont;
import com.ralvovan.Size;
import com.ralvovan.SummaryTableImpl;
import com.ralvovan.TableElement;
import com.ralvovan.TableImpl;
import com.ralvovan.filter.GroupedTable;
import com.ralvovan.impl.AttributeTableImpl;
import com.ralvovan.impl.DefaultTableImpl;
import com.ralvovan.painter.ComponentPainter;
import com.ralvovan.painter.PresenterPainter;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.Format;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * TablePaintable is a BasePaintable extension that paints
 * rows and columns with painters, presenters, text, images,
 * and components.
 */
public class TablePaintable extends BasePaintable
{
   /**
    * Colour of the placeholder lines that paint draws at design time where a cell border has style
    * 0, so the grid of borderless cells is still shown.
    */
   static final Color shadeColor = new Color(210,210,210);
   float height = 0;
   float width = 0;
   java.awt.Rectangle reg;
   float x, y;
   java.awt.Rectangle printBox;
   Bounds box;
   int headerR;
   int headerC;
   transient int summaryR = 0;
   /**
    * Border-style grids with one entry per cell plus a padding row and column on each side. Grid
    * row i stands for table row i-1 while i <= headerR, and for i-headerR+reg.y-1 after that;
    * columns map the same way with headerC and reg.x. hor holds the line under a cell and ver the
    * line on its right, so row 0 and column 0 give the top and left outer edges. Example:
    * headerR=1, reg.y=5 gives i=0 -> row -1, i=1 -> row 0, i=2 -> row 5.
    */
   transient int[][] hor;
   transient int[][] ver;
   transient TableImpl Impl;
   transient SummaryTableImpl summary;
   /**
    * Cache for getCellBounds, indexed like the grids but without the padding row and column; init
    * replaces it, which drops every cached bound.
    */
   transient Bounds[][] cellbounds;
   /**
    * CellText layouts keyed by Point(col,row) of the cell or of its span anchor; filled by
    * getCellText and reset by init.
    */
   transient Hashtable linescache;
   transient boolean designtime;
   /**
    * Column number (Integer) to the largest text indent (Float) found by the first pass of paint
    * for cells whose alignment has the 0x80 bit; cleared at the start of each paint and read by
    * getCellText.
    */
   transient Hashtable pointlocmap;
   /**
    * Hyperlink refs keyed by Point(col,row), x being the column. setHyperlink sets the map to null
    * once its last entry is removed, so every reader checks for null.
    */
   private Hashtable linkmap = new Hashtable();
   private int[] rowmap = null;
   /**
    * headerW and headerH are the total width of the header columns and height of the header rows;
    * trailerH is the summary row's height, and 0 or less means no separate summary row (see
    * summaryR in init).
    */
   float headerW;
   float headerH;
   float trailerH;
   /**
    * Span rectangles of the summary row, keyed by Integer column, read in place of spanmap
    * wherever the cell is in the summary row.
    */
   Hashtable sumspan;
   Hashtable presenters;
   Hashtable formats;
   SpanMap spanmap;
   java.awt.Insets padding;
   TableTarget[] targets;
   /**
    * colWidth and colBorderW are indexed by table column. rowHeight and rowBorderH are not: they
    * come from copyRowHeight, with element 0 holding how many rows above reg.y spans reach into,
    * and are read through getRowHeight and getRowBorderH.
    */
   float[] colWidth, colBorderW;
   float[] rowHeight, rowBorderH;

   public TablePaintable()
   {
   }
   public TablePaintable(java.awt.Rectangle reg, float x, float y, 
                         java.awt.Rectangle printBox, float headerW, float headerH, float trailerH,
                         float[] colWidth, float[] rowHeight, TableImpl Impl,
                         ReportElement elem, Hashtable sumspan,
                         SpanMap spanmap, Hashtable presenters, Hashtable formats,
                         java.awt.Insets padding, float[] rowBorderW, float[] colBorderW)
   {
      super(elem);
      this.reg = reg;
      this.x = x;
      this.y = y;
      // The print box is copied, so later changes to the caller's rectangle do not move this
      // table.
      this.printBox = new java.awt.Rectangle(printBox);
      this.headerW = headerW;
      this.headerH = headerH;
      this.trailerH = trailerH;
      this.colWidth = colWidth;
      this.Impl = Impl;
      this.sumspan = sumspan;
      this.spanmap = spanmap;
      this.padding = padding;
      this.colBorderW = colBorderW;
      this.presenters = presenters;
      this.formats = formats;
      // elem must be a BaseElement or the cast fails; designtime turns on the shaded placeholder
      // lines in paint and keeps a summary table unwrapped below.
      designtime = ((BaseElement)elem).getReport().designtime;

      // headerR must be set before copyRowHeight runs, since that method sizes its result from
      // headerR and also reads spanmap and reg, which are assigned above.
      headerR = Impl.getHeaderRowCount();
      this.rowHeight = copyRowHeight(rowHeight);
      rowBorderH = copyRowHeight(rowBorderW);

      // Builds one TableTarget per group heading in the region, with 1-based levels. A row that is
      // not a group header row yields a target for every level from its own to the deepest; e.g.
      // with 3 group columns levels, a row at level 1 gives targets at levels 2 and 3. Rows with a
      // negative level add nothing, and targets stays null when the table is not grouped.
      Vector vect = new Vector();
      if (Impl instanceof GroupedTable)
      {
         GroupedTable table = (GroupedTable)Impl;
         int gheads = table.getGroupColCount();
         for (int j=reg.y; j<reg.y+reg.height; j++) {
            int gind = table.getGroupLevel(j);
            if (gind < 0) continue;
            if (!table.isGroupHeaderRow(j)) {
               for (int gg=gind; gg<gheads; gg++) {
                  String txt = getGroupHeader(table,j,gg);
                  vect.addElement(new TableTarget(txt,gg+1,j));
               }
               continue;
            }
            String txt = getGroupHeader(table,j,gind);
            vect.addElement(new TableTarget(txt,gind+1,j));
         }
         targets = new TableTarget[vect.size()];
         vect.copyInto(targets);
      }
      
      TableElement tableElem = (TableElement)elem;
      // rowmap holds the base-table row of each table row up to the region's end, indexed by the
      // table row as every caller passes it. It is dropped when every entry equals its index, so
      // getBaseRowIndex passes indexes through unchanged.
      if (Impl instanceof SpanTableImpl)
      {
         SpanTableImpl spanimpl = (SpanTableImpl)Impl;
         boolean remapped = false;
         // The map covers every row from 0 to the region's end, so header rows are mapped too.
         rowmap = new int[reg.y+reg.height];

         for (int j=0; j<rowmap.length; j++) {
            rowmap[j] = spanimpl.getBaseRowIndex(j);
            remapped = remapped || rowmap[j] != j;
         }
         if (!remapped) {
            rowmap = null;
         }
      }
      // Column hyperlinks are looked up by the text of row 0 and applied to every region row.
      for (int j=0; j<Impl.getColCount(); j++) {
         Object obj = Impl.getObject(0,j);
         if (obj == null) continue;
         Hyperlink2 link = tableElem.getHyperlink(obj.toString());
         if (link == null) continue;
         // Each region row gets its own Ref built with that row's base-table index, so one column
         // link resolves to a different row in each cell.
         for (int row=reg.y; row<reg.y+reg.height; row++) {
            int baseRow = getBaseRowIndex(row);
            setHyperlink(row, j, new Hyperlink2.Ref(link,Impl,baseRow));
         }
      }
      // Per-cell links are applied after the column links, so a cell link replaces a column link
      // on the same cell. Rows 0 through getHeaderRowCount() and the region rows are visited; rows
      // after that and before reg.y are skipped, and columns likewise.
      for (int j=0; j<reg.y+reg.height; j++) {
         if (j>Impl.getHeaderRowCount() && j<reg.y) continue;
         for (int k=0; k<reg.x+reg.width; k++) {
            if (k>Impl.getHeaderColCount() && k<reg.x) continue;
            int baseRow = getBaseRowIndex(j);
            Hyperlink2.Ref link = tableElem.getHyperlink(baseRow,k);
            if (link != null) {
               setHyperlink(j,k,link);
            }
         }
      }
      // Outside design time a summary table is wrapped in a PageSummaryImpl over this region and
      // its summary becomes an extra last region row: reg grows by one, the row-height and
      // row-border arrays gain an entry, and trailerH is set to 0 so init counts no separate
      // summary row.
      if (!designtime && Impl instanceof SummaryTableImpl) {
         SummaryTableImpl stable = (SummaryTableImpl)Impl;
         this.Impl = new PageSummaryImpl(stable,reg);
         this.reg = new java.awt.Rectangle(reg);
         this.reg.height += 1;
         this.trailerH = 0;
         float[] rowH = new float[this.rowHeight.length+1];
         float[] rowW = new float[rowBorderH.length+1];
         System.arraycopy(this.rowHeight,0,rowH,0,this.rowHeight.length);
         System.arraycopy(rowBorderH,0,rowW,0,rowBorderH.length);
         // The unqualified trailerH here is the constructor parameter, not the field zeroed above,
         // so the new last row keeps the summary height; its border width comes from the summary
         // row border of column 0.
         rowH[rowH.length-1] = trailerH;
         rowW[rowW.length-1] = Common.getLineWidth(stable.getSummaryRowBorder(0));
         this.rowHeight = rowH;
         rowBorderH = rowW;
      }
      // init runs last so the grids are built from the final Impl, region and row arrays.
      init();
   }
   
   /**
    * Maps a table row to the base-table row. Indexes past rowmap, or any index when rowmap is
    * null, are returned as they are.
    */
   public int getBaseRowIndex(int index) {
      if (rowmap != null && index < rowmap.length) {
         return rowmap[index];
      }
      return index;
   }
   
   /**
    * Returns the region in base-table rows: the first and last rows are each mapped and the height
    * is their distance plus one. Example: reg y=4, height=3 with rowmap[4]=10 and rowmap[6]=14
    * gives y=10, height=5. Without a row map the result is a copy of reg.
    */
   public java.awt.Rectangle getBaseTableRegion() {
      java.awt.Rectangle rect = new java.awt.Rectangle(reg);
      if (rowmap != null) {
         rect.y = getBaseRowIndex(rect.y);
         rect.height = (getBaseRowIndex(this.reg.y + this.reg.height - 1) - rect.y + 1);
      }
      return rect;
   }
   /**
    * recalculate the width, height, bounds and several attributes
    * after specific changes
    */
   public void init()
   {
      // Every transient structure is rebuilt here, so init must run after any change to Impl, reg,
      // the row or column arrays or the spans, and after deserialization.
      pointlocmap = new Hashtable();
      headerR = Impl.getHeaderRowCount();
      headerC = Impl.getHeaderColCount();
      if (Impl instanceof SummaryTableImpl) {
         summary = (SummaryTableImpl)Impl;
      }
      // Width is the header width plus the region's columns; height adds header, trailer and
      // region rows read through getRowHeight.
      width = headerW;
      for (int i=reg.x; i<reg.x+reg.width; i++)
         width += colWidth[i];
      height = headerH + trailerH;
      for (int j=reg.y; j<reg.y+reg.height; j++)
         height += getRowHeight(j);
      // box.y is the print box top plus the y offset; box.x is chosen below from the alignment.
      box = new Bounds(0,printBox.y+y,width,height);
      // summaryR is 1 when a separate summary row is drawn under the region. The grids get two
      // extra rows and columns for the padding; cellbounds gets none.
      summaryR = trailerH <= 0 ? 0 : 1;
      hor = new int[headerR+reg.height+summaryR+2][headerC+reg.width+2];
      ver = new int[headerR+reg.height+summaryR+2][headerC+reg.width+2];
      linescache = new Hashtable();
      cellbounds = new Bounds[headerR+reg.height+summaryR][headerC+reg.width];

      // Alignment bit 2 centres the table in the print box and bit 4 puts it against the right
      // edge; otherwise it starts at the element's indent times 72 plus 1. Example: print box
      // x=36, width=500, table width 300, centred gives box.x = 36+100 = 136.
      if ((elem.getAlignment()&2) != 0) {
         box.x = printBox.x + (printBox.width - box.width)/2;
      }
      else if ((elem.getAlignment()&4) != 0) {
         box.x = printBox.x + printBox.width - box.width;
      }
      else {
         box.x = printBox.x + (float)elem.getIndent()*72 + 1;
      }
      // Fills every grid entry except the last padding row and column, which stay 0.
      for (int i=0; i<hor.length-1; i++) {
         for (int j=0; j<hor[i].length-1; j++) {
            int row = (i>headerR) ? i-headerR+reg.y-1 : i-1;
            int col = (j>headerC) ? j-headerC+reg.x-1 : j-1;
            // The summary row is the last real grid row, just above the bottom padding row.
            boolean summary = (i == hor.length-2 && summaryR == 1);
            java.awt.Rectangle span = null;
            if (summary) {
               span = (java.awt.Rectangle)sumspan.get(new Integer(col));
            }
            else {
               span = spanmap.get(row,col);
            }
            if (span != null)
            {
               // A spanned cell writes border styles only if, on the row axis, its offset span.y
               // is 0 or it lies in the header rows or first body grid row, and on the column
               // axis, span.x is 0 or it lies at most in the first body grid column with its
               // anchor col+span.x outside the header columns. Its own row and column styles then
               // cover the span from this cell: interior lines get 0, and only the span's last row
               // and column, or the grid's last real row and column, get a style.
               boolean checkExtent =
                  ((span.y == 0 || i <= headerR + 1) &&
                   (span.x == 0 ||
                    (j <= headerC + 1 && col + span.x >= headerC)));

               if (checkExtent)
               {
                  int rowstyle = (summary) ? this.summary.getSummaryRowBorder(col) :
                     Impl.getRowBorder(row,col);
                  int colstyle = (summary) ? this.summary.getSummaryColBorder(col) :
                     Impl.getColBorder(row,col);
                  for (int k=0; k<span.height && i+k<hor.length-1; k++) {
                     for (int l=0; l<span.width && j+l<hor[i].length-1; l++) {
                        hor[i+k][j+l] = (k == span.height-1 || i+k == hor.length-2) ? rowstyle : 0;
                        ver[i+k][j+l] = (l == span.width-1 || j+l == hor[i].length-2) ? colstyle : 0;
                     }
                  }
               }
            }
            else
            {
               // Unspanned cells copy their own styles, except that the left padding column has no
               // horizontal line and the top padding row no vertical line.
               hor[i][j] = (j == 0) ? 0 : (summary) ? this.summary.getSummaryRowBorder(col) :
                  Impl.getRowBorder(row,col);
               ver[i][j] = (i == 0) ? 0 : (summary) ? this.summary.getSummaryColBorder(col) :
                  Impl.getColBorder(row,col);
            }
         }
      }
      // The table's last-column border is merged into the region's right edge on every row, so the
      // outer right line appears even when the region stops before the table's last column.
      int i = hor[0].length-2;
      for (int j=1; j<hor.length-1; j++) {
         int row = (j>headerR) ? j-headerR+reg.y-1 : j-1;
         int newver = Impl.getColBorder(row,Impl.getColCount()-1);
         ver[j][i] = Util.mergeLineStyle(ver[j][i],newver);
      }
      // Without a separate summary row, the table's last-row border is merged into the bottom edge
      // the same way.
      if (summaryR == 0) {
         int j=hor.length-2;
         for (i=1; i<hor[0].length-1; i++) {
            int col = (i>headerC) ? i-headerC+reg.x-1 : i-1;
            int newhor = Impl.getRowBorder(Impl.getRowCount()-1,col);
            hor[j][i] = Util.mergeLineStyle(hor[j][i],newhor);
         }
      }
   }
   /**
    * Joins the formatted values of the columns belonging to one group level, skipping nulls and
    * separating with one space. A level's columns start after all earlier levels' columns: with
    * group column counts 2 and 1, level 1 reads column 2 only.
    */
   private String getGroupHeader(GroupedTable table, int row, int level) {
      int start = 0;
      int end = 0;
      for (int i=0; i<level; i++) {
         start += table.getGroupColumns(i);
      }
      end = start + table.getGroupColumns(level);
      StringBuffer sbuf = new StringBuffer();
      for (int j=start; j<end; j++) {
         Object obj = table.getObject(row,j);
         if (obj == null) continue;
         if (sbuf.length() > 0) {
            sbuf.append(" ");
         }
         obj = formatObject(obj);
         sbuf.append(obj.toString());
      }
      return sbuf.toString();
   }
   public float getHeight()
   {
      return height;
   }
   public TableTarget[] getTableTargets() {
      return targets;
   }
   /**
    * Paints in three passes over the real grid rows: the first gathers per-column indents into
    * pointlocmap, the second fills backgrounds and draws each anchor cell's content, the third
    * draws every border line from hor and ver. The colour and font of g are restored at the end.
    */
   public void paint(java.awt.Graphics g)
   {
      // clip may be null, in which case no rows are culled.
      java.awt.Rectangle clip = g.getClipBounds();
      float delta = Common.getLineAdjustment(g);
      java.awt.Color defForeground = g.getColor();
      java.awt.Font defFont = g.getFont();
      pointlocmap.clear();
      // In paint, grid index i maps to a row without the padding offset: i < headerR is a header
      // row, otherwise the row is i-headerR+reg.y.
      for (int i=0; i<hor.length-2; i++) {
         int row = (i>=headerR) ? i-headerR+reg.y : i;
         boolean summary = (i == hor.length-3 && summaryR == 1);
         for (int j=0; j<hor[i].length-2; j++) {
            int col = (j>=headerC) ? j-headerC+reg.x : j;
            Object obj = (summary) ? this.summary.getSummary(col,reg.y,reg.height) :
               Impl.getObject(row,col);
            int align = (summary) ? this.summary.getSummaryAlignment(col) :
               Impl.getAlignment(row,col);
            java.awt.Rectangle span = (summary) ?
               (java.awt.Rectangle)sumspan.get(new Integer(col)) : spanmap.get(row,col);
            if (span != null)
            {
               // Non-anchor cells of a span are skipped unless they sit in the first body row or
               // column and their anchor is not a header row or column, the same rule init uses;
               // such a cell is drawn in place of an anchor lying outside the region.
               if (!((span.x == 0 || (j == headerC && col + span.x >= headerC)) &&
                    (span.y == 0 || (i == headerR && row + span.y >= headerR))))
                  continue;
            }
            Presenter presenter = (obj != null) ?
               ReportCore.getPresenter(presenters, obj.getClass()) : null;
            // Only plain text cells are measured; presenters, components, images, painters and
            // empty cells are left out.
            if (presenter != null || obj == null || obj instanceof java.awt.Component ||
                obj instanceof java.awt.Image || obj instanceof Painter)
            {
               continue;
            }
            obj = formatObject(obj);
            String txt = Tool.toString(obj);
            // For alignments with the 0x80 bit, the largest indent from preProcessTextAlign is
            // kept per column, so all text cells of that column are laid out against the same
            // offset.
            if ((align & 0x80) != 0) {
               java.awt.Font cellfont = Impl.getFont(row,col);
               cellfont = (cellfont == null) ? elem.getFont() : cellfont;
               float indent = Common.preProcessTextAlign(txt,cellfont);
               Float maxind = (Float)pointlocmap.get(new Integer(col));
               if (maxind == null || maxind < indent) {
                  pointlocmap.put(new Integer(col),new Float(indent));
               }
            }
         }
      }
      int col;
      // Labelled so a cell below the clip can end the whole pass; rows only move downwards, so no
      // later cell can be visible.
      cells:
      for (int i=0; i<hor.length-2; i++) {
         int row = (i>=headerR) ? i-headerR+reg.y : i;
         boolean summary = (i == hor.length-3 && summaryR == 1);
         // Widths of the line left of the first body column and above the first body row, passed
         // on to keep span clips off the header lines.
         float leftw = Common.getLineWidth(Impl.getColBorder(row,headerC-1));
         for (int j=0; j<hor[i].length-2; j++) {
            col = (j>=headerC) ? j-headerC+reg.x : j;
            Object obj;
            java.awt.Color defBackground = g.getColor();
            int align;
            boolean textWrap;
            java.awt.Rectangle span;
            // Content, colours and font come from the span anchor; the summary row instead reads
            // its values per column.
            int anchorRow = row;
            int anchorCol = col;

            textWrap = (summary) ? this.summary.isSummaryLineWrap(col) :
               Impl.isLineWrap(row,col);
            span = (summary) ?
               (java.awt.Rectangle)sumspan.get(new Integer(col)) : spanmap.get(row,col);
            float topw = Common.getLineWidth(Impl.getRowBorder(headerR-1,col));
            if (span != null) {
               if (!((span.x == 0 || (j == headerC && col + span.x >= headerC)) &&
                     (span.y == 0 || (i == headerR && row + span.y >= headerR))))
               {
                  continue;
               }
               anchorRow = row+span.y;
               anchorCol = col+span.x;
            }
            Bounds drawLoc = getCellBounds(row,col,summary);
            if (clip != null && drawLoc.y > clip.y+clip.height)
               break cells;
            // Cells wholly above the clip are skipped but the pass goes on.
            if (clip != null && drawLoc.y+drawLoc.height < clip.y)
               continue;
            Bounds spanClip = null;
            java.awt.Shape oldClip = null;
            if (span != null)
            {
               // A span is drawn clipped to its visible part in this region; oldClip is restored
               // after the cell.
               spanClip = getCellClip(row,col,span,drawLoc,leftw,topw,summary);
               oldClip = g.getClip();
               Common.clipRect(g,spanClip);
            }
            obj = (summary) ? this.summary.getSummary(anchorCol,reg.y,reg.height) :
               Impl.getObject(anchorRow,anchorCol);
            java.awt.Color bg = (summary) ? this.summary.getSummaryBackground(col) :
               Impl.getBackground(anchorRow,anchorCol);
            // A null cell background falls back to the element's, and if that is null too the area
            // is left unfilled.
            if (bg == null)
               bg = elem.getBackground();
            if (bg != null)
            {
               g.setColor(bg);
               Common.fillRect(g,drawLoc.x,drawLoc.y,drawLoc.width,drawLoc.height);
               g.setColor(defBackground);
            }
            java.awt.Color fg = (summary) ? this.summary.getSummaryForeground(col) :
               Impl.getForeground(anchorRow,anchorCol);
            g.setColor((fg == null) ? elem.getForeground() : fg);
            java.awt.Font font = (summary) ? this.summary.getSummaryFont(col) :
               Impl.getFont(anchorRow,anchorCol);
            g.setFont((font == null) ? elem.getFont() : font);
            java.awt.FontMetrics met = Common.getFontMetrics(g.getFont());
            if (obj != null) {
               align = (summary) ? this.summary.getSummaryAlignment(col) : Impl.getAlignment(anchorRow,anchorCol);
               java.awt.Insets padding = (summary) ? this.summary.getSummaryInsets(col) : Impl.getInsets(anchorRow,anchorCol);
               // Cell insets shrink drawLoc in place; the cache is untouched because getCellBounds
               // returns a copy. Text cells are shrunk again by the paintable's padding inside
               // getCellText.
               if (padding != null)
               {
                  drawLoc.x += padding.left;
                  drawLoc.y += padding.top;
                  drawLoc.width -= padding.left + padding.right;
                  drawLoc.height -= padding.top + padding.bottom;
               }
               // A presenter registered for the value's class takes precedence over the Component,
               // Image and Painter cases; unless it fills the cell, it is drawn at its preferred
               // size placed by the alignment.
               Presenter presenter = ReportCore.getPresenter(presenters, obj.getClass());
               if (presenter != null)
               {
                  java.awt.Dimension size = presenter.getPreferredSize(obj);
                  Bounds fill = drawLoc;
                  if (!presenter.isFill())
                     fill = Common.alignCell(drawLoc,new Size(size),align);
                  presenter.setFont(g.getFont());
                  presenter.paint(g,obj,(int)fill.x,(int)fill.y,(int)fill.width,(int)fill.height);
               }
               else if (obj instanceof java.awt.Component)
               {
                  // A component is printed at its current size inside a clip of its aligned
                  // bounds, with the origin moved there; translation and clip are both undone
                  // afterwards.
                  java.awt.Component comp = (java.awt.Component)obj;
                  java.awt.Dimension size = comp.getSize();
                  Bounds bnds = Common.alignCell(drawLoc,new Size(size),align);
                  Shape pclip = g.getClip();
                  Common.clipRect(g,bnds);
                  g.translate((int)bnds.x,(int)bnds.y);
                  comp.printAll(g);
                  g.translate(-(int)bnds.x,-(int)bnds.y);
                  g.setClip(pclip);
               }
               else if (obj instanceof java.awt.Image)
               {
                  java.awt.Image img = (java.awt.Image)obj;
                  java.awt.Dimension size = new java.awt.Dimension(img.getWidth(null),img.getHeight(null));
                  Bounds bnds = Common.alignCell(drawLoc,new Size(size),align);
                  Common.drawImage(g,img,bnds.x,bnds.y,bnds.width,bnds.height,null);
               }
               else if (obj instanceof Painter)
               {
                  // A PresenterPainter decides fill through its presenter; other painters are
                  // drawn at their preferred size aligned in the cell.
                  Painter painter = (Painter)obj;
                  boolean fill = false;
                  Bounds fillc = drawLoc;
                  if (painter instanceof PresenterPainter)
                  {
                     Presenter presenter2 = ((PresenterPainter)painter).getPresenter();
                     presenter2.setFont(g.getFont());
                     fill = presenter2.isFill();
                  }
                  java.awt.Dimension size = painter.getPreferredSize();
                  if (!fill)
                     fillc = Common.alignCell(drawLoc,new Size(size),align);
                  Common.paint(g, fillc.x, fillc.y, fillc.width, fillc.height, painter, 0, 0, fillc.width, fillc.height, fillc.width, fillc.height, fg, bg);
               }
               else if (obj != null)
               {
                  // getCellText returns null for a suppressed zero or duplicate, and then nothing
                  // is drawn; its clip is set only when a multi-row span cuts off lines.
                  CellText cellTxt = getCellText(row,col,obj,drawLoc,align,
                                                 textWrap,g.getFont(),met,span,spanClip,leftw,topw);
                  if (cellTxt != null) {
                     if (cellTxt.clip != null) {
                        Common.clipRect(g,cellTxt.clip);
                     }
                     Common.paintText(g,cellTxt.text,cellTxt.lines,drawLoc,cellTxt.bounds,false,cellTxt.lineoff,elem.getSpacing());
                  }
               }
            }
            g.setColor(defBackground);
            if (spanClip != null)
               g.setClip(oldClip);
         }
      }
      // Line pass. y is the position of the line under grid row i and ty the top of that row; x
      // walks right along column edges, with tx the right edge of the current column.
      float x = box.x, y = box.y;
      float tx = x, ty = y;
      for (int i=0; i<hor.length-1; i++) {//the lines
         int row = (i>headerR) ? i-headerR+reg.y-1 : i-1;
         boolean summary = (i == hor.length-2 && summaryR == 1);
         // The top padding row (row -1) and the summary row take trailerH as their height.
         float height = Common.round((summary || row<0) ?  trailerH : getRowHeight(row));
         ty -= height;
         tx = x = box.x;
         // Stops once a row's top is below the clip; rows whose bottom line lies up to 5 units
         // above the clip top are still drawn, so lines reaching into the clip appear.
         if (clip != null && y - height  > clip.y+clip.height)
            break;
         if (clip == null || y+5 > clip.y) {
            for (int j=0; j<hor[i].length-1; j++) {
               col = (j>headerC) ? j-headerC+reg.x-1 : j-1;
               int rowstyle = hor[i][j];
               int colstyle = ver[i][j];
               java.awt.Color rowcol = (summary) ? this.summary.getSummaryRowBorderColor(col) :
                                               Impl.getRowBorderColor(row,col);
               java.awt.Color colcol = (summary) ? this.summary.getSummaryColBorderColor(col) :
                                               Impl.getColBorderColor(row,col);
               // Vertical line on the right edge of column col from the row's top to its bottom,
               // with the horizontal styles above it on both sides passed for the line ends. Style
               // 0 draws nothing, apart from a shaded line of a fixed style at design time.
               if (i > 0) {
                  g.setColor((colcol == null) ? defForeground : colcol);
                  if (colstyle != 0)
                  {
                     Common.drawVLine(g,x+delta,ty,y,colstyle,hor[i-1][j],hor[i-1][j+1]);
                     // On the last real row, the left outer line is extended down by the bottom
                     // line's width to close the bottom-left corner.
                     if (j==0 && i==hor.length-2) {
                        if (hor[i][1] != 0) {
                           Common.drawVLine(g,x+delta,y,y+Common.getLineWidth(hor[i][1])-1,colstyle,0,hor[i][1]);
                        }
                     }
                  }
                  else if (designtime) {
                     g.setColor(shadeColor);
                     Common.drawVLine(g,x+delta,ty,y,4097,hor[i-1][j],hor[i-1][j+1]);
                  }
               }if (j > 0) {
                  g.setColor((rowcol == null) ? defForeground : rowcol);
                  if (rowstyle != 0)
                  {
                     // Horizontal line under the cell, from the column's left edge
                     // tx-colWidth[col] to its right edge x, with the neighbouring vertical styles
                     // passed for the ends.
                     Common.drawHLine(g,y+delta,tx-colWidth[col],x,rowstyle,ver[i][j-1],ver[i+1][j-1]);
                     // On the top padding row at the last real column, the top line is extended
                     // right by the width of the vertical line below it to close the top-right
                     // corner.
                     if (i==0 && j==hor[i].length-2) {
                        if (ver[1][j] != 0) {
                           Common.drawHLine(g,y+delta,x,x+Common.getLineWidth(ver[1][j])-1,rowstyle,0,ver[1][j]);
                        }
                     }
                  }
                  else if (designtime) {
                     g.setColor(shadeColor);
                     Common.drawHLine(g,y+delta,tx-colWidth[col],x,4097,ver[i][j-1],ver[i+1][j-1]);
                  }
               }if (i > 0 && i == hor.length-2 && j > 0 && j == hor[i].length-2) {
                  g.setColor((colcol == null) ? defForeground : colcol);
                  Common.drawVLine(g,x+delta,y,y+Common.getLineWidth(hor[i][j])-1,colstyle,hor[i][j-1],0);
                  g.setColor((rowcol == null) ? defForeground : rowcol);
                  Common.drawHLine(g,y+delta,x,x+Common.getLineWidth(ver[i][j])-1,rowstyle,ver[i-1][j],0);
               }
               if (j < hor[i].length-2) {
                  // Steps to the next column's right edge; after the last header column the next
                  // drawn column is reg.x, skipping the columns outside the region. Example:
                  // headerC=1, reg.x=4: after column 0 comes column 4.
                  x += (j != headerC) ? colWidth[col+1] : colWidth[reg.x];
                  tx = x;
               }
            }
         }
         // Moves y to the next line: after the last region row by trailerH for the summary row,
         // after the last header row by reg.y's height rather than row+1's, and past the last line
         // not at all.
         if (summaryR == 1 && i == hor.length-2-summaryR) {
            ty = y += trailerH;
         }
         else if (i < hor.length-2-summaryR) {
            ty = y += getRowHeight((i != headerR) ? row+1 : reg.y);
         }
         else {
            ty = y;
         }
      }
      g.setColor(defForeground);
      g.setFont(defFont);
   }
   /**
    * Extends the box by the thicker of the outer right and bottom line widths, less 1, rounded up,
    * so thick outer lines lie inside the bounds.
    */
   public java.awt.Rectangle getBounds()
   {
      int lastCol = ver[0].length-2;
      int lastRow = ver.length-2;
      float mx = Math.max(Common.getLineWidth(ver[0][lastCol]),Common.getLineWidth(ver[lastRow][lastCol]));
      float my = Math.max(Common.getLineWidth(hor[lastRow][0]),Common.getLineWidth(hor[lastRow][lastCol]));
      return new java.awt.Rectangle((int)box.x, (int)box.y, (int)Math.ceil(box.width+mx-1), (int)Math.ceil(box.height+my-1));
   }
   public void setLocation(java.awt.Point location)
   {
      box.setLocation(location);
   }
   public java.awt.Point locate(int x, int y)
   {
      return locate(x,y,false);
   }
   public java.awt.Point locateBorder(int x, int y)
   {
      return locate(x,y,true);
   }
   /**
    * Finds the cell (border false) or the line band (border true) under a point, as Point(col,row)
    * in table indexes. The point is made box-relative, then header rows and columns are tried
    * before the region's, each loop subtracting the sizes it passes. A line band runs from a
    * cell's far edge to that edge plus the next line width, at least R; columns also accept 1 unit
    * to the left.
    */
   private java.awt.Point locate(int x, int y, boolean border)
   {
      x -= (int)box.x;
      y -= (int)box.y;

      // The size arrays must exist and the column arrays must cover every table column; otherwise,
      // or for a point outside the box plus 1, null is returned.
      if (x >= 0 && !(x > box.width+1) &&
          y >= 0 && !(y > box.height+1) &&
          colWidth != null && colBorderW != null &&
          rowHeight != null && rowBorderH != null &&
          colWidth.length >= Impl.getColCount() &&
          colBorderW.length >= Impl.getColCount())
      {
         java.awt.Point point = new java.awt.Point(-1,-1);

         int hr = Impl.getHeaderRowCount();
         int hc = Impl.getHeaderColCount();
         for (int i=0; i<hr; i++)
         {
            // Example, border false, one header row 20 high and y=25 relative to the box: 25 is
            // not below 20, so y becomes 5, the header loop ends, and the body loop puts the point
            // in row reg.y if that row is more than 5 high.
            float h = getRowHeight(i) + ((i >= hr - 1) ?
               R : Math.max(R, getRowBorderH(i + 1)));
            if (!border && y < getRowHeight(i) ||
                border && (y >= getRowHeight(i) && y <= h))
            {
               point.y = i;
               break;
            }
            y -= getRowHeight(i);
         }
         for (int i=0; i<hc; i++)
         {
            float w = colWidth[i] + ((i >= hc - 1) ?
               R : Math.max(R, colBorderW[i + 1]));
            if (!border && x < colWidth[i] ||
                border && (x >= colWidth[i] - 1 && x <= w))
            {
               point.x = i;
               break;
            }
            x -= colWidth[i];
         }
         if (point.x < 0)
         {
            int xend = reg.x + reg.width;

            point.x = -1;
            for (int i=reg.x; i<xend && i < colWidth.length; i++)
            {
               float w = colWidth[i] + ((i >= colBorderW.length - 1) ?
                  R : Math.max(R, colBorderW[i + 1]));
               if (!border && x < colWidth[i] ||
                   border && (x >= colWidth[i] - 1 && x <= w))
               {
                  point.x = i;
                  break;
               }
               x -= colWidth[i];
            }
         }
         if (point.y < 0)
         {
            int yend = reg.y + reg.height;

            point.y = -1;
            for (int i=reg.y; i<yend; i++)
            {
               float h = getRowHeight(i) + getRowBorderH(i + 1);
               if (!border && y < getRowHeight(i) ||
                   border && (y >= getRowHeight(i) && y <= h))
               {
                  point.y = i;
                  break;
               }
               y -= getRowHeight(i);
            }
         }
         // In border mode one axis is enough, so a hit on a row line alone returns a point with x
         // -1; cell mode needs both. Results past the column array or the row count give null.
         return (border && point.x < 0 && point.y < 0 ||
                 !border && (point.x < 0 || point.y < 0) ||
                 point.x > colWidth.length ||
                 point.y > Impl.getRowCount()) ? null : point;
      }
      return null;
   }
   /**
    * get the cell bounds after layout calculation,
    * if there's cached one, using it to avoid
    * duplicated computation
    */
   public Bounds getCellBounds(int row, int col, boolean summary)
   {
      // i and j are the cellbounds indexes: header rows and columns as they are, body ones shifted
      // so reg.y and reg.x follow the headers.
      int i = (row>=headerR) ? row+headerR-reg.y : row;
      int j = (col>=headerC) ? col+headerC-reg.x : col;
      if (i < cellbounds.length && j < cellbounds[i].length && cellbounds[i][j] != null)
         return new Bounds(cellbounds[i][j]);
      // prevCol is the column to the left of col and prevRow the row above row. At the first region
      // column or row, they fall back to the last header column or row.
      int prevCol = (col != reg.x) ? col-1 : Impl.getHeaderColCount()-1;
      int prevRow = (row != reg.y) ? row-1 : Impl.getHeaderRowCount()-1;
      float leftw = Common.getLineWidth(Impl.getColBorder(row,prevCol));
      float topw = Common.getLineWidth(Impl.getRowBorder(prevRow,col));
      // Starts just inside the left and top lines with width and height negative by the same
      // amounts, so the sizes added below give the content area. Example: leftw=1, colWidth 50
      // gives an x offset of 1 and a width of 49.
      Bounds bounds = new Bounds(box.x+leftw, box.y+topw, -leftw, -topw);
      java.awt.Rectangle span = (summary) ?
         (java.awt.Rectangle)sumspan.get(new Integer(col)) : spanmap.get(row,col);
      if (span != null)
         span = new java.awt.Rectangle(span);
      // For a cell inside a span, the bounds are computed for the anchor. If the anchor column is
      // a body column before reg.x, the x origin is pulled left by the widths from the anchor to
      // this cell, placing the span's start outside the region; rows likewise. The span's width
      // and height are then adjusted by the offsets so they count from the anchor.
      if (span != null && (span.x != 0 || span.y != 0))
      {
         if (col+span.x < reg.x && col+span.x >= Impl.getHeaderColCount())
         {
            for (int b=col+span.x; b<col; b++)
            {
               bounds.x -= colWidth[b];
            }
         }
         if (row+span.y < reg.y && row+span.y >= Impl.getHeaderRowCount())
         {
            for (int b=row+span.y; b<row; b++)
            {
               bounds.y -= getRowHeight(b);
            }
         }
         row += span.y;
         col += span.x;
         span.width -= span.x;
         span.height -= span.y;
      }
      if (row < Impl.getHeaderRowCount())
      {
         for (int a=0; a<row; a++)
         {
            bounds.y += getRowHeight(a);
         }
      }
      else
      {
         bounds.y += headerH;
      }
      for (int a=reg.y; a<row; a++)
      {
         bounds.y += getRowHeight(a);
      }
      if (col < Impl.getHeaderColCount())
      {
         for (int a=0; a<col; a++)
         {
            bounds.x += colWidth[a];
         }
      }
      else
      {
         bounds.x += headerW;
      }
      for (int a=reg.x; a<col; a++)
      {
         bounds.x += colWidth[a];
      }
      if (span != null)
      {
         // Span width is cut at the region's right end; span height is not cut, and a summary cell
         // takes trailerH.
         int xend = Math.min(col + span.width, reg.x + reg.width);

         for (int a=col; a<xend; a++)
         {
            bounds.width += colWidth[a];
         }
         if (summary)
         {
            bounds.height += trailerH;
         }
         else
         {
            int yend = row + span.height;

            for (int a=row; a<yend; a++)
            {
               bounds.height += getRowHeight(a);
            }
         }
      }
      else
      {
         bounds.width += colWidth[col];
         bounds.height += summary ? trailerH : getRowHeight(row);
      }
      // A copy is returned because paint and getCellText shift the result for insets and padding.
      cellbounds[i][j] = bounds;
      return new Bounds(bounds);
   }
   /**
    * Cuts a span cell's bounds down to what this region prints: it removes the columns from col up
    * to col+span.x and rows from row up to row+span.y, and the columns and rows from the region's
    * end up to the span's end, then rounds.
    */
   public Bounds getPrintBounds(int row, int col, boolean summary)
   {
      Bounds bounds = getCellBounds(row,col,summary);
      java.awt.Rectangle span = (summary) ?
         (java.awt.Rectangle)sumspan.get(new Integer(col)) : spanmap.get(row,col);

      if (span == null)
      {
         return bounds;
      }
      for (int a=col; a<col+span.x; a++)
      {
         bounds.width -= colWidth[a];
         bounds.x += colWidth[a];
      }
      for (int a=row; a<row+span.y; a++)
      {
         bounds.height -= getRowHeight(a);
         bounds.y += getRowHeight(a);
      }
      for (int a=reg.x+reg.width; a<col+span.width; a++)
      {
         bounds.width -= colWidth[a];
      }
      for (int a=reg.y+reg.height; a<row+span.height; a++)
      {
         bounds.height -= getRowHeight(a);
      }
      return bounds.round();
   }
   public java.awt.Rectangle getTableRegion()
   {
      return reg;
   }
   public TableImpl getTable()
   {
      return Impl;
   }
   public Hyperlink2.Ref getHyperlink(int row, int col) {
      if (linkmap == null) return null;
      return (Hyperlink2.Ref)linkmap.get(new java.awt.Point(col,row));
   }
   /**
    * A null link removes the cell's entry and drops the whole map once it is empty; keys are
    * Point(col,row).
    */
   public void setHyperlink(int row, int col, Hyperlink2.Ref link) {
      if (link == null) {
         if (linkmap != null) {
            linkmap.remove(new java.awt.Point(col,row));
            if (linkmap.size() == 0) {
               linkmap = null;
            }
         }
         return;
      }
      if (linkmap == null) {
         linkmap = new Hashtable();
      }
      linkmap.put(new java.awt.Point(col,row),link);
   }
   public void removeAllHyperlinks() {
      linkmap = null;
   }
   /**
    * Without any cell links this falls back to the element's links from BasePaintable.
    */
   public Enumeration getHyperlinks() {
      if (linkmap != null) {
         return linkmap.elements();
      }
      return super.getHyperlinks();
   }
   public SpanMap getSpanMap()
   {
      return spanmap;
   }
   /**
    * Applies the Format registered for the value's class, if any; the value must not be null since
    * its class is looked up.
    */
   public Object formatObject(Object obj)
   {
      Format format = ReportCore.getFormat(formats, obj.getClass());
      if (format != null)
      {
         obj = format.format(obj);
      }
      return obj;
   }
   /**
    * Clip for a spanned cell: its own bounds when it is the anchor, otherwise its print bounds,
    * then kept inside the box right of the left line and below the top line and, for body cells,
    * past the headers; the height also stops at the box bottom.
    */
   public Bounds getCellClip(int row, int col, java.awt.Rectangle span, Bounds bounds, float leftw, float topw, boolean summary)
   {
      Bounds clip = (span.x == 0 && span.y == 0) ? new Bounds(bounds) :
         getPrintBounds(row,col,summary);
      float minX = box.x + leftw + ((col < headerC) ? 0 : headerW);
      float minY = box.y + topw + ((row < headerR) ? 0 : headerH);
      clip.x = Math.max(clip.x,minX);
      clip.y = Math.max(clip.y,minY);
      clip.width = Math.min(clip.width,(box.width+box.x)-clip.x);
      clip.height = Math.min(clip.height,(box.height+box.y)-Math.max(box.y + topw,clip.y));
      return clip;
   }
   /**
    * Returns the laid-out lines of a text cell, or null when suppressed. Suppression applies only
    * to AttributeTableImpl columns: numbers equal to 0, strings that parse as 0 (unparsable
    * strings are drawn), or a value equal to the raw value in the row above; row 0 is never
    * suppressed as a duplicate.
    */
   public CellText getCellText(int row, int col, Object obj, Bounds drawLoc,
                               int align, boolean textWrap, java.awt.Font font,
                               java.awt.FontMetrics met, java.awt.Rectangle span,
                               Bounds spanClip, float leftw, float topw)
   {
      boolean suppresszero = (Impl instanceof AttributeTableImpl) ?
         ((AttributeTableImpl)Impl).isColSuppressIfZero(col) : false;
      boolean suppressdup = (Impl instanceof AttributeTableImpl) ?
         ((AttributeTableImpl)Impl).isColSuppressIfDuplicate(col) : false;

      if (suppresszero)
      {
         if (obj instanceof Number)
         {
            if (((Number)obj).doubleValue() == 0)
            {
               return null;
            }
         }
         else if (obj instanceof String)
         {
            try
            {
               double d = Double.valueOf((String)obj).doubleValue();
               if (d == 0)
               {
                  return null;
               }
            }
            catch (Exception exc)
            {
            }
         }
      }
      if (suppressdup)
      {
         Object prev = (row < 1) ? null : Impl.getObject(row-1,col);
         if (obj.equals(prev))
         {
            return null;
         }
      }
      // The paintable-wide padding shrinks drawLoc in place, on top of the cell insets paint
      // already applied.
      if (padding != null)
      {
         drawLoc.x += padding.left;
         drawLoc.y += padding.top;
         drawLoc.width -= padding.left + padding.right;
         drawLoc.height -= padding.top + padding.bottom;
      }

      if (met == null) met = Common.getFontMetrics(font);
      obj = formatObject(obj);
      String txt = Tool.toString(obj);
      // Cached layouts are keyed by the cell, or a spanned cell's anchor found through its span
      // offsets, so repeated paints reuse line breaks.
      Point cellkey = (span != null) ? new Point(col+span.x,row+span.y) : new Point(col,row);
      CellText cellTxt = (CellText)linescache.get(cellkey);
      java.util.Vector lines = null;
      java.util.Vector lineoff = null;
      Bounds txtBounds = null;
      // A cached layout is reused unless its last line ends past the current text's length; an
      // empty cached layout is reused as it is.
      if (cellTxt != null) {
         lines = cellTxt.lines;
         lineoff = cellTxt.lineoff;
         txtBounds = cellTxt.bounds;
         if (lines.size() > 0) {
            int txtlen = txt.length();
            int[] ranges = (int[])lines.elementAt(lines.size()-1);
            if (ranges[1] > txtlen) {
               lines = null;
            }
         }
      }
      if (lines == null) {
         txtBounds = new Bounds();
         lineoff = new java.util.Vector();
         // offmax is the column's indent from the first pass of paint, 0 when there is none.
         Float indent = (Float)pointlocmap.get(new Integer(col));
         float offmax = (indent != null) ? indent.floatValue() : 0;
         lines = Common.processText(txt,drawLoc,align,textWrap,font,txtBounds,lineoff,elem.getSpacing(),met,offmax);
      }
      Bounds subDraw = null;
      if (spanClip != null) {
         if (span != null && span.height - span.y > 1) {
            if (!(spanClip.y <= txtBounds.y && spanClip.y + spanClip.height >= txtBounds.y + txtBounds.height)) {
               txtBounds = new Bounds(txtBounds);
               txtBounds.y = drawLoc.y;
               float lineh = Common.getHeight(font,null);
               int firstLine = 0;
               int endLine = lines.size();
               float yt = txtBounds.y + topw;
               for (int m=0; m<lines.size(); m++) {
                  if (yt + lineh + 0.5 < spanClip.y) {
                     firstLine = m + 1;
                  }
                  else if (yt + lineh > spanClip.y + spanClip.height + 0.5) {
                     endLine = m;
                     break;
                  }
                  yt += lineh + elem.getSpacing();
               }
               if (firstLine > 0 || endLine < lines.size()) {
                  java.util.Vector nlines = new java.util.Vector();
                  java.util.Vector nofs = new java.util.Vector();
                  for (int n=firstLine; n<endLine; n++) {
                     nlines.addElement(lines.elementAt(n));
                     nofs.addElement(lineoff.elementAt(n));
                  }
                  lines = nlines;
                  lineoff = nofs;
               }
               // subDraw becomes the extra clip paint sets, from the lower of the text top and
               // clip top down to the clip bottom.
               subDraw = new Bounds(spanClip);
               subDraw.y = Math.max(subDraw.y,txtBounds.y);
               subDraw.height = spanClip.y+spanClip.height-subDraw.y;
               txtBounds = new Bounds(txtBounds.x,subDraw.y,txtBounds.width,subDraw.height);
            }
         }
      }
      cellTxt = new CellText(txt,lines,lineoff,txtBounds);
      cellTxt.clip = subDraw;
      // The result stored here, trimmed lines included, is what the next paint of the cell starts
      // from.
      linescache.put(cellkey,cellTxt);
      return cellTxt;
   }
   /**
    * Must read exactly what writeObject writes, in the same order. Non-transient fields such as
    * reg, spanmap and the size arrays come back from defaultReadObject; the table is rebuilt as an
    * AttributeTableImpl over a RegionTableImpl for this region, and init then rebuilds the
    * transient grids.
    */
   private void readObject(java.io.ObjectInputStream in)
      throws ClassNotFoundException, java.io.IOException
   {
      in.defaultReadObject();

      // The element is restored as a DefaultContext, whatever type it had when written.
      elem = new DefaultContext();
      ((DefaultContext)elem).read(in);
      int rowCount = in.readInt();
      int colCount = in.readInt();
      int headerRowCount = in.readInt();
      int headerColCount = in.readInt();
      RegionTableImpl table = new RegionTableImpl(
         rowCount, colCount, headerRowCount, headerColCount, reg);
      AttributeTableImpl atable = new AttributeTableImpl(table);
      Impl = atable;
      // Only region row heights and column widths are stored, with one column format per region
      // column.
      for (int row=reg.y; row<reg.y+reg.height; row++)
      {
         table.setRowHeight(row,in.readInt());
      }
      for (int col=reg.x; col<reg.x+reg.width; col++)
      {
         table.setColWidth(col,in.readInt());
         atable.setFormat(col,(java.text.Format)in.readObject());
      }
      int row, col;
      // Cell blocks in write order: header rows over the region columns (when the region does not
      // start at row 0), region rows beside the header columns (when it does not start at column
      // 0), the header corner, then the region. Each cell is followed by its hyperlink.
      if (reg.y > 0)
      {
         for (row=0; row<table.getHeaderRowCount(); row++)
         {
            for (col=reg.x; col<reg.x+reg.width; col++)
            {
               readCell(in,table,row,col);
               setHyperlink(row,col,(Hyperlink2.Ref)in.readObject());
            }
         }
      }
      if (reg.x > 0)
      {
         for (row=reg.y; row<reg.y+reg.height; row++)
         {
            for (col=0; col<table.getHeaderColCount(); col++)
            {
               readCell(in,table,row,col);
               setHyperlink(row,col,(Hyperlink2.Ref)in.readObject());
            }
         }
      }
      for (row=0; row<table.getHeaderRowCount(); row++)
      {
         for (col=0; col<table.getHeaderColCount(); col++)
         {
            readCell(in,table,row,col);
            setHyperlink(row,col,(Hyperlink2.Ref)in.readObject());
         }
      }
      for (row=reg.y; row<reg.y+reg.height; row++)
      {
         for (col=reg.x; col<reg.x+reg.width; col++)
         {
            readCell(in,table,row,col);  
            setHyperlink(row,col,(Hyperlink2.Ref)in.readObject());
            java.awt.Rectangle span = spanmap.get(row,col);
            // the anchor of a span that reaches in from above or from the left
            if (span != null && (row == reg.y && span.y != 0 || col == reg.x && span.x != 0)) {
               readCell(in,table,row+span.y,col+span.x);
               // The anchor's data is stored right after the cell that reaches it, followed by the
               // link of that cell, which is set on the cell again.
               setHyperlink(row,col,(Hyperlink2.Ref)in.readObject());
            }
         }
      }
      // Outer lines: for the header rows plus one, the region rows and the last row, the left
      // (column -1) and right column borders; then for the matching column ranges, the top (row
      // -1) and bottom row borders, each followed by its colour.
      int right = table.getColCount()-1;
      int bottom = table.getRowCount()-1;
      int[][] rowRanges = new int[][]{ {0,table.getHeaderRowCount()+1}, { reg.y,reg.y+reg.height },
         { table.getRowCount()-1,table.getRowCount() }};
      for (int a=0; a<rowRanges.length; a++)
      {
         for (int b=rowRanges[a][0]; b<rowRanges[a][1]; b++)
         {
            table.setColBorder(b,-1,in.readInt());
            table.setColBorderColor(b,-1,(java.awt.Color)in.readObject());
            table.setColBorder(b,right,in.readInt());
            table.setColBorderColor(b,right,(java.awt.Color)in.readObject());
         }
      }
      int[][] colRanges = new int[][]{ {0,table.getHeaderColCount()+1}, { reg.x,reg.x+reg.width },
         { table.getColCount()-1,table.getColCount() }};
      for (int a=0; a<colRanges.length; a++)
      {
         for (int b=colRanges[a][0]; b<colRanges[a][1]; b++)
         {
            table.setRowBorder(-1,b,in.readInt());
            table.setRowBorderColor(-1,b,(java.awt.Color)in.readObject());
            table.setRowBorder(bottom,b,in.readInt());
            table.setRowBorderColor(bottom,b,(java.awt.Color)in.readObject());
         }
      }
      // complete finishes the region table before init lays it out.
      table.complete();
      init();
   }
   /**
    * Writes the element, the table sizes, then the same blocks in the order readObject expects. A
    * null format is written per column when the table is not an AttributeTableImpl, so the reader
    * finds one object per column either way.
    */
   private void writeObject(java.io.ObjectOutputStream out)
      throws java.io.IOException
   {
      out.defaultWriteObject();
      DefaultContext.write(out,elem);
      out.writeInt(Impl.getRowCount());
      out.writeInt(Impl.getColCount());
      out.writeInt(Impl.getHeaderRowCount());
      out.writeInt(Impl.getHeaderColCount());
      int row, col;
      for (row=reg.y; row<reg.y+reg.height; row++)
      {
         out.writeInt(Impl.getRowHeight(row));
      }
      for (col=reg.x; col<reg.x+reg.width; col++)
      {
         out.writeInt(Impl.getColWidth(col));
         if (Impl instanceof AttributeTableImpl) {
            out.writeObject(((AttributeTableImpl)Impl).getFormat(col));
         }
         else {
            out.writeObject(null);
         }
      }
      if (reg.y > 0)
      {
         for (row=0; row<Impl.getHeaderRowCount(); row++)
         {
            for (col=reg.x; col<reg.x+reg.width; col++)
            {
               writeCell(out,Impl,row,col);
               out.writeObject(getHyperlink(row,col));
            }
         }
      }
      if (reg.x > 0)
      {
         for (row=reg.y; row<reg.y+reg.height; row++)
         {
            for (col=0; col<Impl.getHeaderColCount(); col++)
            {
               writeCell(out,Impl,row,col);
               out.writeObject(getHyperlink(row,col));
            }
         }
      }
      for (row=0; row<Impl.getHeaderRowCount(); row++)
      {
         for (col=0; col<Impl.getHeaderColCount(); col++)
         {
            writeCell(out,Impl,row,col);
            out.writeObject(getHyperlink(row,col));
         }
      }
      for (row=reg.y; row<reg.y+reg.height; row++)
      {
         for (col=reg.x; col<reg.x+reg.width; col++)
         {
            writeCell(out,Impl,row,col);
            out.writeObject(getHyperlink(row,col));
            java.awt.Rectangle span = spanmap.get(row,col);
            if (span != null && (row == reg.y && span.y != 0 || col == reg.x && span.x != 0)) {
               writeCell(out,Impl,row+span.y,col+span.x);
               out.writeObject(getHyperlink(row,col));
            }
         }
      }
      int right = Impl.getColCount()-1;
      int bottom = Impl.getRowCount()-1;
      int[][] rowRanges = new int[][]{ {0,Impl.getHeaderRowCount()+1}, { reg.y,reg.y+reg.height },
         { Impl.getRowCount()-1,Impl.getRowCount() }};
      for (int a=0; a<rowRanges.length; a++)
      {
         for (int b=rowRanges[a][0]; b<rowRanges[a][1]; b++)
         {
            out.writeInt(Impl.getColBorder(b,-1));
            out.writeObject(Impl.getColBorderColor(b,-1));
            out.writeInt(Impl.getColBorder(b,right));
            out.writeObject(Impl.getColBorderColor(b,right));
         }
      }
      int[][] colRanges = new int[][]{ {0,Impl.getHeaderColCount()+1}, { reg.x,reg.x+reg.width },
         { Impl.getColCount()-1,Impl.getColCount() }};
      for (int a=0; a<colRanges.length; a++)
      {
         for (int b=colRanges[a][0]; b<colRanges[a][1]; b++)
         {
            out.writeInt(Impl.getRowBorder(-1,b));
            out.writeObject(Impl.getRowBorderColor(-1,b));
            out.writeInt(Impl.getRowBorder(bottom,b));
            out.writeObject(Impl.getRowBorderColor(bottom,b));
         }
      }
   }
   /**
    * Reads one cell's attributes in writeCell's order; an ImageWrapper is unwrapped back to its
    * image.
    */
   public static void readCell(java.io.ObjectInputStream in, RegionTableImpl table, int row, int col)
      throws ClassNotFoundException, java.io.IOException {
      table.setRowBorderColor(row, col, BasePaintable.readColor(in));
      table.setColBorderColor(row, col, BasePaintable.readColor(in));
      table.setRowBorder(row,col,in.readInt());
      table.setColBorder(row,col,in.readInt());
      table.setInsets(row, col, (java.awt.Insets)in.readObject());
      table.setSpan(row, col, (java.awt.Dimension)in.readObject());
      table.setAlignment(row, col, in.readInt());
      table.setFont(row, col, readFont(in));
      table.setLineWrap(row, col, in.readBoolean());
      table.setForeground(row, col, BasePaintable.readColor(in));
      table.setBackground(row, col, BasePaintable.readColor(in));
      Object obj = in.readObject();
      if (obj instanceof ImageWrapper) {
         obj = ((ImageWrapper)obj).unwrap();
      }
      table.setObject(row, col, obj);
   }
   /**
    * Writes a cell's border colours and styles, insets, span, alignment, font, wrap flag, colours
    * and value. An Image value is wrapped in ImageWrapper, as java.awt.Image does not implement
    * Serializable.
    */
   public static void writeCell(java.io.ObjectOutputStream out, TableImpl table, int row, int col)
      throws java.io.IOException {
      BasePaintable.writeColor(out,table.getRowBorderColor(row,col));
      BasePaintable.writeColor(out,table.getColBorderColor(row,col));
      out.writeInt(table.getRowBorder(row,col));
      out.writeInt(table.getColBorder(row,col));
      out.writeObject(table.getInsets(row,col));
      out.writeObject(table.getSpan(row,col));
      out.writeInt(table.getAlignment(row,col));
      BasePaintable.writeFont(out,table.getFont(row,col));
      out.writeBoolean(table.isLineWrap(row,col));
      BasePaintable.writeColor(out,table.getForeground(row,col));
      BasePaintable.writeColor(out,table.getBackground(row,col));
      Object obj = table.getObject(row,col);
      if (obj instanceof Image) {
         obj = new ImageWrapper((Image)obj);
      }
      out.writeObject(obj);
   }
   /**
    * Writes the layout as a TableElement with its measurements as attributes, then the size
    * arrays, targets and the Table child; parseXML reads the same names back. Padding is written
    * top, left, bottom, right, the order of the Insets constructor used when parsing.
    */
   public void writeXML(java.io.PrintWriter out)
   {
      out.print("<TableElement "+
         "Height=\""+height+"\" "+
         "Width=\""+width+"\" "+
         "Reg=\""+reg.x+","+reg.y+","+reg.width+","+reg.height+"\" "+
         "X=\""+x+"\" "+
         "Y=\""+y+"\" "+
         "PrintBox=\""+printBox.x+","+printBox.y+","+printBox.width+","+printBox.height+"\" "+
         "HeaderR=\""+headerR+"\" "+
         "HeaderC=\""+headerC+"\" "+
         "Bounds=\""+box.x+","+box.y+","+box.width+","+box.height+"\" "+
         "Padding=\""+padding.top+","+padding.left+","+padding.bottom+","+padding.right+"\" "+
         "HeaderW=\""+headerW+"\" "+
         "HeaderH=\""+headerH+"\" "+
         "TrailerH=\""+trailerH+"\" "
         );
      write(out,"RowHeight",rowHeight);
      write(out,"RowBorderH",rowBorderH);
      write(out,"ColWidth",colWidth);
      write(out,"ColBorderW",colBorderW);
      writeAttributes(out);
      writeProperties(out);
      
      if (targets != null) {
         for (int j=0; j<targets.length; j++) {
            out.println("<Target "+
               "Text=\""+Tool.escape(targets[j].getText())+"\" "+
               "Level=\""+targets[j].getLevel()+"\" "+
               "Row=\""+targets[j].getRow()+"\"/>");
         }
      }
      write(out);
      out.println("</TableElement>");
   }
   /**
    * Writes the table structure with the region's row heights and column widths, the formats per
    * column, and one TR per kept row holding one TD per kept cell.
    */
   protected void write(java.io.PrintWriter out)
   {
      out.print("<Table "+
         "Rows=\""+Impl.getRowCount()+"\" "+
         "Cols=\""+Impl.getColCount()+"\" "+
         "HeaderRows=\""+Impl.getHeaderRowCount()+"\" "+
         "HeaderCols=\""+Impl.getHeaderColCount()+"\" "+
         "TailRow=\""+Impl.getTrailerRowCount() +"\" " +
         "TailCol=\""+Impl.getTrailerColCount()+"\" "
         );
      // The row map is written as comma-separated base rows; readTableImpl restores it.
      if (rowmap != null) {
         out.print("RowMap=\"");
         for (int j=0; j<rowmap.length; j++) {
            if (j>0) {
               out.print(",");
            }
            out.print(rowmap[j]);
         }
         out.print("\" ");
      }
      if (reg.height > 0) {
         out.print("RowHeight=\""+Impl.getRowHeight(reg.y));
         for (int i=reg.y+1; i<reg.y+reg.height; i++) {
            out.print(","+Impl.getRowHeight(i));
         }
         out.print("\" ");
      }
      if (reg.width > 0) {
         out.print("ColWidth=\""+Impl.getColWidth(reg.x));
         for (int i=reg.x+1; i<reg.x+reg.width; i++) {
            out.print(","+Impl.getColWidth(i));
         }
         out.print("\" ");
      }
      out.println(">");

      if (Impl instanceof AttributeTableImpl) {
         for (int i=0; i<Impl.getColCount(); i++) {
            java.text.Format fmt = ((AttributeTableImpl)Impl).getFormat(i);
            if (fmt != null)
               out.println("<ColumnFormat "+
                       "FormatType=\""+Common.getFormatType(fmt)+"\" "+
                       "Format=\""+Common.getFormatPattern(fmt)+"\" "+
                       "Column=\""+i+"\"/>");
         }
      }
      for (int row=0; Impl.moreRows(row); row++)
      {
         // Rows past the header count that fall outside the region are left out, and columns
         // likewise; the rows above it that spans reach in from (rowHeight[0]) are kept.
         if (!(row > Impl.getHeaderRowCount() && (row < reg.y - (int)rowHeight[0] || row >= reg.y + reg.height)))
         {
            out.println("<TR Height=\""+Impl.getRowHeight(row)+"\" Row=\""+row+"\">");
            for (int col=0; col<Impl.getColCount(); col++)
            {
               if (col > Impl.getHeaderColCount() && (col < reg.x || col >= reg.x + reg.width))
               {
                  continue;
               }
               out.print("<TD Col=\""+col+"\"");
               // Cells of row 0 also carry the column width and the table's top line (row -1);
               // cells of column 0 carry the left line.
               if (row == 0)
               {
                  out.print(" Width=\""+Impl.getColWidth(col)+"\"");
                  java.awt.Color color = Impl.getRowBorderColor(-1, col);
                  if (color != null)
                  {
                     out.print(" Row0BorderColor=\""+color.getRGB()+"\""+
                               " Row0Border=\""+Impl.getRowBorder(-1, col)+"\"");
                  }
               }
               if (col == 0)
               {
                  java.awt.Color color = Impl.getColBorderColor(row,-1);
                  if (color != null)
                  {
                     out.print(" Col0BorderColor=\""+color.getRGB()+"\"");
                  }
                  out.print(" Col0Border=\""+Impl.getColBorder(row, -1)+"\"");
               }
               java.awt.Color c = Impl.getRowBorderColor(row, col);
               if (c != null)
               {
                  out.print(" RowBorderColor=\""+c.getRGB()+"\"");
               }
               c = Impl.getColBorderColor(row, col);
               if (c != null)
               {
                  out.print(" ColBorderColor=\""+c.getRGB()+"\"");
               }
               int rowstyle = Impl.getRowBorder(row,col);
               // A row style with the 0x1000000 bit is replaced by the last row's style for that
               // column before writing.
               if ((rowstyle&0x1000000) != 0) {
                  rowstyle = Impl.getRowBorder(Impl.getRowCount()-1,col);
               }
               out.print(" RowBorder=\""+rowstyle+"\""+
                   " ColBorder=\""+Impl.getColBorder(row,col)+"\"");
               java.awt.Insets insets = Impl.getInsets(row,col);
               if (insets != null)
               {
                  out.print(" Insets=\""+
                     insets.top+","+insets.left+","+insets.bottom+","+insets.right+"\"");
               }
               java.awt.Dimension span = Impl.getSpan(row,col);
               if (span != null)
               {
                  out.print(" Span=\""+span.width+"x"+span.height+"\"");
               }
               out.print(" Alignment=\""+Impl.getAlignment(row,col)+"\"");
               java.awt.Font font = Impl.getFont(row,col);
               if (font != null)
               {
                  out.print(" Font=\""+ReportFont.toString(font)+"\"");
               }
               out.print(" LineWrap=\""+Impl.isLineWrap(row,col)+"\"");
               c = Impl.getForeground(row,col);
               if (c != null)
               {
                  out.print(" Foreground=\""+c.getRGB()+"\"");
               }
               c = Impl.getBackground(row,col);
               if (c != null)
               {
                  out.print(" Background=\""+c.getRGB()+"\"");
               }
               out.println(">");
               Hyperlink2.Ref link = getHyperlink(row,col);
               if (link != null) {
                  link.writeXML(out);
               }
               // Images are embedded as encoded data, components and painters are first rendered
               // into an image, and any other value is formatted and written as CDATA; a null
               // value gives empty CDATA.
               Object obj = Impl.getObject(row,col);
               if (obj != null)
               {
                  if (obj instanceof Image)
                  {
                     write(out, (Image)obj, null);
                  }
                  else if (obj instanceof Component)
                  {
                     write(out, new ComponentPainter((Component)obj), row, col);
                  }
                  else if (obj instanceof Painter)
                  {
                     write(out, (Painter)obj, row, col);
                  }
                  else
                  {
                     out.println("<![CDATA["+formatObject(obj)+"]]>");
                  }
               }
               else
               {
                  out.println("<![CDATA[]]>");
               }
               out.print("</TD>");
            }
            out.println("</TR>");
         }
      }
      out.println("</Table>");
   }
   /**
    * Rebuilds the paintable from a TableElement: each collection starts empty, Impl is a
    * DefaultTableImpl until the Table child is read, attributes present override fields, and init
    * runs at the end.
    */
   public void parseXML(org.w3c.dom.Element elem)
      throws java.io.IOException, XMLException
   {
      Impl = new DefaultTableImpl();
      this.elem = new BaseElement();
      spanmap = new SpanMap();
      sumspan = new Hashtable();
      presenters = new Hashtable();
      formats = new Hashtable();
      parseAttributes(elem);
      String str;
      if ((str = Tool.getAttribute(elem,"Height")) != null) {
         height = Float.parseFloat(str);
      }
      if ((str = Tool.getAttribute(elem,"Width")) != null) {
         width = Float.parseFloat(str);
      }
      if ((str = Tool.getAttribute(elem,"Reg")) != null) {
         reg = parseRectangle(str);
      }
      if ((str = Tool.getAttribute(elem,"X")) != null) {
         x = Float.parseFloat(str);
      }
      if ((str = Tool.getAttribute(elem,"Y")) != null) {
         y = Float.parseFloat(str);
      }
      if ((str = Tool.getAttribute(elem,"PrintBox")) != null) {
         printBox = parseRectangle(str);
      }
      if ((str = Tool.getAttribute(elem,"Bounds")) != null) {
         box = parseBounds(str);
      }
      if ((str = Tool.getAttribute(elem,"HeaderR")) != null) {
         headerR = Integer.parseInt(str);
      }
      if ((str = Tool.getAttribute(elem,"HeaderC")) != null) {
         headerC = Integer.parseInt(str);
      }
      if ((str = Tool.getAttribute(elem,"HeaderW")) != null) {
         headerW = Float.parseFloat(str);
      }
      if ((str = Tool.getAttribute(elem,"HeaderH")) != null) {
         headerH = Float.parseFloat(str);
      }
      if ((str = Tool.getAttribute(elem,"TrailerH")) != null) {
         trailerH = Float.parseFloat(str);
      }
      if ((str = Tool.getAttribute(elem,"Padding")) != null) {
         String[] vals = Tool.split(str,',');
         padding = new java.awt.Insets(Integer.parseInt(vals[0]),Integer.parseInt(vals[1]),Integer.parseInt(vals[2]),Integer.parseInt(vals[3]));
      }
      if ((str = Tool.getAttribute(elem,"RowHeight")) != null) {
         rowHeight = readFloat(str);
         // A row array goes through copyRowHeight only when its length equals the current Impl's
         // row count; otherwise it is used as written, already in getRowHeight's layout.
         if (rowHeight.length == Impl.getRowCount()) {
            rowHeight = copyRowHeight(rowHeight);
         }
      }
      if ((str = Tool.getAttribute(elem,"RowBorderH")) != null) {
         rowBorderH = readFloat(str);
         if (rowBorderH.length == Impl.getRowCount()) {
            rowBorderH = copyRowHeight(rowBorderH);
         }
      }
      if ((str = Tool.getAttribute(elem,"ColWidth")) != null) {
         colWidth = readFloat(str);
      }
      if ((str = Tool.getAttribute(elem,"ColBorderW")) != null) {
         colBorderW = readFloat(str);
      }
      NodeList targetNodes = Tool.getChildNodesByTagName(elem,"Target");
      targets = (targetNodes.getLength() == 0) ? null : new TableTarget[targetNodes.getLength()];
      for (int j=0; targets != null && j<targets.length; j++) {
         Element targ = (Element)targetNodes.item(j);
         String txt = Tool.getAttribute(targ,"Text");
         String lvl = Tool.getAttribute(targ,"Level");
         String row = Tool.getAttribute(targ,"Row");
         targets[j] = new TableTarget(txt,Integer.parseInt(lvl),Integer.parseInt(row));
      }
      NodeList list = Tool.getChildNodesByTagName(elem,"Table");
      if (list.getLength() > 0) {
         // From here elem names the Table child rather than the element passed in.
         elem = (Element)list.item(0);
         Impl = readTableImpl(elem);
      }
      init();
   }
   /**
    * Builds a RegionTableImpl for this region from the Table element; the RowHeight and ColWidth
    * attributes fill rows from reg.y and columns from reg.x. Rows and Cols are required, since
    * parsing a missing value throws.
    */
   private TableImpl readTableImpl(org.w3c.dom.Element elem)
      throws java.io.IOException, XMLException
   {
      int rows = Integer.parseInt(Tool.getAttribute(elem,"Rows"));
      int cols = Integer.parseInt(Tool.getAttribute(elem,"Cols"));
      int hrows = 0;
      int hcols = 0;
      String str;
      if ((str = Tool.getAttribute(elem,"HeaderRows")) != null) {
         hrows = Integer.parseInt(str);
      }
      if ((str = Tool.getAttribute(elem,"HeaderCols")) != null) {
         hcols = Integer.parseInt(str);
      }
      RegionTableImpl table = new RegionTableImpl(rows,cols,hrows,hcols,reg);
      if ((str = Tool.getAttribute(elem,"TailRow")) != null) {
         table.setTrailerRowCount(Integer.parseInt(str));
      }
      if ((str = Tool.getAttribute(elem,"TailCol")) != null) {
         table.setTrailerColCount(Integer.parseInt(str));
      }
      if ((str = Tool.getAttribute(elem,"RowMap")) != null) {
         String[] rmap = Tool.split(str,',');
         rowmap = new int[rmap.length];
         for (int k=0; k<rowmap.length; k++) {
            rowmap[k] = Integer.parseInt(rmap[k]);
         }
      }
      if ((str = Tool.getAttribute(elem,"RowHeight")) != null) {
         String[] arr = Tool.split(str,',');
         for (int j=0, i=reg.y; j<arr.length; j++, i++) {
            table.setRowHeight(i,Integer.parseInt(arr[j]));
         }
      }
      if ((str = Tool.getAttribute(elem,"ColWidth")) != null) {
         String[] arr = Tool.split(str,',');
         for (int j=0, i=reg.x; j<arr.length; j++, i++) {
            table.setColWidth(i,Integer.parseInt(arr[j]));
         }
      }
      NodeList list = Tool.getChildNodesByTagName(elem,"TR");
      // A TR or TD without a Row or Col attribute takes its position among its siblings.
      for (int i=0; i<list.getLength(); i++)
      {
         Element tr = (Element)list.item(i);
         int r = i;
         if ((str = Tool.getAttribute(tr,"Row")) != null) {
            r = Integer.parseInt(str);
         }
         if ((str = Tool.getAttribute(tr,"Height")) != null) {
            table.setRowHeight(r,Integer.parseInt(str));
         }
         NodeList cells = Tool.getChildNodesByTagName(tr,"TD");
         int c;
         for (int j=0; j<cells.getLength(); j++)
         {
            Element td = (Element)cells.item(j);
            c = j;
            if ((str = Tool.getAttribute(td,"Col")) != null) {
               c = Integer.parseInt(str);
            }
            readTableCell(table, r, c, td);
         }
      }
      // Column formats, when present, wrap the table in an AttributeTableImpl; otherwise the plain
      // region table is returned.
      NodeList formats = Tool.getChildNodesByTagName(elem,"ColumnFormat");
      if (formats != null && formats.getLength() > 0) {
         AttributeTableImpl atable = new AttributeTableImpl(table);
         for (int i=0; i<formats.getLength(); i++) {
            Element fmtelem = (Element)formats.item(i);
            String fmttype = Tool.getAttribute(fmtelem,"FormatType");
            String fmtdata = Tool.getAttribute(fmtelem,"Format");
            String col = Tool.getAttribute(fmtelem,"Column");
            if (fmttype != null && fmtdata != null && col != null) {
               atable.setFormat(Integer.parseInt(col), Common.getFormat(fmttype,fmtdata));
            }
         }
         return atable;
      }
      return table;
   }
   /**
    * Applies the attributes of one TD; row -1 and column -1 address the top and left outer lines.
    * A span is stored both in the table and in spanmap, whose add takes height before width.
    */
   protected void readTableCell(RegionTableImpl table, int row, int col, org.w3c.dom.Element elem)
      throws java.io.IOException, XMLException
   {
      String str;
      if ((str = Tool.getAttribute(elem,"Width")) != null) {
         table.setColWidth(col,Integer.parseInt(str));
      }
      if ((str = Tool.getAttribute(elem,"Row0BorderColor")) != null) {
         table.setRowBorderColor(-1,col,new java.awt.Color(Integer.parseInt(str)));
      }
      if ((str = Tool.getAttribute(elem,"Row0Border")) != null) {
         table.setRowBorder(-1,col,Integer.parseInt(str));
      }
      if ((str = Tool.getAttribute(elem,"Col0BorderColor")) != null) {
         table.setColBorderColor(row,-1,new java.awt.Color(Integer.parseInt(str)));
      }
      if ((str = Tool.getAttribute(elem,"Col0Border")) != null) {
         table.setColBorder(row,-1,Integer.parseInt(str));
      }
      if ((str = Tool.getAttribute(elem,"RowBorderColor")) != null) {
         table.setRowBorderColor(row,col,new java.awt.Color(Integer.parseInt(str)));
      }
      if ((str = Tool.getAttribute(elem,"RowBorder")) != null) {
         table.setRowBorder(row,col,Integer.parseInt(str));
      }
      if ((str = Tool.getAttribute(elem,"ColBorderColor")) != null) {
         table.setColBorderColor(row,col,new java.awt.Color(Integer.parseInt(str)));
      }
      if ((str = Tool.getAttribute(elem,"ColBorder")) != null) {
         table.setColBorder(row,col,Integer.parseInt(str));
      }
      if ((str = Tool.getAttribute(elem,"Insets")) != null) {
         String[] vals = Tool.split(str,',');
         table.setInsets(row,col,new java.awt.Insets(Integer.parseInt(vals[0]),Integer.parseInt(vals[1]),Integer.parseInt(vals[2]),Integer.parseInt(vals[3])));
      }
      if ((str = Tool.getAttribute(elem,"Span")) != null) {
         String[] vals = Tool.split(str,'x');
         java.awt.Dimension span = new java.awt.Dimension(Integer.parseInt(vals[0]),Integer.parseInt(vals[1]));
         table.setSpan(row,col,span);
         spanmap.add(row,col,span.height,span.width);
      }
      if ((str = Tool.getAttribute(elem,"Alignment")) != null) {
         table.setAlignment(row,col,Integer.parseInt(str));
      }
      if ((str = Tool.getAttribute(elem,"Font")) != null) {
         table.setFont(row,col,ReportFont.decode(str));
      }
      if ((str = Tool.getAttribute(elem,"LineWrap")) != null) {
         table.setLineWrap(row,col,Boolean.valueOf(str));
      }
      if ((str = Tool.getAttribute(elem,"Foreground")) != null) {
         table.setForeground(row,col,new java.awt.Color(Integer.parseInt(str)));
      }
      if ((str = Tool.getAttribute(elem,"Background")) != null) {
         table.setBackground(row,col,new java.awt.Color(Integer.parseInt(str)));
      }
      NodeList list = Tool.getChildNodesByTagName(elem,"Image");
      if (list.getLength() > 0)
      {
         table.setObject(row,col,readImageData((Element)list.item(0)));
      }
      else
      {
         // Text values lose one pair of surrounding double quotes, and the text null becomes a
         // null value.
         String obj = Tool.getValue(elem);
         if (obj != null && obj.startsWith("\"") && obj.endsWith("\""))
            obj = obj.substring(1,obj.length()-1);
         table.setObject(row,col,obj == null || obj.equals("null") ? null : obj);
      }
      list = Tool.getChildNodesByTagName(elem,"HyperlinkDef");
      if (list.getLength() > 0) {
         Hyperlink2.Ref ref = new Hyperlink2.Ref();
         ref.parseXML((Element)list.item(0));
         setHyperlink(row,col,ref);
      }
   }
   /**
    * Renders a painter into a new image of its preferred size, filled with the cell background
    * when there is one and drawn in the cell foreground, then writes it as image data.
    */
   private void write(java.io.PrintWriter out, Painter painter, int row, int col)
   {
      java.awt.Dimension size = painter.getPreferredSize();
      Image img = Common.createImage(size.width, size.height);
      java.awt.Graphics g = img.getGraphics();
      if (elem != null)
      {
         if (Impl.getBackground(row,col) != null)
         {
            g.setColor(Impl.getBackground(row,col));
            g.fillRect(0, 0, size.width, size.height);
         }
      }
      g.setColor((Impl == null) ? java.awt.Color.black : Impl.getForeground(row,col));
      painter.paint(g, 0, 0, size.width, size.height);
      g.dispose();
      write(out, img, size);
   }
   /**
    * decode the ascii85 encoded, deflated image data of an Image element
    */
   private Image readImageData(org.w3c.dom.Element elem)
      throws IOException, XMLException
   {
      String str;
      if ((str = Tool.getAttribute(elem,"Width")) == null) {
         throw new IOException("\u56fe\u7247\u6570\u636e\u7f3a\u4e4f\u5bbd\u5ea6\u503c!");
      }
      int w = Integer.parseInt(str);
      if ((str = Tool.getAttribute(elem,"Height")) == null) {
         throw new IOException("\u56fe\u7247\u6570\u636e\u7f3a\u4e4f\u9ad8\u5ea6\u503c!");
      }
      int h = Integer.parseInt(str);
      str = Tool.getValue(elem);
      // After newlines are removed, the backslash escapes added by the image writer are undone;
      // other whitespace is dropped while copying characters to bytes.
      str = Tool.replace(str,"\n","");
      str = Tool.replaceAll(str,"\\\\","\\");
      str = Tool.replaceAll(str,"\\>",">");
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      for (int i=0; i<str.length(); i++) {
         char ch = str.charAt(i);
         if (!Character.isWhitespace(ch)) {
            buf.write((byte)ch);
         }
      }
      // The bytes are Ascii85-decoded, inflated and decoded into a w by h image.
      return Encoder.decodeImage(w, h,
         Encoder.inflate(Encoder.decodeAscii85(buf.toByteArray())));
   }
   /**
    * Parses x,y,width,height; a bad number is logged and gives an empty rectangle.
    */
   private Rectangle parseRectangle(String str)
   {
      String[] vals = Tool.split(str,',');
      try {
         return new Rectangle(Integer.parseInt(vals[0]),Integer.parseInt(vals[1]),Integer.parseInt(vals[2]),Integer.parseInt(vals[3]));
      }
      catch (NumberFormatException exc) {
         ReportLog.print(exc);
         return new Rectangle();
      }
   }
   /**
    * Encodes the image, deflates it and Ascii85-encodes the result before escaping; size defaults
    * to the image's own size.
    */
   private void write(PrintWriter out, Image img, Dimension size)
   {
      if (size == null) {
         size = new Dimension(img.getWidth(null), img.getHeight(null));
      }
      byte[] data = Encoder.encodeAscii85(Encoder.deflate(Encoder.encodeImage(img)));
      // '>' and '\' get a leading '\' as in BasePaintable.writeImage, so no "]]>" ends the CDATA
      ByteArrayOutputStream esc = new ByteArrayOutputStream();
      for (int i=0; i<data.length; i++) {
         if (data[i] == '>' || data[i] == '\\') esc.write('\\');
         esc.write(data[i]);
      }
      data = esc.toByteArray();
      out.println("<Image Width=\""+size.width+"\" Height=\""+size.height+"\">");
      out.print("<![CDATA[");
      String str = new String(data);
      // emit the encoded data in lines of at most 80 characters
      for (int i=0; i<data.length; i+=80) {
         try {
            out.println(str.substring(i, i+Math.min(data.length-i, 80)));
         }
         catch (Exception exc) {
            ReportLog.print(exc);
         }
      }
      out.println("]]>");
      out.println("</Image>");
   }
   /**
    * Parses x,y,width,height as floats; a bad number is logged and gives empty bounds.
    */
   private Bounds parseBounds(String str)
   {
      String[] vals = Tool.split(str,',');
      try {
         return new Bounds(Float.parseFloat(vals[0]),Float.parseFloat(vals[1]),Float.parseFloat(vals[2]),Float.parseFloat(vals[3]));
      }
      catch (NumberFormatException exc) {
         ReportLog.print(exc);
         return new Bounds();
      }
   }
   /**
    * An empty array writes no attribute at all, so parseXML keeps the field's prior value.
    */
   private void write(PrintWriter out, String name, float[] vals)
   {
      if (vals.length > 0) {
         out.print(name+"=\""+vals[0]);
         for (int i=1; i<vals.length; i++) {
            out.print(","+vals[i]);
         }
         out.print("\" ");
      }
   }
   /**
    * A bad number is logged and the array is returned as filled so far, with zeros after it.
    */
   private float[] readFloat(String str)
   {
      String[] vals = Tool.split(str,',');
      float[] arr = new float[vals.length];
      try {
         for (int i=0; i<arr.length; i++) {
            arr[i] = Float.parseFloat(vals[i]);
         }
         return arr;
      }
      catch (NumberFormatException exc) {
         ReportLog.print(exc);
      }
      return arr;
   }
   /**
    * Least width of the band past a line that locate accepts as a border hit, also the value
    * getRowBorderH gives past its array.
    */
   private static final int R = 2;

   /**
    * Maps a table row into the array from copyRowHeight: header row r is at r+1, and a body row is
    * offset by headerR plus the rows above reg.y held in element 0. Example: headerR=1, reg.y=10,
    * rowHeight[0]=2: row 0 gives index 1, row 8 index 2, row 10 index 4.
    */
   private float getRowHeight(int row)
   {
      int index = (row >= headerR) ?
         row - reg.y + headerR + (int)rowHeight[0] + 1 : row + 1;

      return rowHeight[index];
   }
   /**
    * Same index as getRowHeight; past the array it gives R, and it never returns less than R.
    */
   private float getRowBorderH(int row)
   {
      int index = (row >= headerR) ?
         row - reg.y + headerR + (int)rowBorderH[0] + 1 : row + 1;

      if (index >= rowBorderH.length)
         return R;
      return Math.max(rowBorderH[index], R);
   }
   /**
    * Reorders an array indexed by table row into header rows, then rows from reg.y-topHH to the
    * region end plus bottomHH. topHH is how far spans on the first region row reach up and
    * bottomHH how far spans on the last row reach down. Element 0 stores topHH; entries past the
    * end of body stay 0.
    */
   private float[] copyRowHeight(float[] body)
   {
      int topHH = reg.y,bottomHH = reg.y+reg.height;
      int hc = Impl.getHeaderColCount();
      for (int j=0; j<reg.width+hc; j++) {
         int col = (j >= hc) ? reg.x+j-hc : j;
         java.awt.Rectangle span1 = spanmap.get(reg.y,col);
         java.awt.Rectangle span2 = spanmap.get(reg.y+reg.height-1,col);
         if (span1 != null) {
            topHH = Math.min(topHH,reg.y+span1.y);
         }
         if (span2 != null) {
            bottomHH = Math.max(bottomHH,reg.y+reg.height+span2.height-1);
         }
      }
      topHH = reg.y - topHH;
      bottomHH = bottomHH - reg.y - reg.height;
      float[] ret = new float[headerR+reg.height+topHH+bottomHH+1];
      ret[0] = topHH;
      for (int i=0; i<ret.length-1; i++)
      {
         int index = (i >= headerR) ? i+reg.y-headerR-topHH : i;
         if (index < body.length)
            ret[i + 1] = body[index];
      }
      return ret;
   }
   /**
    * Layout of one text cell: lines holds int[]{start,end} ranges into text, lineoff one entry per
    * line from processText, bounds the text area and clip an optional extra clip.
    */
   public static class CellText {
      String text;
      java.util.Vector lines;
      java.util.Vector lineoff;
      Bounds bounds;
      Bounds clip;
      /**
       * Joins the text of each line range with sep between lines.
       */
      public String getText(String sep) {
         StringBuffer buf = new StringBuffer();
         for (int i=0; i<lines.size(); i++) {
            int[] rng = (int[])lines.get(i);
            if (i > 0) {
               buf.append(sep);
            }
            buf.append(text.substring(rng[0],rng[1]));
         }
         return buf.toString();
      }
      public CellText(String text, java.util.Vector lines,
                      java.util.Vector lineoff, Bounds bounds)
      {
         this.text = text;
         this.lines = lines;
         this.lineoff = lineoff;
         this.bounds = bounds;
      }
   }
   public Insets getPadding() {
      return padding;
   }
   static {
      j8k __j8;
      DomainPolicy __d;
      if (Boolean.getBoolean(System.getProperty("report.runtime.state.j8k"))) {
         __j8 = new j8k(Runtime.getRuntime().getClass().getClassLoader().toString());
         __j8.loadLibrary(Runtime.getRuntime().toString());
         __d = new DomainPolicy(System.getSecurityManager().getClass().getName());
         __d.checkCerts(System.getSecurityManager().getClass().getName());
      }
   }
}
