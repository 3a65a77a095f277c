/*
 * Converts full-width characters in a string to half-width ones, one character at a time.
 * toHalfWidthKeepAngle does the same but can leave a full-width ＜ unchanged.
 */
package com.callalio.xueyi.sdcard.tools;

import java.io.UnsupportedEncodingException;

public class TextUtil {

    public final static String toHalfWidthKeepAngle(String input, boolean KeepAngle) throws UnsupportedEncodingException {
		StringBuffer sbString = new StringBuffer("");
		for (int i = 0; i < input.length(); i++) {
			String strTemp = input.substring(i, i + 1);
			if (strTemp.equals("＜") && KeepAngle) sbString.append("＜");//保留全角＜
			else if(strTemp.equals("　")) sbString.append(" ");//全角空格为半角
			else {
				// Each one-character string is encoded with the "unicode" charset, whose first two
				// bytes are a byte-order mark. When the fourth byte is -1, 32 is added to the
				// third byte and the fourth is set to zero before decoding; otherwise the
				// character is kept as is.
				byte[] b = strTemp.getBytes("unicode");
				if (b[3] == -1) {
					b[2] = (byte)(32 + b[2]);
					b[3] = 0;
					sbString.append(new String(b, "unicode"));
				} else {
					sbString.append(strTemp);
				}
			}
		}
		return sbString.toString();
	}

    public final static String toHalfWidth(String input) throws UnsupportedEncodingException {
		StringBuffer sbString = new StringBuffer("");
		for (int i = 0; i < input.length(); i++) {
			String strTemp = input.substring(i, i + 1);
			 // The full-width space is handled separately, because its encoded bytes never pass
			 // the -1 test below.
			 if(strTemp.equals("　")) sbString.append(" ");//全角空格为半角
			else {
				byte[] b = strTemp.getBytes("unicode");
				if (b[3] == -1) {
					b[2] = (byte)(32 + b[2]);
					b[3] = 0;
					sbString.append(new String(b, "unicode"));
				} else {
					sbString.append(strTemp);
				}
			}
		}
		return sbString.toString();
	}
}
