/*
 * Returns true for every touch event, so the view it is attached to swallows all touches and its
 * own click and touch handling never runs.
 */
package com.callalio.xueyi.adapter;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
	final KnowledgeTreeAdapter parent;

	TouchConsumeListener(KnowledgeTreeAdapter parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
