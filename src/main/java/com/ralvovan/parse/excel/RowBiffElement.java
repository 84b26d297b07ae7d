package com.ralvovan.parse.excel;

import java.io.IOException;

/**
 * ROW record: getRowNumber(), length, toBinary().
 */
public class RowBiffElement extends AbstractBiffElement {

    public RowBiffElement(int row) {
        super(0, 0);
        throw new UnsupportedOperationException("NOT WRITTEN: RowBiffElement: the record of one row");
    }

    public int getRowNumber() {
        throw new UnsupportedOperationException("NOT WRITTEN: RowBiffElement.getRowNumber: ROW record");
    }

    public byte[] toBinary() throws IOException {
        throw new UnsupportedOperationException("NOT WRITTEN: RowBiffElement.toBinary: ROW record");
    }
}
