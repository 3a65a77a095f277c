/*
 * Supplies the subject pager's pages, building a new SpecialSubjectFragment for each index with
 * the bank id taken from the activity's subjectIds array.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.xueyi.sdcard.topicanswer.SpecialSubjectFragment;

class SpecialSubjectPagerAdapter extends FragmentStatePagerAdapter {

    final SpecialSubjectAty activity;

    public SpecialSubjectPagerAdapter(SpecialSubjectAty activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        SpecialSubjectFragment fragment = new SpecialSubjectFragment();
        fragment.setBankId(activity.subjectIds[i]);
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at 9, so subjectIds needs at least 9 entries or getItem(8) throws.
        return 9;
    }
}
