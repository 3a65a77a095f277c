/*
 * Feeds HaoTiListActivity's ViewPager one fragment per tab. getItem builds a new fragment for its
 * position, and the page count comes from the activity's static tabTitles.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callalio.xueyi.sdcard.topicanswer.GoodQuesTreeFragment;
import com.callalio.xueyi.sdcard.topicanswer.GoodQuestionsFragment;
import com.callalio.xueyi.sdcard.topicanswer.GoodQuestionsFragment2;
import com.callalio.xueyi.sdcard.topicanswer.WrongPaperFragment;

/**错题、好题集 选项卡适配器*/
public class HaoTiPagerAdapter extends FragmentPagerAdapter {

    private final HaoTiListActivity activity;

    public HaoTiPagerAdapter(HaoTiListActivity activity,
                           FragmentManager fragmentManager) {
        // The FragmentManager given here holds the fragments the adapter creates.
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment stored for that
        // position, so each instance built here is then reused for that page.
        Fragment fragment = null;
        // Positions 0 to 3 map to fixed fragment classes, and any other position returns null.
        // FragmentPagerAdapter cannot add a null fragment, so tabTitles must not exceed four
        // entries.
        switch (position) {
            case 0:
                // The case order must match the order of tabTitles, or tab labels and pages will
                // not line up.
                fragment = new GoodQuesTreeFragment();
                break;

            case 1:
                fragment = new WrongPaperFragment();
                break;

            case 2:
                fragment = new GoodQuestionsFragment2();
                break;

            case 3:
                fragment = new GoodQuestionsFragment();
                break;

            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the title array, so pages and tab buttons stay the same length.
        return HaoTiListActivity.tabTitles.length;
    }
}
