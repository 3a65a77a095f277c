/*
 * Click listener whose onClick does nothing; ListUpdateHandler gives it to the fail button.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final ListUpdateHandler owner;

	NoopClickListener(ListUpdateHandler listHandler) {
	    owner = listHandler;
	}

	public void onClick(View view) {
	}
}
