package com.ralvovan.parse.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.io.OutputStream;

/**
 * Prints pages into a PDF document: getPrintJob() is the PrintJob that ReportDoc.print(PrintJob)
 * draws on, a Letter page in points. Every AWT font family put with putFontName is drawn with
 * the named PDF font, so Chinese text shows.
 */
public class CJKPDFPrinter {

	// Letter, 8.5 by 11 inches, in points
	private Dimension pagesize = new Dimension(612, 792);
	private Document document;
	private PdfWriter writer;
	private CJKFontMapper mapper = new CJKFontMapper();
	private PrintJob job = new PDFPrintJob();

	/**
	 * The document is written to out; close() finishes it.
	 */
	public CJKPDFPrinter(OutputStream out) {
		document = new Document(new Rectangle(pagesize.width, pagesize.height));
		writer = PdfWriter.getInstance(document, out);
		document.open();
	}

	/**
	 * Draws text in the AWT font family awtName (Serif, Dialog, ...) with the PDF font pdfName: a
	 * name ending in "-Acro" is the built-in CJK font without that suffix, any other is a font
	 * file (.ttf) that is embedded.
	 */
	public void putFontName(String awtName, String pdfName) {
		mapper.putFontName(awtName, pdfName);
	}

	public PrintJob getPrintJob() {
		return job;
	}

	/**
	 * Ends the last page and writes the rest of the document.
	 */
	public void close() {
		document.close();
	}

	/**
	 * Puts the drawing of one page on a new PDF page of the given orientation.
	 */
	void endPage(PdfTemplate tp, int orient) {
		Rectangle size = (orient == java.awt.print.PageFormat.LANDSCAPE)
			? new Rectangle(pagesize.height, pagesize.width)
			: new Rectangle(pagesize.width, pagesize.height);
		// The size applies to the next page, or to the current one while nothing is on it.
		document.setPageSize(size);
		document.newPage();
		// The page was drawn with y turned down from the template's top edge; that edge goes to
		// the top of the page.
		writer.getDirectContent().addTemplate(tp, 0, size.getHeight() - tp.getHeight());
	}

	class PDFPrintJob extends PrintJob {

		/**
		 * Each call begins a new page, which ends when the Graphics is disposed. The page is
		 * drawn on a square as large as the page's longer side, so it can still be turned to
		 * landscape with setOrientation.
		 */
		public Graphics getGraphics() {
			float side = Math.max(pagesize.width, pagesize.height);
			PdfTemplate tp = writer.getDirectContent().createTemplate(side, side);
			return new PDFGraphics(CJKPDFPrinter.this, tp, mapper);
		}

		public Dimension getPageDimension() {
			return new Dimension(pagesize);
		}

		public int getPageResolution() {
			return 72;
		}

		public boolean lastPageFirst() {
			return false;
		}

		public void end() {
			close();
		}
	}
}
