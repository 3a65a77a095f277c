/*
 * Supplies the pages of the EWAndHFActivity pager. Each page is a fresh WrongAndHfFragment bound
 * to one subject id and the activity's page type. The page count depends on that type.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.xueyi.sdcard.topicanswer.WrongAndHfFragment;

class ContentPagerAdapter extends FragmentStatePagerAdapter {

    final EWAndHFActivity activity;

    public ContentPagerAdapter(EWAndHFActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * The position indexes subjectIds directly, so the array must hold at least as many entries as
     * getCount returns.
     */
    @Override
    public Fragment getItem(int position) {
        // (1)创建WrongAndHfFragment对象
        WrongAndHfFragment wrongAndHfFragment = new WrongAndHfFragment();
        // (2)传入对应的科目与页面类型
        wrongAndHfFragment.setBankAndType(this.activity.subjectIds[position],
                this.activity.pageType);
        return wrongAndHfFragment;
    }

    /**
     * A pageType of 1 gives 6 pages, and any other value gives 9. For example, pageType 2 needs
     * subjectIds entries 0 to 8.
     */
    @Override
    public int getCount() {
        // pageType为1时显示6科
        if (this.activity.pageType == 1) {
            return 6;
        }
        // 否则显示9科
        return 9;
    }
}
