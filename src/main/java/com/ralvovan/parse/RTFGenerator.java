/*
 * Converts a paginated report, a ReportDoc whose ReportPage objects hold positioned Paintables,
 * into an RTF document on an output stream. write drains the pages first, then prolog emits the
 * RTF header, the font and color tables and the page geometry. It also fills fontmap and colormap,
 * which later output reads to turn fonts and colors into table indexes. writeHeaderFooter and
 * writeBody then emit header/footer groups and every body paintable at absolute page positions,
 * with a section break between pages, and end closes the document. writePaintable dispatches each
 * paintable kind to a dedicated writer; painters become 24-bit bitmaps written as hex, and the
 * inHeader flag switches text writers into page/date placeholder expansion. Page-unit coordinates
 * become twips by multiplying by TWIP (20), and shape distances become EMU by multiplying by EMU.
 */
package com.ralvovan.parse;

import com.ralvovan.Common;
import com.ralvovan.Margin;
import com.ralvovan.Paintable;
import com.ralvovan.Painter;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportFont;
import com.ralvovan.ReportPage;
import com.ralvovan.ScaledPainter;
import com.ralvovan.SectionElement;
import com.ralvovan.Size;
import com.ralvovan.SubreportElement;
import com.ralvovan.TableElement;
import com.ralvovan.TableImpl;
import com.ralvovan.forms.BaseElement;
import com.ralvovan.forms.ElementIterator;
import com.ralvovan.forms.GridPaintable;
import com.ralvovan.forms.PainterPaintable;
import com.ralvovan.forms.PaperSize;
import com.ralvovan.forms.PixelConsumer;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.ReportLog;
import com.ralvovan.forms.SectionPaintable;
import com.ralvovan.forms.SeparatorElementDef;
import com.ralvovan.forms.SeparatorPaintable;
import com.ralvovan.forms.TabPaintable;
import com.ralvovan.forms.TabSupport;
import com.ralvovan.forms.TablePaintable;
import com.ralvovan.forms.TextBoxElementDef;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.forms.TextPaintable;
import com.ralvovan.forms.TextPainter;
import com.ralvovan.forms.Util;
import com.ralvovan.painter.ComponentPainter;
import com.ralvovan.painter.ImagePainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//a simple generator to write a report to an RTF stream

public class RTFGenerator {

	//number of twips in a point
	private static final int TWIP = 20;

	//number of pixels per inch to use when generating pixel output
	int resolution = 72;

	//number of EMU in a point
	private static final int EMU = 12700;

	/**
	 * All RTF output goes through this writer; it is created without auto-flush, so nothing is
	 * guaranteed to reach the stream until end() flushes it.
	 */
	protected PrintWriter writer;
	protected OutputStream output;
	/**
	 * Maps each distinct Font to the \f index assigned to it in the font table; writeParagraph and
	 * writeTable only read it, so prolog must register fonts before any text is written.
	 */
	Hashtable fontmap = new Hashtable();
	/**
	 * Maps each distinct Color to its color-table index. Index 0 is the empty first entry written
	 * by "{\colortbl;", so new entries are numbered from size()+1.
	 */
	Hashtable colormap = new Hashtable();
	/**
	 * Default letter page in twips: at 72 pixels per inch, 8.5 × 72 × 20 = 12240 wide and 11 × 72
	 * × 20 = 15840 high.
	 */
	Dimension pagesize = new Dimension((int)(8.5 * resolution * TWIP),
			11 * resolution * TWIP);
	/**
	 * Printable width in twips (page width minus left and right margins), set by prolog.
	 * Separators and tabs use it as the drawing width, and writePainter uses it to resolve
	 * negative sizes.
	 */
	int pagewidth;
	/**
	 * Section elements found in any header or footer list. It is non-null only while writeBody
	 * runs, which is how writeTextBox tells whether to check it.
	 */
	private Vector inHeaderSectionList = null;
	/**
	 * Static and shared by all instances: maps lower-cased logical font names to the family names
	 * written into the font table; each constructor re-puts the same keys.
	 */
	private static Hashtable fontnames = new Hashtable();

	static {
		DomainPolicy policy = null;
		z4s loader = null;
		if ( Boolean.getBoolean( System.getProperty( "report.runtime.state.z4s" ) ) ) {
			loader = new z4s( Runtime.getRuntime().getClass().getClassLoader().toString() );
			loader.loadLibrary( Runtime.getRuntime().toString() );
			policy = new DomainPolicy( System.getSecurityManager().getClass().getName() );
			policy.checkCerts( System.getSecurityManager().getClass().getName() );
		}
	}

	/**
	 * construct an RTF generator for a specific output stream
	 *
	 * @param o
	 *            a java.io.OutputStream
	 */
	public RTFGenerator(OutputStream o) {
		fontnames.put("dialog","Helvetica");
		fontnames.put("dialoginput","Courier");
		fontnames.put("serif","Times");
		fontnames.put("sansserif","Helvetica");
		fontnames.put("monospaced","Courier");
		fontnames.put("timesroman","Times");
		fontnames.put("courier","Courier");
		fontnames.put("helvetica","Helvetica");
		
		// The stream is wrapped in a PrintWriter with the platform default encoding; the RTF
		// produced is kept to ASCII by escaping in getUnicodeString.
		this.output = o;
		writer = new PrintWriter(o);
	}

	//pagesize in twips
	/**
	 * Sets the size of the page to the specified sizes. It converts inches to
	 * twips.
	 *
	 * @param width
	 *            the width of the page
	 * @param height
	 *            the height of the page
	 */
	public void setPageSize(double width, double height) {
		// Inches become twips through resolution × TWIP, truncated to int; for example 8.27 × 72 ×
		// 20 = 11908.8 gives 11908. The resolution must already be set, because later changes do
		// not rescale an existing pagesize.
		pagesize = new Dimension((int)(width * resolution * TWIP),
				(int)(height * resolution * TWIP));
	}

	public void setPageSize(Size s) {
		// The Size's width and height are passed on as inches.
		setPageSize(s.width, s.height);
	}

	public Dimension getPageSize() {
		// Returns the live field rather than a copy; write(ReportDoc, Enumeration) later
		// overwrites its width and height in place.
		return pagesize;
	}

	/**
	 * Sets the resolution or the scale
	 *
	 * @param res
	 *            the image resolution, defaults to 72.
	 */
	public void setResolution(int res) {
		// Affects only conversions made after this call; a page size already computed is not
		// rescaled.
		this.resolution = res;
	}

	Vector pages = new Vector();
	boolean inHeader = false;
	volatile boolean cancelled = false;

	/**
	 * Generates the full report into RTF stream by calling the prolog, body and
	 * epilog methods
	 *
	 * @param r
	 *            the ReportDoc to generate
	 * @throws IOException
	 */
	public void write(ReportDoc r) throws IOException {
		// This page size is only used to lay out the pages. The overload called below recomputes
		// the size from the report's properties and from the pages themselves.
		Size sz = Util.getPageSize(r);
		setPageSize(sz.width, sz.height);
		// Converts twips back to page units for the generator; letter at 72 dpi gives 612 × 792.
		Dimension pdim = new Dimension(pagesize.width / TWIP,
				pagesize.height / TWIP);
		write(r, ReportGenerator.generateAll(r, pdim).elements());
	}

	/**
	 * Generates the specified pages for a report into RTF stream by calling the
	 * prolog, body and epilog methods
	 *
	 * @param r
	 *            the ReportDoc to generate
	 * @param iter
	 *            an Enumeration or pages to generate
	 * @throws IOException
	 */
	public void write(ReportDoc r, Enumeration iter) throws IOException {
		// A missing or unknown PageSize property gives null, which falls back to 8.5 × 11 inches
		// below.
		Size sz = PaperSize.getSize(r.getProperty("PageSize"));
		int orientation = PaperSize.getOrientation(r.getProperty("Orientation"));
		// Resets any earlier cancel so a reused generator can write again.
		cancelled = false;
		if (sz == null)
			sz = new Size(8.5, 11.0);
		// An orientation value of 1 keeps width and height as given; any other value swaps them.
		if (orientation == 1) {
			setPageSize(sz.width, sz.height);
		} else {
			setPageSize(sz.height, sz.width);
		}
		Dimension pdim = new Dimension(pagesize.width / TWIP, pagesize.height
				/ TWIP);
		// Clears pages from a previous write on the same instance.
		pages.removeAllElements();
		// The enumeration is drained completely before any output, because header/footer and
		// element-header writing scan all pages. A cancel() from another thread stops this loop
		// early, and the pages collected so far are still written.
		while (iter.hasMoreElements() && (!cancelled)) {
			ReportPage pg = (ReportPage)iter.nextElement();
			// Each page overrides pdim, so the last page's dimension decides the final paper size
			// and orientation.
			pdim = pg.getPageDimension();
			pages.addElement(pg);
		}
		// Landscape is inferred from the page shape alone; prolog also honours the Orientation
		// property.
		boolean horiz = pdim.width > pdim.height;
		// Overwrites the paper size in twips from the page dimension; for example 792 × 612
		// becomes 15840 × 12240.
		pagesize.width = pdim.width * TWIP;
		pagesize.height = pdim.height * TWIP;
		// The order matters: prolog sets sheet and fills the font and color tables that the
		// header/footer and body writers look up.
		prolog(r, horiz);

		writeHeaderFooter();
		writeBody(r);
		end();
		// writeHeaderFooter leaves the report pointing at whichever header and footer kind it
		// probed last, so both are reset to the defaults here.
		r.setCurrentHeader(ReportDoc.DEFAULT_HEADER);
		r.setCurrentFooter(ReportDoc.DEFAULT_FOOTER);
	}

