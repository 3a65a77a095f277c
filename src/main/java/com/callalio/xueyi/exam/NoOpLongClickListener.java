/*
 * Consumes every long press on the question WebView by returning true, so the default long-press
 * handling never runs.
 */
package com.callalio.xueyi.exam;

import android.view.View;

/**
 * webView 长按监听
 */
class NoOpLongClickListener implements View.OnLongClickListener {

	final SplitQuesFragment owner;

	NoOpLongClickListener(SplitQuesFragment f) {
		this.owner = f;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
