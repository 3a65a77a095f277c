/*
 * Consumes every long click by returning true, so no default long-press action follows.
 */
package com.callalio.xueyi.parse;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
