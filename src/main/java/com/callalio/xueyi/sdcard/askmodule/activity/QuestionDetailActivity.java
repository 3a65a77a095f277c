/*
 * An Android screen that shows one question and its answers, and lets the user answer it by text,
 * picture or voice. The question header is built from the launching Intent's extras. Answer pages
 * and supplementary questions are fetched on worker threads. Their XML replies are parsed here,
 * and the results go to the handlers as Messages whose int "index" picks the UI update. When the
 * user sends something, the input hint picks which upload thread runs, and parseUploadResult turns
 * the reply into "type" messages for uploadHandler. Voice input is press-to-talk: the recorder, a
 * one-second timer and a monitor thread are started together and stopped together.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renvoria.camera.view.CameraContainer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.mp3.VoiceRecorder;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.askmodule.answer.AnswerListAdapter;
import com.callalio.xueyi.sdcard.askmodule.bean.AnswerItem;
import com.callalio.xueyi.sdcard.askmodule.bean.QuestionBcInfo;
import com.callalio.xueyi.sdcard.askmodule.bean.QuestionDetail;
import com.callalio.xueyi.sdcard.askmodule.listener.ImageLoadListener;
import com.callalio.xueyi.sdcard.askmodule.util.AnswerCacheManager;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The activity is its own click listener, so the three composer buttons share onClick. The other
 * listeners and worker threads are separate classes that take this activity in their constructors
 * and work through its package-visible fields and methods.
 */
public class QuestionDetailActivity extends FragmentAty implements View.OnClickListener {

	/**
	 * 问题详细界面
	 */
	AnswerListAdapter answerAdapter = null;
	/**
	 * initHeaderViews adds the question header to this list, so list position 0 is the header and
	 * not the first answer.
	 */
	ListView answerList;
	List<QuestionDetail> answerInfoList = null;
	/**
	 * Holds only the page parsed most recently. parseAnswerList rebuilds it for each response,
	 * sized to that page's answer count, and leaves it null when that count is zero or less.
	 */
	QuestionDetail answerInfoArray[] = null;// 回答的数据
	/**
	 * parseAnswerList replaces this with a new list for every answer, so after a parse it points
	 * at the last answer's follow-ups. resetAnswers, finish and onDestroy clear whatever list it
	 * points at.
	 */
	private ArrayList<AnswerItem> chasingList = null;
	AnswerItem chasingArray[] = null;// 回答的追问的数据
	public static String defaultText = "";
	/**
	 * recorder, getRecordPath, deleteRecordFile and discardRecording all join this directory with
	 * recordFileName, so they all act on one file path.
	 */
	public static String recordDirectory = Paths.storageRoot
			+ "/xueyi_tf_online/voice_Record/";
	Context context;
	String answerListUrl = "http://qa.example/QA/ShowAnswerList.aspx";
	String questionUrl = "http://qa.example/QA/GetQuesInfoByQuesid.aspx";

	private String supplementListUrl = "http://qa.example/QA/GetSuppQuesListById.aspx";
	/**
	 * These flags stop a second loader thread from starting while one runs. Each is set just
	 * before its thread starts. In the shown code loadingAnswers is cleared only when a reply
	 * reports zero answers and in onDestroy.
	 */
	boolean loadingAnswers = false;
	boolean loadingSupplements = false;
	boolean needRefresh = false;
	private TextView timeText, xsText, dXsText, gradeText, userNameText,
			answerCountText;
	TextView yyText;
	private TextView textView9, textView12;
	private TextView contentText;
	private RelativeLayout bottomLayout;
	private RelativeLayout xsLayout, dXsLayout;
	private LinearLayout audioLayout;
	private ImageView questionImage1, questionImage2, questionImage3;
	private ImageView questionImageView;
	/**
	 * hasMore and allLoaded are both reset by resetAnswers before a reload starts.
	 */
	boolean hasMore = true, firstLoad = true;
	/**
	 * Starts at 1, and resetAnswers sets it back to 1. parseAnswerList uses it with a page size of
	 * 10 to decide whether the last page has arrived.
	 */
	int pageIndex = 1;
	private int answerCount = 0;
	boolean footerVisible = true;
	/**
	 * Set by parseAnswerList once the answers received cover the server's total count.
	 */
	boolean allLoaded = false;
	private Button footerButton;
	private ProgressBar footerProgress;
	private TextView footerText;
	private ImageView footerImage;
	private LinearLayout xsContainer;
	private DisplayImageOptions displayOptions;
	WebView questionWebView;
	View footerView;
	private View headerView;
	public Button addQuestionButton;
	boolean flagAd = false;
	private ImageLoadingListener imageLoadListener = new ImageLoadListener();
	private String emptyString = "";
	/**
	 * Replaced from the "quseid" extra only when that extra is not "0". The same test decides
	 * whether supplementary questions are loaded.
	 */
	String quseId = "0";
	String bankId = "0";
	private String zeroId = "0";
	private LinearLayout supplementContainer;
	TextView zwTextView, zwContentView, yy2TextView;// 补充问题的显示
	ImageView zwImageView;
	LinearLayout zwRecordLayout;
	String questionId;
	public ArrayList<QuestionBcInfo> supplementList;
	String fromActivity;
	Vibrator vibrator;
	SharedPreferences userPrefs;
	String questionInfo = "";
	String attachmentAddUrl = "http://qa.example/Question/AttachmentAdd.aspx";
	String chasingAnswerUrl = "http://qa.example/QA/ChasingAnswer.aspx";
	String suppQuestionUrl = "http://qa.example/QA/SuppQuestion.aspx";
	long lastClickTime = 0;
	private SharedPreferences settingsPrefs;

	private boolean isLastPiece = false;
	int curAnswerType = 0;

	EditText answerInput;
	RelativeLayout editLayout;

	boolean loadingFlag = false;
	boolean refreshFlag = false;

	private boolean loggedIn = false;

	private ImageView recordDialogImage;

	private TextView recordDialogText;

	private TextView recordTimeText;
	private Thread fetchThread = null;
	TextView noAnswerText;

	/**
	 * parseAnswerList reports to mainHandler and parseQuestionInfo reports to listHandler. Both
	 * send an int under the key "index".
	 */
	Handler mainHandler = new UiUpdateHandler(this);

	Handler listHandler = new ContentHandler(this);
	public boolean isPaused = false;
	float recordAmplitude;

	/** 用来处理上传答案图片的handler */
	Handler uploadHandler = new SubmitResultHandler(this);

	/**
	 * When this is 1 at a back press, onKeyDown returns RESULT_OK with "isRef" set to "yes", then
	 * resets it to 0 so the result is set only once.
	 */
	public int pendingResultCode = 0;
	public int resultFlag = 0;

	/**
	 * Both receivers are registered in onCreate and unregistered in onDestroy, which keeps the
	 * registrations paired.
	 */
	BroadcastReceiver shuaxinReceiver = new AnswerStatusReceiver(this);

	BroadcastReceiver reloadReceiver = new IntentReceiver(this);
	/**
	 * Camera capture target. Its name is fixed in onCreate, and the request-100 branch of
	 * onActivityResult reads it back.
	 */
	private File tmpPicFile;

	private int maxRecordMillis = 5 * 60;// 300s
	Dialog progressDialog;
	int questionUserId = 0;

	private SignalMonitorThread recordThread;
	private long lastRecordTap = 0;
	long lastWarnTime = 0;

	boolean keepRecording;

	long lastToastTime = 0;

	int tapCount = 0;
	/**
	 * A fixed name, so each new recording reuses the same path under recordDirectory.
	 */
	public String recordFileName = "TopicAnswer.mp3";

	VoiceRecorder recorder;

	private MediaPlayer mediaPlayer;

	Button voiceButton, sendVoiceButton;

	private Button sendImgButton, sendButton;

	/**
	 * 用来显示录音动画的Dialog
	 */
	Dialog recordDialog;

	private long lastCancelToast = 0;

	/**
	 * onDestroy releases it only if it has been set.
	 */
	AnswerCacheManager cacheManager;

	/**
	 * discardRecording stops playback and deletes the recorded file only while this is true.
	 */
	boolean deleteOnCancel = true;

	/** Set while an upload runs, so a second one is not started. */
	boolean recordFlag = false;
	/** 1 while the talk button is held. */
	int pageNo = 0;
	float touchStartY;
	static String answerId;
	public static String currentAnswerUserId;

