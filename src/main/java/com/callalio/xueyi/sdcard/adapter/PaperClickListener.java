/*
 * Opens the paper detail screen for one tree node and then reports the click as an analytics
 * event. The node's curId goes out both as the paper id and as the knowledge point id, along with
 * its title, its data object and that object's where value. isPaper is put as the String "true",
 * not as a boolean. The event carries the current user id and name from SettingsStore and this
 * class name.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.bean.TreeNode2;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class PaperClickListener implements OnClickListener {
	final TreeAdapter adapter;
	final TreeNode2 node;
	
	PaperClickListener(TreeAdapter adapter,TreeNode2 node) {
		this.adapter = adapter;
		this.node = node;
	}

	@Override
	public void onClick(View v) {
		String paperId = node.getCurId();
		Intent intent = new Intent(adapter.context, PaperDetailFragmentAty.class);
		intent.putExtra("paperID", paperId);
		intent.putExtra("position", 2);
		intent.putExtra("where", node.getData().getWhere());
		intent.putExtra("knowledgePointID", node.getCurId());
		intent.putExtra("paperTitle", node.getTitle());
		intent.putExtra("paperObject",node.getData());
		intent.putExtra("isPaper", "true");
		adapter.context.startActivity(intent);
		SyncManager.uploadControlEvent(adapter.context, SettingsStore.getUserId(adapter.context), SettingsStore.getUsername(adapter.context), getClass().getName(), adapter.context.getString(R.string.M_ENTER_BTN_EVENT_ID), "按钮‘笔’");
	}
}
