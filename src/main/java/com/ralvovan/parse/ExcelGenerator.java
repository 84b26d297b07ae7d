package com.ralvovan.parse;

import com.ralvovan.Paintable;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import com.ralvovan.TableImpl;
import com.ralvovan.forms.Bounds;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.SpanMap;
import com.ralvovan.forms.TablePaintable;
import com.ralvovan.forms.TextPaintable;
import com.ralvovan.forms.Util;
import com.ralvovan.parse.excel.BaseBiffElement;
import com.ralvovan.parse.excel.BiffConstants;
import com.ralvovan.parse.excel.BlockElement;
import com.ralvovan.parse.excel.ColInfoBiffElement;
import com.ralvovan.parse.excel.DataOutputStreamLfirst;
import com.ralvovan.parse.excel.ExcelUtil;
import com.ralvovan.parse.excel.FormatSeriesBiffElement;
import com.ralvovan.parse.excel.LabelBiffElement;
import com.ralvovan.parse.excel.MergeBiffElement;
import com.ralvovan.parse.excel.RowBiffElement;
import com.ralvovan.util.Tool;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Writes a report as an Excel workbook (BIFF8) with one sheet. The report is laid out in pages
 * as in the view; every text and table cell goes into a grid whose rows are the distinct y
 * positions and whose columns are the distinct x positions, the pages following one another.
 * The records are the project's own (com.ralvovan.parse.excel); POI only wraps the Workbook
 * stream in its OLE2 compound file.
 */
public class ExcelGenerator {

	//number of twips in a point
	private static final int TWIP = 20;

	//width in points of a digit of the default font (Arial 10), the unit of column widths
	private static final float DIGIT = 5.25f;

	//positions closer than this (in points) are one row or column
	private static final float TOL = 2f;

	//longest text a LABEL record may hold
	private static final int MAX_LABEL = 255;

	//the four default fonts take indexes 0 to 3 and index 4 is never used
	private static final int FIRST_FONT = 5;

	//15 style XFs and the default cell XF come before the cells' own XFs
	private static final int FIRST_XF = 16;

	private static final String SHEET = "Sheet1";

	private static Hashtable fontnames = new Hashtable();

	static {
		fontnames.put("dialog", "Arial");
		fontnames.put("sansserif", "Arial");
		fontnames.put("helvetica", "Arial");
		fontnames.put("serif", "Times New Roman");
		fontnames.put("timesroman", "Times New Roman");
		fontnames.put("monospaced", "Courier New");
		fontnames.put("dialoginput", "Courier New");
		fontnames.put("courier", "Courier New");
	}

	private ByteArrayOutputStream output;

	/**
	 * @param o the stream that receives the .xls file
	 * @param version "EXCEL2000", the only version written (BIFF8)
	 */
	public ExcelGenerator(ByteArrayOutputStream o, String version) {
		if (!"EXCEL2000".equalsIgnoreCase(version)) {
			throw new IllegalArgumentException("no Excel version " + version);
		}
		this.output = o;
	}

	/**
	 * Lays the report out and writes it as one workbook. The BIFF block and format series are
	 * singletons, so one workbook is made at a time and they are reset before and after.
	 */
	public void generate(ReportDoc r) throws IOException {
		Size sz = Util.getPageSize(r);
		Dimension pdim = new Dimension((int)(sz.width * 72), (int)(sz.height * 72));
		Vector items = collect(ReportGenerator.generateAll(r, pdim));
		byte[] workbook;

		synchronized (ExcelGenerator.class) {
			BiffConstants.setVersion(BiffConstants.BIFF8);
			ExcelUtil.resetSingletons();
			try {
				workbook = writeWorkbook(items);
			}
			finally {
				ExcelUtil.resetSingletons();
			}
		}

		POIFSFileSystem fs = new POIFSFileSystem();
		try {
			fs.createDocument(new ByteArrayInputStream(workbook), "Workbook");
			fs.writeFilesystem(output);
		}
		finally {
			fs.close();
		}
	}

	//one text or table cell at its place, in points; pages follow one another in y
	private static class Item {
		float x, y, right, bottom;
		boolean cell, span, wrap;
		String text;
		Font font;
		int align;
	}

