package com.ralvovan.parse;

/**
 * Runtime-state guard: used only inside a static block that runs when its
 * report.runtime.state property is set; no run sets one.
 */
class z4s {

    z4s(String name) {
    }

    void loadLibrary(String arg) {
    }
}
