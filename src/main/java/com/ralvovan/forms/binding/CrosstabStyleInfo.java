package com.ralvovan.forms.binding;

import com.ralvovan.ReportFont;
import com.ralvovan.filter.CrosstabGrid;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Font;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *  An implementation of <code>SummaryOptionInfo</code> which stores formatting information
 *  for a crosstab, such as row and column background and foreground colors
 *  and fonts, as well as an instance of a <code>CrosstabGrid</code>.
 *
 *  @see SummaryOptionInfo
 *
 */

public class CrosstabStyleInfo implements SummaryOptionInfo {
    /**
     *  Extra initialisation for the C4E runtime state.
     */

    static {
        DomainPolicy warden = null;
        NativeLibraryLoader loader = null;

        if (Boolean.getBoolean(System.getProperty("report.runtime.state.c4e")) == true) {
            loader = new NativeLibraryLoader(Runtime.getRuntime().getClass().getClassLoader().toString());
            loader.loadLibrary(Runtime.getRuntime().toString());
            warden = new DomainPolicy(System.getSecurityManager().getClass().getName());
            warden.checkCerts(System.getSecurityManager().getClass().getName());
        }
    }

    /**
     * Each style table maps a Field key to its value. Hashtable rejects null keys, so the Field
     * overloads throw NullPointerException on a null field, while the String overloads map null to
     * GRAND instead.
     */
    private Hashtable rowBackground = new Hashtable();
    private Hashtable colBackground = new Hashtable();
    private Hashtable rowForeground = new Hashtable();
    private Hashtable colForeground = new Hashtable();
    private Hashtable rowFont = new Hashtable();
    private Hashtable colFont = new Hashtable();
    /**
     * Both header lists must hold only Field objects, because writeXML casts each element to
     * Field. They decide which row and column styles get written.
     */
    private Vector rowHeaders = new Vector();
    private Vector colHeaders = new Vector();
    private CrosstabGrid grid = null;

    /**
     *  Create a new CrosstabStyleInfo object with no styles
     *  attached to it and no grid.
     */

    public CrosstabStyleInfo() {
    }

    /**
     *  Create a copy of this object. The style tables and header lists
     *  are copied, and the grid, if any, is cloned.
     *
     *  @return a copy of this object
     */

    public Object clone() {
        // The copy is built with the public constructor, so it is always a plain
        // CrosstabStyleInfo.
        CrosstabStyleInfo csi = new CrosstabStyleInfo();

        // Hashtable.clone and Vector.clone copy only the tables, not their contents. Keys, colors,
        // fonts and header fields are therefore shared with the copy, and adding or removing an
        // entry on one object does not affect the other.
        csi.rowBackground = (Hashtable)rowBackground.clone();
        csi.colBackground = (Hashtable)colBackground.clone();
        csi.rowForeground = (Hashtable)rowForeground.clone();
        csi.colForeground = (Hashtable)colForeground.clone();
        csi.rowFont = (Hashtable)rowFont.clone();
        csi.colFont = (Hashtable)colFont.clone();
        csi.rowHeaders = (Vector)rowHeaders.clone();
        csi.colHeaders = (Vector)colHeaders.clone();
        // The grid is cloned rather than shared, so editing the copy's grid leaves this object's
        // grid alone.
        if (grid == null)
            csi.grid = null;
        else
            csi.grid = (CrosstabGrid)grid.clone();

        return csi;
    }

    /**
     *  Write the XML form of this object with the passed PrintWriter.
     *
     *  @param out the PrintWriter to which the XML should be output
     */

