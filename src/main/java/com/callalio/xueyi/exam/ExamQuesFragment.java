/*
 * Shows one exam question inside the exam activity's pager. onCreate restores the type code,
 * indexes and split flag, picks the QuesInfo from ExamQuesHelper's shared lists, registers a
 * broadcast receiver and creates the message handler. onCreateView inflates the layout and starts
 * a loading thread and a reload thread. initViews, formatQuesBody and loadQuesView then find the
 * views, clean the question HTML and load it into the WebView, reporting steps through
 * sendPageMessage. Visibility changes from the pager update the question's shown flag and the
 * clock, and may start reload or state threads. As the activity's Callback, onDone saves
 * multi-choice answers.
 */
package com.callalio.xueyi.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.AnimRes;
import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.MiscResources;
import com.callalio.xueyi.ResourceIds;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.activity.Callback;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.customview.CustomWebView;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.listener.MultiChoiceListener;
import com.callalio.xueyi.parse.CodeGroupChecks;
import com.callalio.xueyi.parse.QuesTextHelper;
import com.callalio.xueyi.parse.QuesViewManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The type code, indexes and split flag live in fields set by a constructor or setter, and are
 * restored from saved state in onCreate, so they must be set before onCreate reads them to pick
 * quesInfo. A fragment rebuilt through the empty constructor starts with quesIndex -1 and type
 * code 0.
 */
@SuppressLint("ValidFragment")
public class ExamQuesFragment extends Fragment implements Callback {
    /**
     * Stays -1 until a constructor, setter or saved state sets it. onCreate uses it as a list
     * index without a range check.
     */
    int quesIndex = -1;
    QuesInfo quesInfo;//当前题目
    Object quesView;//题目View，可能有几种
    CustomWebView bodyWebView = null;//显示题目的WebView
    private RelativeLayout containerLayout;
    private TextView pageNumView;//显示题号
    QuesHandler messageHandler;
    private QuesBroadcastReceiver receiver;
    private boolean isSplitMode = false;//是否是分页模式
    private int subIndex = -1;//子题，当题目为合成题时会用到
    ExamQuesAty activity;//该Fragment所附属的Activity
    RelativeLayout coverLayout;//覆盖在内容上的覆盖层
    RelativeLayout rootLayout;
    ProgressBar progressBar;//loading圈圈
    RelativeLayout quesLayout;//显示题目的Layout，如单选Layout、阅读Layout等
    int contentHeight;//主文本的高度
    ScrollView scrollView;//显示题目用的ScrollView
    /**
     * Created once per fragment and posted to the ScrollView by measureContent after each height
     * measurement.
     */
    private Runnable scrollTask = new QuesScrollRunnable(this);//测量高度后post到ScrollView的任务
    /**
     * Flat page position, sent as pageNum in every page message. onCreate computes it from
     * quesIndex, or takes the question's own position for type code 154.
     */
    int pageIndex = 0;
    /**
     * Set by loadQuesView. Until then, setUserVisibleHint does not mark the question as shown.
     */
    private boolean quesReady = false;
    boolean canShow = true;//当前题目主内容是否准备好，准备好了就可以显示
    boolean isLoading = false;//当前的WebView是否正在加载页面
    boolean isFirstLoad = false;//是否是第一个走出加载页面
    private boolean isEditable = false;//题目是否可编辑（视频不可以填空）
    boolean isUserVisible = false;//该Fragment是否被用户看到
    boolean isPrepared = false;//该Fragment的布局是否可以显示，这里只的是加载图片，判断图片是否加载完成，如果在用户看不到这个水题时也加载这个图片，
    //则应该得到该图片的宽高，否则得到的是0，画面就会出错
    boolean isAttached = false;//该Fragment是否已附着到Activity上。
    //题目类型编码
    int quesTypeCode;
    /**
     * Passed with pageIndex to QuesTextHelper.setQuesNumber when the question number is drawn.
     */
    private int paperPosition;
    /**
     * When non-null, formatQuesBody uses it in place of the question's own knowledge point. It is
     * saved and restored with the instance state.
     */
    private String knowledgePointOverride; //传入的当前知识点

    /**
     * Used when the system recreates the fragment; the fields are then filled only from saved
     * state in onCreate.
     */
    public ExamQuesFragment() {
    }

