package com.ralvovan.forms;

import com.ralvovan.TableElement;
import com.ralvovan.style.TableStyle;

/**
 * Table element with a TableStyle (getStyle/setStyle).
 */
public interface TableXElement extends TableElement {

    public TableStyle getStyle();

    public void setStyle(TableStyle style);
}
