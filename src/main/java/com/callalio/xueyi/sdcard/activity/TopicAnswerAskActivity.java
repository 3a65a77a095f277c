/*
 * Shows the conversation between a question's asker and one answerer, built from the serialized
 * PaperBean list in the launching Intent, and offers three actions: rate the answer as best, ask a
 * follow-up, or complain. Rating opens a star dialog. Result codes from parseResponse, submitScore
 * and parseScoreResult are posted as Messages to `handler`. A follow-up is added to the list
 * through the static pair hasPendingInteract and sharedAnswerText, which onResume reads once and
 * appends as a new entry.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.adapter.AskAnswerAdapter;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.bean.PaperBean;
import com.callalio.xueyi.sdcard.online.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class TopicAnswerAskActivity extends BasicAty implements View.OnClickListener {

	/** 获取互动界面是否等待加载的状态 */
	public static boolean hasPendingInteract = false;

	/** 我要追问、查看全部互动、与XX的对话 */
	private AskAnswerAdapter interactAdapter;
	private ListView listView;
	/**
	 * Entries from the "allInteract" extra; null when the extra is absent, in which case no
	 * adapter is attached.
	 */
	private List<PaperBean> interacts;
	Button setBestButton;
	private Button askButton;
	private Button complainButton;
	private String questionId;
	private String answerId;
	private String aUserId;
	private String aUserName;
	boolean flag;
	private String quesUserName;

	/** 设置最佳回答 */
	private boolean isSet;
	private String point;
	/**
	 * Sent as the "score" parameter by submitScore; this class never assigns it, so it must be set
	 * before submitScore runs.
	 */
	String score;
	private String money;

	/**
	 * Endpoint that submitScore sends the rating parameters to.
	 */
	private String answerCommentUrl = "http://question.example/Question/AnswerComment.aspx";
	private String userId;
	TopicAnswerAskActivity activity;

	/**
	 * Receives every code posted below in msg.what: 0 error with "error" text, 1 success with
	 * "success" text, 2 error response, 3 scoring failed, 4 scoring saved.
	 */
	public Handler handler = new SetBestAnswerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = TopicAnswerAskActivity.this;
		setContentView(R.layout.topic_answer_info_ask_and_answer);
		TopicAnswerFreeInfoFragmentAty.questionLoaded = true;
		initTitleBar();

		backLayout.setOnClickListener(new TopicAnswerCloseListener(this));
		rightLayout.setVisibility(View.GONE);

		// findView
		initViews();

		// intent info
		questionId = this.getIntent().getStringExtra("questionID");
		answerId = this.getIntent().getStringExtra("answerId");
		aUserId = this.getIntent().getStringExtra("aUserId");
		aUserName = this.getIntent().getStringExtra("aUserName");
		quesUserName = this.getIntent().getStringExtra("quesUserName");
		userId = this.getIntent().getStringExtra("userID");
		money = this.getIntent().getStringExtra("money");
		point = this.getIntent().getStringExtra("point");
		Bundle bundle = getIntent().getExtras();
		// The Intent must carry extras here. setBestButton was already found by initViews, and
		// isSet true hides it while false shows it.
		isSet = bundle.getBoolean("isSet");
		if (isSet) {
			setBestButton.setVisibility(View.GONE);
		} else {
			setBestButton.setVisibility(View.VISIBLE);
		}

		// allinteracts
		interacts = (List<PaperBean>) getIntent().getSerializableExtra(
				"allInteract");

		if (interacts != null && !interacts.isEmpty()) {
			// The first entry's paperType is used as the other party's name, giving the title
			// "与<type>的对话".
			titleText.setText("与" + interacts.get(0).getPaperType() + "的对话");
		}

		// The list is shown only when the first entry has content or an id; an entry with neither
		// leaves the ListView without an adapter, which onResume handles when the first follow-up
		// arrives.
		if (interacts != null && !interacts.isEmpty()
				&& (interacts.get(0).getPaperContent() != null || interacts.get(0).getPaperId() != null)) {
			interactAdapter = new AskAnswerAdapter(this, interacts);
			listView.setAdapter(interactAdapter);
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		listView = (ListView) this.findViewById(R.id.lv_interacts);
		setBestButton = (Button) this.findViewById(R.id.set_best_answer);
		askButton = (Button) this.findViewById(R.id.ask_btn);
		complainButton = (Button) this
				.findViewById(R.id.question_complaint_btn);

		setBestButton.setOnClickListener(this);
		askButton.setOnClickListener(this);
		complainButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// 提示框
		android.app.AlertDialog.Builder alert;
		switch (v.getId()) {
		case R.id.set_best_answer:
			// 弹出五角星提示框
			View view = LayoutInflater.from(activity).inflate(
					R.layout.topic_answer_info_item_ratingbar, null);
			RatingBar bar = (RatingBar) view
					.findViewById(R.id.topic_answer_info_item_ratingbar);
			// The positive button hands the RatingBar to RatingDialogListener; the negative button
			// goes to TopicAnswerDialogListener.
			alert = new AlertDialog.Builder(activity)
					.setTitle("请评分")
					.setView(view)
					.setPositiveButton("提交",
							new RatingDialogListener(TopicAnswerAskActivity.this, bar))
					.setNegativeButton("取消", new TopicAnswerDialogListener(this));
			alert.show();
			// The satisfaction thread starts as soon as the dialog is shown, not when "提交" is
			// pressed, so it runs whether or not a rating is given.
			new AnswerSatisfactionThread(TopicAnswerAskActivity.this, answerId,
					questionId, aUserId, point, money).start();
			// Analytics event tagged with the user id and name from SettingsStore and this class
			// name; the other two buttons log the same way with their own event ids.
			SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this),
					SettingsStore.getUserName(this), this.getClass().getName(),
					getString(R.string.SET_BEST_ANSWER_EVENT_ID),
					"设为最佳答案");

			break;
		case R.id.ask_btn:

			Intent intentAsk = new Intent(this, TopicAnswerAskToAnswerAgainAty.class);
			intentAsk.putExtra("questionID", questionId);
			intentAsk.putExtra("answerId", answerId);
			intentAsk.putExtra("aUserId", aUserId);
			intentAsk.putExtra("aUserName", aUserName);
			intentAsk.putExtra("whereFrom", "TopicAnswerAskActivity");// 标明来自TopicAnswerAskActivity
			startActivity(intentAsk);
			
			SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this),
					SettingsStore.getUserName(this), this.getClass().getName(),
					getString(R.string.BUTTON_ASK_EVENT_ID), "追问");
			
			break;
		case R.id.question_complaint_btn:

			Intent intentcomplain = new Intent(this,
					TopicAnswerComplainAty.class);
			intentcomplain.putExtra("questionID", questionId);
			intentcomplain.putExtra("answerId", answerId);
			intentcomplain.putExtra("aUserId", aUserId);
			intentcomplain.putExtra("aUserName", aUserName);
			startActivity(intentcomplain);
			
			SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this),
					SettingsStore.getUserName(this), this.getClass().getName(),
					getString(R.string.BUTTON_QUESTION_COMPLAINT_EVENT_ID),
					"投诉");
			
			break;
		default:
			break;
		}
	}

	/**
	 * Parses an XML reply whose root carries a "response" attribute, but posts messages only when
	 * isSetBestAnswer is true: "error" posts what=2; any other value posts what=1 with the
	 * <success> text and returns true. A missing attribute reads as "", so it counts as success.
	 * Parser, SAX, DOM or IO failures post what=0 with the failing stage in the text and return
	 * false.
	 */
	public boolean parseResponse(InputStream is, boolean isSetBestAnswer) {
		boolean result = false;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
			Document dt = db.parse(is);
			Element element = dt.getDocumentElement();
			String response = element.getAttribute("response");
			if (isSetBestAnswer) {
				if (response.equals("error")) {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				} else {
					String success = getElementText(element, "success", 0);
					Message msg = new Message();
					msg.what = 1;
					msg.getData().putString("success", success);
					handler.sendMessage(msg);
					result = true;
				}
			}
		} catch (DOMException e1) {
			e1.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.getData().putString("error", "查询服务器的详细数据出错（DOM）");
			handler.sendMessage(msg);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.getData().putString("error", "查询服务器的详细数据出错（Parser）");
			handler.sendMessage(msg);
		} catch (SAXException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.getData().putString("error", "查询服务器的详细数据出错（SAX）");
			handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.getData().putString("error", "查询服务器的详细数据出错（IO）");
			handler.sendMessage(msg);
		}
		return result;
	}

	/**
	 * Looks up the seq-th <key> element's first child. It returns "" when that child is missing,
	 * its value is null, or the value is whitespace only; otherwise it returns the untrimmed
	 * value, so " ok " stays " ok ". Any exception, such as item(seq) returning null, is swallowed
	 * and also yields "".
	 */
	private String getElementText(Element element, String key, int seq) {
		String s = "";
		try {
			s = element.getElementsByTagName(key).item(seq).getFirstChild() == null ? ""
					: element.getElementsByTagName(key).item(seq)
							.getFirstChild().getNodeValue() == null
							|| element.getElementsByTagName(key).item(seq)
									.getFirstChild().getNodeValue().trim()
									.length() == 0 ? ""
							: element.getElementsByTagName(key).item(seq)
									.getFirstChild().getNodeValue();
		} catch (Exception e) {
		}
		return s;
	}

	
	/**
	 * Sends the question, asker, answerer and score to answerCommentUrl through ApiClient. It
	 * posts what=3 when no stream comes back or parseScoreResult fails, and what=4 on success.
	 * Names are URL-encoded with the platform default charset, and content is always sent empty.
	 */
	final void submitScore() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("questionId", questionId);
		params.put("qUserId", userId);
		params.put("qUserName", URLEncoder.encode(quesUserName));
		params.put("score", score);
		// An exception in this block posts what=0, but the request below is still sent with
		// whatever parameters were already added.
		try {
			params.put("aUserID", aUserId);
			params.put("answerId", answerId);
			params.put("content", "");
			params.put("aUserName", URLEncoder.encode(aUserName));

		} catch (Exception ex) {
			ex.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.getData().putString("error", ex.toString());
			handler.sendMessage(msg);
		}

		ApiClient client = new ApiClient(activity);
		InputStream is = client.fetchStream(answerCommentUrl, params);
		if (is == null) {
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		} else {
			if (!parseScoreResult(is)) {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}
	}

	
	/**
	 * Returns true only when the root's response attribute is "success". For "error" it posts
	 * what=0 with the text of the first <msg> element, so submitScore then also posts what=3; any
	 * other value returns false without a message of its own.
	 */
	private boolean parseScoreResult(InputStream is) {

		boolean result = false;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try {

			db = dbf.newDocumentBuilder();
			try {
				Document dt = db.parse(is);
				Element element = dt.getDocumentElement();
				String response = element.getAttribute("response");
				if (response.equals("error")) {
					Message msg = new Message();
					msg.what = 0;
					msg.getData()
							.putString(
									"error",
									element.getElementsByTagName("msg").item(0)
											.getFirstChild().getNodeValue());
					handler.sendMessage(msg);
				} else if (response.equals("success")) {
					result = true;
				}
			} catch (SAXException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 0;
				msg.getData().putString("error", "查询服务器的详细数据出错（SAX）");
				handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 0;
				msg.getData().putString("error", "查询服务器的详细数据出错（IO）");
				handler.sendMessage(msg);
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			msg.getData().putString("error", "查询服务器的详细数据出错");
			handler.sendMessage(msg);
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the text is used, so a later resume does not append the same
		// entry again.
		if (hasPendingInteract) {
			hasPendingInteract = false;
			// update interacts.
			if (sharedAnswerText != null) {
				// The new entry is stamped with the current time, carries the follow-up text as
				// questionContent, and has an empty url and answer time.
				PaperBean bean = new PaperBean();
				bean.setPaperDate(currentTimeText());
				bean.setQuestionContent(sharedAnswerText);
				bean.setPaperUrl("");
				bean.setAnswerTime("");
				// An answer with no follow-ups held only the answerer's entry, so no list was shown.
				if (interactAdapter == null) {
					// Clearing drops the lone placeholder entry, so the new adapter starts with
					// only the appended follow-up.
					interacts.clear();
					interactAdapter = new AskAnswerAdapter(this, interacts);
					listView.setAdapter(interactAdapter);
				}
				interacts.add(bean);
				// Notifying the adapter is needed because the entry was added to the list object
				// the adapter already holds.
				interactAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Text of the newest follow-up, read by onResume only while hasPendingInteract is true.
	 */
	public static String sharedAnswerText = null;

	@Override
	public void onPause() {

		super.onPause();
	}

	/**
	 * Builds a new formatter on each call using the default time zone and locale, producing the
	 * pattern yyyy/MM/dd HH:mm:ss.
	 */
	public static String currentTimeText() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String str = sdf.format(date);
		return str;
	}
}
