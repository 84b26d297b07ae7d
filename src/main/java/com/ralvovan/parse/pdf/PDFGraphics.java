package com.ralvovan.parse.pdf;

import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfGraphics2D;
import com.lowagie.text.pdf.PdfTemplate;
import com.ralvovan.forms.CustomGraphics;

/**
 * The Graphics of one page of a CJKPDFPrinter: setOrientation picks the page's orientation
 * (PageFormat.PORTRAIT or LANDSCAPE), dispose ends the page.
 */
class PDFGraphics extends PdfGraphics2D implements CustomGraphics {

	private CJKPDFPrinter printer;
	private PdfTemplate tp;
	private int orient = java.awt.print.PageFormat.PORTRAIT;

	PDFGraphics(CJKPDFPrinter printer, PdfTemplate tp, FontMapper mapper) {
		super(tp, tp.getWidth(), tp.getHeight(), mapper, false, false, 0);
		this.printer = printer;
		this.tp = tp;
	}

	public void setOrientation(int orient) {
		this.orient = orient;
	}

	public void dispose() {
		super.dispose();
		printer.endPage(tp, orient);
	}
}
