package com.ralvovan.forms;

import java.util.Date;

/**
 * Formats header/footer fields (date, page number, page index); nextPage(...) advances it.
 */
public class HFTextFormatter {

    public HFTextFormatter(Date date, int n, int n2) {
        throw new UnsupportedOperationException("NOT WRITTEN: Formats header/footer fields");
    }

    public int getPageIndex() {
        throw new UnsupportedOperationException("NOT WRITTEN: HFTextFormatter.getPageIndex: Formats header/footer fields");
    }

    public int getPageNumber() {
        throw new UnsupportedOperationException("NOT WRITTEN: HFTextFormatter.getPageNumber: Formats header/footer fields");
    }

    public void nextPage(boolean b) {
        throw new UnsupportedOperationException("NOT WRITTEN: HFTextFormatter.nextPage: Formats header/footer fields");
    }
}
