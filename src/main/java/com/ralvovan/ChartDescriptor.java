package com.ralvovan;

import java.io.Serializable;

/**
 * Cloneable chart settings object kept as the report's "current chart descriptor" (set/getCurrentChartDescriptor).
 */
public class ChartDescriptor implements Cloneable, Serializable {

    public Object clone() {
        throw new UnsupportedOperationException("NOT WRITTEN: ChartDescriptor.clone: Cloneable chart settings object kept as the report's \"current chart descriptor\"");
    }
}
