/*
 * Builds one question page of the paper detail ViewPager. onCreateView loads the body and
 * answer/parse HTML into the shared SessionCache.provinceList entry. It then rewrites the question
 * HTML (wrapper divs, emoji strings, hidden options, tfxt tags, image paths), shows it in a
 * WebView, and binds the option views and look-parse button by question type code. Fill-blank
 * questions with saved draft HTML return early with a split layout and a nested answer pager. A
 * broadcast receiver lives from onCreate to onDestroy, notifyPageNum feeds page numbers to
 * ToolbarMessageHandler, and onStart refreshes the picture red dot from storage.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.activity.ZhiShiGongGuListAty;
import com.callalio.xueyi.sdcard.adapter.PaperPagerAdapter;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.customview.FixedDurationScroller;
import com.callalio.xueyi.sdcard.exercise.ParseClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.ExamContentLoader;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * QuestionInfoFragment is responsible for displaying question details
 * within the paper detail ViewPager.
 *
 * <p>It handles question content rendering, answer option display,
 * good/bad feedback, scrollable parsing results, and child questions in
 * compound questions.</p>
 *
 */
@SuppressLint("ValidFragment")
public class QuestionInfoFragment extends Fragment {
    /**
     * Type code passed to the TypeCodeChecker tests; the values 4 and 5 also mark the fill-blank
     * variants in onCreateView.
     */
    private int questionType;
    /**
     * Assigned only when the constructor receives a non-null text, so a null argument leaves it
     * null.
     */
    String parseText;
    /** 题目数据在列表中的位置 */
    int questionIndex;
    /** 题目在试卷列表中的位置 */
    int listIndex;

    /**
     * Combined with listIndex by setQuestionNumber for every type that does not use the student
     * total.
     */
    private int pageIndex;

    /**
     * Registered in onCreate and unregistered in onDestroy; the null check there covers a fragment
     * whose onCreate never ran.
     */
    private PageNumReceiver screenReceiver;
    // 容器
    public View rootView;
    /** 不为空时替代题目的知识点文字 */
    private String knowledgeText;
    /** 大题类型 */
    private String titleText;
    private ImageView openPaperButton;
    /**
     * Set in onAttach by casting the host, so this fragment can only live in a
     * PaperDetailFragmentAty; the resource, loader and receiver calls all depend on it being set
     * before onCreate.
     */
    PaperDetailFragmentAty paperActivity;
    // 下面是 试卷题目
    /** 题目 */
    RelativeLayout fragmentLayout;
    /** 有点像一个内容panel */
    RelativeLayout quesLayout;
    /** 作答答案解析内容区 */
    public ViewPager answerPager;
    /** 题干，不含选项的部分 */
    ScrollView quesScroll;
    /** 题目菜单的容器，包括填空题的按钮 */
    RelativeLayout quesMenuLayout;
    /** 包含 上滑按钮的横向条 */
    private LinearLayout splitLayout;
    /** 子题的容器 */
    private LinearLayout childQuesLayout;
    /**
     * Created only on the fill-blank path that has draft HTML; on every other path it stays null.
     */
    public PaperPagerAdapter pagerAdapter;
    /** 拖动按钮，用于拖动缩放 */
    private ImageView splitButton;
    /** 填空题或解答题拍照上传图片红点 */
    public ImageView redPoint;
    /**
     * These feedback layouts and images are switched together by showGoodState and showBadState.
     */
    private RelativeLayout goodButtonLayout;
    private RelativeLayout badButtonLayout;
    private RelativeLayout errorFeedbackLayout;
    private RelativeLayout deleteErrorLayout;
    private ImageView goodImage;
    private ImageView badImage;
    /** 查看解析的按钮 */
    private ImageView lookParseButton;
    /** 选项And查看解析的布局 */
    private RelativeLayout optionAndParseLayout;

    /**
     * Required before onCreateView, which dereferences it without a check; the no-argument
     * constructor leaves it null.
     */
    CourseBean questionBean;
    /**
     * Measured height of the scroll view's first child, captured in adjustScrollHeight just before
     * scrollRunnable is posted.
     */
    int contentHeight;
    /**
     * Posted to quesScroll by adjustScrollHeight so it runs after the pending layout pass.
     */
    private Runnable scrollRunnable = new ScrollToTopRunnable(this);
    /** 监听事件 */
    View.OnClickListener clickListener = new QuestionActionListener(this);
    /** 接收页码等消息 */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new ToolbarMessageHandler(this);

