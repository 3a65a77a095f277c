/*
 * Hashes the password's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two
 * lowercase hex digits, giving 32 characters.
 */
package com.callalio.xueyi.sdcard.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form in which a password is stored and sent: the lower-case hex MD5 of its text, as login
 * and registration make it.
 */
public class PasswordEncryptUtil {

    public static String encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes the byte unsigned first; for example, byte -1 becomes 255 and
                // prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
