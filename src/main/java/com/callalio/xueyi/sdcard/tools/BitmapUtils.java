/*
 * Loads an image file and rescales it to a target width while keeping its aspect ratio.
 * decodeFileScaled decodes the whole file as ARGB_8888 (four bytes per pixel) and closes the
 * stream. It then hands the bitmap to scaleBitmap, which copies it through a scaling Matrix with
 * filtering on.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

// 关于bitmap的操作

public class BitmapUtils {

	private static int maxBitmapBytes = 1024 * 1024;
	private static int inSampleSize = 1;

	/**
	 * 图片缩放，减小图片占用内存
	 * 
	 * @param pathName
	 * @param width
	 *            图片要显示到的控件的宽
	 * @param height
	 *            图片要显示到的控件的高
	 * @throws FileNotFoundException
	 */
	public static Bitmap decodeFileScaled(Context context, String pathName, int width, int height)
			throws FileNotFoundException {
		FileInputStream fis = new FileInputStream(pathName);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inInputShareable = true;
		opts.inPurgeable = true;
		Bitmap bm;
		try {
			bm = BitmapFactory.decodeStream(fis, null, opts);
		} finally {
			// Closing sits in finally so the file handle is released even when decoding throws.
			try {
				fis.close();
			} catch (IOException e) {
				// ignore close failure
			}
		}
		return scaleBitmap(bm, width, height);
	}

	/**
	 * 根据屏幕来缩放图片
	 * 
	 * @param origin
	 *            原bitmap
	 * @param screenWidth
	 *            目标宽
	 * @param screenHeight
	 *            目标高
	 */
	public static Bitmap scaleBitmap(Bitmap origin, int screenWidth, int screenHeight) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		Log.e("jj", "图片宽度" + width + ",screenWidth=" + screenWidth);
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) screenWidth) / width;
		float scaleHeight = ((float) screenHeight) / height;
		// Both axes use the width factor, so the result keeps the source aspect ratio: an 800x600
		// image with screenWidth 400 gives factor 0.5 and a 400x300 bitmap, whatever screenHeight
		// is.
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBM;
	}
}
