/*
 * Shows one question's detail screen: a header with the question text, its audio, up to three
 * images and the best answer, followed by the other answers, loaded page by page. onAttach
 * prepares per-user image and audio cache folders. onCreateView builds the layout and the header.
 * onActivityCreated reads the ids from the host activity and starts QuestionLoadThread.
 * parseQuestionResponse and parseAnswerList turn XML replies into fields and report back through
 * Messages, with an int "type" for resultHandler or an int "index" for pageHandler. The per-answer
 * lists answerAudioUrls, answerImages and interactGroups line up by answer position, and
 * reloadAnswers clears them together; playAudio drives one shared MediaPlayer keyed by the button
 * tag in currentAudioTag.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.TopicAnswerAskActivity;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeInfoFragmentAty;
import com.callalio.xueyi.sdcard.bean.PaperBean;
import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.ThumbnailsWindows;
import com.callalio.xueyi.sdcard.online.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The fragment listens for clicks on the header's two audio buttons and its see-all button itself;
 * each answer row gets its own listener objects in createAnswerItemView.
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak", "SetJavaScriptEnabled" })
public class AnswerInfoFragment extends Fragment implements View.OnClickListener {

	// Static, so it outlives this instance and can be set before the fragment resumes; onResume
	// consumes it by clearing it and calling reloadAnswers.
	public static boolean refreshPending = false;

	// Root view inflated in onCreateView; layoutTop, layoutMid, layoutFoot and scrollView are all
	// looked up inside it.
	private View answerView;// 总的
	XyApplication app;
	// 上方和下方固定,中间随着动态增减
	LinearLayout layoutTop;
	// Holds one item view per answer, in answer order; appendItemViews adds rows to it and
	// reloadAnswers empties it.
	private LinearLayout layoutMid;
	LinearLayout layoutFoot;
	// answerId and bankId are copied from the host activity in onActivityCreated, alongside
	// questionId and questionUserName.
	private String answerId;
	private String bankId;

	// Static, so every instance shares the last value set in onActivityCreated; submitScore,
	// onClick and QuestionLoadThread all read it.
	static String questionId;
	// userId is read from the "SETTINGInfos" preferences under "UserID", the same key used to
	// build the cache folders; score is sent unchanged by submitScore.
	String userId, score;
	private SharedPreferences prefs;
	LinearLayout layout;

	private View headView;
	View footView;

	// Static, set in onAttach from the host activity; inflation, the API client, preferences and
	// analytics calls all use it.
	public static Context context;
	ScrollView scrollView;

	// Filled from the default display in onAttach, which also copies its density here.
	DisplayMetrics metrics;
	float density;
	public float moveDistance = 0.0F;

	TextView bankView, timeView;
	private ImageView topImageOne, topImageTwo, topImageThree;
	ImageButton topMp3Button, bestMp3Button, seeAllButton;
	// 添加看图模块
	ThumbnailsWindows topThumbnails, bestThumbnails;

	TextView bestTimeView, bestContentView, topContentView, titleView;
	RelativeLayout bestInfoLayout;

	private Button footButton;
	private ProgressBar footProgress;
	private TextView footText;
	private ImageView footImage;

	View bestView;
	private WebView topWebView;
	WebView bestWebView;

	TextView bestUserNameView, bestUserGroupView;
	// Author of the question, taken from the host activity; createAnswerItemView compares it with
	// the stored "Username" to decide whether the set-best button can show.
	String questionUserName = "";
	// cacheRootPath is joined with userId and "audio_cache/" in onClick to test whether an audio
	// file is already cached.
	String showQuestionUrl = "http://api.qa.example/Question/ShowQuestion.aspx",
			cacheRootPath = "/xueyi_tf_online/";
	// submitScore posts its parameters to this address and reads the XML reply with
	// parseScoreResponse.
	private String commentUrl = "http://api.qa.example/Question/AnswerComment.aspx";
	String answerListUrl = "http://api.qa.example/Question/ShowAnswerList.aspx";

	// The answers shown in layoutMid; createAnswerItemView reads them by position, and
	// appendItemViews builds rows only for positions at or beyond answerViews.size().
	List<TopicAnswerInfo> answerItems = new ArrayList<TopicAnswerInfo>();
	// Filled by parseQuestionResponse: setId takes the answer id, setAnalysis the answerer's name
	// and setAnswerText the answerer's id, the same mapping parseAnswerList uses for list entries.
	private TopicAnswerInfo bestAnswer = new TopicAnswerInfo();
	// One page of parsed answers, sized by parseAnswerList to that page's count and replaced on
	// each page.
	TopicAnswerInfo[] list;
	int answerIndex;
	int totalCount;

	// Page of the answer list that is loading; reloadAnswers resets it to 1, and parseAnswerList
	// uses it to decide whether the last page has arrived.
	int pageIndex = 1;
	boolean canLoad = true;
	boolean hasAnswers = true;
	boolean lastPage = false;
	// Guard for loadAnswerList so only one AnswerListLoadThread starts at a time; parseAnswerList
	// clears it when the server reports zero answers, and reloadAnswers does nothing while it is
	// set.
	boolean listLoading = false;
	boolean loadedOnce = true;
	private boolean refresh = false;
	private int listState = 0;
	// Read by createAnswerItemView for each new row; rows built before it changes keep the
	// visibility they were given.
	boolean canSetBest = false;
	boolean dataChanged;
	// Set first thing in onDestroy so code running later can tell the fragment is gone.
	boolean destroyed = false;
	int partitionGroup = 1;

	// Names and URLs of answer pictures, appended in page order by parseAnswerList; each name is
	// the last '/' segment of its URL.
	List<String> answerNames = new ArrayList<String>();
	List<String> answerUrls = new ArrayList<String>();
	// The best answer's picture names and URLs, appended by parseQuestionResponse.
	List<String> bestAnswerNames = new ArrayList<String>();
	ArrayList<String> bestAnswerUrls = new ArrayList<String>();
	// One list of local cache paths per answer, added even when empty, so index i is always the
	// i-th answer; createAnswerItemView tests it for emptiness to show thumbnails.
	private List<ArrayList<String>> answerImages = new ArrayList<ArrayList<String>>();
	private ArrayList<String> answerPics;
	ArrayList<String> answerImagePaths;
	String answerPicPath;
	// One entry per answer, "" when the content has no audio tag; createAnswerItemView uses each
	// entry as its button's tag and to decide the button's visibility.
	ArrayList<String> answerAudioUrls = new ArrayList<String>();
	// One interaction list per answer, never empty, because parseAnswerList adds a placeholder
	// bean when an answer has none.
	ArrayList<ArrayList<PaperBean>> interactGroups = new ArrayList<ArrayList<PaperBean>>();
	// The best answer's interactions from parseQuestionResponse, sent to TopicAnswerAskActivity
	// when the see-all button is pressed.
	List<PaperBean> interacts = new ArrayList<PaperBean>();
	// Set in onAttach to the per-user cache folders; picture download threads write here and
	// cached paths are built from these roots.
	String imageCacheDir = "";
	String audioCacheDir = "";
	String[] fileNames;
	int[] fileStates;
	// Remote address of the question's audio, as returned by loadQuestionMedia; onClick derives a
	// cache file name from it.
	String questionAudioPath;
	String bestAudioUrl;
	String questionPicPath;
	// Local paths where the question's pictures will be cached, at most three when they come from
	// img tags; loadQuestionMedia clears it before refilling.
	ArrayList<String> questionImagePaths = new ArrayList<String>();

	VelocityTracker velocityTracker = null;
	int lastScrollY = 0;
	float touchX = 0.0F;
	float touchY = 0.0F;
	int distance;
	boolean isPaging = false;
	// Compared with pageSize and totalCount in checkPageScroll and sendPageMessage, and in
	// createAnswerItemView to decide whether a row's web view gets content.
	int pageNumber = 1;
	// These lists are appended together by createAnswerItemView in the same order, so index i in
	// each belongs to the same row.
	List<TextView> answerTextViews = new ArrayList<TextView>();
	List<WebView> answerWebViews = new ArrayList<WebView>();
	List<View> answerViews = new ArrayList<View>();
	private List<ImageButton> answerMp3Buttons = new ArrayList<ImageButton>();
	List<Button> setBestButtons = new ArrayList<Button>();
	// Answers per page, the same 10 per page that parseAnswerList works with when it computes a
	// page's count.
	int pageSize = 10;
	int viewCount = 1;

	// One player shared by all audio played through playAudio; created lazily there and stopped
	// and released in onStop and onDestroy.
	MediaPlayer mediaPlayer;
	boolean playing = false;
	boolean firstLoad = true;
	// Runs PlayTimerTask every 500 ms while a button shows playback; startPlayTimer creates it
	// only when it is null, and the reset methods cancel and null it.
	private Timer playTimer = null;
	private TimerTask playTimerTask = null;
	int tickCount = 0;
	// Tag (the audio address) of the button last played; empty means nothing has played yet, which
	// playAudio treats like the same button.
	private String currentAudioTag = "";
	ImageButton playingButton;
	// playAudio waits on this after asking playerHandler to reset the previous button, then clears
	// it for the next switch.
	boolean playerReady = false;
	// Passed as the "isSet" extra to TopicAnswerAskActivity.
	boolean isSet = false;
	boolean loaded = false;
	public String content;

	// State that the fragment's handlers, threads and listeners keep here.
	boolean pendingRefresh, loadingPage, loadingNext, submitting, detached, headerAdded, answerShown,
			solved, networkAvailable, footRequested, footLoading, footBusy, listLoaded, touchIdle,
			bestSet, playState;
	int errorState, loadMode, loadedCount, preloadCount, currentIndex, soundState;
	float xVelocity, yVelocity;
	ArrayList<String> audioUrls = new ArrayList<String>(), bestPaths = new ArrayList<String>(),
			topPaths = new ArrayList<String>(), imagePaths = new ArrayList<String>(),
			imageNames = new ArrayList<String>(), imageUrls = new ArrayList<String>();
	List<View> itemViews = new ArrayList<View>(), itemButtons = new ArrayList<View>();
	List moreAnswers, webViews = new ArrayList(), footViews = new ArrayList(), titleViews = new ArrayList(),
			answerList;
	/** Each answer's interactions (its asks-again and their replies), as the answer list parses them. */
	List allInteracts = interactGroups;
	String audioDir, baseUrl, answerText, pageUrl, pageFileName, cachePath;
	String[] subjectNames;
	int[] subjectIds;

	// Receives Messages whose data holds an int "type": 3 with the parsed question fields, 4 with
	// an "error" text, 7 with a "success" text, 9 with a score result text, 10 when playback
	// starts, and 11 or 17 from loadQuestionMedia.
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new ResultHandler(this);
	// Receives Messages whose data holds an int "index": 2 on a server error, 4 when there are no
	// answers, 5 on the last page, 6 after a page parses, and 8 with "flagUpDown" from
	// sendPageMessage.
	Handler pageHandler = new PageHandler(this);
	// Uses msg.what rather than data: playAudio sends 2 after stopping playback and 3 before
	// switching to a different button.
	Handler playerHandler = new PlayerHandler(this);
	// One listener instance shared by the header's two web views and every answer row's web view.
	private View.OnTouchListener itemTouchListener = new TouchEvent(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The header is built here by initHeaderViews but is only added to layoutTop in
		// onActivityCreated, and layoutTop starts hidden.
		answerView = inflater.inflate(
				R.layout.topic_answer_of_my_infotest, container,
				false);
		layout = (LinearLayout) answerView.findViewById(R.id.layout);
		layoutTop = (LinearLayout) answerView.findViewById(R.id.layout_top);
		layoutMid = (LinearLayout) answerView.findViewById(R.id.layout_mid);
		layoutFoot = (LinearLayout) answerView.findViewById(R.id.layout_foot);
		scrollView = (ScrollView) answerView.findViewById(R.id.scrollview);
		layoutTop.setVisibility(View.GONE);
		// 初始化头部和底部view
		initHeaderViews();

		return answerView;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// Kept in the static field, so later code reads the last attached activity.
		context = activity;
		app = (XyApplication) context.getApplicationContext();
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		// 初始化共享参数
		prefs = context.getSharedPreferences(
				"SETTINGInfos", 0);
		// 图片和音频的缓存目录
		imageCacheDir = Paths.storageRoot + "/xueyi_tf_online/"
				+ context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).getString(
						"UserID", "") + "image_cache/";
		// Both folders are the storage root, "/xueyi_tf_online/", the user id and a suffix, with
		// no separator after the id; for user id 42 the image folder ends in "42image_cache/".
		audioCacheDir = Paths.storageRoot + "/xueyi_tf_online/"
				+ context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).getString(
						"UserID", "") + "audio_cache/";
		// Created up front so the download threads and collectCacheFiles, which lists the audio
		// folder, find an existing directory.
		File file = new File(imageCacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		File file2 = new File(audioCacheDir);
		if (!file2.exists()) {
			file2.mkdirs();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be TopicAnswerFreeInfoFragmentAty; any other activity makes these casts
		// throw.
		questionId = ((TopicAnswerFreeInfoFragmentAty) getActivity())
				.getTopicId();
		questionUserName = ((TopicAnswerFreeInfoFragmentAty) getActivity())
				.getQuesUserName();
		answerId = ((TopicAnswerFreeInfoFragmentAty) getActivity())
				.getAnswerId();
		bankId = ((TopicAnswerFreeInfoFragmentAty) getActivity())
				.getSubjectId();

		userId = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE)
				.getString("UserID", "");
		// Runs after onCreateView, which built headView, so the header exists before it is added.
		layoutTop.addView(headView);
		// The scroll listener gets this fragment so it can reach the paging state.
		scrollView.setOnTouchListener(new ScrollTouchListener(this));

		// Question loading starts as soon as the ids are known; reloads come later from onResume.
		new QuestionLoadThread(this, questionId).start();
	}

	// 提交评分
	final void submitScore() {
		// Parameters come from the answer at answerIndex in app.items: aUserID from getAnswerText
		// and aUserName from getAnalysis, the answerer id and name as parseAnswerList stores them.
		// Text values are URL-encoded before sending.
		Map<String, String> params = new HashMap<String, String>();
		params.put("questionId", questionId);
		params.put("qUserId", userId);
		params.put("qUserName", URLEncoder.encode(questionUserName));
		params.put("score", score);
		// If reading the answer fails, a type-4 error is posted, but the method still goes on and
		// sends whatever parameters were filled.
		try {
			params.put("aUserID", app.items.get(answerIndex).getAnswerText());
			params.put("answerId",
					URLEncoder.encode(app.items.get(answerIndex).getId()));
			params.put("content", "");
			params.put("aUserName",
					URLEncoder.encode(app.items.get(answerIndex).getAnalysis()));
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.getData().putInt("type", 4);
			msg.getData().putString("error", e.toString());
			resultHandler.sendMessage(msg);
		}
		Logger.logWarn("score", "score===" + score);
		ApiClient client = new ApiClient(context);
		// A null stream ends the method with a failure text as a type-9 message, without parsing.
		InputStream inputStream = client.fetchStream(commentUrl, params);
		if (inputStream == null) {
			Message msg = new Message();
			msg.getData().putInt("type", 9);
			msg.getData().putString("value", "评分失败！");
			resultHandler.sendMessage(msg);
			return;
		}
		// parseScoreResponse has already posted any server or parse error as type 4, so a false
		// result here adds a second, type-9 message.
		boolean flag = parseScoreResponse(inputStream);
		if (!flag) {
			Message msg = new Message();
			msg.getData().putInt("type", 9);
			msg.getData().putString("value", "评分失败！");
			resultHandler.sendMessage(msg);
		} else {
			// app.items is emptied only after a successful score.
			app.items.clear();
			Message msg = new Message();
			msg.getData().putInt("type", 9);
			msg.getData().putString("value", "评分成功！");
			resultHandler.sendMessage(msg);
		}
	}

	// 解析评分结果
	private boolean parseScoreResponse(InputStream inputStream) {
		// Returns true only when the root's "response" attribute is "success"; "error" posts the
		// server's first msg text as type 4, and any other value returns false without a message.
		boolean result = false;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			try {
				Element root = builder.parse(inputStream).getDocumentElement();
				String response = root.getAttribute("response");
				if (response.equals("error")) {
					Message msg = new Message();
					msg.getData().putInt("type", 4);
					msg.getData().putString("error",
							root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
					resultHandler.sendMessage(msg);
				} else if (response.equals("success")) {
					result = true;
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
		return result;
	}

	// 取第index个tag节点的文本，没有内容时返回空字符串
	private String getXmlText(Element element, String tag, int index) {
		// Returns the value of the first child of the index-th tag element; a missing child, or a
		// value that is null or only whitespace, gives "". For example, the title element holding
		// only spaces yields "". An index with no such element throws inside the try, which logs
		// it and still returns "".
		String text = "";
		try {
			if (element.getElementsByTagName(tag).item(index).getFirstChild() != null) {
				if (element.getElementsByTagName(tag).item(index).getFirstChild().getNodeValue() != null
						&& element.getElementsByTagName(tag).item(index).getFirstChild().getNodeValue().trim().length() != 0) {
					text = element.getElementsByTagName(tag).item(index).getFirstChild().getNodeValue();
				} else {
					text = "";
				}
			} else {
				text = "";
			}
			Logger.logDebug("解析xml", tag + ">>>" + text);
		} catch (Exception e) {
			Logger.logDebug("解析xml", ">>>出现异常" + e.toString());
			Logger.logDebug("解析xml", ">>>出现异常str = " + text);
		}
		return text;
	}

	// 解析试题详情；isSubmit为true时只处理提交结果
	boolean parseQuestionResponse(InputStream inputStream, boolean isSubmit) {
		// With isSubmit true only the result is handled: "error" posts type 4, anything else posts
		// type 7 with the success text. Otherwise the full question is parsed, media handling and
		// downloads start, and one type-3 message carries the display fields.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		boolean result;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			try {
				Element root = builder.parse(inputStream).getDocumentElement();
				String response = root.getAttribute("response");
				if (isSubmit) {
					if (response.equals("error")) {
						Message msg = new Message();
						msg.getData().putInt("type", 4);
						msg.getData().putString("error",
								root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
						resultHandler.sendMessage(msg);
						result = false;
					} else {
						String success = getXmlText(root, "success", 0);
						Message msg = new Message();
						msg.getData().putInt("type", 7);
						msg.getData().putString("success", success);
						resultHandler.sendMessage(msg);
						result = true;
					}
				} else if (response.equals("error")) {
					Message msg = new Message();
					msg.getData().putInt("type", 4);
					msg.getData().putString("error",
							root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
					resultHandler.sendMessage(msg);
					result = false;
				} else {
					// loadQuestionMedia runs right after the question text is read, so picture
					// downloads start before the rest of the fields are parsed.
					String title = getXmlText(root, "title", 0);
					String question = getXmlText(root, "question", 0);
					questionAudioPath = loadQuestionMedia(root, question, 1);
					String time = getXmlText(root, "qdatetime", 0);
					String aUserId = getXmlText(root, "auserid", 0);
					String aUserName = getXmlText(root, "ausername", 0);
					String userGroup = getXmlText(root, "usergroupid", 0);
					String bankID = getXmlText(root, "bankid", 0);
					String quesID = getXmlText(root, "quesid", 0);
					String state = getXmlText(root, "state", 0);
					String answer = getXmlText(root, "answer", 0);
					// These four fields are what the see-all intent in onClick sends for the best
					// answer.
					bestAnswer.setId(getXmlText(root, "answerid", 0));
					bestAnswer.setAnalysis(aUserName);
					bestAnswer.setAnswerText(aUserId);
					bestAnswer.setQuesId(quesID);
					// 最佳回复的音频附件
					if (root.getElementsByTagName("aattachments").item(0).getFirstChild() != null) {
						Element attachment = (Element) root.getElementsByTagName("aattachments").item(0)
								.getFirstChild();
						if (attachment.getElementsByTagName("url").item(0).getFirstChild() != null) {
							bestAudioUrl = attachment.getElementsByTagName("url").item(0).getFirstChild()
									.getNodeValue().toString();
						}
					}
					// A non-empty answerPicPath is the only picture used; otherwise every img src
					// in the answer HTML is taken by extractImgSrcs.
					answerPicPath = getXmlText(root, "answerPicPath", 0);
					answerImagePaths = new ArrayList<String>();
					List<String> picUrls = new ArrayList<String>();
					if (!answerPicPath.equals("") && answerPicPath != null) {
						picUrls.add(answerPicPath);
					} else {
						picUrls = extractImgSrcs(answer);
					}
					// Each URL's last '/' segment is the cache name; for example ".../p/x.png"
					// gives "x.png", cached as imageCacheDir + "x.png".
					for (int i = 0; i < picUrls.size(); i++) {
						String[] parts = picUrls.get(i).split("/");
						bestAnswerNames.add(parts[parts.length - 1]);
						bestAnswerUrls.add(picUrls.get(i));
						answerImagePaths.add(imageCacheDir + parts[parts.length - 1]);
					}
					// 只保留最后一个图片或音频标签之后的文字
					if ((answer.contains("</img>") || answer.contains("</audio>"))
							&& (answer.contains("</img>") || answer.contains("</audio>"))) {
						// The first positions of the two closing tags choose which tag to cut
						// after, and the cut is made after that tag's last occurrence (6 and 8 are
						// the tag lengths). For "a</audio>b</img>c", imgIndex 10 is greater than
						// audioIndex 1, so only "c" is kept.
						int imgIndex = answer.indexOf("</img>");
						int audioIndex = answer.indexOf("</audio>");
						if (audioIndex == -1) {
							answer = answer.substring(answer.lastIndexOf("</img>") + 6, answer.length());
						} else if (imgIndex == -1) {
							answer = answer.substring(answer.lastIndexOf("</audio>") + 8, answer.length());
						} else if (imgIndex > audioIndex) {
							answer = answer.substring(answer.lastIndexOf("</img>") + 6, answer.length());
						} else {
							answer = answer.substring(answer.lastIndexOf("</audio>") + 8, answer.length());
						}
					}
					// Only the first subQuestions element is read; if there is none, or the lookup
					// throws, subQuestions becomes null and no interactions are built.
					NodeList subQuestionsList = null;
					NodeList subQuestions;
					try {
						subQuestionsList = root.getElementsByTagName("subQuestions");
						subQuestions = ((Element) subQuestionsList.item(0)).getElementsByTagName("subQuestion");
					} catch (Exception e) {
						e.printStackTrace();
						subQuestions = null;
					}
					// A fresh list is assigned on each parse, so the see-all intent sends only the
					// latest question's interactions.
					interacts = new ArrayList<PaperBean>();
					if (subQuestionsList != null && subQuestions != null && subQuestionsList.getLength() > 0
							&& subQuestions.getLength() > 0) {
						for (int i = 0; i < subQuestions.getLength(); i++) {
							String questionContent;
							if (((Element) subQuestions.item(i)).getElementsByTagName("content").item(0)
									.getFirstChild() != null) {
								String nodeValue = ((Element) subQuestions.item(i))
										.getElementsByTagName("content").item(0).getFirstChild().getNodeValue();
								questionContent = nodeValue == null ? "" : nodeValue;
							} else {
								questionContent = "";
							}
							String questionTime;
							if (((Element) subQuestions.item(i)).getElementsByTagName("datetime").item(0)
									.getFirstChild() != null) {
								String nodeValue = ((Element) subQuestions.item(i))
										.getElementsByTagName("datetime").item(0).getFirstChild().getNodeValue();
								questionTime = nodeValue == null ? "" : nodeValue;
							} else {
								questionTime = "";
							}
							NodeList subAnswers = ((Element) subQuestions.item(i))
									.getElementsByTagName("subAnswer");
							String answerContent;
							if (((Element) subAnswers.item(0)).getElementsByTagName("content").item(0)
									.getFirstChild() != null) {
								String nodeValue = ((Element) subAnswers.item(0))
										.getElementsByTagName("content").item(0).getFirstChild().getNodeValue();
								answerContent = nodeValue == null ? "" : nodeValue;
							} else {
								answerContent = "";
							}
							String answerTime;
							if (((Element) subAnswers.item(0)).getElementsByTagName("datetime").item(0)
									.getFirstChild() != null) {
								answerTime = ((Element) subAnswers.item(0)).getElementsByTagName("datetime")
										.item(0).getFirstChild().getNodeValue();
								if (answerTime == null) {
									answerTime = "";
								}
							} else {
								answerTime = "";
							}
							PaperBean interact = new PaperBean();
							// The answerer name for each interaction is read from the ausername
							// element at index pageNumber.
							interact.setAnswerUserName(getXmlText(root, "ausername", pageNumber));
							interact.setAnswerContent(answerContent);
							interact.setAnswerTime(answerTime);
							interact.setQuestionContent(questionContent);
							interact.setQuestionTime(questionTime);
							interacts.add(interact);
						}
					}
					Logger.logDebug("answer", answer + "?????????");
					// The "answer" value sent here is the trimmed text from the step above, not
					// the raw HTML.
					Message msg = new Message();
					msg.getData().putInt("type", 3);
					msg.getData().putString("title", title);
					msg.getData().putString("question", question);
					msg.getData().putString("time", time);
					msg.getData().putString("ausername", aUserName);
					msg.getData().putString("userGroup", userGroup);
					msg.getData().putString("bankID", bankID);
					msg.getData().putString("quesID", quesID);
					msg.getData().putString("state", state);
					msg.getData().putString("answer", answer);
					resultHandler.sendMessage(msg);
					result = true;
				}
			} catch (SAXException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错（SAX）");
				resultHandler.sendMessage(msg);
				result = false;
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错（IO）");
				resultHandler.sendMessage(msg);
				result = false;
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.getData().putInt("type", 4);
			msg.getData().putString("error", "查询服务器的详细数据出错");
			resultHandler.sendMessage(msg);
			result = false;
		}
		return result;
	}

	// 读取试题的附件和图片，开始下载图片，返回试题的音频地址
	private String loadQuestionMedia(Element root, String question, int fromTag) {
		// The audio address starts as the last attachment whose url ends in ".mp3" or ".MP3"; when
		// the question HTML has an audio tag, the first tag's src replaces it. A non-empty
		// questionPicPath means that one picture is downloaded and the HTML is not scanned.
		String audioUrl = null;
		// The qattachments element must exist, since item(0) is dereferenced before the check.
		if (root.getElementsByTagName("qattachments").item(0).getFirstChild() != null) {
			NodeList attachments = ((Element) root.getElementsByTagName("qattachments").item(0))
					.getElementsByTagName("attachment");
			for (int i = 0; i < attachments.getLength(); i++) {
				String url = ((Element) attachments.item(i)).getElementsByTagName("url").item(0).getFirstChild()
						.getNodeValue().toString();
				// 取最后一个mp3附件
				if (url.endsWith(".mp3") || url.endsWith(".MP3")) {
					audioUrl = url;
				}
			}
		} else {
			audioUrl = null;
		}
		questionPicPath = getXmlText(root, "questionPicPath", 0);
		// The single picture path replaces the previous list, and its download runs on a new
		// thread with the same fromTag.
		if (!questionPicPath.equals("") && questionPicPath != null) {
			questionImagePaths.clear();
			List<String> imageNames = new ArrayList<String>();
			List<String> imageUrls = new ArrayList<String>();
			imageUrls.add(questionPicPath);
			String[] parts = questionPicPath.split("/");
			imageNames.add(parts[parts.length - 1]);
			questionImagePaths.add(imageCacheDir + parts[parts.length - 1]);
			new Thread(new PictureDownloadThread(this, imageUrls, imageNames, imageCacheDir, fromTag)).start();
		} else if (question != null) {
			// A question with no audio, img or video closing tag is plain text, signalled as type
			// 11.
			if (!question.contains("</audio>") && !question.contains("</img>") && !question.contains("</video>")) {
				Message msg = new Message();
				msg.getData().putInt("type", 11);
				resultHandler.sendMessage(msg);
			} else {
				// Double quotes are turned into single quotes before Jsoup parses the HTML, the
				// same step parseAnswerList takes on answer content.
				Document document = Jsoup.parse(question.replace("\"", "'"));
				Elements audios = document.select("audio");
				if (audios.size() > 0) {
					audioUrl = audios.get(0).attr("src").toString();
				}
				// Media tags without any closing img tag are signalled as type 17.
				if (!question.contains("</img>")) {
					Message msg = new Message();
					msg.getData().putInt("type", 17);
					resultHandler.sendMessage(msg);
				}
				Elements images = document.select("img");
				if (images.size() > 0) {
					List<String> imageUrls = new ArrayList<String>();
					List<String> imageNames = new ArrayList<String>();
					questionImagePaths.clear();
					// 最多取前三张图片
					for (int i = 0; i < images.size(); i++) {
						// Indexes 0, 1 and 2 only, which fit the header's three image slots.
						if (i <= 2) {
							String src = images.get(i).attr("src").toString();
							// The cached name is the segment between the last '/' and the first
							// ".jpg". For example, ".../pic/abc.jpg" gives "abc.jpg". A src
							// without ".jpg" after the last '/' keeps its whole last segment.
							String name = src.indexOf(".jpg") > src.lastIndexOf("/")
									? src.substring(src.lastIndexOf("/") + 1, src.indexOf(".jpg")) + ".jpg"
									: src.substring(src.lastIndexOf("/") + 1);
							if (src != null) {
								imageUrls.add(src);
								imageNames.add(name);
								questionImagePaths.add(imageCacheDir + name);
							}
						}
					}
					// One download thread gets all the collected URLs and names, in matching
					// order.
					new Thread(new PictureDownloadThread(this, imageUrls, imageNames, imageCacheDir, fromTag))
							.start();
				}
			}
		}
		return audioUrl;
	}

	final void loadAnswerList() {
		// A second call while a load is running is ignored; reloadAnswers relies on this guard
		// too.
		if (!listLoading) {
			listLoading = true;
			new AnswerListLoadThread(this).start();
		}
	}

	// 解析回复列表
	public boolean parseAnswerList(InputStream inputStream) {
		// Returns true for a parsed page or an empty list and false for parse failures or an
		// "error" reply. Each answer appends to answerAudioUrls, answerImages and interactGroups
		// in order, so those lists keep growing across pages until reloadAnswers clears them.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			Logger.logPrint("文件解析:解析配置出错！");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			Logger.logPrint("文件解析:解析配置出错----------");
			e.printStackTrace();
			return false;
		}
		org.w3c.dom.Document document;
		try {
			document = builder.parse(inputStream);
		} catch (SAXException e) {
			Logger.logPrint("文件解析:SAX出错！");
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			Logger.logPrint("文件解析:读写出错！");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			Logger.logPrint("文件解析:SAX出错----------");
			e.printStackTrace();
			return false;
		}
		Element root;
		String response;
		try {
			root = document.getDocumentElement();
			Logger.logPrint("root的名字-->" + root.getNodeName());
			response = root.getAttribute("response");
			Logger.logPrint("s的值-->" + response);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		boolean result;
		if (response.equals("success")) {
			// allcount must be numeric; a blank or non-numeric value throws out of this method,
			// since parseInt is not inside a try.
			totalCount = Integer.parseInt(getXmlText(root, "allcount", 0));
			if (totalCount != 0) {
				int cur = Integer.parseInt(getXmlText(root, "cur", 0));
				Logger.logDebug("当前页---->", "" + cur);
				// 本页的回复条数
				int count;
				// A page holds 10 answers unless it is the last partial one. With 23 answers and
				// cur 3, 23 - 30 is negative, so cur becomes 2 and count is 23 - 20 = 3; with cur
				// 2, 23 - 20 is not negative, so count is 10.
				if (totalCount - cur * 10 >= 0) {
					count = 10;
				} else {
					int all = totalCount;
					cur--;
					count = all - cur * 10;
				}
				if (count > 0) {
					// A count of 0 or less leaves list as it was and the loop below does not run.
					list = new TopicAnswerInfo[count];
				}
				// interactGroups, like the answers' audio and images, grows page by page (a reload
				// clears it), so it lines up with the answers by position.
				for (int i = 0; i < count; i++) {
					TopicAnswerInfo info = new TopicAnswerInfo();
					info.setId(((Element) root.getElementsByTagName("answer").item(i))
							.getElementsByTagName("id").item(0).getFirstChild().getNodeValue());
					String content = "";
					try {
						content = ((Element) root.getElementsByTagName("answer").item(i))
								.getElementsByTagName("content").item(0).getFirstChild().getNodeValue();
					} catch (Exception e) {
						// 没有内容时保持空字符串
					}
					// An answer without a closing audio tag still gets an entry of "", which keeps
					// the list aligned with the answers for createAnswerItemView.
					if (content.contains("</audio>")) {
						Elements audios = Jsoup.parse(content.replace("\"", "'")).select("audio");
						if (audios.size() > 0) {
							String audioUrl = audios.get(0).attr("src").toString();
							answerAudioUrls.add(audioUrl);
						}
					} else {
						answerAudioUrls.add("");
					}
					// A new list for each answer, added to answerImages even when empty; only the
					// answerPicPath element at this answer's index is used.
					answerPics = new ArrayList<String>();
					String picPath = getXmlText(root, "answerPicPath", i);
					List<String> picUrls = new ArrayList<String>();
					if (!picPath.equals("")) {
						picUrls.add(picPath);
					}
					if (!picUrls.isEmpty()) {
						for (int j = 0; j < picUrls.size(); j++) {
							String[] parts = picUrls.get(j).split("/");
							answerNames.add(parts[parts.length - 1]);
							answerUrls.add(picUrls.get(j));
							answerPics.add(imageCacheDir + parts[parts.length - 1]);
						}
					}
					answerImages.add(answerPics);
					NodeList subQuestionsList = null;
					NodeList subQuestions;
					try {
						subQuestionsList = root.getElementsByTagName("subQuestions");
						// The i-th subQuestions element is paired with the i-th answer; when it is
						// missing the lookup throws and the answer gets only the placeholder
						// below.
						subQuestions = ((Element) subQuestionsList.item(i)).getElementsByTagName("subQuestion");
					} catch (Exception e) {
						e.printStackTrace();
						subQuestions = null;
					}
					ArrayList<PaperBean> interactList = new ArrayList<PaperBean>();
					if (subQuestionsList != null && subQuestions != null && subQuestionsList.getLength() > 0
							&& subQuestions.getLength() > 0) {
						for (int j = 0; j < subQuestions.getLength(); j++) {
							String questionContent;
							if (((Element) subQuestions.item(j)).getElementsByTagName("content").item(0)
									.getFirstChild() != null) {
								questionContent = ((Element) subQuestions.item(j)).getElementsByTagName("content")
										.item(0).getFirstChild().getNodeValue();
								if (questionContent == null) {
									questionContent = "";
								}
							} else {
								questionContent = "";
							}
							String questionTime;
							if (((Element) subQuestions.item(j)).getElementsByTagName("datetime").item(0)
									.getFirstChild() != null) {
								questionTime = ((Element) subQuestions.item(j)).getElementsByTagName("datetime")
										.item(0).getFirstChild().getNodeValue();
								if (questionTime == null) {
									questionTime = "";
								}
							} else {
								questionTime = "";
							}
							NodeList subAnswers = ((Element) subQuestions.item(j))
									.getElementsByTagName("subAnswer");
							String answerContent;
							if (((Element) subAnswers.item(0)).getElementsByTagName("content").item(0)
									.getFirstChild() != null) {
								answerContent = ((Element) subAnswers.item(0)).getElementsByTagName("content")
										.item(0).getFirstChild().getNodeValue();
								if (answerContent == null) {
									answerContent = "";
								}
							} else {
								answerContent = "";
							}
							String answerTime;
							if (((Element) subAnswers.item(0)).getElementsByTagName("datetime").item(0)
									.getFirstChild() != null) {
								answerTime = ((Element) subAnswers.item(0)).getElementsByTagName("datetime")
										.item(0).getFirstChild().getNodeValue();
								if (answerTime == null) {
									answerTime = "";
								}
							} else {
								answerTime = "";
							}
							Logger.logWarn("interact",
									questionContent + "===" + questionTime + "===" + answerContent + answerTime);
							PaperBean interact = new PaperBean();
							interact.setAnswerUserName(getXmlText(root, "ausername", i));
							interact.setAnswerContent(answerContent);
							interact.setAnswerTime(answerTime);
							interact.setQuestionContent(questionContent);
							interact.setQuestionTime(questionTime);
							interactList.add(interact);
						}
					}
					// A placeholder bean holding only the answerer's name keeps each group
					// non-empty, so createAnswerItemView's get(0) finds an entry.
					if (interactList != null) {
						if (interactList.isEmpty()) {
							PaperBean interact = new PaperBean();
							interact.setAnswerUserName(getXmlText(root, "ausername", i));
							interactList.add(interact);
							interactGroups.add(interactList);
						} else {
							interactGroups.add(interactList);
						}
					}
					// 只保留最后一个图片或音频标签之后的文字
					if (!content.contains("</img>") && !content.contains("</audio>")) {
						info.setAnalysisImg(content);
					} else if (content.contains("</img>") || content.contains("</audio>")) {
						// Content with media tags keeps only the text after the last tag, chosen
						// as in parseQuestionResponse; content without them is stored whole above.
						int imgIndex = content.indexOf("</img>");
						int audioIndex = content.indexOf("</audio>");
						info.setAnalysisImg(audioIndex == -1 ? content.substring(content.lastIndexOf("</img>") + 6, content.length())
								: imgIndex == -1 ? content.substring(content.lastIndexOf("</audio>") + 8, content.length())
								: imgIndex > audioIndex ? content.substring(content.lastIndexOf("</img>") + 6, content.length())
								: content.substring(content.lastIndexOf("</audio>") + 8, content.length()));
					}
					// Field mapping: answerText is auserid, analysis is ausername, answerImg is
					// adatetime (later parsed as yyyy/MM/dd HH:mm:ss), remark is helpful, draft is
					// helpless, and tip is usergroupid.
					info.setAnswerText(getXmlText(root, "auserid", i));
					info.setAnalysis(getXmlText(root, "ausername", i));
					info.setAnswerImg(getXmlText(root, "adatetime", i));
					info.setRemark(getXmlText(root, "helpful", i));
					info.setDraft(getXmlText(root, "helpless", i));
					info.setSatisfactionState(getXmlText(root, "satisfactionstate", i));
					info.setTip(getXmlText(root, "usergroupid", i));
					// Without an array for this page the loop stops after the lists above have
					// been appended for this answer.
					if (list == null) {
						break;
					}
					list[i] = info;
					Logger.logDebug("", info.toString());
				}
				// With pageIndex 3, a count of 3 and 23 answers, 20 + 3 reaches 23, so lastPage is
				// set and index 5 is posted before the usual index 6.
				if ((pageIndex - 1) * 10 + count >= totalCount) {
					lastPage = true;
					Message msg = new Message();
					msg.getData().putInt("index", 5);
					pageHandler.sendMessage(msg);
				}
				Message msg = new Message();
				msg.getData().putInt("index", 6);
				pageHandler.sendMessage(msg);
				return true;
			}
			// Zero answers clear the loading guard here, so later calls to loadAnswerList and
			// reloadAnswers can run again.
			listLoading = false;
			hasAnswers = false;
			Message msg = new Message();
			msg.getData().putInt("index", 4);
			pageHandler.sendMessage(msg);
			result = true;
		} else if (response.equals("error")) {
			// An "error" reply logs its code and msg, posts index 2 and returns false; a response
			// that is neither success nor error returns false without a message.
			Logger.logPrint("错误代码---->"
					+ root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue());
			Logger.logPrint("错误信息---->"
					+ root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
			Message msg = new Message();
			msg.getData().putInt("index", 2);
			pageHandler.sendMessage(msg);
			result = false;
		} else {
			result = false;
		}
		return result;
	}

	// Works only when there are more answers than one page. Because && binds tighter than ||, flag
	// 1 alone asks for the next page; otherwise the next page needs less than a third of Bottom
	// left below scrollY. For example, Bottom 3000 and scrollY 2200 leave 800, under 1000. The
	// previous-page branch needs more than two thirds left, or flag 2, and pageNumber above
	// pageSize.
	void checkPageScroll(int Bottom, int scrollY, int Height, int flag) {
		if (totalCount > pageSize) {
			if (((Bottom - scrollY) < (Bottom / 3))
					&& pageNumber >= pageSize && pageNumber < totalCount
					&& pageNumber <= answerItems.size() || flag == 1) {
				sendPageMessage(true, scrollY, Bottom, flag);
			} else if (((Bottom - scrollY) > (Bottom * 2 / 3))
					&& (pageNumber > pageSize) || flag == 2
					&& pageNumber > pageSize) {

				sendPageMessage(false, scrollY, Bottom, flag);

			}
		}
	}

	// 通知翻页
	private void sendPageMessage(Boolean pageDown, int scrollY, int Bottom,
			int flagUpDown) {
		// Both branches post the same index-8 message, and its flagUpDown value tells the handler
		// the direction. The next-page branch is skipped for flag 2 and needs pageNumber below
		// totalCount and within answerItems.size().
		if (pageNumber < totalCount && pageNumber <= answerItems.size()
				&& flagUpDown != 2) {
			if (pageDown || flagUpDown == 1&&pageNumber<=answerItems.size()) {
				Message msg = new Message();
				msg.getData().putInt("flagUpDown", flagUpDown);
				msg.getData().putInt("index", 8);
				pageHandler.sendMessage(msg);
			}
		}
		// answerWebViews must hold at least pageNumber - 1 views, because the view at pageNumber -
		// 2 is read; it has to have loaded a URL before the previous-page message is sent.
		if (!pageDown || flagUpDown == 2) {
			if (pageNumber - pageSize > 0
					&& answerWebViews.get(pageNumber - 2).getUrl() != null) {
				Message msg = new Message();
				msg.getData().putInt("flagUpDown", flagUpDown);
				msg.getData().putInt("index", 8);
				pageHandler.sendMessage(msg);
			}
		}
	}

	// Posts any index with a "msg" string to pageHandler.
	void sendIndexMessage(int index, String answer) {
		Message msg = new Message();
		msg.getData().putInt("index", index);
		msg.getData().putString("msg", answer);
		pageHandler.sendMessage(msg);
	}

	// Must run after attach, because it reads the static context and the host activity;
	// onCreateView calls it before onActivityCreated adds headView. It also builds the footer,
	// which is not attached here.
	public void initHeaderViews() {
		headView = LayoutInflater.from(context).inflate(
				R.layout.topic_answer_of_my_info_listtop, null);
		bankView = (TextView) headView
				.findViewById(R.id.topic_answer_of_my_answer_content_top_bank);
		timeView = (TextView) headView
				.findViewById(R.id.topic_answer_of_my_answer_content_top_time);
		topImageOne = (ImageView) headView
				.findViewById(R.id.topic_answer_of_my_answer_content_top_img1);
		topImageTwo = (ImageView) headView
				.findViewById(R.id.topic_answer_of_my_answer_content_top_img2);
		topImageThree = (ImageView) headView
				.findViewById(R.id.topic_answer_of_my_answer_content_top_img3);
		topMp3Button = (ImageButton) headView
				.findViewById(R.id.topic_answer_of_my_answer_content_top_mp3);
		topContentView = (TextView) headView
				.findViewById(R.id.topic_answer_of_my_answer_content_top_content);
		topThumbnails = (ThumbnailsWindows) headView
				.findViewById(R.id.topic_answer_thumbnailsWindows);

		// The question's audio button is hidden only when the host reports an audio flag of
		// "false".
		if (((TopicAnswerFreeInfoFragmentAty) getActivity()).getAudioFlag()
				.equals("false")) {
			topMp3Button.setVisibility(View.GONE);
		} else if (((TopicAnswerFreeInfoFragmentAty) getActivity()).getImgFlag()
				.equals("false")) {

		}

		titleView = (TextView) headView
				.findViewById(R.id.topic_answer_of_my_title_top);
		topWebView = (WebView) headView
				.findViewById(R.id.topic_answer_of_my_answer_content_top_web);
		// Starts the question web view with empty HTML and no base URL until the question content
		// arrives.
		topWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		enableJavaScript(topWebView);
		bestWebView = (WebView) headView
				.findViewById(R.id.topic_answer_of_my_best_top_web);
		enableJavaScript(bestWebView);
		topWebView.setBackgroundColor(0);
		bestUserNameView = (TextView) headView
				.findViewById(R.id.topic_answer_of_my_text_best_username);
		bestUserGroupView = (TextView) headView
				.findViewById(R.id.topic_answer_of_my_text_best_usergroup);
		bestView = headView.findViewById(R.id.topic_answer_of_my_best_view);
		bestTimeView = (TextView) headView
				.findViewById(R.id.topic_answer_of_my_text_best_time);
		bestMp3Button = (ImageButton) headView
				.findViewById(R.id.topic_answer_of_my_text_best_mp3);
		bestThumbnails = (ThumbnailsWindows) headView
				.findViewById(R.id.topic_answer_thumbnailsWindows_best);
		bestContentView = (TextView) headView
				.findViewById(R.id.topic_answer_of_my_answer_content_top_best_content);
		bestInfoLayout = (RelativeLayout) headView
				.findViewById(R.id.answer_info_best_info);
		seeAllButton = (ImageButton) headView
				.findViewById(R.id.topic_answer_best_item_best_seeAll);

		// Header and footer roots are disabled, while the controls inside them still get their own
		// listeners below.
		headView.setEnabled(false);

		footView = LayoutInflater.from(context).inflate(R.layout.listfoot, null);
		footView.setEnabled(false);
		footButton = (Button) footView.findViewById(R.id.listfoot_btn);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.listfoot_progressbar);
		footText = (TextView) footView.findViewById(R.id.listfoot_text);
		footImage = (ImageView) footView.findViewById(R.id.listfoot_img);
		// The footer's button triggers FooterButtonListener; showFootError makes it visible after
		// a failed load.
		footButton.setOnClickListener(new FooterButtonListener(this));

		// Web views share itemTouchListener so touches on their content reach the fragment's
		// gesture handling.
		topWebView.setOnTouchListener(itemTouchListener);
		bestWebView.setOnTouchListener(itemTouchListener);
		topMp3Button.setOnClickListener(this);
		bestMp3Button.setOnClickListener(this);
		seeAllButton.setOnClickListener(this);

	}

	// Handles the header's question audio, best-answer audio and see-all buttons; audio is played
	// from the cache when the file exists, otherwise a thread downloads it first.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_answer_of_my_answer_content_top_mp3:
			// Each branch first reports an analytics event naming this class and the control.
			SyncManager.uploadControlEvent(
					context,
					SettingsStore.getUserId(context),
					SettingsStore.getUsername(context),
					getClass().getName(),
					getString(R.string.DETAILS_QUESTION_MP3_EVENT_ID),
					"试题详情中的音频播放");
			
			// Prunes the audio cache before a new file may be downloaded; its returned list is not
			// used.
			File file1 = new File(audioCacheDir);
			collectCacheFiles(file1);
			// A question without audio posts a type-4 error and stops here.
			if (TextUtils.isEmpty(questionAudioPath)) {

				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "文件不存在");
				resultHandler.sendMessage(msg);
				break;
			}
			String audioPath = "";
			// The file name runs from after the last '/' to the first lowercase ".mp3", plus
			// ".mp3". For example, ".../a/12.mp3" gives "12.mp3". A URL without lowercase ".mp3"
			// after the last '/' keeps its whole last segment.
			audioPath = questionAudioPath.indexOf(".mp3") > questionAudioPath.lastIndexOf("/")
					? questionAudioPath.substring(
					questionAudioPath.lastIndexOf("/") + 1,
					questionAudioPath.indexOf(".mp3"))
					+ ".mp3"
					: questionAudioPath.substring(questionAudioPath.lastIndexOf("/") + 1);
			// Looks for the file under cacheRootPath, the user id and "audio_cache/", and chooses
			// playback from the cache or a download thread.
			if (FileStore.exists2(cacheRootPath + userId + "audio_cache/"
					+ audioPath)) {
				new PlayCachedQuestionAudioThread(this, audioPath).start();
			} else {
				new DownloadQuestionAudioThread(this, audioPath).start();
			}
			break;
		case R.id.topic_answer_of_my_text_best_mp3:
			SyncManager.uploadControlEvent(context, SettingsStore.getUserId(context), SettingsStore.getUsername(context),
					getClass().getName(),
					getString(R.string.ANSWER_BEST_MP3_EVENT_ID), "最佳回复中的音频播放");
			
			File file = new File(audioCacheDir);
			collectCacheFiles(file);
			String audioUrl = "";
			// Unlike the question branch, there is no fallback: bestAudioUrl must be set and
			// contain a lowercase ".mp3" after its last '/'. For ".../b/7.mp3" the name is
			// "7.mp3".
			audioUrl = bestAudioUrl.substring(
					bestAudioUrl.lastIndexOf("/") + 1,
					bestAudioUrl.indexOf(".mp3")) + ".mp3";
			if (FileStore.exists2(cacheRootPath + userId + "audio_cache/"
					+ audioUrl)) {
				new PlayCachedBestAudioThread(this, audioUrl).start();
			} else {
				new DownloadBestAudioThread(this, audioUrl).start();
			}

			break;
		case R.id.topic_answer_best_item_best_seeAll:
			SyncManager.uploadControlEvent(context, SettingsStore.getUserId(context), SettingsStore.getUsername(context),
					getClass().getName(),
					getString(R.string.ANSWER_BEST_INFOMORE_EVENT_ID), "跳转到所有对话互动界面");
			
			// The extras carry the best answer's interactions and identity, with "money" and
			// "point" both sent as "0".
			Intent intent = new Intent(
									(TopicAnswerFreeInfoFragmentAty) getActivity(),
									TopicAnswerAskActivity.class);
			intent.putExtra("allInteract", (Serializable) interacts);
			intent.putExtra("questionID", questionId);
			intent.putExtra("answerId", bestAnswer.getId());
			intent.putExtra("aUserId", bestAnswer.getAnswerText());
			intent.putExtra("aUserName", bestAnswer.getAnalysis());
			intent.putExtra("money", 0 + "");
			intent.putExtra("point", 0 + "");
			intent.putExtra("isSet", isSet);
			intent.putExtra("quesUserName", questionUserName);
			intent.putExtra("userID", userId);
			
			startActivity(intent);
			
			break;

		default:
			break;
		}
	}

	// 启动播放计时器
	private void startPlayTimer(int count) {
		// Only creates a timer when none is running, so repeated clicks do not stack timers; the
		// task runs at once and then every 500 ms with the given count.
		if (playTimer == null) {
			playTimer = new Timer();
			playTimerTask = new PlayTimerTask(this, count);
			playTimer.schedule(playTimerTask, 0, 500);
		}
	}

	// 缓存文件达到100个时删除最旧的3个
	public List<File> collectCacheFiles(File file) {
		// Walks the folder recursively, keeping .mp3, .jpg and .png files by the extension from
		// getFileExtension. From the 100th matching file in one folder on, each further file
		// triggers deletion of the three with the smallest lastModified keys. Subfolders are
		// counted separately, and only the top folder's list is returned.
		List<File> fileList = new ArrayList<File>();
		TreeMap<String, File> tree = null;
		Map<String, File> map = new HashMap<String, File>();

		File[] files = file.listFiles();
		// listFiles gives null for a path that is not an existing directory; onAttach creates the
		// audio folder for this reason.
		for (File f : files) {
			if (f.isFile()) {
				if (".mp3".equalsIgnoreCase(getFileExtension(f))
						|| ".jpg".equalsIgnoreCase(getFileExtension(f))
						|| ".png".equalsIgnoreCase(getFileExtension(f))) {
					fileList.add(f);
					// Keys are lastModified as strings, so two files with the same time share one
					// key, and the later one replaces the earlier; for timestamps with the same
					// number of digits, string order equals time order.
					map.put(Long.toString(f.lastModified()), f);

					if (fileList.size() >= 100) {
						tree = new TreeMap<String, File>(map);
						for (int i = 0; i < 3; i++) {
							tree.firstEntry().getValue().delete();
							tree.remove(tree.firstKey());
						}
					}
				}
			} else {
				collectCacheFiles(f);
			}
		}
		return fileList;
	}

	// The extension starts at the first dot, not the last. "a.mp3" gives ".mp3", but "a.b.mp3"
	// gives ".b.mp3", which collectCacheFiles does not count; a name with no dot gives "".
	public String getFileExtension(File file) {
		String ext = "";
		try {
			if (file.getName().contains(".")) {
				ext = file.getName();
				ext = ext.substring(ext.indexOf('.'), ext.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.getData().putInt("type", 4);
			msg.getData().putString("error", "文件不存在");
			resultHandler.sendMessage(msg);
		}
		return ext;
	}

	// 播放对应的音频
	public void playAudio(String url, ImageButton mp3Button2)

	{
		// The button's tag, its audio address, tells buttons apart. The same tag, or no audio
		// played yet, toggles play and stop. A different tag first asks playerHandler to reset the
		// old button, then replaces the player.
		try {
			String tag = (String) mp3Button2.getTag();
			// 同一个音频：播放或停止
			if (currentAudioTag.equals("") || currentAudioTag.equals(tag)) {
				// The first play records this button as current, so later presses on it take this
				// toggle path.
				currentAudioTag = tag;
				playingButton = mp3Button2;
				startPlayTimer(1);
				if (mediaPlayer == null)
					mediaPlayer = new MediaPlayer();
				// Stopping posts what=2 so the handler can reset the button; starting posts a
				// type-10 message to resultHandler.
				if (playing) {
					mediaPlayer.stop();

					playing = false;
					Message msg = new Message();
					msg.what = 2;
					playerHandler.sendMessage(msg);

				} else {

					startPlayer(url, mediaPlayer);
					playing = true;

					Message msg = new Message();
					msg.getData().putInt("type", 10);
					msg.getData().putString("value", "结束");
					resultHandler.sendMessage(msg);

				}
			} else {
				// 换了一个音频：先停止前一个再播放
				if (!currentAudioTag.equals(tag)) {
					// Posts what=3, then spins until playerReady turns true and clears it, so the
					// old button is reset before the new sound starts.
					currentAudioTag = tag;
					Message msg = new Message();
					msg.what = 3;
					playerHandler.sendMessage(msg);
					while (!playerReady)
						;
					playerReady = false;
					playingButton = mp3Button2;
					startPlayTimer(1);
					// The old player is stopped and released and a new one made, so no state from
					// the previous source carries over.
					if (mediaPlayer != null) {
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					}
					if (mediaPlayer == null) {
						mediaPlayer = new MediaPlayer();
					}
					startPlayer(url, mediaPlayer);
					playing = true;

				}
			}

			// A new completion listener is set on each call, on whichever player is current.
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.getData().putInt("type", 4);
			msg.getData().putString("error", e.toString());
			resultHandler.sendMessage(msg);
		}

	}

	// Cancels and drops the timer so startPlayTimer can create a new one, then shows the idle
	// sound drawable.
	void resetPlayButton(ImageButton mp3Button) {
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		mp3Button.setBackgroundResource(R.drawable.sound_state2);

	}

	/**
	 * 播放完毕或者暂停按钮还原
	 * 
	 * @param mp3Button
	 * @param playing
	 */
	boolean resetPlayButtonFlag(ImageButton mp3Button, boolean playing) {
		// Same reset as resetPlayButton; the passed flag comes back unchanged for the caller to
		// store.
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		mp3Button.setBackgroundResource(R.drawable.sound_state2);
		return playing;
	}

	/**
	 * 直接准备播放音频
	 * 
	 * @param path
	 *            音频的本地存储
	 * @param player
	 *            MediaPlayer
	 */
	private void startPlayer(String path, MediaPlayer player) {
		// The order reset, setDataSource, prepare, start follows MediaPlayer's states; prepare is
		// synchronous. An IOException is only printed, and the caller still marks playing as true.
		try {
			if (player == null)
				Logger.logWarn("player", "为空");
			player.reset();
			player.setDataSource(path); // 指定音频文件的路径
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Footer shows a progress bar and the loading text, with the retry button and image hidden.
	public void showFootLoading() {
		footView.setVisibility(View.VISIBLE);
		footButton.setVisibility(View.GONE);
		footImage.setVisibility(View.GONE);
		footProgress.setVisibility(View.VISIBLE);
		footText.setText("正在加载");
	}

	// Footer shows the retry button and image with the failure text, and hides the progress bar.
	public void showFootError() {
		footView.setVisibility(View.VISIBLE);
		footProgress.setVisibility(View.GONE);
		footButton.setVisibility(View.VISIBLE);
		footImage.setVisibility(View.VISIBLE);
		footText.setText("加载失败!");
	}

	// destroyed is set before the superclass call; the player is released here even if onStop
	// already did so, which the null check allows.
	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
		// 可以结束媒体播放器
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// Two passes. The first collects whole img tags, joined with commas; the second pulls each src
	// value up to a double quote, '>' or whitespace. For <img src="a/b.png"> the result is
	// "a/b.png".
	public static List<String> extractImgSrcs(String html) {
		String href = "";
		// The greedy .* runs to the last "src" on the line, so two img tags on one line match as
		// one piece; the second pass still finds both src values. A single-quoted value keeps its
		// quotes.
		String regex = "<img.*src\\s*=\\s*(.*?)[^>]*?>";
		List<String> listImgUrl = new ArrayList<String>();

		Pattern p_image = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m_image = p_image.matcher(html);

		while (m_image.find()) {
			href += "," + m_image.group();
		}

		String regImg = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
		p_image = Pattern.compile(regImg);
		m_image = p_image.matcher(href);
		while (m_image.find()) {
			listImgUrl.add(m_image.group(1));
		}
		return listImgUrl;
	}

	final void appendItemViews() {
		// Starts at the number of rows already built. With 10 views and 20 answers, positions 10
		// to 19 are added, so a second call after a new page appends only the new rows.
		for (int i = answerViews.size(); i < answerItems.size(); i++) {
			layoutMid.addView(createAnswerItemView(i));
		}
	}

	// Needs an entry at this position in answerItems, answerAudioUrls, answerImages and
	// interactGroups. The row's controls are appended to the parallel view lists in the same order
	// on each call.
	@SuppressLint({ "ResourceAsColor", "SimpleDateFormat" })
	public View createAnswerItemView(final int position) {
		// 回复人的基本信息
		View view = LayoutInflater.from(context).inflate(
				R.layout.topic_answer_info_item_webview, null);
		TextView userName = (TextView) view
				.findViewById(R.id.topic_answer_info_item_web_answername);
		TextView shangJiang = (TextView) view
				.findViewById(R.id.topic_answer_info_item_tv_recommened_answer);
		ImageButton answerID = (ImageButton) view
				.findViewById(R.id.topic_answer_info_item_my_text__mp3);
		// The audio address is the tag playAudio compares, so two rows with the same address act
		// as one player button.
		answerID.setTag(answerAudioUrls.get(position));

		ImageButton seeAll = ((ImageButton) view
				.findViewById(R.id.topic_answer_info_item_seeAll));
		String paperId = null;
		String paperUrl;

		// A failure to read the first interaction shows the see-all button anyway.
		try {
			paperId = interactGroups.get(position).get(0).getPaperId();
			paperUrl = interactGroups.get(position).get(0).getPaperUrl();

		} catch (Exception e) {
			e.printStackTrace();
			
			seeAll.setVisibility(View.VISIBLE);
			paperUrl = null;
		}

		if (paperId != null || paperUrl != null) {
			seeAll.setVisibility(View.VISIBLE);
		}

		// 查看全部对话
		seeAll.setOnClickListener(new ViewAllAnswersClickListener(this, position));

		// The audio button is made visible only for answers that have an audio address.
		if (!answerAudioUrls.get(position).equals("")) {
			answerID.setVisibility(View.VISIBLE);
		}
		
		answerID.setOnClickListener(new PlayAudioClickListener(this, position,
				answerID));
		
		TextView answerTime = (TextView) view
				.findViewById(R.id.topic_answer_info_item_web_answertime);
		WebView answerWebContent = (WebView) view
				.findViewById(R.id.topic_answer_info_item_web_answercontent_web);
		TextView answerTextContent = (TextView) view
				.findViewById(R.id.topic_answer_info_item_web_answercontent_text);

		ThumbnailsWindows thumbnails = (ThumbnailsWindows) view
				.findViewById(R.id.topic_answer_info_item_thumbnailsWindows);

		// With pictures, the thumbnail strip shows and the plain-text view is hidden.
		if (!answerImages.get(position).isEmpty()) {
			thumbnails.setBackgroundResource(R.color.transparent);
			answerTextContent.setVisibility(View.GONE);
			thumbnails.setVisibility(View.VISIBLE);
			thumbnails.setPaths(answerImages.get(position));
			thumbnails.invalidate();
			thumbnails.showThumbnails(false, 1);
		} else {
			thumbnails.setVisibility(View.GONE);
		}

		Button setBestBtn, questionCloselyBtn, complaintBtn;
		setBestBtn = (Button) view
				.findViewById(R.id.topic_answer_info_item_web_btn_setbest);
		questionCloselyBtn = (Button) view
				.findViewById(R.id.topic_answer_info_item_questionclosely);
		complaintBtn = (Button) view
				.findViewById(R.id.topic_answer_info_item_complaint);
		questionCloselyBtn.setOnClickListener(new CloseClickListener(this, position));
		complaintBtn.setOnClickListener(new ComplaintClickListener(this, position));

		// Web content is loaded only while pageNumber is at most pageSize. Jsoup.clean keeps only
		// tags in the relaxed whitelist, and the base URL resolves relative image addresses.
		if (pageNumber <= pageSize) {
			answerWebContent.loadDataWithBaseURL(
					"http://upload.qa.example/",
					Jsoup.clean(answerItems.get(position).getAnalysisImg(),
							"http://upload.qa.example/", Whitelist.relaxed()),
					"text/html", "utf-8", null);
		}
		answerWebContent.setBackgroundColor(0);

		// The answer time, stored in answerImg, drops its seconds and has '/' replaced with '-'. A
		// value that does not parse leaves the text as two spaces.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String input = answerItems.get(position).getAnswerImg().toString();
		Date date;
		String a = "";
		try {
			date = formatter.parse(input);

			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			a = formatter1.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		answerTime.setText(" " + a.replace('/', '-') + " ");

		userName.setText(answerItems.get(position).getAnalysis());

		// 上荐
		if (answerItems.get(position).getSatisfactionState().equals("1")) {
			// A satisfaction state of exactly "1" shows the recommended label.
			shangJiang.setVisibility(View.VISIBLE);
		} else
			shangJiang.setVisibility(View.GONE);

		answerTextContent
				.setText(answerItems.get(position).getAnalysisImg());

		Logger.logDebug("test", questionUserName + ">>>>>" + prefs.getString("Username", ""));
		// Hidden when the stored quserid is 0 and the question author differs from the stored
		// username; otherwise shown only if canSetBest.
		if (prefs.getInt("quserid", -1) == 0 && !questionUserName
				.equals(prefs.getString("Username", ""))) {
			setBestBtn.setVisibility(View.GONE);
		} else if (canSetBest) {
			setBestBtn.setVisibility(View.VISIBLE);

		} else {
			setBestBtn.setVisibility(View.GONE);
		}
		setBestBtn.setOnClickListener(new SetBestClickListener(this, position));
		answerWebContent.setOnTouchListener(itemTouchListener);
		enableJavaScript(answerWebContent);
		// 添加元素到集合里面
		setBestButtons.add(setBestBtn);
		answerWebViews.add(answerWebContent);
		answerTextViews.add(answerTextContent);
		answerMp3Buttons.add(answerID);
		answerViews.add(view);
		viewCount++;
		return view;
	}

	// Applied to the header's two web views and to each answer row's web view.
	private void enableJavaScript(WebView webview) {
		webview.getSettings().setJavaScriptEnabled(true);
	}

	// Handles analytics, consumes the two reload flags, and resets the sound button if a play
	// timer is still running.
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		AnalyticsHelper.trackResume(getActivity());
		Logger.logWarn("onResume", "执行了onResume");
		// refreshPending is static and consumed here. The activity's questionLoaded also reloads the
		// question.
		if (refreshPending) {
			refreshPending = false;
			reloadAnswers();
		}
		// A question reload from the host restarts both the question load and the answer list.
		if (TopicAnswerFreeInfoFragmentAty.questionLoaded) {
			TopicAnswerFreeInfoFragmentAty.questionLoaded = false;
			new QuestionLoadThread(this, questionId).start();
			reloadAnswers();
		}
		// playingButton is set whenever startPlayTimer runs in playAudio, so a running timer has a
		// button to reset.
		if (playTimer != null) {
			resetPlayButton(playingButton);
		}
	}

	// Pairs with onResume's analytics page start and resume tracking.
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		AnalyticsHelper.trackPause(getActivity());
	}

	// The lists are cleared and the first page asked again, so the answer positions restart at 0.
	// While a load runs, its page fills the lists and is then shown, so they are left to it.
	final void reloadAnswers() {
		// Returns without clearing anything while a page is loading.
		if (listLoading) {
			return;
		}
		// Resets paging to the first page and empties the per-answer lists so positions restart at
		// 0.
		firstLoad = false;
		pageIndex = 1;
		interactGroups.clear();
		answerAudioUrls.clear();
		answerImages.clear();
		answerViews.clear();
		answerItems.clear();
		// The row views go with the lists, so appendItemViews starts again at position 0.
		layoutMid.removeAllViews();
		layoutMid.invalidate();
		scrollView.invalidate();
		loadAnswerList();
	}

	// Playback stops and the player is released on stop, except when ThumbnailsWindows reports a
	// picture preview.
	@Override
	public void onStop() {
		super.onStop();
		// 查看大图时不停止播放
		if (!ThumbnailsWindows.isPreviewing) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				playing = false;
			}
		} else {
			// The preview flag is cleared, so the next stop without a preview stops playback.
			ThumbnailsWindows.isPreviewing = false;
		}
	}

}
