/*
 * Top back-button handler on the exam paper screen. When showDialog is false, a click finishes the
 * activity. When it is true, the click records the visibility of the answer-sheet, add-goodbook
 * and ask layouts and finishes if SessionCache.provinceList is empty or null. Otherwise, while the
 * current index is within that list, it hides some of those layouts and shows a CustomToast whose
 * message and type come from tipType.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.app.Activity;
import android.view.View;

import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;

public class DialogBackListener implements View.OnClickListener {
	private Activity activity = null;
	private boolean showDialog;
	/**
	 * These three flags are rewritten on every prompting click by saveViewStates; a flag keeps its
	 * previous value when its layout is null.
	 */
	private boolean answerSheetVisible = false;
	private boolean goodbookVisible = false;
	private boolean askVisible = false;
	/**
	 * Zero picks the question message; any other value, such as the -2 set by
	 * BackNavigationListener, picks the paper message and is also passed to CustomToast as its
	 * type.
	 */
	private int tipType = 0;

	public DialogBackListener(Activity activity, boolean show) {
		this.activity = activity;
		showDialog = show;
	}

	public void setTipType(int type) {
		tipType = type;
	}

	public void onClick(View v) {
		if (showDialog) {
			// Visibility must be read before anything below hides the layouts, because the flags
			// reflect the state at the moment of the click.
			saveViewStates();
			String title = activity.getResources().getString(R.string.ques_back_dialog_msgques);
			String msg = "";
			if (tipType != 0) {
				msg = activity.getResources().getString(R.string.ques_back_dialog_msgpaper);
			} else {
				msg = title;
			}
			// An empty or null province list finishes the activity and returns before any toast is
			// shown.
			if (SessionCache.provinceList == null
					|| SessionCache.provinceList.size() <= 0) {
				activity.finish();
				return;
			}
			if (((PaperDetailFragmentAty) activity).currentIndex < SessionCache.provinceList
					.size()) {
				// The answer sheet is made invisible only when it was not already visible; the ask
				// layout below follows the same rule.
				if (!answerSheetVisible) {
					((PaperDetailFragmentAty) activity).answerSheetLayout
							.setVisibility(View.INVISIBLE);
				}
				// The goodbook layout works the other way round: it is hidden only when it was
				// visible.
				if (goodbookVisible) {
					((PaperDetailFragmentAty) activity).addGoodbookLayout
							.setVisibility(View.INVISIBLE);
				}
				if (!askVisible) {
					((PaperDetailFragmentAty) activity).askLayout
							.setVisibility(View.INVISIBLE);
				}
			}
			// The toast is shown even when the current index is past the list, in which case no
			// layout is changed.
			CustomToast.show(activity, msg, tipType);
		} else {
			if (activity != null) {
				activity.finish();
			}
		}
	}

	/**
	 * Each flag is set from its layout's visibility: true only for VISIBLE, so both INVISIBLE and
	 * GONE count as false.
	 */
	private void saveViewStates() {
		if (activity != null) {
			if (((PaperDetailFragmentAty) activity).answerSheetLayout != null) {
				if (((PaperDetailFragmentAty) activity).answerSheetLayout
						.getVisibility() == View.VISIBLE) {
					answerSheetVisible = true;
				} else {
					answerSheetVisible = false;
				}

			}
			if (((PaperDetailFragmentAty) activity).addGoodbookLayout != null) {
				if (((PaperDetailFragmentAty) activity).addGoodbookLayout
						.getVisibility() == View.VISIBLE) {
					goodbookVisible = true;
				} else {
					goodbookVisible = false;
				}

			}
			if (((PaperDetailFragmentAty) activity).askLayout != null) {
				if (((PaperDetailFragmentAty) activity).askLayout
						.getVisibility() == View.VISIBLE) {
					askVisible = true;
				} else {
					askVisible = false;
				}
			}
		}
	}
}
