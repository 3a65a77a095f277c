package com.callalio.analytics;

import android.content.Context;
import android.database.Cursor;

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
	    		Cursor cursor = SyncManager.database.queryControlLevel();
				/** 循环上传数据 */
				while( SyncManager.database.queryControlLevel().getCount() > 0 ){
					SyncManager.syncControlEvents(SyncManager.database.queryControlLevel(), context);
				}
				SyncManager.controlSyncing = false;
	    		cursor.close();
	    		SyncManager.database.close();
	    	}catch (Exception e) {
	    		SyncManager.controlSyncing = false;
	    		return;
			}
	    }
	}
