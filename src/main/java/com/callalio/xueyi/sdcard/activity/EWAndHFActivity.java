/*
 * Shows one of two subject-tabbed screens, chosen by the atyType intent extra. A value of 1, which
 * is also the default, gives the 易错题揭秘 title and the first six subjects; any other value gives
 * 高频考点突击 and all nine. setupViews inflates one tab per subject into a horizontal scroller, stores
 * a TabViewHolder on each tab as its tag, and sets up a ViewPager whose page-change listener, like
 * the tab click listener, receives this activity. The one-slot tabHolders array remembers the
 * highlighted tab so selectTab can reset its colours before highlighting the new one.
 * SharedState.titleOverride is cleared on both resume and destroy.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.common.SharedState;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.customize.CustomHScrollView;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ScreenUtil;

/*****************************************
 * 这是易错题揭秘和高频考点突击的界面，根据atyType加载不同的标题和科目
 */

public class EWAndHFActivity extends FragmentAty {
	private static final String className = EWAndHFActivity.class.getSimpleName();//获取当前类名
	ViewPager viewPager;//用于显示各科目的页面
	CustomHScrollView scrollView;//显示科目的传送条，内包含一个layout显示一个个科目具体的标签btn
	private LinearLayout tabContainer;//包含各个科目的标签
	TabViewHolder[] tabHolders;//存储当前选中的tab
	int[] subjectIds;//高中科目的id
	int normalDividerColor;
	int pressedDividerColor;
	int selectedTextColor;
	int normalTextColor;
	private String[] subjectNames;//科目名称
	int pageType = 0;//首先设置页面的Type为0

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_subject);
		readIntentType();//获取从Intent中传递的关键字atyType
		subjectNames = getResources().getStringArray(R.array.Subject);
		subjectIds = getResources().getIntArray(R.array.arraySubjectId_GaoZhong);
		// Only slot 0 is used, for the highlighted tab; it must exist before setupViews stores the
		// first tab in it.
		tabHolders = new TabViewHolder[1];
		setupViews();
	}

	private void readIntentType() {
		pageType = getIntent().getIntExtra("atyType", 1);//如果没有传递具体的数值，则为1
	}

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * Must run before the tab loop in setupViews, which paints the first tab with these colours.
	 */
	private void loadColors() {
		normalDividerColor = getResources().getColor(R.color.normalDiv);
		pressedDividerColor = getResources().getColor(R.color.pressDiv);
		selectedTextColor = getResources().getColor(R.color.pressSubject);
		normalTextColor = getResources().getColor(R.color.normalSubject);
	}

	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		initTitleBar();
		View view = findViewById(R.id.basic_img_titlebar);
		view.setVisibility(View.GONE);
		View headbar = findViewById(R.id.barTopSSAty);
		headbar.setBackgroundColor(getResources().getColor(R.color.newBlue));
		loadColors();
		backLayout.setOnClickListener(new FinishActivityClickListener(this));
		tabContainer = (LinearLayout) inflater.inflate(R.layout.layout_csv_container, null);
		scrollView = (CustomHScrollView) findViewById(R.id.csvSSATy);
		viewPager = (ViewPager) findViewById(R.id.vpSSAty);
		scrollView.addView(tabContainer);
		if (pageType == 1) {
			titleText.setText("易错题揭秘");
		} else {
			titleText.setText("高频考点突击");
		}
		titleText.setMaxWidth(ScreenUtil.getScreenWidth());

		// The shorter screen side is used so the result is the same in portrait and landscape,
		// e.g. 1080 for a 1080x1920 screen.
		int scnWitdh = (ScreenUtil.getScreenWidth() > ScreenUtil.getScreenHeight()) ? ScreenUtil.getScreenHeight() : ScreenUtil.getScreenWidth();
		int maxEdge = -1;//每个科目标签的宽度，-1表示不调整
		// Tabs are widened to a sixth of that side only on the six-subject page, and only when six
		// tabs at their default width fall short of it: with subjectBtnWidth 150 px and a 1080 px
		// side, 900 < 1080, so each tab becomes 180 px.
		if (pageType == 1 && (getResources().getDimensionPixelOffset(R.dimen.subjectBtnWidth) * 6 < scnWitdh)) {
			maxEdge = scnWitdh / 6;
		}
		// subjectNames and subjectIds must each hold at least nine entries, since the index
		// reaches 8 on the nine-subject page.
		for (int i = 0; i < 9; i++) {
			if (i == 6 && pageType == 1)// 易错题只显示前六个科目
			{
				break;
			}

			RelativeLayout tabRelat = (RelativeLayout) inflater.inflate(R.layout.btn_subject, null);
			TextView tvSubject = (TextView) tabRelat.findViewById(R.id.tvSubjectBS);
			View divSubject = tabRelat.findViewById(R.id.divSubject);
			tvSubject.setText(subjectNames[i]);
			TabViewHolder holder = new TabViewHolder(this);
			holder.layout = tabRelat;
			holder.titleView = tvSubject;
			// index carries the subject id from the array, while pageIndex is the tab's position.
			holder.index = subjectIds[i];
			holder.indicatorView = divSubject;
			holder.pageIndex = i;
			tabRelat.setTag(holder);

			if (i == 0) {
				tabHolders[0] = holder;
				tvSubject.setTextColor(selectedTextColor);

				divSubject.setBackgroundColor(pressedDividerColor);
			} else {
				divSubject.setBackgroundColor(normalDividerColor);
			}
			tabRelat.setOnClickListener(tabClickListener);
			tabContainer.addView(tabRelat);

			// Widths are set after addView because a tab inflated without a parent has no layout
			// params until the LinearLayout supplies them; the divider gets the same width so its
			// bar spans the whole tab.
			if (pageType == 1 && maxEdge != -1) {
				LinearLayout.LayoutParams tabLParams = (LinearLayout.LayoutParams) tabRelat.getLayoutParams();
				tabLParams.width = maxEdge;
				tabRelat.requestLayout();

				RelativeLayout.LayoutParams divLParams = (RelativeLayout.LayoutParams) divSubject.getLayoutParams();
				divLParams.width = maxEdge;
				divSubject.requestLayout();
			}
		}
		viewPager.setAdapter(new ContentPagerAdapter(this, getSupportFragmentManager()));

		viewPager.setOffscreenPageLimit(6);
		viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		SharedState.titleOverride = null;
	}

	// 后继点选tab的时候选中状态改变
	public void selectTab(int position) {
		// position is a child index of tabContainer, so it must be below the number of tabs added;
		// picking the tab that is already highlighted just repaints it.
		TabViewHolder oldHolder = tabHolders[0];
		TabViewHolder newHolder = (TabViewHolder) tabContainer.getChildAt(position).getTag();

		oldHolder.titleView.setTextColor(normalTextColor);
		oldHolder.indicatorView.setBackgroundColor(normalDividerColor);

		newHolder.titleView.setTextColor(selectedTextColor);
		newHolder.indicatorView.setBackgroundColor(pressedDividerColor);

		tabHolders[0] = newHolder;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedState.titleOverride = null;
	}

}
