package com.ralvovan.parse;

import com.ralvovan.ReportDoc;
import java.io.ByteArrayOutputStream;

/**
 * Excel writer: new ExcelGenerator(out, "EXCEL2000"), generate(report).
 */
public class ExcelGenerator {

    public ExcelGenerator(ByteArrayOutputStream byteArrayOutputStream, String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: Excel writer");
    }

    public void generate(ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: ExcelGenerator.generate: Excel writer");
    }
}
