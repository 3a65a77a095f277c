/*
 * Expands or collapses a second-level LinearLayout when a touch is lifted. It keeps the expanded
 * state in the layout's Boolean tag and switches between the level-two contract and unfold icons.
 */
package com.callalio.xueyi.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callalio.xueyi.DrawableRes;

class ExpandToggleLev2Listener implements View.OnTouchListener {
	final KnowledgeTreeAdapter parent;
	final LinearLayout layout;
	final ImageView toggleIcon;

	ExpandToggleLev2Listener(KnowledgeTreeAdapter parent,LinearLayout layout, ImageView toggleIcon) {
		this.parent = parent;
		this.layout = layout;
		this.toggleIcon = toggleIcon;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// The Boolean tag must be initialised before the first touch, or unboxing a null tag
			// throws. A false tag opens the layout, and a true tag closes it.
			if (!(Boolean) layout.getTag()) {
				toggleIcon.setImageResource(DrawableRes.contract_btn_normal_lev2);
				layout.setVisibility(View.VISIBLE);
				layout.setTag(true);
			} else {
				toggleIcon.setImageResource(DrawableRes.unfold_btn_normal_lev2);
				layout.setVisibility(View.GONE);
				layout.setTag(false);
			}
			break;
		default:
			break;
		}
		// Returning true for all actions, including ACTION_DOWN, keeps later events of the gesture
		// coming to this listener and suppresses the view's click handling.
		return true;
	}
}