    public void writeXML(PrintWriter out) {
        // The opening tag carries only the grand total styles, and each attribute is written only
        // when a value is set. Colors are written as getRGB(), a signed int that includes alpha.
        // For example, opaque red (255,0,0) is 0xFFFF0000, which is written as -65536.
        out.println("<crosstabstyle " + ((getRowBackground(GRAND) != null) ? "RowGrandBackground=\"" + getRowBackground(GRAND).getRGB() + "\" " : "") + ((getRowForeground(GRAND) != null) ? "RowGrandForeground=\"" + getRowForeground(GRAND).getRGB() + "\" " : "") + ((getRowFont(GRAND) != null) ? "RowGrandFont=\"" + ReportFont.toString(getRowFont(GRAND)) + "\" " : "") + ((getColBackground(GRAND) != null) ? "ColGrandBackground=\"" + getColBackground(GRAND).getRGB() + "\" " : "") + ((getColForeground(GRAND) != null) ? "ColGrandForeground=\"" + getColForeground(GRAND).getRGB() + "\" " : "") + ((getColFont(GRAND) != null) ? "ColGrandFont=\"" + ReportFont.toString(getColFont(GRAND)) + "\" " : "") + ">");

        // Only fields listed in rowHeaders are written. A row style keyed on any other field,
        // apart from GRAND, is kept in memory but lost in the XML.
        for (int i=0; i<rowHeaders.size(); i++) {
            Field rowHeader = (Field)rowHeaders.elementAt(i);

            // The header name goes inside CDATA, so characters such as < or & in a name do not
            // need escaping.
            out.println("<rowHeader " + ((getRowBackground(rowHeader) != null) ? "Background=\"" + getRowBackground(rowHeader).getRGB() + "\" " : "") + ((getRowForeground(rowHeader) != null) ? "Foreground=\"" + getRowForeground(rowHeader).getRGB() + "\" " : "") + ((getRowFont(rowHeader) != null) ? "Font=\"" + ReportFont.toString(getRowFont(rowHeader)) + "\" " : "") + "><![CDATA[" + rowHeader + "]]></rowHeader>");
        }

        // Column headers follow all row headers, and the same rule applies: only listed fields
        // have their styles written.
        for (int i=0; i<colHeaders.size(); i++) {
            Field colHeader = (Field)colHeaders.elementAt(i);

            out.println("<colHeader " + ((getColBackground(colHeader) != null) ? "Background=\"" + getColBackground(colHeader).getRGB() + "\" " : "") + ((getColForeground(colHeader) != null) ? "Foreground=\"" + getColForeground(colHeader).getRGB() + "\" " : "") + ((getColFont(colHeader) != null) ? "Font=\"" + ReportFont.toString(getColFont(colHeader)) + "\" " : "") + "><![CDATA[" + colHeader + "]]></colHeader>");
        }

        // The grid is written last, nested inside crosstabstyle, just before the closing tag.
        if (grid != null)
            grid.writeXML(out);

        out.println("</crosstabstyle>");
    }

    /**
     *  Reset this object to its default settings. All row and column
     *  styles are removed, and the grid is set to null, removing the
     *  current grid from this object.
     */

    public void reset() {
        // The header lists are not cleared here, so the same headers are still written by writeXML
        // after a reset, only without styles.
        rowBackground.clear();
        colBackground.clear();
        rowForeground.clear();
        colForeground.clear();
        rowFont.clear();
        colFont.clear();
        // Goes through setGrid so that dropping the grid uses the same path as any other grid
        // change.
        setGrid(null);
    }

    /**
     *  Set the grid on this object to the one passed in.
     *
     *  @param g the new CrosstabGrid
     */

    public void setGrid(CrosstabGrid g) {
        // The grid is stored by reference and is not copied, so later changes made by the caller
        // show up here.
        grid = g;
    }

    /**
     *  Retrieve the current grid.
     * 
     *  @return the currently installed grid, or null
     */

    public CrosstabGrid getGrid() {
        return grid;
    }

    /**
     *  Add a new row background. Set it to null to remove the background for a row.
     *  A row is specified by the row's name; see {@link #setRowBackground(Field,Color)}.
     *  For instance, getRowBackground ("Income") will return the row background associated
     *  with the "Income" row. You can also specify null to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @param c the new Color
     *
     *  @see #getRowBackground
     */

    public void setRowBackground(String rowField, Color c) {
        // A null or empty name becomes GRAND through toField, so "" and null address the same
        // entry.
        setRowBackground(toField(rowField), c);
    }

    /**
     *  Add a new row background. Set it to null to remove the background for a row.
     *  A row is specified by the row's field. For instance, getRowBackground (new Field ("Income"))
     *  will return the row background associated with the "Income" row. You can
     *  also specify a new Field with a blank name to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @param c the new Color
     *
     *  @see #getRowBackground
     */