	/**
	 * Order matters here: userPrefs and the list view must be assigned before initHeaderViews,
	 * which reads them, and the header is built before the first answer page is requested.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_detail);
		initTitleBar();
		titleText.setText(R.string.str_topic_answer_present_info);
		rightLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new QuestionDetailBackListener(QuestionDetailActivity.this));
		
		context = this;
		// The file name embeds SystemClock.currentThreadTimeMillis(), the calling thread's running
		// time in milliseconds.
		tmpPicFile = new File("/mnt/sdcard/", "tmp_pic_"
				+ SystemClock.currentThreadTimeMillis() + ".jpg");
		noAnswerText = (TextView) this.findViewById(R.id.tv_noanswer);
		answerList = (ListView) this.findViewById(R.id.lv_answer);
		answerInput = (EditText) findViewById(R.id.ed_answercontent);

		sendImgButton = (Button) findViewById(R.id.btn_sendimg);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendVoiceButton = (Button) findViewById(R.id.btn_sendly);
		voiceButton = (Button) findViewById(R.id.btn_ly);
		editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
		supplementList = new ArrayList<QuestionBcInfo>();
		// Each filter matches a single action string, so only broadcasts sent with exactly that
		// action reach the receivers.
		IntentFilter filter = new IntentFilter("shuaxin.broadcast.action");
		registerReceiver(shuaxinReceiver, filter);

		IntentFilter filter1 = new IntentFilter("zwzd.broadcast.reload");
		registerReceiver(reloadReceiver, filter1);
		settingsPrefs = this.getSharedPreferences("SETTINGInfos",
				Context.MODE_PRIVATE);
		// A logged-out user sees a login hint in place of the no-answer text, and the whole input
		// bar is hidden, so none of the send buttons can be reached.
		loggedIn = settingsPrefs.getBoolean("is_login", false);

		if (!loggedIn) {
			noAnswerText.setText("登陆后才可以回答。");
			editLayout.setVisibility(View.GONE);
		}

		voiceButton.setOnTouchListener(new RecordTouchListener(this));
		sendButton.setOnClickListener(this);
		sendImgButton.setOnClickListener(this);
		sendVoiceButton.setOnClickListener(this);
		answerInput.clearFocus();

		// Opens the same preferences file as settingsPrefs. initHeaderViews reads "UserID" from
		// it, with "0" as the default.
		userPrefs = this.getSharedPreferences("SETTINGInfos", MODE_PRIVATE);

		answerInfoList = new ArrayList<QuestionDetail>();
		// Every ImageLoader call on this screen uses these options: a stub image while loading, an
		// error image on failure, memory and disk caching, and RGB_565 bitmaps at two bytes per
		// pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		this.answerList.setOnScrollListener(new ListScrollListener(
				QuestionDetailActivity.this));
		
		// The recorder is bound to recordDirectory plus recordFileName, the same path that
		// stopRecording checks for length.
		recorder = new VoiceRecorder(recordFileName, recordDirectory);
		mediaPlayer = new MediaPlayer();
		this.initHeaderViews();
		this.startLoadAnswers();
	}

	/**
	 * The flag check makes repeated calls start at most one supplement loader while one is
	 * pending.
	 */
	private void startLoadSupplements() {
		if (loadingSupplements == false) {
			loadingSupplements = true;
			new LoadQuestionThread(QuestionDetailActivity.this).start();
		}
	}

	/**
	 * Same guard pattern as startLoadSupplements. Called from onCreate and from resetAnswers.
	 */
	final void startLoadAnswers() {
		if (this.loadingAnswers == false) {
			this.loadingAnswers = true;
			new LoadPageThread(QuestionDetailActivity.this).start();
		}

	}

	/**
	 * Parses the question-info reply. A failure to build the parser, parse the stream or read the
	 * root attribute returns false and sends no message. On "success" it posts index 0 to
	 * listHandler and returns true. On "error" it posts index 2 and returns false. Any other value
	 * returns false with no message.
	 */
	public boolean parseQuestionInfo(InputStream body) {
		boolean parseSuccess = false;
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = null;
		Document doc = null;
		Element docEle = null;
		String response = null;

		try {
			docBuilder = docBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();

			return false;
		} catch (Exception e1) {
			e1.printStackTrace();

			return false;
		}

		try {
			doc = docBuilder.parse(body);
		} catch (SAXException e1) {
			e1.printStackTrace();

			return false;
		} catch (IOException e1) {
			e1.printStackTrace();

			return false;
		} catch (Exception e1) {
			e1.printStackTrace();

			return false;
		}

		try {
			docEle = doc.getDocumentElement();
			// getAttribute returns an empty string when the attribute is absent, so a reply
			// without it matches neither branch below.
			response = docEle.getAttribute("response");
		} catch (Exception e1) {
			e1.printStackTrace();

			return false;
		}
		if (response.equals("success")) {
			if (docEle.getElementsByTagName("quesinfo") == null) {
				this.loadingAnswers = false;
				this.footerVisible = false;
				Message msg = new Message();
				msg.getData().putInt("index", 4);
				listHandler.sendMessage(msg);
			} else {

				Logger.logError("-------cddddd-------",
						"-------cddddd-------:" + questionInfo);

				// Text is stored only when the first "quesinfo" element has a child node. A
				// missing element is caught here and leaves questionInfo unchanged, yet the
				// index-0 message below is still sent.
				try {
					if (docEle.getElementsByTagName("quesinfo").item(0)
							.getFirstChild() != null) {
						Logger.logError("-------bbbb-------",
								"-------bbbbb-------:"
										+ docEle
												.getElementsByTagName(
														"quesinfo")
												.item(0).getFirstChild()
												.getNodeValue());
						questionInfo = docEle
								.getElementsByTagName("quesinfo").item(0)
								.getFirstChild().getNodeValue();

					}
				} catch (Exception e) {
					e.printStackTrace();

				}
				Message msg = new Message();
				msg.getData().putInt("index", 0);
				listHandler.sendMessage(msg);
			}
			parseSuccess = true;
		} else if (response.equals("error")) {

			Message msg = new Message();
			msg.getData().putInt("index", 2);
			listHandler.sendMessage(msg);
		}
		return parseSuccess;
	}