	/**
	 * The texts and table cells of all pages. Each page's content starts where the previous
	 * page's content ended, so the page margins do not become empty rows.
	 */
	private Vector collect(Vector pages) {
		Vector items = new Vector();
		float top = 0;

		for (int k = 0; k < pages.size(); k++) {
			ReportPage pg = (ReportPage)pages.elementAt(k);
			Vector pageItems = new Vector();

			for (int i = 0; i < pg.getPaintableCount(); i++) {
				Paintable p = pg.getPaintable(i);

				if (p instanceof TextPaintable) {
					addText((TextPaintable)p, pageItems);
				} else if (p instanceof TablePaintable) {
					addTable((TablePaintable)p, pageItems);
				}
			}
			if (pageItems.size() == 0) {
				continue;
			}
			float min = Float.MAX_VALUE;
			float max = -Float.MAX_VALUE;
			for (int i = 0; i < pageItems.size(); i++) {
				Item it = (Item)pageItems.elementAt(i);
				min = Math.min(min, it.y);
				max = Math.max(max, it.bottom);
			}
			for (int i = 0; i < pageItems.size(); i++) {
				Item it = (Item)pageItems.elementAt(i);
				it.y += top - min;
				it.bottom += top - min;
				items.addElement(it);
			}
			top += max - min;
		}
		return items;
	}

	private void addText(TextPaintable p, Vector items) {
		String s = p.getText();
		if (s == null || s.length() == 0) {
			return;
		}
		Rectangle b = p.getBounds();
		Item it = new Item();
		it.x = b.x;
		it.y = b.y;
		it.right = b.x + b.width;
		it.bottom = b.y + b.height;
		it.text = s;
		it.font = p.getElement().getFont();
		it.align = p.getAlignment();
		it.wrap = s.indexOf('\n') >= 0;
		items.addElement(it);
	}

	/**
	 * The cells of a table as painted on its page: the header rows and columns, then the
	 * region. A spanning cell is taken where the view paints it, with the rows and columns of
	 * the span that are on this page.
	 */
	private void addTable(TablePaintable tp, Vector items) {
		TableImpl t = tp.getTable();
		Rectangle reg = tp.getTableRegion();
		SpanMap spans = tp.getSpanMap();
		int hr = t.getHeaderRowCount();
		int hc = t.getHeaderColCount();
		int nr = hr + reg.height;
		int nc = hc + reg.width;
		float[] xs = new float[nc + 1];
		float[] ys = new float[nr + 1];

		Arrays.fill(xs, Float.NaN);
		Arrays.fill(ys, Float.NaN);
		// The left of a column (top of a row) is where its cells start that no span moves
		// elsewhere; the smallest such value, since the lines before cells may differ in width.
		for (int i = 0; i < nr; i++) {
			int row = (i >= hr) ? i - hr + reg.y : i;
			for (int j = 0; j < nc; j++) {
				int col = (j >= hc) ? j - hc + reg.x : j;
				Rectangle span = (spans == null) ? null : spans.get(row, col);
				Bounds b = tp.getCellBounds(row, col, false);

				if ((span == null || span.x == 0) && (Float.isNaN(xs[j]) || b.x < xs[j])) {
					xs[j] = b.x;
				}
				if ((span == null || span.y == 0) && (Float.isNaN(ys[i]) || b.y < ys[i])) {
					ys[i] = b.y;
				}
			}
		}
		Rectangle tb = tp.getBounds();
		xs[nc] = tb.x + tb.width;
		ys[nr] = tb.y + tb.height;
		// a column (row) that is wholly inside spans starts where the one before does
		for (int j = 0; j < nc; j++) {
			if (Float.isNaN(xs[j])) {
				xs[j] = (j > 0) ? xs[j - 1] : tb.x;
			}
		}
		for (int i = 0; i < nr; i++) {
			if (Float.isNaN(ys[i])) {
				ys[i] = (i > 0) ? ys[i - 1] : tb.y;
			}
		}

		for (int i = 0; i < nr; i++) {
			int row = (i >= hr) ? i - hr + reg.y : i;
			for (int j = 0; j < nc; j++) {
				int col = (j >= hc) ? j - hc + reg.x : j;
				Rectangle span = (spans == null) ? null : spans.get(row, col);
				int anchorRow = row;
				int anchorCol = col;
				int w = 1;
				int h = 1;

				if (span != null) {
					// the same cells as TablePaintable.paint: the anchor, or the first
					// header or region row or column on the page when the anchor is not on it
					if (!((span.x == 0 || (j == hc && col + span.x >= hc)) &&
						(span.y == 0 || (i == hr && row + span.y >= hr)))) {
						continue;
					}
					anchorRow = row + span.y;
					anchorCol = col + span.x;
					// width and height count from this cell to the span's end
					w = Math.min(span.width, nc - j);
					h = Math.min(span.height, nr - i);
				}
				Object obj = t.getObject(anchorRow, anchorCol);
				if (obj == null) {
					continue;
				}
				String s = Tool.toString(tp.formatObject(obj));
				if (s == null || s.length() == 0) {
					continue;
				}
				Font font = t.getFont(anchorRow, anchorCol);
				Item it = new Item();
				it.x = xs[j];
				it.y = ys[i];
				it.right = xs[j + w];
				it.bottom = ys[i + h];
				it.cell = true;
				it.span = w > 1 || h > 1;
				it.text = s;
				it.font = (font == null) ? tp.getElement().getFont() : font;
				it.align = t.getAlignment(anchorRow, anchorCol);
				it.wrap = t.isLineWrap(anchorRow, anchorCol) || s.indexOf('\n') >= 0;
				items.addElement(it);
			}
		}
	}