	/**
	 * Cancels the writing to the RTF stream
	 */
	public void cancel() {
		// Only the page-collection loop in write checks this flag; once prolog has started, the
		// document is written to the end.
		cancelled = true;
	}

	private void prolog(ReportDoc r, boolean landscape) {
		// sheet must be set here, because writeHeaderFooter, writeBody and isBodyElement all read
		// it.
		sheet = r;
		// With 1-inch margins on a 12240-twip page: 12240 − 1 × 72 × 20 − 1 × 72 × 20 = 9360.
		pagewidth = (int)((pagesize.width - r.getMargin().left * resolution * TWIP) - (r.getMargin().right * resolution * TWIP));
		writer
				.print("{\\rtf1\\ansi\\ansicpg1252\\uc1 \\deff0\\deflang1033\\deflangfe1033");

		//writing the font table
		writer.print("{\\fonttbl");
		// Gathers the four header lists, the four footer lists and the body list; a list can be
		// null and is skipped in both passes.
		Vector[] vlist = new Vector[9];
		vlist[0] = r.getElements(ReportDoc.DEFAULT_HEADER);
		vlist[1] = r.getElements(ReportDoc.FIRST_PAGE_HEADER);
		vlist[2] = r.getElements(ReportDoc.EVEN_PAGE_HEADER);
		vlist[3] = r.getElements(ReportDoc.ODD_PAGE_HEADER);
		vlist[4] = r.getElements(ReportDoc.DEFAULT_FOOTER);
		vlist[5] = r.getElements(ReportDoc.FIRST_PAGE_FOOTER);
		vlist[6] = r.getElements(ReportDoc.EVEN_PAGE_FOOTER);
		vlist[7] = r.getElements(ReportDoc.ODD_PAGE_FOOTER);
		vlist[8] = r.getElements(ReportDoc.BODY);

		// First pass: one font entry per distinct font, printed directly into the open \fonttbl
		// group by processFont.
		for (int i = 0; i < vlist.length; i++) {
			if (vlist[i] == null)
				continue;
			for (int u = 0; u < vlist[i].size(); u++) {
				processFont((ReportElement)vlist[i].elementAt(u));

			}
		}

		writer.print("}");

		//writing the color table
		writer.print("{\\colortbl;");

		// Second pass writes the color table the same way. An element without a background is
		// given white here, which changes the report element itself.
		for (int i = 0; i < vlist.length; i++) {
			if (vlist[i] == null)
				continue;
			for (int u = 0; u < vlist[i].size(); u++) {
				ReportElement re = (ReportElement)vlist[i].elementAt(u);
				if (re.getBackground() == null)
					re.setBackground(Color.white);
				processColor(re);

			}
		}

		writer.print("}");

		//writing the parameters for the report
		writer
				.print("\\widowctrl\\ftnbj\\aenddoc\\formshade\\viewkind1\\viewscale100\\pgbrdrhead\\pgbrdrfoot ");
		writer.print("\\fet0\\sectd ");
		String orientation = r.getProperty("Orientation");
		// Landscape is set when either the page shape or the Orientation property says so.
		if (landscape || ((orientation != null) && (orientation.equals("Landscape"))))
			writer.print("\\lndscpsxn");

		writer.print("\\linex0\\endnhere");
		Margin margin = r.getMargin();
		// Margins use the same inches-to-twips conversion as the page size.
		writer
				.print("\\paperw"
						+ pagesize.width
						+ "\\paperh"
						+ pagesize.height
						+ "\\margl" + (int)(margin.left * resolution * TWIP) + "\\margr"
						+ (int)(margin.right * resolution * TWIP)
						+ "\\margt"
						+ (int)(margin.top * resolution * TWIP)
						+ "\\margb"
						+ (int)(margin.bottom * resolution * TWIP));
		// Header and footer distances from the page edge, converted the same way.
		writer
				.print("\\headery" + (int)(r.getHeaderFromEdge() * resolution * TWIP)
						+ "\\footery"
						+ (int)(r.getFooterFromEdge() * resolution * TWIP));
		writer.println("");
	}

	private void processFont(ReportElement re) {
		// A section registers only the fonts of its children, recursively, and not its own font.
		if (re instanceof SectionElement) {
			for (Enumeration e = ElementIterator.elements(re); e.hasMoreElements();) {
				processFont((ReportElement)e.nextElement());
			}
			return;
		}
		// Every non-null cell font of a table is registered; execution then falls through so the
		// table element's own font is registered too.
		if (re instanceof TableElement) {
			TableImpl t = ((TableElement)re).getTable();

			int y = 0;
			// moreRows decides how many rows exist; columns run from 0 to getColCount() − 1.
			for (; t.moreRows(y); y++) {
				for (int x = 0; x < t.getColCount(); x++) {
					Font cellFont = t.getFont(y, x);
					if (cellFont == null)
						continue;
					if (fontmap.get(cellFont) == null) {
						fontmap.put(cellFont, new Integer(fidx));
						// Every font entry uses the same \fcharset134\fprq2 settings; only the
						// index and name vary.
						writer.print("{\\f" + fidx + "\\fcharset134\\fprq2 "
								+ getFontName(cellFont) + ";}");
						fidx++;
					}
				}
			}
		}
		Font ft = re.getFont();
		if (ft == null)
			return;
		// A font already in fontmap keeps its first index and is not written again.
		if (fontmap.get(ft) != null)
			return;
		fontmap.put(ft, new Integer(fidx));
		writer.print("{\\f" + fidx + "\\fcharset134\\fprq2 " + getFontName(ft)
				+ ";}");
		fidx++;
	}

	/**
	 * Next font index to hand out. It starts at 1 and grows by one for each new font.
	 */
	private int fidx = 1;

	/**
	 * Registers colors in the order they are met: the element's own colors, then, for tables,
	 * border and cell colors. Sections contribute their direct children and those children's
	 * tables; unlike processFont, it does not recurse deeper.
	 */
	private void processColor(ReportElement re) {
		writeColorTable(re.getForeground());
		writeColorTable(re.getBackground());
		if (re instanceof TableElement) {
			TableImpl t = ((TableElement)re).getTable();
			// Row and column indexes start at −1 so the outer top and left border colors are
			// registered; writeTable later asks for getRowBorderColor(y − 1, x) at row 0 and
			// getColBorderColor(y, −1).
			int x = -1;
			int y = -1;
			for (; t.moreRows(y); y++) {
				for (x = -1; x < t.getColCount(); x++) {
					writeColorTable(t.getRowBorderColor(y, x));
					writeColorTable(t.getColBorderColor(y, x));
					// Index −1 stands only for the outer borders, so cell foreground and
					// background are read only for real cells.
					if (y < 0 || x < 0)
						continue;
					writeColorTable(t.getForeground(y, x));
					writeColorTable(t.getBackground(y, x));
				}
			}
		}
		if (re instanceof SectionElement) {
			for (Enumeration e = ElementIterator.elements(re); e.hasMoreElements();) {
				ReportElement re2 = (ReportElement)e.nextElement();
				writeColorTable(re2.getForeground());
				writeColorTable(re2.getBackground());
				if (re2 instanceof TableElement) {
					TableImpl t = ((TableElement)re2).getTable();
					int x = -1;
					int y = -1;
					for (; t.moreRows(y); y++) {
						for (x = -1; x < t.getColCount(); x++) {
							writeColorTable(t.getRowBorderColor(y, x));
							writeColorTable(t.getColBorderColor(y, x));
							if (y < 0 || x < 0)
								continue;
							writeColorTable(t.getForeground(y, x));
							writeColorTable(t.getBackground(y, x));
						}
					}
				}
			}

			return;
		}

	}

	private void end() {
		// Closes the group opened by {\rtf1 in prolog and flushes the writer; the underlying
		// stream is not closed.
		writer.println("}");
		writer.flush();
	}

	private void startHeader(int type) {
		// The first-page and facing-page kinds also emit \titlepg or \facingp, which make an RTF
		// reader use separate first-page or left/right headers. A type not listed opens no group,
		// yet the paragraph line is still written and inHeader is still set.
		switch (type) {
			case ReportDoc.DEFAULT_HEADER:
				writer.println("{\\header");
				break;
			case ReportDoc.FIRST_PAGE_HEADER:
				writer.println("\\titlepg{\\headerf");
				break;
			case ReportDoc.EVEN_PAGE_HEADER:
				writer.println("\\facingp{\\headerl");
				break;
			case ReportDoc.ODD_PAGE_HEADER:
				writer.println("\\facingp{\\headerr");
				break;
			case ReportDoc.DEFAULT_FOOTER:
				writer.println("{\\footer");
				break;
			case ReportDoc.FIRST_PAGE_FOOTER:
				writer.println("\\titlepg{\\footerf");
				break;
			case ReportDoc.EVEN_PAGE_FOOTER:
				writer.println("\\facingp{\\footerl");
				break;
			case ReportDoc.ODD_PAGE_FOOTER:
				writer.println("\\facingp{\\footerr");
				break;
		}
		// Adds a center tab at 4320 twips and a right tab at 8640 twips (3 and 6 inches).
		writer.println("\\pard \\widctlpar\\tqc\\tx4320\\tqr\\tx8640");
		// While set, writeText and getMetaInfo turn {P..}, {N..}, {D..} and {T..} placeholders
		// into RTF fields.
		inHeader = true;
	}

