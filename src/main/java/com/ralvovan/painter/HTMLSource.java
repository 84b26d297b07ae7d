package com.ralvovan.painter;

import com.ralvovan.Painter;

/**
 * Painter that can emit its own HTML (getHTML()).
 */
public interface HTMLSource extends Painter {

    public String getHTML();
}