	/**
	 * The starts of the rows (columns): the distinct positions where items start, and where
	 * table cells end, sorted; positions that follow the previous one within TOL join its row.
	 */
	private static float[] positions(Vector items, boolean vertical) {
		Vector v = new Vector();
		for (int i = 0; i < items.size(); i++) {
			Item it = (Item)items.elementAt(i);
			v.addElement(new Float(vertical ? it.y : it.x));
			if (it.cell) {
				v.addElement(new Float(vertical ? it.bottom : it.right));
			}
		}
		float[] all = new float[v.size()];
		for (int i = 0; i < all.length; i++) {
			all[i] = ((Float)v.elementAt(i)).floatValue();
		}
		Arrays.sort(all);

		Vector starts = new Vector();
		for (int i = 0; i < all.length; i++) {
			if (i == 0 || all[i] > all[i - 1] + TOL) {
				starts.addElement(new Float(all[i]));
			}
		}
		float[] pos = new float[starts.size()];
		for (int i = 0; i < pos.length; i++) {
			pos[i] = ((Float)starts.elementAt(i)).floatValue();
		}
		return pos;
	}

	//the row (column) of a position: the last start at or before it
	private static int indexOf(float[] pos, float v) {
		int lo = 0;
		int hi = pos.length - 1;
		while (lo < hi) {
			int mid = (lo + hi + 1) / 2;
			if (pos[mid] <= v + TOL) {
				lo = mid;
			} else {
				hi = mid - 1;
			}
		}
		return lo;
	}

	/**
	 * The Workbook stream: the globals (BOF, code page, window, fonts, the format series, XFs,
	 * style, the sheet's BOUNDSHEET, EOF), then the sheet (BOF, INDEX, DEFCOLWIDTH, the block
	 * with column widths, rows and cells, WINDOW2, merged cells, EOF).
	 */
	private byte[] writeWorkbook(Vector items) throws IOException {
		float[] ys = positions(items, true);
		float[] xs = positions(items, false);
		int nrows = 0;
		int ncols = 0;
		float maxBottom = 0;
		float maxRight = 0;
		Hashtable cells = new Hashtable();
		Vector merges = new Vector();
		Vector fonts = new Vector();
		Hashtable xfs = new Hashtable();
		Vector xfList = new Vector();

		FormatSeriesBiffElement formats = FormatSeriesBiffElement.createFormatSeriesBiffElement();
		// every cell is a label, so its XF gets the text format
		int textFormat = formats.addFormat("@");

		for (int i = 0; i < items.size(); i++) {
			Item it = (Item)items.elementAt(i);
			int r = indexOf(ys, it.y);
			int c = indexOf(xs, it.x);

			nrows = Math.max(nrows, r + 1);
			ncols = Math.max(ncols, c + 1);
			maxBottom = Math.max(maxBottom, it.bottom);
			maxRight = Math.max(maxRight, it.right);
			if (it.span) {
				int lastRow = Math.max(r, indexOf(ys, it.bottom) - 1);
				int lastCol = Math.max(c, indexOf(xs, it.right) - 1);
				if (lastRow > r || lastCol > c) {
					merges.addElement(new int[] {r, lastRow, c, lastCol});
				}
			}

			Font f = (it.font == null) ? new Font("Dialog", Font.PLAIN, 10) : it.font;
			int fi = fonts.indexOf(f);
			if (fi < 0) {
				fi = fonts.size();
				fonts.addElement(f);
			}
			int align = getAlignment(it.align, it.wrap);
			String xfkey = fi + ":" + align;
			Integer xf = (Integer)xfs.get(xfkey);
			if (xf == null) {
				xf = new Integer(FIRST_XF + xfList.size());
				xfs.put(xfkey, xf);
				xfList.addElement(new int[] {FIRST_FONT + fi, align});
			}

			// items that fall into the same cell share it
			String key = r + ":" + c;
			Object[] cell = (Object[])cells.get(key);
			if (cell == null) {
				cells.put(key, new Object[] {it.text, xf});
			} else {
				cell[0] = cell[0] + " " + it.text;
			}
		}

		BlockElement block = BlockElement.createBlockElement();
		for (int c = 0; c < ncols; c++) {
			float w = ((c + 1 < xs.length) ? xs[c + 1] : maxRight) - xs[c];
			int units = Math.round(w * 256 / DIGIT);
			block.addCol(new ColInfoBiffElement(c, Math.max(0, Math.min(units, 0xFF00))));
		}
		for (int r = 0; r < nrows; r++) {
			float h = ((r + 1 < ys.length) ? ys[r + 1] : maxBottom) - ys[r];
			int twips = Math.round(h * TWIP);
			int mic = -1;
			int mac = 0;
			for (int c = 0; c < ncols; c++) {
				if (cells.get(r + ":" + c) != null) {
					mic = (mic < 0) ? c : mic;
					mac = c + 1;
				}
			}
			block.addRow(new RowBiffElement(r, Math.max(mic, 0), mac,
				Math.max(TWIP, Math.min(twips, 8190))));
		}
		Enumeration keys = cells.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			Object[] cell = (Object[])cells.get(key);
			int sep = key.indexOf(':');
			String text = (String)cell[0];
			if (text.length() > MAX_LABEL) {
				text = text.substring(0, MAX_LABEL);
			}
			block.addCell(LabelBiffElement.createLabelBiffElement(
				Integer.parseInt(key.substring(0, sep)), Integer.parseInt(key.substring(sep + 1)),
				((Integer)cell[1]).intValue(), text));
		}

