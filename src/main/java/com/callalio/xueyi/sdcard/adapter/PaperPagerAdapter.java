/*
 * Supplies a ViewPager with one OptionAnswerChildFragment per question of a paper. Each fragment
 * receives the paper id, its page position, the ViewPager and the display mode. The page count is
 * read from SessionCache.provinceList on every call, so that cache needs an entry for groupId with
 * its items loaded before the pager asks for pages.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.topicanswer.OptionAnswerChildFragment;

/**
 * 选择题答题界面页卡适配器
 */
public class PaperPagerAdapter extends FragmentStatePagerAdapter {
    // 所属试卷ID
    private int groupId;
    // 选择题答题界面ViewPager控件引用
    private ViewPager viewPager;
    // 显示模式，练习模式/报告查看模式
    private int mode;

    /**
     * 构造器
     * @param fm
     * @param groupId 所属试卷ID
     * @param viewPager 选择题答题界面ViewPager控件引用
     * @param mode 模式：练习模式/报告查看模式
     */
    public PaperPagerAdapter(FragmentManager fm, int groupId, ViewPager viewPager, int mode) {
        super(fm);
        this.groupId = groupId;
        this.viewPager = viewPager;
        this.mode = mode;
    }

    /**
     * 创建选择题答题界面的页卡对象
     */
    @Override
    public Fragment getItem(int position) {
        return OptionAnswerChildFragment.newInstance(groupId, position, viewPager, mode);
    }

    /**
     * 该试卷包含的题目总数
     */
    @Override
    public int getCount() {
        return SessionCache.provinceList.get(groupId).getItems().size();
    }
}