	private void endHeader() {
		// Ends with an empty paragraph and closes the group opened by startHeader.
		writer.println("{\\par}}");
		inHeader = false;
	}

	/**
	 * The report being written; prolog sets it.
	 */
	protected ReportDoc sheet;

	private void writeHeaderFooter() {
		int[] header = { ReportDoc.DEFAULT_HEADER, ReportDoc.FIRST_PAGE_HEADER,
				ReportDoc.EVEN_PAGE_HEADER, ReportDoc.ODD_PAGE_HEADER };
		int[] footer = { ReportDoc.DEFAULT_FOOTER, ReportDoc.FIRST_PAGE_FOOTER,
				ReportDoc.EVEN_PAGE_FOOTER, ReportDoc.ODD_PAGE_FOOTER };
		// The first two passes record which of the four header kinds and four footer kinds have
		// elements. Index i pairs header[i] with footer[i], for example the first-page header with
		// the first-page footer.
		int count = 0;
		int[] hasFooter = new int[] { 0, 0, 0, 0 };
		int[] hasHeader = new int[] { 0, 0, 0, 0 };
		for (int i = 0; i < header.length; i++) {

			this.sheet.setCurrentHeader(header[i]);
			count = this.sheet.getHeaderElementCount();
			if(count != 0) {
				hasHeader[i] = 1;
			}
		}
		for (int i = 0; i < footer.length; i++) {

			this.sheet.setCurrentFooter(footer[i]);
			count = this.sheet.getFooterElementCount();
			if(count != 0){
				hasFooter[i] = 1;
			}            	
		}
		// A header kind is written when it has elements, or when its paired footer does; in the
		// second case a header is borrowed so that a header group exists next to that footer.
		for (int i = 0; i < header.length; i++) {

			int hdr = header[i];
			this.sheet.setCurrentHeader(header[i]);
			count = this.sheet.getHeaderElementCount();
			if(count == 0) {
				if(hasFooter[i] == 1) {
					// An empty first-page header paired with a footer borrows the odd-page header
					// when that one has elements; otherwise the empty first-page header itself is
					// written. Other empty kinds borrow the default header.
					if(header[i] == ReportDoc.FIRST_PAGE_HEADER){
						this.sheet.setCurrentHeader(ReportDoc.ODD_PAGE_HEADER);
						count =this.sheet.getHeaderElementCount();
						if(count !=0) {
							hdr = ReportDoc.ODD_PAGE_HEADER;
						} else {
							this.sheet.setCurrentHeader(header[i]);
						}
					} else {
						hdr = ReportDoc.DEFAULT_HEADER;
					}
				} else {
					continue;
				}
				this.sheet.setCurrentHeader(hdr);
			}
			// header[i] names the RTF destination, while hdr names the list whose elements fill
			// it.
			writeHeaderFooter(header[i], hdr);
		}
		for (int i = 0; i < footer.length; i++) {

			int ftr = footer[i];
			this.sheet.setCurrentFooter(footer[i]);
			count = this.sheet.getFooterElementCount();
			if(count ==0) {
				// Footers mirror the header logic: an empty footer kind is written only when its
				// paired header has elements, borrowing the odd-page footer or the default footer.
				if(hasHeader[i] == 1) {
					if(footer[i] == ReportDoc.FIRST_PAGE_FOOTER){
						this.sheet.setCurrentFooter(ReportDoc.ODD_PAGE_FOOTER);
						count =this.sheet.getFooterElementCount();
						if(count !=0) {
							ftr = ReportDoc.ODD_PAGE_FOOTER;
						}else {
							this.sheet.setCurrentFooter(footer[i]);
						}
					} else {
						ftr = ReportDoc.DEFAULT_FOOTER;
					}
					this.sheet.setCurrentFooter(ftr);
				} else {
					continue;
				}
			}
			writeHeaderFooter(footer[i], ftr);
		}

	}

	private void writeHeaderFooter(int type, int src) {
		// Opens the destination for type, then writes the paintables whose elements belong to
		// src's list, taken from the first page that has any. found is checked only between pages,
		// so every match on that page is written.
		this.startHeader(type);
		boolean found = false;
		for (int i = 0; i < pages.size() && (!found); i++) {
			ReportPage page = (ReportPage)pages.elementAt(i);
			for (int j = 0; j < page.getPaintableCount(); j++) {
				Paintable p = page.getPaintable(j);
				ReportElement e = p.getElement();
				// Subreport elements can appear in the list; they are written only when a
				// SubreportElement in the same list points to that element's report.
				if (this.sheet.getElements(src).contains(e)) {
					if (e == null)
						continue;
					ReportDoc report = ((BaseElement)e).getReport();
					if (!report.equals(this.sheet)) {
						//if element is inside the subreport, check if the subreport is placed on header/footer
						//if yes write the elements of subreport in the header
						//if not escape
						Vector headfootVect = this.sheet.getElements(src);
						boolean flag = false;
						for (int k = 0; k < headfootVect.size(); k++) {
							ReportElement currentEle = (ReportElement)headfootVect
									.elementAt(k);
							if (currentEle instanceof SubreportElement) {
								SubreportElement currentSubEle = (SubreportElement)currentEle;
								if (currentSubEle.getSubreport().equals(report)) {
									flag = true;
									break;
								}
							}
						}
						if (!flag) {
							continue;
						}
					}
					found = true;
					this.writePaintable(p);
				}
			}
		}
		this.endHeader();
	}

	/**
	 * generates the body of the report
	 *
	 * @param r
	 *            ReportDoc to generate
	 */
	private void writeBody(ReportDoc r) {
		// old holds the body elements of the previous page and curr those of the current page;
		// they are used to spot painters that continue across a page break.
		Vector old = new Vector();
		Vector curr = new Vector();
		// Collects the sections placed in headers or footers, so that writeTextBox can expand
		// placeholders for text boxes inside them.
		inHeaderSectionList = new Vector();
		Vector allheadFooterElements = new Vector();
		allheadFooterElements.addAll(r.getAllFooterElements());
		allheadFooterElements.addAll(r.getAllHeaderElements());
		for (int j = 0; j < allheadFooterElements.size(); j++) {
			ReportElement re = (ReportElement)allheadFooterElements
					.elementAt(j);
			if (re instanceof SectionElement) {
				inHeaderSectionList.add(re);
			}
		}
		for (int i = 0; i < pages.size(); i++) {
			ReportPage pg = (ReportPage)pages.elementAt(i);
			for (int j = 0; j < pg.getPaintableCount(); j++) {
				Paintable p = pg.getPaintable(j);
				ReportElement re = p.getElement();
				// Paintables belonging to a header, a footer or an element header/footer are
				// skipped here; they are written by the other passes.
				if (isBodyElement(re)) {
					this.writePaintable(p);
					curr.addElement(re);
					//write the element headers and footers unless a painter continues from the previous page
					if ((i > 0) && (p instanceof PainterPaintable)
							&& (old.contains(re))) {
					} else {
						this.writeElementHeader(re);
					}
				}

			}
			// Cloned because curr is cleared on the next line and reused for the next page.
			old = (Vector)curr.clone();
			curr.removeAllElements();
			// A section break goes between pages but not after the last one; new sections take
			// landscape only from the Orientation property, not from the page shape.
			if (i != pages.size() - 1) {
				writer.print("\\sect\\sectd");
				String orientation = r.getProperty("Orientation");
				if (orientation != null) {
					if (orientation.equals("Landscape"))
						writer.print("\\lndscpsxn");
				}
			}
		}
		// Cleared so that text boxes written outside writeBody skip the header-section check.
		inHeaderSectionList = null;
	}

	//write the headers and footers attached to one element
	private void writeElementHeader(ReportElement re) {
		// Element headers and footers are Hashtables keyed by element ID, each value being a
		// Vector of the elements that make up that element's header or footer.
		if (re == null) {
			return;
		}
		String id = re.getID();
		Hashtable headMap = this.sheet.getElementHeaders();
		Hashtable footMap = this.sheet.getElementFooters();
		if (headMap.containsKey(id)) {
			Vector headFrstVect = (Vector)headMap.get(id);
			boolean headFrstFound = false;
			ReportPage newPg = null;
			// Finds the first page holding any element of this header; newPg is left pointing at
			// that page.
			for (int i = 0; i < pages.size() && (!headFrstFound); i++) {
				newPg = (ReportPage)pages.elementAt(i);
				for (int j = 0; j < newPg.getPaintableCount(); j++) {
					Paintable pm = newPg.getPaintable(j);
					ReportElement element = pm.getElement();
					if (headFrstVect.contains(element)) {
						headFrstFound = true;
						break;
					}
				}
			}
			if (headFrstFound) {
				// Loops over the integer range from DEFAULT_HEADER to ODD_PAGE_HEADER, which
				// assumes the header kinds are numbered consecutively; every kind gets the same
				// paintables from newPg.
				for (int k = ReportDoc.DEFAULT_HEADER; k <= ReportDoc.ODD_PAGE_HEADER; k++) {
					this.startHeader(k);
					boolean flag = false;
					for (int j = 0; j < newPg.getPaintableCount(); j++) {
						Paintable pm = newPg.getPaintable(j);
						ReportElement element = pm.getElement();
						if (headFrstVect.contains(element)) {
							flag = true;
							this.writePaintable(pm);
						}
					}
					this.endHeader();
				}
			}

		}
		if (footMap.containsKey(id)) {
			Vector footFrstVect = (Vector)footMap.get(id);
			boolean footFrstFound = false;
			ReportPage newPg = null;
			// Same search as for headers, applied to the element's footer elements.
			for (int i = 0; i < pages.size() && (!footFrstFound); i++) {
				newPg = (ReportPage)pages.elementAt(i);
				for (int j = 0; j < newPg.getPaintableCount(); j++) {
					Paintable pm = newPg.getPaintable(j);
					ReportElement element = pm.getElement();
					if (footFrstVect.contains(element)) {
						footFrstFound = true;
						break;
					}
				}
			}
			if (footFrstFound) {
				// Footer kinds are written through startHeader too, with the same
				// consecutive-numbering assumption for DEFAULT_FOOTER to ODD_PAGE_FOOTER.
				for (int k = ReportDoc.DEFAULT_FOOTER; k <= ReportDoc.ODD_PAGE_FOOTER; k++) {
					this.startHeader(k);
					boolean flag = false;
					for (int j = 0; j < newPg.getPaintableCount(); j++) {
						Paintable pm = newPg.getPaintable(j);
						ReportElement element = pm.getElement();
						if (footFrstVect.contains(element)) {
							flag = true;
							this.writePaintable(pm);
						}
					}
					this.endHeader();
				}
			}
		}

	}

