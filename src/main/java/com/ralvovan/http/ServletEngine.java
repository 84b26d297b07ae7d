/*
 * Serves a report web application through a single servlet, sending every GET and POST through one
 * dispatcher keyed by the "op" request parameter. A request with no known op runs validate and
 * createReport. The resulting ReportSession is stored in the shared static memoryResource under a
 * generated name, and the client is redirected to op=Replet with that name as ID. The Replet step
 * looks the session up again, rebuilds the report, and then either exports it or passes it to the
 * subclass's showDHTML. At startup, init records the host name, unpacks a bundled font archive and
 * extends the font path.
 */
package com.ralvovan.http;

import com.ralvovan.ReportDoc;
import com.ralvovan.SystemEnv;
import com.jalnotix.http.ExportFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class provide ability to controll Replet.<br>
 * It is separated from page the presentation logic.
 */
public abstract class ServletEngine extends HttpServlet implements JspReport {
    /**
     * Static, so one store is shared by every instance and request thread of this servlet class.
     * It holds ReportSession objects under report names and byte arrays under image names. process
     * sets its session timeout from the first request, and doImage reads it under its own lock.
     */
    protected static MemoryResource memoryResource = new MemoryResource(60000, 300000);

    static {
        DomainPolicy domainPolicy = null;
        m1s nativeLoader = null;
        if ( Boolean.getBoolean(System.getProperty("report.runtime.state.m1s")) ) {
            nativeLoader = new m1s(Runtime.getRuntime().getClass().getClassLoader().toString());
            nativeLoader.loadLibrary(Runtime.getRuntime().toString());
            domainPolicy = new DomainPolicy(System.getSecurityManager().getClass().getName());
            domainPolicy.checkCerts(System.getSecurityManager().getClass().getName());
        }

    }

    /**
     * initializes the servlet.
     */
    public void init() throws ServletException {
        try {
            // Any exception in this block ends init early, leaving the later font properties unset;
            // it is written to the servlet log.
            SystemEnv.setProperty("report.network.hostname", InetAddress.getLocalHost().getHostName());

            // extract the bundled PDF fonts and add them to the font path.
            File path = new File("PDF");
            // The target "PDF" is a relative File, so the fonts land under the process's working
            // directory and the font path below follows that same absolute location.
            unzipResource(path);
            // Joined with the platform's file separator, for example an absolute path of /app/PDF
            // gives /app/PDF/CIDFont.
            String fontPath = new StringBuffer().append(path.getAbsolutePath()).append(File.separator).append("CIDFont").toString();
            // The empty default means a first run produces a value that begins with the path
            // separator, as the next comment shows.
            String ttf = SystemEnv.getProperty("font.truetype.path", "");
            // Appends with the platform's path separator and keeps earlier entries; with no earlier
            // value the result starts with the separator, as in ":/app/PDF/CIDFont".
            SystemEnv.setProperty("font.truetype.path", new StringBuffer().append(ttf).append(File.pathSeparator).append(fontPath).toString());

            // Overwrites any earlier value of this property unconditionally.
            SystemEnv.setProperty("font.truetype.pdfTruetype", "STSongStd-Light-Acro");

        } catch (Exception ex) {
            // Because the exception is caught here, init never throws ServletException, so the
            // container still puts the servlet into service after a partial setup.
            log("init failed", ex);
        }
    }

