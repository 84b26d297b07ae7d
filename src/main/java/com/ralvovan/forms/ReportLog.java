package com.ralvovan.forms;

/**
 * The report engine's log: messages and exceptions go to the standard error stream.
 */
public class ReportLog {

    public static void print(String msg) {
        System.err.println(msg);
    }

    public static void print(Throwable e) {
        e.printStackTrace();
    }
}
