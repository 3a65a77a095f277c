/*
 * Collects a question as text, photos held in the shared static PhotoStore.photos list and an
 * optional voice recording, then sends it for submission. onCreate checks for a "quesTitle" extra.
 * If present, the screen shows the question-bank item in a WebView and takes the subject from the
 * intent; otherwise it shows a subject chooser. Tapping btn_tw runs submitQuestion, which calls
 * validateInput, checks the subject and network, then shows a progress dialog and starts a
 * SubmitQuestionThread. parseSubmitResult and parseUploadResult turn server XML into Messages
 * keyed by "type" for uploadHandler. Touch listeners drive recording through startRecording,
 * stopRecording and cancelRecording, and recordState tracks which step the recording is in.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renvoria.camera.view.CameraContainer;
import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.mp3.VoiceRecorder;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.askmodule.bean.QuestionImage;
import com.callalio.xueyi.sdcard.askmodule.custom.RadioGroup;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.askmodule.util.PhotoStore;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class IWantQuestionActivity extends FragmentAty implements
		OnClickListener {

	/**
	 * Directory for the voice file. It is always joined with voiceFileName, so every path built
	 * from it points at the same single file.
	 */
	public static String voiceRecordPath = Paths.storageRoot + "/xueyi_tf_online/voice_Record/";
	private Matrix matrix = new Matrix();
	private LayoutInflater inflater;

	private ImageView photoImage1;

	private ImageView photoImage2;

	private ImageView photoImage3;

	private ImageView deleteIcon1;

	private RelativeLayout backLayout2;

	private RelativeLayout rlImage1;

	private RelativeLayout rlImage2;

	private RelativeLayout rlImage3;

	private ImageView ivDelete2;

	private ImageView ivDelete3;

	private int maxImageSize = 300;

	private Button okButton;

	private LinearLayout titleLayout;
	private EditText titleEdit;
	private EditText contentEdit;

	String text = "";

	/**
	 * Cleared once parseSubmitResult gets a response that is not marked as an error.
	 */
	boolean submitPending;
	/**
	 * Set in onDestroy so that code running after the activity is gone can check it.
	 */
	boolean destroyed = false;
	/**
	 * Request codes compared in onActivityResult; codes 103 and 104 are handled there as plain
	 * literals.
	 */
	private static final int REQUEST_CAMERA = 100;
	private static final int REQUEST_PICTURE = 101;

	/**
	 * 是否从题库进入
	 */
	private boolean fromTopic;
	private RadioGroup subjectGroup;
	String questionAddUrl = "http://api.example"
			+ "/Question/QuestionAdd.aspx";
	String attachmentAddUrl = "http://api.example"
			+ "/Question/AttachmentAdd.aspx";
	/**
	 * "0" means no subject chosen, and submitQuestion refuses to send while it holds that value.
	 * When entering from the question bank it is replaced by the "bankID" extra.
	 */
	String subjectId = "0";
	/**
	 * Filled by validateInput or isSubmitReady from the content box, after trimming and passing
	 * through QuestionHtmlUtil.identity.
	 */
	String questionContent = "";
	int selectedCount = 0;
	/**
	 * Taken from the "quesID" extra, then overwritten by the "id" node of a parsed submit
	 * response.
	 */
	String questionId = "";
	/**
	 * False while the submit progress dialog is up. dispatchKeyEvent then reports key events as
	 * handled without passing them on.
	 */
	private boolean canExit = true;
	private View rootView;

	private WebView quesInfoWebView;
	/**
	 * 语音
	 */
	// 录音控件
	ImageButton voiceButton;
	VoiceRecorder recorder;

	// 播放
	private MediaPlayer player;
	LinearLayout playLayout;
	private Button deleteButton;
	Button playButton;

	// 录音状态变量
	int recordState = 0;
	String fileName = "";

	// 录音计数
	int recordCount = 0;
	/**
	 * Reset by startTimer, compared against 1 in stopRecording, and shown truncated to whole
	 * seconds by updateRecordIcon.
	 */
	float recordSeconds = 0;

	boolean imageFlag = false;
	boolean voiceFlag = false;
	private boolean isLogin = false;
	/**
	 * Set once validateInput passes. isSubmitReady returns it, so submitQuestionForm goes ahead
	 * only after an earlier successful validation.
	 */
	private boolean submitReady = false;
	private Dialog progressDialog;
	private String questionTitle = "";
	private String subjectTag = "0";
	RelativeLayout chooseLayout;
	ImageView arrowImage;
	private GridView imageGrid;
	PhotoGridAdapter imageAdapter;

	/**
	 * Camera output target; the REQUEST_CAMERA branch of onActivityResult reads this path back.
	 */
	private File tmpPicFile;

	private Button twButton;

	TextView chooseTextView;
	EditText moneyEdit;
	private LinearLayout chooseSubjectLayout;
	private TextView recordHintText;
	private ImageView recordImage;
	Dialog recordDialog;
	private TextView recordTimeText;

	Vibrator vibrator;
	private int retryCount = 0;
	private int maxRetry = 0;
	int mode = 0;
	/**
	 * When false, resetRecording does nothing, so the voice file and recordState survive cancels
	 * and too-short recordings.
	 */
	boolean cleanupEnabled = true;
	
	/**
	 * Receives the result Messages built by the parse methods. Type 4 carries an "error" string,
	 * type 5 means success, and type -1 carries a server error from parseUploadResult.
	 */
	Handler uploadHandler = new UploadResultHandler(this);
	private SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = getLayoutInflater().inflate(R.layout.iwant_question_lay,null);
		setContentView(rootView);

		settings = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		isLogin = settings.getBoolean("is_login", false);
		if (!isLogin) {
		}
		// The name includes the thread CPU time in milliseconds, so repeated launches usually pick
		// different file names.
		tmpPicFile = new File(Paths.storageRoot, "tmp_pic_"
				+ SystemClock.currentThreadTimeMillis() + ".jpg");
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Must be set before any pick result arrives, because the REQUEST_PICTURE branch passes it
		// to resolveFilePath.
		context = this;
		initViews();
		// Only the presence of "quesTitle" selects question-bank mode. loadQuestionFromIntent then
		// re-checks every required extra and finishes the activity if any is missing.
		if (getIntent().getStringExtra("quesTitle") != null) {
			fromTopic = true;
		} else {
			fromTopic = false;
		}
		if (fromTopic) {
			chooseSubjectLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
			quesInfoWebView.setVisibility(View.VISIBLE);
			loadQuestionFromIntent();
		} else {
			chooseSubjectLayout.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
		}
		// voiceFileName is set by its field initializer, which runs before onCreate, so the
		// recorder always receives the fixed file name.
		recorder = new VoiceRecorder(voiceFileName, voiceRecordPath);
		player = new MediaPlayer();
		imageAdapter = new PhotoGridAdapter(IWantQuestionActivity.this, this);
		// refresh runs before the adapter is attached, so the grid's first layout already reflects
		// PhotoStore.photos.
		imageAdapter.refresh();imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));
	}

	@Override
	protected void onResume() {
		// Android delivers onActivityResult before onResume, so refreshing here shows photos that
		// the 103/104 results just added.
		settings = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		isLogin = settings.getBoolean("is_login", false);
		if (!isLogin) {
		}
		imageAdapter.refresh();
		super.onResume();
	}

	/**
	 * Must run after setContentView, since every lookup goes through the inflated layout. It also
	 * wires all touch and click listeners.
	 */
	private void initViews() {
		titleLayout = (LinearLayout) findViewById(R.id.title_linearlayout);
		titleEdit = (EditText) findViewById(R.id.topic_present_edit_title);
		contentEdit = (EditText) findViewById(R.id.add_content);
		quesInfoWebView = (WebView) findViewById(R.id.topic_present_web_quesinfo);
		playButton = (Button) findViewById(R.id.btn_play);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		imageGrid = (GridView) findViewById(R.id.noScrollgridview);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		playLayout = (LinearLayout) findViewById(R.id.ll_play);
		voiceButton = (ImageButton) findViewById(R.id.ib_ly);
		twButton = (Button)findViewById(R.id.btn_tw);
		twButton.setOnClickListener(this);
		chooseLayout = (RelativeLayout) findViewById(R.id.rl_choose);
		backLayout2 = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout2.setOnClickListener(new BackClickListener(this));
		chooseLayout.setOnClickListener(new NoOpClickListener(this));
		playButton.setOnClickListener(new PlaySoundClickListener(this));
		deleteButton.setOnClickListener(new DeleteSoundClickListener(this));
		voiceButton.setOnTouchListener(new RecordTouchListener2(this));
		moneyEdit = (EditText) findViewById(R.id.et_money);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new SubjectClickListener(this));
		chooseSubjectLayout = (LinearLayout) findViewById(R.id.ll_choose);
		photoImage1 = (ImageView) findViewById(R.id.iv_image1);
		photoImage2 = (ImageView) findViewById(R.id.iv_image2);
		photoImage3 = (ImageView) findViewById(R.id.iv_image3);
		chooseTextView = (TextView) findViewById(R.id.tv_choose);
		deleteIcon1 = (ImageView) findViewById(R.id.iv_del1);
		ivDelete2 = (ImageView) findViewById(R.id.iv_del2);
		ivDelete3 = (ImageView) findViewById(R.id.iv_del3);
		deleteIcon1.setOnClickListener(this);
		ivDelete2.setOnClickListener(this);
		ivDelete3.setOnClickListener(this);
		rlImage1 = (RelativeLayout) findViewById(R.id.rl_image1);
		rlImage2 = (RelativeLayout) findViewById(R.id.rl_image2);
		rlImage3 = (RelativeLayout) findViewById(R.id.rl_image3);
		chooseSubjectLayout.setOnClickListener(this);
		arrowImage = (ImageView) findViewById(R.id.iv_jt);
		subjectGroup = (RadioGroup) findViewById(R.id.rg_km);
		subjectGroup.setOnCheckedChangeListener(new SubjectCheckListener(this));
	}

	/**
	 * Shows a short toast lifted 120 px above the bottom edge.
	 */
	public void showToast(String string) {
		Toast toast = Toast.makeText(getApplicationContext(), string,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 120);
		toast.show();
	}

	/**
	 * Turns a picked Uri into a file path. A null Uri returns null, and a Uri with no scheme or
	 * the file scheme returns its path. A content Uri returns the DATA column of the first row.
	 * Any other scheme, an empty cursor or a missing column returns null, and the caller then
	 * falls back to getPathFromUri.
	 */
	public static String resolveFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * Reads the DATA column of the first row, returning null when the query yields no rows.
	 * getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
	 */
	public String getPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, // Which
																		// columns
																		// to
																		// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		int column_index = 0;
		String result = null;
		if (cursor.moveToFirst()) {
			column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			result = cursor.getString(column_index);
		}
		cursor.close();
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CAMERA) {// 拍照
			BitmapFactory.decodeFile(tmpPicFile.getAbsolutePath());
			CameraContainer.setThumbnailPath(tmpPicFile.getAbsolutePath());
		} else if (requestCode == REQUEST_PICTURE) {
			if (data != null) {
				Uri uri = data.getData();
				Logger.logDebug(Logger.version, String.valueOf(uri));
				Logger.logDebug(Logger.version, "getRealFilePath"
						+ resolveFilePath(context, uri));
				// resolveFilePath is evaluated afresh on each of these calls. getPathFromUri is
				// used only when it yields null.
				if (resolveFilePath(context, uri) == null) {
					CameraContainer.setImagePath(getPathFromUri(uri));
				} else {
					CameraContainer
							.setImagePath(resolveFilePath(context, uri));
				}
			}
		} else if (requestCode ==103) {
	    	if( data != null){
	    		String path = data
	    				.getStringExtra("file_path");
	    		Logger.logDebug(Logger.version, "hahahahahahahahahahah    "+path);
	    		Bitmap mbitmap = BitmapFactory.decodeFile(path);
	    		QuestionImage qi = new QuestionImage();
	    		qi.setBitmap(mbitmap);
	    		qi.setPath(path);
	    		PhotoStore.photos.add(qi);
	    	}
		} else if(requestCode ==104){
			if( data != null){
		    	String path = data
		    				.getStringExtra("file_path");
		    		Logger.logDebug(Logger.version, "hahahahahahahahahahah    "+path);
		    		Bitmap mbitmap = BitmapFactory.decodeFile(path);
		    		QuestionImage qi = new QuestionImage();
		    		qi.setBitmap(mbitmap);
		    		qi.setPath(path);
		    		PhotoStore.photos.add(qi);
		    	}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_choose:
			initAnimations();
			if (chooseLayout.getVisibility() == View.GONE) {
				chooseLayout.startAnimation(showDownAnimation);
				chooseLayout.setVisibility(View.VISIBLE);
				arrowImage
						.setImageResource(R.drawable.choose_icon);
			}
			SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore.getUsername(this), getClass().getName(), getString(R.string.LL_CHOOSE_SUBJECT_EVENT_ID), "选择学科布局");
			break;


		case R.id.btn_tw: // 提问
			for(int i = 0; i < PhotoStore.photos.size(); i++){
				Logger.logDebug(Logger.version, PhotoStore.photos.get(i).getPath());
			}
			submitQuestion();
			SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore.getUsername(this), getClass().getName(), getString(R.string.BUTTON_TW_SUBMIT_EVENT_ID), "提交");
			break;

		default:
			break;
		}
	}

	/**
	 * Rebuilt on every initAnimations call. Each is used for one slide of chooseLayout.
	 */
	TranslateAnimation showDownAnimation;
	TranslateAnimation showUpAnimation;
	TranslateAnimation hideUpAnimation;
	TranslateAnimation hideDownAnimation;

	Context context;
	
	/**
	 * RELATIVE_TO_SELF values are fractions of the view's own height. hideUp moves from 0 to -1,
	 * sliding the view up by its full height. showDown moves from -1 to 0, sliding it down into
	 * place. The other two mirror these downward and upward, and each takes 200 ms.
	 */
	public void initAnimations() {
		hideUpAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		hideUpAnimation.setDuration(200);
		hideDownAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		hideDownAnimation.setDuration(200);
		showDownAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showDownAnimation.setDuration(200);
		showUpAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showUpAnimation.setDuration(200);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Removes the single recording file if it exists; it leaves recordState unchanged.
	 */
	void deleteVoiceFile() {
		File f = new File(voiceRecordPath + voiceFileName);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * The dialog and its three views are built on the first call only, so later calls just restyle
	 * and reshow them. State 1 shows the cancel image with the "release to cancel" text; any other
	 * state shows the first animation frame with "slide up to cancel".
	 */
	void showRecordDialog(int state) {
		if (recordDialog == null) {
			recordDialog = new Dialog(this, R.style.DialogStyle);
			recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			recordDialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			recordDialog.setContentView(R.layout.record_dialog_2);
			recordImage = (ImageView) recordDialog
					.findViewById(R.id.record_dialog_img);
			recordHintText = (TextView) recordDialog
					.findViewById(R.id.record_dialog_txt);
			recordTimeText = (TextView) recordDialog
					.findViewById(R.id.record_time_txt);
		}
		switch (state) {
		case 1:
			recordImage.setImageResource(R.drawable.record_cancel);
			recordHintText.setText("松开手指可取消录音");
			break;
		default:
			recordImage.setImageResource(R.drawable.record_animate_01);
			recordHintText.setText("向上滑动可取消录音");
			break;
		}
		recordHintText.setTextSize(14);
		recordTimeText.setTextSize(12);
		recordDialog.show();
	}

	/**
	 * Builds a centred toast with an icon above the white message text, shown when a recording is
	 * too short.
	 */
	void showVoiceToast(String text) {
		final Toast toast = new Toast(this);
		LinearLayout layout = new LinearLayout(this);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		ImageView imageView = new ImageView(this);

		imageView.setImageResource(R.drawable.voice_to_short);
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(14);
		textView.setTextColor(Color.WHITE);
		layout.addView(imageView);
		layout.addView(textView);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * One fixed name, so each new recording replaces the previous file at voiceRecordPath.
	 */
	public String voiceFileName = "TopicAnswer.mp3";

	final String getVoiceFilePath() {
		final File f = new File(voiceRecordPath + voiceFileName);
		return f.getAbsolutePath();
	}

	/**
	 * Flags 0 to 3 select one of four animation frames, and any other value keeps the current
	 * image. The timer text truncates, so 2.7 seconds shows as "2's". recordTimeText exists only
	 * after showRecordDialog has run.
	 */
	void updateRecordIcon(int flag) {
		recordTimeText.setText((int) recordSeconds + "'s");

		if (flag == 0) {
			recordImage.setImageResource(R.drawable.record_animate_01);
		} else if (flag == 1) {
			recordImage.setImageResource(R.drawable.record_animate_05);
		} else if (flag == 2) {
			recordImage.setImageResource(R.drawable.record_animate_09);
		} else if (flag == 3) {
			recordImage.setImageResource(R.drawable.record_animate_14);
		}
	}

	/**
	 * When no subject is chosen, the call toggles the chooser instead of sending. A visible
	 * chooser slides up and hides; a hidden one slides down and shows. submitReady is set before
	 * the subject check, so a later submitQuestionForm can proceed without revalidating.
	 */
	protected void submitQuestion() {
		if (validateInput()) {
			submitReady = true;
			if (subjectId.equals("0")) {
				showToast("请选择该问题的年级学科");
				initAnimations();
				if (chooseLayout.getVisibility() != View.GONE) {
					chooseLayout.startAnimation(hideUpAnimation);
					chooseLayout.setVisibility(View.GONE);
					arrowImage.setImageResource(R.drawable.choose_icon_1);
				} else {
					chooseLayout.startAnimation(showDownAnimation);
					chooseLayout.setVisibility(View.VISIBLE);
					arrowImage.setImageResource(R.drawable.choose_icon);
				}
			} else {
				// 判断网络环境
				if (!NetworkUtils.isConnected(this)) {
					ToastUtils.showToast(this, "网络错误，请检查网络是否连接", Toast.LENGTH_SHORT);
					return;
				} else {
					showProgressDialog();
					new SubmitQuestionThread(this).start();
				}
			}
		}
	}

	/**
	 * Same subject and network steps as submitQuestion, but gated by isSubmitReady. That method
	 * only returns true after validateInput has succeeded once, because its local flag is never
	 * changed.
	 */
	protected void submitQuestionForm() {
		if (isSubmitReady()) {
			if (subjectId.equals("0")) {
				showToast("请选择该问题的年级学科");
				initAnimations();
				if (chooseLayout.getVisibility() != View.GONE) {
					chooseLayout.startAnimation(hideUpAnimation);
					chooseLayout.setVisibility(View.GONE);
					arrowImage.setImageResource(R.drawable.choose_icon_1);
				} else {
					chooseLayout.startAnimation(showDownAnimation);
					chooseLayout.setVisibility(View.VISIBLE);
					arrowImage.setImageResource(R.drawable.choose_icon);
				}
			} else {
				// 判断网络环境
				if (!NetworkUtils.isConnected(this)) {
                    ToastUtils.showToast(this,"网络错误，请检查网络是否连接", Toast.LENGTH_SHORT);
				} else {
					showProgressDialog();
					new SubmitQuestionThread(this).start();
				}
			}
		}
	}

	/**
	 * Creates a new dialog on each call and clears canExit. dismissProgressDialog restores canExit
	 * and requires this method to have run first.
	 */
	private void showProgressDialog() {
		canExit = false;
		progressDialog = new Dialog(this,R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = (TextView) progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("问题正在提交..");
		progressDialog.show();
	}

	/**
	 * Rejects input when there are no photos, no kept voice (recordState 2) and no text. With a
	 * photo or voice, a text of exactly one character is rejected while an empty text or two or
	 * more characters pass. Without attachments, at least 8 characters are needed, so "abc" fails
	 * with 3. Lengths are measured after QuestionHtmlUtil.identity has run.
	 */
	private boolean validateInput() {
		boolean flag = false;
		if (contentEdit.getText() == null
				|| contentEdit.getText().toString().trim().length() <= 0) {
			questionContent = "";
			flag = true;

		} else {
			questionContent = contentEdit.getText().toString().trim();
			questionContent = QuestionHtmlUtil.identity(questionContent);
			flag = true;
		}

		selectedCount = 0;
		if (PhotoStore.photos.size() == 0 && recordState != 2&& questionContent.trim().length() == 0) {
			flag = false;
			showToast("请添加拍照图片或问题内容或语音！");
		} else {
			if (PhotoStore.photos.size() > 0 || recordState == 2) {
				if (questionContent.trim().length() == 1) {
					flag = false;
					showToast("内容长度必须大于1字符！");
				} else {
					flag = true;
				}
			} else {
				if (questionContent.trim().length() < 8) {
					flag = false;
					showToast("没有声音、图片时问题内容不能低于8个字符！");
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Refreshes questionContent the same way validateInput does, but applies none of its rules.
	 */
	private boolean isSubmitReady() {
		boolean flag = false;
		if (contentEdit.getText() == null
				|| contentEdit.getText().toString().trim().length() <= 0) {
			questionContent = "";

		} else {
			questionContent = contentEdit.getText().toString().trim();
			questionContent = QuestionHtmlUtil.identity(questionContent);
		}

		selectedCount = 0;
		return submitReady ? true : flag;
	}

	/**
	 * When the root "response" attribute is "error", sends type 4 carrying the first "msg" text.
	 * Otherwise it stores the "id" node in questionId and sends type 5 if "success" is "True" or
	 * "true", else type 4 with a failure text. Parser errors send type 4. Returns true whenever
	 * the response is not an error response, even if "success" is false.
	 */
	boolean parseSubmitResult(InputStream inputStream) {
		boolean flag = false;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			try {

				Document document = builder.parse(inputStream);
				Element root = document.getDocumentElement();
				if (root.getAttribute("response").equals("error")) {
					Message m = new Message();
					m.getData().putInt("type", 4);

					m.getData().putString(
							"error",
							root.getElementsByTagName("msg").item(0)
									.getFirstChild().getNodeValue());
					uploadHandler.sendMessage(m);
				} else {
					String text = XmlUtils.getXmlNodeValue(root, "success", 0);
					questionId = XmlUtils.getXmlNodeValue(root, "id", 0);
					Message m = new Message();
					if (text != null)
						m.getData().putString("text", text);
					else
						m.getData().putString("text", "");

					if ("True".equals(text) || "true".equals(text)) {// true
						m.getData().putInt("type", 5);
						uploadHandler.sendMessage(m);
					} else {// false
						m.getData().putInt("type", 4);
						m.getData().putString("error", "提交失败");
						uploadHandler.sendMessage(m);
					}
					submitPending = false;
					flag = true;
				}
			} catch (SAXException e) {
				e.printStackTrace();
				Message m = new Message();
				m.getData().putInt("type", 4);
				m.getData().putString("error", "查询服务器的详细数据出错（SAX）");
				uploadHandler.sendMessage(m);
			} catch (IOException e) {
				e.printStackTrace();
				Message m = new Message();
				m.getData().putInt("type", 4);
				m.getData().putString("error", "查询服务器的详细数据出错（IO）");
				uploadHandler.sendMessage(m);
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Message m = new Message();
			m.getData().putInt("type", 4);
			m.getData().putString("error", "查询服务器的详细数据出错");
			uploadHandler.sendMessage(m);
		}
		return flag;
	}

	/**
	 * Clears the static photo list and displayedCount so the next screen starts with no photos.
	 */
	@Override
	protected void onDestroy() {
		destroyed = true;
	
		if (PhotoStore.photos != null) {
			PhotoStore.photos.clear();
			PhotoStore.displayedCount=0;
		}
		super.onDestroy();
	}

	final void dismissProgressDialog() {
		canExit = true;
		progressDialog.dismiss();
	}

	/**
	 * Returns true only when "success" reads "True" or "true". With showErrorMessage set, failures
	 * send type 4, and a server error sends type -1 with its "msg" text. Without it, failures and
	 * parse errors send type 5 instead, so the flow continues as if they succeeded. A server error
	 * response then sends nothing at all.
	 */
	boolean parseUploadResult(InputStream inputStream,
			boolean showErrorMessage) {
		boolean flag = false;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			try {

				Document document = builder.parse(inputStream);
				Element root = document.getDocumentElement();
				if (root.getAttribute("response").equals("error")) {
					if (showErrorMessage) {
						Message m = new Message();
						m.getData().putInt("type", -1);

						m.getData().putString(
								"error",
								root.getElementsByTagName("msg").item(0)
										.getFirstChild().getNodeValue());
						uploadHandler.sendMessage(m);
					}
				} else {
					String text = XmlUtils.getXmlNodeValue(root, "success", 0);
					Message m = new Message();
					if (text != null)
						m.getData().putString("text", text);
					else
						m.getData().putString("text", "");
					Logger.logDebug(Logger.version, "^^^^^^" + text);
					if ("True".equals(text) || "true".equals(text)) {// true
						flag = true;
					} else {// false
						if (showErrorMessage) {
							Message m1 = new Message();
							m1.getData().putInt("type", 4);
							m1.getData().putString("error", "上传失败！");
							uploadHandler.sendMessage(m1);
						} else {
							Message m1 = new Message();
							m1.getData().putInt("type", 5);
							uploadHandler.sendMessage(m1);
						}

					}
				}
			} catch (SAXException e) {
				e.printStackTrace();
				if (showErrorMessage) {
					Message m = new Message();
					m.getData().putInt("type", 4);
					m.getData().putString("error", "查询服务器的详细数据出错（SAX）");
					uploadHandler.sendMessage(m);
				} else {
					Message m = new Message();
					m.getData().putInt("type", 5);
					uploadHandler.sendMessage(m);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (showErrorMessage) {
					Message m = new Message();
					m.getData().putInt("type", 4);
					m.getData().putString("error", "查询服务器的详细数据出错（IO）");
					uploadHandler.sendMessage(m);
				} else {
					Message m = new Message();
					m.getData().putInt("type", 5);
					uploadHandler.sendMessage(m);
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			if (showErrorMessage) {
				Message m = new Message();
				m.getData().putInt("type", 4);
				m.getData().putString("error", "查询服务器的详细数据出错");
				uploadHandler.sendMessage(m);
			} else {
				Message m = new Message();
				m.getData().putInt("type", 5);
				uploadHandler.sendMessage(m);
			}
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Callers pass 0, which is Toast.LENGTH_SHORT.
	 */
	void showToast(String text, int length) {
		Toast.makeText(this, text, length).show();
	}

	/**
	 * Timestamps that throttle the cancel toast to one per 4 seconds and measure the gap between
	 * taps in cancelRecording.
	 */
	private long lastToastTime = 0;
	private long lastTapTime = 0;

	/**
	 * Starts only when the recorder is idle and recordState is 0 or 3. The state is set to 1
	 * before recorder.start. An IOException returns early without starting the timer; other
	 * exceptions are logged and the timer, handler message and progress thread still start.
	 */
	final void startRecording() {
		if (!recorder.isRecording()) {
			if (recordState == 0 || recordState == 3) {
				recordState = 1;
				try {
					Logger.logDebug("TopicAQ", "Start 录音");
					recorder.start();
				} catch (IOException e) {
					Logger.logDebug("TopicAQ", "Start error");
					return;
				}catch (Exception e) {
					Logger.logDebug("TopicAQ", "Start error");
				}
				startTimer();
				recordHandler.sendEmptyMessage(-1);
				recordTask = new ProgressMonitorThread(this);
				recordTask.start();
			}
		}
	}

	/**
	 * Compares raw screen coordinates against the view's on-screen bounds, with edges excluded. A
	 * 50x40 view at (100,200) accepts x in the open range 100 to 150 and y in 200 to 240.
	 */
	boolean isTouchInside(View v, MotionEvent event) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int xpos = location[0];
		int ypos = location[1];

		if (event.getRawX() > xpos && event.getRawY() > ypos
				&& event.getRawX() < (xpos + v.getWidth())
				&& event.getRawY() < (ypos + v.getHeight())) {
			return true;
		}
		return false;
	}

	private ProgressMonitorThread recordTask;
	MediaPlayer tipPlayer;
	long lastTipTime = 0;

	/**
	 * Acts only while recordState is 1. It stops the progress thread through its running flag,
	 * stops the recorder and marks the state as 2. A recording under 1 second, for example 0.9, is
	 * discarded with a tip shown at most once per 4 seconds. A file under 200 bytes is also
	 * discarded, and either discard returns the state to 0.
	 */
	final void stopRecording() {
		if (recordState == 1) {// recording
			if (recordTask != null) {
				recordTask.running = false;
			}
			try {
				if (recorder.isRecording()) {
					recorder.stop();
				}
			} catch (IOException ex) {
				showToast("保存录音出错！", 0);
			}
			recordState = 2;
			stopTimer();
			File f = new File(voiceRecordPath + voiceFileName);// 录音判断
			if (recordSeconds < 1) {
				if (System.currentTimeMillis() - lastTipTime > 4000L) {
					lastTipTime = System.currentTimeMillis();
					showVoiceToast("时间太短  录音失败");
				}
				resetRecording();
			} else if (f.length() < 200) {
				showToast("录音出错请重录音！", 0);
				resetRecording();// 重置录音
			}

		}

	}

	/**
	 * Stops playback, returns recordState to 0 and deletes the voice file, all skipped when
	 * cleanupEnabled is false.
	 */
	final void resetRecording() {
		if (cleanupEnabled) {
			if (player.isPlaying()) {
				stopPlayback();
			}
			recordState = 0;// 停止状态
			FileUtil.deleteFile(voiceRecordPath + voiceFileName);// 删除录音文件
		}
	}

	private void stopPlayback() {
		if (player.isPlaying()) {

			player.stop();
		}
	}

	/**
	 * A Back press while recording stops the recording and consumes the event, so onKeyDown never
	 * sees it. While canExit is false every event is reported handled without dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& recorder.isRecording()) {
			stopRecording();
		} else if (canExit) {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	/**
	 * tapCount counts quick taps during recording, and a warning toast appears at 3.
	 */
	long lastWarningTime = 0;
	int tapCount = 0;

	/**
	 * Taps under 1 second apart while recording raise tapCount. At 3 it shows a warning and drops
	 * to -1, so the next warning needs four more quick taps. It then stops the progress thread,
	 * dismisses the dialog, stops the recorder and resets. recordDialog must already exist, so
	 * showRecordDialog has to have run first.
	 */
	final void cancelRecording() {
		if (System.currentTimeMillis() - lastTapTime < 1000L) {
			if (recorder.isRecording()) {
				tapCount++;
				if (tapCount >= 3) {
					tapCount = -1;
					lastWarningTime = System.currentTimeMillis();
					showToast("不要太顽皮哦！", 0);
				}
			}
		}
		lastTapTime = System.currentTimeMillis();
		if (recordTask != null) {
			recordTask.running = false;
		}

		if (recordDialog.isShowing()) {
			recordDialog.dismiss();
		}
		try {
			if (recorder.isRecording()) {
				recorder.stop();
				if (System.currentTimeMillis() - lastToastTime > 4000L) {
					lastToastTime = System.currentTimeMillis();
					showToast("已取消录音", 0);
				}
			}
		} catch (IOException ex) {
			Logger.logDebug("MainActivity", "Start error");
		}catch (Exception e) {}
		stopTimer();
		resetRecording();// 停止录音

	}

	/**
	 * The guard stops a second timer from starting. The task first runs after 1000 ms and then
	 * every 1000 ms, and recordSeconds is zeroed first.
	 */
	public void startTimer() {
		if (!timerRunning) {
			timerRunning = true;
			recordSeconds = 0;
			recordTimer = new Timer();
			RecordTimerTask2 task = new RecordTimerTask2(this);
			recordTimer.schedule(task, 1000, 1000);
		}
	}

	/**
	 * A cancelled Timer cannot be reused, which is why startTimer always creates a new one.
	 */
	public void stopTimer() {
		if (recordTimer != null && timerRunning) {
			timerRunning = false;
			recordTimer.cancel();
		}
	}

	/**
	 * 捕获物理按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (chooseLayout.getVisibility() == View.VISIBLE) {
				showExitDialog();
				return false;
			} else {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 配置改变时呼叫
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	final void showExitDialog() {
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("返回首界面？").setConfirmText("确定")
				.setConfirmClickListener(new ExitDialogClickListener(this))
				.showCancelButton(true).setCancelText("取消")
				.setCancelClickListener(new CancelDialogClickListener(this))
				.show();
	}

	Handler recordHandler = new RecordHandler(this);
	Timer recordTimer;
	Boolean timerRunning = false;
	long startTime;
	float touchOffset;

	/**
	 * Builds the question HTML from intent extras. Each missing required extra shows a toast and
	 * calls finish, but finish only schedules the close, so the method keeps going through the
	 * remaining steps.
	 */
	public void loadQuestionFromIntent() {

		if (getIntent().getStringExtra("quesTitle") != null) {// 正确的题库传值
			questionTitle = getIntent().getStringExtra("quesTitle");
			titleEdit.setText(questionTitle);
		} else {
			showToast("信息出错", Toast.LENGTH_LONG);
			finish();
		}

		if (getIntent().getStringExtra("quesID") != null) {// 正确的题库传值
			questionId = getIntent().getStringExtra("quesID");
		} else {
			showToast("信息出错", Toast.LENGTH_LONG);
			finish();
		}

		// -1 marks a missing "bankID"; a value such as 12 becomes the subjectId "12".
		if (getIntent().getIntExtra("bankID", -1) != -1) {// 正确的题库传值
			subjectId = getIntent().getIntExtra("bankID", -1) + "";
			Logger.logWarn("subjectID", "传过来的科目id： " + subjectId);
		} else {
			showToast("信息出错", Toast.LENGTH_LONG);
			finish();
		}

		String quesInfo = "";

		// Strips the closing tags so the answer can be appended; they are added back after
		// "quesAnswer".
		if (getIntent().getStringExtra("quesBody") != null) {
			quesInfo = getIntent().getStringExtra("quesBody").replace(
					"</body></html>", "");// 去掉后面的结束标签，最后加上
		} else {
			showToast("信息出错", Toast.LENGTH_LONG);
			finish();
		}

		// "Y", null or an empty value adds only a line break. Any other value is shown in a div,
		// with the answer label text removed from it first.
		if ("Y".equals(getIntent().getStringExtra("answerRight"))
				|| getIntent().getStringExtra("answerRight") == null
				|| getIntent().getStringExtra("answerRight").length() <= 0) {
			quesInfo += "<br>";
		} else {
			quesInfo += "<br> <div > 【答案】 "
					+ getIntent().getStringExtra("answerRight")
							.replace("【答案】", "").replace("答案", "") + "</div><br>";
			Logger.logDebug("topicPresent", getIntent()
					.getStringExtra("answerRight"));
		}

		if (getIntent().getStringExtra("quesAnswer") != null) {
			quesInfo += getIntent().getStringExtra("quesAnswer")
					+ "</body></html>";
		} else {
			showToast("信息出错", Toast.LENGTH_LONG);
			finish();
		}

		// Converts the content box's pixel text size into density-independent units. For example,
		// 30 px at density 2.0 gives 15, with a line height of 25; these replace the fixed sizes
		// in the inline styles.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float desity = metrics.density;
		int textSize = (int) (contentEdit.getTextSize() / desity);
		int line_height = textSize+10;

		if (quesInfo.length() > 0) {

			// Quoted local paths under /data/data and /storage become file URLs so the WebView can
			// load those images.
			quesInfo = quesInfo
					.replace("\"/data/data", "\"file:///data/data")
					.replace("\"/storage", "\"file:///storage")
					.replace("size:15px", "size:" + textSize + "px")
					.replace("height:25px", "height:" + line_height + "px")
					.replace("padding:10px", "padding:5px");
			Logger.logDebug("topicPresent", quesInfo);

			quesInfoWebView
					.loadDataWithBaseURL("http://upload.example/", quesInfo
							.replace("<xytf>", "<table>")
							.replace("</xytf>", "</table>"), "text/html",
							"utf-8", null);
			// The WebView takes no clicks or focus, and long presses go to
			// SuppressLongClickListener.
			quesInfoWebView.setClickable(false);
			quesInfoWebView.setFocusable(false);
			quesInfoWebView
					.setOnLongClickListener(new SuppressLongClickListener(this));
		}

	}
}