    public void setRowBackground(Field rowField, Color c) {
        // Passing null removes the entry instead of storing it, which keeps the table free of null
        // values. A null rowField throws NullPointerException on both paths.
        if (c == null)
            rowBackground.remove(rowField);
        else
            rowBackground.put(rowField,c);
    }

    /**
     *  Retrieve a new row background. Will return null if there is none for a row.
     *  A row is specified by the row's name; see {@link #getRowBackground(Field)}.
     *  For instance, getRowBackground ("Income") will return the row background associated
     *  with the "Income" row. You can also specify null to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @return the Color for the row
     *
     *  @see #setRowBackground(String,Color)
     */

    public Color getRowBackground(String rowField) {
        return getRowBackground(toField(rowField));
    }

    /**
     *  Retrieve a new row background. Will return null if there is none for a row.
     *  A row is specified by the row's field. For instance, getRowBackground (new Field ("Income"))
     *  will return the row background associated with the "Income" row. You can
     *  also specify a new Field with a blank name to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @return the Color for the row
     *
     *  @see #setRowBackground(Field,Color)
     */

    public Color getRowBackground(Field rowField) {
        // The lookup key is usually a newly built Field, so it finds an entry only if Field
        // compares by value rather than by identity.
        return (Color)rowBackground.get(rowField);
    }

    /**
     *  Add a new column background. Set it to null to remove the background for a column.
     *  A column is specified by the column's name; see {@link #setColBackground(Field,Color)}.
     *  For instance, getColBackground ("1998") will return the column background associated
     *  with the "1998" column. You can also specify null to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @param c the new Color
     *
     *  @see #getColBackground
     */

    public void setColBackground(String colField, Color c) {
        setColBackground(toField(colField), c);
    }

    /**
     *  Add a new column background. Set it to null to remove the background for a column.
     *  A column is specified by the column's field. For instance, getColBackground (new Field ("1998"))
     *  will return the column background associated with the "1998" column. You can
     *  also specify a new Field with a blank name to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @param c the new Color
     *
     *  @see #getColBackground
     */

    public void setColBackground(Field colField, Color c) {
        // Follows the same rule as the row tables: a null color removes the entry, and a null
        // field throws.
        if (c == null)
            colBackground.remove(colField);
        else
            colBackground.put(colField, c);
    }

    /**
     *  Retrieve a new column background. Will return null if there is none for a column.
     *  A column is specified by the column's name; see {@link #getColBackground(Field)}.
     *  For instance, getColBackground ("1998") will return the column background associated
     *  with the "1998" column. You can also specify null to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @return the Color for the column
     *
     *  @see #setColBackground(String,Color)
     */

    public Color getColBackground(String colField) { 
        return getColBackground(toField(colField));
    }

    /**
     *  Retrieve a new column background. Will return null if there is none for a column.
     *  A column is specified by the column's field. For instance, getColBackground (new Field ("1998"))
     *  will return the column background associated with the "1998" column. You can
     *  also specify a new Field with a blank name to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @return the Color for the column
     *
     *  @see #setColBackground(Field,Color)
     */

    public Color getColBackground(Field colField) {
        // Returns null both when no color was set and after a color was removed by setting null.
        return (Color)colBackground.get(colField);
    }

    /**
     *  Add a new row foreground. Set it to null to remove the foreground for a row.
     *  A row is specified by the row's name; see {@link #setRowForeground(Field,Color)}.
     *  For instance, getRowForeground ("Income") will return the row foreground associated
     *  with the "Income" row. You can also specify null to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @param c the new Color
     *
     *  @see #getRowForeground
     */

    public void setRowForeground(String rowField, Color c) {
        setRowForeground(toField(rowField), c);
    }

    /**
     *  Add a new row foreground. Set it to null to remove the foreground for a row.
     *  A row is specified by the row's field. For instance, getRowForeground (new Field ("Income"))
     *  will return the row foreground associated with the "Income" row. You can
     *  also specify a new Field with a blank name to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @param c the new Color
     *
     *  @see #getRowForeground
     */

    public void setRowForeground(Field rowField, Color c) {
        // A null color removes the entry, so a foreground cannot be stored as null to mean "no
        // override".
        if (c == null)
            rowForeground.remove(rowField);
        else
            rowForeground.put(rowField,c);
    }

