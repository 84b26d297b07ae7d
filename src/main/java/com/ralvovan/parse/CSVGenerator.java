package com.ralvovan.parse;

import com.ralvovan.Paintable;
import com.ralvovan.Painter;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import com.ralvovan.TableImpl;
import com.ralvovan.forms.PainterPaintable;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.TablePaintable;
import com.ralvovan.forms.TextPaintable;
import com.ralvovan.forms.TextPainter;
import com.ralvovan.forms.Util;
import com.ralvovan.util.Tool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//writes the content of a report as CSV (RFC 4180) in UTF-8

public class CSVGenerator {

	protected OutputStream output;
	protected Writer writer;

	/**
	 * construct a CSV generator for a specific output stream
	 *
	 * @param o
	 *            a java.io.OutputStream
	 */
	public CSVGenerator(OutputStream o) {
		this.output = o;
	}

	/**
	 * Lays the report out as RTFGenerator does and writes its body page by page: each table's rows,
	 * the header rows once per table, and each text as a one-field record. Page headers and
	 * footers are left out. Records end with CRLF.
	 *
	 * @param r
	 *            the ReportDoc to generate
	 * @throws IOException
	 */
	public void write(ReportDoc r) throws IOException {
		writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"));
		Size sz = Util.getPageSize(r);
		Vector pages = ReportGenerator.generateAll(r,
				new Dimension((int)(sz.width * 72), (int)(sz.height * 72)));
		Vector hf = new Vector();
		hf.addAll(r.getAllHeaderElements());
		hf.addAll(r.getAllFooterElements());
		for (Enumeration e = r.getElementHeaders().elements(); e.hasMoreElements();) {
			hf.addAll((Vector)e.nextElement());
		}
		for (Enumeration e = r.getElementFooters().elements(); e.hasMoreElements();) {
			hf.addAll((Vector)e.nextElement());
		}
		// The next row to write of each table element. A table's header rows are written when it
		// is first met, and a later chunk of it (next page, or other columns) writes only the rows
		// not yet written, each with all its columns.
		Hashtable nextRows = new Hashtable();
		for (int i = 0; i < pages.size(); i++) {
			ReportPage pg = (ReportPage)pages.elementAt(i);
			for (int j = 0; j < pg.getPaintableCount(); j++) {
				Paintable p = pg.getPaintable(j);
				if (hf.contains(p.getElement())) {
					continue;
				}
				if (p instanceof TablePaintable) {
					writeTable((TablePaintable)p, nextRows);
				} else if (p instanceof TextPaintable) {
					writeRecord(new String[] { ((TextPaintable)p).getText() });
				} else if (p instanceof PainterPaintable
						&& ((PainterPaintable)p).getPainter() instanceof TextPainter) {
					writeRecord(new String[] { ((TextPainter)((PainterPaintable)p)
							.getPainter()).getText() });
				}
			}
		}
		writer.flush();
	}

	private void writeTable(TablePaintable tp, Hashtable nextRows) throws IOException {
		TableImpl t = tp.getTable();
		Rectangle reg = tp.getTableRegion();
		Integer next = (Integer)nextRows.get(tp.getElement());
		int y = 0;
		if (next == null) {
			for (; y < t.getHeaderRowCount(); y++) {
				writeRow(tp, t, y);
			}
		} else {
			y = next.intValue();
		}
		for (y = Math.max(y, reg.y); y < reg.y + reg.height; y++) {
			writeRow(tp, t, y);
		}
		nextRows.put(tp.getElement(), new Integer(y));
	}

	/**
	 * A value is written as the table paints it, through the table's formats. Pictures and
	 * components have no text and leave the field empty.
	 */
	private void writeRow(TablePaintable tp, TableImpl t, int y) throws IOException {
		String[] fields = new String[t.getColCount()];
		for (int x = 0; x < fields.length; x++) {
			Object obj = t.getObject(y, x);
			if (obj == null || obj instanceof Component || obj instanceof Image
					|| obj instanceof Painter) {
				fields[x] = "";
			} else {
				fields[x] = Tool.toString(tp.formatObject(obj));
			}
		}
		writeRecord(fields);
	}

	private void writeRecord(String[] fields) throws IOException {
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				writer.write(',');
			}
			writer.write(quote(fields[i]));
		}
		writer.write("\r\n");
	}

	/**
	 * A field that holds a comma, a double quote, CR or LF is enclosed in double quotes, and each
	 * double quote in it is doubled (RFC 4180). Other fields are written as they are.
	 */
	private static String quote(String s) {
		if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\r') < 0
				&& s.indexOf('\n') < 0) {
			return s;
		}
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				sb.append('"');
			}
			sb.append(c);
		}
		return sb.append('"').toString();
	}
}
