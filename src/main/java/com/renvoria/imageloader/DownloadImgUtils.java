/*
 * Fetches images over HTTP with HttpURLConnection, either decoding one into a Bitmap scaled down
 * for an ImageView or copying the raw bytes into a file. Both overloads catch any exception, print
 * its stack trace and return null or false.
 */
package com.renvoria.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.widget.ImageView;

import com.renvoria.imageloader.ImageSizeUtil.ImageSize;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils {

	public static Bitmap downloadImgByUrl(String urlStr, ImageView imageView) {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = new BufferedInputStream(conn.getInputStream());
			// Marks the start so that reset() below can rewind after the size-only pass; the
			// buffer keeps the whole body, so the network stream is read only once.
			is.mark(Integer.MAX_VALUE);
			//download it once.
			Options options = new Options();
			// With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
			// returns no bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageView);
			// An inSampleSize of N makes BitmapFactory keep every Nth pixel on each axis, so 4
			// turns a 2000x1600 image into 500x400.
			options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageSize.width, imageSize.height);
			options.inJustDecodeBounds = false;
			is.reset();
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e2) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e2) {
				}
			}
		}
		return null;
	}

	/**
	 * 下载图片到指定的文件。
	 * 
	 * @param urlStr
	 *            图片的url
	 * @param imgFiled
	 *            图片的存储文件
	 * @return 是否成功下载图片
	 */
	public static boolean downloadImgByUrl(String urlStr, File imgFiled) {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(imgFiled);
			byte[] buf = new byte[512];
			int len = 0;
			// Copies in 512-byte chunks until read returns -1; on failure, a partly written file
			// is left in place.
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e2) {
				}
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e2) {
				}
		}
		return false;
	}

}
