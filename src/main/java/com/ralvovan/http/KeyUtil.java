package com.ralvovan.http;

import com.ralvovan.SystemEnv;

/**
 * The registration message: plain text of what this installation holds.
 */
public class KeyUtil {

    /**
     * The host name that the servlet's init recorded, as plain text.
     */
    public static String getRegisterMessage() {
        return new StringBuffer().append("Host name: ").append(SystemEnv.getProperty("report.network.hostname", "")).toString();
    }
}
