/*
 * Shows the exam papers for the current subject in up to two tabs. Papers whose analysis field,
 * read as an integer, equals AccountHelper.getAppVersion go to a fragment built with 0; the rest
 * go to one built with -1. The list is loaded in onCreate into the static zhenJuanList, which both
 * PaperListFragment instances share. Later resumes reload it and push it to the current fragment
 * and its neighbours. The tab indicator is shown only when both tabs exist.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.viewpagerindicator.TabPageIndicator;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.customview.CustomViewPager;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.topicanswer.PaperListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 滑动页签Fragment界面
 */
public class ZhenJuanListFtagmentAty extends FragmentAty {

    private TabPageIndicator indicator;
    public static CustomViewPager viewPager = null;
    List<String> tabTitles = new ArrayList<String>();
    private ZhenJuanPagerAdapter pagerAdapter = null;
    boolean hasOtherProvince = false;
    boolean hasLocalProvince = false;
    /**
     * Child-count threshold for provinceLayout: the back key removes its top child only while it
     * holds more than 300 children.
     */
    int maxChildViews = 300;
    public SharedPreferences prefs;
    List<PaperListFragment> fragments = new ArrayList<PaperListFragment>();
    /**
     * Static, so it holds the last queried list for any instance; it is reassigned on every load
     * and refresh.
     */
    public static List<ExerciseBean> zhenJuanList;
    private int touchSlop;
    public FrameLayout provinceLayout;

    /**
     * 是否第一次onresume方法
     */
    boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.moni_list_fragaty);

        initTitleBar();
        titleText.setText(getResources().getString(R.string.main_gaokao));
        titleText.setVisibility(View.VISIBLE);
        prefs = getSharedPreferences("SETTINGInfos",
                ZhenJuanListFtagmentAty.this.MODE_PRIVATE);
        provinceLayout = (FrameLayout) findViewById(R.id.province_layout);
        rightLayout.setVisibility(View.VISIBLE);
        String provinceName = prefs.getString("province_zhenti_name", "全国");
        setRightText(provinceName);
        backLayout.setOnClickListener(new ZhenJuanFinishListener(this));
        rightLayout.setOnClickListener(new ZhenJuanGridToggleListener(this));
        // The right button was labelled with the saved province name (default 全国) and wired to the
        // grid toggle, but is hidden again here, so it stays out of view.
        rightLayout.setVisibility(View.GONE);
        loadZhenJuanData();
        // Tabs are added in a fixed order, local first, so fragment index equals tab index. With
        // an empty list neither flag is set and the pager gets no pages.
        if (hasLocalProvince) {
            tabTitles.add(getResources().getString(R.string.zhenti_address_local));
            fragments.add(PaperListFragment.newInstance(0, zhenJuanList,this));
        }

        if (hasOtherProvince) {
            tabTitles.add(getResources().getString(R.string.zhenti_address_other));
            fragments.add(PaperListFragment.newInstance(-1, zhenJuanList,this));
        }

        viewPager = (CustomViewPager) findViewById(R.id.moni_list_viewpager);
        pagerAdapter = new ZhenJuanPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // With a single tab, the indicator and its divider line are hidden but still bound to the
        // pager.
        if (!(hasLocalProvince && hasOtherProvince)) {
            indicator.setVisibility(View.GONE);
            findViewById(R.id.line_layout).setVisibility(View.GONE);
        }
        indicator.setViewPager(viewPager);
        initTouchListener();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key release. While provinceLayout holds more than 300 children, each
        // press removes its last child and is consumed instead of closing the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {

            if (maxChildViews < provinceLayout.getChildCount()) {
                provinceLayout.removeViewAt(provinceLayout.getChildCount() - 1);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 加载数据
     */
    private void loadZhenJuanData() {
        // Integer.parseInt throws on a non-numeric analysis value, and each loop stops at its
        // first match. Example: analysis values 3 and 5 with app version 3 set both flags.
        zhenJuanList = queryZhenJuanList();
        Collections.sort(zhenJuanList);
        for (ExerciseBean paper : zhenJuanList) {
            if (Integer.parseInt(paper.getAnalysis()) != AccountHelper
                    .getAppVersion(this)) {
                hasOtherProvince = true;
                break;
            }
        }

        for (ExerciseBean paper : zhenJuanList) {
            if (Integer.parseInt(paper.getAnalysis()) == AccountHelper
                    .getAppVersion(this)) {
                hasLocalProvince = true;
                break;
            }
        }
    }


    /**
     * Fragment indexes come from the current pager item, so fragments must follow pager order.
     * With two fragments on page 1, it updates 1, then 0, then 0 again as the left neighbour; on
     * page 0 it updates 0, then 1.
     */
    public void refreshFragments() {
        if (fragments != null && fragments.size() > 0) {
            zhenJuanList = queryZhenJuanList();
            Collections.sort(zhenJuanList);

                fragments.get(viewPager.getCurrentItem()).updatePapers(zhenJuanList);
                if (viewPager.getCurrentItem() != 0) {
                    fragments.get(0).updatePapers(zhenJuanList);
                }
                if (viewPager.getCurrentItem() > 0) {
                    if (fragments.size() > 1) {
                        fragments.get(viewPager.getCurrentItem() - 1).updatePapers(zhenJuanList);
                    }
                }
                if (viewPager.getCurrentItem() < fragments.size() - 1) {
                    fragments.get(viewPager.getCurrentItem() + 1)
                            .updatePapers(zhenJuanList);
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes straight after onCreate, which has just loaded the data, so only
        // later resumes refresh.
        if (firstResume) {
            firstResume = false;
        } else {
            refreshFragments();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initTouchListener() {

        // The system touch slop is stored before ZhenJuanTouchListener is attached to the pager.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        viewPager.setOnTouchListener(new ZhenJuanTouchListener(this));

    }

    private List<ExerciseBean> queryZhenJuanList() {

        // Queries type 1 papers for the current subject with province "-1". On any exception it
        // shows a toast with code 1004 and returns the empty list created here.
        int subjectId = AccountHelper.getSubjectId(this);
        List<ExerciseBean> zhenJuanList = new ArrayList<ExerciseBean>();
        XueYiAssetsDbHelper helper = XueYiAssetsDbHelper
                .getInstance(this);
        try {
            zhenJuanList = helper.getPapersByTypeAndProvince(subjectId, 1,
                    "-1");
        } catch (Exception e) {
            CustomToast.show(this,
                    getResources().getString(R.string.query_db_failed) + "(1004)",
                    Toast.LENGTH_SHORT);
        }
        return zhenJuanList;
    }

}
