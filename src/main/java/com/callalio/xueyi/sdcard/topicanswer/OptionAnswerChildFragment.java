/*
 * Pager page that shows one child question of a paper held in SessionCache.provinceList, chosen by
 * paperIndex and childIndex. onAttach takes the host as a PaperDetailFragmentAty, onCreate
 * registers a broadcast receiver on it and onDestroy unregisters it. onCreateView renders the
 * question HTML and lets QuestionOptionViews build the options for the question type. It then
 * decides whether the look-parse button stays visible or the answer and analysis are shown at
 * once. Pause and resume report the page to two analytics services.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.activity.ZhiShiGongGuListAty;
import com.callalio.xueyi.sdcard.exercise.ParseClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

/**
 * The lint suppression is needed because the values arrive through a non-default constructor
 * rather than a Bundle; a page re-created through the empty constructor keeps zero indexes and a
 * null pager.
 */
@SuppressLint("ValidFragment")
public class OptionAnswerChildFragment extends Fragment {

    /**
     * Index of the paper in SessionCache.provinceList; childIndex picks the child question inside
     * it and appears one-based in the title.
     */
    int paperIndex;
    int childIndex;


    private PaperDetailFragmentAty paperActivity;

    private ImageView lookParseBtn;
    private int questionType;
    private View childView;

    /**
     * Measured height of the scroll content, taken in showParseAnswer just before scrollRunnable
     * is posted; package-visible like childScroll.
     */
    int childHeight;
    ScrollView childScroll;

    /**
     * The pager this child page belongs to, as its adapter hands it in.
     */
    private ViewPager pager;

    public OptionAnswerChildFragment() {
    }

    public OptionAnswerChildFragment(int paperIndex, int childIndex, ViewPager pager, int questionType) {
        this.questionType = questionType;
        this.paperIndex = paperIndex;
        this.childIndex = childIndex;
        this.pager = pager;
    }

