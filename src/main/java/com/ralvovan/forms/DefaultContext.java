package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 * Light-weight element (TextContext) that carries font/colour/alignment for paintables without a real element; static write(out, elem) / read(in) serialise it.
 * A deserialized paintable gets one in place of its element: write stores what ReportElement
 * answers (ID, type, alignment, indent, spacing, font, colours, target, script, onClick and the
 * level of a TextContext) and read restores it in the same order.
 */
public class DefaultContext implements TextContext {

    private String id;
    private String type;
    private int alignment;
    private int indent;
    private int spacing;
    private Font font;
    private Color foreground;
    private Color background;
    private String target;
    private String script;
    private String onClick;
    private int level;
    private boolean visible = true;
    private Hashtable properties = new Hashtable();

    public DefaultContext() {
    }

    public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
        id = (String) in.readObject();
        type = (String) in.readObject();
        alignment = in.readInt();
        indent = in.readInt();
        spacing = in.readInt();
        font = BasePaintable.readFont(in);
        foreground = BasePaintable.readColor(in);
        background = BasePaintable.readColor(in);
        target = (String) in.readObject();
        script = (String) in.readObject();
        onClick = (String) in.readObject();
        level = in.readInt();
    }

    /**
     * Writes what read reads back; a null element is written as an empty context.
     */
    public static void write(ObjectOutputStream out, ReportElement elem) throws IOException {
        if (elem == null) {
            elem = new DefaultContext();
        }
        out.writeObject(elem.getID());
        out.writeObject(elem.getType());
        out.writeInt(elem.getAlignment());
        out.writeInt(elem.getIndent());
        out.writeInt(elem.getSpacing());
        BasePaintable.writeFont(out, elem.getFont());
        BasePaintable.writeColor(out, elem.getForeground());
        BasePaintable.writeColor(out, elem.getBackground());
        out.writeObject(elem.getTarget());
        out.writeObject(elem.getScript());
        out.writeObject(elem.getOnClick());
        out.writeInt((elem instanceof TextContext) ? ((TextContext) elem).getLevel() : 0);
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

    public String getID() {
        return id;
    }

    public int getIndent() {
        return indent;
    }

    public String getOnClick() {
        return onClick;
    }

    public String getScript() {
        return script;
    }

    public int getSpacing() {
        return spacing;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public void setBackground(Color color) {
        background = color;
    }

    public void setOnClick(String s) {
        onClick = s;
    }

    public void setProperty(String name, String value) {
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, value);
        }
    }

    public void setScript(String s) {
        script = s;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    public int getLevel() {
        return level;
    }
}