    /**
     * Sets the type code, paper position, question index and knowledge point. Split mode stays
     * false and subCode is not stored.
     */
    public ExamQuesFragment(int quesCode, int paperIndex, int pageNum, String subCode,
                            String knowledgePoint) {
        quesTypeCode = quesCode;
        paperPosition = paperIndex;
        quesIndex = pageNum;
        knowledgePointOverride = knowledgePoint;
    }

    /**
     * Same as the constructor but also sets split mode. It has to run before onCreate picks
     * quesInfo.
     */
    public void setQuesState(int quesCode, int paperIndex, int pageNum, String subCode,
                             String knowledgePoint, boolean isMultiQues) {
        quesTypeCode = quesCode;
        quesIndex = pageNum;
        knowledgePointOverride = knowledgePoint;
        isSplitMode = isMultiQues;
        paperPosition = paperIndex;
    }

    /**
     * Only this setter sets subIndex, which onCreate reads only for type code 154. Here quesIndex
     * takes paperIndex and pageIndex takes pageNum, while paperPosition and the knowledge point
     * keep their earlier values.
     */
    public void setQuesPosition(int quesCode, int paperIndex, int pageNum, int index,
                                boolean isMutiQues) {
        quesTypeCode = quesCode;
        quesIndex = paperIndex;
        isSplitMode = isMutiQues;
        pageIndex = pageNum;
        subIndex = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {

        // attachToRoot is false because the fragment returns the root view and the framework
        // attaches it.
        rootLayout = (RelativeLayout) inflater.inflate(XueyiLayoutIds.exam_ques_fragment, container,
                false);
        coverLayout = (RelativeLayout) rootLayout.findViewById(IdResources.examQuesFragmentCoverLayout);
        // In night mode, the cover layout that sits over the content until fadeOutCover runs takes
        // the night background colour.
        if (ExamModule.getDisplayMode()
                .equals("night")) {
            // 夜间模式背景色
            coverLayout.setBackgroundColor(Color.parseColor(getResources().getString(ResourceIds.nightBGColor)));
        }
        progressBar = (ProgressBar) rootLayout.findViewById(IdResources.examQuesFragmentProgress);

        //开启两个线程
        //QuesLoadingThread 加载题目的线程
        QuesLoadingThread thread = new QuesLoadingThread(this);
        thread.start();
        //QuesReloadThread 重新加载题目的线程
        QuesReloadThread thread2 = new QuesReloadThread(this, isUserVisible);
        thread2.start();
        return rootLayout;
    }

    /**
     * Called by the activity, where loadQuesView registers it outside video mode. Choices are
     * saved only when the fragment is attached, visible and prepared, and has an editable question
     * view that supports multi-choice.
     */
    @Override
    public void onDone() {
        //可编辑的多选题保存当前选择
        if (isAttached) {
            if (isUserVisible && quesView != null && isPrepared) {
                if (isEditable && quesView instanceof MultiChoiceListener) {
                    ((MultiChoiceListener) quesView).saveChoices();
                }
            }
        }
    }

    /**
     * Needs activity and coverLayout, so it works only after onCreate and onCreateView.
     * QuesAnimationListener receives the fade's animation events.
     */
    final void fadeOutCover() {
        //覆盖层渐隐动画
        Animation anim = AnimationUtils.loadAnimation(activity, AnimRes.coverlayout_fade_out);
        coverLayout.setAnimation(anim);
        anim.setAnimationListener(new QuesAnimationListener(this));
        anim.start();
    }

    /**
     * Cleans the question HTML in place on the shared QuesInfo and marks it formatted, so a later
     * initViews sends message 11 directly. It ends by sending page message 11. The order is: emoji
     * removal, removal of the padding div and closing divs, a second emoji pass, table cell
     * stripping, then image path rewriting.
     */
    final void formatQuesBody() {
        //这里将题干排版，然后准备显示题目
        String ques_Type;
        String strKnowledge;
        String answerRight;
        // A PatternSyntaxException from these calls is printed and formatting continues.
        try {
            if (quesInfo.getQuesBody() != null || quesInfo.getQuesBodyIndex() == null) {
                quesInfo.setQuesBody(removeEmojis(quesInfo.getQuesBody()));
            }
            if (quesInfo.getQuesAnswerKeys() == null) {
                quesInfo.getQuesAnswerIndex();
            }
        } catch (PatternSyntaxException e1) {
            e1.printStackTrace();
        }
        ques_Type = quesInfo.getQuesType();
        strKnowledge = quesInfo.getKnowledgePoint();
        if (knowledgePointOverride != null) {
            strKnowledge = knowledgePointOverride;
        }
        answerRight = quesInfo.getAnswerRight();
        // Only the exact opening tag with 10px padding is removed. The next step removes every
        // closing div, whichever div it closed.
        if (quesInfo.getQuesBody() != null && quesInfo.getQuesBody()
                 .contains("<div style='padding:10px'>")) {
            quesInfo.setQuesBody(quesInfo.getQuesBody()
                                                           .replace("<div style='padding:10px'>", ""));
        }
        if (quesInfo.getQuesBody() != null && quesInfo.getQuesBody()
                 .contains("</div>")) {
            quesInfo.setQuesBody(quesInfo.getQuesBody()
                                                           .replace("</div>", ""));
        }
        // Uses the same emoji resource array as removeEmojis, removing every occurrence of each
        // entry found.
        String[] emojiList = activity.getResources().getStringArray(MiscResources.emojis);
        for (int i = 0; i < emojiList.length; i++) {
            if (quesInfo.getQuesBody() != null && quesInfo.getQuesBody()
                     .contains(emojiList[i])) {
                quesInfo.setQuesBody(quesInfo.getQuesBody()
                                                               .replace(emojiList[i], ""));
            }
        }
        // Keeps the text before the last separator; for example "A||B||C" becomes "A||B".
        if (strKnowledge != null && strKnowledge.contains("||")) {
            strKnowledge = strKnowledge.substring(0, strKnowledge.lastIndexOf("||"));
        }
        //表格标签较少时过滤题干中的表格
        try {
            // Cells are stripped when the answer is non-empty and the value returned for "</td>"
            // is at most 4, for example a body with three cells. Larger tables keep their markup
            // unless the next check strips them.
            int index = QuesTextHelper.containsToken(quesInfo.getQuesBody(), "</td>");
            if (!answerRight.equals("") && index <= 4) {//不超过4个</td>标签
                quesInfo.setQuesBody(QuesViewManager.stripTableCells(quesInfo.getQuesBody()
                        .trim(), ques_Type, quesInfo.getAnswerRight()));
            }
            // A second chance to strip cells applies when isSingleLetterAnswer accepts the split
            // flag, type and answer. The answer must also be at most one character, and the
            // options absent or under 14 characters.
            if (QuesViewManager.isSingleLetterAnswer(isSplitMode, ques_Type, quesInfo.getAnswerRight())) {//类型是选择和填空
                if (answerRight.length() <= 1 && (quesInfo.getOptions() == null || quesInfo
                        .getOptions().length() < 14)) {// 删除无意义tablecell
                    quesInfo.setQuesBody(QuesViewManager.stripTableCells(quesInfo.getQuesBody()
                            .trim(), ques_Type, quesInfo.getAnswerRight()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Pattern pattern = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
        // The matcher scans the body as it was before the loop, while replacements go to the
        // stored body. String.replace rewrites every copy of an identical tag at once.
        Matcher matcher = pattern.matcher(quesInfo.getQuesBody() != null ? quesInfo.getQuesBody() : "");
        //将图片地址改为本地文件地址
        while (matcher.find()) {
            String source = matcher.group(1);
            if (!source.startsWith("file")) {
                quesInfo.setQuesBody(quesInfo.getQuesBody()
                                                               .replace(matcher.group(0), "<img src=\"file://" + source + "\" style=\"vertical-align:middle;\" />"));
            }
        }
        quesInfo.setFormat(true);
        sendPageMessage(pageIndex, 11);//调用Handler显示页面。
    }

    /**
     * Builds the question view for the current type code, wires click handling and loads the body
     * into the WebView. It needs initViews to have set bodyWebView and rootLayout. The WebView
     * gets cleaned HTML only if formatQuesBody has already run on quesInfo.
     */
    final void loadQuesView() {
        String ques_Type = quesInfo.getQuesType();
        // Set before the view exists, so a later visible hint marks the question as shown.
        quesReady = true;
        String quesID = quesInfo.getQuesID();
        // Video mode neither registers for onDone nor allows editing.
        if (!ExamQuesAty.isVideoMode()) {
            activity.addListener(this);
        }
        isEditable = ExamQuesAty.isVideoMode() ? false : true;
        quesLayout = (RelativeLayout) rootLayout.findViewById(IdResources.ques_layout);
        //按题目类型编码设置题号和题目布局
        if (CodeGroupChecks.isGroupFour(quesTypeCode)) {
            pageNumView = QuesTextHelper.setQuesNumber(activity, pageNumView, pageIndex,
                    paperPosition, quesID);
            quesView = QuesViewManager.createQuesView(activity, rootLayout, ExamQuesAty.viewPager,
                    ques_Type, quesInfo.getQuesBody(), isEditable, quesInfo.getPosition(),
                    quesInfo.getAnswerRight(), 0, isSplitMode, quesInfo.getOptions());
        } else if (CodeGroupChecks.isGroupOne(quesTypeCode)) {
            pageNumView = QuesTextHelper.setQuesNumber(activity, pageNumView, pageIndex,
                    paperPosition, quesID);
            quesView = QuesViewManager.createQuesView(activity, rootLayout, ExamQuesAty.viewPager,
                    ques_Type, quesInfo.getQuesBody(), isEditable, quesInfo.getPosition(),
                    quesInfo.getAnswerRight(), quesInfo.getPaperID(), isSplitMode,
                    quesInfo.getOptions());
        } else if (CodeGroupChecks.isGroupFive(quesTypeCode)) {
            pageNumView = QuesTextHelper.setQuesNumber(activity, pageNumView, pageIndex,
                    paperPosition, quesID);
            quesView = QuesViewManager.createQuesView(activity, rootLayout, ExamQuesAty.viewPager,
                    ques_Type, quesInfo.getQuesBody(), isEditable, quesInfo.getPosition(),
                    quesInfo.getAnswerRight(), 0, isSplitMode, quesInfo.getOptions());
        } else if (CodeGroupChecks.isGroupSeven(quesTypeCode)) {
            pageNumView = QuesTextHelper.setQuesNumber(activity, pageNumView, pageIndex,
                    paperPosition, quesID);
            quesView = QuesViewManager.createQuesView(activity, rootLayout, ExamQuesAty.viewPager,
                    ques_Type, quesInfo.getQuesBody(), isEditable, quesInfo.getPosition(),
                    quesInfo.getAnswerRight(), 0, isSplitMode, quesInfo.getOptions());
        } else if (CodeGroupChecks.isGroupEight(quesTypeCode)) {
            pageNumView = QuesTextHelper.setQuesNumber(activity, pageNumView, pageIndex,
                    paperPosition, quesID);
            quesView = QuesViewManager.createQuesView(activity, rootLayout, ExamQuesAty.viewPager,
                    ques_Type, quesInfo.getQuesBody(), isEditable, quesInfo.getPosition(),
                    quesInfo.getAnswerRight(), 0, isSplitMode, quesInfo.getOptions());
        } else if (CodeGroupChecks.isGroupTwo(quesTypeCode)) {
            pageNumView = QuesTextHelper.setQuesNumber(activity, pageNumView, pageIndex,
                    paperPosition, quesID);
            quesView = QuesViewManager.createQuesView(activity, rootLayout, ExamQuesAty.viewPager,
                    ques_Type, quesInfo.getQuesBody(), isEditable, quesInfo.getPosition(),
                    quesInfo.getAnswerRight(), 0, isSplitMode, quesInfo.getOptions());
        } else if (CodeGroupChecks.isGroupThree(quesTypeCode)) {
            pageNumView = QuesTextHelper.setQuesNumber(activity, pageNumView, pageIndex,
                    paperPosition, quesID);
            quesView = QuesViewManager.createQuesView(activity, rootLayout, ExamQuesAty.viewPager,
                    ques_Type, quesInfo.getQuesBody(), isEditable, quesInfo.getPosition(),
                    quesInfo.getAnswerRight(), 0, isSplitMode, quesInfo.getOptions());
        } else if (quesTypeCode == 6 || quesTypeCode == 5 || quesTypeCode == 1) {
            pageNumView = QuesTextHelper.setQuesNumber(activity, pageNumView, pageIndex,
                    paperPosition, quesID);
            quesView = QuesViewManager.createQuesView(activity, rootLayout, ExamQuesAty.viewPager,
                    ques_Type, quesInfo.getQuesBody(), isEditable, quesInfo.getPosition(),
                    quesInfo.getAnswerRight(), 0, isSplitMode, quesInfo.getOptions());
        }
        // Only editable questions get the click listener, plus the checked background when
        // quesInfo asks for it.
        if (isEditable) {
            quesLayout.setOnClickListener(new QuesCheckClickListener(this));
            if (quesInfo.isShouldCheck()) {
                // 需要选中时显示选中背景
                quesLayout.setBackgroundResource(ColorResources.titleLayoutCheckedColor);
            }
        }
        bodyWebView.loadDataWithBaseURL(null, quesInfo.getQuesBody(), "text/html", "UTF-8", null);
    }

    /**
     * Finds the views, configures the WebView, and fills the type and title text. An unformatted
     * quesInfo starts a QuesPageTimerThread. Otherwise page message 11, the same message
     * formatQuesBody ends with, is sent at once.
     */
    final void initViews() {
        //声明控件，获取更新数据。
        TextView quesTypeView = (TextView) rootLayout.findViewById(IdResources.ques_type);
        // Split mode hides the type label instead of filling it.
        if (!isSplitMode) {
            quesTypeView.setText(quesInfo.getQuesType());
        } else {
            quesTypeView.setVisibility(View.GONE);
        }
        containerLayout = (RelativeLayout) rootLayout.findViewById(IdResources.examQuesFragmentContainer);
        TextView quesContentView = (TextView) rootLayout.findViewById(IdResources.ques_content);
        TextView quesTitleView = (TextView) rootLayout.findViewById(IdResources.ques_knowledge_point);
        scrollView = (ScrollView) rootLayout.findViewById(IdResources.scroll_ques);
        quesContentView.setVisibility(View.GONE);
        bodyWebView = (CustomWebView) rootLayout.findViewById(IdResources.ques_body_webv);
        configureWebView();//配置WebView及其手势
        scrollView.scrollTo(0, 0);
        pageNumView = (TextView) rootLayout.findViewById(IdResources.ques_pageNum);
        quesTitleView.setFocusable(true);
        quesTitleView.setFocusableInTouchMode(true);
        quesTitleView.requestFocus();
        quesTitleView.setText(quesInfo.getQuesTitle());
        if (!quesInfo.isFormat()) {
            QuesPageTimerThread thread = new QuesPageTimerThread(this);
            thread.start();
        } else {
            sendPageMessage(pageIndex, 11);
        }
    }

    /**
     * The pager calls this and may do so before onCreate, while quesInfo is still null. Only the
     * hidden branch checks quesInfo for null; the visible branch relies on quesReady, which is set
     * only after quesInfo exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        Logger.logWarn("ExamQuesFragment", "ExamQuesFragment的setUserVisibleHint方法" + isVisibleToUser);
        if (isPrepared) {
            // Leaving a prepared question updates the activity clock for its position.
            if (!isVisibleToUser) {
                ExamQuesAty.activity.updateClock(quesInfo.getPosition());
            }
        }
        if (isVisibleToUser && quesReady) {
            quesInfo.setIsShow(true);
        }
        if ((quesInfo != null && !isVisibleToUser)) {
            quesInfo.setIsShow(false);
        }
        // A visible, attached, unprepared fragment that has not done its first load starts a
        // reload thread with visibility true.
        if (!isPrepared && isVisibleToUser && !isFirstLoad && isAttached) {
            QuesReloadThread thread = new QuesReloadThread(this, true);
            thread.start();
        }
        // Each visibility change of a prepared fragment starts a QuesStateThread.
        if (isPrepared) {
            QuesStateThread thread2 = new QuesStateThread(this);
            thread2.start();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logWarn("ExamQuesFragment", "Fragment=" + this.hashCode() + "hidden = " + hidden);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureWebView() {
        // The scale is read before the settings change and passed to the touch listener.
        float oldScale = bodyWebView.getScale();
        WebSettings webSetting = bodyWebView.getSettings();
        bodyWebView.setScrollContainer(false);
        bodyWebView.setScrollbarFadingEnabled(false);
        bodyWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        bodyWebView.setVisibility(View.VISIBLE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setBuiltInZoomControls(false);// 不显示放大缩小
        webSetting.setSupportZoom(false);// 不可缩放
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager()
                              .getDefaultDisplay()
                              .getMetrics(metrics);
        // 120, 160 and 240 are the platform's low, medium and high densities. Other densities keep
        // the default zoom.
        if (metrics.densityDpi == 120) {
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (metrics.densityDpi == 160) {
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (metrics.densityDpi == 240) {
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        bodyWebView.getSettings()
                              .setCacheMode(WebSettings.LOAD_NO_CACHE);
        bodyWebView.setVerticalScrollBarEnabled(false);
        bodyWebView.setHorizontalScrollBarEnabled(false);
        webSetting.setUseWideViewPort(false);
        webSetting.setLoadWithOverviewMode(true);
        // The client, chrome client and both listeners are all built on this fragment.
        bodyWebView.setWebViewClient(new QuesWebViewClient2(this));
        bodyWebView.setWebChromeClient(new QuesChromeClient(this));
        bodyWebView.setOnTouchListener(new QuesTouchListener(this, oldScale));
        bodyWebView.setOnLongClickListener(new QuesLongClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("quesTypeCode", quesTypeCode);
        outState.putInt("paperPosition", paperPosition);
        outState.putInt("quesIndex", quesIndex);
        outState.putInt("subIndex", subIndex);
        outState.putBoolean("isSplitMode", isSplitMode);
        outState.putString("knowledgePoint", knowledgePointOverride);
    }

    /**
     * Runs before onCreateView. It marks the fragment attached, registers the receiver for the
     * fragment's action, creates the handler, restores saved fields and picks quesInfo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAttached = true;
        receiver = new QuesBroadcastReceiver(this);
        activity = (ExamQuesAty) getActivity();
        IntentFilter filter = new IntentFilter();
        messageHandler = new QuesHandler(this);
        filter.addAction("android.intent.action.ExamQuesFragment");
        activity.registerReceiver(receiver, filter);
        activity.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        // Saved state overrides constructor or setter values only when it holds quesIndex.
        if (savedInstanceState != null && savedInstanceState.containsKey("quesIndex")) {
            quesTypeCode = savedInstanceState.getInt("quesTypeCode");
            paperPosition = savedInstanceState.getInt("paperPosition");
            quesIndex = savedInstanceState.getInt("quesIndex");
            subIndex = savedInstanceState.getInt("subIndex");
            isSplitMode = savedInstanceState.getBoolean("isSplitMode");
            knowledgePointOverride = savedInstanceState.getString("knowledgePoint");
        }
        // With no loaded questions, the activity is finished and quesInfo stays null. The receiver
        // is already registered, so onDestroy still unregisters it.
        if (ExamQuesHelper.quesList == null || ExamQuesHelper.quesList.size() == 0) {
            getActivity().finish();
            return;
        }
        // Type code 154 reads filteredQuesList, taking the sub-question at subIndex when subIndex
        // is set, else the entry itself; pageIndex is that question's position. Other codes read
        // quesList by quesIndex and map pageIndex through getFlatIndexOf. In split mode, quesIndex
        // is taken as the flat page index for getFlatQues.
        if (quesTypeCode != 154) {
            if (!isSplitMode) {
                quesInfo = ExamQuesHelper.quesList.get(quesIndex);
                pageIndex = ExamQuesHelper.getFlatIndexOf(quesIndex);
            } else {
                pageIndex = quesIndex;
                quesInfo = ExamQuesHelper.getFlatQues(pageIndex);
            }
        } else {
            if (subIndex != -1) {
                quesInfo = ExamQuesHelper.filteredQuesList.get(quesIndex)
                                                                                    .getQuesInfos()
                                                                                    .get(subIndex);
            } else {
                quesInfo = ExamQuesHelper.filteredQuesList.get(quesIndex);
            }
            pageIndex = quesInfo.getPosition();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(getActivity());
    }

    @Override
    public void onDestroy() {
        // receiver is null only if onCreate never ran.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Removes each string in the emoji resource array from the text; null input comes back null.
     */
    private String removeEmojis(String orign) {
        String[] emojiList = activity.getResources().getStringArray(MiscResources.emojis);
        String content = orign;
        for (String emoji : emojiList) {
            if (content != null && content.contains(emoji)) {
                content = content.replace(emoji, "");
            }
        }
        return content;
    }

    /**
     * Stores the first child's measured height, shows the analysis views, then posts scrollTask to
     * run later on the UI thread. Any exception, such as scrollView still being null before
     * initViews, is printed and ignored.
     */
    public void measureContent() { //重新测量内容高度
        try {
            View childView = scrollView.getChildAt(0);
            contentHeight = childView.getMeasuredHeight();
            QuesViewManager.showAnalysis(activity, rootLayout, pageIndex);
            scrollView.post(scrollTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the page number and type into the message's data bundle; what stays 0. Before onCreate
     * the handler is null and the message is dropped.
     */
    public void sendPageMessage(int paraCount, int info) {
        //发送消息的方法
        Message msg = new Message();
        msg.getData()
                .putInt("pageNum", paraCount);
        msg.getData()
                .putInt("type", info);
        if (messageHandler != null) {
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Unregisters from the activity and clears isAttached, which onDone and setUserVisibleHint
     * check.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity.removeListener(this);
        isAttached = false;
    }

}
