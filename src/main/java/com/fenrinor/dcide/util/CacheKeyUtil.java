/*
 * Produces hex MD5 digests of UTF-8 text; toKey is hash under a second name, so a cache key equals
 * the digest.
 */
package com.fenrinor.dcide.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests in hex: the form in which passwords are sent, and file-name-safe cache keys.
 */
public class CacheKeyUtil {
    public static String hash(String text) {
        try {
            // A null text throws NullPointerException from getBytes.
            return ByteUtils.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toKey(String text) {
        return hash(text);
    }
}
