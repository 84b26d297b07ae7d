package com.ralvovan.parse.excel;

import java.io.IOException;

/**
 * COLINFO record: getColNumber(), binary length, toBinary().
 */
public class ColInfoBiffElement extends AbstractBiffElement {

    public ColInfoBiffElement(int col) {
        super(0, 0);
        throw new UnsupportedOperationException("NOT WRITTEN: ColInfoBiffElement: the record of one col");
    }

    public int getColNumber() {
        throw new UnsupportedOperationException("NOT WRITTEN: ColInfoBiffElement.getColNumber: COLINFO record");
    }

    public byte[] toBinary() throws IOException {
        throw new UnsupportedOperationException("NOT WRITTEN: ColInfoBiffElement.toBinary: COLINFO record");
    }
}
