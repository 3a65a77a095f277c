/*
 * Shows one bank's exam papers in a paged list, fetching ten entries per page from a server on a
 * worker thread. fetchPapers starts a LoadPapersThread, which sends the query and parses the XML
 * reply through parsePapers. Results go back as integer "index" codes that dispatchMessage sends
 * to ExamMessageHandler. The worker leaves a parsed page in pendingPapers, and the handler appends
 * it to papers, advances page and clears loading, so a new fetch can only start after the previous
 * one ends. onFirstIndex resets all paging state and starts again from page one.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 试卷列表的Fragment
 *
 */
public class ExamListFragment extends ReceiverFragment {

    /**
     * Preferences file "SETTINGInfos", read here for the subject id and by LoadPapersThread for
     * the province, serial and machine values.
     */
    SharedPreferences prefs;

	/**
	 * Next page to request, sent as curpage. The handler increments it after each appended page
	 * and onFirstIndex puts it back to 1.
	 */
	int page = 1;
	/**
	 * Last total reported by the server; the handler copies any allCount into it, and parsePapers
	 * falls back to it when allCount has no text.
	 */
	int totalCount = 0;
	/**
	 * Makes the next worker send index 3 (install footer and adapter) instead of index 1 (footer
	 * loading); the worker clears it.
	 */
	boolean firstLoad = true;
	boolean allLoaded = false;
	boolean networkOk = true;
	boolean hasResult = true;

	public static ExamListFragment instance;
	public UnifiedExamListAdapter adapter; // 考试结果入口adapter
	public static int subjectId;
	private int provinceId;


	/**
	 * Static, so the handler and the retry listener reach the list through the class.
	 */
	public static ListView resultList;
	TextView tipsText;
	Button adviseButton;
	List<ExerciseBean> papers;
	DownloadPaperFragAty activity;

    View footerView;
    /** 刷新按钮 */
    private Button footerButton;
    /** 进度条 */
    private ProgressBar footerProgress;
    /** 文字 */
    private TextView footerText;
    /** 图标 */
    private ImageView footerImage;

	private MainDatabaseHelper database;

	private String defaultText = "";

