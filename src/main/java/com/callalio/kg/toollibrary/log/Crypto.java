/*
 * Hashes a text's UTF-8 bytes in one call and returns the digest written out in hex; a null text
 * throws NullPointerException.
 */
package com.callalio.kg.toollibrary.log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing: the upper-case hex MD5 of a text.
 */
public class Crypto {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives 0 to 255 and %02X pads to two digits, so byte -1 becomes
                // "FF" and 10 becomes "0A", giving 32 characters from the 16-byte digest.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
