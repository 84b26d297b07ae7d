package com.ralvovan.forms;

import com.ralvovan.ChartDescriptor;
import com.ralvovan.FixedContainer;
import com.ralvovan.Margin;
import com.ralvovan.Position;
import com.ralvovan.Presenter;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;
import java.text.Format;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Abstract base of ReportDoc: holds the report state fields (margins, header/footer element lists, print head/box, frames, scripts, properties) and core printing helpers (advance, alignLine, calcGrid, printFixedContainer, processHF...).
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
    protected Vector currFooter = new Vector();
    protected int currFrame;
    protected Vector currHeader = new Vector();
    protected int current;
    protected boolean designtime;
    protected Hashtable elemFooter = new Hashtable();
    protected Hashtable elemHeader = new Hashtable();
    protected Vector evenFooter = new Vector();
    protected Vector evenHeader = new Vector();
    protected Vector firstFooter = new Vector();
    protected Vector firstHeader = new Vector();
    protected Font font;
    protected Vector footerElements = new Vector();
    protected double footerFromEdge;
    protected Color foreground;
    protected Hashtable formatmap = new Hashtable();
    protected Rectangle[] frames;
    protected static Margin g_pmargin;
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
    protected Vector oddFooter = new Vector();
    protected Vector oddHeader = new Vector();
    protected boolean orphan;
    protected Vector overrideFooter = new Vector();
    protected Vector overrideHeader = new Vector();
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
    public ReportCore() {
        throw new UnsupportedOperationException("NOT WRITTEN: Abstract base of ReportDoc");
    }

    public void advance(int n, float f) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.advance: Abstract base of ReportDoc");
    }

    public void alignLine(int n, int n2, ReportPage reportPage, float f) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.alignLine: Abstract base of ReportDoc");
    }

    public Rectangle[][] calcGrid(float f, float f2, int n, float f3, Vector vector) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.calcGrid: Abstract base of ReportDoc");
    }

    public void deleteScriptEnv() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.deleteScriptEnv: Abstract base of ReportDoc");
    }

    public Vector getAllElements() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getAllElements: Abstract base of ReportDoc");
    }

    public Collection getAllFooterElements() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getAllFooterElements: Abstract base of ReportDoc");
    }

    public Collection getAllHeaderElements() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getAllHeaderElements: Abstract base of ReportDoc");
    }

    public Hashtable getElementFooters() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getElementFooters: Abstract base of ReportDoc");
    }

    public Hashtable getElementHeaders() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getElementHeaders: Abstract base of ReportDoc");
    }

    public Format getFormat(Class cls) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getFormat: Abstract base of ReportDoc");
    }

    public static Format getFormat(Hashtable hashtable, Class cls) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getFormat: Abstract base of ReportDoc");
    }

    public static Presenter getPresenter(Hashtable hashtable, Class cls) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getPresenter: Abstract base of ReportDoc");
    }

    public ScriptEnv getScriptEnv() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getScriptEnv: Abstract base of ReportDoc");
    }

    public int getStatus() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getStatus: Abstract base of ReportDoc");
    }

    public static Size getTextSize(String s, Font font, int n) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.getTextSize: Abstract base of ReportDoc");
    }

    public boolean isDesignTime() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.isDesignTime: Abstract base of ReportDoc");
    }

    public boolean isSubreport() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.isSubreport: Abstract base of ReportDoc");
    }

    public void printFixedContainer(ReportPage reportPage, FixedContainer fixedContainer, Rectangle rectangle, boolean b, boolean b2, int n, int n2, int n3) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.printFixedContainer: Abstract base of ReportDoc");
    }

    public void processHF(Enumeration enumeration) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.processHF: Abstract base of ReportDoc");
    }

    public void resetOnLoad() {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.resetOnLoad: Abstract base of ReportDoc");
    }

    public void setValue(ReportElement reportElement, Object obj) {
        throw new UnsupportedOperationException("NOT WRITTEN: ReportCore.setValue: Abstract base of ReportDoc");
    }
}
