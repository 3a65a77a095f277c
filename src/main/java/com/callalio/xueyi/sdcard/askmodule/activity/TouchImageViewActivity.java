/*
 * Builds its only view in code rather than from a layout and hands the image address to the shared
 * ImageLoader instance.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.callalio.xueyi.sdcard.customize.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one question or answer image full screen, zoomable; a tap closes it. The image comes as
 * "questionpicpath" or "image".
 */
public class TouchImageViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TouchImageView imageView = new TouchImageView(this, null);
		// Black shows wherever the image does not fill the screen.
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setOnClickListener(new TouchImageCloseClickListener(this));
		setContentView(imageView);
		Bundle extras = getIntent().getExtras();
		String image = extras.getString("questionpicpath");
		// "questionpicpath" wins when both extras are present; "image" is read only when it is
		// missing.
		if (image == null) {
			image = extras.getString("image");
		}
		ImageLoader.getInstance().displayImage(image, imageView);
	}
}
