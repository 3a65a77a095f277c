/*
 * Pager adapter for the ZhuanTi screen: the title list sets the count and the labels, and
 * fragments are PaperListFragment4 instances over the static topicList, kept in the activity's
 * fragments list.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.topicanswer.PaperListFragment4;

class ZhuanTiPagerAdapter extends FragmentStatePagerAdapter {
	final ZhuanTiListFtagmentAty zhuanTiAty;

	public ZhuanTiPagerAdapter(ZhuanTiListFtagmentAty zhuanTiAty, FragmentManager fm) {
		super(fm);
		this.zhuanTiAty = zhuanTiAty;
	}

	@Override
	public Fragment getItem(int position) {
		Logger.logError("getItem", "test");
		int pageStatus = -1;
		if (position == 0) {
			pageStatus = 0;
		}

		// Each call appends at most one fragment, up to the tab count; it gets status 0 for
		// position 0 and -1 otherwise, so getItem(0) then getItem(1) gives 0 and -1.
		if (zhuanTiAty.fragments.size() < zhuanTiAty.tabTitles.size()) {
			Logger.logError("getItem", "test");
			zhuanTiAty.fragments.add(PaperListFragment4.newInstance(pageStatus, ZhuanTiListFtagmentAty.topicList, zhuanTiAty));
		}

		return zhuanTiAty.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return zhuanTiAty.tabTitles.get(position % zhuanTiAty.tabTitles.size());
	}

	@Override
	public int getCount() {
		return zhuanTiAty.tabTitles.size();
	}
}