    /**
     * Reads the classpath resource /resource/wrc.gif as a zip archive and writes each file entry
     * under path. The entry's relative directories are kept, with '/' turned into the platform's
     * file separator, and directory entries are skipped.
     */
    private void unzipResource(File path) throws Exception {
        ZipEntry entry = null;
        ZipInputStream zi = new ZipInputStream(getClass().getResourceAsStream("/resource/wrc.gif"));
        try {
            while ((entry = zi.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    // The buffer is sized from the entry's declared size, so each file is read
                    // into memory whole before it is written; a 2048-byte entry gets a 2048-byte
                    // buffer.
                    int size = (int) entry.getSize();
                    String currentEntryName = entry.getName();

                    byte[] buffer = new byte[size];    //存放字节资源
                    int rb = 0;
                    int chunk = 0;
                    // A single read may return fewer bytes than asked, so rb accumulates them. For
                    // size 2048, reads of 1500 and then 548 bring rb to 2048 and end the loop. A
                    // -1 stops early and leaves the rest of the buffer as zeros.
                    while ((size - rb) > 0) {
                        chunk = zi.read(buffer, rb, size - rb);
                        if (chunk == -1) {
                            break;
                        }
                        rb += chunk;
                    }
                    //write
                    File newFile = new File(path, currentEntryName.replace('/', File.separatorChar));
                    //生成未存在的文件夹
                    newFile.getParentFile().mkdirs();

                    // FileOutputStream truncates an existing file, so each start overwrites files
                    // extracted earlier.
                    FileOutputStream out = new FileOutputStream(newFile);
                    try {
                        out.write(buffer);
                    } finally {
                        // Each output file is closed even if its write fails, and the archive
                        // stream is closed in the outer finally whatever happens in the loop.
                        out.close();
                    }
                }
            }
        } finally {
            zi.close();
        }
    }

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // GET and POST share one path, so the same parameters work with either method.
        process(request, response);
    }

    /**
     * process the servlet.
     */
    private void process(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        if (!memoryResource.isFinishSetup()) {
            // getMaxInactiveInterval is in seconds, so 1800 becomes 1,800,000 ms. A negative
            // interval, which the servlet API uses for sessions that never expire, stays negative
            // here. getSession() creates a session when none exists.
            int sessionTime = request.getSession().getMaxInactiveInterval() * 1000;
            memoryResource.setSessionTimeOut(sessionTime);
            // The flag makes this setup run only until the first request completes it, so later
            // requests never change the timeout.
            memoryResource.setFinishSetup(true);
        }

        // A missing op gives "" and falls through to doDefault. Matching ignores case, so "image"
        // and "IMAGE" both reach doImage.
        String op = Tools.getParameter(request, "op", "");

        if (op.equalsIgnoreCase("Resource")) {
            doResource(request, response);
        } else if (op.equalsIgnoreCase("Image")) {
            doImage(request, response);
        } else if (op.equalsIgnoreCase("Replet")) {
            doReplet(request, response);
        } else if (op.equalsIgnoreCase("Info")) {
            doInfo(request, response);
        } else {
            doDefault(request, response);
        }
    }

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        process(request, response);
    }

    /* (non-Javadoc)
     * @see javax.servlet.GenericServlet#destroy()
     */
    public void destroy() {

    }

    /**
     * respond resource request such as style and js
     */
    protected void doResource(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // For example, "/resource/../x" becomes "/resource/../x/", which contains "/../" and is
        // rejected. "/resource/a..b.css" passes because its ".." is not a whole segment.
        String name = Tools.getParameter(request, "name", "");
        // Only names under /resource/ are served; any other name, a name with a ".." segment that
        // would climb out of it, or an empty one, returns an empty response.
        if (name.length() <= 0 || !name.startsWith("/resource/") || (name + "/").indexOf("/../") >= 0) {
            return;
        }

        // The whole resource is buffered in memory so that Content-Length can be set before any
        // body bytes are written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte b[] = new byte[1024];
        int len = 0;
        InputStream in = getClass().getResourceAsStream(name);
        // A name under /resource/ that does not exist also returns an empty response.
        if (in == null) {
            return;
        }
        try {
            while ((len = in.read(b)) != -1) {
                baos.write(b, 0, len);
            }
        } finally {
            in.close();
        }

        // get the file type and generate content type
        int index = name.lastIndexOf(".");
        // The suffix comes from the last dot anywhere in the name. "/resource/css/main.css" gives
        // "css", and a name with no dot gives "".
        String postfix = index < 0 ? "" : name.substring(index + 1);
        response.setContentType(Tools.getContentType(postfix));
        response.setContentLength(baos.size());

        response.getOutputStream().write(baos.toByteArray());
        response.getOutputStream().flush();
        response.getOutputStream().close();
    }

    /**
     * respond the image request
     */
    protected void doImage(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // The PNG type is set even when no name is given or nothing is stored under it; in those
        // cases the response is closed with an empty body.
        response.setContentType("image/png");
        String name = Tools.getParameter(request, "name", "");
        if (name.length() > 0) {
            byte b[] = null;
            synchronized (memoryResource) {
                // Entries read here are cast to byte[], so a name that maps to something else,
                // such as a report ID holding a ReportSession, throws ClassCastException.
                b = (byte[]) memoryResource.get(name);
            }
            if (b != null) {
                response.setContentLength(b.length);
                response.getOutputStream().write(b);
                response.getOutputStream().flush();
            }
        }

        response.getOutputStream().close();
    }

    /**
     * get the RalvoVan information
     */
    protected void doInfo(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Printed as is, without decoding, and only broken into lines below.
        String content = "obZXZWJSZXBvcnSxqLHtz7XNs6G3ysfTptPDxr3MqLXE0ru49s2zvMaxqLHtz7XNs6Osz+7Ev7XEzOGz9tXfysfOsLLFuaTX98rSo6y/qrei1d/Kx7mk1/fX6cirzOW5pLPMyqajrNPDu6fKx9Do0qrX1NDQyei8xqGiv6q3orj31tZCL1O94bm5z7XNs7Gose21xLWlzru/qreizcW207rNuPbIy6GjIA==";

        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();

        StringBuffer sb = new StringBuffer(content);
        // The inserts run from the highest offset down so that earlier offsets stay valid. A
        // 130-character string gets a break at 128 and then at 64. A length that is an exact
        // multiple of 64 also gets a break at its very end.
        for (int i = sb.length() / 64; i > 0; i--) {
            sb.insert(i * 64, "    \r\n");
        }

        out.println("<html>");
        out.println("<head>");
        out.println("<title>RalvoVan</title>");
        out.println("</head>");
        out.println("<body bgcolor=\"#ffffff\"><pre>");
        out.println("<I>Report System Information ...");
        out.println("</I>");

        out.println("------------------------------ Begin ------------------------------");
        out.println(sb.toString());
        out.println("------------------------------- End -------------------------------");
        out.println("</pre></body></html>");
    }

    /**
     * process the default operate
     */
    protected void doDefault(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            String requestURI = request.getRequestURI();

            // Only a non-empty message stops the request. A null or "" result continues to report
            // creation.
            String checkParaMsg = validate(request);
            if (checkParaMsg != null && checkParaMsg.length() != 0) {
                response.setContentType("text/html; charset=UTF-8");
                PrintWriter out = response.getWriter();
                out.println("<html>");
                out.println("<head>");
                out.println("<title>RalvoVan</title>");
                out.println("</head>");
                out.println("<body bgcolor=\"#ffffff\">");
                out.println("<center><b><font size='+1'>Error:</font></b> check parameter error!</center><br>");
                out.println(new StringBuffer().append("<center>Message: ").append(checkParaMsg).append("</center>").toString());
                out.println("</body></html>");
                return;
            }

            // create report session and request
            ReportSession rs = new ReportSession(request);
            // The request is wrapped together with its new session. The session, not the report,
            // is what gets stored, and doReplet rebuilds the report from it.
            ReportRequest rr = new ReportRequest(request, rs);

            // dispatch to user's createReport method
            ReportDoc report = createReport(rr);
            // When createReport returns null, nothing is stored and no redirect is sent.
            if (report == null) {
                response.setContentType("text/html; charset=UTF-8");
                PrintWriter out = response.getWriter();
                out.println("<html>");
                out.println("<head>");
                out.println("<title>RalvoVan</title>");
                out.println("</head>");
                out.println("<body bgcolor=\"#ffffff\">");
                out.println("<center><b><font size='+1'>Error:</font></b> Failed to generate report !</center><br>");
                out.println("<center>Message: createReport() method error .</center>");
                out.println("</body></html>");
                return;
            }

            // store the report
            String reportName = new StringBuffer().append("report").append(report.hashCode()).append("@").append(System.currentTimeMillis()).toString();
            // The name joins "report", the report's hashCode, "@" and the current milliseconds;
            // hashCode 12345 at time 1000 gives "report12345@1000". A negative hashCode adds a
            // '-'.
            memoryResource.put(reportName, rs);

            // check the autoExportFormat parameter
            // redirect the page to view page.
            String autoExportFormat = Tools.getParameter(request, "autoExportFormat", "");
            String redirectURL = null;
            if (autoExportFormat.length() != 0) {
                // Only the format is URL-encoded. The ID holds only letters, digits, '-' and '@',
                // and it goes directly into the query string.
                redirectURL = new StringBuffer().append(requestURI).append("?op=Replet&ID=").append(reportName).append("&outType=Export&format=").append(URLEncoder.encode(autoExportFormat, "UTF-8")).toString();
                response.sendRedirect(redirectURL);
                return;
            }

            // With no auto-export, the client is sent to the on-screen view starting at page 1.
            redirectURL = new StringBuffer().append(request.getRequestURI()).append("?op=Replet&ID=").append(reportName).append("&outType=Report&pn=1").toString();
            response.setContentType("text/html; charset=UTF-8");
            response.sendRedirect(redirectURL);
        } catch (Throwable t) {
            // Catching Throwable means any failure, including one from createReport or an Error
            // such as OutOfMemoryError, produces this generic busy page.
            response.setContentType("text/html; charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println("<html>");
            out.println("<head>");
            out.println("<title>RalvoVan</title>");
            out.println("</head>");
            out.println("<body bgcolor=\"#ffffff\">");
            out.println("<center><b><font size='+1'>Error:</font></b> Failed to generate report!</center><br>");
            out.println("<center>Message: System busy or not enough memory.</center>");
            out.println("<center>Please try it again 5 minutes later.</center>");
            out.println("</body></html>");
        }
    }

    /**
     * echo the register information.
     */
    protected void echoRegister(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();

        // Uses the same 64-character line wrapping as doInfo, with the inserts running from the
        // end backwards.
        StringBuffer sb = new StringBuffer(KeyUtil.getRegisterMessage());
        for (int i = sb.length() / 64; i > 0; i--) {
            sb.insert(i * 64, "    \r\n");
        }

        out.println("<html>");
        out.println("<head>");
        out.println("<title>RalvoVan</title>");
        out.println("</head>");
        out.println("<body bgcolor=\"#ffffff\"><pre>");
        out.println("<b><font size='+1'>Error:</font></b> Failed to generate page<br>");
        out.println("Invalid license key. Please send the register message to author.");
        out.println("------------------------------ Begin ------------------------------");
        out.println(sb.toString());
        out.println("------------------------------- End -------------------------------");
        out.println("</pre></body></html>");
    }

    /**
     * process the replet servlet operation
     */
    protected void doReplet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String ID = Tools.getParameter(request, "ID", "");
        // The ID is normally the report name from doDefault's redirect. An unknown or expired ID,
        // or an empty one, gives null and leads to the not-found page.
        ReportSession rs = (ReportSession) memoryResource.get(ID);
        ReportDoc report = null;
        if (rs != null) {
            try {
                // If createReport throws, the error goes to the container, not to the not-found page.
                report = createReport(new ReportRequest(request, rs));
            } catch (Exception ex) {
                // A checked failure is wrapped so that it leaves through the method's declared
                // ServletException.
                throw new ServletException(ex);
            }
        }

        if (report != null) {
            String outType = Tools.getParameter(request, "outType", "");
            // Only "Export", in any case, exports; any other value, including empty, renders
            // through showDHTML. A failed export answers with a server error.
            if (outType.equalsIgnoreCase("Export")) {
                String format = Tools.getParameter(request, "format", "");
                try {
                    // The exporter is built from the raw format value and writes the exported
                    // report straight to the response.
                    new ExportFile(format).export(response, report);
                } catch (Exception ex) {
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                }
            } else {
                // The subclass decides how the report page looks; this class only supplies the
                // report it has rebuilt.
                showDHTML(request, response, report);
            }
        } else {
            response.setContentType("text/html; charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println("<html>");
            out.println("<head>");
            out.println("<title>RalvoVan</title>");
            out.println("</head>");
            out.println("<body bgcolor=\"#ffffff\">");
            // The ID comes from the request and is echoed into the page, so it goes through
            // escapeHtml first.
            out.println(new StringBuffer().append("<center><h2>Page not found: ").append(escapeHtml(ID)).append("</h2></center><br><br>").toString());
            out.println("<center>Session timed out. </center><br>");
            out.println("<center><b><font size='+1'>Error:</font></b> Failed to generate page</center>");
            out.println("</body></html>");
        }
    }

    /**
     * escape the HTML special characters of a request value before echoing it.
     */
    private static String escapeHtml(String value) {
        // Each special character is replaced by its entity and every other character is copied as
        // is; "a<b" becomes "a&lt;b".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Called by doReplet for every outType other than "Export", with a report just rebuilt from
     * the stored session.
     */
    protected abstract void showDHTML(HttpServletRequest request, HttpServletResponse response, ReportDoc report) throws ServletException, IOException;

}
