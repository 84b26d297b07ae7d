package com.ralvovan.parse.pdf;

import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;

import java.awt.Font;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Maps AWT font families to PDF fonts: a PDF name ending in "-Acro" is the built-in CJK font
 * without that suffix, in its horizontal Unicode encoding; any other is a font file, embedded.
 * Names that were not put keep the default mapping.
 */
class CJKFontMapper extends DefaultFontMapper {

	private Hashtable names = new Hashtable();

	void putFontName(String awtName, String pdfName) {
		names.put(awtName, pdfName);
	}

	public BaseFont awtToPdf(Font font) {
		// By family, so that a name AWT does not know goes where AWT draws it: to Dialog.
		// PdfGraphics2D starts each page with "sanserif" and keeps the PDF font found for it as
		// Dialog's, so looking up the name alone would leave Dialog text in Helvetica.
		String name = (String) names.get(font.getFamily());
		if (name == null) {
			return super.awtToPdf(font);
		}
		try {
			if (name.endsWith("-Acro")) {
				name = name.substring(0, name.length() - "-Acro".length());
				return BaseFont.createFont(name, getEncoding(name), BaseFont.NOT_EMBEDDED);
			}
			// BaseFont keeps each font it has made, so a font file is read once.
			return BaseFont.createFont(name, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		}
		catch (Exception e) {
			throw new ExceptionConverter(e);
		}
	}

	/**
	 * The horizontal encoding that OpenPDF lists for a built-in CJK font, as in
	 * "STSongStd-Light=Adobe-GB1-UCS2_UniGB-UCS2-H_UniGB-UCS2-V_"; an unknown font gets none.
	 */
	private static String getEncoding(String cjkfont) throws Exception {
		Properties fonts = new Properties();
		InputStream in = BaseFont.getResourceStream(BaseFont.RESOURCE_PATH + "cjkfonts.properties");
		fonts.load(in);
		in.close();
		StringTokenizer tok = new StringTokenizer(fonts.getProperty(cjkfont, ""), "_");
		while (tok.hasMoreTokens()) {
			String enc = tok.nextToken();
			if (enc.endsWith("-H")) {
				return enc;
			}
		}
		return "";
	}
}
