package com.ralvovan.event;

import com.ralvovan.ReportPage;

import java.awt.Rectangle;
import java.util.EventObject;

/**
 * Event fired at each page break: the page, the id and table region of the element
 * that ends the page and of the one that starts the next, whether more pages follow,
 * and whether the report was rewound.
 */
public class PageBreakEvent extends EventObject {

    private String oldID;
    private Rectangle oldRegion;
    private String newID;
    private Rectangle newRegion;
    private boolean more;
    private boolean rewinded;

    public PageBreakEvent(ReportPage page, String oldID, Rectangle oldRegion, String newID,
                          Rectangle newRegion, boolean more, boolean rewinded) {
        super(page);
        this.oldID = oldID;
        this.oldRegion = oldRegion;
        this.newID = newID;
        this.newRegion = newRegion;
        this.more = more;
        this.rewinded = rewinded;
    }

    public ReportPage getPage() {
        return (ReportPage) getSource();
    }

    public String getOldID() {
        return oldID;
    }

    public Rectangle getOldRegion() {
        return oldRegion;
    }

    public String getNewID() {
        return newID;
    }

    public Rectangle getNewRegion() {
        return newRegion;
    }

    public boolean isMore() {
        return more;
    }

    public boolean isRewinded() {
        return rewinded;
    }
}
