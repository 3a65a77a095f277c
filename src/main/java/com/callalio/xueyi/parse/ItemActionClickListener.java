/*
 * A click handler tied to one question position. It first asks the MultiChoiceListener to save the
 * current choices, then has QuesViewManager reset the multiple-choice state in rootView for that
 * position.
 */
package com.callalio.xueyi.parse;

import android.content.Context;
import android.view.View;

import com.callalio.xueyi.listener.MultiChoiceListener;

final class ItemActionClickListener implements View.OnClickListener {
	final int position;
	final Context context;
	final View rootView;
	final MultiChoiceListener callback;

	ItemActionClickListener(MultiChoiceListener callback, Context context,
			View root, int position) {
		this.callback = callback;
		this.context = context;
		this.rootView = root;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		callback.saveChoices();
		QuesViewManager.resetMultiChoiceState(context, rootView, position);
	}
}
