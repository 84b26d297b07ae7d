package com.ralvovan.forms;

/**
 * Runtime-state guard: used only inside a static block that runs when its
 * report.runtime.state property is set; no run sets one.
 */
class s3o {

    s3o(String name) {
    }

    void loadLibrary(String arg) {
    }
}
