/*
 * Shows a paged list of topic answers read from XML responses and keeps it in step with scrolling,
 * reloads and broadcasts. onActivityCreated registers a broadcast receiver, wires the scroll, item
 * and ask-question listeners, builds the footer, then calls loadNextPage, which starts a
 * LoadPageThread only when no load is running. parseTopicAnswers turns a response into
 * TopicAnswerInfo objects in answerArray and reports each outcome by posting a Message with an
 * "index" int to handler. The loading, allLoaded and hasNextPage flags are shared with the scroll
 * listener and decide whether another page is fetched; reloadAnswers resets them and starts over
 * from page one.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeListFragAty;
import com.callalio.xueyi.sdcard.adapter.TopicAnswerAdapter;
import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;
import com.callalio.xueyi.sdcard.database.MessageStateManager;
import com.callalio.xueyi.sdcard.online.R;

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

public class TopicAnswerListFragment extends Fragment
{
	View footerView;
	/**
	 * Static so the listener classes can reach it without a fragment instance; it is set in
	 * onAttach and holds the hosting Activity until another attach replaces it.
	 */
	public static Context appContext;
	ListView listView;
	TopicAnswerAdapter answerAdapter;
	SharedPreferences settings;
	private AnswerUpdateReceiver answerReceiver;
	/**
	 * Page counter used in the allLoaded test in parseTopicAnswers, where page n is taken to hold
	 * rows (n-1)*10+1 onward; reloadAnswers sets it back to 1.
	 */
	int pageNumber = 1;
	/**
	 * Total row count reported by the server's allcount element; it keeps its previous value when
	 * that element is empty.
	 */
	private int totalCount = 0;
	/**
	 * Holds only the entries of the most recently parsed page, sized to that page's row count.
	 */
	TopicAnswerInfo[] answerArray;
	List<TopicAnswerInfo> topicAnswers; 
	/**
	 * Set by loadNextPage before the thread starts and cleared in parseTopicAnswers when the total
	 * is zero; while true, loadNextPage and reloadAnswers both do nothing.
	 */
	boolean loading = false;
	boolean needsRefresh = true;
	/**
	 * Set once the current page reaches totalCount, which stops the scroll listener from asking
	 * for more.
	 */
	boolean allLoaded = false;
	boolean autoLoadEnabled = true;
	boolean hasNextPage = true;
	private String allLabel = "全部 ";
	String questionListUrl = "http://service.example/Question/ShowQuestionList.aspx";
	String messageCheckinUrl = "http://service.example/Product/MessageCheckin.aspx";
	int itemIndex;
	int itemCount;
	boolean released = false;
	private ImageButton askQuestionButton;

	/**
	 * Receives every status Message built in this class and in the listeners; each carries an
	 * "index" int, some also an "error" or "msg" string.
	 */
	Handler handler = new ListUpdateHandler(this);

	private Button footerButton;
	private ProgressBar footerProgress;
	private TextView footerText;
	private ImageView footerImage;
	private MessageStateManager answerStore;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		// Only looks up views here; listeners are attached in onActivityCreated, after appContext
		// has been set by onAttach.
		View view = inflater.inflate(R.layout.topic_answer_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.topic_answer_frag_listview);
		failText = (TextView) view.findViewById(R.id.topic_answer_text_fail);
		failButton = (Button) view.findViewById(R.id.topic_answer_btn_fail);
		askQuestionButton = (ImageButton) view.findViewById(R.id.topic_answer_list_ask_question);
		
		return view;
	}
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		appContext = activity;
		// Preferences are opened from the activity, so settings is ready before onActivityCreated
		// runs.
		settings = appContext.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The receiver is created outside the try, so onDestroy's null check passes even when
		// registration failed, and the unregister call there is wrapped to absorb that case.
		answerReceiver = new AnswerUpdateReceiver(this);
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.TopicAnswerFreeFragment");
			appContext.registerReceiver(answerReceiver, filter);
			answerStore = new MessageStateManager(appContext);
		} catch(Exception e) {
			Message message = new Message();
			message.getData().putInt("index", 6);
			message.getData().putString("error", e.toString());
			handler.sendMessage(message);
		}
		// The list and the listeners must exist before loadNextPage, because the scroll listener
		// and the load both read fragment state.
		topicAnswers = new ArrayList<TopicAnswerInfo>();
		listView.setOnScrollListener(new TopicAnswerScrollListener(this));

		listView.setOnItemClickListener(new TopicAnswerItemClickListener(this));

		askQuestionButton.setOnClickListener(new AskQuestionClickListener(this));
		// The footer views must exist before the first load, because showFooterLoading and
		// showFooterError use them without null checks.
		initFooter();
		loadNextPage();	
	}
	/**
	 * The loading flag is set before the thread starts, so a second call, from a scroll event for
	 * example, cannot start a parallel load.
	 */
	final void loadNextPage()
	{
		if (!loading) {
			loading = true;			 
			(new LoadPageThread(this)).start();
		}	
	}
	/**
	 * Returns true for a success response, including an empty one, and false for parse failures
	 * and error responses. Each field of each entry is read by taking the i-th element with that
	 * tag name anywhere in the document.
	 */
	public boolean parseTopicAnswers(InputStream is){

		boolean result = false;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try
		{
			db = dbf.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			Logger.logPrint("文件解析:解析配置出错！");
			e.printStackTrace();
			// Every early return leaves loading as it was, so the caller must clear it when false
			// comes back.
			return result;
		}
		catch(Exception ex)
		{
			Logger.logPrint("文件解析:解析配置出错----------");
			ex.printStackTrace();
			return result;
		}
		Document doc;
		try
		{
			doc = db.parse(is);
		}
		catch (SAXException e1)
		{
			Logger.logPrint("文件解析:SAX出错！");
			e1.printStackTrace();
			return result;
		} catch (IOException e1) {
			Logger.logPrint("文件解析:读写出错！");
			e1.printStackTrace();
			return result;
		}		
		catch(Exception ex)
		{
			Logger.logPrint("文件解析:SAX出错----------");
			ex.printStackTrace();
			return result;
		}
		Element root;
		String s;
		try {
			root = doc.getDocumentElement();
			Logger.logPrint("root的名字-->"+root.getNodeName());
			s = root.getAttribute("response");
			Logger.logPrint("s的值-->"+s);

		}
		catch(Exception e)
		{
			e.printStackTrace();
			return result;
		}

		// Only "success" and "error" are acted on; any other response attribute falls through and
		// returns false without posting a message.
		if(s.equals("success"))
		{
			// An empty allcount element is skipped. If the element is absent, item(0) is null and
			// the chained call throws out of this method.
			if(root.getElementsByTagName("allcount").item(0).getFirstChild()!=null)
			{
				totalCount = Integer.parseInt(root.getElementsByTagName("allcount").item(0).getFirstChild().getNodeValue());                   
			}
			// With no rows, loading and hasNextPage are cleared here and index 4 is posted; the
			// method returns before anything is written to answerArray.
			if(totalCount==0)
			{
				loading = false;				
				hasNextPage = false;
				Message message = new Message();
				message.getData().putInt("index", 4);
				handler.sendMessage(message);
				return true;
			}
			// When curpage is empty it stays 0, so the size computed below is always 10.
			int curpage=0;
			if(root.getElementsByTagName("curpage").item(0).getFirstChild()!=null)
				curpage = Integer.parseInt(root.getElementsByTagName("curpage").item(0).getFirstChild().getNodeValue());                   
			Logger.logDebug("当前页---->", "" + curpage);
			// Pages hold 10 rows. For example, totalCount 25 and curpage 3 give 25-30=-5, so size
			// is 25-20=5; curpage 2 gives 25-20=5 >= 0, so size is 10.
			int size = 0;
			int currentPageCount=totalCount-curpage*10;
			if(currentPageCount>=0)
			{
				size = 10;
			}
			else
			{
				size =totalCount-(curpage-1)*10;
			}
			// When size is zero or negative the loop below does not run, and answerArray keeps
			// whatever the previous page left there.
			if(size>0)
				answerArray = new TopicAnswerInfo[size];
			for(int i=0;i<size;i++)
			{
				TopicAnswerInfo topicAnswerInfo = new TopicAnswerInfo();		               
				// Each field follows the same rule: an empty element or a null text value becomes
				// "", except point and money, which become "0". A document with fewer elements of
				// a tag than size makes item(i) null and throws.
				if (root.getElementsByTagName("id").item(i).getFirstChild() != null)
				{
					String id = root.getElementsByTagName("id").item(i).getFirstChild().getNodeValue();
					if(id!=null)
					{
						topicAnswerInfo.setId(id);
					}
					else
					{
						topicAnswerInfo.setId("");
					}
				}
				else
				{
					topicAnswerInfo.setId("");
				}
				if (root.getElementsByTagName("title").item(i).getFirstChild() != null)
				{
					String title = root.getElementsByTagName("title").item(i).getFirstChild().getNodeValue();

					if(title!=null)
					{
						topicAnswerInfo.setQuesTitle(title);
					}
					else
					{
						topicAnswerInfo.setQuesTitle("");
					}
				}
				else
				{
					topicAnswerInfo.setQuesTitle("");
				}
				if (root.getElementsByTagName("qdatetime").item(i).getFirstChild() != null)
				{
					String qdatetime = root.getElementsByTagName("qdatetime").item(i).getFirstChild().getNodeValue();

					if(qdatetime!=null)
					{
						topicAnswerInfo.setQuesTime(qdatetime);
					}
					else
					{
						topicAnswerInfo.setQuesTime("");
					}
				}
				else
				{
					topicAnswerInfo.setQuesTime("");
				}
				if (root.getElementsByTagName("qusername").item(i).getFirstChild() != null)
				{
					String qusername = root.getElementsByTagName("qusername").item(i).getFirstChild().getNodeValue();

					if(qusername!=null)
					{
						topicAnswerInfo.setQueserName(qusername);
					}
					else
					{
						topicAnswerInfo.setQueserName("");
					}
				}
				else
				{
					topicAnswerInfo.setQueserName("");
				}
				if (root.getElementsByTagName("imgpath").item(i).getFirstChild() != null)
				{
					String imgpath = root.getElementsByTagName("imgpath").item(i).getFirstChild().getNodeValue();

					if(imgpath!=null)
					{
						topicAnswerInfo.setImgpath(imgpath);
					}
					else
					{
						topicAnswerInfo.setImgpath("");
					}
				}
				else
				{
					topicAnswerInfo.setImgpath("");
				}
				if (root.getElementsByTagName("state").item(i).getFirstChild() != null)
				{
					String state = root.getElementsByTagName("state").item(i).getFirstChild().getNodeValue();

					if(state!=null)
					{
						topicAnswerInfo.setQuesState(state);
					}
					else
					{
						topicAnswerInfo.setQuesState("");
					}
				}
				else
				{
					topicAnswerInfo.setQuesState("");
				}
				if (root.getElementsByTagName("bankid").item(i).getFirstChild() != null)
				{
					String bankid = root.getElementsByTagName("bankid").item(i).getFirstChild().getNodeValue();
					if(bankid!=null)
					{
						topicAnswerInfo.setBankId(bankid);
						// Logs each bank id that is set.
						Logger.logWarn("bank", "bank===" + bankid);
					}
					else
					{
						topicAnswerInfo.setBankId("");
					}
				}
				else
				{
					topicAnswerInfo.setBankId("");
				}

				if (root.getElementsByTagName("quesid").item(i).getFirstChild() != null)
				{
					String quesid = root.getElementsByTagName("quesid").item(i).getFirstChild().getNodeValue();
					if(quesid!=null)
					{
						topicAnswerInfo.setQuesId(quesid);
					}
					else
					{
						topicAnswerInfo.setQuesId("");
					}
				}
				else
				{
					topicAnswerInfo.setQuesId("");
				}
				if (root.getElementsByTagName("point").item(i).getFirstChild() != null)
				{
					String point = root.getElementsByTagName("point").item(i).getFirstChild().getNodeValue();

					if(point!=null)
						topicAnswerInfo.setPoint(point);
					else
						topicAnswerInfo.setPoint("0");
				}
				else
				{
					topicAnswerInfo.setPoint("0");
				}
				if (root.getElementsByTagName("money").item(i).getFirstChild() != null)
				{
					String money = root.getElementsByTagName("money").item(i).getFirstChild().getNodeValue();
					if(money!=null)
						topicAnswerInfo.setMoney(money);
					else
						topicAnswerInfo.setMoney("0");
				}
				else
				{
					topicAnswerInfo.setMoney("0");
				}
				// qusername and qdatetime are read a second time here with the same rules, so the
				// second read sets the value that is kept.
				if (root.getElementsByTagName("qusername").item(i).getFirstChild() != null)
				{
					String qusername = root.getElementsByTagName("qusername").item(i).getFirstChild().getNodeValue();
					if(qusername!=null)
					{
						topicAnswerInfo.setQueserName(qusername);
					}
					else
					{
						topicAnswerInfo.setQueserName("");
					}
				}
				else
				{
					topicAnswerInfo.setQueserName("");
				}
				if (root.getElementsByTagName("qdatetime").item(i).getFirstChild() != null)
				{
					String qdatetime = root.getElementsByTagName("qdatetime").item(i).getFirstChild().getNodeValue();
					if(qdatetime!=null)
					{
						topicAnswerInfo.setQuesTime(qdatetime);
					}
					else
					{
						topicAnswerInfo.setQuesTime("");
					}
				}
				else
				{
					topicAnswerInfo.setQuesTime("");
				}
				
				if (root.getElementsByTagName("imgcount").item(i).getFirstChild() != null)
				{
					String imgcount = root.getElementsByTagName("imgcount").item(i).getFirstChild().getNodeValue();
					if(imgcount!=null)
					{
						topicAnswerInfo.setImgcount(imgcount);
					}
					else
					{
						topicAnswerInfo.setImgcount("");
					}
				}
				else
				{
					topicAnswerInfo.setImgcount("");
				}
				
				if (root.getElementsByTagName("imgflag").item(i).getFirstChild() != null)
				{
					String imgflag = root.getElementsByTagName("imgflag").item(i).getFirstChild().getNodeValue();

					if(imgflag!=null)
					{
						topicAnswerInfo.setImgFlag(imgflag);
					}
					else
					{
						topicAnswerInfo.setImgFlag("");
					}
				}
				else
				{
					topicAnswerInfo.setImgFlag("");
				}
				
				if (root.getElementsByTagName("audioflag").item(i).getFirstChild() != null)
				{
					String audioflag = root.getElementsByTagName("audioflag").item(i).getFirstChild().getNodeValue();

					if(audioflag!=null)
					{
						topicAnswerInfo.setAudioFlag(audioflag);
					}
					else
					{
						topicAnswerInfo.setAudioFlag("");
					}
				}
				else
				{
					topicAnswerInfo.setAudioFlag("");
				}
				
				if (root.getElementsByTagName("videoflag").item(i).getFirstChild() != null)
				{
					String videoflag = root.getElementsByTagName("videoflag").item(i).getFirstChild().getNodeValue();

					if(videoflag!=null)
					{
						topicAnswerInfo.setVideoFlag(videoflag);
					}
					else
					{
						topicAnswerInfo.setVideoFlag("");
					}
				}
				else
				{
					topicAnswerInfo.setVideoFlag("");
				}
				
				
				// The content text is cut to what follows the last media closing tag before it is
				// stored as the analysis text.
				if (root.getElementsByTagName("content").item(i).getFirstChild() != null)
				{
					String analysisImg = root.getElementsByTagName("content").item(i)
									.getFirstChild().getNodeValue();
					String analysisImg1 = "";
					if (analysisImg != null)
					{
						try {
							analysisImg1 = stripMediaTags(analysisImg);
						} catch(Exception e) {
							Message message = new Message();
							message.getData().putInt("index", 6);
							message.getData().putString("error", e.toString());
							handler.sendMessage(message);
						}
						topicAnswerInfo.setAnalysisImg(analysisImg1);
					}
					else
					{
						topicAnswerInfo.setAnalysisImg("");
					}
				}
				else
				{
					topicAnswerInfo.setAnalysisImg("");
				}
				if (root.getElementsByTagName("msgNos").item(i).getFirstChild() != null)
				{
					String msgNos = root.getElementsByTagName("msgNos").item(i).getFirstChild().getNodeValue();
					if(msgNos!=null)
					{
						topicAnswerInfo.setMsgNos(msgNos);
					}
					else
					{
						topicAnswerInfo.setMsgNos("");
					}

				}
				else
				{
					topicAnswerInfo.setMsgNos("");
				}
				// Entries are stored at their page position i; the break only matters when
				// answerArray was never allocated.
				if(answerArray!=null)
					answerArray[i] = topicAnswerInfo;
				else
					break;
			}
			// Example: pageNumber 3, size 5 and totalCount 25 give 20+5 >= 25, so allLoaded is set
			// and index 5 is posted. Index 0 is posted after it in every success case.
			if ((pageNumber - 1) * 10 + size >= totalCount){
				allLoaded = true;
				Message message = new Message();
				message.getData().putInt("index", 5);
				handler.sendMessage(message);
			} 
			Message message = new Message();
			message.getData().putInt("index", 0);
			handler.sendMessage(message);
			result = true;
		}
		else if(s.equals("error"))
		{
			// Assumes an error response carries non-empty code and msg elements; otherwise these
			// lines throw before index 2 is posted.
			Logger.logPrint("错误代码---->" + root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue());
			Logger.logPrint("错误信息---->" + root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());			
			Message message = new Message();
			message.getData().putInt("index", 2);
			handler.sendMessage(message);
		}
		return result;
	}

	/**
	 * Applies the same parse steps as parseTopicAnswers but only checks that the root's response
	 * attribute is "success"; any parse failure gives false.
	 */
	final boolean isResponseSuccess(InputStream is)
	{
		boolean result = false;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try
		{
			db = dbf.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			Logger.logPrint("文件解析:解析配置出错！");
			e.printStackTrace();
			return result;
		}
		catch(Exception ex)
		{
			Logger.logPrint("文件解析:解析配置出错----------");
			ex.printStackTrace();
			return result;
		}
		Document doc;
		try
		{
			doc = db.parse(is);
		}
		catch (SAXException e1)
		{
			Logger.logPrint("文件解析:SAX出错！");
			e1.printStackTrace();
			return result;
		} catch (IOException e1) {
			Logger.logPrint("文件解析:读写出错！");
			e1.printStackTrace();
			return result;
		}		
		catch(Exception ex)
		{
			Logger.logPrint("文件解析:SAX出错----------");
			ex.printStackTrace();
			return result;
		}
		Element root;
		String s;
		try {
			root = doc.getDocumentElement();
			Logger.logPrint("root的名字-->"+root.getNodeName());
			s = root.getAttribute("response");
			Logger.logPrint("s的值-->"+s);

		}
		catch(Exception e)
		{
			e.printStackTrace();
			return result;
		}

		if(s.equals("success"))
		{
			result = true;
		}
		return result;
	}



	// Keeps only the text after the last closing img or audio tag.
	public static String stripMediaTags(String htmlString) 
	{
		// The +6 and +8 skip the lengths of "</img>" and "</audio>". When both tags occur, the
		// first occurrences decide which tag to cut after. For example, "a</audio>b</img>c" has
		// its first </img> after its first </audio>, so it is cut after the last </img>, giving
		// "c". Text with neither tag is returned unchanged.
		if (htmlString.contains("</img>") || htmlString.contains("</audio>"))
		{
			if(htmlString.contains("</img>") && htmlString.contains("</audio>"))
			{
				int audioEndLoc = htmlString.indexOf("</audio>");
				int imgEndLoc = htmlString.indexOf("</img>");
				if(imgEndLoc>audioEndLoc)
					htmlString = htmlString.substring(htmlString.lastIndexOf("</img>")+6,htmlString.length());
				else
					htmlString = htmlString.substring(htmlString.lastIndexOf("</audio>")+8,htmlString.length());
			}
			else if(htmlString.contains("</img>"))
			{
				htmlString = htmlString.substring(htmlString.lastIndexOf("</img>")+6,htmlString.length());
			}
			else
			{
				htmlString = htmlString.substring(htmlString.lastIndexOf("</audio>")+8,htmlString.length());
			}
		}
		return htmlString;
	}


	/**
	 * Puts the text under the "msg" key, while the error paths elsewhere use "error".
	 */
	final void postStatus(int msgIndex, String data)
	{
		Message message = new Message();
		message.getData().putInt("index", msgIndex);
		message.getData().putString("msg", data);
		handler.sendMessage(message);
	}

	/**
	 * The footer is inflated without a parent and disabled. It is attached to the list elsewhere;
	 * reloadAnswers removes it from the list.
	 */
	public void initFooter(){
		footerView = LayoutInflater.from(appContext).inflate(
				R.layout.listfoot, null);
		footerView.setEnabled(false);
		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listfoot_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);

		footerButton.setOnClickListener(new FooterClickListener(this));
	}
	/**
	 * Shows the progress bar and hides the retry button and image; showFooterError does the
	 * reverse, so these two calls set the footer's state.
	 */
	public void showFooterLoading(){
		footerView.setVisibility(View.VISIBLE);
		footerButton.setVisibility(View.GONE);
		footerImage.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载");
	}

	public void showFooterError(){
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
		footerButton.setVisibility(View.VISIBLE);
		footerImage.setVisibility(View.VISIBLE);
		footerText.setText("加载失败!");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		AnalyticsHelper.trackResume(getActivity());
		
		// The activity's static flag is cleared before the reload, so the reload runs once for
		// each time the flag is set.
		if (TopicAnswerFreeListFragAty.solvedTabShown) {
			TopicAnswerFreeListFragAty.solvedTabShown = false;
			reloadAnswers();
		}
		
		// The adapter is created elsewhere, so it can still be null on the first resume; the
		// nested try posts index 6 with whichever exception text reaches it.
		if(answerAdapter!=null)
		{
			try
			{
				answerAdapter.notifyDataSetChanged();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				try {
					Message message = new Message();
					message.getData().putInt("index", 6);
					message.getData().putString("error", e.toString());
					handler.sendMessage(message);
				} catch(Exception e1) {
					e1.printStackTrace();
					Message message = new Message();
					message.getData().putInt("index", 6);
					message.getData().putString("error", e1.toString());
					handler.sendMessage(message);
				}
			}
		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		AnalyticsHelper.trackPause(getActivity());
	}



	/**
	 * Does nothing while a load is running, so a page already being fetched is not mixed with a
	 * fresh first page. Otherwise it resets the paging state, clears the list, hides the failure
	 * views, removes the footer and starts loading page one.
	 */
	public void reloadAnswers() {		
		if (loading) {
			return ;
		}
		pageNumber = 1;
		topicAnswers.clear();
		hasNextPage = true;
		Logger.logDebug("topicAnswerInfo 清空", "" + topicAnswers.size());
		try {
			// Throws when answerAdapter is still null; that exception is caught and posted as
			// index 6, and the reset continues.
			answerAdapter.notifyDataSetChanged();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			try {
				Message message = new Message();
				message.getData().putInt("index", 6);
				message.getData().putString("error", e.toString());
				handler.sendMessage(message);
			} catch(Exception e1) {
				e1.printStackTrace();
				Message message = new Message();
				message.getData().putInt("index", 6);
				message.getData().putString("error", e1.toString());
				handler.sendMessage(message);
			}
		}
		// Cleared here together with pageNumber and hasNextPage, so the scroll listener can load
		// pages again after the reload.
		needsRefresh = true;
		allLoaded = false;
		listView.removeFooterView(footerView); 
		listView.setVisibility(View.VISIBLE);
		failText.setVisibility(View.GONE);
		failButton.setVisibility(View.INVISIBLE);
		loadNextPage();	
	}


	/**
	 * Set in onStop and never cleared by the code in this class.
	 */
	public boolean stopped = false;
	@Override
	public void onStop()
	{
		super.onStop();
		Logger.logDebug("onStop", ">>>>>>stop");
		stopped = true;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Set before the receiver is unregistered; nothing in this class reads it.
		released = true;
		
		try {
			if (answerReceiver != null) {
				// unregisterReceiver throws IllegalArgumentException for a receiver that was never
				// registered, which happens when registration failed in onActivityCreated; the
				// empty catch absorbs that.
				appContext.unregisterReceiver(answerReceiver);
			}
		} catch(Exception e) {
			
		}
	}

	/**
	 * Failure message and retry button; reloadAnswers hides them before it loads again.
	 */
	TextView failText;


	Button failButton;

}
