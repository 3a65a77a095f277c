package com.callalio.analytics;

import android.content.Context;
import android.database.Cursor;

import com.callalio.statistics.StatisticsDao;

/** 页面控制器数据库提交线程 */
	final class ControlSyncThread extends Thread {
		final Context context;
		/** 数据库读取模块初始化 */
		ControlSyncThread(Context context){ 
			this.context = context; 
		}
		
		/** 线程启动 */
		public void run() {
			super.run();
	    	try {
	    		// The store this thread was started for: the shared field may meanwhile hold a newer
	    		// one that the next event is being written to, which closing here would break.
	    		StatisticsDao database = SyncManager.database;
	    		Cursor cursor = database.queryControlLevel();
				/** 循环上传数据 */
				while( database.queryControlLevel().getCount() > 0 ){
					SyncManager.syncControlEvents(database.queryControlLevel(), context);
				}
				SyncManager.controlSyncing = false;
	    		cursor.close();
	    		database.close();
	    	}catch (Exception e) {
	    		SyncManager.controlSyncing = false;
	    		return;
			}
	    }
	}
