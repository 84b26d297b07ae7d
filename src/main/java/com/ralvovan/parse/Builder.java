package com.ralvovan.parse;

import com.ralvovan.ReportDoc;
import java.io.ByteArrayOutputStream;

/**
 * Output builder factory: static getBuilder(type, out) then write(report). Type codes used: 3 = CSV, 6 = RTF ("Work"), 7 = zipped HTML (comments in ExportFile).
 */
public class Builder {

    public static Builder getBuilder(int n, ByteArrayOutputStream byteArrayOutputStream) {
        throw new UnsupportedOperationException("NOT WRITTEN: Builder.getBuilder: Output builder factory");
    }

    public void write(ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: Builder.write: Output builder factory");
    }
}
