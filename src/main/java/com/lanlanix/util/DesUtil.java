package com.lanlanix.util;

/**
 * The login password's encoding; the same as the sign-in (Des3.encode).
 */
public class DesUtil {

    public static String enString(String password) {
        return Des3.encode(password);
    }
}
