package com.ralvovan;

/**
 * Runtime-state guard: used only inside a static block that runs when its
 * report.runtime.state property is set; no run sets one.
 */
class s9r {

    s9r(String name) {
    }

    void loadLibrary(String arg) {
    }
}
