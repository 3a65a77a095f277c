/*
 * Scans a question XML document with a pull parser. For each question it hands the HTML in
 * quesBody, quesAnswer, quesParse and options to Html.fromHtml purely so an image getter runs for
 * every image; the rendered text is thrown away. Both overloads first index the zip archive's
 * entries by name for that getter. The static pngIndex restarts at each question's id, and the two
 * counters are logged and zeroed when a document ends. The four-argument overload uses
 * CountingZipImageGetter, and the other uses ZipImageGetter.
 */
package com.callalio.xueyi.parse;

import android.text.Html;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;

import com.callalio.kg.toollibrary.log.Logger;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FileUtil {
	private static int unusedCount=0;

	/**
	 * Shared with CountingZipImageGetter, which names each saved image after this value and then
	 * increments it.
	 */
	static int pngIndex = 0;
	static int totalImages = 0,extractedImages = 0;

	/**
	 * 
	 * 
	 * @param archive
	 *            解析哪个压缩文件
	 * @param doc
	 *            解析压缩文件中指定的xml文件
	 */
	public static void extractImages(File archive,byte[] doc,final int bookId) {
		ByteArrayInputStream bytes = new ByteArrayInputStream(doc);
		try {
			ZipFile zip = new ZipFile(archive);
			Enumeration<?> enumEntries = zip.getEntries();
			// 将压缩文件中的条目放入到hashmap中
			HashMap<String, ZipEntry> imgEntries = new HashMap<String, ZipEntry>();
			while (enumEntries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enumEntries.nextElement();
				imgEntries.put(entry.getName(), entry);
			}
			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
					.newPullParser();
			xmlPullParser.setInput(bytes, "utf-8");
			int eventType = xmlPullParser.getEventType();
			int questionId = 0;
			// 解析xml
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String xmlName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("id".equals(xmlName)) {
						// An id element starts a new question: image numbering restarts at 0 and
						// later HTML is filed under this id. So an id must come before its
						// question's HTML elements, and until the first id, questionId is 0.
						pngIndex = 0;
						// A non-numeric id throws NumberFormatException; the outer catch logs it,
						// and the rest of the document is not parsed.
						questionId = Integer.valueOf(xmlPullParser.nextText());
					} else if ("quesBody".equals(xmlName)) {
						resolveHtmlDefault(xmlPullParser.nextText(), zip, questionId,
								imgEntries,bookId);
					} else if ("quesAnswer".equals(xmlName)) {
						resolveHtmlDefault(xmlPullParser.nextText(), zip, questionId,
								imgEntries,bookId);
					} else if ("quesParse".equals(xmlName)) {
						resolveHtmlDefault(xmlPullParser.nextText(), zip, questionId,
								imgEntries,bookId);
					} else if ("options".equals(xmlName)) {
						resolveHtmlDefault(xmlPullParser.nextText(), zip, questionId,
								imgEntries,bookId);
					}
					break;
				}
				eventType = xmlPullParser.next();
			}

			zip.close();
		} catch (Exception e) {
			Logger.logError("PULL_XML", e.toString());
		}
		try {
			bytes.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The counters are logged and zeroed even when parsing failed, so the next call starts
		// from zero.
		Logger.logWarn("HandleFile","一共需要"+totalImages+" 张图片，解压出来"+extractedImages+"张图片");
		totalImages = 0;
		extractedImages = 0;
	}
	/**
	 * 
	 * 
	 * @param archive
	 *            解析哪个压缩文件
	 * @param doc
	 *            解析压缩文件中指定的xml文件
	 */
	public static void extractImages(File archive,byte[] doc,final int bookId,boolean showtotle) {
		ByteArrayInputStream bytes = new ByteArrayInputStream(doc);
		
		try {
			ZipFile zip = new ZipFile(archive);
			Enumeration<?> enumEntries = zip.getEntries();
			// 将压缩文件中的条目放入到hashmap中
			HashMap<String, ZipEntry> imgEntries = new HashMap<String, ZipEntry>();
			while (enumEntries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enumEntries.nextElement();
				// Keyed by full entry name, so CountingZipImageGetter finds an image only when its
				// src equals one of these names exactly; a repeated name keeps the later entry.
				imgEntries.put(entry.getName(), entry);
			}
			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
					.newPullParser();
			xmlPullParser.setInput(bytes, "utf-8");
			int eventType = xmlPullParser.getEventType();
			int questionId = 0;
			// 解析xml
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String xmlName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("id".equals(xmlName)) {
						pngIndex = 0;
						questionId = Integer.valueOf(xmlPullParser.nextText());
					} else if ("quesBody".equals(xmlName)) {
						resolveHtml(xmlPullParser.nextText(), zip, questionId,
								imgEntries,bookId,showtotle);
					} else if ("quesAnswer".equals(xmlName)) {
						resolveHtml(xmlPullParser.nextText(), zip, questionId,
								imgEntries,bookId,showtotle);
					} else if ("quesParse".equals(xmlName)) {
						resolveHtml(xmlPullParser.nextText(), zip, questionId,
								imgEntries,bookId,showtotle);
					} else if ("options".equals(xmlName)) {
						resolveHtml(xmlPullParser.nextText(), zip, questionId,
								imgEntries,bookId,showtotle);
					}
					break;
				}
				eventType = xmlPullParser.next();
			}

			zip.close();
		} catch (Exception e) {
			Logger.logError("PULL_XML", e.toString());
		}
		try {
			bytes.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Logger.logWarn("HandleFile","一共需要"+totalImages+" 张图片，解压出来"+extractedImages+"张图片");
		totalImages = 0;
		extractedImages = 0;
	}

	/**
	 * Always returns true. Html.fromHtml calls the getter's getDrawable once per img tag, which
	 * copies the images out, and its Spanned result is dropped.
	 */
	private static boolean resolveHtml(String input, ZipFile zip,
			int questionId, HashMap<String, ZipEntry> imgEntries,int bookId,boolean showtotle) {
		Html.fromHtml(input, new CountingZipImageGetter(bookId,questionId, imgEntries, zip),
				null);
		return true;
	}

	
	/**
	 * Works like resolveHtml but hands ZipImageGetter to Html.fromHtml.
	 */
	private static boolean resolveHtmlDefault(String input, ZipFile zip,
			int questionId, HashMap<String, ZipEntry> imgEntries,int bookId) {
		Html.fromHtml(input, new ZipImageGetter(bookId,questionId, imgEntries, zip),
				null);
		return true;
	}

}
