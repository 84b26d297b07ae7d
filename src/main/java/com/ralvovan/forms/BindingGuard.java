package com.ralvovan.forms;

/**
 * Runtime-state guard: used only inside a static block that runs when its
 * report.runtime.state property is set; no run sets one.
 */
class BindingGuard {

    BindingGuard(String name) {
    }

    void loadLibrary(String arg) {
    }
}
