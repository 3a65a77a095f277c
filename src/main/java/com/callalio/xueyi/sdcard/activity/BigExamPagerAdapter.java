/*
 * Supplies the exam pager with a fixed count of 9 pages. Each page is a new
 * SpecialSubjectFragment2 given the bank id at the same index of BigExamAty.subjectIds.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.xueyi.sdcard.topicanswer.SpecialSubjectFragment2;

class BigExamPagerAdapter extends FragmentStatePagerAdapter {

	private final BigExamAty bigExamAty;

	public BigExamPagerAdapter(BigExamAty aty, FragmentManager fm) {
		super(fm);
		this.bigExamAty = aty;
	}

	@Override
	public Fragment getItem(int position) {
		SpecialSubjectFragment2 newFragment = new SpecialSubjectFragment2();
		// subjectIds needs at least 9 entries, since the pager asks for positions 0 to 8.
		newFragment.setBankId(bigExamAty.subjectIds[position]);
		return newFragment;
	}

	@Override
	public int getCount() {
		return 9;
	}
}
