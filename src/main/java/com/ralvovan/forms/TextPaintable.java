package com.ralvovan.forms;

import com.ralvovan.Common;
import com.ralvovan.Hyperlink2;
import com.ralvovan.SectionBand;
import com.ralvovan.util.Tool;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Paintable of a text element: text, alignment, hyperlink, group level.
 * <p>
 * One piece of one line of a text element, in the element's font and colours. A header or footer
 * text keeps its formatter, so the page count ({N}) is filled in when it is painted or read.
 */
public class TextPaintable extends BasePaintable {

    private String text;
    private float x, y, w, h;
    private HFTextFormatter fmt;
    private boolean justify;
    private Hyperlink2.Ref link;

    /**
     * An empty text, filled by parseXML or readObject.
     */
    public TextPaintable() {
    }

    /**
     * @param justify true to spread the words over the width w.
     */
    public TextPaintable(String text, float x, float y, float w, float h, TextElementDef elem,
                         HFTextFormatter fmt, boolean justify) {
        super(elem);
        this.text = text;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.fmt = fmt;
        this.justify = justify;
        if (elem.getHyperlink() != null) {
            // a text has no row to take parameter values from: only the link itself
            link = new Hyperlink2.Ref(new Hyperlink2(elem.getHyperlink().getLink(), null), null, 0);
        }
    }

    public int getAlignment() {
        return elem.getAlignment();
    }

    /**
     * The group level of the element's binding in its section band, or -1 (also for a
     * deserialized element, which keeps no band).
     */
    public int getGroupLevel() {
        Object parent = (elem instanceof BaseElement) ? ((BaseElement) elem).getParent() : null;
        Object binding = parent instanceof SectionBand ? ((SectionBand) parent).getBinding(elem.getID()) : null;
        return getGroupLevel(binding);
    }

    public Hyperlink2.Ref getHyperlink() {
        return link;
    }

    public String getText() {
        return fmt != null ? fmt.format(text) : text;
    }

    public Rectangle getBounds() {
        return new Rectangle((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
    }

    public void paint(Graphics g) {
        Font f = elem.getFont();
        FontMetrics fm = Common.getFontMetrics(f);
        String s = getText();
        if (elem.getBackground() != null) {
            g.setColor(elem.getBackground());
            g.fillRect((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
        }
        g.setColor(elem.getForeground() != null ? elem.getForeground() : Color.black);
        g.setFont(f);
        float base = y + fm.getAscent();
        float sw = Common.stringWidth(s, f, fm);
        StringTokenizer words = new StringTokenizer(s, " ");
        if (justify && words.countTokens() > 1) {
            int gaps = words.countTokens() - 1;
            float wordsW = sw - fm.stringWidth(" ") * (s.length() - s.replace(" ", "").length());
            float gap = (w - wordsW) / gaps;
            float px = x;
            while (words.hasMoreTokens()) {
                String word = words.nextToken();
                Common.drawString(g, word, px, base);
                px += fm.stringWidth(word) + gap;
            }
            return;
        }
        // a text filled in after layout (the page count) keeps its right or centre edge
        float dx = 0;
        int a = elem.getAlignment();
        if ((a & 4) != 0 || (a & 0x80) != 0) {
            dx = w - sw;
        } else if ((a & 2) != 0) {
            dx = (w - sw) / 2;
        }
        Common.drawString(g, s, x + dx, base);
    }

    public void setLocation(Point p) {
        x = p.x;
        y = p.y;
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        elem = new DefaultContext();
        ((DefaultContext) elem).read(in);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        DefaultContext.write(out, elem);
    }

    /**
     * The text is written filled in (getText), so what is read back needs no formatter.
     */
    public void writeXML(PrintWriter out) {
        out.print("<TextElement Text=\"" + escape(getText()) + "\" X=\"" + x + "\" Y=\"" + y
                  + "\" Width=\"" + w + "\" Height=\"" + h + "\" Justify=\"" + justify + "\" ");
        writeAttributes(out);
        writeProperties(out);
        if (link != null) {
            link.writeXML(out);
        }
        out.println("</TextElement>");
    }

    /**
     * An absent attribute leaves its field unchanged.
     */
    public void parseXML(Element el) throws IOException, XMLException {
        elem = new BaseElement();
        String str;
        if ((str = Tool.getAttribute(el, "Text")) != null) {
            text = str;
        }
        if ((str = Tool.getAttribute(el, "X")) != null) {
            x = Float.parseFloat(str);
        }
        if ((str = Tool.getAttribute(el, "Y")) != null) {
            y = Float.parseFloat(str);
        }
        if ((str = Tool.getAttribute(el, "Width")) != null) {
            w = Float.parseFloat(str);
        }
        if ((str = Tool.getAttribute(el, "Height")) != null) {
            h = Float.parseFloat(str);
        }
        if ((str = Tool.getAttribute(el, "Justify")) != null) {
            justify = Boolean.valueOf(str).booleanValue();
        }
        NodeList list = Tool.getChildNodesByTagName(el, "HyperlinkDef");
        if (list.getLength() > 0) {
            link = new Hyperlink2.Ref();
            link.parseXML((Element) list.item(0));
        }
        parseAttributes(el);
    }
}
