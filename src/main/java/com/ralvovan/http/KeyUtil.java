package com.ralvovan.http;

/**
 * static getRegisterMessage(): licence registration text shown by echoRegister.
 */
public class KeyUtil {

    public static String getRegisterMessage() {
        throw new UnsupportedOperationException("NOT WRITTEN: KeyUtil.getRegisterMessage: static getRegisterMessage");
    }
}
