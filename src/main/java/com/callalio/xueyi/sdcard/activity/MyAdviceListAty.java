/*
 * Runs a three-tab list of the user's advice entries: tab 0 shows replied ones, tab 1 pending ones
 * and tab 2 all of them, each backed by its own ListView, adapter and data list placed in the
 * inherited per-tab arrays. The request for a tab is built in handleData and its XML reply is
 * turned into SubjectBean rows in handleElement, with pageNumbers, totalCounts and hasMore
 * tracking paging per tab. Deleting opens a confirm dialog from a context menu and shows a
 * progress dialog while a worker thread runs. parseDeleteResponse reads the reply, waits on the
 * shared lock until no tab is loading, and then messages the handler. refreshAfterDelete clears
 * and reloads each tab that held the deleted id.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.ListHandleAty;
import com.callalio.xueyi.sdcard.bean.SubjectBean;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MyAdviceListAty extends ListHandleAty {
	/**
	 * Indexed by tab number and sent as the question state: tab 0 sends 2, tab 1 sends 1 and tab 2
	 * sends 0.
	 */
	private final byte[] stateCodes = { 2, 1, 0 };
	protected TabHost tabHost;
	protected ListView replyingListView;
	protected ListView repliedListView;
	protected RadioGroup tabRadioGroup;
	protected ListView allListView;
	protected TextView conditionText;
	ProgressDialog progressDialog;
	protected TextView[] noDataTexts;
	private String userId;

	private AdviceListAdapter replyingAdapter;
	private AdviceListAdapter repliedAdapter;
	List<SubjectBean> replyingAdvices;
	List<SubjectBean> repliedAdvices;
	List<SubjectBean> allAdvices;
	AdviceListAdapter allAdapter;
	int currentTab;
	/**
	 * Rows parsed from the latest reply for each tab; handleElement replaces the tab's list on
	 * every call.
	 */
	List<SubjectBean>[] pageResults;

	/**
	 * Set to false by loadPage once tab 1 or tab 2 has been requested; tab 0 has no such flag.
	 */
	boolean replyingNeedsLoad = true;
	boolean allNeedsLoad = true;
	boolean isDeleting = false;
	String deleteUrl = "http://service.example/app/QuestionDel.aspx";
	private String listUrl = "http://service.example/app/ShowQuestionList.aspx";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_advice);
		initTitleBar();
		// Order matters: notifyLock finds the views that bindActions and the bind*List methods
		// use, and initData fills slots 0 to 2 of the inherited arrays only after initLists(3).
		notifyLock();
		bindActions();
		loadUserId();
		bindAllList();
		bindRepliedList();
		bindReplyingList();
		initHandler();
		initLists(3);
		initData();
		loadPage(currentTab);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void loadPage(int tabNumber) {
		// Tab 0 takes the default branch, so only the flags for tabs 1 and 2 change here.
		switch (tabNumber) {
		default:
			break;
		case 1:
			replyingNeedsLoad = false;
			break;
		case 2:
			allNeedsLoad = false;
			break;
		}
		// tabNumber must be 0 to 2, or this index throws before the base class load starts.
		noDataTexts[tabNumber].setVisibility(View.GONE);
		super.loadPage(tabNumber);
	}

	protected void notifyLock() {
		tabHost = (TabHost) findViewById(R.id.tabhost_mu_device);
		tabHost.setup();
		// 添加已回复标签
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("已回复")
				.setContent(R.id.linReplyed));
		// 添加待回复标签
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("待回复")
				.setContent(R.id.linReplying));
		// 添加全部标签
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("全部")
				.setContent(R.id.linReplyAll));
		// 初始显示已回复标签
		tabHost.setCurrentTab(0);

		repliedListView = (ListView) findViewById(R.id.listReplyed);
		replyingListView = (ListView) findViewById(R.id.listReplying);
		allListView = (ListView) findViewById(R.id.listReplyAll);

		tabRadioGroup = (RadioGroup) findViewById(R.id.radgrpMyAdviceTab);
		conditionText = (TextView) findViewById(R.id.textMyAdviceCondition);
		conditionText.setText((String.format(
				getString(R.string.str_advice_condition), "0")));
		// Uses the same slot order as the tabs: replied, pending, all.
		noDataTexts = new TextView[3];
		noDataTexts[0] = (TextView) findViewById(R.id.textMyAdviceNoDataReplyed);
		noDataTexts[1] = (TextView) findViewById(R.id.textMyAdviceNoDataReplying);
		noDataTexts[2] = (TextView) findViewById(R.id.textMyAdviceNoDataReplyAll);
	}

	private void initData() {
		replyingAdvices = new ArrayList<SubjectBean>();
		repliedAdvices = new ArrayList<SubjectBean>();
		allAdvices = new ArrayList<SubjectBean>();

		replyingAdapter = new AdviceListAdapter(this, this, replyingAdvices,
				false);
		repliedAdapter = new AdviceListAdapter(this, this, repliedAdvices, false);
		allAdapter = new AdviceListAdapter(this, this, allAdvices, true);
		requestName = listUrl;
		currentTab = 0;
		// Slot 0 is the replied list and slot 1 the pending list, which does not follow the order
		// of the field declarations.
		listViews[0] = repliedListView;
		adapters[0] = repliedAdapter;
		listViews[1] = replyingListView;
		adapters[1] = replyingAdapter;
		listViews[2] = allListView;
		adapters[2] = allAdapter;
		dataLists[0] = repliedAdvices;
		dataLists[1] = replyingAdvices;
		dataLists[2] = allAdvices;

		// Each slot stays null until handleElement parses a reply for that tab.
		pageResults = new List[3];
	}

	private void bindActions() {
		titleText.setText(getString(R.string.main_feedback));
		setRightText("添加");
		rightLayout.setOnClickListener(new AdviceListAddListener(this));
		backLayout.setOnClickListener(new AdviceListCloseListener(this));
		tabRadioGroup
				.setOnCheckedChangeListener(new AdviceListTabChangeListener(this));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		logDebug("id======" + info.id);
		// Menu item ids 6, 7 and 8 pick the replied, pending or all list, and info.position
		// indexes into that list.
		switch (item.getItemId()) {
		case 6:
			id = repliedAdvices.get(info.position).getSubjectId();
			break;
		case 7:
			id = replyingAdvices.get(info.position).getSubjectId();
			break;
		case 8:
			id = allAdvices.get(info.position).getSubjectId();
			break;
		default:
			id = -1;
			break;
		}
		// Any other item id gives -1, so no dialog opens and the item only reaches the base
		// handler.
		if (id > 0)
			new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle("删除这条建议!").setMessage("确定删除?")
					.setNeutralButton("确定", new AdviceDeleteConfirmListener(this,id))
					.setPositiveButton("取消", new AdviceDeleteCancelListener(this))
					.show();
		return super.onContextItemSelected(item);
	}

	private void bindRepliedList() {
		repliedListView.setOnItemClickListener(new AdviceListItemClickListener2(
				this));
		repliedListView
				.setOnCreateContextMenuListener(new AdviceListContextMenuListener2(
						this));
		repliedListView
				.setOnScrollListener(new RepliedScrollListener(this));
	}

	private void bindReplyingList() {
		replyingListView.setOnItemClickListener(new AdviceSubListItemClickListener(
				this));
		replyingListView.setOnCreateContextMenuListener(new AdviceListContextMenuListener(
				this));
		replyingListView.setOnScrollListener(new ReplyingScrollListener(this));
	}

	private void bindAllList() {
		allListView.setOnItemClickListener(new AdviceListItemClickListener(this));
		allListView.setOnCreateContextMenuListener(new AdviceListDeleteMenuListener(
				this));
		allListView.setOnScrollListener(new AllScrollListener(this));
	}

	final void deleteAdvice(int id) {
		// While isDeleting is true, a second request shows no dialog and starts no thread.
		if (!isDeleting) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("建议删除中");
			progressDialog.setCancelable(false);
			progressDialog.show();
			new AdviceDeleteThread(this,id).start();
		}
	}

	final boolean parseDeleteResponse(InputStream in, int orderId) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Reject DOCTYPE declarations so the response cannot pull in external entities
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
			// the parser does not support this feature
		}
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			Logger.logPrint("文件解析:解析配置出错！");
			e1.printStackTrace();
			return false;
		} catch (Exception e) {
			Logger.logPrint("文件解析:解析配置出错----------");
			e.printStackTrace();
			return false;
		}
		Document dom;
		try {
			dom = builder.parse(in);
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
		String str;
		try {
			root = dom.getDocumentElement();
			Logger.logPrint("root的名字-->" + root.getNodeName());
			str = root.getAttribute("response");
			Logger.logPrint("s的值-->" + str);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// Returns true only when the root's response attribute is "success", whether or not the
		// deletion itself went through.
		if (str.equals("success")) {

			String fail = "";
			// If the success element is empty, fail stays "" and the code takes the failure path
			// to message 8.
			if (root.getElementsByTagName("success").item(0)
					.getFirstChild() != null)
				fail = root.getElementsByTagName("success").item(0)
						.getTextContent();
			// The check ignores case, so "TRUE" also counts as a success.
			if (fail.equalsIgnoreCase("true")) {
				// wait until no tab is still loading before reporting the deletion
				synchronized (lock) {
					boolean loading = false;
					for (int i = 0; i < 3; i++) {
						if (this.loading[i]) {
							loading = true;
							break;
						}
					}
					// Re-checks all three loading flags after each wake-up, so the message goes
					// out only once every tab has finished loading.
					while (loading) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						loading = false;
						for (int i = 0; i < 3; i++) {
							if (this.loading[i]) {
								loading = true;
								break;
							}
						}
					}
					// Message 7 carries 0 as arg1 and the deleted orderId as arg2.
					handler.obtainMessage(7, 0, orderId).sendToTarget();
				}
			} else {
				handler.sendEmptyMessage(8);
			}
			return true;
		} else if (str.equals("error")) {
			// Error replies log the code and msg elements and send message 8, then fall through to
			// return false.
			Logger.logPrint("错误代码---->"
					+ root.getElementsByTagName("code").item(0)
							.getFirstChild().getNodeValue());
			Logger.logPrint("错误信息---->"
					+ root.getElementsByTagName("msg").item(0)
							.getFirstChild().getNodeValue());
			handler.sendEmptyMessage(8);
		}
		// Any other response value sends no message at all.
		return false;
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new MyAdviceListHandler(this);
	}
	
	final void refreshAfterDelete(int orderId) {
		// An id found in several lists clears and reloads each of those tabs, in the order all,
		// replied, pending.
		int len = allAdvices.size();
		for (int i = 0; i < len; i++) {
			if (allAdvices.get(i).getSubjectId() == orderId) {
				clearAllList();
				loadPage(2);
				break;
			}
		}
		len = repliedAdvices.size();
		for (int i = 0; i < len; i++) {
			if (repliedAdvices.get(i).getSubjectId() == orderId) {
				clearRepliedList();
				loadPage(0);
				break;
			}
		}
		len = replyingAdvices.size();
		for (int i = 0; i < len; i++) {
			if (replyingAdvices.get(i).getSubjectId() == orderId) {
				clearReplyingList();
				loadPage(1);
				break;
			}
		}
	}

	final void clearAllList() {
		// Resetting the page to 0 makes the next request ask for page 1; hasMore is set to true so
		// paging can start again.
		allAdvices.clear();
		pageNumbers[2] = 0;
		totalCounts[2] = 0;
		hasMore[2] = true;
		allAdapter.notifyDataSetChanged();
	}

	private void clearRepliedList() {
		repliedAdvices.clear();
		pageNumbers[0] = 0;
		totalCounts[0] = 0;
		hasMore[0] = true;
		repliedAdapter.notifyDataSetChanged();
	}

	final void clearReplyingList() {
		replyingAdvices.clear();
		pageNumbers[1] = 0;
		totalCounts[1] = 0;
		hasMore[1] = true;
		replyingAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int isAdd = 0;
		// Only request code 1 is read; a missing Intent leaves isAdd at 0, so nothing is reloaded.
		switch (requestCode) {
		case 1:
			if (data != null)
				isAdd = data.getIntExtra("isAdd", 0);
			break;
		}
		if (isAdd > 0) {
			reloadAdvices();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void reloadAdvices() {
		// The reload runs on its own thread rather than the UI thread.
		new Thread(new AdviceListWaitRunnable(this)).start();
	}

	// debug logging is disabled
	void logDebug(Object msg) {
	}

	@Override
	public void refreshData() {
		// Hides the current tab's footer before the retry, but only when the list has footers and
		// footViews exists.
		if (listViews[currentTab].getFooterViewsCount() > 0) {
			if (footViews != null) {
				footViews[currentTab].setVisibility(View.GONE);
			}
		}

		hasMore[currentTab] = true;
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast("网络错误，请检查网络是否连接");
			// With no network, paging stops for this tab and the footer is shown again in place of
			// a load.
			hasMore[currentTab] = false;
			if (listViews[currentTab].getFooterViewsCount() > 0) {
				if (footViews != null) {
					footViews[currentTab].setVisibility(View.VISIBLE);
				}
			}
		} else {
			loadPage(currentTab);
		}
	}

	@Override
	public void handleElement(Element rootElement, int pageFlag) {
		// cur and allcount are stored only when their element has text; with no such element,
		// item(0) is null.
		if (rootElement.getElementsByTagName("cur").item(0).getFirstChild() != null)
			pageNumbers[pageFlag] = Integer.parseInt(rootElement
					.getElementsByTagName("cur").item(0).getTextContent());
		if (rootElement.getElementsByTagName("allcount").item(0)
				.getFirstChild() != null)
			totalCounts[pageFlag] = Integer.parseInt(rootElement
					.getElementsByTagName("allcount").item(0).getTextContent());
		NodeList lstnodes = rootElement.getElementsByTagName("question");
		int lstnodecount = lstnodes.getLength();
		// Each call starts a fresh list, so the previous rows for this tab are dropped.
		pageResults[pageFlag] = new ArrayList<SubjectBean>();
		for (int i = 0; i < lstnodecount; i++) {
			Element input = (Element) lstnodes.item(i);
			Node node;
			String nodeName;
			String firstChild;
			SubjectBean subjectAnswerBean = new SubjectBean();
			NodeList lst = input.getChildNodes();
			int count = lst.getLength();
			for (int j = 0; j < count; j++) {
				node = lst.item(j);
				nodeName = node.getNodeName();
				firstChild = node.getTextContent();
				// Tag names are matched without regard to case; a non-numeric id makes
				// Integer.valueOf throw NumberFormatException.
				if (nodeName.equalsIgnoreCase("id"))
					subjectAnswerBean.setSubjectId(Integer
							.valueOf(firstChild));
				if (nodeName.equalsIgnoreCase("title"))
					subjectAnswerBean.setSubjectName(firstChild);
				// qdatetime goes into title, ausername into imageUrl and adatetime into name.
				if (nodeName.equalsIgnoreCase("qdatetime"))
					subjectAnswerBean.setTitle(firstChild);
				if (nodeName.equalsIgnoreCase("ausername"))
					subjectAnswerBean.setImageUrl(firstChild);
				if (nodeName.equalsIgnoreCase("adatetime"))
					subjectAnswerBean.setName(firstChild);
			}
			pageResults[pageFlag].add(subjectAnswerBean);
		}
	}

	

	@Override
	public void handleData(HashMap<String, String> data, int pageFlag) {
		data.put("quserid", userId);
		data.put("questionstate", String.valueOf(stateCodes[pageFlag]));
		data.put("sortid", "1");
		// Asks for the page after the last stored one; for example, a stored cur of 2 requests
		// page 3.
		data.put("page", String.valueOf(pageNumbers[pageFlag] + 1));

	}

	public void loadUserId() {
		SharedPreferences preferences = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		// With no saved value the id is "", and that is sent as quserid.
		userId = preferences.getString("UserID", "");
	}
}
