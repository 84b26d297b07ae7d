package com.ralvovan.parse;

import com.ralvovan.ReportDoc;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Output builder factory: static getBuilder(type, out) then write(report). Type codes used: 3 = CSV, 6 = RTF ("Work"), 7 = zipped HTML (comments in ExportFile).
 * write has put the whole output into the stream when it returns.
 */
public class Builder {

    private int type;
    private ByteArrayOutputStream out;

    private Builder(int type, ByteArrayOutputStream out) {
        this.type = type;
        this.out = out;
    }

    public static Builder getBuilder(int type, ByteArrayOutputStream out) {
        if (type != 3 && type != 6 && type != 7) {
            throw new IllegalArgumentException("no builder of type " + type);
        }
        return new Builder(type, out);
    }

    public void write(ReportDoc reportDoc) throws IOException {
        switch (type) {
            case 3:
                new CSVGenerator(out).write(reportDoc);
                break;
            case 6:
                new RTFGenerator(out).write(reportDoc);
                break;
            case 7:
                new HTMLZipGenerator(out).write(reportDoc);
                break;
        }
    }
}
