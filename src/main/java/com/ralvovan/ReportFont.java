package com.ralvovan;

import java.awt.Font;

/**
 * java.awt.Font subclass carrying underline/strike-line styles; static decode(String)/toString(Font) convert fonts to/from their XML string.
 */
public class ReportFont extends Font {

    public ReportFont(String name, int style, int size) {
        super(name, style, size);
    }

    public int getStrikelineStyle() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportFont.getStrikelineStyle: java.awt.Font subclass carrying underline/strike-line styles");
    }

    public int getUnderlineStyle() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportFont.getUnderlineStyle: java.awt.Font subclass carrying underline/strike-line styles");
    }

    public static String toString(Font font) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportFont.toString: java.awt.Font subclass carrying underline/strike-line styles");
    }
}