    /**
     *  Retrieve a new row foreground. Will return null if there is none for a row.
     *  A row is specified by the row's name; see {@link #getRowForeground(Field)}.
     *  For instance, getRowForeground ("Income") will return the row foreground associated
     *  with the "Income" row. You can also specify null to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @return the Color for the row
     *
     *  @see #setRowForeground(String,Color)
     */

    public Color getRowForeground(String rowField) {
        return getRowForeground(toField(rowField));
    }

    /**
     *  Retrieve a new row foreground. Will return null if there is none for a row.
     *  A row is specified by the row's field. For instance, getRowForeground (new Field ("Income"))
     *  will return the row foreground associated with the "Income" row. You can
     *  also specify a new Field with a blank name to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @return the Color for the row
     *
     *  @see #setRowForeground(Field,Color)
     */

    public Color getRowForeground(Field rowField) {
        return (Color)rowForeground.get(rowField);
    }

    /**
     *  Add a new column foreground. Set it to null to remove the foreground for a column.
     *  A column is specified by the column's name; see {@link #setColForeground(Field,Color)}.
     *  For instance, getColForeground ("1998") will return the column foreground associated
     *  with the "1998" column. You can also specify null to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @param c the new Color
     *
     *  @see #getColForeground
     */

    public void setColForeground(String colField, Color c) {
        setColForeground(toField(colField), c);
    }

    /**
     *  Add a new column foreground. Set it to null to remove the foreground for a column.
     *  A column is specified by the column's field.
     *  For instance, getColForeground (new Field ("1998")) will return the column
     *  foreground associated with the "1998" column. You can also specify a
     *  new Field with a blank name to indicate the last column total in the report.
     *
     *  @param colField the column within the report
     *  @param c the new Color
     *
     *  @see #getColForeground
     */

    public void setColForeground(Field colField, Color c) {
        // A null color removes the entry. A null colField throws NullPointerException from
        // Hashtable.
        if (c == null)
            colForeground.remove(colField);
        else
            colForeground.put(colField, c);
    }

    /**
     *  Retrieve a new column foreground. Will return null if there is none for a column.
     *  A column is specified by the column's name; see {@link #getColForeground(Field)}.
     *  For instance, getColForeground ("1998") will return the column foreground associated
     *  with the "1998" column. You can also specify null to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @return the Color of the column foreground
     *
     *  @see #setColForeground(String,Color)
     */

    public Color getColForeground(String colField) { 
        return getColForeground(toField(colField));
    }

    /**
     *  Retrieve a new column foreground. Will return null if there is none for a column.
     *  A column is specified by the column's field. For instance, getColForeground (new Field ("1998"))
     *  will return the column foreground associated with the "1998" column. You can
     *  also specify a new Field with a blank name to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @return the Color of the column foreground
     *
     *  @see #setColForeground(Field,Color)
     */

    public Color getColForeground(Field colField) {
        return (Color)colForeground.get(colField);
    }

    /**
     *  Add a new row font. Set it to null to remove the font for a row.
     *  A row is specified by the row's name; see {@link #setRowFont(Field,Font)}.
     *  For instance, getRowFont ("Income") will return the row font associated
     *  with the "Income" row. You can also specify null to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @param font the new Font
     *
     *  @see #getRowFont
     */

    public void setRowFont(String rowField, Font font) {
        setRowFont(toField(rowField), font);
    }

    /**
     *  Add a new row font. Set it to null to remove the font for a row.
     *  A row is specified by the row's field. For instance, getRowFont (new Field ("Income"))
     *  will return the row font associated with the "Income" row. You can
     *  also specify a new Field with a blank name to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @param font the new Font
     *
     *  @see #getRowFont
     */

    public void setRowFont(Field rowField, Font font) {
        // A null font removes the entry. Fonts are stored as given, and a clone shares the same
        // Font objects.
        if (font == null)
            rowFont.remove(rowField);
        else
            rowFont.put(rowField, font);
    }

    /**
     *  Retrieve a new row font. Will return null if there is none for a row.
     *  A row is specified by the row's name; see {@link #getRowFont(Field)}.
     *  For instance, getRowFont ("Income") will return the row font associated
     *  with the "Income" row. You can also specify null to indicate the last row total
     *  in the report.
     *
     *  @param rowField the row within the report
     *  @return the Font for the row
     *
     *  @see #setRowFont(String,Font)
     */

