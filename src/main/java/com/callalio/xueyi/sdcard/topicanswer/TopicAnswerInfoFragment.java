/*
 * Shows one question's detail page in a WebView. For question types other than "0", it also builds
 * an HTML page from XML that holds the question body, answer and explanation. onActivityCreated
 * reads the url, question type and subject id from the host activity and wires up the retry
 * listener and web view client. It then either starts loading the url or shows the no-info text.
 * parseAnswerXml turns a response stream into htmlBuilder and reports every outcome to
 * messageHandler, using a "type" int in the message bundle.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeInfoFragmentAty;
import com.callalio.xueyi.sdcard.online.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressLint("SetJavaScriptEnabled")
public class TopicAnswerInfoFragment extends Fragment 
{
	/**
	 * Written only by parseAnswerXml when all three sections are present. Error paths leave it
	 * untouched.
	 */
	StringBuilder htmlBuilder;
	Button retryButton;
	TextView noInfoText;
	RelativeLayout progressLayout;//进度条
	boolean loaded;
	String questionType;
	String infoUrl;
	String topicId;
	/**
	 * Receives every result of parseAnswerXml. It is created in the constructor, so it exists
	 * before any view does.
	 */
	Handler messageHandler;
	String showQuestionUrl;
	boolean retried;
	/**
	 * Set in onAttach, which runs before onCreateView and onActivityCreated. RetryClickListener3
	 * reads it for toasts and the network check.
	 */
	Context context;
	WebView webView;
	
	/**
	 * All field defaults are set here, because the framework re-creates fragments through this
	 * no-argument constructor.
	 */
	public TopicAnswerInfoFragment()
	{
		loaded = false;
		showQuestionUrl = "http://api.example/Zujuan/ShowQuestion.aspx";
		retried = false;
		messageHandler = new PageLoadHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.topic_answer_infoques_frag, container, false);
		webView = (WebView)view.findViewById(R.id.topic_answer_infoques_web);
		retryButton = (Button)view.findViewById(R.id.topic_answer_infoques_btn_retry);
		progressLayout = (RelativeLayout)view.findViewById(R.id.topic_answer_infoques_lin_progresbar);
		noInfoText = (TextView)view.findViewById(R.id.topic_answer_infoques_text_noinfo);
		
		return view;
	}

	@Override
	public void onAttach(Activity activity) 
	{
		// Stored so that later code does not need getActivity.
		this.context = activity;
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//获得传过来的页面url
		infoUrl = ((TopicAnswerFreeInfoFragmentAty)getActivity()).getImageUrl();
		questionType = ((TopicAnswerFreeInfoFragmentAty)getActivity()).getQuesId();//题目的类型
		topicId = ((TopicAnswerFreeInfoFragmentAty)getActivity()).getSubjectId();//题目ID
		retryButton.setOnClickListener(new RetryClickListener3(this));//重新加载
		// Only type "0" pages start zoomed to 150 percent, and only they skip the XML answer load
		// below.
		if(questionType.equals("0"))
		{
			webView.setInitialScale(150);//放大百分之150
		}
		webView.getSettings().setBuiltInZoomControls(true);//设置显示缩放按钮模式//可缩放
		webView.getSettings().setJavaScriptEnabled(true);	//是否允许执行JS脚本
		webView.setWebViewClient(new InfoPageWebViewClient(this));//处理网页的一些操作（如控制），处理各种通知，请求事件的类
		//url不为空的情况下
		if (infoUrl != null && infoUrl.trim().length() > 0)
		{
			showLoading();//显示加载浏览中
			// "_micro" is removed before loading, so the page shown is not exactly the url
			// received. hideLoading runs when the page finishes.
			webView.loadUrl(infoUrl.replace("_micro", ""));
		}
		else//错误信息
		{
			showNoInfo();
		}
		// Runs alongside the web page load, using the subject id and the question type.
		if(!questionType.equals("0"))
		{
			AnswerLoadThread2 loadThread = new AnswerLoadThread2(this,topicId,questionType);
			loadThread.start();
		}
	}
	/**
	 * 
	 * @param ele 获取的标签已经解析后的document
	 * @param nodeName tag
	 * @param nodeIndex 第index个tag（0下标）
	 */
    private String getNodeText(Element ele, String nodeName, int nodeIndex)
    {
        // Returns "" rather than null whenever the value is missing or blank. If no element exists
        // at nodeIndex, item returns null, the chained call throws, and the catch block handles
        // it.
        String nodeText ="";
        try
        {
        	
            // getElementsByTagName searches all descendants in document order. For example, index
            // 0 is the first matching tag anywhere under ele, not only among its direct children.
            if(ele.getElementsByTagName(nodeName).item(nodeIndex).getFirstChild()!=null)
            {
                if(ele.getElementsByTagName(nodeName).item(nodeIndex).getFirstChild().getNodeValue() != null && ele.getElementsByTagName(nodeName).item(nodeIndex).getFirstChild().getNodeValue().trim().length() != 0)
                    nodeText = (ele.getElementsByTagName(nodeName).item(nodeIndex).getFirstChild().getNodeValue());
                else
                    nodeText = "";
            }
            else
            {
                nodeText = "";
            }
            Logger.logDebug("解析xml",(new StringBuilder(String.valueOf(nodeName))).append(">>>").append(nodeText).toString());
        }
        catch(Exception e)
        {
            Logger.logDebug("解析xml",(new StringBuilder(String.valueOf(""))).append(">>>出现异常").toString());
            nodeText = "";
        }
        return nodeText;
    }

    /**
     * 数据解析
     * @param in
     * @return
     */
    final boolean parseAnswerXml(InputStream in)
    {
        // Becomes true only when all three sections exist and the HTML has been built. Every other
        // path returns false after posting a message.
        boolean isContainsPoint = false;
        DocumentBuilderFactory docBuilderFactory;
        DocumentBuilder documentBuilder;
        int index;
        docBuilderFactory = DocumentBuilderFactory.newInstance();
        try
        {
            documentBuilder = docBuilderFactory.newDocumentBuilder();
            try
            {
                Element dataEle = documentBuilder.parse(in).getDocumentElement();
                Element firstNodeEle = (Element)(dataEle.getChildNodes()).item(0);
                // A root attribute response="error" is checked before any content. The message
                // text comes from the fifth msg tag (index 4) and falls back to a fixed text when
                // that is empty or missing.
                if(dataEle.getAttribute("response").equals("error"))
                {
                    Message errorMessage = new Message();
                    errorMessage.getData().putInt("type", 0);
                    String errorMsg = "";
                    errorMsg = getNodeText(dataEle, "msg", 4);
                    if(errorMsg.length() == 0)
                        errorMsg = "没有找到试题信息";
                    errorMessage.getData().putString("msg", errorMsg);
                    messageHandler.sendMessage(errorMessage);
                } else if(dataEle.getElementsByTagName("quesBody").item(0) == null || dataEle.getElementsByTagName("quesAnswer").item(0) == null || dataEle.getElementsByTagName("quesParse").item(0) == null)
                {
                    // Type 0 is also used when any of the three sections is missing, with the same
                    // fixed text.
                    Message errorMessage = new Message();
                    errorMessage.getData().putInt("type", 0);
                    errorMessage.getData().putString("msg", "没有找到试题信息");
                    messageHandler.sendMessage(errorMessage);
                } else
                {
                    // A fresh builder is made on each successful parse, so HTML from an earlier
                    // parse is discarded.
                    htmlBuilder = new StringBuilder();
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float f = dm.density;
                    // Divides the retry button's text size by the density and truncates the
                    // result. For example, 42 px at density 3.0 gives 14, so the style uses 14px
                    // text and a 24px line height, while 40 px gives 13.
                    int px = (int)(retryButton.getTextSize() / f);
                    htmlBuilder.append((new StringBuilder("<html><head><style>table td{font-size:")).append(px).append("px;}</style></head><body style='line-height:").append(px + 10).append("px;font-size:").append(px).append("px;letter-spacing:2px; ';>").append("<div style='padding:10px'>").toString());
                    NodeList quesBodyNodeList = dataEle.getElementsByTagName("quesBody").item(0).getChildNodes();
                    for(index = 0; index < quesBodyNodeList.getLength(); index++)
                    {
                        // Only node values are used. Text and CDATA children supply their content,
                        // but element children return null and are appended as "", so markup has
                        // to arrive as escaped text or CDATA.
                        String nodeValue = quesBodyNodeList.item(index).getNodeValue();
                        if(nodeValue == null)
                            nodeValue = "";
                        // Removes inline sizes non-greedily so the page-wide sizes above apply.
                        // For example, "font-size:12px;color:red" becomes ";color:red".
                        String hmlNodeVlaueStr = Pattern.compile("font-size:(.*?)px").matcher(nodeValue).replaceAll("");
                        hmlNodeVlaueStr = Pattern.compile("line-height:(.*?)px").matcher(hmlNodeVlaueStr).replaceAll("");
                        // A fixed marker string is replaced by a black label that includes
                        // questionType.
                        htmlBuilder.append(hmlNodeVlaueStr.replace("\u3010\u9898\u6587\u3011", (new StringBuilder("<font color='black'>[")).append(questionType).append("][题文]</font>").toString()));
                    }

                    htmlBuilder.append("</div>");
                    htmlBuilder.append("<br/><div style='padding:10px'><hr style=\"border:1px dashed #9f9f9f;\"><div><br/><br/>");
                    NodeList quesAnswerNodeList = dataEle.getElementsByTagName("quesAnswer").item(0).getChildNodes();
                    for(index = 0; index < quesAnswerNodeList.getLength(); index++)
                    {
                        String nodeValue = quesAnswerNodeList.item(index).getNodeValue();
                        if(nodeValue == null)
                            nodeValue = "";
                       String hmlNodeVlaueStr = Pattern.compile("font-size:(.*?)px").matcher(nodeValue).replaceAll("");
                       hmlNodeVlaueStr = Pattern.compile("line-height:(.*?)px").matcher(hmlNodeVlaueStr).replaceAll("");
                        
                        // The answer section's marker becomes a red label after the same size
                        // stripping.
                        htmlBuilder.append(hmlNodeVlaueStr.replace("\u3010\u7B54\u6848\u3011", "<font color='red'>试题答案：</font>"));
                    }

                    htmlBuilder.append("</div><br/><br/>");
                    htmlBuilder.append("<div>");
                    NodeList quesParseNodeList = dataEle.getElementsByTagName("quesParse").item(0).getChildNodes();
                    for(index = 0; index < quesParseNodeList.getLength(); index++)
                    {
                        String nodeValue = quesParseNodeList.item(index).getNodeValue();
                        if(nodeValue == null)
                            nodeValue = "";
                        // Only font-size is stripped in the explanation section, so its own
                        // line-height values stay.
                        String hmlNodeVlaueStr = Pattern.compile("font-size:(.*?)px").matcher(nodeValue).replaceAll("");
                         
                         htmlBuilder.append(hmlNodeVlaueStr.replace("\u3010\u89E3\u6790\u3011", "<font color='red'>试题解析：</font>"));
                    }

                    // The script scrolls to an element named or with id "answer", provided the
                    // fetched content has one.
                    htmlBuilder.append("</div><hr></div><script type=\"text/javascript\">location.hash=\"answer\";</script>");
                    Logger.logDebug("htmlIncludeAnswer", htmlBuilder.toString());
                    Message moreStatusMsg = new Message();
                    // Type 5 reports that htmlBuilder is ready. Nothing is loaded into the WebView
                    // from here.
                    moreStatusMsg.getData().putInt("type", 5);
                    messageHandler.sendMessage(moreStatusMsg);
                    isContainsPoint = true;
                }
            }
            catch(SAXException e)
            {
                e.printStackTrace();
                // Parse and read errors post type 4 with an "error" string. Type 0 uses "msg"
                // instead.
                Message errorMessage = new Message();
                errorMessage.getData().putInt("type", 4);
                errorMessage.getData().putString("error", "查询服务器的详细数据出错（SAX）");
                messageHandler.sendMessage(errorMessage);
            }
            catch(IOException e)
            {
                e.printStackTrace();
                Message errorMessage = new Message();
                errorMessage.getData().putInt("type", 4);
                errorMessage.getData().putString("error", "查询服务器的详细数据出错（IO）");
                messageHandler.sendMessage(errorMessage);
            }
        }
        catch(ParserConfigurationException e)
        {
            e.printStackTrace();
            Message errorMessage = new Message();
            errorMessage.getData().putInt("type", 4);
            errorMessage.getData().putString("error", "查询服务器的详细数据出错");
            messageHandler.sendMessage(errorMessage);
        }
        return isContainsPoint;
    }

    /**
     * 显示加载动画
     */    
	private void showLoading() 
	{
		// Called only from onActivityCreated. RetryClickListener3 sets the same views directly.
		progressLayout.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.GONE);
		noInfoText.setVisibility(View.GONE);
	}
	/**
	 * 隐藏加载动画
	 */
	void hideLoading() 
	{
		// All three views end up hidden, so a finished page leaves only the WebView, and retry is
		// not offered after success.
		progressLayout.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		noInfoText.setVisibility(View.GONE);
	}
	/**
	 * 显示加载失败
	 */
	private void showNoInfo() 
	{
		progressLayout.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		noInfoText.setVisibility(View.VISIBLE);
	}
	
	   @Override
		public void onPause() 
		{
			super.onPause();
			// onResume makes these two calls in the opposite order, so each start is paired with
			// its matching end.
			MobclickAgent.onPageEnd(getClass().getName());
			AnalyticsHelper.trackPause(getActivity());
		}

		@Override
		public void onResume() 
		{
			super.onResume();
			AnalyticsHelper.trackResume(getActivity());
			MobclickAgent.onPageStart(getClass().getName());
		}
		
		@Override
		public void onDestroy() 
		{
		
			super.onDestroy();
		}	
	
	

}
