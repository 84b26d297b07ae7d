package com.ralvovan.http;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Shared in-memory store, by name, of the reports' sessions and the images of the view pages.
 * An entry expires when it has not been put or got for longer than the timeout; expired
 * entries are swept out on put and get, at most once per sweep interval, and an expired entry
 * is never returned. A timeout of zero or less keeps every entry. Thread-safe.
 */
public class MemoryResource {

    private Hashtable entries = new Hashtable();
    private int sweepInterval;
    private int timeout;
    private long lastSweep;
    private boolean finishSetup = false;

    /**
     * @param sweepInterval how often expired entries are swept out, in milliseconds
     * @param timeout how long an unused entry is kept, in milliseconds, until
     *        setSessionTimeOut sets another
     */
    public MemoryResource(int sweepInterval, int timeout) {
        this.sweepInterval = sweepInterval;
        this.timeout = timeout;
        lastSweep = System.currentTimeMillis();
    }

    /**
     * The entry stored under the name, or null when there is none or it has expired; a hit
     * counts as a use.
     */
    public synchronized Object get(String name) {
        long now = System.currentTimeMillis();
        sweep(now);
        Entry entry = (Entry) entries.get(name);
        if (entry == null) {
            return null;
        }
        if (isExpired(entry, now)) {
            entries.remove(name);
            return null;
        }
        entry.used = now;
        return entry.value;
    }

    /**
     * Stores a value under the name, replacing any earlier one.
     */
    public synchronized void put(String name, Object value) {
        long now = System.currentTimeMillis();
        sweep(now);
        entries.put(name, new Entry(value, now));
    }

    /**
     * Whether the first request has set the timeout from its session.
     */
    public synchronized boolean isFinishSetup() {
        return finishSetup;
    }

    public synchronized void setFinishSetup(boolean finishSetup) {
        this.finishSetup = finishSetup;
    }

    /**
     * Sets how long an unused entry is kept, in milliseconds; zero or less keeps every entry.
     */
    public synchronized void setSessionTimeOut(int timeout) {
        this.timeout = timeout;
    }

    private boolean isExpired(Entry entry, long now) {
        return timeout > 0 && now - entry.used > timeout;
    }

    // Removes the expired entries once the sweep interval has passed since the last sweep.
    private void sweep(long now) {
        if (now - lastSweep < sweepInterval) {
            return;
        }
        lastSweep = now;
        Enumeration names = ((Hashtable) entries.clone()).keys();
        while (names.hasMoreElements()) {
            Object name = names.nextElement();
            if (isExpired((Entry) entries.get(name), now)) {
                entries.remove(name);
            }
        }
    }

    private static class Entry {
        Object value;
        long used;

        Entry(Object value, long used) {
            this.value = value;
            this.used = used;
        }
    }
}
