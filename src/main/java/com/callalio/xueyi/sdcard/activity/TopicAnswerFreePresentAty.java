/*
 * Builds and submits a free question made of text, a chosen subject, up to three photos and an
 * optional voice clip. Helper listener, handler, thread and timer classes are all given this
 * activity and call back into its package-visible methods and fields. A submit runs validateInput
 * and then lockUi, then starts SubmitUserInfoThread. The parse methods turn the server's XML
 * replies into Messages whose "type" (4 error, 5 success or continue, -1 server error on a final
 * file) goes to messageHandler. imageList, imageItemViews and the image children of showPicLayout
 * are kept index-aligned, while voiceState, notUploading and uiEnabled gate recording, deleting
 * and key handling.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.mp3.VoiceRecorder;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.bean.ImageItem;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.ResizeLayout;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class TopicAnswerFreePresentAty extends BasicAty {
	
	/**
	 * Four microphone drawables in a static array, so any index used into it must stay within 0 to
	 * 3.
	 */
	static int[] micDrawables={R.drawable.mic_1,R.drawable.mic_2,R.drawable.mic_3,R.drawable.mic_4};
	/**
	 * Never set true in this class; it is only read and cleared here, so onResume loads a new
	 * photo only after something else raises this static flag.
	 */
	public static boolean cameraPending = false;//相机准备跳转标志
	/**
	 * Photos named "freeQuestion..." and the voice file are both stored here, and callers join
	 * names to it by plain concatenation, so it must end with a slash.
	 */
	public static String appDirPath = Paths.storageRoot+"/com.callalio.xueyi/";

	ScrollView scrollView;
	LinearLayout showPicLayout;
	boolean uploadInProgress;
	/**
	 * Taken once in onCreate as 12-hour "hhmmss". At 03:04:05 photo 0 gets index "0304050" and the
	 * voice file becomes "030405TopicAnswer.mp3".
	 */
	private String timeStamp;//图片命名时时间戳
	VoiceRecorder recorder;//录音对象
	MediaPlayer mediaPlayer;//播放对象
	private LinearLayout subjectLayout;//学科布局
	private TextView subjectText;//学科文字显示
	private EditText titleEdit;//标题
	EditText contentEdit;//内容
	EditText moneyEdit;//悬赏金额
	private ImageView addPhotoButton;//添加照片图标
	private RelativeLayout progressLayout;//进度条布局
	 private ImageView addContinueButton;
	
	/*声音功能*/
	private ImageView voiceButton;//添加语音
	private TextView addVoiceAgainText;
	private RelativeLayout voicePlayLayout;//播放语音布局
    private LinearLayout playVoiceLayout;
    private ImageView deleteVoiceButton;//删除语音按钮
    private TextView voiceTimeText;//录音时长
    ImageView voiceStateImage;//暂停播放图标

    /*录音窗体*/
    private ResizeLayout resizeLayout;
    private RelativeLayout recordDialogLayout;//录音窗体
    ImageView dialogVoiceImage;//显示声音动画
    TextView dialogVoiceText;//显示录音时间
    private long lastWarnTime;
    
    long startTime;
    Timer timer;
    private VelocityTracker velocityTracker = null; 
	private float lastTouchX = 0; 
	private float lastTouchY = 0; 
	String questionAddUrl = "http://api.example/Question/QuestionAdd.aspx";
	String attachmentAddUrl = "http://api.example/Question/AttachmentAdd.aspx";
	private int[] subjectIds ={0, 10, 11, 12, 13, 14, 15, 16, 17, 18, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	/**
	 * Zero means no subject chosen yet; validateInput sends the user to the chooser while it stays
	 * zero.
	 */
	int subjectId = 0;//选中学科
	String pendingText = "";
	String contentText = "";//问题内容，参数
	int money = 0;//悬赏金额，参数
	String questionId = "";//问题id，参数
	private boolean ready = false;
	boolean uiEnabled = true;
	/**
	 * startRecording also accepts state 3, besides the listed idle, recording, stopped and failed
	 * values.
	 */
	int voiceState = 0;//录音状态（空闲＝0，录音中=1，停止=2,上传失败=-1）
	/**
	 * Named during field initialisation, before onCreate runs; it is the crop source when request
	 * code 1 returns.
	 */
	File captureFile = new File(Paths.storageRoot, createImageFileName());
	/**
	 * onCreate prefixes this with timeStamp, so the recorder, playback, retry and delete code all
	 * rebuild the same appDirPath + voiceFileName path.
	 */
	public String voiceFileName = "TopicAnswer.mp3";
	boolean destroyed = false;
	/**
	 * Position i here matches position i in imageItemViews and the i-th child of showPicLayout.
	 * deleteImage and checkImagesReady depend on all three staying aligned.
	 */
	List<ImageItem> imageList = new ArrayList<ImageItem>();
	/**
	 * Incremented in openCamera before the capture screen returns, so onResume and addImage use
	 * photoIndex - 1. That value is stored as the item's count and acts as a stable id after list
	 * positions shift.
	 */
	public int photoIndex = 0;
	private boolean hasVoice = false;
	private boolean allowSubmit = true;
	/**
	 * Set when validation opens the subject chooser, so that a returned subject (request code 4)
	 * triggers submitQuestion again.
	 */
	boolean pendingSubjectSubmit = false;
	/**
	 * While false, deleteImage and resetVoice refuse to change attachments; dispatchKeyEvent sets
	 * it false when a key arrives during a locked upload.
	 */
	boolean notUploading = true;
	private View.OnClickListener presentClickListener = new FreePresentSubmitListener(this);
	/**
	 * Increments each time uploadImage finds a missing file, and serves as the list index for that
	 * method's existence check.
	 */
	public int missingFileCount=0;

	/**
	 * Receives the "type" Messages posted by parseSubmitResponse and parseUploadResponse, which
	 * may run off the UI thread.
	 */
	Handler messageHandler = new FreePresentUploadHandler(this);
	private List<FreePresentImageHolder> imageItemViews = new ArrayList<FreePresentImageHolder>();

	/**
	 * Must run after setContentView and before setListeners, since every listener is attached to a
	 * view found here. The money field is hidden, so money is normally 0.
	 */
	private void findViews(){
		resizeLayout = (ResizeLayout) findViewById(R.id.topic_answer_free_ResizeLayout);
		subjectLayout = (LinearLayout) findViewById(R.id.topic_answer_free_layout_subject);
		subjectText = (TextView) findViewById(R.id.topic_answer_free_text_subject);
		showPicLayout = (LinearLayout) findViewById(R.id.topic_answer_free_layout_show_pic);
		titleEdit = (EditText) findViewById(R.id.topic_answer_free_edit_title);
		contentEdit = (EditText) findViewById(R.id.topic_answer_free_edit_userques);
		moneyEdit = (EditText) findViewById(R.id.topic_answer_free_edit_money);
		moneyEdit.setVisibility(View.INVISIBLE);
		addPhotoButton = (ImageView)findViewById(R.id.topic_answer_free_img_add_layout);
		addContinueButton = (ImageView) findViewById(R.id.topic_answer_free_img_add_continue_layout);
		voiceButton = (ImageView)findViewById(R.id.topic_answer_free_btn_addvoice);
		addVoiceAgainText = (TextView)findViewById(R.id.topic_answer_free_text_addvoice_again);
		voicePlayLayout = (RelativeLayout)findViewById(R.id.topic_answer_free_layout_playvoice_show);
		playVoiceLayout = (LinearLayout)findViewById(R.id.topic_answer_free_layout_playvoice);
		voiceTimeText = (TextView)findViewById(R.id.topic_answer_free_text_voicetime);
        voiceStateImage = (ImageView)findViewById(R.id.topic_answer_free_imv_voice_state);
        deleteVoiceButton = (ImageView)findViewById(R.id.topic_answer_free_imv_deletevoice);
		scrollView = (ScrollView) findViewById(R.id.topic_answer_free_scroll);
		progressLayout = (RelativeLayout) findViewById(R.id.topic_answer_free_progressbar_layout);
		recordDialogLayout = (RelativeLayout) findViewById(R.id.topic_answer_free_dialog_layout);
        dialogVoiceImage = (ImageView)findViewById(R.id.dialog_voice_imv);//显示声音动画
        dialogVoiceText = (TextView)findViewById(R.id.dialog_voice_text);//显示录音时间
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_answer_free_present);
		AnalyticsHelper.trackEvent(XyApplication.getAppContext(),"0019_askQuestion");
		initTitleBar();
		findViews();
		
		// hh is the 12-hour clock, so the same prefix can come up twice a day.
		timeStamp = new SimpleDateFormat("hhmmss").format(new Date(System.currentTimeMillis()));
		voiceFileName = timeStamp + voiceFileName;
		// The recorder writes to appDirPath + voiceFileName, which is the file that playback,
		// retry upload and resetVoice later open or delete.
		recorder = new VoiceRecorder(voiceFileName, appDirPath);
		mediaPlayer = new MediaPlayer();

		titleText.setText(R.string.str_topic_answer_title_freeques);
		titleText.setVisibility(View.INVISIBLE);
		rightLayout.setVisibility(View.INVISIBLE);
		backLayout.setOnClickListener(new FreePresentBackListener(this));
		// Clears a static flag an earlier instance may have left set, so no stale photo is loaded
		// on the first onResume.
		cameraPending = false;//初始化
		setListeners();
	}
	public void setListeners(){
		resizeLayout.setOnResizeListener(new FreePresentResizeListener(this));
		subjectLayout.setOnClickListener(new FreePresentSubjectListener(this));
		addPhotoButton.setOnClickListener(new FreePresentAddPhotoListener(this));
		addContinueButton.setOnClickListener(new FreePresentAddMorePhotoListener(this));
		contentEdit.setOnTouchListener(new FreePresentContentTouchListener(this));
		contentEdit.addTextChangedListener(new FreePresentContentWatcher(this));
		voiceButton.setOnTouchListener(new FreePresentVoiceTouchListener(this));
		
		addVoiceAgainText.setOnClickListener(new FreePresentVoiceRetryListener(this));
        /*播放语音*/
        playVoiceLayout.setOnClickListener(new FreePresentPlayVoiceListener(this));
        /*删除语音*/
        deleteVoiceButton.setOnClickListener(new FreePresentDeleteVoiceListener(this));
		Button presentButton = (Button) findViewById(R.id.topic_answer_free_btn_present);
		presentButton.setOnClickListener(presentClickListener);
	}
	/*选择学科*/
	public void chooseSubject(){
		Intent intent = new Intent();
		intent.setClass(this, SubjectChoiceAty.class);
		startActivityForResult(intent, 4);//学科选择
		overridePendingTransition(R.anim.in_from_below, R.anim.out_no_anim);
	}

	/**
	 * Compares raw screen coordinates with the view's on-screen bounds, using strict inequalities.
	 * For a 50x30 view at (100,200), (120,210) is inside but (100,210) on the left edge is not.
	 */
	boolean isTouchInside(View v, MotionEvent event) {
		boolean isInView = false;
		int[] location = new int[2];
		v.getLocationOnScreen(location);

		int left = location[0], top = location[1];
		int right = left + v.getWidth();
		int bottom = top + v.getHeight();
		if (event.getRawX() > left && event.getRawY() > top && event.getRawX() < right
				&& event.getRawY() < bottom) {// 点击区域在控件内
			isInView = true;
		}
		return isInView;
	}
	/*启动拍照*/
	public void openCamera() {
		boolean backAvailable = false;
		if (!ClickThrottle.isFastClick()){
			int cnt = Camera.getNumberOfCameras();
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < cnt; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					backAvailable = true;
				}
			}
			if (!backAvailable) {
				showToast("您没有后置摄像头！\n无法拍照添加图片", Toast.LENGTH_LONG);
			} else {
				Intent intent = null;
				intent = new Intent(this, TopicAnswerScanAty.class);
				intent.putExtra("index", timeStamp + photoIndex);
				photoIndex++;
				startActivity(intent);
			} 
		}
	}
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        	// Back pressed while recording stops and keeps the clip instead of leaving. Any key
        	// while the UI is locked unlocks it and is consumed.
        	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && recorder.isRecording()) {
        		stopRecording();
            	return true;
    	} else {
            if (!uiEnabled) {// 拦截和处理事件
            	notUploading = false;//强制终止上传
            	unlockUi();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
    	}
    }	
	/**
	 * lock &unlock ui
	 */
	private void lockUi() {
		// Shows the progress overlay and disables editing and back. uiEnabled false makes
		// dispatchKeyEvent intercept keys until unlockUi runs.
		progressLayout.setVisibility(View.VISIBLE);
		backLayout.setEnabled(false);
		contentEdit.setEnabled(false);
		moneyEdit.setEnabled(false);
		titleEdit.setEnabled(false);
		uiEnabled = false;
		scrollView.requestDisallowInterceptTouchEvent(false);
	}
	final void unlockUi() {
		// Mirrors lockUi step for step, so both must change together when a control is added.
		progressLayout.setVisibility(View.GONE);
		backLayout.setEnabled(true);
		contentEdit.setEnabled(true);
		moneyEdit.setEnabled(true);
		titleEdit.setEnabled(true);
		uiEnabled = true;
		scrollView.requestDisallowInterceptTouchEvent(true);
	}
	final boolean checkImagesReady() {
		// For each image whose ImageItem.isVisible() is false it shows that row's retry label, and
		// hides the label otherwise. A voiceState of -1 shows the voice retry text. It returns
		// true only if no image and no voice check failed.
		boolean check = true;
		for (int i = 0; i < imageList.size(); i++) {
			if (!imageList.get(i).isVisible()) {
				imageItemViews.get(i).sizeView.setVisibility(View.VISIBLE);
				check = false;
			} else {
				imageItemViews.get(i).sizeView.setVisibility(View.GONE);
			}
		}
		if (voiceState == -1) {
			addVoiceAgainText.setVisibility(View.VISIBLE);
			check = false;
		}
		return check;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the photo name from the same timeStamp and index sent to TopicAnswerScanAty.
		// With timeStamp "030405" and photoIndex 1 that is "freeQuestion0304050.jpg".
		if (cameraPending) {
			cameraPending = false;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 0;
			Bitmap bitmap = BitmapFactory.decodeFile(appDirPath + "freeQuestion" + timeStamp + (photoIndex - 1) + ".jpg" ,options);
			if (bitmap != null) {
				addImage(bitmap, ("freeQuestion" + timeStamp + (photoIndex - 1) + ".jpg"),appDirPath);
			} else {
				showToast("获取图片失败请重新拍照！", Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops playback so the clip does not keep sounding once the screen is hidden.
		stopPlayback();
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so code holding this activity can tell it is finished.
		destroyed = true;
		super.onDestroy();
		cameraPending = false;
		stopPlayback();
	}

    @Override
   	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   		// Code 1 crops the camera file, code 2 crops the gallery Uri and code 3 is the crop
   		// result. With null data, case 3 falls through into case 4, whose own null check skips it,
   		// and then into default.
   		switch (requestCode) {
   			case 1:
   				cropImage(Uri.fromFile(captureFile), 150);
   				super.onActivityResult(requestCode, resultCode, data);
   				return;
   			case 2:
   				if (data != null){
   					cropImage(data.getData(), 150);
   				}
   				super.onActivityResult(requestCode, resultCode, data);
   				return;
   			case 3:
   				if (data != null) {
   					super.onActivityResult(requestCode, resultCode, data);
   					return;
   				}
   			case 4:  
   				if(data != null)
   				{	
   					subjectId = data.getIntExtra("subjectID", 0);
   					Logger.logDebug("返回",requestCode+">>>>>>"+resultCode+">>>>>"+subjectId);
   					// Ids 10 and up map to array entry id - 9, so 10 gives 1 and 18 gives 9. Ids 1
   					// to 9 map to id + 9, giving 10 to 18, so arraySubject needs at least 19
   					// entries.
   					if (subjectId >= 10) {
   						subjectText.setText(getResources().getStringArray(R.array.arraySubject)[subjectId - 9]);
   					} else {
   						subjectText.setText(getResources().getStringArray(R.array.arraySubject)[subjectId + 9]);
   					}
   					if (pendingSubjectSubmit) {
   						submitQuestion();
   					}
   				}
   			default:
   				super.onActivityResult(requestCode, resultCode, data);
   				return;
   			}
   	}
	private void cropImage(Uri uri, int outputY) {
		// Asks for the system crop action with the bitmap returned in the result; the answer
		// arrives under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 3);
	}
	@SuppressLint("SimpleDateFormat")
	private String createImageFileName() {
		Date curDate;
		String fileName = "";
		curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		fileName = dateFormat.format(curDate) + ".jpg";
		return fileName;
	}
	/**
	 * No photos and blank text is refused outright, so a voice clip alone is not enough. Photos or
	 * a stopped recording (voiceState 2) allow any text except exactly one character, while
	 * without them text needs at least 8 characters, so "abcdefg" fails. Only then is the subject
	 * checked, and it returns true only when everything passes.
	 */
	private boolean validateInput(){
		if (contentEdit.getText() != null && contentEdit.getText().toString().trim().length() > 0) {
			contentText = contentEdit.getText().toString().trim();
			contentText = QuestionHtmlUtil.identity(contentText);
		} else {
			contentText = "";
		}
		if (moneyEdit.getText() != null && moneyEdit.getText().toString().trim().length() > 0) {
			money = Integer.parseInt(moneyEdit.getText().toString().trim());
		} else {
			money = 0;
		}
		if (imageList.size() == 0 && contentText.trim().length() == 0) {
			showToast("请添加拍照图片或问题内容", Toast.LENGTH_LONG);
		} else if ((imageList.size() > 0 || voiceState == 2) || contentText.trim().length() >= 8) {// 有图片或语音，或内容不少于8位
			if (!(imageList.size() > 0 || voiceState == 2) || contentText.trim().length() != 1) {// 有图片或语音时内容不能只有1个字
				if (subjectId == 0) {
					showToast("请选择学科", Toast.LENGTH_LONG);
					pendingSubjectSubmit = true;
					chooseSubject();
				} else {
					return true;
				}
			} else {
				showToast("内容长度必须大于1字符！", Toast.LENGTH_LONG);
			}
		} else {
			showToast("没有声音、图片时问题内容不能低于8个字符！", Toast.LENGTH_LONG);
		}
		return false;
	}
    /*上传用户信息*/
    protected void submitQuestion(){
    	// 验证必填项是否填写，没有填写则提示
    	if(validateInput()){
    		// The network is checked before lockUi, so a failed check leaves the form editable.
    		if (!NetworkUtils.isNetworkAvailable(TopicAnswerFreePresentAty.this)) {// 无网络
    			Toast.makeText(TopicAnswerFreePresentAty.this, "网络错误，请检查网络是否连接", Toast.LENGTH_LONG).show();
    		} else {
    			lockUi();
    			new SubmitUserInfoThread(this).start();
    	    	// Static flags on the list screen are raised as soon as the submit thread starts,
    	    	// whatever the thread's outcome.
    	    	TopicAnswerFreeListFragAty.answeringTabShown=true;
    	    	TopicAnswerFreeListFragAty.solvedTabShown=true;
    		}
    	}
    }
    void showToast(String message, int duration) {
 		Toast.makeText(this, message, duration).show();
 	}
    /*上传用户信息返回*/
    boolean parseSubmitResponse(InputStream inputStream) {
    	boolean success=false;
    	
    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    	DocumentBuilder builder;
    	try {
    		builder = factory.newDocumentBuilder();
    		try {
    			Document doc = builder.parse(inputStream);
    			Element root = doc.getDocumentElement();
    			if (root.getAttribute("response").equals("error")) {
    				Message msg = new Message();
    				msg.getData().putInt("type", 4);
    				msg.getData().putString("error",
    						root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
    				messageHandler.sendMessage(msg);
    			} else {
    				String successText = XmlUtils.getXmlNodeValue(root, "success", 0);
    				questionId = XmlUtils.getXmlNodeValue(root, "id", 0);
    				Logger.logDebug("返回id",questionId);
    				Message msg1 = new Message();
    				if (successText != null) {
    					msg1.getData().putString("text", successText);
    				} else {
    					msg1.getData().putString("text", "");
    				}
    				if (successText.equals("True") || successText.equals("true")) {
    					msg1.getData().putInt("type", 5);
    					this.messageHandler.sendMessage(msg1);
    				} else {
    					msg1.getData().putInt("type", 4);
    					msg1.getData().putString("error", "提交失败");
    					messageHandler.sendMessage(msg1);
    				}
    				uploadInProgress=false;
    				success=true;
    			}
    		} catch (SAXException e) {
    			e.printStackTrace();
    			Message msg = new Message();
    			msg.getData().putInt("type", 4);
    			msg.getData().putString("error", "查询服务器的详细数据出错（SAX）");
    			messageHandler.sendMessage(msg);
    		} catch (IOException e) {
    			e.printStackTrace();
    			Message msg = new Message();
    			msg.getData().putInt("type", 4);
    			msg.getData().putString("error", "查询服务器的详细数据出错（IO）");
    			messageHandler.sendMessage(msg);
    		}
    	} catch (ParserConfigurationException e) {
    		e.printStackTrace();
    		Message msg = new Message();
    		msg.getData().putInt("type", 4);
    		msg.getData().putString("error", "查询服务器的详细数据出错");
    		messageHandler.sendMessage(msg);
    	}
		return success;
    }
    /*上传文件结果判定*/
    boolean parseUploadResponse(InputStream inputStream, boolean finalPhoto) {
    	boolean success=false;
    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    	DocumentBuilder builder;
    	try {
    		builder = factory.newDocumentBuilder();
    		try {
    			Document doc = builder.parse(inputStream);
    			Element root = doc.getDocumentElement();
    			if (root.getAttribute("response").equals("error")) {
    				if (finalPhoto) {
    					Message msg = new Message();
    					msg.getData().putInt("type", -1);
    					msg.getData().putString("error",
    							root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
    					messageHandler.sendMessage(msg);
    				}
    			} else {
    				String successText = XmlUtils.getXmlNodeValue(root, "success", 0);
    				String url = XmlUtils.getXmlNodeValue(root, "url", 0);
    				Logger.logDebug("返回url",successText+"?????>>>>>ULR:"+url);
    				Message msg = new Message();
    				if (successText != null) {
    					msg.getData().putString("text", successText);
    				} else {
    					msg.getData().putString("text", "");
    				}
    				if (successText.equals("True") || successText.equals("true")) {
    					success=true;
    				} else {
    					if (finalPhoto) {
    						Message msg1 = new Message();
    						msg1.getData().putInt("type", 4);
    						msg1.getData().putString("error", "上传失败！");
    						messageHandler.sendMessage(msg1);
    					} else {
    						Message msg2 = new Message();
    						msg2.getData().putInt("type", 5);
    						messageHandler.sendMessage(msg2);
    					}
    				}
    			}
    		} catch (SAXException e) {
    			e.printStackTrace();
    			if (finalPhoto) {
    				Message msg = new Message();
    				msg.getData().putInt("type", 4);
    				msg.getData().putString("error", "查询服务器的详细数据出错（SAX）");
    				messageHandler.sendMessage(msg);
    			} else {
    				Message msg = new Message();
    				msg.getData().putInt("type", 5);
    				messageHandler.sendMessage(msg);
    			}
    		} catch (IOException e) {
    			e.printStackTrace();
    			if (finalPhoto) {
    				Message msg = new Message();
    				msg.getData().putInt("type", 4);
    				msg.getData().putString("error", "查询服务器的详细数据出错（IO）");
    				messageHandler.sendMessage(msg);
    			} else {
    				Message msg = new Message();
    				msg.getData().putInt("type", 5);
    				messageHandler.sendMessage(msg);
    			}
    		}
    	} catch (ParserConfigurationException e) {
    		e.printStackTrace();
    		if (finalPhoto) {
    			Message msg = new Message();
    			msg.getData().putInt("type", 4);
    			msg.getData().putString("error", "查询服务器的详细数据出错");
    			messageHandler.sendMessage(msg);
    		} else {
    			Message msg = new Message();
    			msg.getData().putInt("type", 5);
    			messageHandler.sendMessage(msg);
    		}
    	}
    	return success;
    }	
    /**
     * Returns the input unchanged for 0 degrees, for null, or when createBitmap runs out of
     * memory. The rotation pivots on the bottom-right corner, and filtering is on.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
		if (orientationDegree == 0 || null == bitmap) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.setRotate(orientationDegree, (float) bitmap.getWidth(), (float) bitmap.getHeight());
		Bitmap bmp = null;
		try {
			bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (bitmap != bmp) {
				bitmap = bmp;
			}
		} catch (OutOfMemoryError ex) {
		}
		return bitmap;
	}
	private void addImage(Bitmap bitmap, String fileName, String folderPath) {
		ImageItem imageItem = new ImageItem();
    	int bmpHeight = bitmap.getHeight();
    	int bmpWidth = bitmap.getWidth();
    	// Rotates tall, narrow shots. With a 600 px wide layout the limit is 400, so 300x700 is
    	// rotated by -90 and 300x500 is not.
    	if (bmpHeight>bmpWidth*2 && bmpWidth<(showPicLayout.getWidth()*2/3)) {
    		bitmap=rotateBitmap(bitmap, -90);
    	}
    	imageItem.setBitmap(bitmap);
		imageItem.setTitle(fileName);
		imageItem.setSubtitle(folderPath);
		// Stores photoIndex - 1, the same number used in the file name, as the id that the delete,
		// preview and retry listeners match on.
		imageItem.setCount(photoIndex-1);
		File imageFile = new File(folderPath + fileName);
		imageList.add(imageItem);
		if (imageList.size() > 0) {
			FreePresentImageHolder itemView = new FreePresentImageHolder(TopicAnswerFreePresentAty.this);
			LayoutInflater listContainer = LayoutInflater.from(TopicAnswerFreePresentAty.this);
			View imageItemView = listContainer.inflate(R.layout.topic_answer_free_present_imageitem, null);
			itemView.thumbnail = (ImageView) imageItemView.findViewById(R.id.topic_answer_free_present_imgitem_pic);
			itemView.thumbnail.setImageBitmap(bitmap);
			itemView.deleteMask = (ImageView) imageItemView.findViewById(R.id.topic_answer_free_present_imgitem_delete);
			itemView.nameView = (TextView) imageItemView.findViewById(R.id.topic_answer_free_present_imgitem_size);
			itemView.sizeView = (TextView) imageItemView.findViewById(R.id.topic_answer_free_present_imgitem_again);
			if (imageFile.exists()) {
				long fileSizeByte = 0;
				try {
					fileSizeByte = imageFile.length();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Integer division drops the remainder first. 350000 bytes gives 341 and shows
				// "341.0KB".
				float fileSize = fileSizeByte / 1024;
				if (fileSize < 1024) {
					Logger.logDebug("fileSize",fileSize+"KB>>>"+fileSizeByte);
					fileSize=(float) Math.round(fileSize*100)/100;
					itemView.nameView.setText(fileSize + "KB");
					imageList.get(imageList.size() - 1).setScale(fileSize);
					imageList.get(imageList.size() - 1).setTag("KB");
				} else {
					// Sizes of 1024 KB and up are shown in MB to two decimals, and above 2 MB in
					// red with a star. 2500000 bytes gives 2441 KB, shown as "*2.38MB".
					float MB = fileSize / 1024;
					if(MB > 2d){
						MB =  (float) Math.round(MB*100)/100;
						itemView.nameView.setText(("*" + MB + "MB"));
						itemView.nameView.setTextColor(getResources().getColor(R.color.red));
					}else{
						MB =  (float) Math.round(MB*100)/100;
						itemView.nameView.setText(MB + "MB");
					}
					imageList.get(imageList.size() - 1).setScale(MB);
					imageList.get(imageList.size() - 1).setTag("MB");
				}

			}
			imageItemView.setTag(itemView);
			final int pos=imageList.get(imageList.size() - 1).getCount();
			itemView.deleteMask.setOnClickListener(new FreePresentDeleteImageListener(this,pos));
			itemView.thumbnail.setOnClickListener(new FreePresentImageClickListener(this,pos));
			itemView.sizeView.setOnClickListener(new FreePresentImageRetryListener(this,pos));
			Logger.logDebug("Addview",showPicLayout.getChildCount()+"");
			// Inserting at childCount - 2 keeps the last two children of showPicLayout at the end.
			// New thumbnails land before them, so child i still matches imageList index i.
			showPicLayout.addView(imageItemView, showPicLayout.getChildCount() - 2);
			imageItemViews.add(itemView);
		}
		updateAddButtons();
	}
	/**
	 * Looks up the image by its stored count, not its position, and uploads it only while
	 * isVisible() is false. The toast numbers from one, so pos 0 reads as image 1.
	 */
	void uploadImage(final int pos){//单图
		for (int i = 0; i < imageList.size(); i++) {
			if (imageList.get(i).getCount()==pos && !imageList.get(i).isVisible()) {
				if (!new File(imageList.get(missingFileCount).getSubtitle()
						+ imageList.get(missingFileCount).getTitle()).exists()) {
					showToast("第" + (pos + 1) + "张图片文件丢失！", Toast.LENGTH_LONG);
					missingFileCount++;
					return;
				}
				// Locks the UI before the thread starts. UploadFileThread receives type 2,
				// finalPhoto true and the list index so its reply can be matched to this row.
				lockUi();
				new UploadFileThread(this, imageList.get(i).getTitle(),
						imageList.get(i).getSubtitle() + imageList.get(i).getTitle(), 2, true, i).start();
			}
		}
	}
	final void retryVoiceUpload() {
		// Uploads again only after a failure (-1), as type 1 with index 0; in any other state it
		// just hides the retry text.
		if (voiceState == -1) {
			if (new File(appDirPath + voiceFileName).exists()) {
				lockUi();
				new UploadFileThread(TopicAnswerFreePresentAty.this, voiceFileName,
						appDirPath + voiceFileName, 1, true, 0).start();
			} else {
				voiceState = -1;
				showToast("语音文件丢失！", Toast.LENGTH_LONG);
			}
		} else {
			addVoiceAgainText.setVisibility(View.GONE);
		}
	}
	/*删除图片*/
	final void deleteImage(final int index) {
		// While an upload runs, deletion is refused, and the warning toast is limited to once
		// every 4 seconds.
		if (!notUploading){
			if (System.currentTimeMillis()-lastWarnTime>4000){
				lastWarnTime = System.currentTimeMillis();
				showToast("正在上传信息，请勿删除！", Toast.LENGTH_LONG);
			}
		} else {
							for (int i = 0; i < imageList.size(); i++) {
								// Matches on count, which is unique per photo, then removes the
								// file, view, holder and list entry at the same index so the three
								// lists stay aligned.
								if (imageList.get(i).getCount()==index) {
									Logger.logDebug("删除图片", imageList.get(i).getSubtitle() + imageList.get(i).getTitle());
									FileUtil.deleteFile(imageList.get(i).getSubtitle() + imageList.get(i).getTitle());
									showPicLayout.removeViewAt(i);
									imageItemViews.remove(i);
									imageList.remove(i);
								}
							}
				updateAddButtons();
				
			} 
	}

	private void updateAddButtons() {
		// Zero photos shows the first add button, one or two show the continue button, and three
		// or more hide both, capping photos at three.
		if (imageList.size() > 0 && imageList.size()<3) {
			addPhotoButton.setVisibility(View.GONE);
			addContinueButton.setVisibility(View.VISIBLE);
		} else if (imageList.size() == 0) {
			addPhotoButton.setVisibility(View.VISIBLE);
			addContinueButton.setVisibility(View.GONE);
		} else if (imageList.size() >= 3) {
			addPhotoButton.setVisibility(View.GONE);
			addContinueButton.setVisibility(View.GONE);
		}
	}

	final void startRecording() {
		// Starts only from idle (0) or 3, and never while the recorder is already running. The
		// state becomes 1 before recorder.start so repeat touches do nothing.
		if (!recorder.isRecording() && (voiceState == 0 || voiceState == 3)) {
			voiceState = 1;
			try {
				Logger.logDebug("TopicAQ", "Start 录音");
				recorder.start();
			} catch (IOException ex) {
				Logger.logDebug("TopicAQ", "Start error");
				return;
			}
			startTimer();
			voiceButton.setImageResource(R.drawable.btn_addvoice_pressed);
			showRecordDialog();// 显示窗口
			// The -1 message starts recordHandler's dialog updates, and ScanQualityThread runs
			// until its running flag is cleared.
			recordHandler.sendEmptyMessage(-1);// 传入handleMessage
			recordThread = new ScanQualityThread(this);
			recordThread.start();//监测音量线程
		}
	}

	final void stopRecording() {
		// The dialog is hidden on every call, but the rest only runs while recording (state 1).
		hideRecordDialog();
		if (voiceState == 1) {
			if (recordThread!=null){
				recordThread.running=false;
			}
			try {
				if (recorder.isRecording()) {
					recorder.stop();
				}
			} catch (IOException e1) {
				showToast("保存录音出错！", Toast.LENGTH_SHORT);
			}
			voiceState = 2;
			voiceButton.setImageResource(R.drawable.btn_addvoice_normal);
			voiceButton.setVisibility(View.INVISIBLE);
			voicePlayLayout.setVisibility(View.VISIBLE);
			voiceTimeText.setText(recordSeconds + "\""+"  ");
			stopTimer();
			File voiceFile = new File(appDirPath + voiceFileName);
			// A clip is kept (state 2) only if at least one timer second passed and the file
			// reached 200 bytes; otherwise resetVoice deletes it and returns to state 0.
			if (recordSeconds < 1) {
				if (System.currentTimeMillis()-lastRecordWarnTime>4000){
					lastRecordWarnTime = System.currentTimeMillis();
					showToast("录音时间太短！", Toast.LENGTH_LONG);
				}
				resetVoice();
			} else {
				if (voiceFile.length()<200){
					showToast("录音出错请重录音！", Toast.LENGTH_SHORT);
					resetVoice();
				}
			}
		}
	}
	/**
	 * Each *Time field holds the time of the last matching toast, so each warning shows at most
	 * once per 4 seconds.
	 */
	long lastRecordWarnTime=0;
	private long lastCancelTime=0;
	private long lastPressTime=0;
	long lastBlockedTime = 0;
	/**
	 * Counts cancels made within one second of the last press while recording. On the third it
	 * becomes -1 and lastBlockedTime is stamped.
	 */
	int pressCount=0;
	
	/**
	 * Always stops the quality thread, the recorder and the timer, then resetVoice deletes
	 * whatever was written.
	 */
	final void cancelRecording() {
		if (System.currentTimeMillis()-lastPressTime<1000 && recorder.isRecording()){
			pressCount++;
			if (pressCount>=3){
				pressCount=-1;
				lastBlockedTime = System.currentTimeMillis();
				showToast("不要太顽皮哦！", Toast.LENGTH_SHORT); 
			}
		}
		lastPressTime = System.currentTimeMillis();
		hideRecordDialog();
		
		if (recordThread!=null){
			recordThread.running=false;
		}
		try {
			if (recorder.isRecording()) {
				recorder.stop();
				if (System.currentTimeMillis()-lastCancelTime>4000){
					lastCancelTime = System.currentTimeMillis();
					showToast("已取消录音", Toast.LENGTH_SHORT);
				}
			}
		} catch (IOException e) {
			Logger.logDebug("MainActivity", "Start error");
		}
		stopTimer();
		resetVoice();
		
	}
	//显示录音对话框
	private void showRecordDialog() {
		recordDialogLayout.setVisibility(View.VISIBLE);
	}
	//丢弃录音窗口
	private void hideRecordDialog() {
		recordDialogLayout.setVisibility(View.GONE);
		// Resets the seconds label so the next recording starts from 0.
		dialogVoiceText.setText("0″");
	}
	//丢弃录音；清空录音状态
	final void resetVoice() {
		// Refused during an upload for the same reason as deleteImage. Otherwise playback stops,
		// the state returns to idle, the voice button comes back and the file is deleted.
		if (!notUploading){
			if (System.currentTimeMillis()-lastWarnTime>4000){
				lastWarnTime = System.currentTimeMillis();
				showToast("正在上传信息，请勿删除！", Toast.LENGTH_LONG);
			}
		} else {
			if(mediaPlayer.isPlaying()){
				stopPlayback();
			}
			voiceState = 0;
			voiceButton.setImageResource(R.drawable.btn_addvoice_normal);
			voiceButton.setVisibility(View.VISIBLE);
			voicePlayLayout.setVisibility(View.INVISIBLE);
			FileUtil.deleteFile(appDirPath+voiceFileName);
		}
	}
	void playVoice(String playFilePath) {
		// A missing file only shows a toast. Taps during playback are ignored, and reset must come
		// before setDataSource so the player is idle again.
		if (!(new File(playFilePath).exists())) {
			showToast("录音文件丢失！请重新录音", Toast.LENGTH_SHORT);
		} else {
			try {
				if(!mediaPlayer.isPlaying()){//停止中，则播放
					mediaPlayer.reset();
					mediaPlayer.setDataSource(playFilePath);
					mediaPlayer.prepare();
					mediaPlayer.start();
					voiceStateImage.setImageResource(R.drawable.imv_voice_stop);
					mediaPlayer.setOnCompletionListener(new FreePresentPlayCompletionListener(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void stopPlayback() {
		// The icon is reset even when nothing is playing, so pause and destroy always leave the
		// play icon showing.
		voiceStateImage.setImageResource(R.drawable.imv_voice_play);
		if(mediaPlayer.isPlaying()){
			mediaPlayer.stop();
		}
	}
	/*启动计时器*/
	public void startTimer() {
		// The timerRunning guard prevents two timers. The first tick comes after one second and
		// then every second, with recordSeconds restarting at 0.
		if (!timerRunning) {
			timerRunning=true;
			recordSeconds=0;
			timer = new Timer();
			RecordTimerTask2 timerTask = new RecordTimerTask2(this);
			timer.schedule(timerTask, 1000,1000);
		}
	}
	/*关闭计时器*/
	public void stopTimer() {
		// A cancelled Timer cannot be scheduled again, which is why startTimer always builds a
		// fresh one.
		if (timer!=null && timerRunning ) {
			timerRunning=false;
			timer.cancel();
		}
	}
	int countdownSeconds=59;
	private ScanQualityThread recordThread;
	Boolean timerRunning = false;
	int recordSeconds = 0;
	Handler recordHandler = new FreePresentRecordHandler(this);

}
