package com.ralvovan.forms;

/**
 * Graphics that can change page orientation per page (setOrientation), checked with instanceof when printing.
 */
public interface CustomGraphics {

    public void setOrientation(int orient);
}
