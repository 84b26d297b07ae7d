package com.ralvovan.forms;

import com.ralvovan.ReportDoc;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * Script engine of a report (JavaScript, on Rhino): compile(source) gives a compiled script,
 * exec(scope, script, args) runs one, put(name, value) binds a Java value as a script variable.
 * Every script of the report runs in one scope that holds the report as the variable "report".
 */
public class ScriptEnv {

    private Scriptable scope;

    public ScriptEnv(ReportDoc report) {
        Context cx = Context.enter();
        try {
            scope = cx.initStandardObjects();
        }
        finally {
            Context.exit();
        }
        put("report", report);
    }

    /**
     * Compiles a script; a syntax error throws (Rhino's EvaluatorException).
     */
    public Object compile(String s) {
        Context cx = Context.enter();
        try {
            return cx.compileString(s, "script", 1, null);
        }
        finally {
            Context.exit();
        }
    }

    /**
     * Runs a compiled script in the given scope, or in the report's scope when it is null, and
     * returns its last value as a Java value (null for undefined). The scripts read their values
     * from the variables bound by put; args is not used (every caller passes null).
     */
    public Object exec(Object scope, Object script, Object args) {
        Context cx = Context.enter();
        try {
            Object r = ((Script) script).exec(cx, scope == null ? this.scope : (Scriptable) scope);
            if (r instanceof Undefined) return null;
            if (r instanceof Wrapper) return ((Wrapper) r).unwrap();
            if (r instanceof CharSequence) return r.toString();
            return r;
        }
        finally {
            Context.exit();
        }
    }

    /**
     * Binds a Java value to a variable of the report's scope.
     */
    public void put(String name, Object value) {
        Context cx = Context.enter();
        try {
            ScriptableObject.putProperty(scope, name, Context.javaToJS(value, scope));
        }
        finally {
            Context.exit();
        }
    }
}
