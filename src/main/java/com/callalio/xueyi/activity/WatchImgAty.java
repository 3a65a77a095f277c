/*
 * Full-screen viewer for one image file whose path comes from the imgPath extra, or from filePath
 * when imgPath is absent. It decodes the file into a bitmap and attaches zoom-touch and gesture
 * listeners. A save button copies the file into an image folder under the module's SD card path.
 * On destroy it sets the exam screen's static timer flag back to true and recycles its bitmaps.
 */
package com.callalio.xueyi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.parse.SettingsPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WatchImgAty extends Activity {
	GestureDetector gestureDetector;
	private Bitmap bitmap;
	private Bitmap previewBitmap;
	String imgPath = null;
	private ProgressDialog saveDialog;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExamModule.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(XueyiLayoutIds.spacepage);
		DisplayMetrics displayMetrices = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrices);
		ImageView image = (ImageView) findViewById(IdResources.image_spacePage);
		// The zoom listener gets the ImageView itself, so it can act on that view while the user
		// touches it.
		image.setOnTouchListener(new WatchImgZoomTouchListener(this, image));// 为图片添加触屏事件监听器
		imgPath = getIntent().getStringExtra("imgPath");
		// The filePath extra is a fallback; when both extras are missing, imgPath stays null.
		if (imgPath == null) {
			imgPath = getIntent().getStringExtra("filePath");
		}
		// decodeFile returns null for an unreadable file, which leaves the view empty and makes
		// the null check in onDestroy skip recycling.
		bitmap = BitmapFactory.decodeFile(imgPath);
		Logger.logWarn("WATCH", "imgPath=" + imgPath);
		image.setImageBitmap(bitmap);
		gestureDetector = new GestureDetector(this, new WatchImgGestureListener(this));
		Button saveBtn = (Button) findViewById(IdResources.watchImgAty_SaveImgBtn);
		saveBtn.getBackground().setAlpha(100);
		saveBtn.setOnClickListener(new WatchImgSaveClickListener(this, saveBtn));
	}

	/**
	 * 保存图片到本地
	 */
	final void saveImageToSd(Button saveBtn) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			// The copy runs only when external storage is mounted; otherwise a toast is shown and
			// the button is disabled.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String sdPath = ExamModule.sdCardPath;
				String imgRootPath = SettingsPrefs.getUserId(this) + "_img";
				// 截取文件名
				String fileName = imgPath.substring(imgPath.lastIndexOf("/", imgPath.length()));
				// 只取最后一级文件夹名和图片名作为文件名
				if (imgPath.length() > 0 && imgPath.contains("/")) {
					// The last folder name and the file name are joined: /sdcard/a/b/c.jpg splits
					// into 5 parts and gives b_c.jpg. With fewer than three parts, the name keeps
					// the substring from the last slash, including the slash.
					String[] paths = imgPath.split("/");
					if (paths.length > 2) {
						fileName = paths[paths.length - 2] + "_" + paths[paths.length - 1];
					}
				}
				File imageFolder = new File(sdPath + File.separator + "xueyi_tifenOnline_images");
				if (!imageFolder.exists()) {
					imageFolder.mkdirs();
				}
				String saveFilePath = imageFolder.getAbsolutePath() + File.separator + fileName;
				fis = new FileInputStream(new File(imgPath));
				File newFile = new File(saveFilePath);
				// A file of the same byte length counts as already saved: a toast shows the path
				// and the method returns without copying. A file of a different length is deleted
				// and copied again.
				if (newFile.exists()) {
					long size = newFile.length();
					if (size == new File(imgPath).length()) {
						Toast.makeText(this, "图片已存在,路径为" + saveFilePath, Toast.LENGTH_LONG).show();
						return;
					} else {
						// 若已经存在的文件所占大小与现在文件不同。
						newFile.delete();// 删除已经存在的图片
					}
				}
				// The progress dialog opens only once a copy will really happen, and it is
				// dismissed right after the loop.
				showSaveDialog();
				newFile.createNewFile();
				byte[] b = new byte[1024];
				fos = new FileOutputStream(newFile);
				int n;
				// Copies through a 1024-byte buffer, writing only the n bytes each read returned,
				// until read returns -1.
				while ((n = fis.read(b)) != -1) {
					fos.write(b, 0, n);
				}
				saveDialog.dismiss();
				Toast.makeText(this, "图片保存成功,路径为" + saveFilePath, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "您的手机没有SD卡,无法保存图片", Toast.LENGTH_SHORT).show();
				saveBtn.setEnabled(false);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("WTF", e.toString());
			// The null check covers failures that happen before any save dialog was created.
			if (saveDialog != null) {
				saveDialog.dismiss();
			}
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
		} finally {
			// 关闭流
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void showSaveDialog() {
		saveDialog = new ProgressDialog(this);
		saveDialog.setTitle("保存图片中,请勿关闭窗口");
		saveDialog.show();
		saveDialog.setCancelable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting this static flag lets the exam screen's timer count again once the viewer
		// closes.
		ExamQuesAty.timerEnabled = true;
		// Each bitmap is recycled only when it is non-null and not yet recycled, and its field is
		// then cleared.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.recycle();
			previewBitmap = null;
			System.gc();
		}
	}
}