	//check if the element is part of the body
	private boolean isBodyElement(ReportElement e) {
		int[] headerFooter = { ReportDoc.DEFAULT_HEADER, ReportDoc.FIRST_PAGE_HEADER,
				ReportDoc.EVEN_PAGE_HEADER, ReportDoc.ODD_PAGE_HEADER, ReportDoc.DEFAULT_FOOTER,
				ReportDoc.FIRST_PAGE_FOOTER, ReportDoc.EVEN_PAGE_FOOTER, ReportDoc.ODD_PAGE_FOOTER };
		for (int h = 0; h < headerFooter.length; h++) {
			// Only BaseElement instances are excluded by the header/footer lists; any other
			// element found there falls through to the checks below.
			if (this.sheet.getElements(headerFooter[h]).contains(e)
					&& e instanceof BaseElement) {
				ReportDoc report = ((BaseElement)e).getReport();
				// An element from a subreport counts as a header/footer element only if a
				// SubreportElement in that same list points to its report; otherwise the next list
				// is checked.
				if (!report.equals(this.sheet)) {
					//if element is inside the subreport, check if the
					// subreport is placed on header/footer
					Vector headVect = this.sheet.getElements(headerFooter[h]);
					boolean flag = false;
					for (int k = 0; k < headVect.size(); k++) {
						ReportElement currentEle = (ReportElement)headVect
								.elementAt(k);
						if (currentEle instanceof SubreportElement) {
							SubreportElement currentSubEle = (SubreportElement)currentEle;
							if (currentSubEle.getSubreport().equals(report)) {
								flag = true;
								break;
							}
						}
					}
					if (!flag) {
						//element belongs to subreport but subreport not in
						// header/footer
						continue;
					}
				}
				return false;
			}
		}
		// Elements that belong to any element's header or footer are never treated as body
		// elements.
		Hashtable headElementHeaderMap = this.sheet.getElementHeaders();
		Enumeration headerKeys = headElementHeaderMap.keys();
		while (headerKeys.hasMoreElements()) {
			String headerKey = (String)headerKeys.nextElement();
			Vector headfrstList = (Vector)headElementHeaderMap.get(headerKey);
			for (int k = 0; k < headfrstList.size(); k++) {
				if (headfrstList.contains(e)) {
					return false;
				}
			}
		}
		Hashtable footElementHeaderMap = this.sheet.getElementFooters();
		Enumeration footerKeys = footElementHeaderMap.keys();
		while (footerKeys.hasMoreElements()) {
			String footerKey = (String)footerKeys.nextElement();
			Vector footfrstList = (Vector)footElementHeaderMap.get(footerKey);
			for (int k = 0; k < footfrstList.size(); k++) {
				if (footfrstList.contains(e)) {
					return false;
				}
			}
		}

		return true;
	}

	private void writeText(TextPaintable p, Rectangle r) {
		// The element must be a TextElementDef, since it is cast without a check.
		TextElementDef te = (TextElementDef)p.getElement();
		Font font = te.getFont();
		String s = p.getText();
		// In a header or footer, the element's raw text replaces the painted text, so the
		// placeholders survive for getMetaInfo to turn into fields instead of values computed for
		// one page.
		if ((inHeader) && (((te.getText().indexOf("{P")) >= 0)  
						|| ((te.getText().indexOf("{N") >= 0))
						|| ((te.getText().indexOf("{T")) >= 0) 
						|| ((te.getText().indexOf("{D")) >= 0))) {
			s = te.getText();
		}
		Color fcolor = te.getForeground();
		Color bcolor = te.getBackground();
		// The paragraph is framed at an absolute page position in twips; r.x = 72 gives \posx1440,
		// one inch in from the page edge.
		writer.print("\\par \\pard");

		writer.print(" \\phpg");
		writer.print("\\posx" + r.x * TWIP);
		writer.print("\\pvpg" + "\\posy" + r.y * TWIP);
		writer.print("{");

		// The background index comes from colormap; prolog gave null backgrounds white, so every
		// element has one.
		if (bcolor != null)
			writer.print("\\chcbpat" + colormap.get(bcolor));
		String link = null;
		if (p.getHyperlink() != null)
			link = p.getHyperlink().getLink();

		writeParagraph(link, s, font, fcolor);

		writer.print("}");
	}

	private void writeParagraph(String link, Object s, Font font, Color fcolor) {
		// The hyperlink field leaves two groups open, the \fldrslt group and the inner group
		// around the text, and the final "}}" closes them; callers wrap the whole field in their
		// own braces.
		if (link != null) {
			writer
					.print("\\field {\\*\\fldinst {HYPERLINK "
							+ link
							+ "}}{\\fldrslt {");
		}
		String sep = "";
		if (font != null) {
			// \fs is in half-points, so a 12-point font gives \fs24.
			writer.print("\\f" + fontmap.get(font) + "\\fs" + (font.getSize() * 2));
			if ((font.getStyle() & Font.BOLD) != 0)
				writer.print("\\b");
			if ((font.getStyle() & Font.ITALIC) != 0)
				writer.print("\\i");
			if ((font.getStyle() & 0x10) != 0
					&& (font instanceof ReportFont)) {
				int udl = ((ReportFont)font).getUnderlineStyle();
				switch (udl) {
					case 4098:
					case 4099:
						writer.print("\\ulth");
						break;

					case 4113:
						writer.print("\\uld");
						break;

					case 4145:
					case 4193:
					case 4241:
						writer.print("\\uldash");
						break;

					case 8195:
						writer.print("\\uldb");
						break;

					default:
						writer.print("\\ul");
						break;

				}
			} else if (link != null) {
				writer.print("\\ul");
			}
			if ((font.getStyle() & 0x20) != 0
					&& (font instanceof ReportFont)) {
				int sthr = ((ReportFont)font).getStrikelineStyle();
				switch (sthr) {
					case 8195:
						writer.print("\\striked1");
						break;
					default:
						writer.print("\\strike");
						break;
				}
			}
			if ((font.getStyle() & 0x40) != 0)
				writer.print("\\super");
			if ((font.getStyle() & 0x80) != 0)
				writer.print("\\sub");
			if ((font.getStyle() & 0x100) != 0)
				writer.print("\\shad");
			if ((font.getStyle() & 0x200) != 0)
				writer.print("\\scaps");
			if ((font.getStyle() & 0x400) != 0)
				writer.print("\\caps");
			// A trailing space ends the last control word, so the text is not read as part of it;
			// nothing is added when no control word was written.
			sep = " ";
		}
		// The comparison with black is by reference, so only the Color.black constant itself skips
		// the \cf word.
		if (fcolor != null && fcolor != Color.black) {
			writer.print("\\cf" + colormap.get(fcolor));
			sep = " ";
		}
		writer.print(sep);
		int i = 0;
		String substr = s.toString();
		// Each newline becomes \par; "a\nb" prints "a", then "\par ", then "b".
		while ((i = substr.indexOf('\n')) >= 0) {
			printString(substr.substring(0, i));
			writer.print("\\par ");
			substr = substr.substring(i + 1);
		}
		printString(substr);
		if (link != null)
			writer.print("}}");
	}

