package com.ralvovan.forms;

import com.ralvovan.ReportDoc;
import java.awt.Dimension;
import java.util.Vector;

/**
 * static generateAll(report, pageSize) -> Vector of ReportPage.
 */
public class ReportGenerator {

    public static Vector generateAll(ReportDoc reportDoc, Dimension dimension) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportGenerator.generateAll: static generateAll");
    }
}
