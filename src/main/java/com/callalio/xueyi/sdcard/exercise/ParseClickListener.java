/*
 * Shows a question's answer explanation when its button is tapped, then scrolls so the new content
 * comes into view. It logs the tap and measures the scroll content before the explanation is
 * added. It then hides the expand image, has QuestionOptionViews show the explanation, and posts a
 * ScrollRunnable that scrolls to the old height.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;

public class ParseClickListener implements View.OnClickListener {

	private Context context;
	private int index;
	private ImageView parseImage;
	private View view;
	private boolean expanded;
	private int group;
	ScrollView scrollView;
	/**
	 * Content height measured before the explanation is shown; ScrollRunnable reads it as the
	 * scroll target.
	 */
	int scrollHeight;
	public ParseClickListener(Context context, View view, int index,
			ImageView expandImage, ScrollView scrollView, int group,
			boolean expanded) {
		this.expanded = expanded;
		this.context = context;
		this.index = index;
		this.group = group;
		this.view = view;
		this.scrollView = scrollView;
		this.parseImage = expandImage;
	}

	private Runnable scrollTask = new ScrollRunnable(this);

	@Override
	public void onClick(View view) {
		SyncManager.uploadControlEvent(
				context,
				SettingsStore.getUserId(context),
				SettingsStore.getUsername(context),
				this.getClass().getName(),
				context.getString(R.string.BTN_LOOK_PARSE_EVENT_ID), "查看解析");
		try {
			// Measured before showAnswerParse, so the value is the old bottom of the content. The
			// scroll is posted, not run now, so it happens after the pending layout. Any exception
			// here, such as from a scroll view with no child, is swallowed and the tap does
			// nothing further.
			scrollHeight = scrollView.getChildAt(0).getMeasuredHeight();
			parseImage.setVisibility(View.GONE);
			QuestionOptionViews.showAnswerParse(context, this.view, index, group, expanded);
			scrollView.post(scrollTask);
		} catch(Exception e) {
			
		}

	}

};
