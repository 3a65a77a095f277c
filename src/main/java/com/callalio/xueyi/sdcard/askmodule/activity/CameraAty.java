package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.renvoria.camera.view.CameraContainer;

import java.io.File;

/**
 * Stand-in for the in-app camera (a device, not rebuilt): the device's camera app takes the
 * question's photo into the app's pictures folder; the file's path goes back to the caller as
 * "file_path" and into CameraContainer. A cancelled capture returns nothing.
 */
public class CameraAty extends Activity {
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = getExternalFilesDir("question_photos");
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		photoFile = new File(dir, "question_" + System.currentTimeMillis() + ".jpg");
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(capture, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && photoFile.exists()) {
			CameraContainer.setImagePath(photoFile.getPath());
			setResult(RESULT_OK, new Intent().putExtra("file_path", photoFile.getPath()));
		}
		finish();
	}
}
