package com.callalio.analytics;

import android.content.Context;
import android.database.Cursor;

/** 视频数据库提交线程 */
	final class VideoSyncThread extends Thread {
		final Context context;
		/** 数据库读取模块初始化 */
		VideoSyncThread(Context context){ 
			this.context = context; 
		}
		
		/** 线程启动 */
		public void run() {
			super.run();
	    	try {
	    		Cursor cursor = SyncManager.database.queryVideoLevel();
				/** 循环上传数据 */
				while( SyncManager.database.queryVideoLevel().getCount() > 0 ){
					SyncManager.syncVideoRecords(SyncManager.database.queryVideoLevel(), context);
				}
				SyncManager.videoSyncing = false;
	    		cursor.close();
	    		SyncManager.database.close();
	    	}catch (Exception e) {
	    		SyncManager.videoSyncing = false;
	    		return;
			}
	    }
	}
