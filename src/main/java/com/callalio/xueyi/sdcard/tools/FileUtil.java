/*
 * Static file-system helpers: recursive delete, recursive copy, existence checks, human-readable
 * sizes, an HTML img-tag test and a once-per-day directory wipe. clearOnNewDay builds on
 * deleteDir. copyDir walks the source tree and calls fileExists, deleteFile and copyFile for each
 * regular file. Paths are plain strings joined by concatenation, so directory arguments to copyDir
 * must end with a separator.
 */
package com.callalio.xueyi.sdcard.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil {

	/**
	 * 删除目录及其中的文档
	 */
	public static void deleteDir(String sPath) {
		File dir = new File(sPath);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File f : files) {
					// Only non-empty subdirectories are recursed into, and the recursion empties
					// and removes them. Files and empty directories are removed by the delete call
					// that follows.
					if (f.isDirectory() && f.list().length > 0) {
						deleteDir(f.getPath());
					}
					Logger.logDebug("DELETE", f.getPath());
					f.delete();
				}
			}
			// The directory itself is deleted only after its children, so it is empty by this
			// point. Failed deletes are not reported.
			if (dir.exists()) {
				dir.delete();
			}
		}
	}

	/**
	 * 删除单个文档
	 */
	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * @return true if has files in checkPath
	 */
	public static boolean hasFiles(String checkPath) {
		File dir = new File(checkPath);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files.length > 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 与记录的启动日期（MMdd）不同时清空指定目录
	 */
	@SuppressLint("SimpleDateFormat")
    public static void clearOnNewDay(Context context, String path)  {
		SharedPreferences sharedPreferences = context.getSharedPreferences("SETTINGInfos",
				Context.MODE_PRIVATE);
        DateFormat format = new SimpleDateFormat("MMdd");
        String currentTime = format.format(new Date(System.currentTimeMillis()));
		// The stored value is MMdd with no year. The first call only records today. A later call
		// wipes path when today differs: stored "0131" and today "0201" runs deleteDir and then
		// stores "0201". commit writes synchronously.
		if (sharedPreferences.getString("app_start_date", null) == null) {
			sharedPreferences.edit().putString("app_start_date", currentTime).commit();
		} else if (!currentTime.equals(sharedPreferences.getString("app_start_date", null))) {
			deleteDir(path);
			sharedPreferences.edit().putString("app_start_date", currentTime).commit();
		}
	}

	public static boolean containsImgTag(String text) {
		if (text != null) {
			// Matches an <img ...> tag that has a src attribute with a single- or double-quoted
			// value. find reports whether at least one such tag occurs.
			String img = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
			Pattern p_image = Pattern.compile(img);
			Matcher m_image = p_image.matcher(text);
			return  m_image.find();
		}
		return false;
	}

	public static boolean fileExists(String filePath) {
		File file = new File(filePath);
		try {
			return file.exists();
		} catch (Exception e) {
			return false;
		}
	}

	public static String formatSize(int byteSize){
		String result;
		Double sum = byteSize + 0.0;
		DecimalFormat df;
		// Thresholds are inclusive, so exactly 1024 prints "1024.00B", while 1536 prints "1.50K"
		// because 1536 / 1024 = 1.5. The letter after each pattern is written as a literal suffix.
		if (sum <= 1024) {
			df = new DecimalFormat("######0.00B");
			result = df.format(sum);
		} else if (sum <= 1024 * 1024) {
			sum = sum / 1024;
			df = new DecimalFormat("######0.00K");
			result = df.format(sum);
		} else if (sum <= 1024 * 1024 * 1024) {
			sum = sum / 1024 / 1024;
			df = new DecimalFormat("######0.00M");
			result = df.format(sum);
		} else {
			sum = sum / 1024 / 1024 / 1024;
			df = new DecimalFormat("######0.00G");
			result = df.format(sum);
		}

		return result;
	}

	public static int copyDir(String srcPath, String desPath, boolean isDstPathFileExistContinue) {
		int iError = 0;
		File file1 = new File(srcPath);

		// The -1 only reports a missing source at this level. Results of nested copyDir and
		// copyFile calls are not collected.
		if(file1.exists() == false) iError  = -1;
		else {
			File[] currentFiles;
			currentFiles = file1.listFiles();
			File file2 = new File(desPath);
			if (!file2.exists()) file2.mkdirs();
			for (File currentFile : currentFiles) {
				Logger.logDebug("copyFile", currentFile.getPath());
				// The recursion appends "/" to both paths, so the later concatenation of desPath
				// with child names keeps a separator.
				if (currentFile.isDirectory()) copyDir(currentFile.getPath() + "/", desPath + currentFile.getName() + "/", isDstPathFileExistContinue);
				else {
					// An existing target is left alone unless isDstPathFileExistContinue is true;
					// in that case it is deleted and copied over.
					if (fileExists(desPath + currentFile.getName()) == false) {
						copyFile(currentFile.getPath(), desPath + currentFile.getName());
					}
					else {
						if (isDstPathFileExistContinue) {
							deleteFile(desPath + currentFile.getName());
							copyFile(currentFile.getPath(), desPath + currentFile.getName());
						}
					}
				}
			}
		}

		return iError ;
	}

	public static int copyFile(String srcPathFileName, String desPathFileName) {
		try {
			int iError = 0;
			InputStream inStream = new FileInputStream(srcPathFileName);
			OutputStream outStream = new FileOutputStream(desPathFileName);
			byte[] content = new byte[1024];
			int len;
			// The file is streamed in 1024-byte chunks. Any exception, such as a missing source or
			// an unwritable target, gives -1.
			while ((len = inStream.read(content)) > 0) {
				outStream.write(content, 0, len);
			}
			inStream.close();
			outStream.close();
			return iError;
		}
		catch (Exception e) {
			return -1;
		}
	}
}
