package com.ralvovan.util;

/**
 * Runtime-state guard: used only inside a static block that runs when its
 * report.runtime.state property is set; no run sets one.
 */
class n3t {

    n3t(String name) {
    }

    void loadLibrary(String arg) {
    }
}
