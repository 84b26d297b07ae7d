package com.ralvovan.parse.excel;

import java.io.IOException;

import java.util.Vector;

/**
 * Record that contains other records: new MultiBiffElement(type), getElements(), addElement(record).
 */
public class MultiBiffElement extends AbstractBiffElement {

    public MultiBiffElement(int n) {
        super(0, 0);
        throw new UnsupportedOperationException("NOT WRITTEN: Record that contains other records");
    }

    public void addElement(FormatBiffElement formatBiffElement) {
        throw new UnsupportedOperationException("NOT WRITTEN: MultiBiffElement.addElement: Record that contains other records");
    }

    public Vector getElements() {
        throw new UnsupportedOperationException("NOT WRITTEN: MultiBiffElement.getElements: Record that contains other records");
    }

    public byte[] toBinary() throws IOException {
        throw new UnsupportedOperationException("NOT WRITTEN: MultiBiffElement.toBinary: Record that contains other records");
    }
}
