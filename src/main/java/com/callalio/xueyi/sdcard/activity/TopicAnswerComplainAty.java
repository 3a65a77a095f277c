/*
 * Complaint form against an answer's author. It takes question, answer and answerer ids from the
 * Intent and the current user's id and name from the "SETTINGInfos" preferences, checks the typed
 * reason, and submits it on a ComplainSubmitThread. While a submission is running, lockInput shows
 * the progress layout and makes dispatchKeyEvent swallow keys. parseComplainResponse turns the
 * server's XML reply into Messages for ComplainResultHandler, carrying a bundle "type" int (2
 * success, 4 error) rather than msg.what. The listener classes, thread and handler are each built
 * with this activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class TopicAnswerComplainAty extends BasicAty {

	/**
	 * Receives requestDisallowInterceptTouchEvent calls from lockInput and unlockInput.
	 */
	ScrollView scrollView;
	/**
	 * Opened in onCreate only to read the saved user id and name.
	 */
	SharedPreferences prefs;
	// 提交按钮
	private Button submitButton;
	// 进度条布局
	private RelativeLayout progressLayout;
	// 进度条
	private ProgressBar progressBar;
	// 投诉内容
	EditText contentEdit;

	// 问题ID
	String questionId = "";
	// 回答ID
	String answerId = "";
	// 用户ID
	String userId = "";
	// 用户名
	String userName = "";
	// 被投诉用户ID
	String aUserId = "";
	// 被投诉用户名
	String aUserName = "";
	// 投诉内容
	String content = "";

	// 提交投诉URL
	String complainUrl = "http://question.example/Question/AnswerComplaint.aspx";
	// 复选框
	List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	// 是否正在提交
	boolean submitting = false;
	// 当前界面是否已经结束
	boolean finished = false;

	// Handler,返回主线程处理结果
	Handler handler = new ComplainResultHandler(this);

	// 输入是否启用
	public boolean inputEnabled = true;

	/*
	 * 初始化视图
	 */
	protected void initViews() {
		submitButton = (Button) findViewById(R.id.topic_answer_complain_btn);
		progressLayout = (RelativeLayout) findViewById(R.id.topic_answer_complain_progressbar_layout);
		progressBar = (ProgressBar) findViewById(R.id.topic_answer_complain_progressbar);
		contentEdit = (EditText) findViewById(R.id.topic_answer_complain_edt);
		// 取得所有复选框,存入List
		checkBoxes.add((CheckBox) findViewById(R.id.topic_answer_complain_checkbox01));
		checkBoxes.add((CheckBox) findViewById(R.id.topic_answer_complain_checkbox02));
		checkBoxes.add((CheckBox) findViewById(R.id.topic_answer_complain_checkbox03));
		checkBoxes.add((CheckBox) findViewById(R.id.topic_answer_complain_checkbox04));
		scrollView = (ScrollView) findViewById(R.id.topic_answer_complain_scroll);
	}

	/*
	 * 绑定各种Listener
	 */
	protected void bindListeners() {
		// 右侧按钮
		rightLayout.setVisibility(View.GONE);

		// 返回点击事件
		backLayout.setOnClickListener(new ComplainFinishClickListener(this));
		// 提交按钮点击事件
		submitButton.setOnClickListener(new ComplainSubmitClickListener(this));
		// 输入框触屏事件
		contentEdit.setOnTouchListener(new ComplainEditTouchListener(this));
		// 输入框回车事件
		contentEdit.setOnEditorActionListener(new ComplainEditorActionListener(
				this));
		// 输入框内容变化
		contentEdit.addTextChangedListener(new ComplainTextWatcher(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_answer_complain_aty);
		initTitleBar();

		// initViews must run before bindListeners, because the listeners are attached to the views
		// it finds.
		initViews();

		bindListeners();
		// Missing preference values become "", which validateInput later rejects.
		prefs = getSharedPreferences("SETTINGInfos", MODE_PRIVATE);
		userId = prefs.getString("UserID", "");
		userName = prefs.getString("Username", "");

		// 获取上次传递过来的数据
		Intent intent = getIntent();
		// Absent extras leave the fields at "" rather than null, so validateInput's length checks
		// never see null.
		if (intent != null) {

			if (intent.getStringExtra("questionID") != null)
				this.questionId = intent.getStringExtra("questionID");
			if (intent.getStringExtra("answerId") != null)
				this.answerId = intent.getStringExtra("answerId");
			if (intent.getStringExtra("aUserId") != null)
				this.aUserId = intent.getStringExtra("aUserId");
			// The title and the explanation text are set only when aUserName is present; otherwise
			// the title is hidden.
			if (intent.getStringExtra("aUserName") != null) {
				this.aUserName = intent.getStringExtra("aUserName");
				{
					titleText.setVisibility(View.VISIBLE);
					titleText.setText("投　诉");
					((TextView) findViewById(R.id.topic_answer_complain_tv_explain))
							.setText("对用户\""
									+ intent.getStringExtra("aUserName")
									+ "\"进行投诉,请阐述投诉原因（500字以内）：");
				}
			} else {
				titleText.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Shows the progress layout and disables Back and the text field. Clearing inputEnabled also
	 * stops all key events until unlockInput runs.
	 */
	final void lockInput() {
		progressLayout.setVisibility(View.VISIBLE);
		backLayout.setEnabled(false);
		contentEdit.setEnabled(false);
		inputEnabled = false;
		scrollView.requestDisallowInterceptTouchEvent(false);
	}

	final void unlockInput() {
		progressLayout.setVisibility(View.GONE);
		backLayout.setEnabled(true);
		contentEdit.setEnabled(true);
		inputEnabled = true;
		scrollView.requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * Whitespace-only text shows "请说明投诉原因", clears the field and returns false. Otherwise content
	 * becomes the text passed through QuestionHtmlUtil.identity. It is accepted only when all six
	 * ids and names are non-empty; for example, with no saved UserID the user sees "提交信息出错".
	 */
	final boolean validateInput() {
		boolean result = false;

		String str = "";

		if (contentEdit.getText() != null) {
			str = contentEdit.getText().toString();
		}

		// 未填写投诉原因
		if (str.trim().length() == 0) {
			showToast("请说明投诉原因", Toast.LENGTH_LONG);
			contentEdit.setText("");
		} else {
			content = str;
			// 特殊符号过滤
			content = QuestionHtmlUtil.identity(content);
			Logger.logDebug(
					"投诉信息",
					questionId + ">>>>" + userId + ">>>>"
							+ URLEncoder.encode(userName) + ">>>" + answerId
							+ ">>>" + aUserId + ">>>" + aUserName + content);
			if (questionId.length() != 0 && userId.length() != 0
					&& userName.length() != 0 && answerId.length() != 0
					&& aUserId.length() != 0 && aUserName.length() != 0) {
				result = true;
			} else {
				showToast("提交信息出错", Toast.LENGTH_LONG);
			}
		}

		return result;
	}

	final void showToast(String str, int len) {
		Toast.makeText(this, str, len).show();
	}

	/**
	 * The first call marks submitting and starts the thread. A call while submitting only resets
	 * the flag; it does not stop the thread already running.
	 */
	final void toggleSubmit() {
		if (!submitting) {
			submitting = true;
			ComplainSubmitThread submitThread = new ComplainSubmitThread(this);
			submitThread.start();
		} else {
			/** 停止提交处理 */
			submitting = false;
		}
	}

	/**
	 * When the root's response is "error", it posts type 4 with the first <msg> text and returns
	 * false, leaving submitting true. Otherwise it reads <success>: "True" or "true" posts type 2,
	 * and anything else, including null, posts type 4 with "提交失败". Both of these branches clear
	 * submitting and return true. True therefore means a reply was handled, not that the complaint
	 * was accepted. Parse failures post type 4 and return false.
	 */
	final boolean parseComplainResponse(InputStream is) {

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
					msg.getData().putInt("type", 4);
					msg.getData()
							.putString(
									"error",
									element.getElementsByTagName("msg").item(0)
											.getFirstChild().getNodeValue());
					handler.sendMessage(msg);
				} else {
					String str = XmlUtils.getXmlNodeValue(element, "success", 0);
					Message msg = new Message();
					if (str != null) {
						// A null <success> value is sent as "" so the handler always finds a
						// "text" string.
						msg.getData().putString("text", str);
					} else {
						msg.getData().putString("text", "");
					}

					if ("True".equals(str) || "true".equals(str)) {
						msg.getData().putInt("type", 2);
						handler.sendMessage(msg);
					} else {
						msg.getData().putInt("type", 4);
						msg.getData().putString("error", "提交失败");
						handler.sendMessage(msg);
					}
					submitting = false;
					result = true;
				}
			} catch (SAXException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错（SAX）");
				handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "查询服务器的详细数据出错（IO）");
				handler.sendMessage(msg);
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.getData().putInt("type", 4);
			msg.getData().putString("error", "查询服务器的详细数据出错");
			handler.sendMessage(msg);
		}

		return result;
	}

	/*
	 * 覆写dispatchKeyEvent()，以便控制整个界面对所有的按键响应
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// While input is locked, returning true without calling super consumes the key, so Back
		// cannot close the screen during a submission.
		if (inputEnabled) {
			return super.dispatchKeyEvent(e);
		} else {
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		// 设置界面结束标识
		finished = true;

		super.finish();
	}
}
