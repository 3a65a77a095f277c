/*
 * Shows exam papers of the user's subject in swipeable tabs, each tab a MoniPaperListFragment
 * given the same static records list. loadSubjects queries and sorts the papers. It also builds
 * subjectList from the papers whose analysis value equals the app version, and sets flags for a
 * local tab and an "other" tab. onCreate turns these into parallel tabTitles and pageFragments
 * lists. refreshPages re-queries the papers and pushes them to nearby pages. reloadData rebuilds
 * every tab, starting with a "全部" tab.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.viewpagerindicator.TabPageIndicator;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.bean.SortableBean;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.customview.CustomViewPager;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.topicanswer.MoniPaperListFragment;
import com.callalio.xueyi.sdcard.tools.AccountHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoNiListFtagmentAty extends FragmentAty {

    /**
     * 顶层试卷列表数据
     */
    public static List<ExerciseBean> records;
    /**
     * Static and reassigned by reloadData; refreshPages reads its current item.
     */
    public static CustomViewPager viewPager = null;
    /**
     * The back key removes its last child only when it holds more than maxPopupCount children.
     */
    public FrameLayout popupContainer;
    public SharedPreferences settings;
    private TabPageIndicator tabIndicator;
    List<String> tabTitles = new ArrayList<String>();
    /**
     * 包含已经添加到学科列表中的学科
     */
    private List<Integer> addedSubjectIds = new ArrayList<Integer>();
    /**
     * 学科列表
     */
    List<SortableBean> subjectList = new ArrayList<SortableBean>();
    private MoNiListPagerAdapter pagerAdapter = null;
    /**
     * Set when any paper's analysis value differs from the app version. hasLocalSubject is set
     * when at least one matches.
     */
    boolean hasOtherSubjects = false;
    boolean hasLocalSubject = false;
    /**
     * 允许加载到抽屉中最大的pop个数
     */
    int maxPopupCount = 300;
    /**
     * Index i matches tabTitles[i] and pager position i.
     */
    List<MoniPaperListFragment> pageFragments = new ArrayList<MoniPaperListFragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moni_list_fragaty);
        initTitleBar();// 初始化titlebar
        titleText.setText(getResources().getString(R.string.main_mingxiao));
        titleText.setVisibility(View.VISIBLE);
        settings = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        popupContainer = (FrameLayout) findViewById(R.id.province_layout);
        rightLayout.setVisibility(View.VISIBLE);
        setRightText(settings.getString("province_moni_name", "全国"));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rightLayout.setVisibility(View.GONE);
        // Must run before the tabs are built, because it fills records, subjectList and both
        // flags.
        loadSubjects();
        // Tab order is local (argument 0), then one tab per subject (its rank), then other (-1).
        if (hasLocalSubject) {
            tabTitles.add(getResources().getString(R.string.zhuanti_address_local));
            pageFragments.add(MoniPaperListFragment.newInstance(0, records, this));
        }
        for (SortableBean subject : subjectList) {
            if (subject != null) {
                tabTitles.add(subject.getRemark().trim());
                pageFragments.add(MoniPaperListFragment.newInstance(subject.getRank(), records, this));
            }
        }
        if (hasOtherSubjects) {
            tabTitles.add(getResources().getString(R.string.zhuanti_address_other));
            pageFragments.add(MoniPaperListFragment.newInstance(-1, records, this));
        }
        viewPager = (CustomViewPager) findViewById(R.id.moni_list_viewpager);
        pagerAdapter = new MoNiListPagerAdapter(this, getSupportFragmentManager());  // 传入上下文 和 fragmentmanager对象
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        // With fewer than two tabs, the indicator and its divider line are hidden.
        if (tabTitles.size() < 2) {
            tabIndicator.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.line_layout)).setVisibility(View.GONE);
        }
        tabIndicator.setViewPager(viewPager);

        setTouchListener();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Example: 301 children removes one and consumes the event; 300 gives normal back
            // handling.
            if (maxPopupCount < popupContainer.getChildCount()) {
                popupContainer.removeViewAt(popupContainer.getChildCount() - 1);
                result = true;
            } else {
                result = super.dispatchKeyEvent(event);
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }


    /**
     * Each distinct typeId is looked up once after a non-null result. For example, matching papers
     * with typeIds 5, 5, 7 give two lookups and two subjects, whose order comes from
     * SortableBean's compareTo.
     */
    private void loadSubjects() {
        records = queryRecords();
        Collections.sort(records);
        for (ExerciseBean record : records) {
            if (Integer.parseInt(record.getAnalysis()) != AccountHelper.getAppVersion(this)) {
                hasOtherSubjects = true;
                continue;
            }
            hasLocalSubject = true;
            int subjectId = record.getTypeId();
            if (!addedSubjectIds.contains(subjectId)) {
                SortableBean subject = querySubject(subjectId);
                if (subject != null) {
                    addedSubjectIds.add(subjectId);
                    subjectList.add(subject);
                }
            }
        }
        Collections.sort(subjectList);
    }

    /**
     * 刷新当前页、第一页及相邻的pager
     */
    public void refreshPages() {
        if (pageFragments != null && pageFragments.size() > 0) {
            if (records == null) return;
            records = queryRecords();
            Collections.sort(records);
            pageFragments.get(viewPager.getCurrentItem()).updatePapers(records);

            if (viewPager.getCurrentItem() != 0) pageFragments.get(0).updatePapers(records);

            if (viewPager.getCurrentItem() > 0 && pageFragments.size() > 1)
                pageFragments.get(viewPager.getCurrentItem() - 1).updatePapers(records);

            if (viewPager.getCurrentItem() < (pageFragments.size() - 1))
                pageFragments.get(viewPager.getCurrentItem() + 1).updatePapers(records);
        }
    }

    /**
     * 重新初始化界面
     */
    public void reloadData() {
        records = null;
        records = new ArrayList<ExerciseBean>();
        subjectList = null;
        subjectList = new ArrayList<SortableBean>();
        addedSubjectIds = null;
        addedSubjectIds = new ArrayList<Integer>();
        loadSubjects();
        tabTitles = null;
        tabTitles = new ArrayList<String>();
        tabTitles.add("全部");

        pageFragments = new ArrayList<MoniPaperListFragment>();
        pageFragments.add(MoniPaperListFragment.newInstance(0, records, this));
        for (SortableBean subject : subjectList) {
            if (subject != null) {
                tabTitles.add(subject.getRemark().trim());
                pageFragments.add(MoniPaperListFragment.newInstance(subject.getRank(), records, this));
            }
        }

        viewPager = null;
        viewPager = (CustomViewPager) findViewById(R.id.moni_list_viewpager);
        pagerAdapter = new MoNiListPagerAdapter(this, getSupportFragmentManager());  // 传入上下文 和 fragmentmanager对象
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        if (tabTitles.size() < 2) {
            tabIndicator.setVisibility(View.GONE);
            findViewById(R.id.line_layout).setVisibility(View.GONE);
        } else {
            tabIndicator.setVisibility(View.VISIBLE);
            findViewById(R.id.line_layout).setVisibility(View.VISIBLE);
        }
        tabIndicator.setViewPager(viewPager);


        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
        refreshPages();
    }

    /**
     * The first resume follows onCreate's own load, so only later resumes refresh.
     */
    boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            refreshPages();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 设置手势识别
     */
    public void setTouchListener() {
        // Returning false leaves the pager's own touch handling in charge.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    /**
     * On a query exception, shows a toast with code 1004 and returns an empty list.
     */
    private List<ExerciseBean> queryRecords() {
        int subjectId = AccountHelper.getSubjectId(this);
        List<ExerciseBean> records = new ArrayList<ExerciseBean>();
        XueYiAssetsDbHelper xueYiAssetsDbHelper = XueYiAssetsDbHelper.getInstance(MoNiListFtagmentAty.this);
        try {
            records = xueYiAssetsDbHelper.getPapersByTypeAndProvince(subjectId, 2, "-1");
        } catch (Exception e) {
            CustomToast.show(MoNiListFtagmentAty.this, getResources().getString(R.string.query_db_failed) + "(1004)", Toast.LENGTH_SHORT);
        }

        return records;
    }

    /**
     * A query exception returns an empty SortableBean rather than null, so loadSubjects still adds
     * it. A null from the query is not added.
     */
    private SortableBean querySubject(int subjectId) {
        SortableBean subject = new SortableBean();

        MainDatabaseHelper mainDatabaseHelper = MainDatabaseHelper.getInstance(MoNiListFtagmentAty.this);
        try {
            subject = mainDatabaseHelper.getFamousSchoolById(subjectId);
        } catch (Exception e) {
            CustomToast.show(MoNiListFtagmentAty.this, getResources().getString(R.string.query_db_failed) + "(1004)", Toast.LENGTH_SHORT);
        }

        return subject;
    }

}
