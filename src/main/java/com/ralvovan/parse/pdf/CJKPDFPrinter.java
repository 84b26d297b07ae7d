package com.ralvovan.parse.pdf;

import java.awt.PrintJob;
import java.io.ByteArrayOutputStream;

/**
 * PDF printer with CJK fonts: new CJKPDFPrinter(out), putFontName(awtName, pdfName), getPrintJob() for ReportDoc.print(PrintJob), close().
 */
public class CJKPDFPrinter {

    public CJKPDFPrinter(ByteArrayOutputStream byteArrayOutputStream) {
        throw new UnsupportedOperationException("NOT WRITTEN: PDF printer with CJK fonts");
    }

    public void close() {
        throw new UnsupportedOperationException("NOT WRITTEN: CJKPDFPrinter.close: PDF printer with CJK fonts");
    }

    public PrintJob getPrintJob() {
        throw new UnsupportedOperationException("NOT WRITTEN: CJKPDFPrinter.getPrintJob: PDF printer with CJK fonts");
    }

    public void putFontName(String s, String s2) {
        throw new UnsupportedOperationException("NOT WRITTEN: CJKPDFPrinter.putFontName: PDF printer with CJK fonts");
    }
}
