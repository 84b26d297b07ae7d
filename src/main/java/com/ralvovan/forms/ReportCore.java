package com.ralvovan.forms;

import com.ralvovan.ChartDescriptor;
import com.ralvovan.Common;
import com.ralvovan.FixedContainer;
import com.ralvovan.Margin;
import com.ralvovan.Painter;
import com.ralvovan.Position;
import com.ralvovan.Presenter;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import com.ralvovan.TableElement;
import com.ralvovan.TableImpl;
import com.ralvovan.painter.ImagePainter;
import com.ralvovan.painter.PresenterPainter;
import com.ralvovan.util.Tool;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;
import java.text.Format;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Abstract base of ReportDoc: holds the report state fields (margins, header/footer element
 * lists, print head/box, frames, scripts, properties) and core printing helpers (advance,
 * alignLine, calcGrid, printFixedContainer, processHF...).
 * <p>
 * Units: margins, indents and edge distances are in inches; the print box, the print head and
 * all sizes are in points (72 per inch). The print head is relative to the print box.
 */
public abstract class ReportCore {

    protected float advanceLine;
    protected int alignment;
    protected Position anchor;
    protected int autosize;
    protected Color background;
    protected Object bg;
    protected int bglayout;
    protected Dimension bgsize;
    protected ChartDescriptor chartinfo;
    protected Hashtable contexts = new Hashtable();
    protected Vector currFooter;
    protected int currFrame;
    protected Vector currHeader;
    protected int current;
    protected boolean designtime;
    protected Hashtable elemFooter = new Hashtable();
    protected Hashtable elemHeader = new Hashtable();
    protected Vector evenFooter;
    protected Vector evenHeader;
    protected Vector firstFooter;
    protected Vector firstHeader;
    protected Font font;
    protected Vector footerElements = new Vector();
    protected double footerFromEdge;
    protected Color foreground;
    protected Hashtable formatmap = new Hashtable();
    protected Rectangle[] frames;
    /** The printer margin of every report; setPrinterMargin sets it. */
    protected static Margin g_pmargin = new Margin(0, 0, 0, 0);
    protected Vector headerElements = new Vector();
    protected double headerFromEdge;
    protected int[] headingCnt;
    protected Hashtable headingMap = new Hashtable();
    protected HFTextFormatter hfFmt;
    protected boolean horFlow;
    protected double indent;
    protected String initCmd;
    protected Object initScript;
    protected boolean justify;
    protected Position lastHead;
    protected float lineH;
    protected String loadCmd;
    protected Object loadScript;
    protected Margin margin;
    protected Integer nextOrient;
    protected Rectangle[] npframes;
    protected Object nplayout;
    protected Vector oddFooter;
    protected Vector oddHeader;
    protected boolean orphan;
    protected Vector overrideFooter;
    protected Vector overrideHeader;
    protected Insets padding;
    protected Rectangle pageBox;
    protected String pagebreakCmd;
    protected Object pagebreakScript;
    protected int painterLayout;
    protected Insets painterMargin;
    protected String[] parameterSheets;
    protected Vector parameters = new Vector();
    protected WeakReference parentElem;
    protected int pgStart;
    protected int pgTotal;
    protected Object pglayout;
    /** The printer margin the bounds of a page use: g_pmargin as it is when the page starts. */
    protected Margin pmargin;
    protected Hashtable presentermap = new Hashtable();
    protected Rectangle printBox;
    protected Position printHead;
    protected Properties prop;
    protected Hashtable queries = new Hashtable();
    protected boolean rewinded;
    protected Vector runningTotals = new Vector();
    protected int scriptLang;
    protected int sepadv;
    protected int spacing;
    protected double[] tabStops;
    protected double tableW;
    protected int tableadv;
    protected boolean tableorphan;
    protected int textadv;
    protected int wrapping;
    /** The caller's state code; FormulaTableImpl treats 4 like design time. */
    protected int status;

    private ScriptEnv scriptEnv;
    /** True once the load script has run for the current start of the report. */
    private boolean loaded;

