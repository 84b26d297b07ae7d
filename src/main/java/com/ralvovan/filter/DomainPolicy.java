package com.ralvovan.filter;

/**
 * Runtime-state guard: used only inside a static block that runs when its
 * report.runtime.state property is set; no run sets one.
 */
class DomainPolicy {

    DomainPolicy(String name) {
    }

    void checkCerts(String arg) {
    }
}
