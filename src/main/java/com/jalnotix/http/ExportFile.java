/*
 * Renders a ReportDoc into a downloadable file in one of five formats and writes it to an HTTP
 * response. The format string given to the constructor selects, case-insensitively, which export
 * method export calls. An unmatched string writes nothing to the response, and a null one makes
 * export throw. Each export method renders the whole report into an in-memory buffer first, then
 * sets the content type, an attachment filename and the exact content length before writing the
 * bytes.
 */
package com.jalnotix.http;

import com.ralvovan.ReportDoc;
import com.ralvovan.SystemEnv;
import com.ralvovan.parse.Builder;
import com.ralvovan.parse.ExcelGenerator;
import com.ralvovan.parse.pdf.CJKPDFPrinter;

import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

public class ExportFile {

	/**
	 * Set once by the constructor and read only by export, so an instance always exports one
	 * format.
	 */
	private String format = null;

	public ExportFile(String format) {
		this.format = format;
	}

	public void export(HttpServletResponse response, ReportDoc report)
			throws ServletException, IOException {
		// Checked in this order; "Work" selects the RTF export, not a Word-format file.
		if (format.equalsIgnoreCase("PDF"))
			exportPDF(response, report);
		else if (format.equalsIgnoreCase("Work"))
			exportWork(response, report);
		else if (format.equalsIgnoreCase("Excel"))
			exportExcel(response, report);
		else if (format.equalsIgnoreCase("CSV"))
			exportCSV(response, report);
		else if (format.equalsIgnoreCase("HTML"))
			exportHTML(response, report);
	}

	public void exportPDF(HttpServletResponse response, ReportDoc report)
			throws ServletException, IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The font from the system property, or this fallback when the property is unset.
		String pdfTruetype = SystemEnv.getProperty("font.truetype.pdfTruetype",
				"STSongStd-Light-Acro");
		CJKPDFPrinter pdf = new CJKPDFPrinter(baos);

		String fontArray[] = Toolkit.getDefaultToolkit().getFontList();
		// Maps every font name the AWT toolkit lists to the one configured font, so text in any of
		// those fonts is printed with it.
		for (int i = 0; i < fontArray.length; i++) {
			pdf.putFontName(fontArray[i], pdfTruetype);
		}

		report.print(pdf.getPrintJob());
		// Closed before the buffer is measured, so the buffer holds the finished document when its
		// size and bytes are read below.
		pdf.close();

		response.setContentType("application/pdf");
		response.setHeader("extension", "pdf");
		response.setHeader("Content-disposition", "attachment; filename="
				+ "report.pdf");
		// Buffering first is what makes the length known here; it must be set before the body is
		// written.
		response.setContentLength(baos.size());
		response.getOutputStream().write(baos.toByteArray());
	}

	public void exportWork(HttpServletResponse response, ReportDoc report)
			throws ServletException, IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// builder type 6 produces RTF output
		Builder builder = Builder.getBuilder(6, baos);

		builder.write(report);

		response.setContentType("application/rtf");
		response.setHeader("extension", "rtf");
		response.setHeader("Content-disposition", "attachment; filename="
				+ "report.rtf");
		response.setContentLength(baos.size());
		response.getOutputStream().write(baos.toByteArray());
	}

	public void exportExcel(HttpServletResponse response, ReportDoc report)
			throws ServletException, IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ExcelGenerator builder = new ExcelGenerator(baos, "EXCEL2000");
		builder.generate(report);

		response.setContentType("application/x-excel");
		response.setHeader("extension", "xls");
		response.setHeader("Content-disposition", "attachment; filename="
				+ "report.xls");
		response.setContentLength(baos.size());
		response.getOutputStream().write(baos.toByteArray());
	}

	public void exportHTML(HttpServletResponse response, ReportDoc report)
			throws ServletException, IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// builder type 7 produces zipped HTML output
		Builder builder = Builder.getBuilder(7, baos);
		builder.write(report);

		// Zip content type and filename because this builder's output is an archive rather than a
		// single HTML page.
		response.setContentType("application/zip");
		response.setHeader("extension", "zip");
		response.setHeader("Content-disposition", "attachment; filename="
				+ "report.zip");
		response.setContentLength(baos.size());
		response.getOutputStream().write(baos.toByteArray());
	}

	public void exportCSV(HttpServletResponse response, ReportDoc report)
			throws ServletException, IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// builder type 3 produces CSV output
		Builder builder = Builder.getBuilder(3, baos);
		builder.write(report);

		// Same buffer-then-write sequence as the other exports, with CSV headers and filename.
		response.setContentType("application/csv");
		response.setHeader("extension", "csv");
		response.setHeader("Content-disposition", "attachment; filename="
				+ "report.csv");
		response.setContentLength(baos.size());
		response.getOutputStream().write(baos.toByteArray());
	}
}