	/**
	 * Parses one page of answers. The page is put into answerInfoArray, and progress is reported
	 * to mainHandler: index 4 when the total is zero, index 5 when the last page arrived, index 7
	 * after every non-empty page, and index 2 on a server error. It returns false for parse
	 * failures and for any reply that is not "success".
	 */
	public boolean parseAnswerList(InputStream body) {
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = null;
		Document doc = null;
		Element docEle = null;
		String response = null;

		try {
			docBuilder = docBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();

			return false;
		} catch (Exception e1) {
			e1.printStackTrace();

			return false;
		}

		try {
			doc = docBuilder.parse(body);
		} catch (SAXException e1) {
			e1.printStackTrace();

			return false;
		} catch (IOException e1) {
			e1.printStackTrace();

			return false;
		} catch (Exception e1) {
			e1.printStackTrace();

			return false;
		}

		try {
			docEle = doc.getDocumentElement();
			response = docEle.getAttribute("response");
		} catch (Exception e1) {
			e1.printStackTrace();

			return false;
		}
		if (response.equals("success")) {
			if (docEle.getElementsByTagName("allcount").item(0)
					.getFirstChild() != null) {
				// Integer.parseInt throws NumberFormatException on non-numeric text. This call
				// sits outside any try block, so that exception leaves the method.
				answerCount = Integer.parseInt(docEle
						.getElementsByTagName("allcount").item(0)
						.getFirstChild().getNodeValue());
			}

			// With a total of zero, the loading flag is cleared here and the method returns before
			// any array is built.
			if (answerCount == 0) {
				this.loadingAnswers = false;
				this.footerVisible = false;
				Message msg = new Message();
				msg.getData().putInt("index", 4);
				mainHandler.sendMessage(msg);
				return true;
			} else {
				int curPage = 0;
				if (docEle.getElementsByTagName("cur").item(0)
						.getFirstChild() != null) {
					curPage = Integer.parseInt(docEle
							.getElementsByTagName("cur").item(0)
							.getFirstChild().getNodeValue());
				}
				// The page-level "currentTime" value is copied onto every answer built below.
				String url = XmlUtils.getXmlNodeValue(docEle, "currentTime",
						0);
				// Number of answers on this page, with 10 per page. For example, with total 23 and
				// page 2, 23 - 20 >= 0 gives 10. With page 3, 23 - 30 < 0 gives 23 - 20 = 3.
				int count = 0;
				if (answerCount - curPage * 10 >= 0) {
					count = 10;
				} else {
					count = answerCount - (curPage - 1) * 10;
				}
				// Both arrays are cleared first, so a page that yields no answers leaves them null
				// rather than holding the previous page.
				answerInfoArray = null;
				chasingArray = null;
				if (count > 0) {
					answerInfoArray = new QuestionDetail[count];
				}
				QuestionDetail answerInfo = null;

				// Each field is read from the i-th occurrence of its tag anywhere in the document,
				// so the answers must list their fields in matching order. A missing text child
				// becomes an empty string, or "0" for "answerpicpath".
				for (int i = 0; i < count; i++) {
					answerInfo = new QuestionDetail();
					answerInfo.setPicPath(url);
					if (docEle.getElementsByTagName("id").item(i)
							.getFirstChild() != null) {
						String nodeValue = docEle
								.getElementsByTagName("id").item(i)
								.getFirstChild().getNodeValue();
						if (nodeValue != null) {
							answerInfo.setUserId(nodeValue);
						} else {
							answerInfo.setUserId("");
						}
					} else {
						answerInfo.setUserId("");
					}

					if (docEle.getElementsByTagName("content").item(i)
							.getFirstChild() != null) {
						String nodeValue = docEle
								.getElementsByTagName("content").item(i)
								.getFirstChild().getNodeValue();
						if (nodeValue != null) {
							answerInfo.setUserName(nodeValue);
						} else {
							answerInfo.setUserName("");
						}
					} else {
						answerInfo.setUserName("");
					}

					// 回答时间
					if (docEle.getElementsByTagName("adatetime").item(i)
							.getFirstChild() != null) {
						String nodeValue = docEle
								.getElementsByTagName("adatetime").item(i)
								.getFirstChild().getNodeValue();
						if (nodeValue != null) {
							answerInfo.setBankId(nodeValue);
						} else {
							answerInfo.setBankId("");
						}
					} else {
						answerInfo.setBankId("");
					}

					if (docEle.getElementsByTagName("ausername").item(i)
							.getFirstChild() != null) {
						String nodeValue = docEle
								.getElementsByTagName("ausername").item(i)
								.getFirstChild().getNodeValue();
						if (nodeValue != null) {
							answerInfo.setGrade(nodeValue);
						} else {
							answerInfo.setGrade("");
						}
					} else {
						answerInfo.setGrade("");
					}

					if (docEle.getElementsByTagName("imgpaths").item(i)
							.getFirstChild() != null) {
						String nodeValue = docEle
								.getElementsByTagName("imgpaths").item(i)
								.getFirstChild().getNodeValue();
						if (nodeValue != null) {
							answerInfo.setTime(nodeValue);
						} else {
							answerInfo.setTime("");
						}
					} else {
						answerInfo.setTime("");
					}

					// Only "audiopath" also checks that the i-th element exists, so an answer list
					// with fewer of these tags still yields empty content instead of throwing.
					if (docEle.getElementsByTagName("audiopath").item(i) != null) {
						if (docEle.getElementsByTagName("audiopath").item(i)
								.getFirstChild() != null) {
							String nodeValue = docEle
									.getElementsByTagName("audiopath")
									.item(i).getFirstChild().getNodeValue();
							if (nodeValue != null) {
								answerInfo.setContent(nodeValue);
							} else {
								answerInfo.setContent("");
							}
						} else {
							answerInfo.setContent("");
						}
					} else {
						answerInfo.setContent("");
					}
					if (docEle.getElementsByTagName("auserid").item(i)
							.getFirstChild() != null) {
						String nodeValue = docEle
								.getElementsByTagName("auserid").item(i)
								.getFirstChild().getNodeValue();
						if (nodeValue != null) {
							answerInfo.setSubject(nodeValue);
						} else {
							answerInfo.setSubject("");
						}
					} else {
						answerInfo.setSubject("");
					}
					// 满意状态
					if (docEle.getElementsByTagName("satisfactionstate")
							.item(i).getFirstChild() != null) {
						String nodeValue = docEle
								.getElementsByTagName("satisfactionstate")
								.item(i).getFirstChild().getNodeValue();
						if (nodeValue != null) {
							answerInfo.setAudio(nodeValue);
						} else {
							answerInfo.setAudio("");
						}
					} else {
						answerInfo.setAudio("");
					}
					if (docEle.getElementsByTagName("answerpicpath")
							.item(i).getFirstChild() != null) {
						String nodeValue = docEle
								.getElementsByTagName("answerpicpath")
								.item(i).getFirstChild().getNodeValue();
						if (nodeValue != null) {
							answerInfo.setScore(nodeValue);
						} else {
							answerInfo.setScore("0");
						}
					} else {
						answerInfo.setScore("0");
					}
					// 获取追问列表

					NodeList nlSubs = null;
					Element nodeSubs = null;
					try {
						if (docEle.getElementsByTagName("chasinganswers") != null)
							nodeSubs = (Element) docEle.getElementsByTagName(
									"chasinganswers").item(i);
						if (nodeSubs != null
								&& nodeSubs
										.getElementsByTagName("chasinganswer") != null)
							nlSubs = nodeSubs
									.getElementsByTagName("chasinganswer");
					} catch (Exception e) {
						e.printStackTrace();

					}
					chasingList = new ArrayList<AnswerItem>();
					// An answer with no follow-ups gets the empty list, which the adapter iterates.
					answerInfo.setAnswers(chasingList);
					if (nlSubs != null && nlSubs.getLength() > 0) {
						chasingArray = new AnswerItem[nlSubs.getLength()];
						AnswerItem chasingInfo = null;
						Logger.logDebug(Logger.version,
								"nlSubs.getLength()" + nlSubs.getLength());
						// Each follow-up reads the first occurrence of its five child tags inside
						// its own element, and each value defaults to an empty string.
						for (int j = 0; j < nlSubs.getLength(); j++) {
							String questionId = "";
							String content = "";
							String image = "";
							String grade = "";
							String state = "";

							if (((Element) nlSubs.item(j))
									.getElementsByTagName("cacontent")
									.item(0).getFirstChild() != null) {
								content = ((Element) nlSubs.item(j))
										.getElementsByTagName("cacontent")
										.item(0).getFirstChild()
										.getNodeValue();
								if (content == null) {
									content = "";
								}
							}

							if (((Element) nlSubs.item(j))
									.getElementsByTagName("caimgpath")
									.item(0).getFirstChild() != null) {

								questionId = ((Element) nlSubs.item(j))
										.getElementsByTagName("caimgpath")
										.item(0).getFirstChild()
										.getNodeValue();
								if (questionId == null) {
									questionId = "";
								}
							}

							if (((Element) nlSubs.item(j))
									.getElementsByTagName("caaudiopath")
									.item(0).getFirstChild() != null) {
								image = ((Element) nlSubs.item(j))
										.getElementsByTagName("caaudiopath")
										.item(0).getFirstChild()
										.getNodeValue();
								if (image == null) {
									image = "";
								}
							}

							if (((Element) nlSubs.item(j))
									.getElementsByTagName("caclassid")
									.item(0).getFirstChild() != null) {
								grade = ((Element) nlSubs.item(j))
										.getElementsByTagName("caclassid")
										.item(0).getFirstChild()
										.getNodeValue();
								if (grade == null) {
									grade = "";
								}
							}

							if (((Element) nlSubs.item(j))
									.getElementsByTagName("cadatetime")
									.item(0).getFirstChild() != null) {
								state = ((Element) nlSubs.item(j))
										.getElementsByTagName("cadatetime")
										.item(0).getFirstChild()
										.getNodeValue();
								if (state == null) {
									state = "";
								}
							}

							chasingInfo = new AnswerItem();

							chasingInfo.setAnswerId(content);
							chasingInfo.setAnswerer(questionId);
							chasingInfo.setAnswerTime(image);
							chasingInfo.setAnswerState(state);
							chasingInfo.setAnswerText(grade);

							chasingList.add(chasingInfo);
							answerInfo.setAnswers(chasingList);

							Logger.logDebug(Logger.version,
									chasingInfo.getAnswerState() + "----"
											+ i);
						}
					}

					if (answerInfoArray != null) {
						answerInfoArray[i] = answerInfo;
					} else {
						break;
					}
				}
				// Marks the end of the list. For example, with pageIndex 3, count 3 and total 23:
				// (3 - 1) * 10 + 3 = 23 >= 23, so index 5 is posted before the index-7 page
				// message.
				if ((pageIndex - 1) * 10 + count >= answerCount) {
					allLoaded = true;
					Message msg = new Message();
					msg.getData().putInt("index", 5);
					mainHandler.sendMessage(msg);
				}

				Message msg = new Message();
				msg.getData().putInt("index", 7);
				mainHandler.sendMessage(msg);
				return true;
			}
		} else {
			// Only an explicit "error" sends a message. Any other non-success value just returns
			// false.
			if (response.equals("error")) {

				Message msg = new Message();
				msg.getData().putInt("index", 2);
				mainHandler.sendMessage(msg);
			}
			return false;
		}
	}

