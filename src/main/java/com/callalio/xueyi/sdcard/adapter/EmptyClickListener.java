/*
 * A click listener that does nothing; getView puts it on the buttons of deeper rows so that those
 * buttons stop toggling.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {
	final TreeAdapter adapter;
	
	EmptyClickListener(TreeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

	}
}
