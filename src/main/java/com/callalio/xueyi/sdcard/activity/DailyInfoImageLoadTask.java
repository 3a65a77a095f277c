/*
 * Loads one image off the main thread. doInBackground hands the first URL to
 * DailyInfoAty.loadBitmap and records it in lastUrl, and onPostExecute shows the result in
 * picImage.
 */
package com.callalio.xueyi.sdcard.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class DailyInfoImageLoadTask extends AsyncTask<String, Object, Bitmap>
{
	String lastUrl;
	final DailyInfoAty dailyInfoAty;

	DailyInfoImageLoadTask(DailyInfoAty paramDailyInfoAty)
	{
		dailyInfoAty = paramDailyInfoAty;
	}

	protected Bitmap doInBackground(String[] paramArrayOfString)
	{
		return loadBitmap(paramArrayOfString);
	}

	protected void onPostExecute(Bitmap paramBitmap)
	{
		showBitmap(paramBitmap);
	}

	protected Bitmap loadBitmap(String[] paramArrayOfString)
	{
		Bitmap localBitmap = dailyInfoAty.loadBitmap(paramArrayOfString[0]);
		lastUrl = paramArrayOfString[0];
		return localBitmap;
	}

	protected void showBitmap(Bitmap paramBitmap)
	{
		// A null bitmap leaves the current image in place.
		if (paramBitmap != null)
			dailyInfoAty.picImage.setImageBitmap(paramBitmap);
	}
}
