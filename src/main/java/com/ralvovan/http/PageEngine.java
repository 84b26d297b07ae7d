package com.ralvovan.http;

import com.ralvovan.ReportDoc;
import com.ralvovan.ReportPage;
import com.ralvovan.Size;
import com.ralvovan.forms.ReportGenerator;
import com.ralvovan.forms.Util;
import com.ralvovan.util.Tool;

import java.awt.Dimension;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Report servlet that shows a report page by page in a browser: the hooks that a report
 * servlet overrides, and the page view.
 */
public abstract class PageEngine extends ServletEngine {

    /**
     * The toolbar's buttons, one bit each in getAllEchoButton(): page navigation, then the
     * exports.
     */
    public static final int FIRST_PAGE = 1;
    public static final int PREVIOUS_PAGE = 2;
    public static final int NEXT_PAGE = 4;
    public static final int LAST_PAGE = 8;
    public static final int EXPORT_PDF = 16;
    public static final int EXPORT_WORK = 32;
    public static final int EXPORT_EXCEL = 64;
    public static final int EXPORT_CSV = 128;
    public static final int EXPORT_HTML = 256;

    // The export formats in the order of their bits, from EXPORT_PDF on, and their labels.
    private static final String[] FORMATS = {"PDF", "Work", "Excel", "CSV", "HTML"};
    private static final String[] FORMAT_LABELS = {"PDF", "Word", "Excel", "CSV", "HTML"};

    /**
     * The buttons to show on the toolbar, one bit each.
     */
    public abstract int getAllEchoButton();

    /**
     * Script written at the start of the view page, or null.
     */
    public abstract String getStartScript(HttpServletRequest request);

    /**
     * Script written at the end of the view page, or null.
     */
    public abstract String getEndScript(HttpServletRequest request);

    /**
     * Script written with the toolbar, or null.
     */
    public abstract String getToolbarScript(HttpServletRequest request);

    /**
     * Whether the view page shows the toolbar.
     */
    public abstract boolean isShowToolbar();

    /**
     * Lays the report out in pages of its page size and writes page pn (counted from 1; a
     * number outside the page count shows the nearest page) as one HTML page: the start
     * script, the toolbar, a form posting back to this view around the page's content, and
     * the end script.
     */
    protected void showDHTML(HttpServletRequest request, HttpServletResponse response, ReportDoc report)
        throws ServletException, IOException {
        String uri = request.getRequestURI();
        String ID = Tools.getParameter(request, "ID", "");
        Size size = Util.getPageSize(report);
        Vector pages = ReportGenerator.generateAll(report, new Dimension((int) (size.width * 72), (int) (size.height * 72)));
        int pn = 1;
        try {
            pn = Integer.parseInt(Tools.getParameter(request, "pn", "1"));
        } catch (NumberFormatException ex) {
        }
        pn = Math.max(1, Math.min(pn, pages.size()));
        ViewWriter writer = new ViewWriter((ReportPage) pages.elementAt(pn - 1), pn);

        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println("<head>");
        out.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
        out.println("<title>RalvoVan</title>");
        out.println(new StringBuffer().append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(writer.getResourceURI("/resource/report.css")).append("\">").toString());
        writer.writeStyleSheet(out);
        out.println("</head>");
        out.println("<body bgcolor=\"#ffffff\">");
        writeScript(out, getStartScript(request));
        if (isShowToolbar()) {
            writeToolbar(out, uri, ID, pn, pages.size());
            writeScript(out, getToolbarScript(request));
        }
        out.println(new StringBuffer().append("<form name=\"report\" method=\"post\" action=\"").append(Tool.encodeHTMLAttribute(uri)).append("\">").toString());
        out.println("<input type=\"hidden\" name=\"op\" value=\"Replet\">");
        out.println(new StringBuffer().append("<input type=\"hidden\" name=\"ID\" value=\"").append(Tool.encodeHTMLAttribute(ID)).append("\">").toString());
        out.println(new StringBuffer().append("<input type=\"hidden\" name=\"pn\" value=\"").append(pn).append("\">").toString());
        writer.writePage(out);
        out.println("</form>");
        writeScript(out, getEndScript(request));
        out.println("</body></html>");
    }

    // The toolbar: the page links and the export links whose bits getAllEchoButton() sets.
    private void writeToolbar(PrintWriter out, String uri, String ID, int pn, int count) throws IOException {
        int buttons = getAllEchoButton();
        String view = new StringBuffer().append(Tool.encodeHTMLAttribute(uri)).append("?op=Replet&amp;ID=").append(URLEncoder.encode(ID, "UTF-8")).toString();
        out.println("<table class=\"toolbar\" cellspacing=\"0\" cellpadding=\"3\"><tr>");
        writeButton(out, buttons, FIRST_PAGE, view, "&amp;outType=Report&amp;pn=1", "First");
        writeButton(out, buttons, PREVIOUS_PAGE, view, "&amp;outType=Report&amp;pn=" + Math.max(1, pn - 1), "Previous");
        out.println(new StringBuffer().append("<td>Page ").append(pn).append(" of ").append(count).append("</td>").toString());
        writeButton(out, buttons, NEXT_PAGE, view, "&amp;outType=Report&amp;pn=" + Math.min(count, pn + 1), "Next");
        writeButton(out, buttons, LAST_PAGE, view, "&amp;outType=Report&amp;pn=" + count, "Last");
        for (int i = 0; i < FORMATS.length; i++) {
            writeButton(out, buttons, EXPORT_PDF << i, view, "&amp;outType=Export&amp;format=" + FORMATS[i], FORMAT_LABELS[i]);
        }
        out.println("</tr></table>");
    }

    private static void writeButton(PrintWriter out, int buttons, int bit, String view, String query, String label) {
        if ((buttons & bit) != 0) {
            out.println(new StringBuffer().append("<td><a href=\"").append(view).append(query).append("\">").append(label).append("</a></td>").toString());
        }
    }

    private static void writeScript(PrintWriter out, String script) {
        if (script != null) {
            out.println("<script type=\"text/javascript\">");
            out.println(script);
            out.println("</script>");
        }
    }
}
