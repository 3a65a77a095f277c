/*
 * Shows the topic papers of the current subject in a pager with up to two tabs: one for papers
 * whose analysis value equals the app version and one for the rest. onCreate queries and sorts the
 * papers through checkTopicSources, creates one PaperListFragment4 for each group that has papers,
 * and shows the tab indicator only when both groups exist. Each onResume after the first queries
 * again and pushes the new list to the current page and the pages around it through
 * refreshFragments. On release, the back key removes the last child of the province layout once it
 * holds more than maxChildCount children.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.viewpagerindicator.TabPageIndicator;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.customview.CustomViewPager;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.topicanswer.PaperListFragment4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 专题列表页
 */

public class ZhuanTiListFtagmentAty extends FragmentAty {

    List<String> tabTitles = new ArrayList<String>();
    private ZhuanTiPagerAdapter pagerAdapter = null;
    /**
     * Static and public; each onCreate replaces it.
     */
    public static CustomViewPager viewPager = null;
    private TabPageIndicator tabIndicator;

    boolean hasOtherTopics = false,hasLocalTopics = false;
    /**
     * Static list shared by both fragments. Each fragment gets the whole list, with 0 for the
     * local tab and -1 for the other, and refreshFragments replaces it.
     */
    public static List<ExerciseBean> topicList;

    public FrameLayout provinceLayout;
    public SharedPreferences prefs;
    int maxChildCount = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.moni_list_fragaty);

        initTitleBar();
        titleText.setText(getString(R.string.main_zhuanjia));
        titleText.setVisibility(View.VISIBLE);

        prefs = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        provinceLayout = (FrameLayout)findViewById(R.id.province_layout);

        rightLayout.setVisibility(View.VISIBLE);
        setRightText(prefs.getString("province_moni_name","全国"));

        backLayout.setOnClickListener(new ZhuanTiFinishListener(this));
        rightLayout.setOnClickListener(new ZhuanTiGridToggleListener(this));
        rightLayout.setVisibility(View.GONE);

        checkTopicSources();

        // Tabs are added in a fixed order, local first, so when both exist the local tab is page
        // 0.
        if (hasLocalTopics) {
            tabTitles.add(getResources().getString(R.string.zhuanti_address_local));
            fragments.add(PaperListFragment4.newInstance(0, topicList, this));
        }
        if (hasOtherTopics) {
            tabTitles.add(getResources().getString(R.string.zhuanti_address_other));
            fragments.add(PaperListFragment4.newInstance(-1, topicList, this));
        }

        viewPager = (CustomViewPager)findViewById(R.id.moni_list_viewpager);
        pagerAdapter = new ZhuanTiPagerAdapter(ZhuanTiListFtagmentAty.this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator)findViewById(R.id.indicator);
        //若都有试卷，则显示切换模块下的横线
        if(!(hasOtherTopics&&hasLocalTopics)){
            tabIndicator.setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.line_layout)).setVisibility(View.GONE);
        }
        tabIndicator.setViewPager(viewPager);
        setupTouchListener();
    }

    /**
     *重写返回键的监听事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isReturn = true;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            if(maxChildCount<provinceLayout.getChildCount()){
                provinceLayout.removeViewAt(provinceLayout.getChildCount()-1);
            }else{
                isReturn = super.dispatchKeyEvent(event);
            }
        }else{
            isReturn = super.dispatchKeyEvent(event);
        }
        return isReturn;
    }

    private void checkTopicSources() {
        topicList = queryTopics();
        // Collections.sort needs ExerciseBean to be Comparable; both fragments receive the list in
        // this sorted order.
        Collections.sort(topicList);

        // Each paper's analysis string must parse as an int, or parseInt throws. With app version
        // 5 and analyses "5" and "7", both loops set their flag. With an empty list neither flag
        // is set, and no fragment is added.
        for (ExerciseBean topic : topicList) {
            if (Integer.parseInt(topic.getAnalysis()) != AccountHelper
                    .getAppVersion(this)) {
                hasOtherTopics = true;
                break;
            }
        }
        for (ExerciseBean topic : topicList) {
            if (Integer.parseInt(topic.getAnalysis()) == AccountHelper
                    .getAppVersion(this)) {
                hasLocalTopics = true;
                break;
            }
        }
    }
    List<PaperListFragment4> fragments = new ArrayList<PaperListFragment4>();

    public void refreshFragments(){
        if((fragments!=null&&fragments.size()>0)&&topicList!=null){
            topicList = queryTopics();
            if(topicList!=null){
                Collections.sort(topicList);
            }
            // Besides the current page, page 0 and the pages on either side get the new list. With
            // two pages and page 1 current, pages 1 and 0 are updated and the last check is
            // skipped.
            fragments.get(viewPager.getCurrentItem()).setData(topicList);
            if(viewPager.getCurrentItem()!=0){
                fragments.get(0).setData(topicList);
            }
            if(viewPager.getCurrentItem()>0&&fragments.size()>1){
                fragments.get(viewPager.getCurrentItem()-1).setData(topicList);
            }
            if(viewPager.getCurrentItem()<(fragments.size()-1)){
                fragments.get(viewPager.getCurrentItem()+1).setData(topicList);
            }
        }
    }

    /**
     * The first onResume comes right after onCreate has loaded the list, so it only clears this
     * flag.
     */
    boolean skipResume = true;
    @Override
    protected void onResume() {
        super.onResume();
        if(skipResume){
            skipResume = false;
        }else{
            refreshFragments();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private int touchSlop;
    public void setupTouchListener(){
        // Scaled touch slop in pixels: how far a finger may move before the system treats the
        // touch as a scroll.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        viewPager.setOnTouchListener(new ZhuanTiTouchListener(this));
    }

    private List<ExerciseBean> queryTopics() {
        int subjectIndex = AccountHelper.getSubjectId(this);
        List<ExerciseBean> papers = new ArrayList<ExerciseBean>();
        XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper.getInstance(this);
        try {
            // Type 0 and province "-1" are fixed here. On failure a toast with code 1004 is shown
            // and the empty list is returned.
            papers = dbHelper.getPapersByTypeAndProvince(subjectIndex, 0,"-1");
        } catch (Exception e) {
            CustomToast.show(this, getResources().getString(R.string.query_db_failed)
                    + "(1004)", Toast.LENGTH_SHORT);
        }
        return papers;
    }


}
