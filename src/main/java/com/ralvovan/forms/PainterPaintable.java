package com.ralvovan.forms;

import com.ralvovan.Hyperlink2;
import com.ralvovan.Painter;
import com.ralvovan.SectionBand;
import com.ralvovan.painter.ImagePainter;
import com.ralvovan.util.Tool;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Paintable of a painter element: getPainter/preparePainter, rotation, y offset, hyperlink(s)
 * and hyperlink areas, identity transform.
 * <p>
 * The bounds show the painter from yoffset down: a painter broken across areas is painted at its
 * full height, moved up by the part printed before and clipped to the bounds.
 * <p>
 * Saved (XML or serialized), the painter is kept as an image: an image painter's own image, any
 * other painter drawn at its full size. It is read back as an ImagePainter.
 */
public class PainterPaintable extends BasePaintable {

    private float x, y, w, h;
    private float yoffset;
    private float fullHeight;
    private transient Painter painter;
    private Hyperlink2.Ref link;

    /**
     * An empty paintable, filled by parseXML or readObject.
     */
    public PainterPaintable() {
    }

    /**
     * @param yoffset how far into the painter the bounds start.
     * @param fullHeight the painter's whole height.
     */
    public PainterPaintable(float x, float y, float w, float h, float yoffset, float fullHeight,
                            PainterElementDef elem, Painter painter) {
        super(elem);
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.yoffset = yoffset;
        this.fullHeight = fullHeight;
        this.painter = painter;
        if (elem.getHyperlink() != null) {
            // a painter has no row to take parameter values from: only the link itself
            link = new Hyperlink2.Ref(new Hyperlink2(elem.getHyperlink().getLink(), null), null, 0);
        }
    }

    public Color getBackground() {
        return elem.getBackground();
    }

    public Rectangle getBounds() {
        return new Rectangle((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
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

    /**
     * The link of an area of the painter; the whole painter has one link.
     */
    public Hyperlink2.Ref getHyperlink(Shape shape) {
        return link;
    }

    /**
     * The areas of the painter with links of their own: painters here link as a whole, so none.
     */
    public Enumeration getHyperlinkAreas() {
        return Tool.emptyEnumeration();
    }

    public Painter getPainter() {
        return painter;
    }

    /**
     * Painters are drawn unrotated.
     */
    public int getRotation() {
        return 0;
    }

    public int getYOffset() {
        return (int) yoffset;
    }

    /**
     * True when the bounds show the whole painter unmoved.
     */
    public boolean isIdentityTransform() {
        return yoffset == 0 && h >= fullHeight;
    }

    public void paint(Graphics g) {
        if (painter == null) {
            return;
        }
        Shape clip = g.getClip();
        g.clipRect((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
        if (elem.getBackground() != null && !(painter instanceof TextPainter)) {
            g.setColor(elem.getBackground());
            g.fillRect((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
        }
        g.setColor(elem.getForeground() != null ? elem.getForeground() : Color.black);
        g.setFont(elem.getFont());
        painter.paint(g, (int) x, (int) (y - yoffset), (int) Math.ceil(w), (int) Math.ceil(fullHeight));
        g.setClip(clip);
    }

    /**
     * The painter ready to paint at the paintable's size.
     */
    public Painter preparePainter() {
        return painter;
    }

    public void setLocation(Point p) {
        x = p.x;
        y = p.y;
    }

    /**
     * The image the painter is saved as: an image painter's image, or the painter drawn as paint
     * draws it (without the background, which paint fills).
     */
    private Image getImage() {
        if (painter instanceof ImagePainter) {
            return ((ImagePainter) painter).getImage();
        }
        int iw = Math.max(1, (int) Math.ceil(w));
        int ih = Math.max(1, (int) Math.ceil(fullHeight));
        BufferedImage img = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.setColor(elem.getForeground() != null ? elem.getForeground() : Color.black);
        g.setFont(elem.getFont());
        painter.paint(g, 0, 0, iw, ih);
        g.dispose();
        return img;
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        elem = new DefaultContext();
        ((DefaultContext) elem).read(in);
        ImageWrapper img = (ImageWrapper) in.readObject();
        painter = (img != null) ? new ImagePainter((Image) img.unwrap()) : null;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        DefaultContext.write(out, elem);
        out.writeObject((painter != null) ? new ImageWrapper(getImage()) : null);
    }

    public void writeXML(PrintWriter out) {
        out.print("<PainterElement X=\"" + x + "\" Y=\"" + y + "\" Width=\"" + w + "\" Height=\"" + h
                  + "\" YOffset=\"" + yoffset + "\" FullHeight=\"" + fullHeight + "\" ");
        writeAttributes(out);
        writeProperties(out);
        if (link != null) {
            link.writeXML(out);
        }
        if (painter != null) {
            writeImage(out, getImage());
        }
        out.println("</PainterElement>");
    }

    /**
     * An absent attribute leaves its field unchanged; the painter is an ImagePainter of the Image
     * child, none without one.
     */
    public void parseXML(Element el) throws IOException, XMLException {
        elem = new BaseElement();
        String str;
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
        if ((str = Tool.getAttribute(el, "YOffset")) != null) {
            yoffset = Float.parseFloat(str);
        }
        if ((str = Tool.getAttribute(el, "FullHeight")) != null) {
            fullHeight = Float.parseFloat(str);
        }
        NodeList list = Tool.getChildNodesByTagName(el, "HyperlinkDef");
        if (list.getLength() > 0) {
            link = new Hyperlink2.Ref();
            link.parseXML((Element) list.item(0));
        }
        list = Tool.getChildNodesByTagName(el, "Image");
        painter = (list.getLength() > 0) ? new ImagePainter(parseImage((Element) list.item(0))) : null;
        parseAttributes(el);
    }
}