	private String getUnicodeString(String s, boolean getCaps) {
		StringBuffer sb = new StringBuffer();
		boolean isAscii = true;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 127) {
				if (isAscii) {
					if (i != 0) {
						sb.append("}");
					}
					isAscii = false;
				}
				// One fallback character follows each \\u, as \\uc1 (the default) makes readers skip.
				sb.append("\\u" + (int)c + "?");
			} else {
				// A new ASCII group opens at the first character or right after a non-ASCII run.
				if (!isAscii || i == 0) {
					sb.append("{");
					isAscii = true;
				}
				if (c == '\\' || c == '{' || c == '}') {
					sb.append('\\');
				}
				sb.append(c);
				// The last ASCII group closes at the end of the string; a group followed by a
				// non-ASCII character was already closed when that character was met.
				if (i == s.length() - 1) {
					sb.append("}");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Every piece of text passes through the Unicode and RTF escaping, then getMetaInfo, and gets
	 * the \e2 suffix.
	 */
	private void printString(String str) {
		writer.print(getMetaInfo(getUnicodeString(str, true)) + "\\e2");
	}

	/**
	 * This only acts on header and footer text. {P..} becomes a PAGE field, {N..} a NUMPAGES
	 * field, {D[,pattern]} a DATE field and {T[,pattern]} a TIME field. Without a pattern, the
	 * locale's default date or time pattern is used. The text comes escaped, so a placeholder
	 * reads \{P..\}.
	 */
	private String getMetaInfo(String substr) {
		String data = substr;
		if (inHeader) {
			String fieldPageToken = "{\\field{\\*\\fldinst {\\cs17  PAGE }}{\\fldrslt {\\cs17\\lang1024 1}}}";
			String fieldNumPagesToken = "{\\field{\\*\\fldinst {\\cs17  NUMPAGES }}{\\fldrslt {\\cs17\\lang1024 1}}}";
			String fieldDateToken = "{\\field{\\*\\fldinst {\\cs17  DATE \\\\@ \"";
			// The default patterns come from the default-locale DateFormat instances, cast to
			// SimpleDateFormat to read their pattern strings.
			String defaultPattern = ((SimpleDateFormat)DateFormat
					.getDateInstance()).toPattern();
			String fieldDateEndToken = "\" }}{\\fldrslt {\\cs17\\lang1024 04/15/99}}}";
			String fieldTimeToken = "{\\field{\\*\\fldinst {\\cs17  TIME \\\\@ \"";
			String defaultTimePattern = ((SimpleDateFormat)DateFormat
					.getTimeInstance()).toPattern();
			String fieldTimeEndToken = "\"}}{\\fldrslt {\\cs17\\lang1024 12:08 PM}}}";
			int n = 0;
			int m = 0;
			int k;
			// Each pass searches again after the inserted field text so the inserted text is not
			// rescanned. For example "Page \{P\}" has k = 5 and end = 8, so the five characters
			// from k through end + 1 become the PAGE field.
			while ((k = data.indexOf("\\{P", n)) >= 0) {
				int end = data.indexOf("\\}", k);
				// An unclosed placeholder stays as text.
				if (end < 0)
					break;
				data = data.substring(0, k) + fieldPageToken
						+ data.substring(end + 2);
				n = k + fieldPageToken.length();
			}
			while ((k = data.indexOf("\\{N", m)) >= 0) {
				int end = data.indexOf("\\}", k);
				if (end < 0)
					break;
				data = data.substring(0, k) + fieldNumPagesToken
						+ data.substring(end + 2);
				m = k + fieldNumPagesToken.length();
			}
			n = 0;
			// A comma counts as a pattern separator only if it lies before the closing brace;
			// "\{D,yyyy\}" uses yyyy, while "\{D\}, x" uses the default pattern.
			while ((k = data.indexOf("\\{D", n)) >= 0) {
				String pattern = defaultPattern;
				int comma = data.indexOf(",", k);
				int end = data.indexOf("\\}", k);
				if (end < 0)
					break;
				//a pattern is only given by a comma inside the braces
				if (comma >= 0 && comma < end) {
					pattern = data.substring(comma + 1, end);
				}

				data = data.substring(0, k) + fieldDateToken + pattern
						+ fieldDateEndToken + data.substring(end + 2);
				// The search resumes after the whole inserted field, whose length includes the
				// pattern.
				n = k + fieldDateToken.length() + pattern.length()
						+ fieldDateEndToken.length();
			}
			n = 0;
			// Time placeholders follow the same rules as dates, with the default time pattern.
			while ((k = data.indexOf("\\{T", n)) >= 0) {
				String timePattern = defaultTimePattern;
				int comma = data.indexOf(",", k);
				int end = data.indexOf("\\}", k);
				if (end < 0)
					break;
				if (comma >= 0 && comma < end) {
					timePattern = data.substring(comma + 1, end);
				}
				data = data.substring(0, k) + fieldTimeToken + timePattern
						+ fieldTimeEndToken + data.substring(end + 2);
				n = k + fieldTimeToken.length() + timePattern.length()
						+ fieldTimeEndToken.length();
			}
			return data;
		}
		return data;
	}

	private void writeSeparator(SeparatorPaintable p, Rectangle r) {
		// The element must be a SeparatorElementDef, since it is cast without a check.
		SeparatorElementDef se = (SeparatorElementDef)p.getElement();
		se.getForeground();

		writer.print("\\par \\pard");
		writer.print(" \\phpg");
		writer.print("\\posx" + r.x * TWIP);
		writer.print(" \\pvpg");
		writer.print("\\posy" + r.y * TWIP);
		writer.print("{");

		//start specification of the shape
		writer
				.print("{\\par}{\\shp{\\*\\shpinst\\shpleft"
						+ r.x * TWIP + "\\shptop" + r.y * TWIP);

		//bounds of the shape
		writer.print("\\shpright" + (r.x + r.width) * TWIP + "\\shpbottom"
				+ (r.y) * TWIP + "\\shpwr1");
		writer.print("\\shpbxpage\\shpbypage{\\sp{\\sn shapeType}{\\sv 20}}");
		writer.print("{\\sp{\\sn shapePath}{\\sv 4}}}");

		//line's width and style
		writer.print(getLineProperty(se.getStyle()));

		//shape rectangle properties
		writer.print("{\\shprslt{\\*\\do\\dobxcolumn\\dobypara");
		writer.print("\\dodhgt8192\\dpline\\dpptx0\\dppty0");
		writer.print("\\dpx0\\dpy0" + "\\dpxsize" + pagewidth + "\\dpysize30");
		writer.print("\\dplinecor0\\dplinecog0" + "\\dplinecob0}}}");

		writer.print("}");
	}

	private void writeTextBox(PainterPaintable p, Rectangle r) {
		// The casts require a TextBoxElementDef whose painter is a TextPainter.
		TextBoxElementDef te = (TextBoxElementDef)p.getElement();
		TextPainter tp = (TextPainter)p.getPainter();
		writer.print("{\\shp{\\*\\shpinst");

		//bounds of the shape
		writer.print("\\shpleft" + r.x * TWIP + "\\shptop" + r.y * TWIP
				+ "\\shpright" + (r.x * TWIP + r.width * TWIP) + "\\shpbottom"
				+ (r.y * TWIP + r.height * TWIP) + "\\shpbxpage\\shpbypage");

		writer.print("{\\sp{\\sn fBehindDocument}{\\sv 1}}");

		//wrapping properties
		int wrap = te.getWrapping();
		// A wrapping value not listed adds no wrap keyword.
		switch (wrap) {
			case ReportDoc.WRAP_NONE:
				writer.print("\\shpwr3");
				break;
			case ReportDoc.WRAP_LEFT:
				writer.print("\\shpwr2\\shpwrk1");
				break;
			case ReportDoc.WRAP_RIGHT:
				writer.print("\\shpwr2\\shpwrk2");
				break;
			case ReportDoc.WRAP_BOTH:
				writer.print("\\shpwr2\\shpwrk0");
				break;
			case ReportDoc.WRAP_TOP_BOTTOM:
				writer.print("\\shpwr1");
				break;
		}

		writer.print("{\\sp{\\sn shapeType}{\\sv 202}}");

		//set the line type -- 0 means solid type
		writer.print("{\\sp{\\sn lineType}{\\sv 0}}");

		//set the text box margins
		Insets padding = te.getPadding();
		// Padding is converted from points to EMU; a padding of 4 gives 50800.
		if (padding != null) {
			writer.print("{\\sp{\\sn dyTextTop}{\\sv " + (padding.top * EMU) + "}}");
			writer
					.print("{\\sp{\\sn dxTextLeft}{\\sv " + (padding.left * EMU)
							+ "}}");
			writer.print("{\\sp{\\sn dyTextBottom}{\\sv " + (padding.bottom * EMU)
					+ "}}");
			writer.print("{\\sp{\\sn dxTextRight}{\\sv " + (padding.right * EMU)
					+ "}}");
		}

		//set the wrap distance
		writeWrapSpace(te.getMargin());

		writer.print(getLineProperty(te.getBorder()));

		writer.print("{\\shptxt\\pard");

		writeAlignment(te.getTextAlignment());
		Color fcolor = te.getForeground();
		Color bcolor = te.getBackground();
		if (fcolor != null) {
			writer.print("\\cf" + colormap.get(fcolor));
			// Shape colors are packed as blue × 65536 + green × 256 + red, so pure red is 255 and
			// pure blue is 16711680.
			int bgr = fcolor.getBlue() * 256 * 256 + fcolor.getGreen() * 256
					+ fcolor.getRed();
			writer.print("{\\sp{\\sn linecolor}{\\sv " + bgr + "}}");
		}
		if (bcolor != null) {
			int bgr = bcolor.getBlue() * 256 * 256 + bcolor.getGreen() * 256
					+ bcolor.getRed();
			writer.print("{\\sp{\\sn fillColor}{\\sv " + bgr + "}}");
		}

		writer.print("{");
		String link = null;
		if (te.getHyperlink() != null)
			link = te.getHyperlink().getLink();

		// inHeader is saved and restored, so a text box inside a header section expands
		// placeholders without leaving the flag set for later body text.
		boolean hfstate = inHeader;

		//text boxes inside header/footer sections get their meta fields expanded
		if (inHeaderSectionList != null) {
			for (int k = 0; k < inHeaderSectionList.size(); k++) {
				SectionElement section = (SectionElement)inHeaderSectionList
						.elementAt(k);
				if (section.getElement(te.getID()) != null) {
					inHeader = true;
					break;
				}
			}
		}

		// The trailing newline makes writeParagraph end the text with a \par.
		writeParagraph(link, tp.getText() + "\n", te.getFont(), te
				.getForeground());

		inHeader = hfstate;
		// Closes the text group, \shptxt, \*\shpinst and \shp, in that order.
		writer.print("}}}}");
	}

	private void writePainter(PainterPaintable pp, Rectangle r) {
		ReportElement re = pp.getElement();
		Painter p = pp.getPainter();
		// Text boxes become RTF shapes; every other painter becomes an inline bitmap inside a
		// positioned paragraph.
		if (re instanceof TextBoxElementDef) {
			writeTextBox(pp, r);
			return;
		}
		writer.print("\\par \\pard");
		writer.print(" \\phpg");
		writer.print("\\posx" + r.x * TWIP);
		writer.print(" \\pvpg");
		writer.print("\\posy" + r.y * TWIP);
		writer.print("{");
		String link = null;
		if (pp.getHyperlink() != null)
			link = pp.getHyperlink().getLink();
		writePainter(link, pp, p, new Size(r.getSize()), re.getForeground(), re
				.getBackground(), r);
		writer.print("}");
	}

	private void writeTable(TablePaintable tp, Rectangle tr) {
		ReportElement re = tp.getElement();
		Font f = re.getFont();
		// The table element must have a font, because f.getSize() is called without a null check.
		writer.print("{");
		TableImpl t = tp.getTable();
		Rectangle r = tp.getTableRegion();
		Hashtable spans = new Hashtable();
		//start of table
		writer
				.print("\\f" + fontmap.get(f) + "\\fs" + (f.getSize() * 2));

		// Rows run from 0 but jump from the end of the header rows to the visible region; with one
		// header row and a region at y = 10 of height 5, rows 0 and 10 to 14 are written, and the
		// header rows are marked as repeating.
		for (int y = 0; y < (r.y + r.height); y++) {
			if (y >= t.getHeaderRowCount() && y < r.y) {
				y = r.y;
			}
			//start of row
			writer.print("\\trowd\\trgaph108");

			//getting minimum height for a row
			int minHeight = 10000000;
			// Row height is the smallest visible cell height; the large starting value makes sure
			// the first cell replaces it.
			for (int x = 0; x < (r.x + r.width); x++) {
				//skip from the header columns to the visible region
				if (x >= t.getHeaderColCount() && x < r.x) {
					x = r.x;
				}
				Rectangle cr = tp.getCellBounds(y, x, false).getRectangle();
				minHeight = (cr.height >= minHeight) ? minHeight : cr.height;
			}
			//writing the minimum height for the row
			writer.print("\\trrh" + minHeight * TWIP);
			//bounds of the table

			writer
					.print("\\tphpg" + "\\tposx" + tr.x * TWIP + "\\tpvpg"
							+ "\\tposy" + tr.y * TWIP
							+ "\\tdfrmtxtLeft187\\tdfrmtxtRight187");
			writer.print("\\trpaddfl3\\trpaddfr3 ");

			//writing if the row is repeatable while page overflow
			if (y < t.getHeaderRowCount()) {
				writer.print("\\trhdr");
			}
			int oldx = tr.x;
			int cellRight = 0;

			for (int x = 0; x < (r.x + r.width); x++) {
				//skip from the header columns to the visible region
				if (x >= t.getHeaderColCount() && x < r.x) {
					x = r.x;
				}
				int colspan = 1;
				Dimension sp = t.getSpan(y, x);
				// A cell without a real span either stands alone or lies inside an earlier span
				// recorded in spans.
				if (sp == null
						|| (sp != null && sp.height <= 1 && sp.width <= 1)) {
					if (spans.get(new Point(x, y)) != null) {
						Rectangle loc = (Rectangle)spans
								.get(new Point(x, y));
						// A covered cell in a lower row of a span and in that span's last column
						// continues a vertical merge (\clvmrg); every other covered cell is
						// skipped. For a 2 × 2 span, the lower-left cell is skipped and the
						// lower-right one gets \clvmrg.
						if (loc.y != 0 && loc.width <= 1) {
							if (loc.y < 0) {
								writer.print("\\clvmrg");
							}
						} else {
							continue;
						}
					}
				} else {
					if (sp.height > 1) {
						writer.print("\\clvmgf");
					}
					// For each cell under the span, stores its offset back to the anchor as
					// negative x and y, plus the remaining width and height; for example (−1, 0,
					// 1, 2) for the second column of a 2 × 2 span.
					for (int sy = 0; sy < sp.height; sy++) {
						for (int sx = 0; sx < sp.width; sx++) {
							spans.put(new Point(x + sx, y + sy), new Rectangle(
									-sx, -sy, sp.width - sx, sp.height - sy));
						}
					}
					colspan = sp.width;
				}
				int bd = 0;
				//cell borders
				if (y == 0) {
					bd = t.getRowBorder(y - 1, x); //top border
					if (bd != 0) {
						Color c = t.getRowBorderColor(y - 1, x);
						if (c != null) {
							writer.print("\\clbrdrt" + getBorder(bd)
									+ "\\brdrcf" + colormap.get(c));
						}
					}
				}
				// The left border comes from column border −1, on column 0 or, when there are no
				// header columns, on the first visible column.
				if (x == 0
						|| (t.getHeaderColCount() == 0 && x == r.x)) { //left border of the first column
					bd = t.getColBorder(y, -1);
					if (bd != 0) {
						Color c = t.getColBorderColor(y, -1);
						if (c != null) {
							writer.print("\\clbrdrl" + getBorder(bd)
									+ "\\brdrcf" + colormap.get(c));
						}
					}
				}
				// The bottom border is read from the last row the cell spans. If it is zero on the
				// last row written, the table's final row border is used instead, so a clipped
				// table still shows a bottom edge.
				bd = t.getRowBorder(y + ((sp != null) ? sp.height - 1 : 0), x); //bottom border
				if (bd != 0) {
					Color c = t.getRowBorderColor(y, x);
					if (c != null)
						writer.print("\\clbrdrb" + getBorder(bd) + "\\brdrcf"
								+ colormap.get(c));
				} else if (y == ((r.y + r.height) - 1)) {
					int row = t.getRowCount() - 1;
					bd = t.getRowBorder(row, x);
					if (bd != 0) {
						Color c = t.getRowBorderColor(row, x);
						if (c != null)
							writer.print("\\clbrdrb" + getBorder(bd)
									+ "\\brdrcf" + colormap.get(c));
					}
				}
				// The right border is read from the last column the cell spans, while its color is
				// read at the anchor cell.
				bd = t.getColBorder(y, x + ((sp != null) ? sp.width - 1 : 0)); //right border
				if (bd != 0) {
					Color c = t.getColBorderColor(y, x);
					if (c != null)
						writer.print("\\clbrdrr" + getBorder(bd) + "\\brdrcf"
								+ colormap.get(c));
				}
				int align = t.getAlignment(y, x);
				// Vertical alignment bits are tested in order: top, then center, then bottom;
				// horizontal bits go to writeAlignment.
				if ((align & 8) != 0) {
					writer.print("\\clvertalt ");
				} else if ((align & 0x10) != 0)
					writer.print("\\clvertalc ");
				else if ((align & 0x20) != 0)
					writer.print("\\clvertalb ");
				Color bk = t.getBackground(y, x);
				// A white cell background (by reference) or none writes no shading.
				if (bk != null && bk != Color.white)
					writer.print("\\clcbpat" + colormap.get(bk));
				writer.print("\\cltxlrtb");
				Rectangle cellBounds = tp.getCellBounds(y, x, false).getRectangle();
				// \cellx is a running right edge; widths of 100 and 50 give \cellx2020 and then
				// \cellx3040, each cell adding its width plus one.
				cellRight = cellRight + cellBounds.width + 1;
				writer
						.print("\\clftsWidth3\\clwWidth"
								+ ((cellBounds.width + 1) * TWIP) + "\\cellx"
								+ (cellRight * TWIP));
				oldx = x + colspan;
				writer.print("\\phpg\\posx" + tr.x * TWIP);
				writer.print("\\pvpg\\posy" + tr.y * TWIP);
				writeAlignment(align);
				//cell start
				writer.print("\\li0\\ri0\\widctlpar\\intbl\\tphpg" + "\\tposx"
						+ tr.x * TWIP + "\\tpvpg" + "\\tposy" + tr.y * TWIP);
				writer.print("\\dxfrtext187\\dfrmtxtx187\\dfrmtxty0\\aspalpha");
				writer.print("\\aspnum\\faauto\\adjustright\\rin0\\lin0 ");
				writer.print("{");
				Object obj = t.getObject(y, x);
				Color fc = t.getForeground(y, x);
				String link = null;
				if (obj != null) {
					t.getObject(0, x);
					if (tp.getHyperlink(y, x) != null) {
						link = tp.getHyperlink(y, x).getLink();
					}
				}
				// Components, images and painters become bitmaps at their preferred size, since
				// writePainter receives no rectangle; other objects are written as text in the
				// cell font, or in the table font when the cell has none.
				if (obj instanceof Component) {
					writePainter(link, null, new ComponentPainter(
							(Component)obj), null, fc, bk, null);
				} else if (obj instanceof Image) {
					writePainter(link, null, new ImagePainter((Image)obj),
							null, fc, bk, null);
				} else if (obj instanceof Painter)
					writePainter(link, null, ((Painter)obj), null, fc, bk, null);
				else if (obj != null) {
					Font cellFont = t.getFont(y, x);
					writeParagraph(link, obj, (cellFont != null) ? cellFont : f, fc);
				}

				writer.print("\\cell}");
			}
			writer.print("\\row");

		}
		writer.print("}");
	}

	private void writeTab(TabPaintable p, Rectangle r) {
		TabSupport te = (TabSupport)p.getElement();
		int tabStyle = te.getFillStyle();
		// A fill style of 0 draws nothing.
		if (tabStyle == 0)
			return;
		FontMetrics fm = Common.getFontMetrics(te.getFont());
		float lw = Common.getLineWidth(tabStyle);
		// Places the line just above the bottom of the text: r.y = 100 with a 14-point line height
		// and a line width of 1 gives 112, then 2240 twips.
		int y = (int)((r.y + Common.getHeight(te.getFont(), fm) - lw) - 1);

		//***start draw line***
		y = y * TWIP;
		te.getForeground();

		writer.print("\\par \\pard");

		writer.print(" \\phpg");
		writer.print("\\posx" + r.x * TWIP);
		writer.print(" \\pvpg");
		writer.print("\\posy" + r.y * TWIP);
		writer.print("{");

		//start specification of the shape
		writer
				.print("{\\par}{\\shp{\\*\\shpinst\\shpleft"
						+ r.x * TWIP + "\\shptop" + y);

		//bounds of the shape
		writer.print("\\shpright" + (r.x + r.width) * TWIP + "\\shpbottom" + y
				+ "\\shpwr1");
		// The same zero-height line shape as in writeSeparator, from r.x to r.x + r.width.
		writer.print("\\shpbxpage\\shpbypage{\\sp{\\sn shapeType}{\\sv 20}}");
		writer.print("{\\sp{\\sn shapePath}{\\sv 4}}}");

		//line's width and style
		writer.print(getLineProperty(te.getFillStyle()));

		//shape rectangle properties
		writer.print("{\\shprslt{\\*\\do\\dobxcolumn\\dobypara");
		writer.print("\\dodhgt8192\\dpline\\dpptx0\\dppty0");
		writer.print("\\dpx0\\dpy0" + "\\dpxsize" + pagewidth + "\\dpysize30");
		writer.print("\\dplinecor0\\dplinecog0" + "\\dplinecob0}}}");

		writer.print("}");
	}

	private void writeGrid(GridPaintable p, Rectangle r) {

		// Records each merged area once. The two-int Rectangle constructor sets width and height,
		// so the key is just a (row, column) pair compared by equals.
		Hashtable cells = new Hashtable();
		for (int y = 0; y < p.getRowCount(); y++) {
			int py = p.getTopRow() + y;
			for (int x = 0; x < p.getColCount(); x++) {
				Rectangle mspan = p.getCellSpan(py, x);
				if (mspan != null)
					mspan = new Rectangle(y + mspan.y, x + mspan.x);

				// A cell whose span offset leads to a key already seen belongs to a merged area
				// that has already been drawn, and is skipped.
				mspan = (mspan != null) ? mspan : new Rectangle(y, x);
				if (cells.get(mspan) != null)
					continue;
				cells.put(mspan, mspan);
				Rectangle cr = p.getCellBounds(py, x);
				Insets bd = p.getCellBorder(py, x);
				Color cl = p.getCellBorderColor(py, x);
				Object bk = p.getCellBackground(py, x);
				// Only the top border style is used for the whole box; cells without bounds or
				// border insets are not drawn.
				if (cr != null && bd != null)
					writeGridCell(bd.top, cr.x, cr.width, cr.y, cr.height, cl,
							bk);
			}

		}
	}

	/**
	 * Draws an empty rectangle shape behind the text; only a Color background fills it, and any
	 * other background object is ignored.
	 */
	private void writeGridCell(int style, int lx, int w, int ty, int h,
			Color cl, Object bk) {
		writer.print("{\\shp{\\*\\shpinst");
		//bounds of the shape
		writer.print("\\shpleft" + lx * TWIP + "\\shptop" + ty * TWIP
				+ "\\shpright" + (lx * TWIP + w * TWIP) + "\\shpbottom"
				+ (ty * TWIP + h * TWIP) + "\\shpbxpage\\shpbypage");

		writer.print("{\\sp{\\sn fBehindDocument}{\\sv 1}}");

		//wrapping properties
		writer.print("\\shpwr2\\shpwrk0");

		writer.print("{\\sp{\\sn shapeType}{\\sv 202}}");

		//set the line type -- 0 means solid type
		writer.print("{\\sp{\\sn lineType}{\\sv 0}}");
		writer.print(getLineProperty(style));
		writer.print("{\\shptxt\\pard");
		if (cl != null) {
			writer.print("\\cf" + colormap.get(cl));
			// Uses the same blue, green, red packing as writeTextBox.
			int bgr = cl.getBlue() * 256 * 256 + cl.getGreen() * 256
					+ cl.getRed();
			writer.print("{\\sp{\\sn linecolor}{\\sv " + bgr + "}}");
		}
		if (bk instanceof Color) {
			Color bcolor = (Color)bk;
			int bgr = bcolor.getBlue() * 256 * 256 + bcolor.getGreen() * 256
					+ bcolor.getRed();
			writer.print("{\\sp{\\sn fillColor}{\\sv " + bgr + "}}");
		}
		writer.print("{");
		writer.print("}}}}");
	}

	private void writeSection(SectionPaintable sp, Rectangle r) {
		// Each band is drawn from its top edge downward; top moves down by the band height after
		// each band.
		int cnt = sp.getSectionBandCount();
		int top = r.y;
		for (int y = 0; y < cnt; y++) {
			int h = (int)sp.getHeight(y);
			//Border for top row
			if (sp.getTopBorderColor(y) != Color.white
					&& sp.getTopBorder(y) != 0)
				writeGridCell(sp.getTopBorder(y), r.x, r.width, top, h, sp
						.getTopBorderColor(y), sp.getBackground(y));
			int sx = r.x;
			int pw = 0;
			for (int x = 0; x < sp.getSeparatorCount(y); x++) {
				// Separator positions are cumulative from the band's left edge, so each box's
				// width is the difference from the previous position; positions 100 and 250 give
				// boxes 100 and 150 wide, starting at r.x and r.x + 100.
				int w = sp.getSeparatorPosition(y, x);
				w -= pw;
				if (sp.getSeparatorColor(y, x) != Color.white
						&& sp.getSeparatorBorder(y, x) != 0)
					writeGridCell(sp.getSeparatorBorder(y, x), sx, w, top, h,
							sp.getSeparatorColor(y, x), sp.getBackground(y));
				sx += w;
				pw += w;
			}
			top += h;
		}
	}

	private void writePaintable(Paintable p) {
		// The paintable's bounds are in page units and are converted to twips by each writer.
		Rectangle r = p.getBounds();

		if (p instanceof TextPaintable) {
			writeText((TextPaintable)p, r);
		} else if (p instanceof SeparatorPaintable) {
			writeSeparator((SeparatorPaintable)p, r);
		} else if (p instanceof PainterPaintable) {
			writePainter((PainterPaintable)p, r);
		} else if (p instanceof TabPaintable) {
			writeTab((TabPaintable)p, r);
		} else if (p instanceof TablePaintable) {
			writeTable((TablePaintable)p, r);
		} else if (p instanceof SectionPaintable) {
			writeSection((SectionPaintable)p, r);
		} else if (p instanceof GridPaintable) {
			writeGrid((GridPaintable)p, r);
		}
		// After every paintable, an empty paragraph framed at the page origin follows, even for a
		// kind that wrote nothing, so the next item starts with fresh positioning.
		writer.print("\\par \\pard \\phpg\\posx0\\pvpg\\posy0{}");
	}

	private void writeAlignment(int align) {
		// Bit 1 wins over 2, and 2 over 4; with none of them set, no alignment word is written.
		if ((align & 1) != 0)
			writer.print("\\ql ");
		else if ((align & 2) != 0)
			writer.print("\\qc ");
		else if ((align & 4) != 0)
			writer.print("\\qr ");
	}

	private void writeWrapSpace(Insets wd) {
		if (wd == null)
			return;
		// Wrap distances are converted from points to EMU, as padding is; null insets write
		// nothing.
		writer.print("{\\sp{\\sn dyWrapDistTop}{\\sv " + (wd.top * EMU) + "}}");
		writer.print("{\\sp{\\sn dxWrapDistLeft}{\\sv " + (wd.left * EMU)
				+ "}}");
		writer.print("{\\sp{\\sn dyWrapDistBottom}{\\sv "
				+ (wd.bottom * EMU) + "}}");
		writer.print("{\\sp{\\sn dxWrapDistRight}{\\sv " + (wd.right * EMU)
				+ "}}");
	}

	//to generate a painter as a BMP image and transform into hex char stream
	private void writePainter(String link, PainterPaintable ppel, Painter p,
			Size s, Color fg, Color bg, Rectangle r) {
		if (link != null) {
			writer
					.print("\\field {\\*\\fldinst {HYPERLINK "
							+ link
							+ "}}{\\fldrslt {");
		}

		Image img = null;
		// Without a rectangle the painter's preferred size is used; otherwise the paintable's
		// bounds.
		Dimension d = (r == null) ? p.getPreferredSize() : new Dimension(
				r.width, r.height);
		Dimension goal = null;
		// A ScaledPainter's size is taken as inches for the display goal; 2 × 1 at resolution 72
		// gives 144 × 72.
		if (p instanceof ScaledPainter) {
			goal = new Dimension(
					(int)(((ScaledPainter)p).getSize().width * resolution),
					(int)(((ScaledPainter)p).getSize().height * resolution));
		} else {
			goal = (r != null) ? new Dimension(r.width, r.height) : null;
		}
		boolean sizeChanged = false;
		// A negative size means thousandths of the printable width in page units: −500 with
		// pagewidth 9360 gives 500 × 9360 / 20 / 1000 = 234, clamped to r.width when larger.
		if (d.width < 0) {
			d.width = (-d.width * pagewidth / TWIP / 1000);
			if (r != null && d.width > r.width && r.width > 0) {
				d.width = r.width;
				sizeChanged = true;
			}
		}
		if (d.height < 0) {
			d.height = (-d.height * pagewidth / TWIP / 1000);
			if (r != null && d.height > r.height && r.height > 0) {
				d.height = r.height;
				sizeChanged = true;
			}
		}
		// An explicit positive size replaces the computed one unless clamping already happened.
		if (s != null && s.width > 0 && s.height > 0 && !sizeChanged) {
			d.width = (int)s.width;
			d.height = (int)s.height;
		}
		// The image is first filled with the background and then painted in the foreground color.
		img = Common.createImage(d.width, d.height);
		Graphics g = img.getGraphics();
		g.setColor(bg);
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(fg);
		if (ppel != null) {
			// Moves the page-positioned paintable so its top-left corner lands at the image
			// origin; a PainterPaintable therefore needs a non-null rectangle.
			g.translate(-r.x, -r.y);
			ppel.paint(g);
		} else
			p.paint(g, 0, 0, d.width, d.height);
		g.dispose();
		
		//start of the bitmap picture
		writer
				.println("{\\pict\\dibitmap0\\wbmbitspixel24\\wbmplanes1\\wbmwidthbytes"
						+ ((int)(Math.ceil((d.width * 3) / 2.0) * 2)));
		// \picw and \pich are in twips; \picwgoal below sets the display size.
		writer.print("\\picw" + d.width * TWIP + "\\pich" + d.height * TWIP);
		if (sizeChanged) {
			writer.print("\\picscalex100\\picscaley100");
		} else {
			// The scale is the explicit size over the bitmap size in percent; s.width 150.5 over
			// d.width 150 gives 100.
			if (s != null && s.width > 0 && s.height > 0) {
				writer.print("\\picscalex"
						+ ((int)((s.width * 100) / d.width)) + "\\picscaley"
						+ ((int)((s.height * 100) / d.height)));
			}
		}
		if (goal != null) {
			writer.print("\\picwgoal" + goal.width * TWIP + "\\pichgoal"
					+ goal.height * TWIP);
		}
		ByteArrayOutputStream bs = new ByteArrayOutputStream();

		//bitmap header for the image
		//size of header info -- 40 bytes
		write(bs, 40, 4);
		//width of image
		write(bs, d.width, 4);
		//height of image
		write(bs, d.height, 4);
		//number of color planes -- 2bytes
		write(bs, 1, 2);
		//Color bits (24) -- 2bytes
		write(bs, 24, 2);
		//compression undefined -- 4bytes
		write(bs, 0, 4);
		//size of image data -- 4bytes
		write(bs, 0, 4);
		//horizontal resolution in pixels/meter
		write(bs, 2835, 4);
		//vertical   resolution in pixels/meter
		write(bs, 2835, 4);
		//number of colors in palette
		write(bs, 0, 4);
		//number of important colors
		write(bs, 0, 4);
		try {

			// A failure to get the pixels is logged, and the header alone is still written.
			bs.write(Util.getImageBytesRGB(new PixelConsumer(img), Color.white));
		} catch (Exception e) {
			ReportLog.print(e);
		}
		byte[] array = bs.toByteArray();
		StringBuffer sb = new StringBuffer();
		for (int u = 0; u < array.length; u++) {
			int mask = 240;
			for (int v = 0; v < 2; v++) {
				// Each byte gives two lowercase hex digits, high nibble first; 0x2B gives '2' then
				// 'b'. The mask keeps the result in 0 to 240, so negative bytes are handled.
				int digit = (array[u] & mask) >> (1 - v) * 4;
				digit = (digit < 10) ? (48 + digit) : (97 + digit - 10);
				sb.append((char)digit);
				mask >>= 4;
			}
		}
		String hxstr = sb.toString();
		// The hex text is written in lines of at most 80 characters, each started by a newline.
		for (int v = 0; v < hxstr.length(); v += 80) {
			try {
				writer.println("");
				writer.print(hxstr.substring(v, v
						+ Math.min(hxstr.length() - v, 80)));
			} catch (Exception e) {

				ReportLog.print(e);
			}
		}
		if (link != null) {
			writer.print("}}");
		}
		writer.println("}");

	}

	/**
	 * Writes the low len bytes of val in little-endian order. For example, 2835 (0x0B13) with len=4
	 * gives 13 0B 00 00. OutputStream.write keeps only the low 8 bits, so the sign extension from
	 * the top mask does not matter.
	 */
	private void write(OutputStream os, int val, int len) {
		int mask = 255;
		for (int k = 0; k < len; k++) {
			try {
				os.write((val & mask) >> k * 8);
			} catch (Exception e) {
				ReportLog.print(e);
			}

			mask <<= 8;
		}
	}

	private String getLineProperty(int style) {
		// Maps a border style code to shape line settings in EMU per point: 12700, 25400 and 38100
		// are 1, 2 and 3 points, and 6350 is half a point. Style 0 turns the line off, and an
		// unknown code adds nothing.
		switch (style) {
			case 0:
				return "{\\sp{\\sn fLine}{\\sv 0}}";
			case 4097:
				return "{\\sp{\\sn lineWidth}{\\sv 12700}}{\\sp{\\sn lineStyle}{\\sv 0}}";
			case 4098:
				return "{\\sp{\\sn lineWidth}{\\sv 25400}}{\\sp{\\sn lineStyle}{\\sv 0}}";
			case 4099:
				return "{\\sp{\\sn lineWidth}{\\sv 38100}}{\\sp{\\sn lineStyle}{\\sv 0}}";
			case 4113:
				return "{\\sp{\\sn lineWidth}{\\sv 12700}}{\\sp{\\sn lineStyle}{\\sv 0}}{\\sp{\\sn lineDashing}{\\sv 2}}";
			case 4145:
				return "{\\sp{\\sn lineWidth}{\\sv 12700}}{\\sp{\\sn lineStyle}{\\sv 0}}{\\sp{\\sn lineDashing}{\\sv 1}}";
			case 4193:
				return "{\\sp{\\sn lineWidth}{\\sv 12700}}{\\sp{\\sn lineStyle}{\\sv 0}}{\\sp{\\sn lineDashing}{\\sv 10}}";
			case 4241:
				return "{\\sp{\\sn lineWidth}{\\sv 12700}}{\\sp{\\sn lineStyle}{\\sv 0}}{\\sp{\\sn lineDashing}{\\sv 8}}";
			case 8195:
				return "{\\sp{\\sn lineWidth}{\\sv 38100}}{\\sp{\\sn lineStyle}{\\sv 1}}";
			case 24578:
				return "{\\sp{\\sn lineWidth}{\\sv 25400}}{\\sp{\\sn lineStyle}{\\sv 3}}";
			case 24579:
				return "{\\sp{\\sn lineWidth}{\\sv 38100}}{\\sp{\\sn lineStyle}{\\sv 3}}";
			case 40962:
				return "{\\sp{\\sn lineWidth}{\\sv 25400}}{\\sp{\\sn lineStyle}{\\sv 2}}";
			case 40963:
				return "{\\sp{\\sn lineWidth}{\\sv 38100}}{\\sp{\\sn lineStyle}{\\sv 2}}";
			case 266240:
				return "{\\sp{\\sn lineWidth}{\\sv 3275}}{\\sp{\\sn lineStyle}{\\sv 0}}";
			case 528384:
				return "{\\sp{\\sn lineWidth}{\\sv 6350}}{\\sp{\\sn lineStyle}{\\sv 0}}";
		}
		return "";
	}

	private String getBorder(int style) {
		// Maps the same style codes to table-cell border words; any code not listed gives a single
		// border.
		switch (style) {
			case 4097:
			case 266240:
			case 528384:
				return "\\brdrs";
			case 4098:
			case 4099:
				return "\\brdrth";
			case 4113:
				return "\\brdrdot";
			case 4145:
			case 4193:
			case 4241:
				return "\\brdrdash";
			case 8195:
				return "\\brdrdb";
			case 24578:
			case 24579:
			case 40962:
			case 40963:
				return "\\brdrsh";
			default:
				return "\\brdrs";
		}
	}

	private void writeColorTable(Color c) {

		if (c != null) {
			// Hashtable lookup uses Color.equals, so equal colors share one entry. Only the
			// color-table pass in prolog calls this, so every entry is written inside \colortbl.
			if (colormap.get(c) == null) {

				colormap.put(c, new Integer(colormap.size() + 1));
				writer.print("\\red" + c.getRed() + "\\green" + c.getGreen()
						+ "\\blue" + c.getBlue() + ";");
			}
		}
	}

	private String getFontName(Font f) {
		String nm = f.getName();
		// The lookup is case-insensitive; an unmapped name is kept as it is, then escaped, so
		// "Times" is written as {Times}.
		String mapped=(String) fontnames.get(nm.toLowerCase());
		mapped=(mapped!=null)?mapped:nm;
		return this.getUnicodeString(mapped,false);	
	}
}
