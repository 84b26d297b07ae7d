package com.ralvovan.forms.binding;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Top-N setting of a summary: keep only the n groups with the largest values in one summary
 * column (by index); n of 0 keeps every group.
 */
public class TopNInfo implements Cloneable, Serializable {
    private int n = 0;
    private int sumCol = 0;

    public TopNInfo() {
    }

    public TopNInfo(int n, int sumCol) {
        this.n = n;
        this.sumCol = sumCol;
    }

    public int getN() {
        return n;
    }

    public int getSummaryCol() {
        return sumCol;
    }

    public Object clone() {
        return new TopNInfo(n, sumCol);
    }

    public void writeXML(PrintWriter printWriter) {
        printWriter.println("<topn n=\"" + n + "\" sumCol=\"" + sumCol + "\"/>");
    }
}
