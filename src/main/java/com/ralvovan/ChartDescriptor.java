package com.ralvovan;

import java.io.Serializable;

/**
 * Cloneable chart settings object kept as the report's "current chart descriptor"
 * (set/getCurrentChartDescriptor).
 */
public class ChartDescriptor implements Cloneable, Serializable {

    /**
     * An independent copy: a subclass's mutable members must be copied by its own clone.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
}
