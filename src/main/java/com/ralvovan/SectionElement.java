package com.ralvovan;

import java.text.Format;

/** A generic parent for report elements associated with a report Section and containing a Table. */
public interface SectionElement extends ReportElement {
    /**
     * The section and the table are set separately; callers keep them consistent.
     */
    public SectionImpl getSection();
    public void setSection(SectionImpl section);
    public TableImpl getTable();
    public void setTable(TableImpl table);

    /**
     * Finds a contained element by its id.
     */
    public ReportElement getElement(String element_id);

    /** Retrieve the Presenter for this SectionElement for a particular class.
        This presenter, if non-null, will be used for all values of this class.
    */
    public Presenter getPresenter(Class cls);
    /** Set the Presenter for this SectionElement for a particular class.
        This presenter, if non-null, will be used for all values of this class.
    */
    public void addPresenter(Class cls, Presenter present);

    /** Retrieve the Format for this SectionElement for a particular class. */
    public Format getFormat(Class cls);
    /** Set the Format for this SectionElement for a particular class. */
    public void addFormat(Class cls, Format format);
}