    /**
     * An empty report: margins of 1 inch, the header 0.5 inch and the footer 0.75 inch from the
     * page edge, pages numbered from 1, left aligned 10 point text in black.
     */
    public ReportCore() {
        currHeader = headerElements;
        currFooter = footerElements;
        margin = new Margin(1, 1, 1, 1);
        pmargin = g_pmargin;
        headerFromEdge = 0.5;
        footerFromEdge = 0.75;
        printHead = new Position(0, 0);
        lastHead = new Position(0, 0);
        font = BaseElement.DEFAULT_FONT;
        foreground = Color.black;
        alignment = 1;
        padding = new Insets(1, 2, 1, 2);
        painterMargin = new Insets(0, 0, 0, 0);
        sepadv = 4;
        pgStart = 1;
        pgTotal = -1;
        headingCnt = new int[10];
        prop = new Properties();
    }

    /**
     * Moves the print head by w across and h down. A move down with no move across (w 0, h
     * above 0) starts a new line at the left edge of the print box.
     */
    public void advance(int w, float h) {
        printHead.x = (w == 0 && h > 0) ? 0 : printHead.x + w;
        printHead.y += h;
    }

    /**
     * Aligns the paintables start to end - 1 of a line vertically inside the line height: V_CENTER
     * (16) centres them, V_BOTTOM (32) and V_BASELINE (64) put them on the line bottom, others stay
     * at the top. A paintable is never moved up.
     */
    public void alignLine(int start, int end, ReportPage pg, float h) {
        for (int i = start; i < end && i < pg.getPaintableCount(); i++) {
            if (!(pg.getPaintable(i) instanceof BasePaintable)) {
                continue;
            }
            BasePaintable pt = (BasePaintable) pg.getPaintable(i);
            ReportElement e = pt.getElement();
            if (e == null) {
                continue;
            }
            int a = e.getAlignment();
            Rectangle b = pt.getBounds();
            float off = 0;
            if ((a & 16) != 0) {
                off = (h - b.height) / 2;
            } else if ((a & (32 | 64)) != 0) {
                off = h - b.height;
            }
            if ((int) off > 0) {
                pt.setLocation(new Point(b.x, b.y + (int) off));
            }
        }
    }

    /**
     * The free cells of a band around its obstacles, for horizontal flow. The band is x, y (page
     * coordinates), w wide and h high; it is cut into rows at every top and bottom edge of an
     * obstacle, and each row into the gaps that no obstacle covers, left to right.
     *
     * @param areas the obstacles, Rectangles in page coordinates.
     * @return one array of cells per row, top to bottom; a row an obstacle spans fully has none.
     */
    public Rectangle[][] calcGrid(float x, float y, int w, float h, Vector areas) {
        Vector ys = new Vector();
        addEdge(ys, y);
        addEdge(ys, y + h);
        for (int i = 0; i < areas.size(); i++) {
            Rectangle r = (Rectangle) areas.elementAt(i);
            addEdge(ys, Math.max(y, Math.min(y + h, r.y)));
            addEdge(ys, Math.max(y, Math.min(y + h, r.y + r.height)));
        }
        Rectangle[][] grid = new Rectangle[ys.size() - 1][];
        for (int k = 0; k + 1 < ys.size(); k++) {
            float top = ((Float) ys.elementAt(k)).floatValue();
            float bottom = ((Float) ys.elementAt(k + 1)).floatValue();
            Vector cells = new Vector();
            float left = x;
            // Skips the obstacles that cover left; the cell then runs to the nearest obstacle
            // that starts right of left.
            while (left < x + w) {
                boolean moved = true;
                while (moved) {
                    moved = false;
                    for (int i = 0; i < areas.size(); i++) {
                        Rectangle r = (Rectangle) areas.elementAt(i);
                        if (r.y < bottom && r.y + r.height > top && r.x <= left && r.x + r.width > left) {
                            left = r.x + r.width;
                            moved = true;
                        }
                    }
                }
                if (left >= x + w) {
                    break;
                }
                float stop = x + w;
                for (int i = 0; i < areas.size(); i++) {
                    Rectangle r = (Rectangle) areas.elementAt(i);
                    if (r.y < bottom && r.y + r.height > top && r.x > left && r.x < stop) {
                        stop = r.x;
                    }
                }
                cells.addElement(new Rectangle((int) left, (int) top, (int) (stop - left), (int) (bottom - top)));
                left = stop;
            }
            grid[k] = new Rectangle[cells.size()];
            cells.copyInto(grid[k]);
        }
        return grid;
    }

