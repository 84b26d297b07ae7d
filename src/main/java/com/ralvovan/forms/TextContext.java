/*
 * A report element that also exposes an integer level.
 */
package com.ralvovan.forms;

import com.ralvovan.ReportElement;

public interface TextContext extends ReportElement
{
    public int getLevel();
}
