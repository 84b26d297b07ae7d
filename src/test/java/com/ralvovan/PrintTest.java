package com.ralvovan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.ralvovan.parse.pdf.CJKPDFPrinterTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.print.PrintServiceLookup;

import org.junit.jupiter.api.Test;

/**
 * print() on the default printer. No printer belongs to the project: .ci/run makes a CUPS queue
 * with the cups-pdf driver the default printer, and cups-pdf writes each job as a PDF into the
 * PDF folder of the user's home.
 */
class PrintTest {

    @Test
    void printSendsEveryPageToTheDefaultPrinter() throws Exception {
        assertNotNull(PrintServiceLookup.lookupDefaultPrintService(), "no default printer (README: Stand-ins)");
        File folder = new File(System.getProperty("user.home"), "PDF");
        List<String> before = Arrays.asList(folder.exists() ? folder.list() : new String[0]);

        CJKPDFPrinterTest.threePageReport().print();

        PdfReader r = null;
        for (int i = 0; i < 120 && r == null; i++) {
            Thread.sleep(500);
            for (File f : folder.exists() ? folder.listFiles() : new File[0]) {
                if (!before.contains(f.getName())) {
                    try {
                        PdfReader read = new PdfReader(Files.readAllBytes(f.toPath()));
                        // a file still being written has no cross-reference table yet
                        if (!read.isRebuilt()) {
                            r = read;
                            f.delete();
                        }
                    } catch (Exception stillBeingWritten) {
                    }
                }
            }
        }
        assertNotNull(r, "no new PDF in " + folder);
        assertEquals(3, r.getNumberOfPages());
        String text = new PdfTextExtractor(r).getTextFromPage(1);
        assertTrue(text.contains("An English paragraph."), text);
    }
}
