/*
 * Lazily creates one helper around Universal Image Loader's process-wide ImageLoader. The helper
 * configures that loader once with the application context, and displayImage delegates to it.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderHelper {
	private static ImageLoaderHelper instance = null;
	ImageLoader imageLoader = null;

	private ImageLoaderHelper(Context context) {
		imageLoader = ImageLoader.getInstance();
		// The application context keeps the long-lived singleton from holding on to the Activity
		// that was passed in.
		initImageLoader(context.getApplicationContext());
	}

	public static ImageLoaderHelper getInstance(Context context) {
		// The context matters only on the first call; later calls return the existing helper and
		// ignore it.
		if (null == instance) {
			instance = create(context);
		}
		return instance;
	}

	private synchronized static ImageLoaderHelper create(Context context) {
		return new ImageLoaderHelper(context);
	}

	public void initImageLoader(Context context) {

		// LIFO loads the most recently requested image first. The lowered thread priority keeps
		// decoding behind UI work.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Initialize ImageLoader with configuration.
		if (!imageLoader.isInited()) {
			imageLoader.init(config);
		}
	}

	public void displayImage(String imageUri, ImageView imageView,
			DisplayImageOptions options) {
		imageLoader.displayImage(imageUri, imageView, options);
	}
}
