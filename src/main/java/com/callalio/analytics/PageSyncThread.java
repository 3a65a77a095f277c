package com.callalio.analytics;

import android.content.Context;
import android.database.Cursor;

import com.callalio.statistics.StatisticsDao;

	/** 数据库提交线程 */
	final class PageSyncThread extends Thread {
		final Context context;
		/** 数据库读取模块初始化 */
		PageSyncThread( Context context ){ 
			this.context = context; 
		}
		
		/** 线程启动 */
		public void run() {
			super.run();
	    	try {
	    		// The store this thread was started for: the shared field may meanwhile hold a newer
	    		// one that the next event is being written to, which closing here would break.
	    		StatisticsDao database = SyncManager.database;
	    		Cursor cursor = database.queryApplicationLevel();
				/** 循环上传数据 */
				while( database.queryApplicationLevel().getCount() > 0 ){
					SyncManager.syncPageRecords(database.queryApplicationLevel(), context);
				}
				SyncManager.pageSyncing = false;
	    		cursor.close();
	    		database.close();
	    	}catch (Exception e) {
	    		SyncManager.pageSyncing = false;
	    		return;
			}
	    }
	}
