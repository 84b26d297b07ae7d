package com.ralvovan;

import com.ralvovan.forms.Util;
import com.ralvovan.util.Tool;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Hyperlink of a text or table element: a link, and the names of the table columns whose
 * values go with it as parameters. A Ref is the link resolved for one row.
 */
public class Hyperlink2 implements Serializable {

    private String link;
    private String[] params;

    /**
     * @param link the link target.
     * @param params names of the columns whose values in the row are passed as parameters;
     *        null for none.
     */
    public Hyperlink2(String link, String[] params) {
        this.link = link;
        this.params = (params == null) ? new String[0] : params;
    }

    public String getLink() {
        return link;
    }

    /**
     * A hyperlink resolved for one row of a table: the link, and each parameter with the
     * row's value of its column.
     */
    public static class Ref implements Serializable {

        private String link;
        private Hashtable values = new Hashtable();

        /**
         * An empty link, filled by parseXML.
         */
        public Ref() {
        }

        public Ref(Hyperlink2 link, TableImpl table, int row) {
            this.link = link.link;
            for (int i = 0; i < link.params.length; i++) {
                int col = Util.findColumn(table, link.params[i]);
                Object val = (col >= 0) ? table.getObject(row, col) : null;
                values.put(link.params[i], (val == null) ? "" : Tool.toString(val));
            }
        }

        public String getLink() {
            return link;
        }

        /**
         * The parameter names of the link.
         */
        public Enumeration getParameterNames() {
            return values.keys();
        }

        public String getParameter(String name) {
            return (String) values.get(name);
        }

        public void parseXML(Element elem) {
            link = Tool.getAttribute(elem, "Link");
            values.clear();
            NodeList list = Tool.getChildNodesByTagName(elem, "Parameter");
            for (int i = 0; i < list.getLength(); i++) {
                Element param = (Element) list.item(i);
                values.put(Tool.getAttribute(param, "Name"), Tool.getAttribute(param, "Value"));
            }
        }

        public void writeXML(PrintWriter out) {
            out.println("<HyperlinkDef Link=\"" + Tool.escape(link) + "\">");
            Enumeration names = values.keys();
            while (names.hasMoreElements()) {
                String name = (String) names.nextElement();
                out.println("<Parameter Name=\"" + Tool.escape(name) + "\" Value=\""
                    + Tool.escape((String) values.get(name)) + "\"/>");
            }
            out.println("</HyperlinkDef>");
        }
    }
}
