/*
 * Copies the posts from ExamDbHelper into RePostDbHelper on a worker thread. A null or empty list
 * is skipped and any exception is logged. The finally block sets isMoveData and posts 555541 in
 * every case, so the handler binds the post-fail service even after a failure.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.beans.PostBean;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.db.RePostDbHelper;

import java.util.List;

class MainMoveDataTask implements Runnable {
	private final MainActivity activity;

	MainMoveDataTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			List<PostBean> posts = ExamDbHelper.getInstance(activity).getPosts();
			if (posts != null && posts.size() > 0) {
				RePostDbHelper.getInstance(activity).insertPosts(posts);
				posts.clear();
				System.gc();
			}
		} catch (Exception e) {
			Logger.logWarn("MAINATY", e.toString());
		} finally {
			MainActivity.settings.edit().putBoolean("isMoveData", true).apply();
			activity.handler.sendEmptyMessage(555541);
		}

	}
}