	/**
	 * Does nothing while a page load is running, so a reload cannot overlap it. Otherwise it
	 * rewinds to page 1, empties the lists, refreshes the adapter and starts a fresh load.
	 */
	public void resetAnswers() {
		if (!this.loadingAnswers) {

			this.pageIndex = 1;
			this.answerInfoList.clear();
			if (this.chasingList != null)
				this.chasingList.clear();
			footerVisible = true;
			try {
				// answerAdapter can still be null at this point. Any exception from the refresh is
				// reported as index 6, with its text under "error", and the reload still goes
				// ahead.
				answerAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				try {
					e.printStackTrace();

					Message msg = new Message();
					msg.getData().putInt("index", 6);
					msg.getData().putString("error", e.toString());
					mainHandler.sendMessage(msg);
				} catch (Exception e1) {
					e1.printStackTrace();

					Message msg = new Message();
					msg.getData().putInt("index", 6);
					msg.getData().putString("error", e1.toString());
					mainHandler.sendMessage(msg);
				}
			}
			this.hasMore = true;
			this.allLoaded = false;
			this.startLoadAnswers();
		}
	}

	/**
	 * Helper for posting to mainHandler with both an "index" and a "msg" string.
	 */
	void sendMessageWithIndex(int indexVal, String msg) {
		Message message = new Message();
		message.getData().putInt("index", indexVal);
		message.getData().putString("msg", msg);
		mainHandler.sendMessage(message);
	}

