package com.ralvovan;

/**
 * Snapshot of the report's current layout settings, created by saveContext(name) and re-applied by restore() in selectContext.
 */
public class Context {

    public Context(ReportDoc reportDoc) {
        throw new UnsupportedOperationException("NOT WRITTEN: Snapshot of the report's current layout settings, created by saveContext");
    }

    public void restore() {
        throw new UnsupportedOperationException("NOT WRITTEN: Context.restore: Snapshot of the report's current layout settings, created by saveContext");
    }
}
