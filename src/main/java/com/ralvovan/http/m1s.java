package com.ralvovan.http;

/**
 * Runtime-state guard: used only inside a static block that runs when its
 * report.runtime.state property is set; no run sets one.
 */
class m1s {

    m1s(String name) {
    }

    void loadLibrary(String arg) {
    }
}
