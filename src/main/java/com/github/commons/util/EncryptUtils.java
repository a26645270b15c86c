package com.github.commons.util;

/**
 * Hashes sent to the server in place of secrets.
 */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static String getMD5Code(String text) {
        return HashUtil.md5(text);
    }
}
