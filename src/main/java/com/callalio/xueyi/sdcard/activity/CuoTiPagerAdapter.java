/*
 * Builds the pages of CuoTiListActivity's pager by position, with the page count taken from the
 * static tabTitles array. Positions 0 and 1 both get a WrongQuesTreeFragment, built with 0 and 1
 * respectively. Position 2 gets a WrongQuestionsFragment and position 3 a WrongAnswerFragment.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.topicanswer.WrongAnswerFragment;
import com.callalio.xueyi.sdcard.topicanswer.WrongQuesTreeFragment;
import com.callalio.xueyi.sdcard.topicanswer.WrongQuestionsFragment;

public class CuoTiPagerAdapter extends FragmentPagerAdapter
{
	final CuoTiListActivity cuoTiActivity;

	public CuoTiPagerAdapter(CuoTiListActivity paramCuoTiListActivity, FragmentManager paramFragmentManager)
	{
		super(paramFragmentManager);
		cuoTiActivity = paramCuoTiListActivity;
	}

	public int getCount()
	{
		return CuoTiListActivity.tabTitles.length;
	}

	public Fragment getItem(int paramInt)
	{
		Logger.logWarn("TabFragmentPagerAdapter", paramInt + "");
		Fragment localFragment = null;
		// FragmentPagerAdapter calls this once per position and then keeps the fragment it
		// returned. A position outside 0 to 3 leaves the result null.
		switch (paramInt)
		{
		case 0:
			localFragment = new WrongQuesTreeFragment(0);
			break;
		case 1:
			localFragment = new WrongQuesTreeFragment(1);
			break;
		case 2:
			localFragment = new WrongQuestionsFragment();
			break;
		case 3:
			localFragment = new WrongAnswerFragment();
			break;
		default:
			break;
		}
		return localFragment;
	}
}