		// the workbook globals, then the sheet, into one stream
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStreamLfirst out = new DataOutputStreamLfirst(stream);
		out.write(bof(0x0005).toBinary());
		out.write(record(BiffConstants.CODEPAGE, new int[] {1200}).toBinary());
		out.write(record(BiffConstants.WINDOW1,
			new int[] {0x168, 0x10E, 0x3A5C, 0x23BE, 0x38, 0, 0, 1, 0x258}).toBinary());
		Font deffont = new Font("Dialog", Font.PLAIN, 10);
		for (int i = 0; i < 4; i++) {
			out.write(font(deffont).toBinary());
		}
		for (int i = 0; i < fonts.size(); i++) {
			out.write(font((Font)fonts.elementAt(i)).toBinary());
		}
		out.write(formats.toBinary());
		for (int i = 0; i < 15; i++) {
			out.write(xf(0, 0, true, 0x20, 0).toBinary());
		}
		out.write(xf(0, 0, false, 0x20, 0).toBinary());
		// the cells' XFs set their own format, font and alignment
		for (int i = 0; i < xfList.size(); i++) {
			int[] cellXf = (int[])xfList.elementAt(i);
			out.write(xf(cellXf[0], textFormat, false, cellXf[1], 0x1C).toBinary());
		}
		// the built-in Normal style on XF 0
		out.write(record(BiffConstants.STYLE, new int[] {0x8000, 0xFF00}).toBinary());
		// BOUNDSHEET: 4 + 4 + 2 + 1 + 1 bytes and the name in two-byte characters, then EOF
		int sheetStart = stream.size() + 12 + SHEET.length() * 2 + 4;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStreamLfirst dos = new DataOutputStreamLfirst(body);
		dos.writeInt(sheetStart);
		dos.writeShort(0);
		writeString(dos, SHEET);
		out.write(new BaseBiffElement(BiffConstants.BOUNDSHEET, body.toByteArray()).toBinary());
		out.write(record(BiffConstants.EOF, new int[0]).toBinary());

