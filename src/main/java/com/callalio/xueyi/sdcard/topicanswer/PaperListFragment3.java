/*
 * Shows a server-side list of papers, ten per page, loading each page on a PaperQueryThread and
 * applying it on the main thread through PaperListHandler. The thread reads the paging fields and
 * calls parseResponse, which parses the XML reply, stores the page in pendingPapers and posts
 * numbered "index" messages. The handler then appends pendingPapers to papers, advances curPage
 * and clears loading. The loading flag keeps at most one query running, canLoadMore stops
 * scroll-triggered loads after an error or an empty result, and helper decides whether a thread's
 * messages are still delivered.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.DownloadPaperFragAty;
import com.callalio.xueyi.sdcard.adapter.UnifiedExamListAdapter;
import com.callalio.xueyi.sdcard.base.ReceiverFragment;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 试卷列表页，分页从服务器加载数据
 */
public class PaperListFragment3 extends ReceiverFragment {
	/**
	 * 数据加载相关变量
	 */
	List<ExerciseBean> papers;
	/**
	 * One parsed page waiting to be appended to papers; written by the query thread in
	 * parseResponse and consumed, then reset to null, by the handler's index 0 case.
	 */
	ExerciseBean pendingPapers[];
	DownloadPaperFragAty activity;
	public static int subjectId;
	private int provinceId;
	private MainDatabaseHelper dataManager;
	public static ListView listView;
	public UnifiedExamListAdapter adapter;
	View footerView;
	private Button footerButton;
	private ProgressBar footerProgress;
	private TextView footerText;
	private ImageView footerImage;
	SharedPreferences prefs;
	TextView tipsText;
	Button adviseButton;
	/**
	 * One-based page number sent as curpage; advanced only by the handler after a page is
	 * appended, and reset to 1 by onFirstIndex.
	 */
	int curPage = 1;// 当前页面
	/**
	 * Last total reported by the server, copied in by the handler from any message carrying
	 * allCount; parseResponse falls back to it when the reply's allCount element is empty.
	 */
	int allCount = 0;
	boolean isFirstLoad = true;// 第一次加载
	boolean isLastPage = false;// 最后一页

	boolean networkOk = true;// 当前网络状况
	/**
	 * Cleared after a server or network error (handler index 2) and when the result is empty; only
	 * the retry button and onFirstIndex set it back to true.
	 */
	boolean canLoadMore = true;// 当前试题数量是否支持继续下载
	private String placeholder = "";
	/**
	 * Guards loadPapers; set before a thread starts and cleared when a page is applied, when the
	 * result is empty or when the fetch or parse fails.
	 */
	protected boolean loading = false;
	int paperType = 0;
	public static PaperListFragment3 instance;