    /**
     * The host activity is captured here because onCreate needs it to register the receiver, and
     * the lifecycle runs onAttach first.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        paperActivity = (PaperDetailFragmentAty) activity;
    }

    /**
     * No-argument form used when the system recreates the fragment; it leaves the bean and every
     * index at their defaults.
     */
    public QuestionInfoFragment() {
    }

    /**
     * Stores the question data and both indices: quesIndex addresses the body/parse HTML in
     * SessionCache.provinceList, and paperListIndex addresses the state, mode and draft entries.
     */
    public QuestionInfoFragment(CourseBean bean, int quesIndex,
                                int questionType, int pageIndex, int paperListIndex, String parseText,
                                String knowledgeText, String titleText) {
        this.questionBean = bean;
        this.questionIndex = quesIndex;
        this.questionType = questionType;
        this.pageIndex = pageIndex;
        this.listIndex = paperListIndex;
        if (parseText != null) {
            this.parseText = parseText;
        }
        this.knowledgeText = knowledgeText;
        this.titleText = titleText;

    }

    /**
     * Order matters here: the views are looked up, the HTML is loaded into the cache, the title is
     * post-processed, and only then is it rendered and bound by type.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paper_detail_viewpager_layout,
                container, false);

        // Its visibility decides later whether the look-parse button is shown for several type
        // codes.
        RelativeLayout parseLayout = (RelativeLayout) rootView.findViewById(R.id.ques_parse_layout);
        fragmentLayout = (RelativeLayout) rootView.findViewById(R.id.fragment);
        quesLayout = (RelativeLayout) rootView.findViewById(R.id.ques_layout);
        answerPager = (ViewPager) rootView.findViewById(R.id.pager_answer_parse);
        optionAndParseLayout = (RelativeLayout) rootView.findViewById(R.id.option_and_parse);
        quesMenuLayout = (RelativeLayout) rootView.findViewById(R.id.ques_menu);
        splitLayout = (LinearLayout) rootView.findViewById(R.id.linerSplit);
        childQuesLayout = (LinearLayout) rootView.findViewById(R.id.contain_child_ques_layout);
        splitButton = (ImageView) rootView.findViewById(R.id.btnSplit);
        splitButton.setOnTouchListener(new DragResizeTouchListener(this));
        // Used only for its text size, which is handed to the HTML loader; the view itself is
        // hidden further down in favour of the WebView.
        TextView contentText = (TextView) rootView.findViewById(R.id.ques_content);

        // 如果当前题目补充区有图片则展示红点
        redPoint = (ImageView) rootView.findViewById(R.id.iv_red_point);
        // The picture folder is derived from the activity pager's current item, not from
        // questionIndex; without that pager no path is built and the red dot keeps its layout
        // default.
        String path = null;
        if (PaperDetailFragmentAty.viewPager != null) {
            path = Paths.storageRoot
                    + "/xueyi_tf_online/Pictures/"
                    + SessionCache.provinceList.get(PaperDetailFragmentAty.viewPager.getCurrentItem()).getFolderName()
                    + "/"
                    + SessionCache.provinceList.get(PaperDetailFragmentAty.viewPager.getCurrentItem()).getFileName();
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                // listFiles yields null when the path is not a readable directory, and that case
                // is treated as empty, so the dot is hidden.
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    redPoint.setVisibility(View.GONE);
                } else {
                    redPoint.setVisibility(View.VISIBLE);
                }
            }
        }
        goodButtonLayout = (RelativeLayout) rootView.findViewById(R.id.layout_good_btn);
        badButtonLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bad_btn);
        errorFeedbackLayout = (RelativeLayout) rootView.findViewById(R.id.layout_error_feedback);
        deleteErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_deleteErrorQues);
        openPaperButton = (ImageView) rootView.findViewById(R.id.layout_open_paper);
        goodImage = (ImageView) rootView.findViewById(R.id.imv_good);
        badImage = (ImageView) rootView.findViewById(R.id.imv_bad);
        goodButtonLayout.setOnClickListener(clickListener);
        badButtonLayout.setOnClickListener(clickListener);
        errorFeedbackLayout.setOnClickListener(clickListener);
        deleteErrorLayout.setOnClickListener(clickListener);
        openPaperButton.setOnClickListener(clickListener);
        // A unit of "-1" (after trimming) shows the bad state and any other non-null unit shows
        // the good state; a null unit leaves both buttons enabled.
        if (questionBean != null) {
            if (questionBean.getUnit() != null) {
                if (questionBean.getUnit().trim().equals("-1")) {
                    showBadState();
                } else {
                    showGoodState();
                }
            }

        }
        if (TypeCodeChecker.isCode11(questionType)) {
            deleteErrorLayout.setVisibility(View.VISIBLE);
        }

        try {
            // Because && binds tighter than ||, the cached body HTML is reused (with emojis
            // stripped) when the language is at least 10 characters or the tagline is null. For
            // example, a 3-character language with a tagline present loads the body from the
            // tagline in mode 1.
            if (questionBean.getLanguage() != null && questionBean.getLanguage().length() >= 10
                    || questionBean.getTagline() == null) {
                SessionCache.provinceList.get(questionIndex).setBodyHtml(
                        removeEmojis(SessionCache.provinceList.get(questionIndex).getBodyHtml()));
            } else {
                String str = ExamContentLoader.loadQuestionHtml(paperActivity,
                        questionBean.getTagline(), 1,
                        contentText.getTextSize(), titleText);
                SessionCache.provinceList.get(questionIndex).setBodyHtml(
                        removeEmojis(str));
            }

            // 加载答案解析内容
            if (questionBean.getStatus() == null
                    && questionBean.getSummary() != null) {
                String answerAnParse = ExamContentLoader.loadQuestionHtml(
                        paperActivity, questionBean.getSummary(), 2,
                        contentText.getTextSize(), titleText);
                // This text substitution is applied only to the entry whose file name equals this
                // exact string; every other question keeps its parse HTML unchanged.
                if (SessionCache.provinceList
                        .get(questionIndex).getFileName().equals("2199111")) {
                    answerAnParse = answerAnParse
                            .replace("樯橹灰飞为烟灭", "樯橹灰飞烟灭");
                }
                SessionCache.provinceList.get(questionIndex).setParseHtml(answerAnParse);
            }
        } catch (PatternSyntaxException e) {
            fillEmptyAnswer("解析出错，（语法错误）");
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            fillEmptyAnswer("解析出错，（文件丢失或没有读写权限）");
            e.printStackTrace();
        } catch (IOException e) {
            fillEmptyAnswer("解析出错，（读取流异常）");
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            fillEmptyAnswer("解析出错，（300）");
            e.printStackTrace();
        } catch (SAXException e) {
            fillEmptyAnswer("解析出错，（SAX）");
            e.printStackTrace();
        }

        // The author field doubles as the option/type string: it is shown as the question type and
        // passed to the option helpers.
        String option = questionBean.getAuthor();
        String questionTitle = questionBean.getLanguage();
        String knowledge = questionBean.getLabel();
        if (this.knowledgeText != null) {
            knowledge = this.knowledgeText;
        }
        String updateTime = questionBean.getUpdateTime();

        // =============================以下的步骤是二次加工==============================
        if (questionTitle != null
                && questionTitle.contains("<div style='padding:10px'>")) {
            questionTitle = questionTitle.replace(
                    "<div style='padding:10px'>", "");
        }
        if (questionTitle != null && questionTitle.contains("</div>")) {
            questionTitle = questionTitle.replace("</div>", "");
        }
        String[] strs = paperActivity.getResources().getStringArray(
                R.array.emojis);
        for (String str : strs) {
            if (questionTitle != null && questionTitle.contains(str)) {
                questionTitle = questionTitle.replace(str, "");
            }
        }

        // Keeps the text before the last "||", so "a||b||c" becomes "a||b".
        if (knowledge != null && knowledge.contains("||")) {
            knowledge = knowledge.substring(0,
                    knowledge.lastIndexOf("||"));
        }

        // 选择题增加展示标签
        try {
            String tfxtContent = QuestionOptionViews.extractTfxtBlock(
                    questionTitle);
            int tdIndex = QuestionHtmlUtil.containsMarker(tfxtContent,
                    "</td>");
            List<String> strList = QuestionOptionViews
                    .parseOptionTexts(paperActivity, questionTitle);

            // Hidden options are stripped only when exactly four option texts were parsed and the
            // update time is non-null and not "Y".
            if (strList.size() == 4) {
                if (questionBean.getUpdateTime() != null && !questionBean.getUpdateTime().equals("Y")) {
                    // First rule: the update time is non-empty and containsMarker returns at most
                    // 4 for "</td>" within the tfxt block.
                    if (!updateTime.equals("") && tdIndex <= 4) {
                        // 只剔除表格内容
                        questionTitle = questionTitle.trim();
                        questionTitle = QuestionOptionViews.stripHiddenOptions(
                                paperActivity, questionTitle, option, questionBean.getUpdateTime());

                    }

                    // Second rule: a single-choice answer with an update time of at most one
                    // character. When both rules hold, stripHiddenOptions runs twice.
                    if (QuestionOptionViews.isSingleChoiceAnswer(option, questionBean.getUpdateTime()) && updateTime.length() <= 1) {
                        // 只剔除表格内容
                        questionTitle = questionTitle.trim();
                        questionTitle = QuestionOptionViews.stripHiddenOptions(
                                paperActivity, questionTitle, option, questionBean.getUpdateTime());
                    }

                }
            }
            // Turns the custom tfxt wrapper into a real table so the WebView lays it out.
            questionTitle = questionTitle.replace("<tfxt>", "<table>").replace(
                    "</tfxt>", "</table>");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ================================以上的步骤是二次加工==============================

        TextView knowledgeText = (TextView) rootView.findViewById(R.id.ques_knowledge_point);
        quesScroll = (ScrollView) rootView.findViewById(R.id.scroll_ques);
        TextView quesType = (TextView) rootView.findViewById(R.id.ques_type);
        TextView pageNumText = (TextView) rootView
                .findViewById(R.id.ques_pageNum);
        lookParseButton = (ImageView) rootView.findViewById(R.id.look_parse_btn);

        knowledgeText.setFocusable(true);
        knowledgeText.setFocusableInTouchMode(true);
        knowledgeText.requestFocus();

        // 要处理知识点的长度问题
        int maxLength = 18;// 知识点展示的最大长度
        if (knowledgeText.getTag().equals("layout-xlarge")) {
            maxLength = 22;
        }
        if (knowledge != null && knowledge.length() > maxLength) {
            knowledge = knowledge.substring(0, maxLength) + "...";
        }
        knowledgeText.setText(knowledge);

        // 匹配图片路径 并替换 为了避免图片在安卓系统中显示不了，需要再此添加
        String p = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
        Pattern pattern = Pattern.compile(p);
        Matcher m = pattern.matcher(questionTitle == null ? "" : questionTitle);
        while (m.find()) {
            String group = m.group(1);

            if (group.startsWith("file")) {
                continue;
            } else {
                questionTitle = questionTitle.replace(
                        m.group(0),
                        "<img src=\"file://"
                                + group
                                + "\" style=\"vertical-align:middle;\" "
                                + "/>");
            }
        }
        WebView webView = (WebView) rootView.findViewById(R.id.ques_body_webv);
        // The body is shown in the WebView, and the TextView above only supplied a font size.
        webView.setOnLongClickListener(new QuesBodyLongClickListener(this));

        contentText.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnTouchListener(new QuesBodyTouchListener(this));
        // For a state of 1 or -1 the button is hidden first, so adjustScrollHeight shows the
        // answer/parse but skips its measure-and-scroll branch, which requires the button to be
        // visible.
        if (SessionCache.provinceList.get(listIndex).getState() == 1
                || SessionCache.provinceList.get(listIndex).getState() == -1) {
            lookParseButton.setVisibility(View.GONE);
            Logger.logError("DevLog", "" + lookParseButton.getVisibility());
            adjustScrollHeight();
        }

        // Fill-blank branch: types 5 and 4 reset the list entry's mode to 0 before the body is
        // built.
        if (QuestionHtmlUtil.isFillBlankType(option)) {
            // 填空题和大填空题
            if (questionType == 5 || questionType == 4) {
                SessionCache.provinceList.get(listIndex).setMode(0);
            }
            String bodyText = QuestionHtmlUtil.buildQuestionBody(questionTitle, listIndex);
            // When saved draft HTML exists, the page switches to the split layout with a nested
            // answer pager and returns early, skipping the type-specific binding below.
            String str = SessionCache.provinceList.get(listIndex).getDraftHtml();
            if (!TextUtils.isEmpty(str)) {
                if (questionType == 4) {
                    // Type 4 numbers the question from the student total and the size of
                    // SessionCache.countyList instead of the list and page indices.
                    QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, questionBean.getStudentTotal(),
                            SessionCache.countyList.size());
                } else {
                    QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, this.listIndex, pageIndex);
                }
                int screenHight = ScreenUtils.getScreenHeight(paperActivity);
                RelativeLayout.LayoutParams paraRl = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, screenHight / 2 - 200);
                quesMenuLayout.setLayoutParams(paraRl);
                quesType.setText(questionBean.getAuthor());
                splitLayout.setVisibility(View.VISIBLE);
                optionAndParseLayout.setVisibility(View.GONE);
                childQuesLayout.setVisibility(View.VISIBLE);
                quesScroll.scrollTo(0, 0);
                // The scroller is replaced before the adapter is attached, so page changes inside
                // the answer pager take 200 ms.
                setScrollDuration(answerPager, 200);
                pagerAdapter = new PaperPagerAdapter(
                        getChildFragmentManager(), listIndex, answerPager,
                        questionType);
                answerPager.setAdapter(pagerAdapter);
                // The draft HTML is rendered instead of the freshly built bodyText.
                webView.loadDataWithBaseURL(null, str, "text/html", "UTF-8",
                        null);
                return rootView;
            }
            webView.loadDataWithBaseURL(null, bodyText, "text/html", "UTF-8",
                    null);
        } else {
            webView.loadDataWithBaseURL(null, questionTitle, "text/html",
                    "UTF-8", null);
        }
        // Common path for non-draft questions: reset the scroll position, show the type text, then
        // bind by type code.
        quesScroll.scrollTo(0, 0);
        quesType.setText(questionBean.getAuthor());
        try {
            /**
             * 这里调用ques_layout底部布局中两个控件的工具类方法，以下情况的布局写法是一样的。
             */
            if (TypeCodeChecker.isCodeIn3To6(questionType)) {
                QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, questionBean.getStudentTotal(),
                        SessionCache.countyList.size());
                QuestionOptionViews.bindQuestion(paperActivity, rootView,
                        PaperDetailFragmentAty.viewPager, option, questionBean.getLanguage(),
                        false, listIndex, questionBean.getUpdateTime(), 0, -1);
            } else if (TypeCodeChecker.isCodeIn0To2(questionType)) {
                QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, this.listIndex, pageIndex);
                QuestionOptionViews.bindQuestion(paperActivity, rootView,
                        PaperDetailFragmentAty.viewPager, option, questionBean.getLanguage(),
                        true, listIndex, questionBean.getUpdateTime(), questionBean.getMinCount(), -1);
            } else if (TypeCodeChecker.isCode16(questionType)) {
                QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, this.listIndex, pageIndex);
                QuestionOptionViews.bindQuestion(paperActivity, rootView,
                        PaperDetailFragmentAty.viewPager, option, questionBean.getLanguage(),
                        false, listIndex, questionBean.getUpdateTime(),
                        questionBean.getMinCount(), -1);
            } else if (TypeCodeChecker.isCode7(questionType)) {
                QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, this.listIndex, pageIndex);
                QuestionOptionViews.bindQuestion(paperActivity, rootView,
                        PaperDetailFragmentAty.viewPager, option, questionBean.getLanguage(),
                        true, listIndex, questionBean.getUpdateTime(),0, -1);
                // In knowledge mode 0 the button shows only while the parse layout is hidden; in
                // any other mode the listener is attached but the button stays hidden.
                if (ZhiShiGongGuListAty.knowledgeMode == 0) {
                    if (parseLayout.getVisibility() == View.VISIBLE) {
                        lookParseButton.setVisibility(View.GONE);
                    } else {
                        lookParseButton.setVisibility(View.VISIBLE);
                    }

                    lookParseButton.setOnClickListener(new ParseClickListener(
                            paperActivity, rootView, listIndex,
                            lookParseButton, quesScroll, -1, true));

                } else {
                    lookParseButton.setOnClickListener(new ParseClickListener(
                            paperActivity, rootView, listIndex,
                            lookParseButton, quesScroll, -1, true));
                    lookParseButton.setVisibility(View.GONE);
                }
            } else if (TypeCodeChecker.isCodeIn8Or11(questionType)) {
                QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, this.listIndex, pageIndex);
                QuestionOptionViews.bindQuestion(paperActivity, rootView,
                        PaperDetailFragmentAty.viewPager, option, questionBean.getLanguage(),
                        true, listIndex, questionBean.getUpdateTime(),0, -1);
                // For this group the button is always shown, whatever the parse layout's
                // visibility.
                lookParseButton.setVisibility(View.VISIBLE);
                lookParseButton.setOnClickListener(new ParseClickListener(paperActivity,
                        rootView, listIndex, lookParseButton, quesScroll, -1, true));
            } else if (TypeCodeChecker.isCode9(questionType)) {

                QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, this.listIndex, pageIndex);
                QuestionOptionViews.bindQuestion(paperActivity, rootView,
                        PaperDetailFragmentAty.viewPager, option, questionBean.getLanguage(),
                        true, listIndex, questionBean.getUpdateTime(),0, -1);
                if (parseLayout.getVisibility() == View.VISIBLE) {
                    lookParseButton.setVisibility(View.GONE);
                } else {
                    lookParseButton.setVisibility(View.VISIBLE);
                }
                lookParseButton.setOnClickListener(new ParseClickListener(paperActivity,
                        rootView, listIndex, lookParseButton, quesScroll, -1, true));
            } else if (TypeCodeChecker.isCodeIn10To12(questionType)) {
                QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, this.listIndex, pageIndex);
                QuestionOptionViews.bindQuestion(paperActivity, rootView,
                        PaperDetailFragmentAty.viewPager, option, questionBean.getLanguage(),
                        true, listIndex, questionBean.getUpdateTime(), 0, -1);
                if (parseLayout.getVisibility() == View.VISIBLE) {
                    lookParseButton.setVisibility(View.GONE);
                } else {
                    lookParseButton.setVisibility(View.VISIBLE);
                }
                lookParseButton.setOnClickListener(new ParseClickListener(paperActivity,
                        rootView, listIndex, lookParseButton, quesScroll, -1, true));
            } else if (TypeCodeChecker.isCodeIn13To15(questionType)) {
                QuestionHtmlUtil.setQuestionNumber(paperActivity, pageNumText, this.listIndex, pageIndex);
                QuestionOptionViews.bindQuestion(paperActivity, rootView,
                        PaperDetailFragmentAty.viewPager, option, questionBean.getLanguage(),
                        true, listIndex, questionBean.getUpdateTime(), 0, -1);
                // Hidden but still wired, so the parse can be opened if another path makes the
                // button visible.
                lookParseButton.setVisibility(View.GONE);
                lookParseButton.setOnClickListener(new ParseClickListener(paperActivity,
                        rootView, listIndex, lookParseButton, quesScroll, -1, true));
            }
        } catch (Exception e) {
            // A binding failure is only printed, and the partly bound view is still returned.
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * 设置ViewPager滚动速度
     *
     * @param viewPager
     * @param duration
     */
    private void setScrollDuration(ViewPager viewPager, final int duration) {
        // Replaces the ViewPager's private mScroller by reflection with a FixedDurationScroller;
        // each kind of reflective failure shows its own toast and leaves the stock scroller in
        // place.
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new AccelerateInterpolator();
            final FixedDurationScroller scroller = new FixedDurationScroller(
                    viewPager.getContext(), sInterpolator);
            mScroller.set(viewPager, scroller);
            // The duration is set on the same instance that was injected, so the pager uses it for
            // its next scroll.
            scroller.setDuration(duration);

        } catch (SecurityException e) {
            CustomToast.show(paperActivity, "页面初始化出错(1005)",
                    Toast.LENGTH_SHORT);
        } catch (NoSuchFieldException e) {
            CustomToast.show(paperActivity, "文件没有找到(1006)",
                    Toast.LENGTH_SHORT);
        } catch (IllegalArgumentException e) {
            CustomToast.show(paperActivity, "设置数据异常(1007)",
                    Toast.LENGTH_SHORT);
        } catch (IllegalAccessException e) {
            CustomToast.show(paperActivity, "页面初始化出错(1008)",
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * 加载答案和解析内容出错时，给该题答案集合中填充默认内容
     *
     * @param content
     */
    public void fillEmptyAnswer(String content) {
        // Only null fields are filled, so a body or parse already loaded is never overwritten by
        // the error text.
        if (SessionCache.provinceList.get(questionIndex).getParseHtml() == null)
            SessionCache.provinceList.get(questionIndex).setParseHtml(content);
        if (SessionCache.provinceList.get(questionIndex).getBodyHtml() == null) {
            SessionCache.provinceList.get(questionIndex).setBodyHtml(content);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册一个广播接收者
        screenReceiver = new PageNumReceiver(this);
        // 创建一个意图过滤器
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action string reach PageNumReceiver.
        filter.addAction("android.intent.action.QuestionInfoFragment");
        paperActivity.registerReceiver(screenReceiver, filter);

    }

    @Override
    public void onDestroy() {
        if (screenReceiver != null) {
            // Unregistering here pairs with the registration in onCreate.
            paperActivity.unregisterReceiver(screenReceiver);
        }
        // rootView comes from onCreateView, so this relies on the view having been created;
        // clearCache(true) also removes the WebView's disk cache files.
        final WebView webView = (WebView) rootView.findViewById(R.id.ques_body_webv);
        webView.clearCache(true);
        super.onDestroy();
    }

    public String removeEmojis(String htmlcontent) {
        // Removes every occurrence of each string in R.array.emojis; null input is returned
        // unchanged.
        String[] strs = paperActivity.getResources().getStringArray(R.array.emojis);
        for (String str : strs) {
            if (htmlcontent != null && htmlcontent.contains(str)) {
                htmlcontent = htmlcontent.replace(str, "");
            }
        }
        return htmlcontent;
    }

    /**
     * Marks good as pressed and disables both buttons, so feedback can be given only once for this
     * view.
     */
    final void showGoodState() {
        goodImage.setBackgroundResource(R.drawable.btn_good_pressed);
        badImage.setBackgroundResource(R.drawable.btn_bad_normal);
        badButtonLayout.setEnabled(false);
        goodButtonLayout.setEnabled(false);
    }

    /**
     * Mirror of showGoodState with bad pressed; both buttons are disabled as well.
     */
    final void showBadState() {
        goodImage.setBackgroundResource(R.drawable.btn_good_normal);
        badImage.setBackgroundResource(R.drawable.btn_bad_pressed);
        badButtonLayout.setEnabled(false);
        goodButtonLayout.setEnabled(false);
    }

    public void adjustScrollHeight() {
        // Shows the answer/parse first. The measure-and-scroll branch then runs only while the
        // look-parse button is visible, and it hides the button; exceptions from measuring or
        // posting are ignored.
        try {
            QuestionOptionViews.showAnswerParse(paperActivity, rootView, listIndex, -1, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lookParseButton.getVisibility() == View.VISIBLE) {
            try {
                View quesParseScroll = quesScroll.getChildAt(0);
                contentHeight = quesParseScroll.getMeasuredHeight();
                lookParseButton.setVisibility(View.GONE);
                // Posting defers the runnable until after the layout pass triggered by showing the
                // parse.
                quesScroll.post(scrollRunnable);
            } catch (Exception e) {
            }

        }
    }

    public void notifyPageNum(int num) {
        // The bundle carries the page number under "pageNum" and a fixed "type" of 1 for
        // ToolbarMessageHandler.
        Message msg = new Message();
        msg.getData().putInt("pageNum", num);
        msg.getData().putInt("type", 1);
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unlike onCreateView, this path uses questionIndex's entry and does no existence check; a
        // missing folder makes listFiles return null, which hides the dot.
        String path = Paths.storageRoot
                + "/xueyi_tf_online/Pictures/"
                + SessionCache.provinceList.get(questionIndex).getFolderName()
                + "/"
                + SessionCache.provinceList.get(questionIndex).getFileName();

        File file = new File(path);

        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            redPoint.setVisibility(View.GONE);
        } else {
            redPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired: onResume starts the page and onPause ends it, with the second
        // analytics helper following the same pairing.
        MobclickAgent.onPageEnd(getClass().getName());
        AnalyticsHelper.trackPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(getActivity());
        MobclickAgent.onPageStart(getClass().getName());
    }

    // 判断平板是否是大屏幕
    boolean isLargeScreen(Context context) {
        // Masks the size bits of screenLayout; because the size constants rise from small to
        // xlarge, both large and xlarge screens return true and normal or small screens return
        // false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
