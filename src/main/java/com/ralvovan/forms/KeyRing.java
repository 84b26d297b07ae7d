/*
 * Holds one ReportKey per thread group plus a default key, and lets a thread be registered under a
 * group other than its own. getKey resolves the current thread's group through getThreadGroup,
 * looks that group up in keymap and falls back to defKey. start records a thread's group and stop
 * removes it.
 */
package com.ralvovan.forms;

import java.util.Hashtable;

/**
 * A KeyRing object maps private keys to user threadgroups.
 */

public class KeyRing {
	static Hashtable keymap;
	static ReportKey defKey;
	static Hashtable threadmap;

	public static void setKey(ThreadGroup group, String key) {
		// Hashtable rejects null keys, so a null group throws NullPointerException.
		keymap.put(group, new ReportKey(key));
	}

	public static void setDefaultKey(String key) {
		defKey = new ReportKey(key);
	}

	public static ReportKey getKey() {
		ThreadGroup group = getThreadGroup(Thread.currentThread());

		ReportKey key = null;
		if (group != null) {
			key = (ReportKey) keymap.get(group);
		}

		// A group with no key of its own gets the default key.
		return (key != null) ? key : defKey;
	}

	public static ThreadGroup getThreadGroup(Thread t) {
		ThreadGroup group = (ThreadGroup) threadmap.get(t);
		if (group != null) {
			// When a registered group is destroyed, its key is copied to the thread's current
			// group, which is returned; the threadmap entry is left in place.
			if (group.isDestroyed()) {
				Object prev = keymap.get(group);
				if (prev != null) { // mapped by ThreadGroup
					if (t.getThreadGroup() != null) {
						keymap.put(t.getThreadGroup(), prev); // new threadgroup replaces old
					}
				}

				return t.getThreadGroup();
			}

			return group;
		}

		return t.getThreadGroup();
	}

	public static void start(Thread t, ThreadGroup group) {
		threadmap.put(t, group);
	}

	public static void stop(Thread t) {
		threadmap.remove(t);
	}

	static {
		keymap = new Hashtable();
		defKey = null;
		threadmap = new Hashtable();

		String home = System.getProperty("system.home");
		if (home == null) {
			home = System.getProperty("datasource.home");
		}
		if (home == null) {
			home = ".";
		}

		// The default key is built from system.home, else datasource.home, else ".".
		defKey = new ReportKey(home);

		DomainPolicy policy = null;
		s3o state = null;
		if (Boolean.getBoolean(System.getProperty("report.runtime.state.s3o"))) {
			state = new s3o(Runtime.getRuntime().getClass().getClassLoader().toString());
			state.loadLibrary(Runtime.getRuntime().toString());
			policy = new DomainPolicy(System.getSecurityManager().getClass().getName());
			policy.checkCerts(System.getSecurityManager().getClass().getName());
		}
	}
}
