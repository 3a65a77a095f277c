/*
 * Keeps the photos chosen for a question in one static list, with a count of those the grid has
 * shown, and decodes an image file scaled down by a power of two.
 */
package com.callalio.xueyi.sdcard.askmodule.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.callalio.xueyi.sdcard.askmodule.bean.QuestionImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for the question being written, shared by the ask screen, its grid, the
 * viewer and the upload threads.
 */
public class PhotoStore {
	public static List<QuestionImage> photos = new ArrayList<QuestionImage>();
	/** How many of photos the grid has taken in so far. */
	public static int displayedCount = 0;

	/** Decodes the file halved until its longer side is at most 1000 pixels. */
	public static Bitmap loadBitmap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the size into outWidth and outHeight, and no pixels are allocated.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// With bounds of 3000 by 2000 the size goes 1 (3000), then 2 (1500), then 4 (750), so the
		// bitmap decodes at 750 by 500.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1000) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}
}
