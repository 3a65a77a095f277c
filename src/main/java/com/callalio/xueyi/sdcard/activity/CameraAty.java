/*
 * Takes a photo for one free-answer question with the system camera and shows it. onCreate names
 * the target file "freeQuestion" plus the index plus ".jpg" in
 * TopicAnswerFreePresentAty.appDirPath, creates the folder and launches the capture intent with
 * that file as its output. Request code 1 decodes the saved file, sizes the frame to the photo's
 * aspect ratio and adds a SelectZoneView over it. Request code 2 either writes the bitmap from the
 * "data" extra over the same file or shows the file again.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraAty extends BasicAty {
	private File photoFile;
	private ImageView previewView;
	private Button captureButton;
	private Bitmap currentBitmap;
	private String photoIndex;
	private String photoDir;
	private String photoFileName;
    private FrameLayout previewContainer;
    SelectZoneView cameraPreview;	
    /**
     * These defaults stay in place until layoutPreview replaces them from the screen width and the
     * photo size.
     */
    int screenWidth=320;
    int screenHeight=480;
    int marginLeft=0;
    int marginTop=0;
    int previewWidth=300;
    int previewHeight=300;
    int frameSize=30;
    int offsetX=0;
    int offsetY=0;
    boolean capturing = false;
    boolean focusing = false;
    boolean flashOn = false;
    boolean frontCamera = false;
    boolean previewReady = false;
    boolean saving=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_aty);
		previewView=(ImageView) findViewById(R.id.camera_imagview);
		captureButton=(Button) findViewById(R.id.camera_btn);
		previewContainer=(FrameLayout) findViewById(R.id.camera_framelayout);
		initTitleBar();
		backLayout.setOnClickListener(new CameraCloseListener(this));
		rightLayout.setVisibility(View.INVISIBLE);
		captureButton.setOnClickListener(new CameraSureListener(this));
		 
		photoIndex=getIntent().getStringExtra("index");
		photoDir=TopicAnswerFreePresentAty.appDirPath;
		// For example, index "3" gives "freeQuestion3.jpg", and a missing extra gives
		// "freeQuestionnull.jpg".
		photoFileName = "freeQuestion" + this.photoIndex + ".jpg";
		File dir=new File(photoDir);
		if(!dir.exists()){
			dir.mkdirs();
		}
		// Later decoding joins photoDir and photoFileName as plain strings, which names this same
		// file only if photoDir ends with a separator.
		photoFile=new File(photoDir,photoFileName);
		launchCamera();
	}
	
	/**
	 * 打开相机
	 */
	private void launchCamera() {
		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri=Uri.fromFile(photoFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);//将拍摄的照片保存到指定URI
		// Request code 1 selects the decode-and-layout branch in onActivityResult.
		startActivityForResult(intent,1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any resultCode; if no photo was written, decodeFile returns null and the view
		// is left unchanged.
		if(requestCode==1){
			Options options=new Options();
			options.inSampleSize=4;
			// The file is decoded at full size.
			currentBitmap=BitmapFactory.decodeFile(photoDir+photoFileName);
			if(currentBitmap!=null){
				layoutPreview( );
				Logger.logDebug(">>>>>>>>>>>>","W>>"+currentBitmap.getWidth()+"|||||   H>>"+currentBitmap.getHeight());
				previewView.setImageBitmap(currentBitmap);
			}

		}
		if(requestCode==2){
			if(data!=null){
				saveCroppedBitmap(data);
			}else{
				Options options=new Options();
				options.inSampleSize=4;
				currentBitmap=BitmapFactory.decodeFile(photoDir+photoFileName);
				previewView.setImageBitmap(currentBitmap);
			}
		}
	}
	
	/**
	 * 保存裁剪的Bitmap
	 */
	private void saveCroppedBitmap(Intent data) {
		Bundle extras=data.getExtras();
		if (extras != null) {
			Bitmap photo = (Bitmap)extras.getParcelable("data");
			 BitmapDrawable bd= new BitmapDrawable(photo);
			previewView.setImageDrawable(bd);
			// 保存裁剪之后的图片数据
			String status = Environment.getExternalStorageState();
			// The cropped image is written only when external storage reports MEDIA_MOUNTED; in
			// every case the preview already shows it.
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				File filePath=new File(photoDir);
				filePath.mkdirs();
				String photoName=photoDir+photoFileName;
				FileOutputStream outputStream=null;
				try {
					outputStream=new FileOutputStream(photoName);
					// JPEG at quality 100, replacing the captured file.
					photo.compress(CompressFormat.JPEG, 100,outputStream);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}finally{
					// Flush and close run in finally, so the stream is closed even when
					// compression throws.
					if(outputStream!=null){
						try {
							outputStream.flush();
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}

			} else {
				Logger.logInfo("TestFile", "SD card is not avaiable/writeable right now.");
			}
		}
	}

    private void layoutPreview(){

        screenWidth=ScreenUtils.getScreenWidth(this);
        // Multiplying before dividing keeps the integer precision; for example, a 1080-wide screen
        // and a 4000x3000 photo give 1080*3000/4000 = 810.
        screenHeight=screenWidth*currentBitmap.getHeight()/currentBitmap.getWidth();

        ViewGroup.LayoutParams params = previewContainer.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        previewContainer.setLayoutParams(params);
        cameraPreview=new SelectZoneView(this, this);
        previewContainer.addView(cameraPreview);
        // On density 1.0 previewHeight is set to 300; on other densities it keeps its current
        // field value.
        if(ScreenUtils.getDensity(this)==1.0){
        	previewWidth=screenWidth*18/20;
        	previewHeight=300;
        }
        previewWidth=screenWidth*18/20;
        // Continuing the example, a width of 1080 gives previewWidth 972 and marginLeft 54, and a
        // height of 810 with previewHeight 300 gives marginTop (810-300)/5 = 102.
        marginLeft=screenWidth/20;
        marginTop=(screenHeight-previewHeight)/5;
    }
    
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
