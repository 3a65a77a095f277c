/*
 * Pager adapter whose page count and titles come from CuoTiListActivityNew's titles list and whose
 * pages come from its fragments list, which grows lazily.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.topicanswer.WrongQuesTreeFragment;

class CuoTiListNewPagerAdapter extends FragmentStatePagerAdapter
{
	final CuoTiListActivityNew cuoTiActivityNew;

	public CuoTiListNewPagerAdapter(CuoTiListActivityNew paramCuoTiListActivityNew, FragmentManager paramFragmentManager)
	{
		super(paramFragmentManager);
		cuoTiActivityNew = paramCuoTiListActivityNew;
	}

	public int getCount()
	{
		return cuoTiActivityNew.titles.size();
	}

	public Fragment getItem(int paramInt)
	{
		Logger.logError("getItem", "test");
		// Appends at most one WrongQuesTreeFragment built with 0 per call; e.g. with 3 titles and
		// 1 fragment, getItem(1) grows the list to 2 and returns index 1.
		if (cuoTiActivityNew.fragments.size() < cuoTiActivityNew.titles.size())
		{
			Logger.logError("getItem", "test");
			cuoTiActivityNew.fragments.add(WrongQuesTreeFragment.newInstance(0));
		}
		return (Fragment)cuoTiActivityNew.fragments.get(paramInt);
	}

	public CharSequence getPageTitle(int paramInt)
	{
		// The modulo keeps the index within titles; with 3 titles, position 4 gives title 1.
		return (CharSequence)cuoTiActivityNew.titles.get(paramInt % cuoTiActivityNew.titles.size());
	}
}
