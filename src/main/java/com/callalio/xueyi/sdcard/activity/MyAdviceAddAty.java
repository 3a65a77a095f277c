/*
 * Feedback submission screen: the user types a title and body, and submit() checks both, hides the
 * keyboard, shows a non-cancelable progress dialog, disables the button and starts
 * AdvicePostThread with the text. parseResponse reads the server's XML reply and sends message 0
 * or 1 to the handler depending on its content. The user id is read from the "SETTINGInfos"
 * preferences under "UserID" during onCreate. When the back key is pressed, adviceAdded is
 * returned to the caller as the "isAdd" extra with result code 1.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 提交建议页 */
public class MyAdviceAddAty extends BasicAty {
	/** 判断是否正在提交建议 */
	boolean submitting = false;
	/** post的url */
	String postUrl = "http://service.example/api/QuestionAdd.aspx";
	/** 设置 */
	SharedPreferences prefs;
	/** post是否成功 */
	int adviceAdded = 0;
	/** POST提交进度 */
	ProgressDialog progressDialog;
	/** 标题 */
	private EditText titleInput;
	/** 内容 */
	private EditText bodyInput;
	/** post 提交按钮 */
	Button postButton;
	/** post提交线程 */
	Thread submitThread = null;
	/** 登录用户Id */
	String userId;
	/** POST提交线程需要用到handler */
	Handler handler = new AdvicePostHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_advice_add);
		// Runs before the views are set up, so userId is available to anything started from the
		// button; it is "" when no user is stored.
		loadUserId();
		initTitleBar();
		prefs = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 初始化布局 */
	private void initViews() {
		// titleText, rightLayout and backLayout are inherited from BasicAty; onCreate calls
		// initTitleBar before this method.
		titleText.setText(getString(R.string.main_feedback));
		rightLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new AdviceAddBackListener(this));

		titleInput = (EditText) findViewById(R.id.editAddAdviceTitle);
		bodyInput = (EditText) findViewById(R.id.editAddAdviceBody);
		postButton = (Button) findViewById(R.id.btnAddAdvicePost);
		postButton.setOnClickListener(new AdviceAddSubmitListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 重定义返回键，设置返回值 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is handled; the result is set before super so it is already in place
		// when the activity finishes, and it carries whatever adviceAdded holds, 0 unless changed
		// elsewhere.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent response = new Intent();
			response.putExtra("isAdd", adviceAdded);
			setResult(1, response);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 提交建议 */
	final void submit() {
		// Does nothing while submitting is true.
		if (!submitting) {
			// Emptiness is checked after trimming, so a title of "   " counts as empty and shows
			// the toast.
			String title = QuestionHtmlUtil.identity(titleInput.getText()
					.toString());
			if (title == null || title.trim().length() == 0) {
				showToast("请输入建议标题");
				return;
			}
			String body = QuestionHtmlUtil.identity(bodyInput.getText()
					.toString());
			if (body == null || body.trim().length() == 0) {
				showToast("请输入建议内容");
				return;
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("建议提交中");
			progressDialog.setCancelable(false);
			progressDialog.show();

			// 提交时禁用按钮
			postButton.setEnabled(false);
			// 非阻塞-开线程
			submitThread = new AdvicePostThread(this, title, body);
			// The post runs off the main thread so the network call does not block the UI.
			submitThread.start();
		}
	}

	/** 解析响应信息 */
	boolean parseResponse(InputStream response) {
		// Returns false without sending any handler message when parser setup, parsing or root
		// reading fails. It returns true whenever the root says "success", even if the success
		// element is not "true" and message 1 is sent.
		boolean isSuccess = true;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 禁止DOCTYPE声明，防止XML外部实体注入
			factory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
		} catch (ParserConfigurationException e) {
			// Fallback for parsers without that feature: entity references are left unexpanded
			// instead.
			factory.setExpandEntityReferences(false);
		}
		DocumentBuilder builder = null;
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
		Document document = null;
		try {
			document = builder.parse(response);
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

		Element root = null;
		String s = "";
		try {
			root = document.getDocumentElement();
			Logger.logPrint("root的名字-->" + root.getNodeName());
			// getAttribute returns "" when the attribute is missing, which falls to the final else
			// branch.
			s = root.getAttribute("response");
			Logger.logPrint("s的值-->" + s);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// 操作成功
		if (s.equals("success")) {
			NodeList nodeList = root.getElementsByTagName("success");
			String content;
			// An empty success element gives content "", so the handler gets 1. For example,
			// <success>true</success> sends 0 and <success/> sends 1; the "true" match ignores
			// case.
			if (null != nodeList.item(0).getFirstChild()) {
				content = nodeList.item(0).getTextContent();
			} else {
				content = "";
			}
			if (content.equalsIgnoreCase("true")) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
			Logger.logPrint("消息处理结束");
		}
		// 操作失败
		else if (s.equals("error")) {
			// The error branch expects code and msg elements that have text children; both are
			// only logged before message 1 is sent.
			String errorCode = root.getElementsByTagName("code").item(0)
					.getFirstChild().getNodeValue();
			Logger.logPrint("错误代码---->" + errorCode);

			String errorMsg = root.getElementsByTagName("msg").item(0)
					.getFirstChild().getNodeValue();
			Logger.logPrint("错误信息---->" + errorMsg);
			handler.sendEmptyMessage(1);
			isSuccess = false;

		} else {
			// Any other response value returns false and sends no message.
			isSuccess = false;
		}
		return isSuccess;
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 获取登录用户Id */
	public void loadUserId() {
		SharedPreferences pref = getSharedPreferences("SETTINGInfos",
				Context.MODE_PRIVATE);
		this.userId = pref.getString("UserID", "");
	}

}