    private static void addEdge(Vector ys, float v) {
        for (int i = 0; i < ys.size(); i++) {
            float e = ((Float) ys.elementAt(i)).floatValue();
            if (e == v) {
                return;
            }
            if (e > v) {
                ys.insertElementAt(new Float(v), i);
                return;
            }
        }
        ys.addElement(new Float(v));
    }

    /**
     * Drops the script environment; the next getScriptEnv builds a fresh one.
     */
    public void deleteScriptEnv() {
        scriptEnv = null;
    }

    /**
     * The body's elements.
     */
    public abstract Vector getAllElements();

    /**
     * The elements of every page footer list (default, first, even, odd).
     */
    public Collection getAllFooterElements() {
        return collect(new Vector[] {footerElements, firstFooter, evenFooter, oddFooter});
    }

    /**
     * The elements of every page header list (default, first, even, odd).
     */
    public Collection getAllHeaderElements() {
        return collect(new Vector[] {headerElements, firstHeader, evenHeader, oddHeader});
    }

    private static Vector collect(Vector[] lists) {
        Vector all = new Vector();
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] != null) {
                all.addAll(lists[i]);
            }
        }
        return all;
    }

    /**
     * The per-element footer lists, by element ID.
     */
    public Hashtable getElementFooters() {
        return elemFooter;
    }

    /**
     * The per-element header lists, by element ID.
     */
    public Hashtable getElementHeaders() {
        return elemHeader;
    }

    /**
     * The report's format for objects of the class (see getFormat(Hashtable, Class)).
     */
    public Format getFormat(Class cls) {
        return getFormat(formatmap, cls);
    }

    /**
     * The format registered for the class: the class itself first, then its superclasses
     * nearest first, then the interfaces of each; null if none.
     */
    public static Format getFormat(Hashtable map, Class cls) {
        return (Format) lookup(map, cls);
    }

    /**
     * The presenter registered for the class, found as getFormat(Hashtable, Class) finds formats.
     */
    public static Presenter getPresenter(Hashtable map, Class cls) {
        return (Presenter) lookup(map, cls);
    }

    private static Object lookup(Hashtable map, Class cls) {
        if (map == null || cls == null || map.isEmpty()) {
            return null;
        }
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            Object v = map.get(c);
            if (v != null) {
                return v;
            }
        }
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            Class[] ifs = c.getInterfaces();
            for (int i = 0; i < ifs.length; i++) {
                Object v = lookup(map, ifs[i]);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The report's script environment, made on first use.
     */
    public ScriptEnv getScriptEnv() {
        if (scriptEnv == null) {
            scriptEnv = new ScriptEnv((ReportDoc) this);
        }
        return scriptEnv;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The size of a text in a font: the widest line by the number of lines times the line height.
     * Lines end at newlines and, when w is above 0, wrap to fit w points.
     */
    public static Size getTextSize(String s, Font font, int w) {
        FontMetrics fm = Common.getFontMetrics(font);
        Vector lines = TextPainter.breakText(s, font, w);
        float width = 0;
        for (int i = 0; i < lines.size(); i++) {
            width = Math.max(width, Common.stringWidth((String) lines.elementAt(i), font, fm));
        }
        return new Size(width, lines.size() * Common.getHeight(font, fm));
    }

    public boolean isDesignTime() {
        return designtime;
    }

    /**
     * True when the report is the content of an element of another report.
     */
    public boolean isSubreport() {
        return parentElem != null && parentElem.get() != null;
    }

    /**
     * Prints the elements of a fixed container into an area of the page, from the area's top
     * left corner offset by dx, dy. The print head, box, frames and the body position are kept.
     *
     * @param show false prints nothing (an area not shown on this page).
     * @param restart the elements are reset first, so they print from their start again.
     * @param from the index of the first element to print.
     */
    public void printFixedContainer(ReportPage pg, FixedContainer fc, Rectangle area, boolean show, boolean restart, int from, int dx, int dy) {
        if (!show) {
            return;
        }
        Vector v = new Vector();
        for (int i = from; i < fc.getElementCount(); i++) {
            BaseElement e = (BaseElement) fc.getElement(i);
            if (restart) {
                e.reset();
            }
            v.addElement(e);
        }
        Rectangle box = printBox;
        Position head = printHead;
        Rectangle[] fr = frames;
        Rectangle[] npfr = npframes;
        int cur = current;
        printBox = area;
        frames = new Rectangle[] {area};
        npframes = null;
        printHead = new Position(dx, dy);
        current = 0;
        if (v.size() > 0) {
            ((ReportDoc) this).printNextArea(pg, v, false);
        }
        printBox = box;
        printHead = head;
        frames = fr;
        npframes = npfr;
        current = cur;
    }

    /**
     * Prepares the elements of a header or footer for the page: each starts from its beginning,
     * and text takes this page's {P}, {N}, {D} and {T}.
     */
    public void processHF(Enumeration e) {
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            ((BaseElement) o).reset();
            if (o instanceof TextElementDef) {
                ((TextElementDef) o).setFormatter(hfFmt);
            } else if (o instanceof TextBoxElementDef) {
                ((TextBoxElementDef) o).setFormatter(hfFmt);
            }
        }
    }

    /**
     * Starts the report again: runs the load script (compiled once and kept).
     */
    public void resetOnLoad() {
        loadScript = runScript(loadCmd, loadScript, "装载");
        loaded = true;
    }

    /**
     * The first page of a print: runs the load script if it has not run since the report was
     * (re)started, then the init script.
     */
    protected void startPrint() {
        if (!loaded) {
            resetOnLoad();
        }
        initScript = runScript(initCmd, initScript, "初始化");
    }

    private Object runScript(String cmd, Object script, String what) {
        if (cmd == null || designtime) {
            return script;
        }
        try {
            ScriptEnv env = getScriptEnv();
            if (script == null) {
                script = env.compile(cmd);
            }
            env.exec(null, script, null);
        } catch (Exception ex) {
            ReportLog.print(what + "脚本错误:\n" + cmd);
            ReportLog.print(ex);
        }
        return script;
    }

    /**
     * Puts a value into an element: the text of a text or text box element (a non-text value
     * through the report's format for its class, else as a string; a text box also keeps the value
     * for its highlights), the picture of a painter element (a Painter, an Image, or any object
     * through the report's presenter for its class), or the table of a table element.
     *
     * @throws IllegalArgumentException when the element cannot take the value.
     */
    public void setValue(ReportElement e, Object v) {
        if (e instanceof TextBased) {
            String s;
            if (v == null || v instanceof String) {
                s = (String) v;
            } else {
                Format f = getFormat(v.getClass());
                s = f != null ? f.format(v) : Tool.toString(v);
            }
            if (e instanceof TextBoxElementDef) {
                ((TextBoxElementDef) e).setData(v);
            }
            ((TextBased) e).setText(s);
            return;
        }
        if (e instanceof PainterElementDef && v != null) {
            PainterElementDef pe = (PainterElementDef) e;
            if (v instanceof Painter) {
                pe.setPainter((Painter) v);
                return;
            }
            if (v instanceof Image) {
                pe.setPainter(new ImagePainter((Image) v));
                return;
            }
            Presenter p = getPresenter(presentermap, v.getClass());
            if (p != null) {
                pe.setPainter(new PresenterPainter(v, p));
                return;
            }
        }
        if (e instanceof TableElement && v instanceof TableImpl) {
            ((TableElement) e).setTable((TableImpl) v);
            return;
        }
        throw new IllegalArgumentException(e + ":" + v);
    }
}
