package com.ralvovan.forms;

import com.ralvovan.event.PageBreakEvent;

/**
 * Script engine of a report: compile(source) -> compiled object, exec(scope, script, args), put(name, value).
 */
public class ScriptEnv {

    public Object compile(String s) {
        throw new UnsupportedOperationException("NOT WRITTEN: ScriptEnv.compile: Script engine of a report");
    }

    public Object exec(Object obj, Object obj2, Object obj3) {
        throw new UnsupportedOperationException("NOT WRITTEN: ScriptEnv.exec: Script engine of a report");
    }

    public void put(String s, PageBreakEvent pageBreakEvent) {
        throw new UnsupportedOperationException("NOT WRITTEN: ScriptEnv.put: Script engine of a report");
    }
}