	/**
	 * Created with the no-argument Handler constructor, so messages run on the looper of the
	 * thread that constructs the fragment.
	 */
	private Handler handler = new PaperListHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a DownloadPaperFragAty; its showProgressDialog is
		// called for error code 501.
		this.activity = (DownloadPaperFragAty) activity;
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.unified_exam_list_test, container, false);
		listView = (ListView) v.findViewById(R.id.listExamListResult);
		tipsText = (TextView) v.findViewById(R.id.textExamListTips);
		adviseButton = (Button) v
				.findViewById(R.id.btnExamListAdvise);
		registerReceiver();
		initFooter();
		paperType = getArguments().getInt("From");
		// 加载本地参数
		prefs = activity.getSharedPreferences("SETTINGInfos",
				Context.MODE_PRIVATE);
		// 初始化数据库
		dataManager = MainDatabaseHelper.getInstance(activity
				.getApplicationContext());
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The same list instance is later handed to the adapter in handler case 3, so it must be
		// cleared rather than replaced.
		papers = new ArrayList<>();
		listView.setOnScrollListener(new OnScrollListener() {
			// Loads the next page only when scrolling stops and canLoadMore is still true.
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动停止
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && canLoadMore) {
					if (!isLastPage) {
						listView.setVisibility(View.VISIBLE);
						tipsText.setVisibility(View.GONE);
						loadPapers();
					} else {
						// After the last page, another query runs only if papers holds a null
						// entry; while curPage is still 1, the list is replaced by a loading tip.
						boolean flag = true;
						for (int i = 0, count = papers.size(); i < count; i++) {
							if (papers.get(i) == null) {
								flag = false;
								break;
							}
						}
						if (!flag) { // 还有未加载完成的页
							if (curPage == 1) {
								listView.setVisibility(View.GONE);
								tipsText.setVisibility(View.VISIBLE);
								tipsText.setText("正在加载数据...");
							}
							loadPapers();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		listView.setOnItemClickListener(new PaperItemClickListener2(this));
		loadPreferences();
		loadPapers();
	}

	@Override
	public void onFirstIndex() {
		helper.setAllFlags(false); // 关闭上一次查询的线程
		/**
		 * 数据加载相关
		 */
		curPage = 1;
		canLoadMore = true;
		isLastPage = false;
		isFirstLoad = true;
		loading = false;
		papers.clear();
		// adapter is created only by handler case 3, so this assumes a first load has already
		// reached the main thread.
		adapter.notifyDataSetInvalidated();
		listView.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.GONE);

		loadPreferences();
		loadPapers();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName()); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	private void loadPreferences() {
		provinceId = AccountHelper.getAppVersion(activity); // 省ID
		// The default -1 makes PaperQueryThread post the error footer without contacting the
		// server, because it requires a positive subjectId.
		subjectId = prefs.getInt("subjec_id", -1);
	}

	/**
	 * 从服务器查询数据
	 */
	final void loadPapers() {
		// A call made while loading is true is dropped rather than queued.
		if (!loading) {// 正在查询试题
			loading = true;
			new PaperQueryThread(this).start();
		}
	}

	/**
	 * 解析服务器返回信息
	 * 
	 * @param inbuf
	 * @return 成功<code>true</code>,失败<code>false</code>
	 */
	public boolean parseResponse(InputStream inbuf) {
		// 创建解析工厂
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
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

		Document dom = null;
		try {
			dom = builder.parse(inbuf);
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
		String s = null;
		try {
			root = dom.getDocumentElement();
			Logger.logPrint("root的名字-->" + root.getNodeName());
			s = root.getAttribute("response");
			Logger.logPrint("s的值-->" + s);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Only "success" and "error" are handled; any other response attribute reaches the final
		// return false, which the caller treats like a parse failure.
		if (s.equals("success")) {
			int totalCount = allCount;// 总记录数
			if (root.getElementsByTagName("allCount").item(0)
					.getFirstChild() != null) {
				totalCount = Integer.parseInt(root
						.getElementsByTagName("allCount").item(0)
						.getFirstChild().getNodeValue());
			}
			// A total of zero takes the no-result branch (index 4), which also stops further
			// scroll loading.
			if (totalCount != 0) {
				if (root.getElementsByTagName("curPage").item(0)
						.getFirstChild() != null) {
					// 服务器返回的页码只做解析，不使用
					Integer.parseInt(root
							.getElementsByTagName("curPage").item(0)
							.getFirstChild().getNodeValue());
				}
				Logger.logPrint("当前页---->" + this.curPage);
				// curCount gives the number of papers in this reply; each field below is read with
				// item(i) for every i below it, so every tag must occur at least curCount times.
				int count = 0;
				if (root.getElementsByTagName("curCount").item(0)
						.getFirstChild() != null) {
					count = Integer.parseInt(root
							.getElementsByTagName("curCount").item(0)
							.getFirstChild().getNodeValue());
				}

				ExerciseBean items[] = null;
				if (count > 0) {
					items = new ExerciseBean[count];
				}
				// Mapping onto ExerciseBean: paperid to question, papername to difficulty,
				// papertypeid to timeLimit, provinceid to analysis, bankid to exerciseId,
				// versioncode to attempts, papertime to answer; missing text gives "" or 0, and -1
				// for bankid.
				for (int i = 0; i < count; i++) {
					ExerciseBean item = new ExerciseBean();
					//试卷id
					if (root.getElementsByTagName("paperid").item(i)
							.getFirstChild() != null) {
						String index = root
								.getElementsByTagName("paperid").item(i)
								.getFirstChild().getNodeValue();
						if (index != null) {
							item.setQuestion(index);
						} else {
							item.setQuestion("");
						}
					} else {
						item.setQuestion("");
					}
					//试卷名称
					if (root.getElementsByTagName("papername").item(i)
							.getFirstChild() != null) {
						String index = root
								.getElementsByTagName("papername").item(i)
								.getFirstChild().getNodeValue();
						if (index != null) {
							item.setDifficulty(index);
						} else {
							item.setDifficulty("");
						}
					} else {
						item.setDifficulty("");
					}
					//试卷类型id
					if (root.getElementsByTagName("papertypeid").item(i)
							.getFirstChild() != null) {
						String index = root
								.getElementsByTagName("papertypeid")
								.item(i).getFirstChild().getNodeValue();
						if (index != null) {
							item.setTimeLimit(Integer.parseInt(index));
						} else {
							item.setTimeLimit(0);
						}
					} else {
						item.setTimeLimit(0);
					}
					//省id
					if (root.getElementsByTagName("provinceid").item(i)
							.getFirstChild() != null) {
						String index = root
								.getElementsByTagName("provinceid").item(i)
								.getFirstChild().getNodeValue();
						if (index != null) {
							item.setAnalysis(index);
						} else {
							item.setAnalysis("");
						}
					} else {
						item.setAnalysis("");
					}

					//学科id
					if (root.getElementsByTagName("bankid").item(i)
							.getFirstChild() != null) {
						String index = root
								.getElementsByTagName("bankid").item(i)
								.getFirstChild().getNodeValue();
						if (index != null) {
							item.setExerciseId(Integer.parseInt(index));
						} else {
							item.setExerciseId(-1);
						}
					} else {
						item.setExerciseId(-1);
					}
					//版本码
					if (root.getElementsByTagName("versioncode").item(i)
							.getFirstChild() != null) {
						String index = root
								.getElementsByTagName("versioncode")
								.item(i).getFirstChild().getNodeValue();
						if (index != null) {
							item.setAttempts(Integer.parseInt(index));
						} else {
							item.setAttempts(0);
						}
					} else {
						item.setAttempts(0);
					}
					//试卷时间，只取日期部分
					if (root.getElementsByTagName("papertime").item(i)
							.getFirstChild() != null) {
						String index = root
								.getElementsByTagName("papertime").item(i)
								.getFirstChild().getNodeValue();
						if (index != null) {
							item.setAnswer(index.split(" ")[0]);
						} else {
							item.setAnswer("");
						}
					} else {
						item.setAnswer("");
					}

					if (items == null) {
						break;
					}
					items[i] = item;
				}

				// The page is published only if helper still reports this thread as current and at
				// least one paper was parsed; otherwise pendingPapers is left as it was.
				synchronized (helper) {
					if (helper.currentThreadFlag() && items != null) {
						pendingPapers = items;
					}
				}
				// 分页
				if ((this.curPage - 1) * 10 + count >= totalCount) {
					this.isLastPage = true;
					Message msg = new Message();
					msg.getData().putInt("index", 5);
					postMessage(msg);
				}
				// Index 0 is what applies pendingPapers, advances curPage and clears loading on
				// the main thread.
				Message msg = new Message();
				msg.getData().putInt("index", 0);
				msg.getData().putInt("allCount", totalCount); // 数据加载成功，更新UI
				postMessage(msg);
				return true;
			} else { // 没有结果
				// loading is cleared here directly because no index 0 message follows on this
				// path.
				this.loading = false;
				canLoadMore = false;
				Message msg = new Message();
				msg.getData().putInt("index", 4);
				msg.getData().putInt("allCount", totalCount);
				postMessage(msg);
				return true;
			}
		} else if (s.equals("error")) {
			Logger.logPrint("错误代码---->"
					+ root.getElementsByTagName("code").item(0)
							.getFirstChild().getNodeValue());
			Logger.logPrint("错误信息---->"
					+ root.getElementsByTagName("msg").item(0)
							.getFirstChild().getNodeValue());
			Message msg = new Message();
			String code = XmlUtils.getXmlNodeValue(root, "code",
					0);
			// Code 501 additionally posts index -1, which opens the activity's progress dialog
			// before the error footer is shown.
			if (code.equals("501")) {
				Message tempmsg = new Message();
				tempmsg.getData().putInt("index", -1);
				postMessage(tempmsg);
			}
			msg.getData().putInt("index", 2);
			postMessage(msg);
			return false;
		}
		return false;
	}

	final void postStatus(int status, String msg) {
		Message message = new Message();
		message.getData().putInt("index", status);
		message.getData().putString("msg", msg);
		postMessage(message);
	}

	protected void postMessage(Message message) {
		// A thread that helper holds a flag for gets its messages delivered only while
		// helper.currentThreadFlag() returns true; messages from other threads are always sent.
		if (helper.hasFlag(Thread.currentThread().getId())) {
			if (helper.currentThreadFlag()) {
				handler.sendMessage(message);
			}
		} else {
			handler.sendMessage(message);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void initFooter() {
		// Inflated without a parent; handler case 3 adds it to the list as a non-selectable
		// footer, and only when the list has no footer yet.
		footerView = LayoutInflater.from(activity).inflate(R.layout.listfoot,
				null);
		footerView.setClickable(false);
		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listfoot_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);
		footerButton.setOnClickListener(new RetryFooterListener(this));
	}

	public void showFooterLoading() {
		footerView.setVisibility(View.VISIBLE);
		footerButton.setVisibility(View.GONE);
		footerImage.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载");
	}

	public void showFooterError() {
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
		footerButton.setVisibility(View.VISIBLE);
		footerImage.setVisibility(View.VISIBLE);
		footerText.setText("加载失败!");
	}

}
