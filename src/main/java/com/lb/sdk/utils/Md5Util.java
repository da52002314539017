/*
 * Hashes with MessageDigest and prints each of the 16 digest bytes as two hex digits, giving a
 * 32-character string.
 */
package com.lb.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a UTF-8 string, or of bytes, as lowercase hex.
 */
public class Md5Util {
    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps a negative byte into 0-255, so -1 prints as ff rather than a
                // sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this case is only wrapped as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
