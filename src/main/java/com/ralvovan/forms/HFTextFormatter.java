package com.ralvovan.forms;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats header/footer fields (date, page number, page index); nextPage(...) advances it.
 * <p>
 * In a text, {P} is the page number, {N} the number of pages, {D} the date and {T} the time;
 * {D,pattern} and {T,pattern} take a SimpleDateFormat pattern, e.g. {D,yyyy-MM-dd}. The page count
 * is known once the last page was passed (nextPage(true)); until then {N} stays in the text, so
 * a text formatted when its page is laid out is formatted again when painted to fill it in.
 */
public class HFTextFormatter implements Serializable {

    private Date date;
    private int start;
    private int total;
    private int index;

    /**
     * @param date the date and time {D} and {T} show.
     * @param start the number of the first page.
     * @param total the number of pages if known beforehand, else 0 or less.
     */
    public HFTextFormatter(Date date, int start, int total) {
        this.date = date;
        this.start = start;
        this.total = total;
    }

    /**
     * The index of the current page, 0 for the first.
     */
    public int getPageIndex() {
        return index;
    }

    /**
     * The number of the current page.
     */
    public int getPageNumber() {
        return start + index;
    }

    /**
     * Moves on to the next page.
     *
     * @param last true if the current page is the last one: the page count is then known.
     */
    public void nextPage(boolean last) {
        if (last && total <= 0) {
            total = index + 1;
        }
        index++;
    }

    /**
     * The text with its fields filled in; {N} stays while the page count is not known.
     */
    public String format(String text) {
        if (text == null || text.indexOf('{') < 0) {
            return text;
        }
        StringBuffer out = new StringBuffer();
        int p = 0;
        while (p < text.length()) {
            int b = text.indexOf('{', p);
            int e = b < 0 ? -1 : text.indexOf('}', b);
            if (e < 0) {
                out.append(text.substring(p));
                break;
            }
            out.append(text.substring(p, b));
            String field = text.substring(b + 1, e);
            String value = field(field);
            out.append(value != null ? value : text.substring(b, e + 1));
            p = e + 1;
        }
        return out.toString();
    }

    private String field(String f) {
        if (f.equals("P")) {
            return String.valueOf(getPageNumber());
        } else if (f.equals("N")) {
            return total > 0 ? String.valueOf(total) : null;
        } else if (f.equals("D") || f.equals("T")) {
            DateFormat df = f.equals("D") ? DateFormat.getDateInstance() : DateFormat.getTimeInstance();
            return df.format(date);
        } else if (f.startsWith("D,") || f.startsWith("T,")) {
            try {
                return new SimpleDateFormat(f.substring(2)).format(date);
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }
        return null;
    }
}
