/*
 * Pager adapter whose page count and titles come from the activity's tabTitles. Its fragments are
 * created lazily into the activity's shared fragments list, each a PaperListFragment over the
 * static zhenJuanList.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.topicanswer.PaperListFragment;

class ZhenJuanPagerAdapter extends FragmentStatePagerAdapter {
	final ZhenJuanListFtagmentAty zhenJuanAty;

	public ZhenJuanPagerAdapter(ZhenJuanListFtagmentAty zhenJuanAty, FragmentManager fm) {
		super(fm);
		this.zhenJuanAty = zhenJuanAty;
	}

	@Override
	public Fragment getItem(int position) {
		Logger.logError("getItem", "test");
		int pageStatus = -1;
		if (position == 0) {
			pageStatus = 0;
		}
		// Fragments are appended up to the requested position, capped at the tab count.
		while (zhenJuanAty.fragments.size() <= position && zhenJuanAty.fragments.size() < zhenJuanAty.tabTitles.size()) {
			Logger.logError("getItem", "test");
			zhenJuanAty.fragments.add(PaperListFragment.newInstance(zhenJuanAty.fragments.size() == 0 ? 0 : pageStatus, ZhenJuanListFtagmentAty.zhenJuanList, zhenJuanAty));
		}
		return zhenJuanAty.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the title list.
		return zhenJuanAty.tabTitles.get(position % zhenJuanAty.tabTitles.size());
	}

	@Override
	public int getCount() {
		return zhenJuanAty.tabTitles.size();
	}
}
