/*
 * Handles a checkbox click: it reads the node that TreeAdapter.getView stored in the view's tag,
 * applies the checked state to that node's whole subtree and redraws the list.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.callalio.xueyi.sdcard.bean.TreeNode2;

class CheckBoxClickListener implements OnClickListener {
	final TreeAdapter adapter;
	
	CheckBoxClickListener(TreeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TreeNode2 node = (TreeNode2) v.getTag();
		adapter.setNodeChecked(node, ((CheckBox) v).isChecked());
		adapter.adapter.notifyDataSetChanged();
	}
}
