/*
 * Shows one captured photo full screen in an ImageControl so the user can rotate it, delete it or
 * save a crop of it. onCreate decodes the file at CameraContainer.getImagePath() into the shared
 * bitmap field. The edit button swaps that field for a rotated copy. The ok button overwrites the
 * same file with a JPEG of the control's crop and returns its path as the result. Delete removes
 * the image and thumbnail files and closes the page. The delete, ok and (when an image is loaded)
 * edit branches each send a SyncManager control event, and the back key is caught by a confirm
 * dialog.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvoria.FileOperateUtil;
import com.renvoria.album.view.ImageControl;
import com.renvoria.camera.view.CameraContainer;
import com.renvoria.imageloader.DisplayImageOptions;
import com.renvoria.imageloader.ImageLoader;
import com.renvoria.imageloader.displayer.MatrixBitmapDisplayer;
import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.online.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片浏览页面
 */
public class AlbumItemAty extends FragmentAty implements View.OnClickListener {
	private TextView okText;
	private ImageView backView;
	private View headerBar;
	private View bottomBar;
	private TextView countText;
	ImageControl albumControl;
	/** 加载类 */
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private Button editButton;
	private Button deleteButton;
	/**
	 * The image currently shown in albumControl: first the decoded file, then each rotated copy,
	 * and finally the crop written on ok. It is null when the file was missing or could not be
	 * decoded.
	 */
	Bitmap bitmap;
	private String tag;
	private int thumbSize = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.albumitem);

		// 图片加载设置
		imageLoader = ImageLoader.getInstance(this);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				// 图像在载入过程中显示的图像
				.showImageOnFail(R.drawable.ic_error)
				// 加载错误后显示的图像
				.cacheInMemory(true)
				// 将图像缓存至内存
				.cacheOnDisk(false)
				// 是否将图像缓存至硬盘
				.displayer(new MatrixBitmapDisplayer()).build();

		backView = (ImageView) findViewById(R.id.header_bar_photo_back);
		okText = (TextView) findViewById(R.id.header_bar_ok);
		countText = (TextView) findViewById(R.id.header_bar_photo_count);
		headerBar = findViewById(R.id.album_item_header_bar);
		bottomBar = findViewById(R.id.album_item_bottom_bar);

		deleteButton = (Button) findViewById(R.id.delete);
		editButton = (Button) findViewById(R.id.edit);

		backView.setOnClickListener(this);
		okText.setOnClickListener(this);
		countText.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		editButton.setOnClickListener(this);

		tag = "test";

		String picname = null;
		if (getIntent().getExtras() != null) {
			picname = getIntent().getExtras().getString("path");
		}
		// Reduces the path extra to its file name without extension. For example,
		// "/photos/img.01.jpg" gives "img.01", because lastIndexOf cuts at the last dot. A name
		// whose only dot is its first character, such as ".hidden", is kept whole, since indexOf
		// returns 0 there.
		if (picname != null) {
			picname = new File(picname).getName();
			if (picname.indexOf(".") > 0) {
				picname = picname.substring(0, picname.lastIndexOf("."));
			}
		}
		albumControl = (ImageControl) findViewById(R.id.albumviewpager);
		Logger.logDebug(Logger.version, "***************" + picname);
		bitmap = loadBitmap(CameraContainer.getImagePath());
		albumControl.setDrawable(new BitmapDrawable(getResources(), bitmap),
				300, 300);
	}

	/**
	 * 读取图片文件
	 * 
	 * @param path
	 *            图片文件路径
	 * @return Bitmap
	 */
	private Bitmap loadBitmap(String path) {
		// Decodes at full size with default options. It returns null when the file does not exist,
		// when decoding fails, or when any exception is swallowed, so callers must allow for null.
		BitmapFactory.Options option = new BitmapFactory.Options();
		Bitmap bitmap = null;
		try {
			File file = new File(path);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(path, option);
			}

		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Encodes the whole bitmap as a JPEG at quality 100 into an in-memory buffer; the caller takes
	 * the bytes with toByteArray.
	 */
	public ByteArrayOutputStream compressToJpeg(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos;
	}

	@Override
	public void onClick(View view) {
		boolean result;
		boolean thumbResult;
		FileOutputStream os;
		Intent data;

		switch (view.getId()) {
		case R.id.header_bar_photo_back:
			finish();
			break;
		case R.id.delete:
			// Clears the control first, then deletes the full image and the thumbnail through the
			// same helper; a failed delete is only logged with its path.
			albumControl.setDrawable(null, 400, 150);
			result = FileOperateUtil.deleteThumbFile(
					CameraContainer.getImagePath(), this);
			thumbResult = FileOperateUtil.deleteThumbFile(
					CameraContainer.getThumbnailPath(), this);
			if (!result) {
				Log.i("AlbumDetailAty", CameraContainer.getImagePath());
			}
			if (!thumbResult) {
				Log.i("AlbumDetailAty", CameraContainer.getThumbnailPath());
			}
			// finish() does not return early, so the delete event below is still uploaded.
			finish();

			SyncManager.uploadControlEvent(AlbumItemAty.this, 
					SettingsStore.getUserId(AlbumItemAty.this), SettingsStore.getUsername(AlbumItemAty.this),
					getClass().getName(), getString(R.string.M_DELETE_BUTTON_EVENT_ID), 
					"删除按钮");
			break;

		case R.id.edit:
			// With no decoded image there is nothing to rotate, and this early break also skips
			// the edit event.
			if (bitmap == null) {
				break;
			}
			// Each press turns the current bitmap a further 90 degrees clockwise, swapping its
			// width and height.
			bitmap = rotateBitmap(bitmap, 90);
			albumControl.setDrawable(new BitmapDrawable(getResources(), bitmap),
					400, 150);
			
			SyncManager.uploadControlEvent(AlbumItemAty.this, 
					SettingsStore.getUserId(AlbumItemAty.this), SettingsStore.getUsername(AlbumItemAty.this),
					getClass().getName(), getString(R.string.M_EDIT_BUTTON_EVENT_ID), 
					"旋转");
			break;

		case R.id.header_bar_ok:
			File f = new File(CameraContainer.getImagePath());
			// The control's crop replaces the shared field, and that crop is what gets written
			// over the original image file.
			bitmap = albumControl.getCropImage();

			// On success the caller gets RESULT_OK and the overwritten path under "file_path"; on
			// any exception a toast is shown and the page stays open.
			try {
				os = new FileOutputStream(f);
				os.write(compressToJpeg(bitmap).toByteArray());
				os.flush();
				os.close();
				Logger.logDebug(Logger.version, "大图" + f.getPath());
				data = new Intent();
				data.putExtra("file_path", f.getPath());
				setResult(RESULT_OK, data);// 将结果返回
				finish();
			} catch (Exception e) {
				Logger.logError("AlbumDetailAty", e.toString());
				Toast.makeText(this, "解析图片失败", Toast.LENGTH_SHORT).show();
			}
			// This sits after the try block, so the ok event is reported whether or not the save
			// succeeded.
			SyncManager.uploadControlEvent(AlbumItemAty.this, 
					SettingsStore.getUserId(AlbumItemAty.this), SettingsStore.getUsername(AlbumItemAty.this),
					getClass().getName(), getString(R.string.HEADER_BAR_OK_EVENT_ID), 
					"确定√按钮");
			break;
		}

	}

	// 图片旋转
	public Bitmap rotateBitmap(Bitmap origin, int alpha) {
		// Rotates about the centre, then shifts the matrix so its translation becomes exactly (x,
		// y): postTranslate adds x - values[2] and y - values[5]. For 90 degrees on a 400x300
		// image, rotating about (200,150) leaves a translation of (350,-50). With x=300 and y=0
		// the shift is (-50,50), so (0,0) maps to (300,0) and (0,300) maps to (0,0). The result
		// fills the 300x400 bitmap created below.
		Matrix matrix = new Matrix();
		matrix.setRotate(alpha, origin.getWidth() / 2.0F, origin.getHeight() / 2.0F);
		float x = 0;
		float y = 0;
		if (alpha == 90) {
			x = origin.getHeight();
		} else {
			x = origin.getHeight();
			y = origin.getWidth();
		}
		float[] values = new float[9];
		matrix.getValues(values);
		float tranX = x - values[2];
		float tranY = y - values[5];
		matrix.postTranslate(tranX, tranY);
		Bitmap bitmap = Bitmap.createBitmap(origin.getHeight(),
				origin.getWidth(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(origin, matrix, paint);
		return bitmap;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	// 返回键时弹出删除照片的提示对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so onBackPressed is not reached from it. The
		// outcome of each dialog button is left to WrongAnswerClickListener and
		// AlbumBackConfirmListener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("返回照片将会删除")
					.setNegativeButton("点错了", new WrongAnswerClickListener(
							this))
					.setPositiveButton("确定", new AlbumBackConfirmListener(this)).show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
