package com.ralvovan;

import java.io.Serializable;

/** Defines the interface for data that is organized into the sections of a report section,
    including a table of data as well as the presentation elements.
*/
public interface SectionImpl extends Serializable,Cloneable {
    /** Retrieve the header for this report section. */
    public SectionBand[] getSectionHeader();

    /** Retrieve the content data for this report section. */
    public Object getSectionContent();

    /** Retrieve the footer for this report section. */
    public SectionBand[] getSectionFooter();

    /** Clones this object. */
    public Object clone() throws CloneNotSupportedException;
}