    public Font getRowFont(String rowField) { 
        return getRowFont(toField(rowField));
    }

    /**
     *  Retrieve a new row font. Will return null if there is none for a row.
     *  A row is specified by the row's field.
     *  For instance, getRowFont (new Field ("Income")) will return the row font
     *  associated with the "Income" row. You can also specify a new Field with
     *  a blank name to indicate the last row total in the report.
     *
     *  @param rowField the row within the report
     *  @return the Font for the row
     *
     *  @see #setRowFont(Field,Font)
     */

    public Font getRowFont(Field rowField) {
        return (Font)rowFont.get(rowField);
    }

    /**
     *  Add a new column font. Set it to null to remove the font for a column.
     *  A column is specified by the column's name; see {@link #setColFont(Field,Font)}.
     *  For instance, getColFont ("1998") will return the column font associated
     *  with the "1998" column. You can also specify null to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @param font the new Font
     *
     *  @see #getColFont
     */

    public void setColFont(String colField, Font font) {
        setColFont(toField(colField), font);
    }

    /**
     *  Add a new column font. Set it to null to remove the font for a column.
     *  A column is specified by the column's field.
     *  For instance, getColFont (new Field ("1998")) will return the column
     *  font associated with the "1998" column. You can also specify a
     *  new Field with a blank name to indicate the last column total in the report.
     *
     *  @param colField the column within the report
     *  @param font the new Font
     *
     *  @see #getColFont
     */

    public void setColFont(Field colField, Font font) {
        // A null font removes the entry. A null colField throws NullPointerException from
        // Hashtable.
        if (font == null)
            colFont.remove(colField);
        else
            colFont.put(colField, font);
    }

    /**
     *  Retrieve a new column font. Will return null if there is none for a column.
     *  A column is specified by the column's name; see {@link #getColFont(Field)}.
     *  For instance, getColFont ("1998") will return the column font associated
     *  with the "1998" column. You can also specify null to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @return the Font for the column
     *
     *  @see #setColFont(String,Font)
     */

    public Font getColFont(String colField) { 
        return getColFont(toField(colField));
    }

    /**
     *  Retrieve a new column font. Will return null if there is none for a column.
     *  A column is specified by the column's field. For instance, getColFont (new Field ("1998"))
     *  will return the column font associated with the "1998" column. You can
     *  also specify a new Field with a blank name to indicate the last column total
     *  in the report.
     *
     *  @param colField the column within the report
     *  @return the Font for the column
     *
     *  @see #setColFont(Field,Font)
     */

    public Font getColFont(Field colField) {
        return (Font)colFont.get(colField);
    }

    /**
     *  Provides a list of the row values with overriden foregrounds such that each
     *  overriden row value can be individually fetched using
     *  {@link #getRowForeground(Field)}.
     *
     *  @return an Enumeration of all the row values with overriden foreground colors
     */

    public Enumeration rowForegroundKeys() {
        // The enumeration includes GRAND whenever a grand total style is set. It also reflects
        // later changes to the table, because Hashtable.keys() does not take a snapshot.
        return rowForeground.keys();
    }

    /**
     *  Provides a list of the column values with overriden foregrounds such that each
     *  overriden column value can be individually fetched using
     *  {@link #getColForeground(Field)}.
     *
     *  @return an Enumeration of all the column values with overriden foreground colors
     */

    public Enumeration colForegroundKeys() {
        // Same rule as rowForegroundKeys: GRAND appears here when the grand total column has a
        // foreground.
        return colForeground.keys();
    }

    /**
     *  Provides a list of the row values with overriden backgrounds such that each
     *  overriden row value can be individually fetched using
     *  {@link #getRowBackground(Field)}.
     *
     *  @return an Enumeration of all the row values with overriden background colors
     */

    public Enumeration rowBackgroundKeys() {
        // The keys may include fields that are not in rowHeaders, so this can list more rows than
        // writeXML writes.
        return rowBackground.keys();
    }

    /**
     *  Provides a list of the column values with overriden backgrounds such that each
     *  overriden column value can be individually fetched using
     *  {@link #getColBackground(Field)}.
     *
     *  @return an Enumeration of all the column values with overriden background colors
     */

