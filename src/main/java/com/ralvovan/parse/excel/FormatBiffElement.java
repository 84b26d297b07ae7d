package com.ralvovan.parse.excel;

import java.io.IOException;

import java.text.Format;

/**
 * FORMAT record (number format string + index): static createFormatBiffElement(fmt, idx), getIndex/getIfmt/getCch/getRgch, setFormatString, setCch.
 */
public class FormatBiffElement extends AbstractBiffElement {

    public FormatBiffElement(String s, int n) {
        super(0, 0);
        throw new UnsupportedOperationException("NOT WRITTEN: FORMAT record");
    }

    public FormatBiffElement(Format format, int n) {
        super(0, 0);
        throw new UnsupportedOperationException("NOT WRITTEN: FORMAT record");
    }

    public static FormatBiffElement createFormatBiffElement(String s, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.createFormatBiffElement: FORMAT record");
    }

    public static FormatBiffElement createFormatBiffElement(Format format, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.createFormatBiffElement: FORMAT record");
    }

    public int getCch() {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.getCch: FORMAT record");
    }

    public int getIfmt() {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.getIfmt: FORMAT record");
    }

    public int getIndex() {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.getIndex: FORMAT record");
    }

    public String getRgch() {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.getRgch: FORMAT record");
    }

    public void setCch(int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.setCch: FORMAT record");
    }

    public void setFormatString(String s, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.setFormatString: FORMAT record");
    }

    public void setFormatString(Format format, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.setFormatString: FORMAT record");
    }

    public byte[] toBinary() throws IOException {
        throw new UnsupportedOperationException("NOT WRITTEN: FormatBiffElement.toBinary: FORMAT record");
    }
}