		// the sheet: INDEX points at DEFCOLWIDTH and at each DBCELL of the block
		int[] dbcells = block.getIndexArray();
		int defColWidth = sheetStart + 20 + 4 + 16 + dbcells.length * 4;
		int blockStart = defColWidth + 6;
		body = new ByteArrayOutputStream();
		dos = new DataOutputStreamLfirst(body);
		dos.writeInt(0);
		dos.writeInt(0);
		dos.writeInt(nrows);
		dos.writeInt(defColWidth);
		for (int i = 0; i < dbcells.length; i++) {
			dos.writeInt(blockStart + dbcells[i]);
		}
		out.write(bof(0x0010).toBinary());
		out.write(new BaseBiffElement(BiffConstants.INDEX, body.toByteArray()).toBinary());
		out.write(record(BiffConstants.DEFCOLWIDTH, new int[] {8}).toBinary());
		out.write(block.toBinary());
		out.write(record(BiffConstants.WINDOW2,
			new int[] {0x6B6, 0, 0, 0x40, 0, 0, 0, 0, 0}).toBinary());
		if (merges.size() > 0) {
			body = new ByteArrayOutputStream();
			dos = new DataOutputStreamLfirst(body);
			for (int i = 0; i < merges.size(); i++) {
				int[] m = (int[])merges.elementAt(i);
				for (int k = 0; k < 4; k++) {
					dos.writeShort(m[k]);
				}
			}
			out.write(new MergeBiffElement(BiffConstants.MERGE, body.toByteArray()).toBinary());
		}
		out.write(record(BiffConstants.EOF, new int[0]).toBinary());

		byte[] b = stream.toByteArray();
		out.close();
		return b;
	}

	//a record whose body is the given shorts
	private static BaseBiffElement record(int type, int[] shorts) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStreamLfirst dos = new DataOutputStreamLfirst(body);
		for (int i = 0; i < shorts.length; i++) {
			dos.writeShort(shorts[i]);
		}
		return new BaseBiffElement(type, body.toByteArray());
	}

	//BOF of BIFF8: 0x0005 for the workbook globals, 0x0010 for a sheet
	private static BaseBiffElement bof(int kind) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStreamLfirst dos = new DataOutputStreamLfirst(body);
		dos.writeShort(0x0600);
		dos.writeShort(kind);
		dos.writeShort(0x0DBB);
		dos.writeShort(0x07CC);
		dos.writeInt(0x41);
		dos.writeInt(6);
		return new BaseBiffElement(BiffConstants.BOF, body.toByteArray());
	}

	private static BaseBiffElement font(Font f) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStreamLfirst dos = new DataOutputStreamLfirst(body);
		dos.writeShort(Math.round(f.getSize2D() * TWIP));
		dos.writeShort(f.isItalic() ? 0x02 : 0);
		//automatic colour
		dos.writeShort(0x7FFF);
		dos.writeShort(f.isBold() ? 700 : 400);
		dos.writeShort(0);
		//underline, family, character set, reserved
		dos.writeByte(0);
		dos.writeByte(0);
		dos.writeByte(0);
		dos.writeByte(0);
		String name = (String)fontnames.get(f.getName().toLowerCase());
		writeString(dos, (name == null) ? f.getName() : name);
		return new BaseBiffElement(BiffConstants.FONT, body.toByteArray());
	}

	/**
	 * An XF record: font, format, the style or cell flags, the alignment and the attributes it
	 * sets itself (bits 2-7); no borders, the system colours for the pattern.
	 */
	private static BaseBiffElement xf(int font, int format, boolean style, int align, int used)
			throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStreamLfirst dos = new DataOutputStreamLfirst(body);
		dos.writeShort(font);
		dos.writeShort(format);
		// locked; a style XF has no parent (0xFFF), a cell XF has the Normal style XF 0
		dos.writeShort(style ? 0xFFF5 : 0x0001);
		dos.writeByte(align);
		dos.writeByte(0);
		dos.writeByte(0);
		dos.writeByte(used);
		dos.writeInt(0);
		dos.writeInt(0);
		dos.writeShort(0x20C0);
		return new BaseBiffElement(BiffConstants.XF, body.toByteArray());
	}

	/**
	 * The report's alignment bits (1 left, 2 center, 4 right; 8 top, 0x10 middle, 0x20 bottom)
	 * as the alignment byte of an XF; bottom when no vertical bit is set.
	 */
	private static int getAlignment(int align, boolean wrap) {
		int h = ((align & 1) != 0) ? 1 : ((align & 2) != 0) ? 2 : ((align & 4) != 0) ? 3 : 0;
		int v = ((align & 8) != 0) ? 0 : ((align & 0x10) != 0) ? 1 : 2;
		return h | (wrap ? 0x08 : 0) | (v << 4);
	}

	//a string of at most 255 characters: its length, the flag of two-byte characters, the chars
	private static void writeString(DataOutputStreamLfirst dos, String s) throws IOException {
		dos.writeByte(s.length());
		dos.writeByte(0x01);
		for (int i = 0; i < s.length(); i++) {
			dos.writeShort(s.charAt(i));
		}
	}
}