	/**
	 * Page parsed on the worker thread, waiting for the handler's index 0 to append it; null when
	 * nothing is pending.
	 */
	ExerciseBean[] pendingPapers;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (DownloadPaperFragAty) activity;
		instance = this;
	}

	/**
	 * Guard for fetchPapers, true from the start of a fetch until a page is appended, the result
	 * is empty or the worker fails.
	 */
	protected boolean loading = false;

	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that builds this
	 * fragment.
	 */
	private Handler handler = new ExamMessageHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.unified_exam_list_test, container, false);

		resultList = (ListView) view.findViewById(R.id.listExamListResult);

		tipsText = (TextView) view.findViewById(R.id.textExamListTips);
		adviseButton = (Button) view.findViewById(R.id.btnExamListAdvise);

		// 注册
		registerReceiver();

		initFooter();
		// getArguments() must be non-null. A missing "From" key gives 0, and the value is sent to
		// the server as papertypeid.
		paperSource = getArguments().getInt("From");

		prefs = activity.getSharedPreferences("SETTINGInfos", activity.MODE_PRIVATE);
 		database = MainDatabaseHelper.getInstance(activity.getApplicationContext());

		return view;
	}

	/** 试卷来源 */
	int paperSource = 0;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		papers = new ArrayList<ExerciseBean>();

		resultList.setOnScrollListener(new SuccessListener(this));

		// add click listener
		resultList.setOnItemClickListener(new ExamItemClickListener(this));

		// Settings must be read before the first fetch, because the worker sends subjectId as
		// bankid.
		readSettings();
		// first load
		fetchPapers();
	}

	/**
	 * Restarts the list from page one by clearing the paging flags and the shown papers and
	 * starting a fresh fetch. Resetting firstLoad makes the new worker send index 3, which
	 * rebuilds the adapter and footer. loading is cleared so that fetchPapers does not skip this
	 * fetch.
	 */
	@Override
	public void onFirstIndex() {
		helper.setAllFlags(false);
		page = 1;
		hasResult = true;
		allLoaded = false;
		firstLoad = true;
		loading = false;
		papers.clear();
		adapter.notifyDataSetInvalidated();
		resultList.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.GONE);
		readSettings();
		fetchPapers();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计代码
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计代码
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	/**
	 * subjectId defaults to -1 when "subjec_id" is unset. The worker then ends with index 2,
	 * because it only queries with a positive id.
	 */
	private void readSettings() {
		provinceId = AccountHelper.getAppVersion(activity);
		subjectId = prefs.getInt("subjec_id", -1);
	}

	/**
	 * Repeated scroll or retry calls start no second worker until loading is cleared.
	 */
	final void fetchPapers() {
		if (!loading) {
			loading = true;
			LoadPapersThread thread = new LoadPapersThread(this);
			thread.start();
		}
	}

	/**
	 * Runs on the worker thread. It returns false when the parser cannot be built, the stream or
	 * root cannot be read, or the response is "error", and the caller then sends index 2.
	 * "success" returns true, even for an empty result. Any other response value returns false
	 * without sending a message here.
	 */
	public boolean parsePapers(InputStream xml) {
		boolean res = false;
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 不展开实体引用
		factory.setExpandEntityReferences(false);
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
		try {
			doc = builder.parse(xml);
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
		String s;
		try {

			root = doc.getDocumentElement(); // 获取根节点
			Logger.logPrint("root的名字-->" + root.getNodeName());
			s = root.getAttribute("response");

			Logger.logPrint("s的值-->" + s);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (s.equals("success")) {
			int allCount = totalCount;

			if (root.getElementsByTagName("allCount").item(0)
					.getFirstChild() != null) {
				allCount = Integer.parseInt(root
						.getElementsByTagName("allCount").item(0)
						.getFirstChild().getNodeValue());
			}

			// An empty result sends index 4 to show the tip. loading is cleared here because no
			// index 0 will follow.
			if (allCount == 0) {
				loading = false;
				hasResult = false;
				Message tdmsg = new Message();
				tdmsg.getData().putInt("index", 4);
				tdmsg.getData().putInt("allCount", allCount);
				dispatchMessage(tdmsg);
				return true;
			}

			int curPage = 1;
			if (root.getElementsByTagName("curPage").item(0)
					.getFirstChild() != null) {
				curPage = Integer.parseInt(root
						.getElementsByTagName("curPage").item(0)
						.getFirstChild().getNodeValue());
			}

			Logger.logPrint("当前页---->" + page);

			int curCount = 0;
			if (root.getElementsByTagName("curCount").item(0)
					.getFirstChild() != null) {
				curCount = Integer.parseInt(root
						.getElementsByTagName("curCount").item(0)
						.getFirstChild().getNodeValue());
			}

			// Clamp to the shortest tag list so that item(i) exists for every tag. For example,
			// curCount 10 with only 8 schoolid nodes reads 8 entries.
			int entryCount = countPaperEntries(root);
			if (curCount > entryCount) {
				curCount = entryCount;
			}

			ExerciseBean[] exerciseList = null;
			if (curCount > 0) {
				exerciseList = new ExerciseBean[curCount];
			}

			// The i-th node of each tag forms paper i. Missing text gives "" for strings and 0 or
			// -1 for numbers, and text that is not an integer makes parseInt throw out of this
			// method.
			for (int i = 0; i < curCount; i++) {

				ExerciseBean examInfo = new ExerciseBean();

				// paperid is stored with setQuestion, papername with setDifficulty, papertypeid
				// with setTimeLimit and versioncode with setAttempts.
				if (root.getElementsByTagName("paperid").item(i)
						.getFirstChild() != null) {
					String chapName = root.getElementsByTagName("paperid")
							.item(i).getFirstChild().getNodeValue();
					if (chapName != null) {
						examInfo.setQuestion(chapName);
					} else {
						examInfo.setQuestion("");
					}
				} else {
					examInfo.setQuestion("");
				}

				if (root.getElementsByTagName("papername").item(i)
						.getFirstChild() != null) {
					String chapterId = root.getElementsByTagName("papername")
							.item(i).getFirstChild().getNodeValue();
					if (chapterId != null) {
						examInfo.setDifficulty(chapterId);
					} else {
						examInfo.setDifficulty("");
					}
				} else {
					examInfo.setDifficulty("");
				}

				if (root.getElementsByTagName("papertypeid").item(i)
						.getFirstChild() != null) {
					String level = root.getElementsByTagName("papertypeid")
							.item(i).getFirstChild().getNodeValue();
					if (level != null) {
						examInfo.setTimeLimit(Integer.parseInt(level));
					} else {
						examInfo.setTimeLimit(0);
					}
				} else {
					examInfo.setTimeLimit(0);
				}

				if (root.getElementsByTagName("versioncode").item(i)
						.getFirstChild() != null) {
					String papertTypeId = root
							.getElementsByTagName("versioncode").item(i)
							.getFirstChild().getNodeValue();
					if (papertTypeId != null) {
						examInfo.setAttempts(Integer.parseInt(papertTypeId));
					} else {
						examInfo.setAttempts(0);
					}
				} else {
					examInfo.setAttempts(0);
				}
				// provinceid is kept as text through setAnalysis; MoniPaperListFragment parses it
				// back to an int.
				if (root.getElementsByTagName("provinceid").item(i)
						.getFirstChild() != null) {
					String dd = root.getElementsByTagName("provinceid")
							.item(i).getFirstChild().getNodeValue();
					if (dd != null) {
						examInfo.setAnalysis(dd);
					} else {
						examInfo.setAnalysis("");
					}
				} else {
					examInfo.setAnalysis("");
				}
				if (root.getElementsByTagName("bankid").item(i)
						.getFirstChild() != null) {
					String bankId = root.getElementsByTagName("bankid")
							.item(i).getFirstChild().getNodeValue();
					if (bankId != null) {
						examInfo.setExerciseId(Integer.parseInt(bankId));
					} else {
						examInfo.setExerciseId(-1);
					}
				} else {
					examInfo.setExerciseId(-1);
				}
				if (root.getElementsByTagName("papertime").item(i)
						.getFirstChild() != null) {
					String exerciceTime = root
							.getElementsByTagName("papertime").item(i)
							.getFirstChild().getNodeValue();
					if (exerciceTime != null) {
						// Only the text before the first space is kept; a value with no space is
						// kept whole.
						examInfo.setAnswer(exerciceTime.split(" ")[0]);
					} else {
						examInfo.setAnswer("");
					}
				} else {
					examInfo.setAnswer("");
				}

				if (exerciseList == null)
					break;
				exerciseList[i] = examInfo;

				// 学校ID
				if (root.getElementsByTagName("schoolid").item(i)
						.getFirstChild() != null) {
					String schoolid = root
							.getElementsByTagName("schoolid").item(i)
							.getFirstChild().getNodeValue();
					if (schoolid != null) {
						examInfo.setTypeId(Integer.parseInt(schoolid));
					} else {
						examInfo.setTypeId(-1);
					}
				} else {
					examInfo.setTypeId(-1);
				}

				if (exerciseList == null)
					break;
				exerciseList[i] = examInfo;
			}

			// The page is published only when helper.currentThreadFlag() holds. Otherwise
			// pendingPapers keeps its old value, and the later index 0 appends whatever it holds.
			synchronized (helper) {
				if (helper.currentThreadFlag()) {
					if (exerciseList != null)
						pendingPapers = exerciseList;
				}
			}

			// The 10 matches the pagesize the worker sends, and page is still the page just
			// requested. For example, page 3 with curCount 5 and allCount 25 gives 20 + 5 = 25, so
			// index 5 removes the footer.
			if ((page - 1) * 10 + curCount >= allCount) {
				allLoaded = true;
				Message msg = new Message();
				msg.getData().putInt("index", 5);
				dispatchMessage(msg);
			}

			Message msg = new Message();
			msg.getData().putInt("index", 0);
			msg.getData().putInt("allCount", allCount);
			dispatchMessage(msg);
			res = true;
		} else if (s.equals("error")) {

			Logger.logPrint("错误代码---->"
					+ root.getElementsByTagName("code").item(0)
							.getFirstChild().getNodeValue());
			Logger.logPrint("错误信息---->"
					+ root.getElementsByTagName("msg").item(0)
							.getFirstChild().getNodeValue());
			String errorCode = XmlUtils.getXmlNodeValue(root, "code", 0);
			// Code 501 also sends index -1, which opens the activity's progress dialog; every
			// error reply then sends index 2.
			if (errorCode.equals("501")) {
				Message msg = new Message();
				msg.getData().putInt("index", -1);
				dispatchMessage(msg);
			}

			Message msg = new Message();
			msg.getData().putInt("index", 2);
			dispatchMessage(msg);

			res = false;
		}
		return res;
	}

	/**
	 * Returns the smallest node count among the eight per-paper tags. For example, seven lists of
	 * 10 and one of 9 give 9.
	 */
	private static int countPaperEntries(Element root) {
		String[] tags = { "paperid", "papername", "papertypeid", "versioncode",
				"provinceid", "bankid", "papertime", "schoolid" };
		int count = Integer.MAX_VALUE;
		for (String tag : tags) {
			count = Math.min(count, root.getElementsByTagName(tag).getLength());
		}
		return count;
	}

	final void sendIndexMessage(int index, String msgText) {
		Message msg = new Message();
		msg.getData().putInt("index", index);
		msg.getData().putString("msg", msgText);
		dispatchMessage(msg);
	}

	/**
	 * A thread the helper holds a flag for delivers only while helper.currentThreadFlag() is true;
	 * any other thread always delivers.
	 */
	protected void dispatchMessage(Message msg) {
		if (helper.hasFlag(Thread.currentThread().getId())) {
			if (helper.currentThreadFlag())
				handler.sendMessage(msg);
		} else
			handler.sendMessage(msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化footer
	 */
	public void initFooter()
    {
        // Inflated without a parent; the handler adds it to resultList on index 3 and removes it
        // on index 5.
        footerView = LayoutInflater.from(activity).inflate(R.layout.listfoot, null);
        footerView.setClickable(false);
        footerButton = (Button)footerView.findViewById(R.id.listfoot_btn);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.listfoot_progressbar);
        footerText = (TextView)footerView.findViewById(R.id.listfoot_text);
        footerImage = (ImageView)footerView.findViewById(R.id.listfoot_img);

        //按钮监听
        footerButton.setOnClickListener(new FooterRetryClickListener(this));
    }

	/**
	 * listfoot正在加载
	 */
	public void showFooterLoading()
    {
        footerView.setVisibility(View.VISIBLE);
        footerButton.setVisibility(View.GONE);
        footerImage.setVisibility(View.GONE);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("正在加载");
    }

	public void showFooterError()
    {
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerButton.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.VISIBLE);
        footerText.setText("加载失败!");
    }

}