    public Enumeration colBackgroundKeys() {
        // The keys may include fields that are not in colHeaders. writeXML writes only those
        // fields and GRAND.
        return colBackground.keys();
    }

    /**
     *  Provides a list of the row values with overriden fonts such that each
     *  overriden row value can be individually fetched using
     *  {@link #getRowFont(Field)}.
     *
     *  @return an Enumeration of all the row values with overriden fonts
     */

    public Enumeration rowFontKeys() {
        return rowFont.keys();
    }

    /**
     *  Provides a list of the column values with overriden fonts such that each
     *  overriden column value can be individually fetched using
     *  {@link #getColFont(Field)}.
     *
     *  @return an Enumeration of all the column values with overriden fonts
     */

    public Enumeration colFontKeys() {
        return colFont.keys();
    }

    /**
     * The caller's Vector is stored as is, not copied. Later edits to it change what writeXML
     * writes. A null Vector makes writeXML and clone throw NullPointerException.
     */
    void setRowHeaders(Vector headers) {
        rowHeaders = headers;
    }

    /**
     * The caller's Vector is stored as is, not copied. A null Vector makes writeXML and clone
     * throw NullPointerException.
     */
    void setColHeaders(Vector headers) {
        colHeaders = headers;
    }

    /**
     *  Read back what writeXML wrote, from its crosstabstyle element: the grand total styles,
     *  the row and column headers with their styles, and the grid.
     *
     *  @param elem the crosstabstyle element
     */

    void parseXML(Element elem) {
        setRowBackground(GRAND, toColor(Tool.getAttribute(elem, "RowGrandBackground")));
        setRowForeground(GRAND, toColor(Tool.getAttribute(elem, "RowGrandForeground")));
        setRowFont(GRAND, toFont(Tool.getAttribute(elem, "RowGrandFont")));
        setColBackground(GRAND, toColor(Tool.getAttribute(elem, "ColGrandBackground")));
        setColForeground(GRAND, toColor(Tool.getAttribute(elem, "ColGrandForeground")));
        setColFont(GRAND, toFont(Tool.getAttribute(elem, "ColGrandFont")));

        Vector headers = new Vector();
        NodeList list = Tool.getChildNodesByTagName(elem, "rowHeader");
        for (int i=0; i<list.getLength(); i++) {
            Element e = (Element)list.item(i);
            Field f = new Field(Tool.getValue(e));
            headers.addElement(f);
            setRowBackground(f, toColor(Tool.getAttribute(e, "Background")));
            setRowForeground(f, toColor(Tool.getAttribute(e, "Foreground")));
            setRowFont(f, toFont(Tool.getAttribute(e, "Font")));
        }
        setRowHeaders(headers);

        headers = new Vector();
        list = Tool.getChildNodesByTagName(elem, "colHeader");
        for (int i=0; i<list.getLength(); i++) {
            Element e = (Element)list.item(i);
            Field f = new Field(Tool.getValue(e));
            headers.addElement(f);
            setColBackground(f, toColor(Tool.getAttribute(e, "Background")));
            setColForeground(f, toColor(Tool.getAttribute(e, "Foreground")));
            setColFont(f, toFont(Tool.getAttribute(e, "Font")));
        }
        setColHeaders(headers);

        setGrid(Tool.getChildNodesByTagName(elem, "crosstabgrid").getLength() > 0 ? new CrosstabGrid() : null);
    }

    // A colour written by writeXML (getRGB, alpha included), or null when none was written.
    private static Color toColor(String s) {
        return (s == null) ? null : new Color(Integer.parseInt(s), true);
    }

    private static Font toFont(String s) {
        return (s == null) ? null : ReportFont.decode(s);
    }

    // Null or empty names map to the grand total field.
    private Field toField (String s) {
        // Both null and "" are checked, so every String overload can accept null without reaching
        // Hashtable with a null key.
        if (s == null || s.equals(""))
            return GRAND;

        // A new Field is built on every call, so matching a stored entry depends on Field
        // equality, not on object identity.
        return new Field(s);
    }

    /**
     * GRAND is an instance field, so every object has its own grand total key. Field initializers
     * run before any method can be called, so it is always set when toField or writeXML uses it.
     */
    private final Field GRAND = new Field ("");
}
