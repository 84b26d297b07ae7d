package com.ralvovan.parse;

import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import com.ralvovan.forms.HTMLWriter;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.Util;
import com.ralvovan.util.Tool;

import java.awt.Dimension;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

//writes a report as a zip: one HTML file of all its pages, their images and the stylesheet

public class HTMLZipGenerator {

	// the zip entries of the HTML and of the stylesheet it links
	static final String HTML = "report.html";
	static final String STYLESHEET = "/resource/report.css";

	protected ZipOutputStream zip;

	/**
	 * construct a zipped HTML generator for a specific output stream
	 *
	 * @param o
	 *            a java.io.OutputStream
	 */
	public HTMLZipGenerator(OutputStream o) {
		this.zip = new ZipOutputStream(o);
	}

	/**
	 * Lays the report out in pages as the web view does and writes the zip: each image as a PNG
	 * entry, then report.html holding every page in order (the page's styles, then the page),
	 * then the stylesheet the pages link. The zip is finished when write returns; the stream
	 * is left open.
	 *
	 * @param r
	 *            the ReportDoc to generate
	 * @throws IOException
	 */
	public void write(ReportDoc r) throws IOException {
		Size sz = Util.getPageSize(r);
		Vector pages = ReportGenerator.generateAll(r,
				new Dimension((int)(sz.width * 72), (int)(sz.height * 72)));
		// the images go into the zip while the pages are written, so the HTML waits in memory
		ByteArrayOutputStream html = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(new OutputStreamWriter(html, "UTF-8"));
		out.println("<html>");
		out.println("<head>");
		out.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
		out.println("<title>RalvoVan</title>");
		out.println(new StringBuffer().append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(resourceEntry(STYLESHEET)).append("\">").toString());
		out.println("</head>");
		out.println("<body bgcolor=\"#ffffff\">");
		for (int i = 0; i < pages.size(); i++) {
			ZipWriter writer = new ZipWriter((ReportPage)pages.elementAt(i), i + 1);
			writer.writeStyleSheet(out);
			writer.writePage(out);
		}
		out.println("</body></html>");
		out.close();

		zip.putNextEntry(new ZipEntry(HTML));
		html.writeTo(zip);
		zip.closeEntry();
		zip.putNextEntry(new ZipEntry(resourceEntry(STYLESHEET)));
		InputStream in = HTMLZipGenerator.class.getResourceAsStream(STYLESHEET);
		try {
			Tool.copyTo(in, zip);
		} finally {
			in.close();
		}
		zip.closeEntry();
		zip.finish();
	}

	// a resource's entry: its class path name without the leading slash
	static String resourceEntry(String name) {
		return name.startsWith("/") ? name.substring(1) : name;
	}

	private int imageCount = 0;

	/**
	 * Writes one page of the zip: each image is a PNG entry named imageN.png, referred to by
	 * that name; resources are referred to by their entry.
	 */
	class ZipWriter extends HTMLWriter {

		ZipWriter(ReportPage page, int pn) {
			super(page, pn);
		}

		protected String writeImage(Image image) {
			imageCount++;
			String name = new StringBuffer().append("image").append(imageCount).append(".png").toString();
			try {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(encodePNG(image));
				zip.closeEntry();
			} catch (IOException ex) {
				throw new RuntimeException(ex);
			}
			return name;
		}

		protected String getImageURI(String id) {
			return id;
		}

		protected String getResourceURI(String name) {
			return resourceEntry(name);
		}
	}
}
