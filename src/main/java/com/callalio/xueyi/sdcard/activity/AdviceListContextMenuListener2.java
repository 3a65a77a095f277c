/*
 * Adds a single context-menu item with group 0, item id 6, order 0 and the label "删除", so whatever
 * handles menu selection must recognise id 6.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.ContextMenu;
import android.view.View;

class AdviceListContextMenuListener2 implements View.OnCreateContextMenuListener {
	final MyAdviceListAty activity;

	AdviceListContextMenuListener2(MyAdviceListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
                                   ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 6, 0, "删除");
	}
}
