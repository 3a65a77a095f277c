/*
 * Turns three strings into a 16-character AES key through MD5 and decrypts byte arrays with it.
 * ExamContentLoader builds the key with buildKey and passes it to decryptAes for each encrypted
 * question.
 */
package com.callalio.xueyi.sdcard.tools;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("DefaultLocale")
public class CipherUtil {

    //获取密钥
    public static String buildKey(String secToken, String username, String pwd) {
        // 处理需要进行md5加密的明文
        String beforeMd5 = secToken + "@" + username + "_" + pwd;
        MessageDigest md5 = null;
        try {
            // md5
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(beforeMd5.getBytes("utf-8"));

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        assert md5 != null; // 进行md5码加密算法，将16位的结果转换为32位的字符串
        byte[] mdByte = md5.digest();
        StringBuilder md5Sb = new StringBuilder();
        for (byte b : mdByte) {

            // Each byte is masked to 0-255 and padded to two hex digits, so 0x0A becomes "0a" and
            // the 16-byte digest always gives exactly 32 characters.
            if ((Integer.toHexString(0xFF & b)).length() == 1) {
                md5Sb.append("0").append(Integer.toHexString(0xFF & b));
            } else {
                md5Sb.append(Integer.toHexString(0xFF & b));
            }
        }

        // 取密钥，
        String baseMd5 = md5Sb.toString();
        // The first 16 hex digits (the first 8 digest bytes), upper-cased, encode in UTF-8 as 16
        // ASCII bytes, which decryptAes uses directly as an AES-128 key.
        String secretKey = baseMd5.substring(0, 16);
        secretKey = secretKey.toUpperCase();
        return secretKey;

    }

    public static byte[] decryptAes(byte[] data, String key) {
        byte[] decryptBytes = null;
        try {
            byte[] ke = key.getBytes("utf-8");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(ke, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // Any failure is printed and null is returned instead of an exception. Failures
            // include a key that is not 16, 24 or 32 bytes long, or bad padding in data.
            decryptBytes = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptBytes;
    }
}
