/*
 * Report element that carries a single integer amount of space.
 */
package com.ralvovan;

public interface SpaceElement extends ReportElement {
    public int getSpace();
    public void setSpace(int space);
}