	/**
	 * Appends the supplement carried by the result Intent, then rebuilds every supplement row from
	 * the whole list rather than adding only the new one.
	 */
	public void appendSupplementFromIntent(Intent data) {
		if (data.getSerializableExtra("QuestionBCInfo") != null) {
			supplementList.add((QuestionBcInfo) data
					.getSerializableExtra("QuestionBCInfo"));
			supplementContainer.removeAllViews();

			for (int i = 0; i < supplementList.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.answer_list_zw_item, null);
				zwTextView = (TextView) view.findViewById(R.id.tv_zw_text);
				zwContentView = (TextView) view
						.findViewById(R.id.tv_zw_content);
				zwImageView = (ImageView) view.findViewById(R.id.iv_zw_image);
				// Each row's listeners capture their position in supplementList, so a click
				// reaches the right entry even after the shared zw* fields move on to later rows.
				final int posi = i;
				zwImageView.setOnClickListener(new ImagePreviewClickListener(
						QuestionDetailActivity.this, posi));
				zwRecordLayout = (LinearLayout) view
						.findViewById(R.id.ll_zw_record);
				yy2TextView = (TextView) view.findViewById(R.id.tv_yy2);
				zwRecordLayout
						.setOnClickListener(new SelectItemClickListener(
								QuestionDetailActivity.this, posi,
								yy2TextView));
				// A row gets the "【补充】" label if any of title, image URL or audio value is
				// non-blank. A row with all three blank stays unlabelled but is still added.
				if (supplementList.get(i).getTitle() == null
						|| supplementList.get(i).getTitle().toString().trim()
								.equals("")) {
				} else {
					zwTextView.setText("【补充】");
					zwTextView.setTextColor(this.getResources().getColor(
							R.color.green));
					zwTextView.setVisibility(View.VISIBLE);
					zwContentView.setText(Html.fromHtml(supplementList.get(i)
							.getTitle()));
					zwContentView.setVisibility(View.VISIBLE);
				}
				if (supplementList.get(i).getUrl() == null
						|| supplementList.get(i).getUrl().toString().trim()
								.equals("")) {
				} else {
					zwTextView.setText("【补充】");
					zwTextView.setTextColor(this.getResources().getColor(
							R.color.green));
					zwTextView.setVisibility(View.VISIBLE);
					zwImageView.setVisibility(View.VISIBLE);
					// The URL is also stored as the view's tag, so it can be read back from the
					// view later.
					zwImageView.setTag(supplementList.get(i).getUrl());
					ImageLoader.getInstance().displayImage(
							supplementList.get(i).getUrl(), zwImageView,
							displayOptions, imageLoadListener);

				}
				if (supplementList.get(i).getType() == null
						|| supplementList.get(i).getType().toString().trim()
								.equals("")) {
				} else {
					zwTextView.setText("【补充】");
					zwTextView.setTextColor(this.getResources().getColor(
							R.color.green));
					zwTextView.setVisibility(View.VISIBLE);
					zwRecordLayout.setVisibility(View.VISIBLE);
					zwRecordLayout
							.setTag(supplementList.get(i).getType());

				}
				Logger.logDebug(Logger.version, "qbclist.size()   "
						+ supplementList.size());
				supplementContainer.addView(view);

				needRefresh = false;
			}
		}
	}

	/**
	 * Replaces supplementList with the first element of the "list" extra and rebuilds the rows
	 * from it. The first element must itself be a list of QuestionBcInfo. An absent or empty extra
	 * leaves the container empty and the old list in place.
	 */
	public void loadSupplementsFromExtras() {
		Bundle bundle = this.getIntent().getExtras();
		supplementContainer.removeAllViews();
		if (bundle.getParcelableArrayList("list") != null
				&& bundle.getParcelableArrayList("list").size() > 0) {
			ArrayList list = bundle.getParcelableArrayList("list");
			Logger.logDebug(Logger.version, "list" + list.size());
			supplementList.clear();

			// This is an unchecked cast: a first element of another type fails only when the loop
			// below reads it.
			supplementList = (ArrayList<QuestionBcInfo>) list.get(0);

			for (int i = 0; i < supplementList.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.answer_list_zw_item, null);
				zwTextView = (TextView) view.findViewById(R.id.tv_zw_text);
				zwContentView = (TextView) view
						.findViewById(R.id.tv_zw_content);
				zwImageView = (ImageView) view.findViewById(R.id.iv_zw_image);
				final int posi = i;
				zwImageView.setOnClickListener(new ImagePreviewClickListener(
						QuestionDetailActivity.this, posi));
				zwRecordLayout = (LinearLayout) view
						.findViewById(R.id.ll_zw_record);
				yy2TextView = (TextView) view.findViewById(R.id.tv_yy2);
				zwRecordLayout
						.setOnClickListener(new SelectItemClickListener(
								QuestionDetailActivity.this, posi,
								yy2TextView));
				if (supplementList.get(i).getTitle() == null
						|| supplementList.get(i).getTitle().toString().trim()
								.equals("")) {
				} else {
					zwTextView.setText("【补充】");
					zwTextView.setTextColor(this.getResources().getColor(
							R.color.green));
					zwTextView.setVisibility(View.VISIBLE);
					zwContentView.setText(Html.fromHtml(supplementList.get(i)
							.getTitle()));
					zwContentView.setVisibility(View.VISIBLE);
				}
				if (supplementList.get(i).getUrl() == null
						|| supplementList.get(i).getUrl().toString().trim()
								.equals("")) {
				} else {
					zwTextView.setText("【补充】");
					zwTextView.setTextColor(this.getResources().getColor(
							R.color.green));
					zwTextView.setVisibility(View.VISIBLE);
					zwImageView.setVisibility(View.VISIBLE);
					zwImageView.setTag(supplementList.get(i).getUrl());
					ImageLoader.getInstance().displayImage(
							supplementList.get(i).getUrl(), zwImageView,
							displayOptions, imageLoadListener);

				}
				if (supplementList.get(i).getType() == null
						|| supplementList.get(i).getType().toString().trim()
								.equals("")) {
				} else {
					zwTextView.setText("【补充】");
					zwTextView.setTextColor(this.getResources().getColor(
							R.color.green));
					zwTextView.setVisibility(View.VISIBLE);
					zwRecordLayout.setVisibility(View.VISIBLE);
					zwRecordLayout
							.setTag(supplementList.get(i).getType());

				}
				Logger.logDebug(Logger.version, "qbclist.size()   "
						+ supplementList.size());
				supplementContainer.addView(view);

				needRefresh = false;
			}
		}

	}

	/**
	 * Every call starts a new thread and overwrites fetchThread. initHeaderViews calls it only
	 * when the viewer posted the question.
	 */
	private void startFetchThread(String bankid) {

		fetchThread = new Thread(new UpdateAnswerRunnable(
				QuestionDetailActivity.this, bankid));
		fetchThread.start();

	}

	/**
	 * Returns true only when the root "response" attribute is exactly "success". Parser setup and
	 * parse errors are logged, and a null document yields false.
	 */
	public boolean isResponseSuccess(InputStream body) {
		Document doc = null;
		Element docEle = null;
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = docBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();

		} catch (Exception e1) {
			e1.printStackTrace();

		}

		try {
			doc = docBuilder.parse(body);
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (doc == null) {
			return false;
		}
		docEle = doc.getDocumentElement();
		String response = docEle.getAttribute("response");
		if (response.equals("success")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds the question header from the launching Intent's extras. The extras "quserid",
	 * "quseid", "state", "xs", "audio", "image", "questionpicpath" and "content" must be present,
	 * because they are dereferenced without null checks, and "quserid" must be numeric. It also
	 * wires the header's click listeners and the footer's load-more button.
	 */
	public void initHeaderViews() {
		Bundle bundle = this.getIntent().getExtras();
		this.footerView = LayoutInflater.from(this).inflate(
				R.layout.question_listfoot, null);
		this.headerView = LayoutInflater.from(this).inflate(
				R.layout.quastion_list_item, null);
		bottomLayout = (RelativeLayout) this.headerView
				.findViewById(R.id.rl_qustion_bottom);
		gradeText = (TextView) this.headerView.findViewById(R.id.tv_grade);

		userNameText = (TextView) this.headerView
				.findViewById(R.id.tv_username);
		textView9 = (TextView) this.headerView.findViewById(R.id.textView9);
		answerCountText = (TextView) this.headerView
				.findViewById(R.id.tv_answercount);
		textView12 = (TextView) this.headerView.findViewById(R.id.textView12);
		questionImageView = (ImageView) this.headerView
				.findViewById(R.id.imageView3);
		questionWebView = (WebView) this.headerView
				.findViewById(R.id.ques_tv_content);
		textView9.setVisibility(View.GONE);
		answerCountText.setVisibility(View.GONE);
		textView12.setVisibility(View.GONE);
		questionImageView.setVisibility(View.GONE);
		timeText = (TextView) this.headerView.findViewById(R.id.tv_time);
		xsText = (TextView) this.headerView.findViewById(R.id.tv_xs);
		dXsText = (TextView) this.headerView.findViewById(R.id.d_tv_xs);
		xsLayout = (RelativeLayout) this.headerView.findViewById(R.id.rl_xsz);
		dXsLayout = (RelativeLayout) this.headerView
				.findViewById(R.id.d_rl_xsz);
		contentText = (TextView) this.headerView.findViewById(R.id.tv_content);
		questionImage1 = (ImageView) this.headerView
				.findViewById(R.id.iv_qusimg_1);
		questionImage2 = (ImageView) this.headerView
				.findViewById(R.id.iv_qusimg_2);
		questionImage3 = (ImageView) this.headerView
				.findViewById(R.id.iv_qusimg_3);
		addQuestionButton = (Button) this.headerView
				.findViewById(R.id.btn_addqustion);

		this.supplementContainer = (LinearLayout) this.headerView
				.findViewById(R.id.ll_zdandzw);

		audioLayout = (LinearLayout) this.headerView
				.findViewById(R.id.ll_zw_record);
		yyText = (TextView) this.headerView.findViewById(R.id.tv_yy);
		// The audio listener gets the whole extras bundle, so it reads the question's audio from
		// there rather than from any field.
		audioLayout.setOnClickListener(new PlayAudioClickListener(
				QuestionDetailActivity.this, bundle));
		xsContainer = (LinearLayout) this.headerView.findViewById(R.id.rl_xs);

		if (bundle.getString("id") != null) {
			this.questionId = bundle.getString("id");
		}
		if (bundle.getString("bankid") != null) {
			this.bankId = bundle.getString("bankid");
		}
		if (bundle.getString("wicthacitvity") != null) {
			this.fromActivity = bundle.getString("wicthacitvity");
		}

		gradeText.setText(bundle.getString("grade"));
		timeText.setText(bundle.getString("time"));

		timeText.setText(bundle.getString("time"));

		// Integer.parseInt throws NumberFormatException on non-numeric text, so both this id and
		// the stored "UserID" must be numeric.
		questionUserId = Integer.parseInt(bundle.getString("quserid"));
		questionUserName = bundle.getString("qusername");

		userNameText.setText(questionUserName);

		contentText.setText(Html.fromHtml(bundle.getString("content")));

		// When the stored user id equals the question's poster id, this thread is started for the
		// question's "id" extra.
		String myUserId = userPrefs.getString("UserID", "0");
		if (questionUserId == Integer.parseInt(myUserId)) {
			this.startFetchThread(bundle.getString("id"));

		}

		if (!bundle.getString("quseid").equals("0")) {
			this.quseId = bundle.getString("quseid");
			startLoadSupplements();
		}

		Logger.logDebug(Logger.version,
				bundle.getString("quserid") + "?"
						+ userPrefs.getString("UserID", "0"));

		// States "3" and "4" hide the action button entirely. Otherwise the poster gets "补充提问" and
		// everyone else gets "回答".
		if (bundle.getString("state").equals("3")
				|| bundle.getString("state").equals("4")) {
			addQuestionButton.setVisibility(View.GONE);
		} else {
			if (bundle.getString("quserid").equals(
					userPrefs.getString("UserID", "0"))) {
				addQuestionButton.setText("补充提问");
				addQuestionButton.setVisibility(View.VISIBLE);
			} else {
				addQuestionButton.setText("回答");
				addQuestionButton.setVisibility(View.VISIBLE);

			}
		}
		// Runs after supplementContainer is assigned above, because it clears and fills that
		// container.
		this.loadSupplementsFromExtras();
		addQuestionButton
				.setOnClickListener(new QuestionAnswerClickListener(
						QuestionDetailActivity.this));
		// A non-empty "xs" shows the container with the alternate layout. An empty "xs" makes it
		// INVISIBLE, which keeps its space, rather than GONE.
		if (!bundle.getString("xs").equals("")) {
			xsContainer.setVisibility(View.VISIBLE);
			xsText.setText(bundle.getString("xs"));
			dXsText.setText(bundle.getString("xs"));
			xsLayout.setVisibility(View.GONE);
			dXsLayout.setVisibility(View.VISIBLE);
		} else {
			xsContainer.setVisibility(View.INVISIBLE);
		}
		if (!bundle.getString("audio").equals("")) {
			audioLayout.setVisibility(View.VISIBLE);
		} else {
			audioLayout.setVisibility(View.GONE);
		}
		// With "^" in "image", up to three of the split URLs fill the three slots, and any fourth
		// or later URL is ignored. Without "^" the whole string is one URL. When "image" is empty,
		// "questionpicpath" is the fallback for the first slot.
		if (!bundle.getString("image").equals("")) {
			if (bundle.getString("image").contains("^")) {
				questionImage1.setVisibility(View.GONE);
				questionImage2.setVisibility(View.GONE);
				questionImage3.setVisibility(View.GONE);
				if (splitImagePaths(bundle.getString("image")).length >= 1) {
					questionImage1.setVisibility(View.VISIBLE);

					ImageLoader.getInstance()
							.displayImage(
									splitImagePaths(bundle.getString("image"))[0],
									questionImage1, displayOptions,
									imageLoadListener);
				}
				if (splitImagePaths(bundle.getString("image")).length >= 2) {
					questionImage2.setVisibility(View.VISIBLE);

					ImageLoader.getInstance()
							.displayImage(
									splitImagePaths(bundle.getString("image"))[1],
									questionImage2, displayOptions,
									imageLoadListener);
				}
				if (splitImagePaths(bundle.getString("image")).length >= 3) {
					questionImage3.setVisibility(View.VISIBLE);

					ImageLoader.getInstance()
							.displayImage(
									splitImagePaths(bundle.getString("image"))[2],
									questionImage3, displayOptions,
									imageLoadListener);
				}
			} else {
				questionImage1.setVisibility(View.VISIBLE);
				questionImage2.setVisibility(View.GONE);
				questionImage3.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(
						bundle.getString("image"), questionImage1,
						displayOptions, imageLoadListener);
			}
		} else {
			if (!bundle.getString("questionpicpath").equals("")) {
				questionImage2.setVisibility(View.GONE);
				questionImage3.setVisibility(View.GONE);
				questionImage1.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						bundle.getString("questionpicpath"), questionImage1,
						displayOptions, imageLoadListener);
			} else {
				questionImage1.setVisibility(View.GONE);
				questionImage2.setVisibility(View.GONE);
				questionImage3.setVisibility(View.GONE);
			}
		}

		// Each image listener gets the extras bundle, so it works from the same image string that
		// filled the slot.
		questionImage1.setOnClickListener(new FirstImageClickListener(
				QuestionDetailActivity.this, bundle));
		questionImage2.setOnClickListener(new SecondImageClickListener(
				QuestionDetailActivity.this, bundle));
		questionImage3.setOnClickListener(new ThirdImageClickListener(
				QuestionDetailActivity.this, bundle));

		// The footer is inflated and wired here, but this method adds only the header to the list.
		this.footerView.setEnabled(false);
		this.answerList.addHeaderView(this.headerView);

		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);

		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listfoot_progressbar);

		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);
		footerButton.setOnClickListener(new FooterLoadMoreClickListener(
				QuestionDetailActivity.this));

	}

	/**
	 * Splits on "^" with StringTokenizer, which skips empty tokens. For example, "a^^b^" gives
	 * ["a", "b"], and a string of only "^" gives an empty array.
	 */
	public static String[] splitImagePaths(String imageurls) {
		StringTokenizer st = new StringTokenizer(imageurls, "^");
		String[] imageUrls = new String[st.countTokens()];
		int index = 0;
		while (st.hasMoreTokens()) {
			imageUrls[index] = st.nextToken();
			index++;
		}
		return imageUrls;
	}

	/**
	 * Switches the footer to its loading state: spinner and text shown, retry button and image
	 * hidden.
	 */
	public void showLoadingFooter() {
		this.footerView.setVisibility(View.VISIBLE);
		footerButton.setVisibility(View.GONE);
		footerImage.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载");
	}

	/**
	 * The opposite of showLoadingFooter: it shows the retry button and image and hides the
	 * spinner.
	 */
	public void showLoadFailedFooter() {
		this.footerView.setVisibility(View.VISIBLE);
		this.footerProgress.setVisibility(View.GONE);
		this.footerButton.setVisibility(View.VISIBLE);
		this.footerImage.setVisibility(View.VISIBLE);
		this.footerText.setText("加载失败!");
	}

	/**
	 * Turns a picked image Uri into a file path. A Uri with no scheme or a file scheme gives its
	 * path. A content Uri is looked up through its MediaStore DATA column. Any other scheme, a
	 * null Uri, an empty cursor or a missing column gives null.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		String path = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme == null) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context
						.getContentResolver()
						.query(uri,
								new String[] { MediaStore.Images.ImageColumns.DATA },
								null, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int index = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (index > -1) {
							path = cursor.getString(index);
						}
					}
					// The cursor is closed whether or not a row was found.
					cursor.close();
				}
			}
		}
		return path;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 returns from an external camera that wrote to tmpPicFile. Request 101
		// returns from the gallery. Both pass the chosen path to CameraContainer and then open
		// AlbumItemAty with request 103.
		if (requestCode == 100) {// 相机
			BitmapFactory.decodeFile(tmpPicFile.getAbsolutePath());
			CameraContainer.setThumbnailPath(tmpPicFile.getAbsolutePath());
			startActivityForResult(new Intent(this, AlbumItemAty.class),
					103);
		} else if (requestCode == 101) {// 相册
			if (data != null) {
				Uri uri = data.getData();

				String realPath = getPathFromUri(context, uri);
				CameraContainer.setImagePath(realPath);
				startActivityForResult(new Intent(this, AlbumItemAty.class),
						103);
			}
		} else if (requestCode == 103) {// 本地选取图片完毕
			if (data != null) {
				String imgPath = data.getStringExtra("file_path");
				File targetImageFile = new File(imgPath);
				if (targetImageFile.exists()) {

					// The input's hint text picks the upload: the follow-up-answer hint sends kind
					// "2", the follow-up-question hint sends kind "1", the supplement hint uses
					// QuestionUploadThread, and anything else uses UploadThread. Mode 2 marks an
					// image upload. Changing these hint strings elsewhere changes the routing.
					if (answerInput.getHint().equals("输入追答内容")) {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg.setText("正在追加图片...");
						progressDialog.show();

						new AnswerUploadThread(QuestionDetailActivity.this,
								targetImageFile.getName(), imgPath, 2, false,
								"", "2").start();
					} else if (answerInput.getHint().equals("输入追问内容")) {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg.setText("追问图片提交中...");
						progressDialog.show();

						new AnswerUploadThread(QuestionDetailActivity.this,
								targetImageFile.getName(), imgPath, 2, false,
								"", "1").start();
					} else if (answerInput.getHint().equals("输入补充内容")) {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg.setText("补充图片中...");
						progressDialog.show();

						new QuestionUploadThread(QuestionDetailActivity.this,
								targetImageFile.getName(), imgPath, 2, false,
								"", "").start();
					} else {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg.setText("正在提交图片...");
						progressDialog.show();

						new UploadThread(QuestionDetailActivity.this,
								targetImageFile.getName(), imgPath, 2, false, "").start();
					}
				}
			}
		} else if (requestCode == 104) {
			if (data != null) {
				String imgPath = data.getStringExtra("file_path");
				File targetImageFile = new File(imgPath);

				if (targetImageFile.exists()) {
					if (answerInput.getHint().equals("输入追答内容")) {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg.setText("正在追加图片...");
						progressDialog.show();

						new AnswerUploadThread(QuestionDetailActivity.this,
								targetImageFile.getName(), imgPath, 2, false,
								"", "2").start();
					} else if (answerInput.getHint().equals("输入追问内容")) {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg.setText("追问图片提交中...");
						progressDialog.show();

						new AnswerUploadThread(QuestionDetailActivity.this,
								targetImageFile.getName(), imgPath, 2, false,
								"", "1").start();
					} else if (answerInput.getHint().equals("输入补充内容")) {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg.setText("补充图片中...");
						progressDialog.show();

						new QuestionUploadThread(QuestionDetailActivity.this,
								targetImageFile.getName(), imgPath, 2, false,
								"", "").start();
					} else {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg.setText("正在提交图片...");
						progressDialog.show();

						new UploadThread(QuestionDetailActivity.this,
								targetImageFile.getName(), imgPath, 2, false, "").start();
					}

				}

			}
		}

	}

	/**
	 * Uses the application context and sits 120 pixels above the bottom edge.
	 */
	public void showToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 120);
		toast.show();
	}

	/**
	 * Handles the three composer buttons. An analytics event is logged on every press, whichever
	 * branch runs, including presses that a validation message rejects.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendimg:
			// If text has been typed, a confirmation dialog warns that it will be cleared before
			// the camera opens. An empty input opens CameraAty directly, with request 104.
			if (answerInput.getText().length() > 0) {
				new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("此操作将会清除已输文字")
						.setContentText("是否继续？")
						.setConfirmText("继续")
						.setConfirmClickListener(
								new ClearInputRetakePhotoListener(
										QuestionDetailActivity.this))
						.showCancelButton(true).setCancelText("取消")
						.setCancelClickListener(new ClearInputCancelDialogListener(QuestionDetailActivity.this)).show();
			} else {
				startActivityForResult(new Intent(
						QuestionDetailActivity.this, CameraAty.class), 104);
			}

			SyncManager.uploadControlEvent(
					QuestionDetailActivity.this,
					SettingsStore.getUserId(QuestionDetailActivity.this),
					SettingsStore.getUsername(QuestionDetailActivity.this),
					QuestionDetailActivity.this.getClass().getName(),
					getString(R.string.BTN_SEND_IMG_EVENT_ID), "发送图片");

			break;
		case R.id.btn_send:

			if (answerInput.getText() != null) {
				// Text shorter than 6 characters after trimming is rejected. For example, "  hello
				// " trims to "hello", which is 5 characters, so only the toast is shown. Accepted
				// text goes through the same hint-based routing as images, with mode 3 for text.
				if (answerInput.getText().toString().trim().length() < 6) {
					showToast("回答内容不能低于6个字符");
				} else {
					if (answerInput.getHint().equals("输入追答内容")) {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg2 = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg2.setText("提交追答中...");
						progressDialog.show();
						new AnswerUploadThread(QuestionDetailActivity.this, "",
								"", 3, false, answerInput.getText().toString(),
								"2").start();

					} else if (answerInput.getHint().equals("输入追问内容")) {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg2 = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg2.setText("提交追问中...");
						progressDialog.show();
						new AnswerUploadThread(QuestionDetailActivity.this, "",
								"", 3, false, answerInput.getText().toString(),
								"1").start();

					} else if (answerInput.getHint().equals("输入补充内容")) {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg2 = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg2.setText("提交补充内容中...");
						progressDialog.show();
						new QuestionUploadThread(QuestionDetailActivity.this,
								"", "", 3, false, answerInput.getText()
										.toString(), "").start();

					} else {
						progressDialog = new Dialog(
								QuestionDetailActivity.this,
								R.style.progress_dialog);
						progressDialog.setContentView(R.layout.dialog);
						progressDialog.getWindow().setBackgroundDrawableResource(
								android.R.color.transparent);
						TextView msg2 = (TextView) progressDialog
								.findViewById(R.id.id_tv_loadingmsg);
						msg2.setText("内容提交中...");
						progressDialog.show();

						new UploadThread(QuestionDetailActivity.this, "", "",
								3, false, answerInput.getText().toString()).start();
					}
				}

			} else {
				showToast("请输入回答内容！");
			}
			SyncManager.uploadControlEvent(
					QuestionDetailActivity.this,
					SettingsStore.getUserId(QuestionDetailActivity.this),
					SettingsStore.getUsername(QuestionDetailActivity.this),
					QuestionDetailActivity.this.getClass().getName(),
					getString(R.string.BTN_SEND_TEXT_EVENT_ID), "发送文字");
			break;
		case R.id.btn_sendly:

			// The button's tag records the current mode and must be set, because getTag() is
			// dereferenced. "ly" switches to voice mode: it hides the text field, shows the talk
			// button and hides the keyboard, but asks for confirmation first if text is typed. Any
			// other tag switches back to text mode.
			if (sendVoiceButton.getTag().equals("ly")) {
				if (answerInput.getText().length() > 0) {
					new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
							.setTitleText("此操作将会清除已输文字")
							.setContentText("是否继续？")
							.setConfirmText("继续")
							.setConfirmClickListener(
									new ClearInputContinueListener(
											QuestionDetailActivity.this, v))
							.showCancelButton(true).setCancelText("取消")
							.setCancelClickListener(new ClearInputCancelListener(QuestionDetailActivity.this)).show();
				} else {
					sendVoiceButton.setTag("text");
					sendVoiceButton.setBackgroundResource(R.drawable.jianpan);

					answerInput.setVisibility(View.GONE);

					voiceButton.setVisibility(View.VISIBLE);
					// 隐藏软键盘
					hideSystemKeyBoard(v);
				}

			} else {
				sendVoiceButton.setTag("ly");
				sendVoiceButton.setBackgroundResource(R.drawable.voice_icon);

				answerInput.setVisibility(View.VISIBLE);

				voiceButton.setVisibility(View.GONE);
			}
			SyncManager.uploadControlEvent(
					QuestionDetailActivity.this,
					SettingsStore.getUserId(QuestionDetailActivity.this),
					SettingsStore.getUsername(QuestionDetailActivity.this),
					QuestionDetailActivity.this.getClass().getName(),
					getString(R.string.BTN_SEND_RECORD_EVENT_ID), "发送录音");

			break;

		default:
			break;
		}

	}

	public void hideSystemKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
	}

	/**
	 * Reads an upload reply and returns true only when the "success" node reads "True" or "true".
	 * When hasImage is true, failures post type 4 with an error text, or type -1 with the server's
	 * "msg" on an explicit "error" reply. When it is false, failures post type 5, and an "error"
	 * reply posts nothing.
	 */
	boolean parseUploadResult(InputStream body, boolean hasImage) {
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = null;
		Document doc = null;
		Element docEle = null;

		try {
			docBuilder = docBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			if (hasImage) {
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错");
				uploadHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.getData().putInt("type", 5);
				uploadHandler.sendMessage(msg);
			}
			return false;
		}

		try {
			doc = docBuilder.parse(body);
		} catch (SAXException e1) {
			e1.printStackTrace();
			if (hasImage) {
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错（SAX）");
				uploadHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.getData().putInt("type", 5);
				uploadHandler.sendMessage(msg);
			}
			return false;
		} catch (IOException e1) {
			e1.printStackTrace();
			if (hasImage) {
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错（IO）");
				uploadHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.getData().putInt("type", 5);
				uploadHandler.sendMessage(msg);
			}
			return false;
		}

		// A parse that threw anything other than SAXException or IOException leaves this method,
		// because only those two are caught above.
		docEle = doc.getDocumentElement();
		String result = docEle.getAttribute("response");
		if (result.equals("error")) {
			if (hasImage) {
				Message msg = new Message();
				msg.getData().putInt("type", -1);
				msg.getData()
						.putString(
								"error",
								docEle.getElementsByTagName("msg").item(0)
										.getFirstChild().getNodeValue());
				uploadHandler.sendMessage(msg);
			}
			return false;

		} else {

			String textView = XmlUtils.getXmlNodeValue(docEle, "success", 0);
			XmlUtils.getXmlNodeValue(docEle, "url", 0);
			// The "isReward" value is kept in rewardFlag, even when the upload is then reported as
			// failed.
			rewardFlag = XmlUtils.getXmlNodeValue(docEle, "isReward", 0);
			Message msg = new Message();
			if (textView != null) {
				msg.getData().putString("text", textView);
			} else {
				msg.getData().putString("text", "");
			}
			if ("True".equals(textView) || "true".equals(textView)) {
				return true;
			} else {
				if (hasImage) {
					Message msg1 = new Message();
					msg1.getData().putInt("type", 4);
					msg1.getData().putString("error", "上传失败！");
					uploadHandler.sendMessage(msg1);
				} else {
					Message msg1 = new Message();
					msg1.getData().putInt("type", 5);
					uploadHandler.sendMessage(msg1);
				}
				return false;
			}
		}
	}
	/**
	 * questionUserName is filled from the "qusername" extra in initHeaderViews. rewardFlag is
	 * filled by parseUploadResult.
	 */
	String questionUserName="";
	String rewardFlag="";
	
	/**
	 * Back always closes the screen here. When a refresh result is pending, it is set first, so
	 * the caller sees RESULT_OK with "isRef" set to "yes". Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键

			if (pendingResultCode == 1) {
				Intent rIntent = new Intent();
				rIntent.putExtra("isRef", "yes");
				setResult(RESULT_OK, rIntent);
				pendingResultCode = 0;
			}
			this.finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Unregisters both receivers and clears ImageLoader's memory and disk caches. ImageLoader is a
	 * shared singleton, so other screens lose cached images as well. The lists and arrays are
	 * emptied and nulled.
	 */
	@Override
	protected void onDestroy() {
		this.answerInfoList.clear();
		if (this.supplementList != null) {
			this.supplementList.clear();
		}
		if (this.chasingList != null) {
			this.chasingList.clear();
		}
		if (this.shuaxinReceiver != null) {
			this.unregisterReceiver(this.shuaxinReceiver);
		}
		if (this.reloadReceiver != null) {
			this.unregisterReceiver(this.reloadReceiver);
		}
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();

		if (cacheManager != null) {
			cacheManager.release();
		}

		this.loadingAnswers = false;
		answerInfoList = null;
		answerAdapter = null;
		answerInfoArray = null;
		chasingArray = null;
		super.onDestroy();
	}

	/**
	 * Clears the lists and drops the arrays after the superclass call, so any state a caller reads
	 * after finish() is already empty.
	 */
	@Override
	public void finish() {
		super.finish();
		if (this.answerInfoList != null) {
			this.answerInfoList.clear();

		}
		if (this.answerInfoArray != null) {
			this.answerInfoArray = null;

		}
		if (this.chasingList != null) {
			this.chasingList.clear();

		}
		if (this.chasingArray != null) {
			this.chasingArray = null;
		}
	}

	/**
	 * Removes the single recording file if it exists. The result of delete() is not checked.
	 */
	void deleteRecordFile() {
		File f = new File(recordDirectory + this.recordFileName);
		if (f.exists() == true) {
			f.delete();
		}
	}

	/**
	 * The dialog and its three views are built on first use only, then reused. State 1 shows the
	 * release-to-cancel image and text. Every other state shows the first animation frame with the
	 * swipe-up hint.
	 */
	void showRecordDialog(int state) {
		if (recordDialog == null) {
			recordDialog = new Dialog(QuestionDetailActivity.this,
					R.style.DialogStyle);
			recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			recordDialog.setContentView(R.layout.record_dialog);
			recordDialogImage = (ImageView) recordDialog
					.findViewById(R.id.record_dialog_img);
			recordDialogText = (TextView) recordDialog
					.findViewById(R.id.record_dialog_txt);
			recordTimeText = (TextView) recordDialog
					.findViewById(R.id.record_time_txt);
		}
		switch (state) {
		case 1:
			recordDialogImage.setImageResource(R.drawable.record_cancel);
			recordDialogText.setText("松开手指可取消录音");
			break;

		default:
			recordDialogImage
					.setImageResource(R.drawable.record_animate_01);
			recordDialogText.setText("向上滑动可取消录音");
			break;
		}
		recordDialogText.setTextSize(14);
		recordTimeText.setTextSize(12);
		recordDialog.show();
	}

	/**
	 * A centred toast with a custom layout (icon above white text), used for the
	 * recording-too-short notice.
	 */
	void showRecordToast(String msg) {
		Toast toast = new Toast(QuestionDetailActivity.this);
		LinearLayout ll = new LinearLayout(QuestionDetailActivity.this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(20, 20, 20, 20);
		ImageView img = new ImageView(QuestionDetailActivity.this);
		img.setImageResource(R.drawable.voice_to_short);
		TextView tv = new TextView(QuestionDetailActivity.this);
		tv.setText(msg);
		tv.setTextSize(14);
		tv.setTextColor(Color.WHITE);
		ll.addView(img);
		ll.addView(tv);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundResource(R.drawable.record_bg);
		toast.setView(ll);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	final String getRecordPath() {
		return new File(recordDirectory + this.recordFileName)
				.getAbsolutePath();
	}

	/**
	 * The time text shows whole seconds through the int cast: 2.7 seconds shows as "2's". Levels 0
	 * to 3 pick an animation frame. Any other level leaves the current frame in place.
	 */
	void updateRecordLevel(int level) {
		recordTimeText.setText((int) recordSeconds + "'s");
		if (level == 0) {
			recordDialogImage.setImageResource(R.drawable.record_animate_01);
		} else if (level == 1) {
			recordDialogImage.setImageResource(R.drawable.record_animate_05);
		} else if (level == 2) {
			recordDialogImage.setImageResource(R.drawable.record_animate_09);
		} else if (level == 3) {
			recordDialogImage.setImageResource(R.drawable.record_animate_14);
		}
	}

	// 0: idle, 1: recording, 2: stopped
	int recordState = 0;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	/**
	 * Does nothing if the recorder is already running. recordState is set before the start
	 * attempt. An IOException from start() returns before the timer and monitor thread start,
	 * while any other exception is logged and the timer and monitor thread still start.
	 */
	final void startRecording() {
		if (recorder.isRecording()) {

			return;
		}

		recordState = 1;
		try {
			Logger.logDebug("TopicAQ", "Start 录音");
			recorder.start();
		} catch (Exception e) {
			Logger.logDebug("TopicAQ", "Start error");
			if (e instanceof IOException) {
				return;
			}
		}
		startRecordTimer();
		recordHandler.sendEmptyMessage(-1);

		recordThread = new SignalMonitorThread(this);
		recordThread.start();
	}

	/**
	 * Uses strict comparisons against the view's on-screen bounds, so a touch exactly on an edge
	 * pixel counts as outside.
	 */
	boolean isTouchInside(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		if (ev.getRawX() > x && ev.getRawY() > y
				&& ev.getRawX() < (x + view.getWidth())
				&& ev.getRawY() < (y + view.getHeight())) {
			return true;
		}
		return false;
	}

	/**
	 * Receives the -1 message that startRecording sends once the recorder and timer are running.
	 */
	Handler recordHandler = new StatusHandler(this);

	/**
	 * Acts only while recordState is 1. It stops the monitor thread, the recorder and the timer,
	 * then judges the result. Runtime exceptions from stop() are rethrown, and only checked ones
	 * produce the save-error toast.
	 */
	final void stopRecording() {
		if (recordState == 1) {
			if (recordThread != null) {
				recordThread.running = false;
			}

			try {
				if (recorder.isRecording()) {
					recorder.stop();
				}
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				showToast("保存录音出错！");
			}

			recordState = 2;// 停止
			stopRecordTimer();
			File f = new File(recordDirectory + this.recordFileName);
			// A recording under one second is discarded, and its toast is shown at most once every
			// 4000 ms. A longer one is discarded if the file is under 200 bytes. For example, 0.8
			// s is discarded as too short, and a 3 s file of 150 bytes is discarded as broken.
			if (this.recordSeconds < 1) {

				if (System.currentTimeMillis() - this.lastToastTime > 4000) {
					lastToastTime = System.currentTimeMillis();
					showRecordToast("时间太短  录音失败");
				}

				discardRecording();
			} else {
				if (f.length() < 200) {
					showToast("录音出错请重录音！");
					discardRecording();
				}
			}
		}
	}

	/**
	 * Deleting the file also resets recordState to 0, but only while deleteOnCancel is true.
	 * Otherwise the file and state are left as they are.
	 */
	private void discardRecording() {
		if (this.deleteOnCancel) {
			if (this.mediaPlayer.isPlaying()) {
				stopPlayback();
			}
			recordState = 0;
			FileUtil.deleteFile(recordDirectory + this.recordFileName);
		}
	}

	private void stopPlayback() {
		if (this.mediaPlayer.isPlaying()) {
			this.mediaPlayer.stop();
		}
	}

	/**
	 * While the recorder is running, a back key-down only stops the recording and is consumed, so
	 * onKeyDown never sees it and the screen stays open.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		// 录音时按返回键结束录音
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& recorder.isRecording()) {
			stopRecording();
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	/**
	 * Cancels the recording, discards its file and dismisses the dialog. recordDialog is created
	 * lazily by showRecordDialog, so this expects that method to have run first.
	 */
	final void cancelRecording() {

		// prevent spam tapping
		if (System.currentTimeMillis() - this.lastRecordTap < 1000) {
			// Taps less than 1000 ms apart while recording are counted. The third one shows a
			// warning and resets the counter to -1, so the next warning needs four more quick
			// taps.
			if (this.recorder.isRecording()) {
				this.tapCount++;
				if (tapCount >= 3) {
					tapCount = -1;
					this.lastWarnTime = System.currentTimeMillis();
					showToast("不要太顽皮哦！");
				}
			}
		}

		this.lastRecordTap = System.currentTimeMillis();

		if (recordThread != null) {
			recordThread.running = false;
		}
		if (recordDialog.isShowing()) {
			recordDialog.dismiss();
		}
		try {
			if (recorder.isRecording()) {
				recorder.stop();
				// The cancel toast appears at most once every 4000 ms, however often cancel is
				// triggered.
				if (System.currentTimeMillis() - this.lastCancelToast > 4000) {
					this.lastCancelToast = System.currentTimeMillis();
					showToast("已取消录音");
				}
			}

		} catch (Exception e) {
			if (e instanceof IOException) {
				Logger.logDebug("MainActivity", "Start error");
			}
		}

		stopRecordTimer();
		discardRecording();
	}

	/**
	 * startRecordTimer resets this to 0. updateRecordLevel and stopRecording read it.
	 */
	float recordSeconds = 0;

	Timer refreshTimer;
	Boolean timerRunning = false;

	/**
	 * The timerRunning flag keeps a second timer from starting. The first tick runs one second
	 * after scheduling, then every second.
	 */
	public void startRecordTimer() {
		if (!timerRunning) {
			timerRunning = true;
			recordSeconds = 0;
			refreshTimer = new Timer();
			RecordTimerTask task = new RecordTimerTask(this);
			refreshTimer.schedule(task, 1000, 1000);

		}

	}

	/**
	 * A cancelled Timer cannot be scheduled again, which is why startRecordTimer always creates a
	 * new one.
	 */
	public void stopRecordTimer() {
		if (refreshTimer != null && timerRunning) {
			timerRunning = false;
			refreshTimer.cancel();

		}

	}

	/**
	 * Only delegates to the superclass. Android calls it for configuration changes the manifest
	 * declares as handled, instead of recreating the activity.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
