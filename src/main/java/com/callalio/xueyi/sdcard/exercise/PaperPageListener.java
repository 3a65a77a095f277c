/*
 * Drives a question pager that grows one page at a time and ends with a result page. Pages live in
 * the static pageViews list and question data comes from SessionCache.provinceList.
 * addQuestionPage inflates a page for one entry, and addResultPage appends a grid built from the
 * answers recorded on those pages. Selecting the last page calls loadNextPage, which appends the
 * next question or, once pageIndex reaches totalCount, the result page. Scroll state changes
 * update the toolbar of the hosting PaperDetailFragmentAty, so the context must be that activity.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.adapter.PaperGridAdapter;
import com.callalio.xueyi.sdcard.adapter.ViewListPagerAdapter;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PaperPageListener implements OnPageChangeListener {

    /**
     * Static, so its pages outlive any one listener. Both page builders add to it, and the pager
     * adapter is handed the whole list after each change.
     */
    public static List<View> pageViews;
    public static PaperGridAdapter questionAdapter;
    /**
     * Guards addResultPage, which builds the page only while this is false and sets it to true
     * first, so at most one result page is added until the flag is reset.
     */
    public static boolean adapterReady = false;
    /**
     * Compared with the string "true"; null or any other value counts as not a paper.
     */
    public static String isPaper;
    /**
     * Index into provinceList of the next entry to add as a page; loadNextPage advances it.
     */
    public static int pageIndex = 0;
    /**
     * Passed to setQuestionNumber for types 3 to 6, where types 0 to 2 pass the list size instead.
     */
    public static int pageMode = -1;
    private int totalCount;
    private Context context;
    private ViewListPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private String paperId;
    private long sourceId;
    private ExerciseBean paperInfo;
    private int paperType;
    /**
     * When true, the next loadNextPage clears it and advances pageIndex once before adding, so it
     * adds the entry after pageIndex.
     */
    private boolean loadingNext;

    @Override
    public void onPageScrollStateChanged(int state) {
        try {
            // The shown page index is also used as an index into provinceList, so it is checked
            // against that list's size before the icon lookup.
            int current = viewPager.getCurrentItem();

            XueYiAssetsDbHelper db = XueYiAssetsDbHelper.getInstance(context);

            if (SessionCache.provinceList != null) {
                if (current < SessionCache.provinceList.size()) {
                    updateGoodBookIcon(context, db, current);
                }
                // On the last page, types 3 to 6 change nothing. Other types adjust the toolbar
                // and refresh the result grid when provinceList has exactly one entry fewer than
                // pageViews, e.g. 10 entries and 11 pages.
                if (current == (pageViews.size() - 1)) {
                    if (TypeCodeChecker.isCodeIn3To6(paperType)) {
                        if (isPaper != null && "true".equals(isPaper)) {
                        }
                    } else {
                        // A one-entry list gets its result page here; repeat calls are harmless
                        // because addResultPage does nothing once adapterReady is true.
                        if (SessionCache.provinceList.size() == 1) {
                            addResultPage(SessionCache.provinceList);
                            ((PaperDetailFragmentAty) this.context).answerSheetLayout.setVisibility(View.GONE);
                        }

                        if (SessionCache.provinceList.size() < pageViews.size()) {
                            ((PaperDetailFragmentAty) this.context).askLayout.setVisibility(View.INVISIBLE);
                            ((PaperDetailFragmentAty) this.context).answerSheetLayout.setClickable(false);
                        }

                        if (SessionCache.provinceList.size() == (pageViews.size() - 1)) {
                            ((PaperDetailFragmentAty) this.context).answerSheetLayout.setVisibility(View.GONE);

                            try {
                                // The list returned from the page views replaces provinceList and
                                // becomes the grid's data.
                                SessionCache.provinceList = QuestionOptionViews.syncCheckedAnswers(pageViews);
                                questionAdapter.setPapers(SessionCache.provinceList);
                                questionAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                ToastUtils.showToast(context, "刷新失败(10080)", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                } else {
                    // Any page other than the last restores the toolbar: ask and answer-sheet
                    // controls visible and clickable, and the add-to-book control shown only when
                    // isPaper is not "true".
                    if (isPaper != null && "true".equals(isPaper)) {
                        ((PaperDetailFragmentAty) this.context).addGoodbookLayout.setVisibility(View.INVISIBLE);
                    } else {
                        ((PaperDetailFragmentAty) this.context).addGoodbookLayout.setVisibility(View.VISIBLE);
                    }
                    ((PaperDetailFragmentAty) this.context).askLayout.setVisibility(View.VISIBLE);
                    ((PaperDetailFragmentAty) this.context).answerSheetLayout.setVisibility(View.VISIBLE);
                    ((PaperDetailFragmentAty) this.context).answerSheetLayout.setClickable(true);
                }
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError is logged and swallowed, leaving the toolbar as it was.
            Logger.logError("oom", "oom");
        }
    }

    @Override
    public void onPageScrolled(int current, float positionOffset, int positionOffsetPixels) {
        // Runs many times per swipe. For a one-entry list each call tries to add the result page,
        // and the adapterReady guard turns every call after the first into a no-op.
        if (SessionCache.provinceList != null && SessionCache.provinceList.size() == 1) {
            addResultPage(SessionCache.provinceList);
        }

        Logger.logWarn("onPageScrolled", "onPageScrolled");

    }

    @Override
    public void onPageSelected(int position) {

        try {

            // Selecting the adapter's last page loads one more page. Loading errors show a toast,
            // and a NullPointerException, e.g. with no adapter set, is ignored.
            if (position == viewPager.getAdapter().getCount() - 1) {
                try {

                    loadNextPage();
                } catch (Exception e) {
                    CustomToast.show(context, "加载下一页出错（1018）", 0);
                }
            }
        } catch (NullPointerException e) {
        } catch (OutOfMemoryError e) {
            Logger.logError("oom", "oom");

        }
    }

    /**
     * Example with loadingNext false: totalCount 3 and pageIndex 1 adds the entry at index 1 and
     * leaves pageIndex at 2. Once pageIndex is 3, the result page is added instead.
     */
    private void loadNextPage() throws UnsupportedEncodingException {

        if (loadingNext) {
            loadingNext = false;

            pageIndex++;
            if (pageIndex >= totalCount) {
                // addResultPage notifies the pager adapter itself, so this branch skips that step.
                addResultPage(SessionCache.provinceList);
            } else {
                addQuestionPage(pageIndex++, 1);
                pagerAdapter.setViews(pageViews);
                pagerAdapter.notifyDataSetChanged();
            }
        } else if (pageIndex < totalCount) {
            addQuestionPage(pageIndex++, 1);
            pagerAdapter.setViews(pageViews);
            pagerAdapter.notifyDataSetChanged();
        } else {
            addResultPage(SessionCache.provinceList);
            pagerAdapter.setViews(pageViews);
            pagerAdapter.notifyDataSetChanged();
        }

    }

    private void addResultPage(List<CourseBean> provinceList) {
        if (!adapterReady) {
            adapterReady = true;
            List<CourseBean> list = null;
            try {
                // adapterReady is already true at this point, so if reading the answers throws,
                // later calls will not build the result page either.
                list = QuestionOptionViews.syncCheckedAnswers(pageViews);
            } catch (Exception e) {
                Logger.logDebug("error", "设置多选题出错（10017）");
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(this.context);
            View view = inflater.inflate(R.layout.hand_paper, null);
            GridView handPaper = (GridView) view.findViewById(R.id.hand_paper_gridview);
            Button handPaperLast = (Button) view.findViewById(R.id.hand_paper_last);
            // The minutes since sourceId are computed once, when the result page is built, not
            // when the button is pressed.
            handPaperLast.setOnClickListener(new HandPaperClickListener(context, paperId, paperType, paperInfo,
                    PaperDetailFragmentAty.minutesSince(sourceId), true, ""));

            // The grid's starting number is paperInfo's getQuestion parsed as an integer, or 0
            // when paperInfo is null.
            int startNo = 0;
            if (paperInfo != null) {
                startNo = Integer.parseInt(paperInfo.getQuestion());
            }

            // Stored in the static field that onPageScrollStateChanged refreshes on the last page.
            questionAdapter = new PaperGridAdapter(context, list, viewPager, null, isPaper, startNo);
            handPaper.setAdapter(questionAdapter);

            pageViews.add(view);
            pagerAdapter.setViews(pageViews);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the page for entry current of provinceList: getAuthor supplies the type line and the
     * bindQuestion id, and getLanguage and getUpdateTime select the content. num 0 inserts the
     * page at the front and any other value appends it; the shared list is returned.
     */
    private List<View> addQuestionPage(final int current, int num) throws UnsupportedEncodingException {

        String subjectsId = SessionCache.provinceList.get(current).getAuthor();
        String lang = SessionCache.provinceList.get(current).getLanguage();
        String quesCode = SessionCache.provinceList.get(current).getUpdateTime();

        String content = QuestionOptionViews.stripHiddenOptions(context, lang, subjectsId, quesCode);
        Spanned spanContent = QuestionHtmlUtil.fromHtmlWithImages(context, content);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View pageView = inflater.inflate(R.layout.paper_detail_viewpager_layout, null);
        TextView viewpageQT = (TextView) pageView.findViewById(R.id.ques_type);
        TextView viewpageNum = (TextView) pageView.findViewById(R.id.ques_pageNum);
        TextView viewpageQC = (TextView) pageView.findViewById(R.id.ques_content);
        viewpageQT.setText(subjectsId);

        viewpageQC.setText(spanContent);
        int startNo = 0;
        if (paperInfo != null) {
            startNo = Integer.parseInt(paperInfo.getQuestion());
        }

        // Types 3 to 6 number the page by the index stored through setStudentTotal, so a filtered
        // list keeps its earlier numbers, and bind with false. Types 0 to 2 number by position and
        // list size and bind with true. Any other type gets no number and no bound options.
        if (TypeCodeChecker.isCodeIn3To6(paperType)) {
            QuestionHtmlUtil.setQuestionNumber(context, viewpageNum, SessionCache.provinceList.get(current).getStudentTotal(), pageMode);

            QuestionOptionViews.bindQuestion(context, pageView, viewPager, subjectsId,
                    SessionCache.provinceList.get(current).getLanguage(), false, current, SessionCache.provinceList.get(current).getUpdateTime(), startNo,
                    -1);

        } else if (TypeCodeChecker.isCodeIn0To2(paperType)) {
            QuestionHtmlUtil.setQuestionNumber(context, viewpageNum, current, SessionCache.provinceList.size());
            QuestionOptionViews.bindQuestion(context, pageView, viewPager, subjectsId,
                    SessionCache.provinceList.get(current).getLanguage(), true, current, SessionCache.provinceList.get(current).getUpdateTime(), startNo,
                    -1);
        }

        if (num == 0) {
            pageViews.add(0, pageView);
        } else {
            pageViews.add(pageView);
        }

        return pageViews;
    }

    /**
     * A null db is replaced by the shared instance. A database error or an index outside
     * provinceList shows a toast and leaves the icon unchanged. The button is found on the
     * activity, so context must be an Activity, and a missing button ends in the
     * NullPointerException toast.
     */
    public static void updateGoodBookIcon(Context context, XueYiAssetsDbHelper db, int current) {

        if (db == null) {
            db = XueYiAssetsDbHelper.getInstance(context);
        }
        boolean isGoodbook = false;

        try {
            // The entry's getCoverUrl value is looked up with the "QuesGood" argument to decide
            // which drawable to show.
            isGoodbook = db.questionExists(SessionCache.provinceList.get(current).getCoverUrl(), "QuesGood");
        } catch (SQLException e) {
            ToastUtils.showToast(context, "查询数据库出错（10030）", Toast.LENGTH_SHORT);
            return;
        } catch (IndexOutOfBoundsException e) {
            ToastUtils.showToast(context, "查询试题数据出错（10031）", Toast.LENGTH_SHORT);
            return;
        }

        try {
            if (isGoodbook) {

                ImageView goodBookButton = (ImageView) ((Activity) context).findViewById(R.id.base_activity_top_add_goodbook__btn);

                goodBookButton.setBackgroundResource(R.drawable.btn_base_top_add_goodbook_pressed);
            } else {

                ImageView goodBookButton = (ImageView) ((Activity) context).findViewById(R.id.base_activity_top_add_goodbook__btn);

                goodBookButton.setBackgroundResource(R.drawable.btn_base_top_add_goodbook_normal);
            }
        } catch (NullPointerException e) {
            ToastUtils.showToast(context, "解析失败（10050）", Toast.LENGTH_SHORT);
        }
    }

}
