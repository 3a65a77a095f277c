package com.callalio.analytics;

import android.content.Context;
import android.database.Cursor;

import com.callalio.statistics.StatisticsDao;

/** 视频数据库提交线程 */
	final class VideoSyncThread extends Thread {
		final Context context;
		/**
		 * The store this thread was started for, taken when it is made: by the time it runs, the
		 * shared field may hold a newer one that the next event is being written to, and another
		 * thread closes that one when it is done.
		 */
		final StatisticsDao database = SyncManager.database;
		/** 数据库读取模块初始化 */
		VideoSyncThread(Context context){ 
			this.context = context; 
		}
		
		/** 线程启动 */
		public void run() {
			super.run();
	    	try {
	    		Cursor cursor = database.queryVideoLevel();
				/** 循环上传数据 */
				while( database.queryVideoLevel().getCount() > 0 ){
					/** A pass that uploads nothing stops the loop; the rest waits for the next sync */
					if( !SyncManager.syncVideoRecords(database.queryVideoLevel(), context, database) ){
						break;
					}
				}
				SyncManager.videoSyncing = false;
	    		cursor.close();
	    		database.close();
	    	}catch (Exception e) {
	    		SyncManager.videoSyncing = false;
	    		return;
			}
	    }
	}
