package com.ralvovan.forms;

import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Concrete base of all element definitions (*ElementDef): report back-reference, parent band,
 * frame, layout flags (block, newline, breakable, flow control, keep-with-next, continuation),
 * properties, user object; print(page, doc).
 * <p>
 * A new element takes the report's current style values (font, colours, alignment, indent, line
 * spacing) and gets a unique ID made of its type and a running number, e.g. "Text12".
 */
public class BaseElement implements ReportElement {

    /** Font of an element made without a report, or of a report that has no current font. */
    static final Font DEFAULT_FONT = new Font("Serif", Font.PLAIN, 10);

    private static int counter = 0;

    private ReportDoc report;
    private Object parent;
    private Rectangle frame;
    private String id;
    private String fullName;
    private int alignment = 1;
    private double indent;
    private int hindent;
    private int spacing;
    private Font font = DEFAULT_FONT;
    private Color foreground = Color.black;
    private Color background;
    private boolean block;
    private boolean visible = true;
    private boolean keepWithNext;
    private boolean continuation;
    private Hashtable properties = new Hashtable();
    private Object userObj;
    private String script;
    private String onClick;
    private String target;

    /**
     * A bare element with default style and no report and no ID (the stand-in that parseXML
     * fills).
     */
    public BaseElement() {
    }

    /**
     * An element of the report, with the report's current style values.
     *
     * @param report the report; null gives the default style.
     * @param block true if the element takes a whole line of its own.
     */
    public BaseElement(ReportDoc report, boolean block) {
        this.report = report;
        this.block = block;
        if (report != null) {
            if (report.getCurrentFont() != null) {
                font = report.getCurrentFont();
            }
            foreground = report.getCurrentForeground();
            background = report.getCurrentBackground();
            alignment = report.getCurrentAlignment();
            indent = report.getCurrentIndent();
            spacing = report.getCurrentLineSpacing();
        }
        id = getType() + nextNumber();
    }

    private static synchronized int nextNumber() {
        return ++counter;
    }

    /**
     * True when the element is shown: when it is visible, and always at design time.
     */
    public boolean checkVisible() {
        return visible || (report != null && report.isDesignTime());
    }

    public int getAlignment() {
        return alignment;
    }

    public Color getBackground() {
        return background;
    }

    public Font getFont() {
        return font;
    }

    public Color getForeground() {
        return foreground;
    }

    /**
     * The print box the element was last printed in.
     */
    public Rectangle getFrame() {
        return frame;
    }

    public String getFullName() {
        return fullName;
    }

    public int getHindent() {
        return hindent;
    }

    public String getID() {
        return id;
    }

    /**
     * The indent in whole inches; getIndentValue gives the exact value.
     */
    public int getIndent() {
        return (int) indent;
    }

    /**
     * The indent in inches.
     */
    public double getIndentValue() {
        return indent;
    }

    /**
     * The band, container or element that holds this element, or null in a plain list.
     */
    public Object getParent() {
        return parent;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    /**
     * Size of the content in points. A bare element has none.
     */
    public Size getPreferredSize() {
        return new Size(0, 0);
    }

    public String getProperty(String name) {
        return (String) properties.get(name);
    }

    public Enumeration getPropertyNames() {
        return properties.keys();
    }

    public ReportDoc getReport() {
        return report;
    }

    /**
     * Line spacing in points, added below each line.
     */
    public int getSpacing() {
        return spacing;
    }

    public Object getUserObject() {
        return userObj;
    }

    public void setUserObject(Object obj) {
        userObj = obj;
    }

    public boolean isBlock() {
        return block;
    }

    /**
     * True when the element may be split across lines or areas.
     */
    public boolean isBreakable() {
        return true;
    }

    public boolean isContinuation() {
        return continuation;
    }

    /**
     * True for elements that only steer the flow (newlines, tabs, breaks) and so take no part in
     * grouping a line by alignment.
     */
    public boolean isFlowControl() {
        return false;
    }

    public boolean isKeepWithNext() {
        return keepWithNext;
    }

    /**
     * True when the element ends the line it is on.
     */
    public boolean isLastOnLine() {
        return false;
    }

    /**
     * True when the element starts a new line.
     */
    public boolean isNewline() {
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Common start of every element's print: clears the report's line advance and records the
     * print box as the element's frame. Subclasses place their paintables after calling it.
     *
     * @return true if the element has more to print in the next area.
     */
    public boolean print(ReportPage page, ReportDoc doc) {
        doc.advanceLine = 0;
        if (doc.printBox != null) {
            frame = new Rectangle(doc.printBox);
        }
        return false;
    }

    /**
     * Clears the print state, so the next print starts from the beginning. A bare element keeps
     * none.
     */
    public void reset() {
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setBackground(Color color) {
        background = color;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public void setContinuation(boolean continuation) {
        this.continuation = continuation;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setForeground(Color color) {
        foreground = color;
    }

    public void setFullName(String name) {
        fullName = name;
    }

    public void setHindent(int hindent) {
        this.hindent = hindent;
    }

    public void setID(String id) {
        this.id = id;
    }

    /**
     * @param indent the indent in inches.
     */
    public void setIndent(double indent) {
        this.indent = indent;
    }

    public void setKeepWithNext(boolean keep) {
        keepWithNext = keep;
    }

    public void setReport(ReportDoc report) {
        this.report = report;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getOnClick() {
        return onClick;
    }

    public String getScript() {
        return script;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * The type name, also the prefix of generated IDs.
     */
    public String getType() {
        return "Element";
    }

    public void setOnClick(String cmd) {
        onClick = cmd;
    }

    /**
     * Sets a property; a null value removes it.
     */
    public void setProperty(String name, String value) {
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, value);
        }
    }

    public void setScript(String script) {
        this.script = script;
    }
}
