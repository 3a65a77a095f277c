/*
 * Handles a back-style click on the exam paper screen. Mode 3 and mode 2 (when the answer sheet is
 * open) close the sheet layout and rebind the top back button to a DialogBackListener. The
 * category code and ZhiShiGongGuListAty.knowledgeMode decide whether that listener asks before
 * leaving and which tip it shows. With the sheet closed, mode 2 either finishes the activity or
 * shows a paper-exit toast. After either mode, when the current index is within
 * SessionCache.provinceList, the paper's draft, ask and answer-sheet layouts are shown again and
 * the title is hidden.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.activity.ZhiShiGongGuListAty;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

public class BackNavigationListener implements View.OnClickListener {
	private Activity activity;
	private int position;
	private RelativeLayout hideLayout;
	private RelativeLayout buttonLayout;
	private RelativeLayout topBackLayout = null;
	/**
	 * Category code that is checked against the 3–6 and 7–9 or 11 ranges to choose between a
	 * confirming back listener and one that finishes the activity directly.
	 */
	private int category;
	private String title;
	/**
	 * Only 3 and 2 are acted on; any other value skips straight to the layout restore.
	 */
	private int mode;

	public BackNavigationListener(Activity activity,
			RelativeLayout buttonLayout, RelativeLayout hideLayout, int mode,
			int category, String title, int position) {
		this.activity = activity;
		this.buttonLayout = buttonLayout;
		this.hideLayout = hideLayout;
		this.mode = mode;
		this.category = category;
		this.title = title;
		this.position = position;
		topBackLayout = (RelativeLayout) activity
				.findViewById(R.id.base_activity_top_back_layout);
	}

	public void onClick(View v) {
		// Clicks that ClickThrottle reports as too fast are ignored entirely, including the layout
		// restore.
		if (!ClickThrottle.isFastClick()) {
			if (mode == 3) {
				handleMode(position);
			} else if (mode == 2) {
				handleBack();
			}
			// The cast requires that the activity be a PaperDetailFragmentAty whenever
			// provinceList is non-null, or a ClassCastException is thrown.
			if (SessionCache.provinceList != null
					&& ((PaperDetailFragmentAty) activity).currentIndex < SessionCache.provinceList
					.size()) {
				((PaperDetailFragmentAty) activity).draftPaperLayout
						.setVisibility(View.VISIBLE);
				((PaperDetailFragmentAty) activity).askLayout
						.setVisibility(View.VISIBLE);
				((PaperDetailFragmentAty) activity).answerSheetLayout
						.setVisibility(View.VISIBLE);
				((PaperDetailFragmentAty) activity).answerSheetLayout
						.setClickable(true);
				((PaperDetailFragmentAty) activity).titleText
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Always closes the sheet, whatever state it was in, unlike handleBack, which first checks
	 * sheetOpen.
	 */
	private void handleMode(int position) {
		PaperDetailFragmentAty.sheetOpen = false;
		hideLayout.setVisibility(View.GONE);
		if (TypeCodeChecker.isCodeIn7To9Or11(category)
				|| TypeCodeChecker.isCodeIn3To6(category)) {
			// Knowledge mode 1 gets a confirming listener with tip type -2; because the tip type
			// is non-zero, DialogBackListener uses the paper message.
			if (ZhiShiGongGuListAty.knowledgeMode == 1) {
				bindListener(activity, topBackLayout, true, -2);
			} else {
				bindListener(activity, topBackLayout, false, position);
			}
		} else {
			bindListener(activity, topBackLayout, true , position);
		}
	}

	/**
	 * With the sheet open, this closes it and rebinds the back button; with the sheet closed, it
	 * decides whether to leave the screen.
	 */
	private void handleBack() {
		if (PaperDetailFragmentAty.sheetOpen) {
			PaperDetailFragmentAty.sheetOpen = false;
			hideLayout.setVisibility(View.GONE);
			if (TypeCodeChecker.isCodeIn7To9Or11(category)
					|| TypeCodeChecker.isCodeIn3To6(category)) {
				// In knowledge mode 1 the existing back listener is left bound, so only the sheet
				// is hidden.
				if (ZhiShiGongGuListAty.knowledgeMode == 1) {
				} else {
					bindListener(activity, topBackLayout, false, position);
				}

			} else {
				bindListener(activity, topBackLayout, true, position);
			}
		} else {
			// Categories 3–6 and 7–9 or 11 finish at once, with no prompt.
			if (TypeCodeChecker.isCodeIn3To6(category)
					|| TypeCodeChecker.isCodeIn7To9Or11(category)) {
				activity.finish();
			} else {
				// finish() does not return from this method, so with an empty or null province
				// list the activity finishes and the toast below is still shown.
				if (SessionCache.provinceList == null
						|| SessionCache.provinceList.size() == 0) {
					activity.finish();
				}
				String msg = activity.getResources().getString(
						R.string.ques_back_dialog_msgpaper);
				CustomToast.show(activity, msg, 0);
			}
		}
	}

	/**
	 * Replaces any click listener already on the top back layout; showDialog true makes the new
	 * listener prompt, false makes it finish the activity.
	 */
	private void bindListener(Activity targetActivity, RelativeLayout topBackLayout3,
			boolean showDialog, int type) {
		DialogBackListener backListener = new DialogBackListener(targetActivity, showDialog);
		backListener.setTipType(type);
		topBackLayout3.setOnClickListener(backListener);
	}

}
