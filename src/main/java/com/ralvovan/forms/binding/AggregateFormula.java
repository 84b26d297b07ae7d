/*
 * Accumulates one summary over column values: the constructor fixes the kind from the name, reset
 * clears the running count, sum and best value, each addValue folds in one value, and getResult
 * reads the summary since the last reset.
 */
package com.ralvovan.forms.binding;

import com.ralvovan.Common;
import com.ralvovan.filter.Formula;

/**
 * The formula of a summary column, by name (case ignored): Sum (also when no name is given),
 * Count, Average, Max or Min. Nulls are skipped; Sum and Average take only numbers.
 */
class AggregateFormula implements Formula {
    private static final String[] NAMES = {"Sum", "Count", "Average", "Max", "Min"};
    private static final int SUM = 0, COUNT = 1, AVERAGE = 2, MAX = 3, MIN = 4;

    private int kind = -1;
    private int count;
    private double sum;
    private Object best;

    AggregateFormula(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equalsIgnoreCase(name == null ? "Sum" : name)) kind = i;
        }
        // An unknown name fails here, so kind is one of the five indices afterwards.
        if (kind < 0) throw new RuntimeException("未知的统计公式: " + name);
    }

    public void reset() {
        count = 0;
        sum = 0;
        best = null;
    }

    public void addValue(Object obj) {
        if (obj == null) return;
        if (obj instanceof Number) {
            sum += ((Number) obj).doubleValue();
        }
        else if (kind == SUM || kind == AVERAGE) {
            // Under Sum or Average a non-number is neither summed nor counted: values 2, "x", 4
            // average to 6 / 2 = 3.0.
            return;
        }
        count++;
        // The first counted value becomes best; later ones replace it only when Common.compare
        // ranks them higher (Max) or lower (Min).
        if (best == null || (kind == MAX && Common.compare(obj, best) > 0)
            || (kind == MIN && Common.compare(obj, best) < 0)) {
            best = obj;
        }
    }

    public Object getResult() {
        switch (kind) {
        case COUNT:
            return new Integer(count);
        case AVERAGE:
            return (count == 0) ? null : new Double(sum / count);
        case MAX:
        case MIN:
            return best;
        default:
            // Sum gives null, not zero, when no number was added.
            return (count == 0) ? null : new Double(sum);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
