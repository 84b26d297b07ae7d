package com.ralvovan.forms;

import com.ralvovan.PageLayout;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import java.awt.Dimension;
import java.util.Vector;

/**
 * static generateAll(report, pageSize) -> Vector of ReportPage.
 */
public class ReportGenerator {

    /**
     * Lays the whole report out in pages, as ReportDoc.print(PrintJob) does, without painting
     * them.
     *
     * @param size the page size in points.
     * @return the ReportPages.
     */
    public static Vector generateAll(ReportDoc doc, Dimension size) {
        synchronized (doc) {
            Vector pgs = new Vector();
            Dimension pgsize = size;
            int orient = pgsize.width <= pgsize.height ? PageLayout.PORTRAIT : PageLayout.LANDSCAPE;
            doc.reset();
            boolean more = true;
            while (more) {
                Integer next = doc.getNextOrientation();
                if (next != null && next.intValue() != orient) {
                    pgsize = new Dimension(pgsize.height, pgsize.width);
                    orient = next.intValue();
                }
                ReportPage pg = new ReportPage(pgsize, 72);
                more = doc.printNext(pg);
                pgs.addElement(pg);
            }
            return pgs;
        }
    }
}
