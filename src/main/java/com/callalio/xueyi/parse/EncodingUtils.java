package com.callalio.xueyi.parse;

import java.io.UnsupportedEncodingException;

public class EncodingUtils {

	/**
	 * 全角空格替换为半角空格，unicode 高字节为 0xFF 的字符低字节加 32
	 * 
	 * @param s
	 * @param isIgnoreCase 为 true 时保留“＜”
	 * @return
	 */
	public static final String toHalfWidthKeepLessThan(String s , boolean isIgnoreCase) {
		StringBuffer sb=new StringBuffer("");
		for(int i=0;i<s.length();i++)
		{
			String temp=s.substring(i,i+1);
			
			//lessthan
			if(temp.equals("＜") && isIgnoreCase  ){
				sb.append("＜");
				continue;
			}
			
			//Blank Space
			if(temp.equals("　")){
				sb.append(" ");
				continue;
			}
			
			byte[] b;
			try {
				b = temp.getBytes("unicode");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
			// b[2] and b[3] are read as high and low byte after a two-byte order mark: U+FF21
			// gives 0xFF and 0x21, and 0x21 + 32 = 0x41, which is "A".
			if(b[2]==-1)
			{
				b[3]+=32;
				b[2]=0;
				try {
					sb.append(new String(b, "unicode"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return "";
				}
			}
			else
			{
				sb.append(temp);
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * 全角空格替换为半角空格，unicode 高字节为 0xFF 的字符低字节加 32
	 * 
	 * @param s
	 * @return
	 */
	public static final String toHalfWidth(String s) throws UnsupportedEncodingException {
		StringBuffer sb=new StringBuffer("");
		for(int i=0;i<s.length();i++)
		{
			String temp=s.substring(i,i+1);
			
			//Blank Space
			if(temp.equals("　")){
				sb.append(" ");
				continue;
			}
			
			// Same mapping, but encoding errors propagate instead of returning "".
			byte[] b = temp.getBytes("unicode");
			if(b[2]==-1)
			{
				b[3]+=32;
				b[2]=0;
				sb.append(new String(b, "unicode"));
			}
			else
			{
				sb.append(temp);
			}
		}
		return sb.toString();
	}
	
}
