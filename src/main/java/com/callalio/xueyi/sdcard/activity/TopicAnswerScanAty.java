/*
 * Runs a portrait camera screen that saves the framed part of a shot as a JPEG for a free
 * question. onCreate picks a 4:3 or 16:9 ratio from the camera's supported picture sizes, sizes
 * the preview frame to the screen width at that ratio, stacks the preview and a hidden overlay
 * inside it, and computes the on-screen crop rectangle. cropAndSave maps that rectangle into
 * bitmap pixels and writes the image through saveBitmap. On success it sets
 * TopicAnswerFreePresentAty.cameraPending and closes. Both exit paths go through finish, which
 * releases the camera while cameraOpened is true.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TopicAnswerScanAty extends Activity{

	
	public boolean cameraOpened = true;
	public boolean scanActive = true;  
	public Bitmap scanBitmap; //Bitmap格式位图
	
	/**
	 * Built in onCreate from the index extra; for example, index "3" gives freeQuestion3.jpg. A
	 * missing extra is concatenated as the text null.
	 */
	private String imageFileName ;
	
    TextView tipView;
    //拍摄界面控件 
    FrameLayout previewFrame;	
    ScanOverlayView overlayView;  // 拍照区域覆盖层
    ScanCameraPreview cameraPreview;  //摄像头预览

	TextView cameraImgText;	
	
    Button cancelButton ;
    
	ImageButton takePicButton;
	
	Button screenshotButton;
	
	boolean backPressed = false;

	private TextView selectImgText;
	
	int previewWidth;
	byte[] previewData;

	public int pendingCount = 0;

	int previewHeight;
	boolean cropEnabled = false;
	boolean autoFocus = true;
	/**
	 * The preview size divided by this value is the bitmap size that cropAndSave assumes when
	 * scaling; 2 means half the preview in each direction.
	 */
	int scaleFactor = 2;
	boolean flashOn = false ;
	String questionIndex =  "0";
	/**
	 * This default of 320 stays in place until onCreate reads the real width. configurePreviewSize
	 * runs before that, so its size test uses 320.
	 */
	int screenWidth = 320 ;
	int screenHeight = 480;
	int cropWidth = 300;
	int cropHeight =  300 ;
	int cropX = 0 ;
	int cropY = 0 ;
	/**
	 * 1 selects a 4:3 preview frame and 2 selects a 16:9 one; configurePreviewSize sets it.
	 */
	int ratioMode = 1 ;
	
	boolean previewReady = true;
	boolean captureBusy = false ;
	boolean saveFailed = false;
	boolean cropDone = false ;
	boolean hasFocus = false ;
	int touchStartX = 0 ;
	int touchStartY = 0 ;
	Handler uiHandler = new ScanHandler(this) ;
	
	int frameDelayMs = 30;
	
	boolean has4to3Size = false ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1) ;
		getWindow().setFlags(1024,1024);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		setContentView(R.layout.scan_answer_quesion);
		XyApplication.getInstance().addActivity(this) ;

		cancelButton = (Button)findViewById(R.id.scan_btn_cancel) ;
		
		takePicButton = (ImageButton)findViewById(R.id.scan_btn_takepic);
		
		screenshotButton = (Button)findViewById(R.id.scan_btn_screenshot);
		
		selectImgText = (TextView)findViewById(R.id.scan_text_selectimg);
		
		cameraImgText = (TextView)findViewById(R.id.scan_text_camera_img);
		
		//获得图片在当前列表的位置
		questionIndex =  this.getIntent().getStringExtra("index");
		//以问题当前位置作为图片名称保存
		imageFileName = "freeQuestion"+questionIndex+".jpg";
		
		// 初始化拍照相关服务
		cameraPreview = new ScanCameraPreview(this, this);
		
		//初始化控件 
		previewFrame = (FrameLayout)findViewById(R.id.scan_fram_preview);
		
		overlayView = new ScanOverlayView(this, this); 
		overlayView.setOnTouchListener(new ScanOverlayTouchListener(this));
		cameraPreview.setOnTouchListener(new PreviewTouchListener(this));
		
		// 配置照片尺寸模式
		configurePreviewSize();	
		// Example for a 720-pixel-wide screen: mode 1 gives a height of 720*4/3 = 960, and mode 2
		// gives 720*16/9 = 1280.
		screenWidth = ScreenUtils.getScreenWidth(this);
		if(ratioMode == 1) //3/4  采用 4:3
		{ 
			screenHeight = (screenWidth*4/3);
		}
		else if(ratioMode == 2) //9/16 
		{
			screenHeight = (screenWidth*16/9);
		}
		
		
		Logger.logError("宽高值", screenWidth+"-//-"+screenHeight);
		// The frame gets exactly this size. computeCropRegion and cropAndSave read the same
		// screenWidth and screenHeight, so the crop values refer to this frame.
		ViewGroup.LayoutParams lp = previewFrame.getLayoutParams();
		lp.width = screenWidth ;
		lp.height = screenHeight ;
		previewFrame.setLayoutParams(lp);
		// 将预览基类加在布局中进行显示 
		previewFrame.addView(cameraPreview,0); 		
		
		previewFrame.addView(overlayView); 
		overlayView.setVisibility(View.INVISIBLE);
		previewFrame.invalidate();
		
		tipView = new TextView(this);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		addContentView(tipView, p);
		tipView.setVisibility(View.INVISIBLE);
		
		// 计算扫描显示框的位置坐标 
		computeCropRegion();
		
		cancelButton.setOnClickListener(new ScanCancelClickListener(this));
		takePicButton.setOnClickListener(new ScanTakePictureClickListener(this));
		screenshotButton.setOnClickListener(new ScanScreenshotClickListener(this));

	}
	
	/* 根据支持的照片尺寸，配置照片尺寸模式 */
	public void configurePreviewSize() {
		// Reads cameraPreview.camera, so the preview must already be constructed. A failure before
		// the loop, such as a null camera, leaves ratioMode at its default of 1.
		try {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			Camera mCamera = cameraPreview.camera;
			Camera.Parameters parameters = mCamera.getParameters();
			
			List<Camera.Size> list = parameters.getSupportedPictureSizes();
			for(int i=0;i<list.size();i++) {
				
				Logger.logPrint("2100~1900（4:3） ："+i+"//// W=" + list.get(i).width);
				//如果有合适的 4:3
				int sizetmp = list.get(i).width ;
				// width*3 == height*4 accepts exact 4:3 sizes only. The first such size at least
				// screenWidth*4/3 wide wins. With the default width of 320 the threshold is 426,
				// so a 1600x1200 size stops the loop with mode 1. A smaller 4:3 size sets mode 2
				// but the search continues.
				if(list.get(i).width*3 == list.get(i).height*4) 
				{
					if(sizetmp >= (screenWidth*4/3))
					{
						ratioMode = 1; //3/4
						has4to3Size = true ;
						Logger.logPrint("2100~1900（4:3） ："); 
						break ;
					}else{
						ratioMode = 2 ;
					}
				}					
			}
			if(!has4to3Size) //没有合适的 4：3  则查询 16:9
			{
				ratioMode = 2 ;
				Logger.logPrint(" 没有合适 的 4:3 则查询 16:9");
			}
			list.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On a density of exactly 1.0, cropHeight is reset to 300; cropWidth is recomputed either way.
	 * Example with a 720x960 frame: width 648, x 36, and y (960 - 300)/5 = 132, which leaves a
	 * margin of screenWidth/20 on each side.
	 */
	final void computeCropRegion() {
		
		//判定分辨率
		if (ScreenUtils.getDensity(this)== 1.0f) {
			cropWidth = (screenWidth*18/20);
			cropHeight = 300;
			
		}
		
		cropWidth = (screenWidth*18/20);
		
		cropX = screenWidth/20 ;
 
		cropY = (screenHeight - cropHeight)/5;
	}
	
	/* 采取 裁剪图片后 保存至本地 */
	final void cropAndSave() {
		// These four start as frame coordinates for logging. They are then scaled by the preview
		// size divided by scaleFactor, over the frame size. Example: preview 1280x960, scaleFactor
		// 2 and frame 720x960 give x 36 to 32, width 648 to 576, y 132 to 66 and height 300 to
		// 150.
		int x = cropX;
		int y = cropY;
		int width = cropWidth;
		int height = cropHeight;
		Logger.logPrint("原始的值：");
		Logger.logPrint("scanBitmap.getWidth()为： "+scanBitmap.getWidth());
		Logger.logPrint("scanBitmap.getHeight()为： "+scanBitmap.getHeight());
		Logger.logPrint("x为： "+x);
		Logger.logPrint("y为： "+y);
		Logger.logPrint("width为： "+width);
		Logger.logPrint("height为： "+height);
		Logger.logPrint("x + width为： "+ (x + width));
		Logger.logPrint("y + height为： "+ (y + height));
		
		//转换比例，以预览图和bitmap比例相对应
		 x = (int)(cropX * (previewWidth*1.0/scaleFactor/screenWidth)) ;
		 y = (int)(cropY * (previewHeight*1.0/scaleFactor/screenHeight)) ;
		 width = (int)(cropWidth * (previewWidth*1.0/scaleFactor/screenWidth));
		 height = (int)(cropHeight * (previewHeight*1.0/scaleFactor/screenHeight)); 

		Logger.logPrint("转换后的值：");
		Logger.logPrint("scanBitmap.getWidth()为： "+scanBitmap.getWidth());
		Logger.logPrint("scanBitmap.getHeight()为： "+scanBitmap.getHeight());
		Logger.logPrint("x为： "+x);
		Logger.logPrint("y为： "+y);
		Logger.logPrint("width为： "+width);
		Logger.logPrint("height为： "+height);
		Logger.logPrint("x + width为： "+ (x + width));
		Logger.logPrint("y + height为： "+ (y + height)); 
		
		Bitmap croppedBitmap = null;
		
		// Trims the region so it ends at the bitmap edge, since Bitmap.createBitmap throws when
		// the rectangle leaves the bitmap. Only width and height are trimmed, so x and y must
		// already lie inside it.
		if (x + width > scanBitmap.getWidth())		
		{		
			width = scanBitmap.getWidth() - x;
		}
			
		if (y + height > scanBitmap.getHeight())
		{
			height = scanBitmap.getHeight() - y;
		}		
		
		// Without cropEnabled, the whole captured bitmap is saved and the computed rectangle is
		// ignored.
		if(cropEnabled)
			croppedBitmap = Bitmap.createBitmap(scanBitmap, x, y, width, height) ;
		else
			croppedBitmap = scanBitmap ;
		
		// copy returns a new mutable ARGB_8888 bitmap, so recycling it after the save leaves
		// scanBitmap untouched.
		croppedBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Logger.logPrint("textViewH为："+selectImgText.getHeight()+"////"+cameraImgText.getHeight());
		
		// 自动保存为SDcard 上存储的外部路径
		boolean cropped = saveBitmap(croppedBitmap,Paths.storageRoot+"/com.callalio.xueyi/",imageFileName);
		Logger.logPrint("DataDirectory path："+Environment.getDataDirectory().getPath()+ "/com.callalio.enet.xueyi/"+imageFileName);
		Logger.logPrint("DataDirectory name："+Environment.getDataDirectory().getName()+"/com.callalio.enet.xueyi/"+imageFileName);
		Logger.logPrint("ExternalStorageDirectory path："+Paths.storageRoot+"/com.callalio.enet.xueyi/"+imageFileName);
		Logger.logPrint("ExternalStorageDirectory name："+Paths.storageRoot+"/com.callalio.enet.xueyi/"+imageFileName);
		Logger.logPrint("RootDirectory path："+Environment.getRootDirectory().getPath()+"/com.callalio.enet.xueyi/"+imageFileName);
		Logger.logPrint("RootDirectory name："+Environment.getRootDirectory().getName()+"/com.callalio.enet.xueyi/"+imageFileName);
		
		
		if(! croppedBitmap.isRecycled())
		{
			croppedBitmap.recycle();
		}
		
		
		// Only a successful save flags the posting screen and closes; on failure the screen stays
		// open.
		if (cropped) {
			scanActive = false;
			TopicAnswerFreePresentAty.cameraPending = true ;
			finish();
		}	
	}

	public boolean saveBitmap(Bitmap bitmap,String savePath,String imageName)
	{
		// Returns true unless opening, writing, flushing or closing the file throws. mkdir creates
		// only the last directory level, and savePath is joined to imageName with no separator, so
		// savePath must end with one.
		boolean success = true;
		try
		{
			File file = new File(savePath);
			if (!file.exists()) {  //如果不存在 ，则新建一个  
				file.mkdir();
			}
			
			String filename = savePath +imageName;
			
			BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(new File(filename)));
			
			// 压缩为JPEG写入文件
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			
			
			// 刷新压缩结果
			stream.flush();
			// 关闭流文件
			stream.close();
			
		}
		catch (FileNotFoundException e)
		{
			// 提示用户错误
			Toast.makeText(this, "文件不存在或SD卡不可用", Toast.LENGTH_LONG).show();
			success = false;
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		} catch (Exception e){
			e.printStackTrace();
			success = false;
		}
		
		return success;
	}

	@Override 
	public void onResume() 
	{
		super.onResume();
		AnalyticsHelper.trackResume(this);

	}
	@Override
	public void onPause()
	{
		super.onPause();
		AnalyticsHelper.trackPause(this);

	}
	
	@Override
	public void finish() {

		// The camera is released before super.finish. Both cropAndSave and the back key reach this
		// method, so either exit frees the camera while cameraOpened is true.
		if (cameraOpened) {
			Logger.logError("onDestroy()", "onDestroy()执行");
			
			//关掉摄像头硬件
			cameraPreview.camera.release();
		}
		
		super.finish();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		// Back clears cameraPending, whereas a successful save sets it. The key is still passed on
		// to the superclass afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode) 
		{
			Logger.logError("返回键", "返回");
			scanActive = false;
			TopicAnswerFreePresentAty.cameraPending = false ;
			finish();

		}
		
		return super.onKeyDown(keyCode, event); 
	}

	final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	

}
