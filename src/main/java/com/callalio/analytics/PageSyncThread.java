package com.callalio.analytics;

import android.content.Context;
import android.database.Cursor;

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
	    		Cursor cursor = SyncManager.database.queryApplicationLevel();
				/** 循环上传数据 */
				while( SyncManager.database.queryApplicationLevel().getCount() > 0 ){
					SyncManager.syncPageRecords(SyncManager.database.queryApplicationLevel(), context);
				}
				SyncManager.pageSyncing = false;
	    		cursor.close();
	    		SyncManager.database.close();
	    	}catch (Exception e) {
	    		SyncManager.pageSyncing = false;
	    		return;
			}
	    }
	}
