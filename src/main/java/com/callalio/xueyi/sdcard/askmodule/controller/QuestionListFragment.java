/*
 * Shows the user's own questions in a pull-to-refresh list whose page requests run on background
 * threads. Server replies arrive as XML and are read with DOM, either into QuestionItem pages or
 * into the supplementary questions of one selected item. Each parser reports its outcome by
 * posting a Message whose "index" value is a status code to listHandler or uiHandler. The shared
 * loading flag blocks a new load while one is running. It is set before a thread starts and is
 * cleared in this class only when a reply reports no questions. Three broadcast receivers are
 * registered when the view is built and unregistered in onDestroy.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.askmodule.answer.MyQuestionAdapter;
import com.callalio.xueyi.sdcard.askmodule.bean.QuestionBcInfo;
import com.callalio.xueyi.sdcard.askmodule.bean.QuestionItem;
import com.callalio.xueyi.sdcard.askmodule.widget.PullRefreshListLayout;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Fields without a modifier are package-private, so the listener, thread, handler and receiver
 * classes built with this fragment can read and change them directly. Most list state lives in
 * these fields rather than being passed as arguments.
 */
@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class QuestionListFragment extends Fragment {
	/** List视图对象 */
	ListView listView;
	/** 用于显示ListView的刷新状态 */
	PullRefreshListLayout refreshView;
	/** List适配器对象 */
	MyQuestionAdapter adapter;
	/** ListView数据数组 */
	List<QuestionItem> questionList;
	// Holds one parsed page from parseMyQuestionPage. It is reallocated only when the page has at
	// least one item, so a reply with no items leaves the previous array in place.
	QuestionItem[] questionItems;
	/** listView的foot对象*/
	View footView;
	String[] tabTitles;
	int[] tabIds;
	/** listView的footButton对象*/
	private Button footButton;
	/** listView的footProgress对象*/
	private ProgressBar footProgress;
	/** listView的footText对象*/
	private TextView footText;
	/** listView的footImage对象*/
	private ImageView footImage;
	// Opens the same "SETTINGInfos" file as prefs, in private mode.
	private SharedPreferences settings;
	// Rebuilt on every onCreateView, and any previous instance is unregistered first, so a
	// recreated view never leaves two of these registered at once.
	private QuestionReloadReceiver questionReceiver;
	

	/** 用于将Date类型的时间转换成需要格式的字符串 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	boolean firstLoad = true;
	/** 列表适配数据Url */
	String listUrl = "http://qa.example/QA/MyQuestionList.aspx";
	/** 补充问题列表Url */
	String suppUrl = "http://qa.example/QA/GetSuppQuesListById.aspx";
	String checkinUrl = "http://qa.example/Product/MessageCheckin.aspx";
	/** 正在加载时为true */
	boolean loading = false;
	/** 列表是否已刷新 */
	boolean hasRefresh = true;
	/** 列表是否可以加载更多 */
	boolean canLoadMore = true;
	/** 列表请求的页码 */
	int pageIndex = 1;
	/** 列表请求的页大小 */
	private int pageSize=0;
	int pageCount = 0;
	/** 列表一共拥有的数据量 */
	private int totalCount=0;
	// Set to true by refreshList and set to false when a reply reports a total of zero questions.
	boolean firstPage = true;
	SharedPreferences prefs;
	// Becomes true when the page just parsed reaches totalCount, and refreshList resets it to
	// false.
	private boolean allLoaded = false;
	boolean flagY = false;
	// -1 means no question is selected. sendReloadBroadcast and parseQuestionList both index
	// questionList with this value, so it must hold a valid position before either one runs.
	int selectedIndex = -1;
	private boolean flagH = false;
	private QuestionBcInfo subQuestion;
	// In parseQuestionList a single list instance is filled and handed to the selected item as its
	// attachments. refreshList and onDestroy clear it.
	private ArrayList<QuestionBcInfo> subQuestions = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// Builds the whole view in code around PullRefreshListLayout, so no layout file is inflated
	// for the list itself. Loading uses scroll-to-bottom only, because pull-up loading is switched
	// off.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		settings = getActivity().getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		refreshView = new PullRefreshListLayout(getActivity());
		// 取得内部的ListView
		listView = refreshView.getRefreshableView();
		// 关闭拉动加载
		refreshView.setPullLoadEnabled(false);
		// 打开滚动加载更多的功能
		refreshView.setScrollLoadEnabled(true);
		//注册答疑刷新广播
		IntentFilter myintentFilter=new IntentFilter("MyQuestionshuaxin.broadcast.action");
		// replyReceiver and reloadReceiver are field initializers, so they already exist here even
		// though they are declared at the end of the class.
		getActivity().registerReceiver(replyReceiver, myintentFilter);
		//注册刷新广播
		IntentFilter reloadintentFilter=new IntentFilter("main.broadcast.reload");
		getActivity().registerReceiver(reloadReceiver, reloadintentFilter);
		// On the first view creation this field is still null, so only later recreations
		// unregister an older receiver.
		if (questionReceiver != null) {
			getActivity().unregisterReceiver(questionReceiver);
		}
		questionReceiver = new QuestionReloadReceiver(this);
		IntentFilter questionFilter = new IntentFilter("android.intent.action.TopicAnswerFreeFragment");
		getActivity().registerReceiver(questionReceiver, questionFilter);
		prefs = getActivity().getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		// Created before the click listener is set and before the first load starts, because
		// loading and item clicks both read from this list.
		questionList = new ArrayList<QuestionItem>();
		// 为ListView的刷新行为添加事件监听器
		refreshView.setOnRefreshListener(new PullRefreshListener(this));
		// 更新显示的刷新时间
		updateRefreshTime();
		// 设置ListView的Item点击事件监听器
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
		// The footer views are inflated before the first load begins, so showFootLoading and
		// showFootError have views to update.
		initFootView();// 初始化footer信息
		// 开始第一次加载列表
		startFirstLoad();
		// The refresh layout, not the inner ListView, is the fragment's root view.
		return refreshView;
	}

	
	/**
	 * 发送刷新广播，附带所选问题的最后一条补充问题
	 */
	final void sendReloadBroadcast() {
		// Sends "zwzd.broadcast.reload" with the last attachment of the selected question. For
		// example, with three attachments the one at index 2 is sent under "QuestionBCInfo". If
		// there are no attachments, the intent carries no extras.
		Intent qIntent = new Intent("zwzd.broadcast.reload");
		QuestionBcInfo qbcInfo = new QuestionBcInfo();
		if(questionList.get(selectedIndex).getAttachments() != null && questionList.get(selectedIndex).getAttachments().size() > 0){
			qbcInfo =questionList.get(selectedIndex).getAttachments().get(questionList.get(selectedIndex).getAttachments().size() - 1);
			Bundle sBundle = new Bundle(); 
			sBundle.putSerializable("QuestionBCInfo", qbcInfo);
			qIntent.putExtras(sBundle);
		}
		getActivity().sendBroadcast(qIntent);
	}
	
	// 开始第一次数据加载
	final void startFirstLoad() {
		// A call made while any load is running does nothing, so repeated refresh events cannot
		// start overlapping threads.
		if (!loading) {
			loading = true;
			Thread startLoadThread = new LoadQuestionListThread(this);
			startLoadThread.start();
		}
	}

	// 开始加载更多动作
	final void startLoadMore() {
		// Uses the same loading flag as startFirstLoad, so a load-more and a first load can never
		// run at the same time.
		if (!loading) {
			loading = true;
			Thread loadDetailThread = new LoadQuestionDetailThread(this);
			loadDetailThread.start();
		}
	}

	/** 解析所选问题的补充问题，更新该问题的补充内容 */
	public boolean parseQuestionList(InputStream inputStream) {
		boolean flag = false;
		NodeList suppList = null;
		// 获取DOM解析器工厂和解析器对象
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Turns off DOCTYPE declarations so the parser cannot pull in external entities. If the
		// parser does not support this feature, parsing goes on without it.
		try {
			// 禁止DOCTYPE，防止外部实体注入
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时忽略
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		// 获取xml的Document对象
		Document doc = null;
		try {
			doc = builder.parse(inputStream);
		} catch (SAXException e) {
			e.printStackTrace();
			return flag;
		} catch (IOException e) {
			e.printStackTrace();
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		// 解析xml中的节点
		Element root = null;
		String response = "";
		try {
			root = doc.getDocumentElement();
			response = root.getAttribute("response");
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		if (response.equals("success")) {// 判断是否成功
			NodeList nodeTempList = root.getElementsByTagName("suppquestions");
			if(nodeTempList==null){
				loading = false;
				firstPage = false;
				Message hideListMsg = new Message();
				hideListMsg.getData().putInt("index", 4);
				uiHandler.sendMessage(hideListMsg);
				return flag = true;
			}else{
			try {
				NodeList suuppNodeList = (root
						.getElementsByTagName("suppquestions") != null ? root
						.getElementsByTagName("suppquestions") : null);
				// Takes only the first "suppquestions" element. If there is none, suppList stays
				// null and the selected item ends up with no attachments.
				suppList = (suuppNodeList.item(0) != null && ((Element) suuppNodeList
						.item(0)).getElementsByTagName("suppquestion") != null ? ((Element) suuppNodeList
						.item(0)).getElementsByTagName("suppquestion") : null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The old attachments are removed before new ones are read, so a reply with no
			// supplementary questions leaves the item with an empty list.
			questionList.get(selectedIndex).getAttachments().clear();//总list去除所有补充问题
			if (suppList != null && suppList.getLength() > 0) { // 判断补充问答节点
				subQuestions = new ArrayList<QuestionBcInfo>();
				for (int j = 0; j < suppList.getLength(); j++) {
					String subContent = "";
					// Each "suppquestion" should contain "suppcontent", "suppimgpath" and
					// "suppaudiopath" children. An element with no text gives "".
					if(((Element) suppList.item(j)).getElementsByTagName("suppcontent").item(0).getFirstChild() != null){
						subContent = ((Element) suppList.item(j))
							.getElementsByTagName("suppcontent").item(0)
							.getFirstChild().getNodeValue();
						subContent = subContent==null?"":subContent;
					}
					String subPic = "";
					if(((Element) suppList.item(j)).getElementsByTagName("suppimgpath").item(0).getFirstChild() != null){
						subPic = ((Element) suppList.item(j))
							.getElementsByTagName("suppimgpath").item(0)
							.getFirstChild().getNodeValue();
						subPic = subPic==null?"":subPic;
					}
					String subAudio = "";
					if(((Element) suppList.item(j)).getElementsByTagName("suppaudiopath").item(0).getFirstChild() != null){
						subAudio = ((Element) suppList.item(j))
								.getElementsByTagName("suppaudiopath").item(0)
								.getFirstChild().getNodeValue();
						subAudio = subAudio==null?"":subAudio;
					}
					subQuestion = new QuestionBcInfo();
					subQuestion.setTitle(subContent);
					subQuestion.setUrl(subPic);
					subQuestion.setType(subAudio);
					subQuestions.add(subQuestion);
					// Hands the same growing list to the item on every pass, so after the loop the
					// item holds every parsed entry.
					questionList.get(selectedIndex).setAttachments(subQuestions);
				}
				}
			flag = true;
			}
			// Index 0 is posted even when zero supplementary questions were found, so the caller
			// always hears about a successful reply.
			Message msg = new Message();
			msg.getData().putInt("index", 0);
			uiHandler.sendMessage(msg);
		} else if (response.equals("error")) {// 判断是否失败
			Message msg = new Message();
			msg.getData().putInt("index", 2);
			uiHandler.sendMessage(msg);
		}
		return flag;
	}

	/** 解析列表项基本信息 */
	public boolean parseMyQuestionPage(InputStream inStream) {
		boolean flag = false;
		NodeList suppList = null;
		// 获取DOM解析器工厂和解析器对象
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 禁止DOCTYPE，防止外部实体注入
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时忽略
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		// 获取xml的Document对象
		Document doc = null;
		try {
			doc = builder.parse(inStream);
		} catch (SAXException e) {
			e.printStackTrace();
			return flag;
		} catch (IOException e) {
			e.printStackTrace();
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		// 解析xml中的节点
		Element root = null;
		String response = "";
		try {
			root = doc.getDocumentElement();
			response = root.getAttribute("response");
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		if (response.equals("success")) {// 判断是否成功
			// 获取总共的话题数量
			if(root.getElementsByTagName("allcount").item(0).getFirstChild() != null){
				this.totalCount = Integer.parseInt(root
					.getElementsByTagName("allcount").item(0).getFirstChild()
					.getNodeValue());
			}
			if (totalCount != 0) {// 判断数量是否为0
				int curpage = 0;
				//获取当前问答页码
				if (root.getElementsByTagName("curpage").item(0).getFirstChild() != null) {
					curpage = Integer.parseInt(root
							.getElementsByTagName("curpage").item(0)
							.getFirstChild().getNodeValue());
				}
				XmlUtils.getXmlNodeValue(root, "currentTime", 0);
				// 获取展示的列表项数量
				int itemCount = 10;
				int totalnum = 0;
				totalnum = totalCount - curpage*10;
				itemCount = totalnum>=0?10:totalCount-(curpage-1) * 10;
				if(itemCount > 0){
					questionItems = new QuestionItem[itemCount];
				}
				// Each field is read as the i-th occurrence of its tag anywhere in the document.
				// Fields line up by position only if every question carries each tag exactly once.
				for (int i = 0; i < itemCount; i++) {
					QuestionItem details = new QuestionItem();
					//获取id值
					if(root.getElementsByTagName("id").item(i).getFirstChild() != null){
						String id = root.getElementsByTagName("id").item(i).getFirstChild().getNodeValue();
						if(id != null){
							details.setQuestionId(id);
						}else{
							details.setQuestionId("");
						}
					}else{
						details.setQuestionId("");
					}
					//获取内容值
					if(root.getElementsByTagName("content").item(i).getFirstChild() != null){
						String content = root.getElementsByTagName("content").item(i).getFirstChild().getNodeValue();
						if(content != null){
							details.setContent(content);
						}else{
							details.setContent("");
						}
					}else{
						details.setContent("");
					}
					//获取发布时间值
					if(root.getElementsByTagName("qdatetime").item(i).getFirstChild() != null){
						String qdatetime = root.getElementsByTagName("qdatetime").item(i).getFirstChild().getNodeValue();
						if(qdatetime != null){
							details.setTime(qdatetime);
						}else{
							details.setTime("");
						}
					}else{
						details.setTime("");
					}
					//获取用户id值
					if(root.getElementsByTagName("quserid").item(i).getFirstChild() != null){
						String quserid = root.getElementsByTagName("quserid").item(i).getFirstChild().getNodeValue();
						if(quserid != null){
							details.setUserId(quserid);
						}else{
							details.setUserId("");
						}
					}else{
						details.setUserId("");
					}
					//获取用户name值
					if(root.getElementsByTagName("qusername").item(i).getFirstChild() != null){
						String qusername = root.getElementsByTagName("qusername").item(i).getFirstChild().getNodeValue();
						if(qusername != null){
							details.setUserName(qusername);
						}else{
							details.setUserName("");
						}
					}else{
						details.setUserName("");
					}
					//获取未读值
					if(root.getElementsByTagName("isanswershow").item(i).getFirstChild() != null){
						String isanswershow = root.getElementsByTagName("isanswershow").item(i).getFirstChild().getNodeValue();
						if(isanswershow != null){
							details.setUnread(isanswershow);
						}else{
							details.setUnread("");
						}
					}else{
						details.setUnread("");
					}
					//获取删除值
					if(root.getElementsByTagName("isdelete").item(i).getFirstChild() != null){
						String isdelete = root.getElementsByTagName("isdelete").item(i).getFirstChild().getNodeValue();
						if(isdelete != null){
							details.setStatus(isdelete);
						}else{
							details.setStatus("");
						}
					}else{
						details.setStatus("");
					}
					//获取图片路径信息
					if(root.getElementsByTagName("imgpaths").item(i).getFirstChild() != null){
						String imgpaths = root.getElementsByTagName("imgpaths").item(i).getFirstChild().getNodeValue();
						if(imgpaths != null){
							details.setImage(imgpaths);
						}else{
							details.setImage("");
						}
					}else{
						details.setImage("");
					}
					//获取音频路径信息
					if(root.getElementsByTagName("audiopath").item(i) != null){
						if(root.getElementsByTagName("audiopath").item(i).getFirstChild() != null){
							String audiopath = root.getElementsByTagName("audiopath").item(i).getFirstChild().getNodeValue();
							if(audiopath != null){
								details.setAudio(audiopath);
							}else{
								details.setAudio("");
							}
						}else{
							details.setAudio("");
						}
					}else{
						details.setAudio("");
					}
					//获取bankid值
					if(root.getElementsByTagName("bankid").item(i).getFirstChild() != null){
						String bankid = root.getElementsByTagName("bankid").item(i).getFirstChild().getNodeValue();
						if(bankid != null){
							details.setBankId(bankid);
						}else{
							details.setBankId("");
						}
					}else{
						details.setBankId("");
					}
					//获取quesid值
					if(root.getElementsByTagName("quesid").item(i).getFirstChild() != null){
						String quesid = root.getElementsByTagName("quesid").item(i).getFirstChild().getNodeValue();
						if(quesid != null){
							details.setUserCode(quesid);
						}else{
							details.setUserCode("");
						}
					}else{
						details.setUserCode("");
					}
					//获取point值
					if(root.getElementsByTagName("point").item(i).getFirstChild() != null){
						String point = root.getElementsByTagName("point").item(i).getFirstChild().getNodeValue();
						if(point != null){
							details.setRemark(point);
						}else{
							details.setRemark("0");
						}
					}else{
						details.setRemark("0");
					}
					//获取money值
					if(root.getElementsByTagName("money").item(i).getFirstChild() != null){
						String money = root.getElementsByTagName("money").item(i).getFirstChild().getNodeValue();
						if(money != null){
							details.setScore(money);
						}else{
							details.setScore("0");
						}
					}else{
						details.setScore("0");
					}
					//获取状态值
					if(root.getElementsByTagName("state").item(i).getFirstChild() != null){
						String state = root.getElementsByTagName("state").item(i).getFirstChild().getNodeValue();
						if(state != null){
							details.setState(state);
						}else{
							details.setState("");
						}
					}else{
						details.setState("");
					}
					//获取回答数量
					if(root.getElementsByTagName("answercount").item(i) != null){
						if(root.getElementsByTagName("answercount").item(i).getFirstChild() != null){
							String answercount = root.getElementsByTagName("answercount").item(i).getFirstChild().getNodeValue();
							if(answercount != null){
								details.setTitle(answercount);
							}else{
								details.setTitle("0");
							}
						}else{
							details.setTitle("0");
						}
					}else{
						details.setTitle("0");
					}
					//获取问题图片路径（可为空）
					if(root.getElementsByTagName("questionpicpath").item(i) != null){
						if(root.getElementsByTagName("questionpicpath").item(i).getFirstChild() != null){
							String questionpicpath = root.getElementsByTagName("questionpicpath").item(i).getFirstChild().getNodeValue();
							if(questionpicpath != null){
								details.setPicPath(questionpicpath);
							}else{
								details.setPicPath("");
							}
						}else{
							details.setPicPath("");
						}
					}else{
						details.setPicPath("");
					}
					//获取消息编号（可为空）
					if(root.getElementsByTagName("msgnos").item(i) != null){
						if(root.getElementsByTagName("msgnos").item(i).getFirstChild() != null){
							String msgnos = root.getElementsByTagName("msgnos").item(i).getFirstChild().getNodeValue();
							if(msgnos != null){
								details.setMsgNos(msgnos);
							}else{
								details.setMsgNos("");
							}
						}else{
							details.setMsgNos("");
						}
					}else{
						details.setMsgNos("");
					}
					
					// Supplementary questions come from the i-th "suppquestions" element. Any
					// failure to find it leaves suppList null, and that item then gets an empty
					// attachment list.
					try {
						NodeList suuppNodeList = (root
								.getElementsByTagName("suppquestions") != null ? root
								.getElementsByTagName("suppquestions") : null);
							suppList = (suuppNodeList.item(i) != null && ((Element) suuppNodeList
								.item(i)).getElementsByTagName("suppquestion") != null ? ((Element) suuppNodeList
								.item(i)).getElementsByTagName("suppquestion") : null);
					} catch (Exception e) {
						e.printStackTrace();
						suppList = null;
					}
					// A new list is made for each question, so parsed items never share attachment
					// lists with each other.
					subQuestions = new ArrayList<QuestionBcInfo>();
					if (suppList != null && suppList.getLength() > 0) { // 判断补充问答节点
						for (int j = 0; j < suppList.getLength(); j++) {
							String subContent = "";
							if(((Element) suppList.item(j)).getElementsByTagName("suppcontent").item(0).getFirstChild() != null){
								subContent = ((Element) suppList.item(j))
									.getElementsByTagName("suppcontent").item(0)
									.getFirstChild().getNodeValue();
								subContent = subContent==null?"":subContent;
							}
							Logger.logDebug(Logger.version, "suppcontent++++++++"+subContent);
							String subPic = "";
							if(((Element) suppList.item(j)).getElementsByTagName("suppimgpath").item(0).getFirstChild() != null){
								subPic = ((Element) suppList.item(j))
									.getElementsByTagName("suppimgpath").item(0)
									.getFirstChild().getNodeValue();
								subPic = subPic==null?"":subPic;
							}
							String subAudio = "";
							if(((Element) suppList.item(j)).getElementsByTagName("suppaudiopath").item(0).getFirstChild() != null){
								subAudio = ((Element) suppList.item(j))
										.getElementsByTagName("suppaudiopath").item(0)
										.getFirstChild().getNodeValue();
								subAudio = subAudio==null?"":subAudio;
							}
							QuestionBcInfo subQuestion = new QuestionBcInfo();
							subQuestion.setTitle(subContent);
							subQuestion.setUrl(subPic);
							subQuestion.setType(subAudio);
							subQuestions.add(subQuestion);
							details.setAttachments(subQuestions);
						}

						}
						if(questionItems != null){
							questionItems[i] = details;
						}else{
							break;
						}
				
				}
				// Uses the pageIndex field rather than the curpage in the reply. With pageIndex 3,
				// itemCount 5 and totalCount 25, 20 + 5 >= 25, so allLoaded is set and index 5 is
				// posted before index 0.
				if((pageIndex - 1) * 10 + itemCount >= totalCount){
					this.allLoaded = true;
					Message msg = new Message();
					msg.getData().putInt("index", 5);
					listHandler.sendMessage(msg);
				}
				flag = true;
				Message msg = new Message();
				msg.getData().putInt("index", 0);
				listHandler.sendMessage(msg);
			} else {

				// A total of zero clears loading here directly and posts index 4. This branch adds
				// nothing to questionItems.
				loading = false;
				firstPage = false;
				Message hideListMsg = new Message();
				hideListMsg.getData().putInt("index", 4);
				listHandler.sendMessage(hideListMsg);
				flag = true;
			}
		} else if (response.equals("error")) {// 判断是否失败
			Message msg = new Message();
			msg.getData().putInt("index", 2);
			listHandler.sendMessage(msg);
		}
		return flag;
	}
	// 只解析成功或失败标识
	final boolean parseSuccessResponse(InputStream inputStream) {
		boolean flag = false;
		// 获取DOM解析器工厂和解析器对象
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 禁止DOCTYPE，防止外部实体注入
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时忽略
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		// 获取xml的Document对象
		Document doc = null;
		try {
			doc = builder.parse(inputStream);
		} catch (SAXException e) {
			e.printStackTrace();
			return flag;
		} catch (IOException e) {
			e.printStackTrace();
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		// 解析xml中的节点
		String response = "";
		try {
			response = doc.getDocumentElement().getAttribute(
					"response");
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		if (response.equals("success")) {// 判断是否成功
			flag = true;
		}
		return flag;
	}

	/** 刷新列表 */
	public void refreshList() {
		// A refresh asked for during a running load is dropped, not queued.
		if (!loading) { // 确定列表不是正在加载中，如果正在读取文件或等待网络返回不刷新
			// 重新设置列表当前请求的页码
			pageIndex = 1;
			// The list is emptied and the adapter told before the new first page is requested, so
			// the old rows disappear right away.
			questionList.clear();
			firstPage = true;
			if(subQuestions != null){
				subQuestions.clear();
			}
			try{
				// Any exception from the adapter, including one raised when adapter has not been
				// assigned yet, is sent to listHandler as index 6 with the exception text under
				// "error".
				adapter.notifyDataSetChanged();
			}catch(Exception e){
				try{
					e.printStackTrace();
					Message hideListMsg = new Message();
					hideListMsg.getData().putInt("index", 6);
					hideListMsg.getData().putString("error", e.toString());
					listHandler.sendMessage(hideListMsg);
				}catch(Exception e1){
					e1.printStackTrace();
					Message hideListMsg = new Message();
					hideListMsg.getData().putInt("index", 6);
					hideListMsg.getData().putString("error", e1.toString());
					listHandler.sendMessage(hideListMsg);
				}
			}
			
			// 标记列表尚未刷新
			hasRefresh = false;
			// Clearing allLoaded lets loading more pages start again after the refresh.
			this.allLoaded = false;
			// 调用新线程，从网站读取第一页数据
			startFirstLoad();
		}
	}

	// 显示提示信息
	final void sendMessage(int index, String message) {
		// Message.getData() creates the Bundle on first use, so index and text can be put in
		// without making a Bundle first. The text travels under the "msg" key.
		Message hideMsg = new Message();
		hideMsg.getData().putInt("index", index);
		hideMsg.getData().putString("msg", message);
		listHandler.sendMessage(hideMsg);
	}

	// 初始化footer视图
	public void initFootView() {
		// Inflated with no parent, so the footer's layout parameters are applied only when it is
		// later added to a list. It starts disabled, so taps on the footer row itself do nothing,
		// while the retry button inside keeps its own click listener.
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.question_listfoot, null);
		footView.setEnabled(false);// 设置footView不可用
		footButton = (Button) footView.findViewById(R.id.listfoot_btn);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.listfoot_progressbar);
		footText = (TextView) footView.findViewById(R.id.listfoot_text);
		footImage = (ImageView) footView.findViewById(R.id.listfoot_img);
		// 为ListView的Foot重试按钮设置点击事件，加载网络失败时可点击加载更多
		footButton.setOnClickListener(new RetryClickListener(this));
	}

	// 显示正在加载更多
	public void showFootLoading() {
		// Shows the progress bar and hides the retry button and image, the reverse of
		// showFootError.
		footView.setVisibility(View.VISIBLE);
		footButton.setVisibility(View.GONE);
		footImage.setVisibility(View.GONE);
		footProgress.setVisibility(View.VISIBLE);
		footText.setText("正在加载");
	}

	// 显示网络异常
	public void showFootError() {
		// Shows the retry button and error image in place of the progress bar, so the user can
		// start another attempt.
		footView.setVisibility(View.VISIBLE);
		footProgress.setVisibility(View.GONE);
		footButton.setVisibility(View.VISIBLE);
		footImage.setVisibility(View.VISIBLE);
		footText.setText("加载失败!");
	}

	/** 更新显示的刷新时间 */
	final void updateRefreshTime() {
		// 系统当前的时间戳
		long refreshTime = System.currentTimeMillis();
		// Formats as month-day hour:minute with no year, using the fragment's single
		// SimpleDateFormat instance.
		String refreshTimeString = formatTime(refreshTime);
		// 更新显示的刷新时间
		refreshView.setLastUpdatedLabel(refreshTimeString);
	}

	//格式化时间的方法
	private String formatTime(long milliseconds) {
		// A timestamp of 0 gives an empty label instead of the epoch date.
		return 0 == milliseconds ? "" : dateFormat.format(new Date(
				milliseconds));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// 通过反射重置mChildFragmentManager
		Field childFragmentManager;
		try {
			// Uses reflection to set the support Fragment's private mChildFragmentManager to null
			// after detaching. If the field does not exist or cannot be written, both exceptions
			// are caught and ignored, and nothing changes.
			childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}

	}
	
	/** 补充问题解析结果的Handler */
	Handler uiHandler = new UiMessageHandler(this);

	// 列表的Handler类
	Handler listHandler = new ListUpdateHandler(this);

	public boolean attached = false;

	@Override
	public void onPause() {
		super.onPause();
		// Ends page tracking under the class name, which pairs with the onPageStart call in
		// onResume.
		MobclickAgent.onPageEnd(this.getClass().getName());// 页面統計
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());// 页面統計
	}

	@Override
	public void onDestroy() {
		// Clears the shared attachment list before the fragment goes away.
		if(subQuestions != null){
			subQuestions.clear();
		}
		// These receivers were registered in onCreateView, so this code expects the view to have
		// been created at least once before onDestroy runs.
		if (replyReceiver != null) {
			getActivity().unregisterReceiver(replyReceiver);
		}
		if(reloadReceiver!=null){
			getActivity().unregisterReceiver(reloadReceiver);
		}
		if(questionReceiver != null){
			getActivity().unregisterReceiver(questionReceiver);
		}
		// super.onDestroy() comes last, after getActivity() has been used for every unregister
		// call.
		super.onDestroy();
	}
	// Registered in onCreateView for "MyQuestionshuaxin.broadcast.action". Because it is a field
	// initializer, it exists as soon as the fragment is constructed.
	BroadcastReceiver replyReceiver=new RemoveItemReceiver(this);
	// Registered in onCreateView for "main.broadcast.reload" and unregistered in onDestroy.
	BroadcastReceiver reloadReceiver=new QuestionIdReceiver(this);
}
