package com.ralvovan;

import java.awt.Font;

/**
 * java.awt.Font subclass carrying underline/strike-line styles; static decode(String)/toString(Font) convert fonts to/from their XML string.
 * Besides BOLD and ITALIC its style may hold 0x10 (underline), 0x20 (strike line), 0x40 (super),
 * 0x80 (sub), 0x100 (shadow), 0x200 (small caps) and 0x400 (caps); java.awt.Font keeps only BOLD
 * and ITALIC, so getStyle answers the full style.
 */
public class ReportFont extends Font {

    /**
     * Style with every bit the font was built with.
     */
    private int fullStyle;

    /**
     * Line style (e.g. 4097 thin, 8195 double) of the underline and of the strike line.
     */
    private int underline, strikeline;

    public ReportFont(String name, int style, int size) {
        this(name, style, size, 4097, 4097);
    }

    public ReportFont(String name, int style, int size, int underline, int strikeline) {
        super(name, style & (BOLD | ITALIC), size);
        this.fullStyle = style;
        this.underline = underline;
        this.strikeline = strikeline;
    }

    public int getStyle() {
        return fullStyle;
    }

    public int getStrikelineStyle() {
        return strikeline;
    }

    public int getUnderlineStyle() {
        return underline;
    }

    /**
     * The "name-STYLE-size" form that Font.decode (ReportFont.decode) reads back, STYLE being
     * PLAIN, BOLD, ITALIC or BOLDITALIC; e.g. "Serif-BOLD-12".
     */
    public static String toString(Font font) {
        String style;
        switch (font.getStyle() & (BOLD | ITALIC)) {
        case BOLD:
            style = "BOLD";
            break;
        case ITALIC:
            style = "ITALIC";
            break;
        case BOLD | ITALIC:
            style = "BOLDITALIC";
            break;
        default:
            style = "PLAIN";
        }
        return font.getName() + "-" + style + "-" + font.getSize();
    }
}
