package com.ralvovan.forms;

import com.ralvovan.ReportElement;
import com.ralvovan.forms.binding.FilterAttrHolder;
import com.ralvovan.forms.binding.SourceAttr;

/**
 * This interface marks that the object can be bound to
 * a datasource.
 *
 */

public interface BindableElement extends ReportElement {
    /**
     * Test if the source is blank.
     */

    boolean isSourceBlank();

    /**
     * Gets the source attribute; isSourceBlank tests whether it is blank.
     */
    SourceAttr getSourceAttr();



    /**
     * set the filter attributes.
     */

    void setFilterAttrHolder(FilterAttrHolder holder);



    /**
     * get the filter attributes.
     */

    FilterAttrHolder getFilterAttrHolder();
}
