/*
 * Click handler that jumps the paper's ViewPager to a fixed page and resets the paper screen's
 * layouts on the way. It shows the draft, ask and answer-sheet layouts, hides the second
 * answer-sheet layout and the title, and clears PaperDetailFragmentAty.sheetOpen before the page
 * changes. Each layout is checked for null before use, so views that the activity has not set are
 * skipped.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;

public class PageNavigateListener implements View.OnClickListener {
	private Context context;
	private int position;
	private ViewPager viewPager;
	private RelativeLayout layout;
	private RelativeLayout topBackLayout = null;
	private String title;
	private int type;
	/**
	 * The Context must be an Activity, for the findViewById cast, and a PaperDetailFragmentAty,
	 * for the casts in onClick, or a ClassCastException is thrown.
	 */
	public PageNavigateListener(Context c, int position, ViewPager viewPager,
			RelativeLayout layout, String title, int type) {
		this.context = c;
		this.position = position;
		this.viewPager = viewPager;
		this.layout = layout;
		this.title = title;
		this.type = type;
		topBackLayout = (RelativeLayout) ((Activity) c)
				.findViewById(R.id.base_activity_top_back_layout);
	}

	public void onClick(View v) {
		// Clicks that ClickThrottle reports as too fast do nothing, so neither the layout reset
		// nor the page change happens.
		if (!ClickThrottle.isFastClick()) {
			if (((PaperDetailFragmentAty) context).addGoodbookLayout != null) {

			}
			if (((PaperDetailFragmentAty) context).draftPaperLayout != null) {
				((PaperDetailFragmentAty) context).draftPaperLayout
						.setVisibility(View.VISIBLE);
			}
			if (((PaperDetailFragmentAty) context).answerSheetLayout2 != null) {
				((PaperDetailFragmentAty) context).answerSheetLayout2
						.setVisibility(View.GONE);
			}
			if (((PaperDetailFragmentAty) context).askLayout != null) {
				((PaperDetailFragmentAty) context).askLayout
						.setVisibility(View.VISIBLE);
			}
			if (((PaperDetailFragmentAty) context).titleText != null) {
				((PaperDetailFragmentAty) context).titleText
						.setVisibility(View.GONE);
			}

				// The main answer sheet is made both visible and clickable again.
				if (((PaperDetailFragmentAty) context).answerSheetLayout != null) {
					((PaperDetailFragmentAty) context).answerSheetLayout
							.setVisibility(View.VISIBLE);
					((PaperDetailFragmentAty) context).answerSheetLayout
							.setClickable(true);
				}
			// sheetOpen is cleared before the page changes, so back handlers that check it no
			// longer treat the sheet as open.
			PaperDetailFragmentAty.sheetOpen = false;
				// Position must be a valid page index of the pager's adapter.
				viewPager.setCurrentItem(position);

			if (layout != null && viewPager.getCurrentItem() == position) {
			}
			if (topBackLayout != null) {
				
			}
		}
	}

}
