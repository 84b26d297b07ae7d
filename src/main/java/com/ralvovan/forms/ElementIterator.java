package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import com.ralvovan.SectionBand;
import com.ralvovan.SectionElement;
import com.ralvovan.SectionImpl;
import java.util.Enumeration;
import java.util.Vector;

/**
 * static elements(ReportElement): enumerates the sub-elements of an element.
 */
public class ElementIterator {

    /**
     * The elements of a section element's bands, one level deep: those of its header bands, of
     * its content band, then of its footer bands, each band's in order. Other elements have none.
     */
    public static Enumeration elements(ReportElement reportElement) {
        Vector v = new Vector();
        if (reportElement instanceof SectionElement) {
            SectionImpl section = ((SectionElement) reportElement).getSection();
            add(v, section.getSectionHeader());
            if (section.getSectionContent() != null) {
                add(v, new SectionBand[] { (SectionBand) section.getSectionContent() });
            }
            add(v, section.getSectionFooter());
        }
        return v.elements();
    }

    private static void add(Vector v, SectionBand[] bands) {
        for (int i = 0; bands != null && i < bands.length; i++) {
            for (int j = 0; j < bands[i].getElementCount(); j++) {
                v.addElement(bands[i].getElement(j));
            }
        }
    }
}
