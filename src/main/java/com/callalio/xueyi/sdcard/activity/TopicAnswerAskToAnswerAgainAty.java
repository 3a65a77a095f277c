/*
 * Runs an Android screen where the user types a follow-up question on an answer, attaches up to
 * three photos taken through a scan screen, records one voice clip and submits them. Photos reach
 * the screen through the static TopicAnswerFreePresentAty.cameraPending flag, which onResume
 * checks before loading the file named from timeStamp and imageIndex. addImageItem keeps picItems,
 * itemViews and the leading children of picContainer in step. Recording moves voiceState through
 * VoiceRecorder, a one-second Timer and a VolumeMonitorThread, and one MediaPlayer plays the clip
 * back. The XML parsers post Messages whose "type" tells resultHandler to continue (5) or report
 * an error (4 or -1); failed items can be retried through reuploadImage and retryVoiceUpload.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.mp3.VoiceRecorder;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.bean.ImageItem;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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

public class TopicAnswerAskToAnswerAgainAty extends BasicAty {
	private RelativeLayout progressLayout;

	private Button continueButton;

	/**
	 * Built during construction with this activity, so the listener exists before onCreate
	 * attaches it to the present button.
	 */
	private View.OnClickListener presentClickListener = new SubmitClickListener(this);

	static int[] micFrames = { R.drawable.mic_1, R.drawable.mic_2, R.drawable.mic_3, R.drawable.mic_4 };

	private ImageView addImageView;

	EditText questionEdit;

	String questionUrl = "http://service.example/Question/QuestionAdditionalAdd.aspx";
	String attachmentUrl = "http://service.example/Question/AttachmentAdd.aspx";
	String questionContent = "";
	String answerText = "";
	private LinearLayout picContainer;
	private String timeStamp;

	VoiceRecorder recorder;
	/**
	 * Static, so its value is shared by every instance of this screen and survives after one is
	 * destroyed.
	 */
	public static boolean pendingUpload = false;
	// The folder the scan screen saves its photos in (TopicAnswerFreePresentAty.appDirPath).
	public static String photoDir = Paths.storageRoot + "/com.callalio.xueyi/";
	public static String voiceFileName = "TopicAnswer.mp3";
	private boolean busy = false;
	ScrollView scrollView;
	boolean canInteract = true;
	boolean submitEnabled;
	Button voiceButton;
	private TextView addVoiceAgainText;
	private RelativeLayout playVoiceLayout;
	private LinearLayout playVoiceContainer;
	private TextView voiceTimeText;
	private ImageView deleteVoiceView;
	ImageView voiceStateView;
	MediaPlayer player;
	/**
	 * Values set here: 0 idle, 1 recording, 2 recorded and ready to play; -1 makes
	 * checkImagesReady and retryVoiceUpload treat the voice as needing another upload, and
	 * startRecording also accepts 3.
	 */
	int voiceState = 0;
	/**
	 * Created when the object is constructed, so its name holds the time of construction, not the
	 * time a photo is taken.
	 */
	File imageFile = new File(Paths.storageRoot, createImageFileName());
	/**
	 * Set in onDestroy so that code still holding this activity can see the screen is gone.
	 */
	boolean destroyed = false;
	/**
	 * Parallel to itemViews: index i of both lists, and child i of picContainer, describe the same
	 * photo.
	 */
	List<ImageItem> picItems = new ArrayList<ImageItem>();
	/**
	 * Only ever increases, so each photo gets a distinct count even after deletions; the value
	 * minus one is the index of the latest photo sent to the scan screen.
	 */
	public int imageIndex = 0;
	private boolean hasVoiceRecord = false;
	private TextView explainText;
	String fromPage = "";
	ImageView titleIcon;
	String questionId = "0";
	String answerId = "0";
	String answerUserId = "0";
	String answerUserName = "";
	/**
	 * When false, deleteImage and resetVoice do nothing, so neither photos nor the recorded clip
	 * can be removed.
	 */
	boolean canDelete = true;

	/**
	 * bindViews must run before the extras are read, because the aUserName branch writes to
	 * explainText and titleText.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_answer_ask_again_aty);
		initTitleBar();
		bindViews();
		Intent i = getIntent();
		if (i != null) {
			if (i.getStringExtra("questionID") != null)
				questionId = i.getStringExtra("questionID");
			if (i.getStringExtra("answerId") != null)
				answerId = i.getStringExtra("answerId");
			if (i.getStringExtra("aUserId") != null)
				answerUserId = i.getStringExtra("aUserId");
			// The title and explanation are shown only when a user name arrives; without it the
			// title is hidden and the explanation takes no space.
			if (i.getStringExtra("aUserName") != null) {
				answerUserName = i.getStringExtra("aUserName");
				titleText.setText("追　问");
				explainText.setText("对\"" + i.getStringExtra("aUserName") + "\"的回答进行追问（500字以内）：");
				titleText.setVisibility(View.VISIBLE);
			} else {
				titleText.setVisibility(View.INVISIBLE);
				explainText.setVisibility(View.GONE);
			}
			if (i.getStringExtra("whereFrom") != null) {
				fromPage = i.getStringExtra("whereFrom");
			}
		}
		// The "hhmmss" pattern uses a 12-hour clock, so a creation at 15:07:09 gives "030709"; the
		// same stamp prefixes the voice file and every photo name of this screen.
		timeStamp = new SimpleDateFormat("hhmmss").format(new Date(System.currentTimeMillis()));
		// On a first creation at 15:07:09 the name becomes "030709TopicAnswer.mp3"; because the
		// field is static, the prefix is added to whatever name it held before.
		voiceFileName = timeStamp + voiceFileName;
		// The recorder writes into photoDir, the same folder that resetVoice and retryVoiceUpload
		// later use for this file.
		recorder = new VoiceRecorder(voiceFileName, photoDir);
		player = new MediaPlayer();
		rightLayout.setVisibility(View.INVISIBLE);
		setRightImage(R.drawable.btn_topicanswer_present_bg);
		Button presentButton = (Button) this.findViewById(R.id.topic_answer_ask_again_btn_present);
		presentButton.setOnClickListener(presentClickListener);
		backLayout.setOnClickListener(new FinishClickListener(this));
		// Cleared before the first onResume, which runs right after onCreate, so a flag left over
		// from another screen does not load a stale photo here.
		TopicAnswerFreePresentAty.cameraPending = false;
		bindListeners();
	}

	private void bindViews() {
		picContainer = (LinearLayout) this.findViewById(R.id.topic_answer_ask_again_layout_show_pic);
		questionEdit = (EditText) this.findViewById(R.id.topic_answer_ask_again_edit_userques);
		addImageView = (ImageView) this.findViewById(R.id.topic_answer_ask_again_img_add);
		continueButton = (Button) this.findViewById(R.id.topic_answer_ask_again_img_add_continue);
		voiceButton = (Button) this.findViewById(R.id.topic_answer_ask_again_btn_addvoice);
		addVoiceAgainText = (TextView) this.findViewById(R.id.topic_answer_ask_again_text_addvoice_again);
		playVoiceLayout = (RelativeLayout) this.findViewById(R.id.topic_answer_ask_again_layout_playvoice_show);
		playVoiceContainer = (LinearLayout) this.findViewById(R.id.topic_answer_ask_again_layout_playvoice);
		voiceTimeText = (TextView) this.findViewById(R.id.topic_answer_ask_again_text_voicetime);
		voiceStateView = (ImageView) this.findViewById(R.id.topic_answer_ask_again_imv_voice_state);
		deleteVoiceView = (ImageView) this.findViewById(R.id.topic_answer_ask_again_imv_deletevoice);
		explainText = (TextView) this.findViewById(R.id.topic_answer_ask_again_tv_explain);
		scrollView = (ScrollView) this.findViewById(R.id.topic_answer_ask_again_scroll);
		progressLayout = (RelativeLayout) this.findViewById(R.id.topic_answer_ask_again_progressbar_layout);
	}

	public void bindListeners() {
		addImageView.setOnClickListener(new AddImageClickListener(this));
		continueButton.setOnClickListener(new ContinueAddImageClickListener(this));
		questionEdit.setOnTouchListener(new EditContentTouchListener(this));
		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		addVoiceAgainText.setOnClickListener(new VoiceUploadAgainClickListener(this));
		playVoiceContainer.setOnClickListener(new VoicePlayClickListener(this));
		deleteVoiceView.setOnClickListener(new DeleteVoiceClickListener(this));
	}

	/*
	 * 判断按钮点中没
	 */
	boolean isTouchInside(View v, MotionEvent event) {
		int[] viewLoc = new int[2];
		v.getLocationOnScreen(viewLoc);
		int left = viewLoc[0];
		int top = viewLoc[1];
		// The bounds are strict, so edge pixels count as outside; for a view at screen (100,200)
		// sized 50x40, raw (120,230) is inside while (100,230) and (150,230) are not.
		return (event.getRawX() > left) && (event.getRawY() > top) && (event.getRawX() < (left + v.getWidth()))
				&& (event.getRawY() < (top + v.getHeight()));
	}

	/**
	 * Looks through every camera for a back-facing one; if there is none it shows a toast and the
	 * scan screen is not opened.
	 */
	public void checkCameraAndScan() {
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		boolean hasBackCarmera = false;
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				hasBackCarmera = true;
			}
		}
		if (!hasBackCarmera) {
			showToast("您没有后置摄像头！\n无法拍照添加图片", Toast.LENGTH_LONG);
		} else {
			Intent openCameraIntent = new Intent(this, TopicAnswerScanAty.class);
			// Sends timeStamp followed by the current index, for example "0307090"; imageIndex is
			// raised afterwards, which is why onResume and saveCroppedBitmap read imageIndex - 1
			// to rebuild the same name.
			openCameraIntent.putExtra("index", timeStamp + imageIndex);
			imageIndex++;
			startActivity(openCameraIntent);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key events are swallowed unless interaction and submitting are both allowed
		if (!canInteract || !submitEnabled) {
			// Swallowing a key also hides the progress overlay, so any key press dismisses it
			// while interaction or submitting is blocked.
			hideProgress();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Blocks back navigation and editing while a request runs; hideProgress undoes every one of
	 * these steps and must follow each call.
	 */
	final void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
		backLayout.setEnabled(false);
		questionEdit.setEnabled(false);
		canInteract = false;
		scrollView.requestDisallowInterceptTouchEvent(false);
	}

	final void hideProgress() {
		progressLayout.setVisibility(View.GONE);
		backLayout.setEnabled(true);
		questionEdit.setEnabled(true);
		canInteract = true;
		scrollView.requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * Marks items that still need uploading: each photo whose isVisible() is false gets its retry
	 * label shown and fails the check, and a voice state of -1 reveals the voice retry text.
	 */
	final boolean checkImagesReady() {
		boolean success = true;
		for (int i = 0; i < picItems.size(); i++) {
			// Uses the same index on itemViews, which relies on both lists being added to and
			// removed from together.
			if (!picItems.get(i).isVisible()) {
				itemViews.get(i).label.setVisibility(View.VISIBLE);
				success = false;
			} else
				itemViews.get(i).label.setVisibility(View.GONE);
		}
		if (voiceState == -1) {
			addVoiceAgainText.setVisibility(View.VISIBLE);
			success = false;
		}
		return success;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before loading, so a later resume does not add the same image twice.
		// It is static, so it is shared across instances and is reset in onCreate and onDestroy.
		// The scan screen marks a saved photo in TopicAnswerFreePresentAty.cameraPending.
		if (TopicAnswerFreePresentAty.cameraPending) {
			TopicAnswerFreePresentAty.cameraPending = false;
			// With timeStamp "030709" and imageIndex 1 this reads photoDir +
			// "freeQuestion0307090.jpg", the name built from the index passed to the scan screen;
			// decodeFile returns null if the file is missing.
			Bitmap bitmap = decodeFile(photoDir + "freeQuestion" + timeStamp + (imageIndex - 1) + ".jpg");
			this.addImageItem(bitmap, "freeQuestion" + timeStamp + (imageIndex - 1) + ".jpg", photoDir);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback stops whenever the screen leaves the foreground, and the play icon is reset.
		this.stopPlayback();
	}

	protected void onDestroy() {
		super.onDestroy();
		// The flag is cleared again so that a photo saved after this screen closes is not picked
		// up by a later instance.
		destroyed = true;
		TopicAnswerFreePresentAty.cameraPending = false;
		this.stopPlayback();
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 crops the image file, request 2 crops a chosen image from the returned URI,
		// and request 3 is the crop result; the result code is not consulted.
		switch (requestCode) {
		case 1:
			cropImage(Uri.fromFile(imageFile), 150);
			break;
		case 2:
			if (data != null) {
				final Uri uri = data.getData();
				cropImage(uri, 150);
			}
			break;
		case 3:
			if (data != null) {
				saveCroppedBitmap(data);
			}

			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks the system crop action for a 1:1 square at 300x300 pixels; its result returns under
	 * request code 3, which routes it to saveCroppedBitmap.
	 */
	private void cropImage(Uri uri, int outputX) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// With return-data set, the cropped bitmap comes back in the result extras under "data",
		// which is where saveCroppedBitmap reads it.
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Shows the cropped bitmap on the add-image button and writes it as a quality-100 JPEG under
	 * the same freeQuestion name that onResume loads; if storage is not mounted, it only logs.
	 */
	private void saveCroppedBitmap(Intent picData) {
		Bundle b = picData.getExtras();
		if (b != null) {
			Bitmap bitmap = b.getParcelable("data");
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			addImageView.setImageDrawable(drawable);
			String state = android.os.Environment.getExternalStorageState();
			if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
				// mkdirs runs first so that opening the output stream does not fail because the
				// folder is absent.
				File file = new File(photoDir);
				file.mkdirs();// 创建文件夹
				String fileName = photoDir + "freeQuestion" + timeStamp + (imageIndex - 1) + ".jpg";
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(fileName);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					// 生成图片文件
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.flush();
							fos.close();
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

	@SuppressLint("SimpleDateFormat")
	private String createImageFileName() {
		// 保存的时间戳
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, followed by the date as yyyyMMdd and the 24-hour time as
		// HHmmss, joined by underscores.
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String photoName = format.format(date);
		photoName = photoName + ".jpg";
		return photoName;
	}

	/**
	 * Decodes the file at full size; a missing file only prints a stack trace and gives null, and
	 * undecodable data also yields null from BitmapFactory.
	 */
	public static Bitmap decodeFile(String fromFile) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(new FileInputStream(fromFile));
			// 原始比例
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();

		}

		return bitmap;

	}

	/**
	 * Only text that is non-blank after trimming is accepted and stored in questionContent; empty
	 * or whitespace-only input shows a toast and returns false.
	 */
	final boolean checkQuestionInput() {
		boolean success = true;
		if (questionEdit.getText() != null && questionEdit.getText().toString().trim().length() > 0) {
			questionContent = questionEdit.getText().toString().trim();
			// The trimmed text is passed through QuestionHtmlUtil.identity before it is kept.
			questionContent = QuestionHtmlUtil.identity(questionContent);
		} else {
			showToast("请输入问题的内容", Toast.LENGTH_LONG);
			success = false;
		}
		return success;

	};

	void showToast(String content, int duration) {
		Toast.makeText(TopicAnswerAskToAnswerAgainAty.this, content, duration).show();
	}

	/**
	 * Every parser result is posted here as a Message whose "type" entry selects the handling, and
	 * "error" carries the text to show.
	 */
	Handler resultHandler = new AskAnswerHandler(this);

	boolean parseSubmitResult(InputStream in) {
		// A new factory is made per call, so the DOCTYPE setting applies only to this parse.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 不解析DOCTYPE，防止外部实体
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// the platform parser does not support this feature; keep its defaults
		}
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			try {
				Document dom = builder.parse(in);
				Element root = dom.getDocumentElement();
				// An error response posts type 4 with the text of the first msg element and
				// returns false.
				if (root.getAttribute("response").equals("error")) {
					// 处理异常情况,并且显示
					Message msg = new Message();
					msg.getData().putInt("type", 4);
					msg.getData().putString("error", root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
					resultHandler.sendMessage(msg);
				} else {
					String success = XmlUtils.getXmlNodeValue(root, "success", 0);
					// The new ask-again's id: its voice and pictures are uploaded under it.
					answerText = XmlUtils.getXmlNodeValue(root, "id", 0);
					Message msg = new Message();
					if (success != null)
						msg.getData().putString("text", success);
					else
						msg.getData().putString("text", "");
					// Only "True" or "true" count as success, which starts the attachments' upload
					// (type 5); any other value is posted as type 4 with a failure text.
					if ("True".equals(success) || "true".equals(success)) {
						msg.getData().putInt("type", 5);
						resultHandler.sendMessage(msg);
					} else {
						msg.getData().putInt("type", 4);
						msg.getData().putString("error", "提交失败");
						resultHandler.sendMessage(msg);
					}
					// Any reply without the error attribute disables submitting and returns true,
					// even when success is not true and type 4 is posted.
					submitEnabled = false;
					return true;
				}
			} catch (SAXException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错（SAX）");
				resultHandler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错（IO）");
				resultHandler.sendMessage(msg);
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.getData().putInt("type", 4);
			msg.getData().putString("error", "查询服务器的详细数据出错");
			resultHandler.sendMessage(msg);
		}
		// Reached on an error response or after any parsing exception, each of which has already
		// posted type 4.
		return false;

	}

	/**
	 * Used for attachment replies. With jpeg true, failures post type 4, or -1 for a server error
	 * response; with jpeg false, failures post type 5 so the flow moves on, and a server error
	 * response posts nothing.
	 */
	boolean parseUploadResultWithFlag(InputStream in, boolean jpeg) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 不解析DOCTYPE，防止外部实体
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// the platform parser does not support this feature; keep its defaults
		}
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			try {
				Document dom = builder.parse(in);
				Element root = dom.getDocumentElement();
				if (root.getAttribute("response").equals("error")) {
					// 处理异常情况,并且显示
					if (jpeg) {
						Message msg = new Message();
						msg.getData().putInt("type", -1);
						msg.getData().putString("error", root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
						resultHandler.sendMessage(msg);
					}
				} else {
					// The url value is read only for the debug log.
					String success = XmlUtils.getXmlNodeValue(root, "success", 0);
					String url = XmlUtils.getXmlNodeValue(root, "url", 0);
					Logger.logDebug("返回url", success + "?????>>>>>ULR:" + url);
					Message msg = new Message();
					if (success != null)
						msg.getData().putString("text", success);
					else
						msg.getData().putString("text", "");
					// Returns true only on success; the upload thread then posts type 5 once.
					if ("True".equals(success) || "true".equals(success)) {
						return true;
					} else {
						if (jpeg) {
							Message msg2 = new Message();
							msg2.getData().putInt("type", 4);
							msg2.getData().putString("error", "上传失败！");
							resultHandler.sendMessage(msg2);
						} else {
							Message msg2 = new Message();
							msg2.getData().putInt("type", 5);
							resultHandler.sendMessage(msg2);
						}
					}
				}
			} catch (SAXException e) {
				e.printStackTrace();
				if (jpeg) {
					Message msg = new Message();
					msg.getData().putInt("type", 4);
					msg.getData().putString("error", "查询服务器的详细数据出错（SAX）");
					resultHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.getData().putInt("type", 5);
					resultHandler.sendMessage(msg);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (jpeg) {
					Message msg = new Message();
					msg.getData().putInt("type", 4);
					msg.getData().putString("error", "查询服务器的详细数据出错（IO）");
					resultHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.getData().putInt("type", 5);
					resultHandler.sendMessage(msg);
				}

			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			if (jpeg) {
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错");
				resultHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.getData().putInt("type", 5);
				resultHandler.sendMessage(msg);
			}
		}
		return false;

	}

	int counter = 0;
	private List<ViewHolder> itemViews = new ArrayList<ViewHolder>();

	/**
	 * Adds one photo to picItems, itemViews and picContainer in that shared order, then refreshes
	 * the add buttons.
	 */
	private void addImageItem(Bitmap bitmap, String name, String url) {
		ImageItem item = new ImageItem();
		item.setBitmap(bitmap);
		item.setTitle(name);
		item.setSubtitle(url);
		// The count is imageIndex - 1, unique to this photo, and serves as the stable key for its
		// listeners, because list positions shift after a deletion.
		item.setCount(imageIndex - 1);
		picItems.add(item);
		if (picItems.size() > 0) {
			ViewHolder viewHolder = new ViewHolder(this);
			View imageItemView = LayoutInflater.from(this)
					.inflate(R.layout.topic_answer_free_present_imageitem, null);
			viewHolder.imageView = (ImageView) imageItemView
					.findViewById(R.id.topic_answer_free_present_imgitem_pic);
			viewHolder.imageView.setImageBitmap(bitmap);
			viewHolder.deleteView = (ImageView) imageItemView
					.findViewById(R.id.topic_answer_free_present_imgitem_delete);
			viewHolder.label = (TextView) imageItemView
					.findViewById(R.id.topic_answer_free_present_imgitem_again);
			imageItemView.setTag(viewHolder);
			int count = picItems.get(picItems.size() - 1).getCount();

			viewHolder.deleteView.setOnClickListener(new ImageDeleteClickListener(this, count));
			viewHolder.imageView.setOnClickListener(new ImagePreviewClickListener(this, count));
			viewHolder.label.setOnClickListener(new ImageReuploadClickListener(this, count));
			Logger.logDebug("Addview", "" + picContainer.getChildCount());
			// Inserts before the container's last two children, so it needs at least two there:
			// with 2 children and no photos the index is 0, and after one photo (3 children) it is
			// 1.
			picContainer.addView(imageItemView, picContainer.getChildCount() - 2);
			itemViews.add(viewHolder);
		}
		updateAddButtons();
	}

	/**
	 * Looks up the photo by its count rather than by position and starts an upload only for an
	 * item whose isVisible() is false, passing its current list index.
	 */
	void reuploadImage(int count) {
		for (int a = 0; a < picItems.size(); a++) {
			if (picItems.get(a).getCount() == count) {
				if (!picItems.get(a).isVisible()) {
					showProgress();
					new AnswerUploadThread(this, picItems.get(a).getTitle(), picItems.get(a).getSubtitle()
							+ picItems.get(a).getTitle(), 2, true, a).start();
				}
			}
		}
	}

	/**
	 * Retries only when voiceState is -1; any other state just hides the retry text.
	 */
	final void retryVoiceUpload() {
		if (voiceState == -1) {
			showProgress();
			new AnswerUploadThread(this, voiceFileName, photoDir + voiceFileName, 1, true, 0).start();
		} else
			addVoiceAgainText.setVisibility(View.GONE);
	}

	/**
	 * Removes the matching file as directory (subtitle) plus name (title), and removes the same
	 * index from picContainer, itemViews and picItems so the three stay aligned.
	 */
	final void deleteImage(int count) {
		if (!canDelete)
			return;
		for (int i = 0; i < picItems.size(); i++) {

			if (picItems.get(i).getCount() == count) {
				Logger.logDebug("删除图片", picItems.get(i).getSubtitle() + picItems.get(i).getTitle());
				FileUtil.deleteFile(picItems.get(i).getSubtitle() + picItems.get(i).getTitle());
				picContainer.removeViewAt(i);
				itemViews.remove(i);
				picItems.remove(i);
			}

		}
		updateAddButtons();
	}

	/**
	 * With no photos only the add image is shown, with one or two only the continue button, and
	 * with three or more neither, which caps photos at three through these controls.
	 */
	private void updateAddButtons() {
		if (picItems.size() > 0 && picItems.size() < 3) {
			addImageView.setVisibility(View.GONE);
			continueButton.setVisibility(View.VISIBLE);
		} else if (picItems.size() == 0) {
			addImageView.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.GONE);
		} else if (picItems.size() >= 3) {
			addImageView.setVisibility(View.GONE);
			continueButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Guards startTimer so that a second call does not schedule another timer while one is
	 * running.
	 */
	Boolean timerRunning = false;

	int recordSeconds = 0;

	/**
	 * Starts only when nothing is recording and voiceState is 0 or 3; the state becomes 1 before
	 * the recorder starts, and a start failure is only logged.
	 */
	final void startRecording() {
		if (!recorder.isRecording() && (voiceState == 0 || voiceState == 3)) {
			voiceState = 1;
			try {
				Logger.logDebug("TopicAQ", "Start 录音");
				recorder.start();
			} catch (IOException e1) {
				Logger.logDebug("TopicAQ", "Start error");
				return;
			}
			startTimer();
			voiceButton.setText(R.string.str_topic_answer_free_present_startvoice);
			// Message -1 goes to the volume handler as recording begins, and the monitor thread
			// runs until stopRecording or cancelRecording clears its running flag.
			recordHandler.sendEmptyMessage(-1);
			recordThread = new VolumeMonitorThread(this);
			recordThread.start();
		}
	}

	private VolumeMonitorThread recordThread;

	final void stopRecording() {
		// Acts only while recording; a save error shows a toast but still moves the state to 2 and
		// shows the playback controls.
		if (voiceState == 1) {
			if (recordThread != null)
				recordThread.running = false;
			try {
				if (recorder.isRecording())
					recorder.stop();
			} catch (IOException e1) {
				showToast("保存录音出错！", 0);

			}
			voiceState = 2;
			voiceButton.setText(R.string.str_topic_answer_free_present_addvoice);
			voiceButton.setVisibility(View.INVISIBLE);
			playVoiceLayout.setVisibility(View.VISIBLE);
			// The duration is written before stopTimer, because stopTimer resets recordSeconds to
			// 0; 7 seconds shows as 7" followed by two spaces.
			voiceTimeText.setText(recordSeconds + "\"  ");
			stopTimer();
		}
	}

	/**
	 * Stops the monitor thread, the recorder and the timer, then resetVoice discards the file and
	 * returns the controls to idle, unless canDelete is false.
	 */
	final void cancelRecording() {
		if (recordThread != null)
			recordThread.running = false;
		try {

			if (recorder.isRecording()) {
				recorder.stop();
				showToast("已取消录音", 0);
			}
		} catch (IOException e1) {
			Logger.logDebug("MainActivity", "Start error");
		}
		stopTimer();
		resetVoice();
	}

	/**
	 * Returns to state 0 and deletes the recorded file; it stops playback first so the file being
	 * deleted is not the one playing.
	 */
	final void resetVoice() {
		if (!canDelete)
			return;
		if (player.isPlaying()) {
			stopPlayback();
		}
		voiceState = 0;
		voiceButton.setText(R.string.str_topic_answer_free_present_addvoice);
		voiceButton.setVisibility(View.VISIBLE);
		playVoiceLayout.setVisibility(View.INVISIBLE);
		FileUtil.deleteFile(photoDir + voiceFileName);
	}

	/**
	 * A missing file gives a toast instead of an error; a call while audio is already playing does
	 * nothing, and any player exception is printed and swallowed.
	 */
	void playVoice(String playFileName) {
		if (!(new File(playFileName)).exists()) {
			showToast("录音文件丢失！请重新录音", Toast.LENGTH_SHORT);
			return;
		}

		try {
			if (!player.isPlaying()) {
				// reset returns the shared player to its idle state, which setDataSource requires
				// when the player was used before.
				player.reset();
				player.setDataSource(playFileName);
				player.prepare();
				player.start();
				voiceStateView.setBackgroundResource(R.drawable.imv_voice_stop);
				// The completion listener is attached on every start, with a new listener object
				// each time.
				player.setOnCompletionListener(new VoicePlayCompletionListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the player is idle, so onPause, onDestroy and resetVoice can call it
	 * freely.
	 */
	final void stopPlayback() {
		if (player.isPlaying()) {
			player.stop();
			voiceStateView.setBackgroundResource(R.drawable.imv_voice_play);
		}
	}

	public void startTimer() {
		if (!timerRunning) {
			timerRunning = true;
			timer = new Timer();
			RecordTimerTask task = new RecordTimerTask(this);
			// The first run comes one second after the start and then repeats every second until
			// stopTimer cancels the timer.
			timer.schedule(task, 1000, 1000);
		}
	}

	public void stopTimer() {
		if (timer != null && timerRunning) {
			timerRunning = false;
			timer.cancel();
			// The count is cleared here, so anything that needs the recorded length must read
			// recordSeconds before calling this.
			recordSeconds = 0;
		}
	}

	Timer timer;

	Handler recordHandler = new VolumeImageHandler(this);

}
