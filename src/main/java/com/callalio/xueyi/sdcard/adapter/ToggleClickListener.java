/*
 * Expands or collapses the visible row whose position was captured when getView bound the button.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleClickListener implements OnClickListener {
	final TreeAdapter adapter;
	final int position;
	
	ToggleClickListener(TreeAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleNode(position);
	}
}