    /**
     * Only forwards to the argument constructor, so the values live in fields and not in fragment
     * arguments.
     */
    public static Fragment newInstance(int paperIndex, int childIndex, ViewPager pager, int questionType) {
        return new OptionAnswerChildFragment(paperIndex, childIndex, pager, questionType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if any other activity hosts this page.
        paperActivity = (PaperDetailFragmentAty) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver listens for the AnswerAndParseFragment action on the host activity and must
        // be unregistered in onDestroy to avoid leaking it.
        receiver = new ChildPageReceiver(this);
        IntentFilter filter = new IntentFilter("android.intent.action.AnswerAndParseFragment");
        paperActivity.registerReceiver(receiver, filter);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        childView = inflater.inflate(R.layout.option_answer_fragemt_child, container, false);
        childScroll = (ScrollView) childView.findViewById(R.id.child_scroll);
        lookParseBtn = (ImageView) childView.findViewById(R.id.look_parse_btn);
        TextView titleNum = (TextView) childView.findViewById(R.id.text_child_title_num);
        titleNum.setText("第" + (childIndex + 1) + "小题");
        titleNum.setVisibility(View.VISIBLE);
        // The HTML is loaded only when the paper has child questions and this child's content is
        // not null; it is loaded with no base URL.
        if (SessionCache.provinceList.get(paperIndex).getChildQuestions().size() > 0) {
            // 试题内容
            if (SessionCache.provinceList.get(paperIndex).getChildQuestions().get(childIndex).getContent() != null) {
                WebView quesWebView = (WebView) childView.findViewById(R.id.web_child_ques);
                quesWebView.setVisibility(View.VISIBLE);
                quesWebView.loadDataWithBaseURL(null, SessionCache.provinceList.get(paperIndex).getChildQuestions()
                        .get(childIndex).getContent(), "text/html", "UTF-8", null
                );
            }
        }

        // A question type that matches none of these checks gets neither a visible parse button
        // nor bound options.
        if (TypeCodeChecker.isCodeIn3To6(questionType)
                || TypeCodeChecker.isCodeIn0To2(questionType)
                || TypeCodeChecker.isCode16(questionType)
                || TypeCodeChecker.isCode7(questionType) ||
                TypeCodeChecker.isCode9(questionType) || TypeCodeChecker.isCodeIn8Or11(questionType)
                || TypeCodeChecker.isCodeIn10To12(questionType) ||
                TypeCodeChecker.isCodeIn13To15(questionType)
                ) {
            lookParseBtn.setVisibility(View.VISIBLE);
            // For type 7 the parse button always gets its listener but stays visible only when
            // ZhiShiGongGuListAty.knowledgeMode is 0.
            if (TypeCodeChecker.isCode7(questionType)) {
                if (ZhiShiGongGuListAty.knowledgeMode == 0) {
                    lookParseBtn.setOnClickListener(new ParseClickListener(
                            paperActivity, childView, paperIndex,
                            lookParseBtn, childScroll, childIndex, true));
                } else {
                    lookParseBtn.setVisibility(View.GONE);
                    lookParseBtn.setOnClickListener(new ParseClickListener(
                            paperActivity, childView, paperIndex,
                            lookParseBtn, childScroll, childIndex, true));
                }
            }
            // Types 3 to 6 and 16 hide the button and bind with the boolean argument false; every
            // other accepted type binds with true, and types 0 to 2 and 13 to 15 hide the button
            // as well.
            if (TypeCodeChecker.isCodeIn3To6(questionType) || TypeCodeChecker.isCode16(questionType)) {
                lookParseBtn.setVisibility(View.GONE);
                try {
                    QuestionOptionViews.bindQuestion(paperActivity, childView,
                            pager, SessionCache.provinceList.get(paperIndex).getChildQuestions().
                                    get(childIndex).getAuthor(),
                            null, false, paperIndex,
                            SessionCache.provinceList.get(paperIndex).getChildQuestions().get(childIndex).getUpdateTime(),
                            SessionCache.provinceList.get(paperIndex).getMinCount(),
                            childIndex
                    );
                } catch (Exception e) {
                    // A binding failure is only printed, and the page still returns its view with
                    // whatever was bound before the exception.
                    e.printStackTrace();
                }

            } else {
                try {
                    if (TypeCodeChecker.isCodeIn0To2(questionType) || TypeCodeChecker.isCodeIn13To15(questionType)) {
                        lookParseBtn.setVisibility(View.GONE);
                    }
                    QuestionOptionViews.bindQuestion(paperActivity, childView,
                            pager, SessionCache.provinceList.get(paperIndex).getChildQuestions().
                                    get(childIndex).getAuthor(),
                            null, true, paperIndex,
                            SessionCache.provinceList.get(paperIndex).getChildQuestions().get(childIndex).getUpdateTime(),
                            SessionCache.provinceList.get(paperIndex).getMinCount(),
                            childIndex
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Because && binds tighter than ||, the answer shows at once for the four listed type
        // groups when the state is 1, or for any type when it is -1; a type outside those groups
        // with state 1 does not qualify.
        if (SessionCache.provinceList.get(paperIndex).getChildQuestions().size() > 0
                && childIndex > -1) {
            if ((TypeCodeChecker.isCodeIn3To6(questionType)
                    || TypeCodeChecker.isCodeIn10To12(questionType)
                    || TypeCodeChecker.isCodeIn13To15(questionType)
                    || TypeCodeChecker.isCodeIn7To9Or11(questionType))
                    && (SessionCache.provinceList.get(paperIndex).getChildQuestions().get(childIndex).getAnswerState() == 1)
                    || SessionCache.provinceList.get(paperIndex).getChildQuestions().get(childIndex).getAnswerState() == -1) {
                lookParseBtn.setVisibility(View.GONE);
                showParseAnswer(paperIndex, childIndex, true);
            }
        }

        return childView;
    }

    /**
     * Renders the answer and analysis through QuestionOptionViews; the second index is the child
     * position, as onCreateView passes childIndex there.
     */
    public void showParseAnswer(int paperIndex, int paperIndex2, boolean show) {
        try {
            QuestionOptionViews.showAnswerParse(paperActivity, childView,
                    paperIndex, paperIndex2, show);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From onCreateView the button has just been set GONE, so this branch is skipped on that
        // path.
        if (lookParseBtn.getVisibility() == View.VISIBLE) {
            try {
                // An empty scroll view makes getChildAt(0) return null; the exception is swallowed
                // before the button is hidden, so it stays visible and no scroll is posted.
                childHeight = childScroll.getChildAt(0).getMeasuredHeight();

                lookParseBtn.setVisibility(View.GONE);
                // Posting defers the scroll to a later turn of the UI thread, after the newly
                // shown analysis has been laid out.
                childScroll.post(scrollRunnable);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Built when the field initializes with this fragment, so it exists before showParseAnswer can
     * post it.
     */
    private Runnable scrollRunnable = new ScrollRunnable(OptionAnswerChildFragment.this);


    @Override
    public void onPause() {
        super.onPause();
        // umeng
        MobclickAgent.onPageEnd(this.getClass().getName());

        // Each pause report pairs with the matching resume report in onResume.
        AnalyticsHelper.trackPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper.trackResume(getActivity());
        // umeng
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    private ChildPageReceiver receiver;

    @Override
    public void onDestroy() {
        // The null check covers a page whose onCreate never ran; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (receiver != null) {
            paperActivity.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
