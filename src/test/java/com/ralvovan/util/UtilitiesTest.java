/*
 * Tests a KeyRing key tied to a thread group and checks that a GroupedThread started from a
 * registered thread runs in that group and sees its key. It also checks FastVector, ReportLog
 * output on System.err, and SystemEnv properties, where a SystemEnv value overrides a system
 * property. The system property set here stays set after the test.
 */
package com.ralvovan.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ralvovan.SystemEnv;
import com.ralvovan.forms.KeyRing;
import com.ralvovan.forms.ReportLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

    @Test
    void keyRingGroupedThreadFastVectorLogAndSettings() throws Exception {
        ThreadGroup group = new ThreadGroup("customer");
        KeyRing.setKey(group, "customer-key");
        // stop runs in finally, so the test thread is never left registered to the group.
        KeyRing.start(Thread.currentThread(), group);
        String[] key = new String[1];
        ThreadGroup[] threadGroup = new ThreadGroup[1];
        try {
            GroupedThread t = new GroupedThread(() -> {
                threadGroup[0] = Thread.currentThread().getThreadGroup();
                key[0] = KeyRing.getKey().toString();
            });
            t.start();
            // join waits for the thread, so the arrays are filled before they are read.
            t.join();
        } finally {
            KeyRing.stop(Thread.currentThread());
        }
        assertSame(group, threadGroup[0]);
        assertEquals("customer-key", key[0]);

        FastVector v = new FastVector();
        v.addElement("a");
        assertEquals("a", v.elementAt(0));

        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The stream flushes automatically, so the line is in buf before System.err is restored.
        System.setErr(new PrintStream(buf, true));
        try {
            ReportLog.print("logged line");
        } finally {
            System.setErr(err);
        }
        assertEquals("logged line", buf.toString().trim());

        // With no own value, SystemEnv falls back to the system property; after setProperty its
        // own value wins, and an unset name returns the given default.
        System.setProperty("report.test.fallback", "from-system");
        assertEquals("from-system", SystemEnv.getProperty("report.test.fallback"));
        SystemEnv.setProperty("report.test.fallback", "own");
        assertEquals("own", SystemEnv.getProperty("report.test.fallback"));
        assertEquals("dflt", SystemEnv.getProperty("report.test.unset", "dflt"));
    }
}
