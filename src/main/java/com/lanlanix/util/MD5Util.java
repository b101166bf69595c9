package com.lanlanix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hashes as lower-case hex.
 */
public class MD5Util {

    /** The 32-character hex MD5 of the bytes. */
    public static String MD5Encode(byte[] body) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] hash = digest.digest(body);
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String MD5Encode(String text) throws NoSuchAlgorithmException {
        try {
            return MD5Encode(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The 16-character form: the middle part (characters 8 to 24) of the 32-character hash. */
    public static String MD5Encode16bit(String text) throws NoSuchAlgorithmException {
        return MD5Encode(text).substring(8, 24);
    }
}
