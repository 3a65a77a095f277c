/*
 * Derives a 16-character AES key by hashing a nonce, a user id and a timestamp with MD5, and
 * decrypts AES data with such a key; the output of buildKey is shaped to be the key argument of
 * aesDecrypt.
 */
package com.callalio.xueyi.parse;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("DefaultLocale")
public class CryptoUtil {
	
	public static String buildKey(String NonceStr, String user_id,
			String timestamps) {
		// The parts are joined as nonce@user_timestamp before hashing, so a change in any of the
		// three changes the key.
		String key = NonceStr+"@"+user_id+"_"+timestamps;
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(key.getBytes("utf-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] result = md5.digest();

		// 取MD5十六进制串前16位并转大写作为密钥
		StringBuffer sb = new StringBuffer();
		   for(int i = 0 ; i < result.length ; i++){
			   // Single-digit bytes are zero-padded, so 0x0A becomes 0a; this keeps the hex string
			   // at 32 characters, two per byte.
			   if(Integer.toHexString(0xFF & result[i]).length() == 1) {
				   sb.append("0").append(Integer.toHexString(0xFF & result[i]));
			   }
			   else {
				   sb.append(Integer.toHexString(0xFF & result[i]));
			   }
		   }
		   // Sixteen hex characters encode to sixteen UTF-8 bytes, which gives a 128-bit AES key.
		   String finalKey = sb.toString().substring(0, 16).toUpperCase();
		
		return finalKey;
	}

	/**
	 * 解密内容
	 * @param decodeBase64
	 * @param key
	 * @return
	 */
	public static byte[] aesDecrypt(byte[] decodeBase64, String key){
        byte[] original=null;
        // 创建密钥
        try {
        	byte[] raw = key.getBytes("utf-8");
        	Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            original = cipher.doFinal(decodeBase64);// 解密
           
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any exception, such as a wrong key or bad padding, leaves the result null, so callers
        // must check for null.
        return original;
	}
}
