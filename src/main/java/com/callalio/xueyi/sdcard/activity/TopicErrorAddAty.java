/*
 * Shows one question as HTML in a WebView together with a text box where the user reports an error
 * in it, then sends that report in the background. onCreate must call initViews before
 * loadIntentData, because loadIntentData writes into webView and titleView and reads bodyEdit's
 * text size. loadIntentData builds the page from intent extras: the question body, an optional
 * correct answer and the explanation. submitError checks the input, shows a non-cancelable
 * progress dialog and starts a TopicErrorPostThread. parseResponse reads the server's XML reply
 * and posts message 0 or 1 to handler.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TopicErrorAddAty extends BasicAty {
	/**
	 * Filled from the "quesid" extra in loadIntentData and used in the title prefix.
	 */
	String quesId;
	String bankId;
	String userId;
	private String title;

	ProgressDialog progressDialog;

	/**
	 * submitError returns at once while this is true.
	 */
	boolean posting = false;
	TextView titleView;
	EditText bodyEdit;
	Button postButton;
	private WebView webView;
	SharedPreferences preferences;
	// 提交路径
	String questionAddUrl = "http://cv3.enet.service.example/Service/QuestionAdd.aspx";
	int counter = 0;
	/**
	 * Holds the most recently started TopicErrorPostThread.
	 */
	Thread uploadThread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_error_add);
		// Reads "UserID" from the same "SETTINGInfos" preferences file that is opened just below.
		loadUserId();
		initTitleBar();
		preferences = this.getSharedPreferences("SETTINGInfos",
				Context.MODE_PRIVATE);

		// Must come before loadIntentData, which dereferences webView, titleView and bodyEdit.
		initViews();
		loadIntentData();
	}

	public void loadIntentData() {

		quesId = getIntent().getStringExtra("quesid");

		if (getIntent().getStringExtra("title") != null) {
			title = getIntent().getStringExtra("title");
		} else {
			showToast("信息出错", 1);
			finish();
		}
		// The title shown and later submitted gets a question-number prefix, e.g. quesid "123" and
		// title "X" give "(题号:123)X"; quesId here is the raw extra read above.
		title = "(题号:" + quesId + ")" + title;

		if (getIntent().getStringExtra("quesid") != null) {
			quesId = getIntent().getStringExtra("quesid");
		} else {
			showToast("信息出错", 1);
			finish();
		}

		if (getIntent().getIntExtra("bankid", -1) != -1) {
			bankId = getIntent().getIntExtra("bankid", -1) + "";
			Logger.logWarn("subjectID", "传过来的科目id： " + bankId);
		} else {
			showToast("信息出错", 1);
			finish();
		}

		String quesBody = "";
		if (getIntent().getStringExtra("quesBody") != null) {
			// The closing tags are cut off so the answer and explanation can be appended, and they
			// are added back once at the end.
			quesBody = getIntent().getStringExtra("quesBody").replace(
					"</body></html>", "");
		} else {
			showToast("信息出错", 1);
			finish();
		}
		// An answer block is added only when answerRight is non-null, non-empty and not "Y";
		// otherwise only a line break separates body and explanation.
		if (getIntent().getStringExtra("answerRight") == null
				|| getIntent().getStringExtra("answerRight").equals("Y")
				|| getIntent().getStringExtra("answerRight").length() <= 0) {

			quesBody += "<br>";
		} else {
			// Both answer labels are stripped so the label appears once, e.g. "【答案】B" becomes "B"
			// and yields "<br> <div > 【答案】 B</div><br>".
			String tempStrAnswer = getIntent().getStringExtra("answerRight")
					.replace("【答案】", "").replace("答案", "");
			quesBody += "<br> <div > 【答案】 " + tempStrAnswer + "</div><br>";
			Logger.logDebug("topicPresent",
					getIntent().getStringExtra("answerRight"));
		}
		if (getIntent().getStringExtra("quesAnswer") != null) {
			quesBody += getIntent().getStringExtra("quesAnswer")
					+ "</body></html>";
		} else {
			showToast("信息出错", 1);
			finish();
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		// The edit box text size in pixels is divided by density so the page matches it, e.g. 30px
		// at density 2.0 gives 15, with a line height of 25.
		int textSize = (int) (bodyEdit.getTextSize() / density);
		int lineHeight = textSize + 10;

		if (quesBody.length() > 0) {
			quesBody = quesBody.replace("\"/data/data", "\"file:///data/data")
					.replace("\"/storage", "\"file:///storage");
			// These replacements only match the exact values "size:15px", "height:25px" and
			// "padding:10px"; any other styling is left unchanged.
			quesBody = quesBody.replace("size:15px", "size:" + textSize + "px");
			quesBody = quesBody.replace("height:25px", "height:" + lineHeight
					+ "px");
			quesBody = quesBody.replace("padding:10px", "padding:5px");
			Logger.logDebug("topicPresent", quesBody);
			// The custom xytf element is rendered as an HTML table.
			quesBody = quesBody.replace("<xytf>", "<table>");
			quesBody = quesBody.replace("</xytf>", "</table>");
			webView.loadDataWithBaseURL("http://uploadservice.upload.example/",
					quesBody, "text/html", "utf-8", null);
			// The page is display-only; taps and focus go to the edit box, and long presses are
			// handled by TopicInfoLongClickListener.
			webView.setClickable(false);
			webView.setFocusable(false);
			webView.setOnLongClickListener(new TopicInfoLongClickListener(this));

		}
		titleView.setText(title);

	}

	/**
	 * length is passed straight to Toast as its duration, so 1 means Toast.LENGTH_LONG.
	 */
	private void showToast(String msg, int length) {
		Toast.makeText(this, msg, length).show();
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	private void initViews() {

		titleText.setText(getString(R.string.str_topic_error_title));
		rightLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new CloseClickListener(this));
		webView = (WebView) findViewById(R.id.web_topic_info);
		titleView = (TextView) findViewById(R.id.editTopicErrorTitle);
		bodyEdit = (EditText) findViewById(R.id.editTopicErrorBody);
		postButton = (Button) findViewById(R.id.btnTopicErrorPost);
		postButton.setOnClickListener(new TopicErrorSubmitListener(this));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * The submitted title is this.title from loadIntentData after QuestionHtmlUtil.identity. A
	 * blank title ends silently, while blank content shows a prompt.
	 */
	final void submitError() {
		String title = null;
		String content = null;
		if (posting) {
			return;
		} else {
			title = titleView.getText().toString();

			title = QuestionHtmlUtil.identity(this.title);

			if (title == null || title.trim().length() == 0) {
				return;
			}

			content = QuestionHtmlUtil.identity(bodyEdit.getText().toString());

			if (content == null || content.trim().length() == 0) {
				showToast("请输入报错内容");
				return;
			}
			// 收起输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			// 开启加载页面
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("报错提交中");
			progressDialog.setCancelable(false);
			progressDialog.show();
			postButton.setEnabled(false);

			uploadThread = new TopicErrorPostThread(this, title, content);
			uploadThread.start();
		}
	}

	/**
	 * Created when the activity is constructed; parseResponse posts 0 for a confirmed success and
	 * 1 otherwise.
	 */
	Handler handler = new TopicErrorPostHandler(this);

	/* 解析s输出流，返回是否成功提交 */
	boolean parseResponse(InputStream s) {
		boolean flag = false;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {

			builder = factory.newDocumentBuilder();

		} catch (ParserConfigurationException e1) {
			Logger.logPrint("文件解析:解析配置出错！");

			e1.printStackTrace();
			return false;
		} catch (Exception e1) {
			Logger.logPrint("文件解析:解析配置出错----------");
			e1.printStackTrace();
			return false;
		}
		// 不加载外部实体
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document doc = null;
		try {
			doc = builder.parse(s);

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
		// 执行具体解析值的工作
		// 先获得根元素
		Element root = null;
		String s1 = null;
		try {
			root = doc.getDocumentElement();

			// 输出根元素的名字
			Logger.logPrint("root的名字-->" + root.getNodeName());

			// 根据名字获取节点下面的属性
			s1 = root.getAttribute("response");
			Logger.logPrint("s的值-->" + s1);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// getAttribute yields an empty string when the attribute is missing, so neither branch
		// matches and false is returned.
		if (s1.equals("success")) {
			// success属性为true表示上传成功，返回false就上传失败
			if ((root.getElementsByTagName("success").item(0)
					.getFirstChild() != null ? root
					.getElementsByTagName("success").item(0)
					.getTextContent() : "").equalsIgnoreCase("true")) {
				flag = true;
				handler.sendEmptyMessage(0);
			} else {
				flag = true;
				handler.sendEmptyMessage(1);
			}

		} else if (s1.equals("error")) {
			// The code and msg elements are only logged; the UI just receives message 1.
			flag = false;
			Logger.logPrint("错误代码---->"
					+ root.getElementsByTagName("code").item(0)
							.getFirstChild().getNodeValue());
			Logger.logPrint("错误信息---->"
					+ root.getElementsByTagName("msg").item(0)
							.getFirstChild().getNodeValue());
			handler.sendEmptyMessage(1);
		}
		return flag;
	}

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void loadUserId() {

		// Falls back to "" when no user has been stored.
		this.userId = this
				.getSharedPreferences("SETTINGInfos",
						Context.MODE_PRIVATE).getString("UserID",
						"");
	}
}
