/*
 * Builds a horizontal strip of nine subject tabs above a ViewPager. initViews inflates each tab
 * and tags it with a BigExamTabHolder that carries its name view, indicator, subject id and
 * position, then styles tab 0 as selected. tabHolders is a one-slot array holding the selected
 * tab's holder. selectTab restyles the previous and new holders and then stores the new one. The
 * tab click, close and page-change listeners all receive the activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.customize.CustomHScrollView;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ScreenUtil;

public class BigExamAty extends FragmentAty {
	CustomHScrollView tabScrollView;
	ViewPager viewPager;
	private LinearLayout tabContainer;
	/**
	 * Only slot 0 is used, and it always holds the holder of the currently selected tab.
	 */
	BigExamTabHolder tabHolders[];
	private String subjectNames[];
	int subjectIds[];
	int		 normalDividerColor;
	int		 pressDividerColor;
	int selectedTextColor;
	int normalTextColor;
	private View.OnClickListener tabClickListener=new BigExamTabClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_subject);
		subjectNames = getResources().getStringArray(R.array.Subject);
		// Both arrays are read with the same index in the tab loop, so each needs at least nine
		// entries or an ArrayIndexOutOfBoundsException is thrown.
		subjectIds = getResources().getIntArray(R.array.arraySubjectId_GaoZhong);
		tabHolders = new BigExamTabHolder[1];
		initViews();
	}

	private void loadColors() {
		normalDividerColor = getResources().getColor(R.color.normalDiv);
		pressDividerColor = getResources().getColor(R.color.pressDiv);
		selectedTextColor = getResources().getColor(R.color.pressSubject);
		normalTextColor = getResources().getColor(R.color.normalSubject);
	}

	private void initViews() {
		LayoutInflater li = LayoutInflater.from(this);
		initTitleBar();
		
		findViewById(R.id.basic_img_titlebar).setVisibility(View.GONE);
		findViewById(R.id.barTopSSAty).setBackgroundColor(getResources().getColor(R.color.newBlue));
		
		// Must run before the tab loop, because the loop applies these colors.
		loadColors();
		backLayout.setOnClickListener(new BigExamCloseListener(this));
		tabContainer = (LinearLayout) li.inflate(
				R.layout.layout_csv_container, null);
		tabScrollView = (CustomHScrollView) findViewById(R.id.csvSSATy);
		viewPager = (ViewPager) findViewById(R.id.vpSSAty);
		tabScrollView.addView(tabContainer);
		titleText.setText("学易大联考");
		titleText.setMaxWidth(ScreenUtil.getScreenWidth());
		for (int i = 0; i < 9; i++) {
			RelativeLayout btnSubject = (RelativeLayout) li.inflate(R.layout.btn_subject, null);
			TextView subjectNameView = (TextView) btnSubject.findViewById(R.id.tvSubjectBS);
			View div=btnSubject.findViewById(R.id.divSubject);
			subjectNameView.setText(subjectNames[i]);
			BigExamTabHolder holder = new BigExamTabHolder(this);
			holder.layout = btnSubject;
			holder.titleView = subjectNameView;
			holder.tabType = subjectIds[i];
			holder.indicator=div;
			holder.position = i;
			btnSubject.setTag(holder);
			// Only tab 0 gets an explicit text color; the other tabs keep the layout's default
			// until selectTab sets them to normalTextColor after they have been selected.
			if (i == 0) {
				tabHolders[0] = holder;
				subjectNameView.setTextColor(selectedTextColor);
				div.setBackgroundColor(pressDividerColor);
			} else {
				div.setBackgroundColor(normalDividerColor);
			}
			btnSubject.setOnClickListener(tabClickListener);
			tabContainer.addView(btnSubject);
		}
		viewPager.setAdapter(new BigExamPagerAdapter(this,this.getSupportFragmentManager()));
		// A limit of 9 keeps up to nine pages alive on each side, so with nine tabs every created
		// page stays in memory.
		viewPager.setOffscreenPageLimit(9);
		viewPager.addOnPageChangeListener(new BigExamPageChangeListener(this));
	}

	/**
	 * tabNum is the child index in tabContainer, which equals holder.position. Re-selecting the
	 * current tab leaves it selected, because the new styling is applied after the old one is
	 * cleared.
	 */
	public void selectTab(int tabNum) {
		BigExamTabHolder preSelectHolder = tabHolders[0];
		BigExamTabHolder newSelectHolder = (BigExamTabHolder) tabContainer
				.getChildAt(tabNum).getTag();
		preSelectHolder.titleView.setTextColor(normalTextColor);
		preSelectHolder.indicator.setBackgroundColor(normalDividerColor);
		newSelectHolder.titleView.setTextColor(selectedTextColor);
		newSelectHolder.indicator.setBackgroundColor(pressDividerColor);
		tabHolders[0] = newSelectHolder;
	}
}
