package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.Hyperlink2;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import com.ralvovan.TextElement;
import com.ralvovan.TextImpl;
import com.ralvovan.impl.DefaultTextImpl;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;

/**
 * Plain text element: new TextElementDef(report, TextImpl); getText().
 * <p>
 * The text flows in the line from the print head: it wraps at word breaks (a word wider than the
 * whole line is cut) and at newlines, each piece of a line becoming one TextPaintable, and goes on
 * in the next area when the area is full. Lines the text starts itself begin at the indent and
 * take the element's horizontal alignment; with justify, each wrapped line fills the width.
 */
public class TextElementDef extends BaseElement implements TextElement, TextBased {

    private TextImpl text;
    private String textID;
    private Hyperlink2 link;
    private boolean justify;
    private HFTextFormatter fmt;
    /** The text being printed, formatted when the print started; null before. */
    private String ptext;
    /** How far ptext is printed. */
    private int pos;

    public TextElementDef(ReportDoc doc, TextImpl text) {
        super(doc, false);
        this.text = text;
        justify = doc != null && doc.isCurrentJustify();
    }

    public String getText() {
        return text == null || text.getText() == null ? "" : text.getText();
    }

    public void setText(String s) {
        text = new DefaultTextImpl(s == null ? "" : s);
    }

    public TextImpl getTextImpl() {
        return text;
    }

    public boolean isJustify() {
        return justify;
    }

    public void setJustify(boolean justify) {
        this.justify = justify;
    }

    public String getTextID() {
        return textID;
    }

    public void setTextID(String id) {
        textID = id;
    }

    public Hyperlink2 getHyperlink() {
        return link;
    }

    public void setHyperlink(Hyperlink2 link) {
        this.link = link;
    }

    /**
     * Header and footer text takes its placeholders from this formatter.
     */
    void setFormatter(HFTextFormatter fmt) {
        this.fmt = fmt;
    }

    private String printText() {
        return fmt != null ? fmt.format(getText()) : getText();
    }

    /**
     * The rest of the text's current line unwrapped, by one line high.
     */
    public Size getPreferredSize() {
        String s = ptext != null ? ptext.substring(pos) : printText();
        int nl = s.indexOf('\n');
        if (nl >= 0) {
            s = s.substring(0, nl);
        }
        Font f = getFont();
        return new Size(Common.stringWidth(s, f), Common.getHeight(f, null) + getSpacing());
    }

    public boolean isBreakable() {
        return true;
    }

    public void reset() {
        ptext = null;
        pos = 0;
    }

    public boolean print(ReportPage pg, ReportDoc doc) {
        super.print(pg, doc);
        if (!checkVisible()) {
            return false;
        }
        if (ptext == null) {
            ptext = printText();
            pos = 0;
        }
        Font f = getFont();
        FontMetrics fm = Common.getFontMetrics(f);
        float lh = Common.getHeight(f, fm) + getSpacing();
        Rectangle box = doc.printBox;
        float ind = (float) (getIndentValue() * 72);
        float x = doc.printHead.x;
        float y = doc.printHead.y;
        // height of the current line so far, from the elements before this one
        float cur = doc.lineH;
        boolean placed = false;
        boolean wrapped = false;
        int len = ptext.length();
        while (pos < len) {
            if (ptext.charAt(pos) == '\n') {
                pos++;
                y += Math.max(cur, lh);
                x = 0;
                cur = 0;
                placed = false;
                wrapped = true;
                continue;
            }
            // A line that does not fit below ends this area. At the area's top it does so only if
            // some frame is taller than the line; otherwise it is printed anyway.
            if (!placed && y + lh > box.height && (y > 0 || taller(doc.frames, lh) || taller(doc.npframes, lh))) {
                doc.printHead.x = x;
                doc.printHead.y = y;
                return true;
            }
            boolean start = x <= ind;
            if (start) {
                x = ind;
            }
            int end = ptext.indexOf('\n', pos);
            if (end < 0) {
                end = len;
            }
            int b = TextPainter.breakLine(ptext, pos, end, fm, box.width - x, start);
            if (b > pos) {
                String piece = TextPainter.trimEnd(ptext.substring(pos, b));
                float w = fm.stringWidth(piece);
                boolean full = b < end && justify;
                if (start && (wrapped || pos > 0) && !full) {
                    int a = getAlignment();
                    if ((a & 2) != 0) {
                        x = ind + (box.width - ind - w) / 2;
                    } else if ((a & 4) != 0 || (a & 0x80) != 0) {
                        x = box.width - w;
                    }
                }
                pg.addPaintable(new TextPaintable(piece, x + box.x, y + box.y, full ? box.width - x : w, lh, this, fmt, full));
                placed = true;
                x += w;
                pos = b;
                while (pos < end && ptext.charAt(pos) == ' ') {
                    pos++;
                }
            }
            if (pos < end) {
                // the rest goes on the next line
                y += Math.max(cur, placed ? lh : 0) > 0 ? Math.max(cur, placed ? lh : 0) : lh;
                x = 0;
                cur = 0;
                placed = false;
                wrapped = true;
            }
        }
        doc.printHead.x = x;
        doc.printHead.y = y + lh;
        if (wrapped) {
            doc.advanceLine = lh;
        }
        return false;
    }

    private static boolean taller(Rectangle[] frames, float h) {
        for (int k = 0; frames != null && k < frames.length; k++) {
            if (frames[k].height > h) {
                return true;
            }
        }
        return false;
    }

    public String getType() {
        return "Text";
    }

    public String toString() {
        return getID() + " [" + getText() + "]";
    }
}
