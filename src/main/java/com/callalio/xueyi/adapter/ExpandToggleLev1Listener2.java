/*
 * Toggles a collapsible LinearLayout on touch release. The layout's Boolean tag records whether it
 * is expanded, and the level-one icon is set to contract when opening and unfold when closing.
 */
package com.callalio.xueyi.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callalio.xueyi.DrawableRes;

class ExpandToggleLev1Listener2 implements View.OnTouchListener {
	final KnowledgeTreeAdapter parent;
	final LinearLayout layout;
	final ImageView toggleIcon;


	ExpandToggleLev1Listener2(KnowledgeTreeAdapter parent,LinearLayout layout, ImageView toggleIcon) {
		this.parent = parent;
		this.layout = layout;
		this.toggleIcon = toggleIcon;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// The layout's tag must be set to a Boolean before any touch arrives, since a null tag
			// fails on unboxing; each release flips it between true and false.
			if (!(Boolean) layout.getTag()) {
				toggleIcon.setImageResource(DrawableRes.contract_btn_normal_lev1);
				layout.setVisibility(View.VISIBLE);
				layout.setTag(true);
			} else {
				toggleIcon.setImageResource(DrawableRes.unfold_btn_normal_lev1);
				layout.setVisibility(View.GONE);
				layout.setTag(false);
			}
			break;
		default:
			break;
		}
		// Consuming every event keeps the whole touch sequence here, which is why the toggle runs
		// on ACTION_UP, and it stops the view's default click behaviour.
		return true;
	}
}
