/*
 * Shows one feedback entry with its reply. onCreate reads the "id" extra and finishes when it is
 * absent, then loadAdvice starts AdviceInfoLoadThread unless loaded is already set. parseAdvice
 * reads the XML reply. On "success" it fills a new SubjectBean from the root's direct child
 * elements and sends handler message 0; on "error" it sends 1. The bean's fields are reused under
 * unrelated names, so code that reads advice must follow the tag mapping in parseAdvice.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.bean.SubjectBean;
import com.callalio.xueyi.sdcard.online.R;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 我的建议详情页 */
public class MyAdviceInfoAty extends BasicAty {

	/** 加载请求的url */
	String url = "http://service.example/api/ShowQuestion.aspx";
	/** 标题 */
	TextView titleView;
	/** 建议的内容 */
	TextView contentView;
	/** 建议的答案 */
	TextView answerView;
	/** 答复者 */
	TextView answererView;
	/** 答复时间 */
	TextView answerTimeView;
	/** 是否已经加载完毕 */
	boolean loaded = false;
	/** 建议Id */
	int adviceId;
	/** 建议信息bean */
	SubjectBean advice;
	/** 加载线程所用的handler */
	Handler handler = new AdviceInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_advice_info);
		initTitleBar();
		initViews();
		titleText.setText(getString(R.string.main_feedback));
		rightLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new AdviceInfoCloseListener(this));
		adviceId = getIntent().getIntExtra("id", -1);
		// -1 is the default returned when the intent carries no "id" extra.
		if (adviceId == -1) {
			this.finish();
		}
		loadAdvice();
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
		titleView = (TextView) findViewById(R.id.textMyAdviceInfoTitle);
		contentView = (TextView) findViewById(R.id.webMyAdviceInfoContent);
		answerView = (TextView) findViewById(R.id.webMyAdviceInfoAnswer);
		answererView = (TextView) findViewById(R.id.textMyAdviceInfoAnswerName);
		answerTimeView = (TextView) findViewById(R.id.textMyAdviceInfoAnswerTime);
	}

	/** 加载建议信息 */
	private void loadAdvice() {
		// Starts a load thread only while loaded is false.
		if (!loaded) {
			new AdviceInfoLoadThread(this).start();
		}
	}

	/** 解析建议信息 */
	boolean parseAdvice(InputStream response) {

		// Returns false with no handler message when the parser cannot be built or the stream
		// cannot be parsed; true only when the root's response attribute is "success".
		boolean isSuccess = true;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 禁止DOCTYPE声明，防止XML外部实体注入
			factory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
		} catch (ParserConfigurationException e) {
			// Fallback for parsers that reject the feature: entity references are left unexpanded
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
			// A missing attribute yields "", which ends in the final else branch.
			s = root.getAttribute("response");
			Logger.logPrint("s的值-->" + s);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// 读取建议成功
		if (s.equals("success")) {
			// Only the root's direct children are scanned, so a matching tag nested deeper is
			// ignored; a repeated tag overwrites the earlier value.
			NodeList list = root.getChildNodes();
			int count = list.getLength();
			// A fresh bean per successful parse; fields whose tag is absent keep the bean's
			// defaults.
			advice = new SubjectBean();
			for (int i = 0; i < count; i++) {
				Node node = list.item(i);
				// Tag names match case-insensitively. The mapping is question to keyword, title to
				// subjectName, qdatetime to title, ausername to imageUrl, adatetime to name and
				// answer to description.
				if (node.getNodeName().equalsIgnoreCase("question")) {
					advice.setKeyword(node.getTextContent());
				}
				if (node.getNodeName().equalsIgnoreCase("title")) {
					advice.setSubjectName(node.getTextContent());
				}
				if (node.getNodeName().equalsIgnoreCase("qdatetime")) {
					advice.setTitle(node.getTextContent());
				}
				if (node.getNodeName().equalsIgnoreCase("ausername")) {
					advice.setImageUrl(node.getTextContent());
				}
				if (node.getNodeName().equalsIgnoreCase("adatetime")) {
					advice.setName(node.getTextContent());
				}
				if (node.getNodeName().equalsIgnoreCase("answer")) {
					advice.setDescription(node.getTextContent());
				}

			}
			// Sent only after the loop, so the handler sees a fully filled bean.
			handler.sendEmptyMessage(0);
		}
		// 读取建议失败
		else if (s.equals("error")) {
			// Expects code and msg elements that have text children; both are only logged before
			// message 1 is sent.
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

}
