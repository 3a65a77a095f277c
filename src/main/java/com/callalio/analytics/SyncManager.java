/*
 * Keeps page records, control events and video records in a local StatisticsDao, then uploads them
 * to a server on background threads. Each upload method takes time stamps, reads the product
 * number resource and calls the matching store method. The store method puts a new StatisticsDao
 * in the shared static field and inserts the row. When the network is up and that type's flag is
 * clear, it sets the flag and starts the matching sync thread. That thread passes query cursors to
 * the matching sync method, which posts each row and deletes the rows the server accepts.
 */
package com.callalio.analytics;

import android.content.Context;
import android.database.Cursor;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.ResourceIds;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.net.SyncApiClient;
import com.callalio.statistics.StatisticsDao;

import java.net.URLEncoder;

public class SyncManager {
	/** 数据库变量，整个管理器都使用该变量调配数据库commit */
	static StatisticsDao database;
	/**
	 * Start time for page and video records. It is set only by resetSessionStamp, so it stays null
	 * until that has run once.
	 */
	private static String sessionStamp;
	/**
	 * End time of the latest page record, taken in uploadPageRecord.
	 */
	private static String uploadStamp;
	/**
	 * End time of the latest video record, taken in uploadVideoRecord.
	 */
	private static String videoStamp;
	/**
	 * Each flag allows at most one sync thread per record type. It is set before the thread starts,
	 * and the thread clears it when its loop ends or when it throws.
	 */
	static boolean pageSyncing = false;
	static boolean controlSyncing = false;
	static boolean videoSyncing = false;
	
	/** 刷新时间页戳 */
	public static void resetSessionStamp(){
		// Milliseconds since the epoch as a decimal string; a clock of 1234 ms gives "1234".
		sessionStamp = System.currentTimeMillis()+"";
	}
	
	//==================== 页面属性上传模块 ============================//
	/** 上传页面属性 */
	public static void uploadPageRecord(Context context, String userId, String userName, String userClassName){
		//页面上传时戳
		uploadStamp = System.currentTimeMillis()+"";
		
		// The record spans from the last resetSessionStamp call to now. The product number comes
		// from the ResourceIds.PRODUCE_NUMBER string resource.
		storePageRecord(context, userId, userName, userClassName,
				context.getResources().getString(ResourceIds.PRODUCE_NUMBER), sessionStamp, uploadStamp);
	}
	
	/** 数据库暂存，有网络时开启线程同步到服务器 */
	public static void storePageRecord(Context context, String userId, String userName, String userClassName, String productNumber, String classStartTime, String classEndTime){
		
		// Every store replaces the shared database field. A sync thread takes the instance that is
		// assigned when it is made, and uses that one for its queries and deletes.
		database = new StatisticsDao(context);	
		
		/** 以下内容压入数据库 */
		database.insertApplicationLevel(userId, userName, userClassName, productNumber, classStartTime, classEndTime);
		
		// The row stays in the table when there is no network or a page sync is already running,
		// and a later pass uploads it.
		if( NetworkUtils.isNetworkAvailable(context) && pageSyncing == false ){
			//开启数据库提交线程
			pageSyncing = true;
			// The thread copies SyncManager.database in its field initializer, so it has to be
			// created after the assignment above.
			new PageSyncThread(context).start();
		}
	}
	

	/** 同步页面参数 */
	public static boolean syncPageRecords(Cursor c, Context context, StatisticsDao database){
		// Rows whose upload does not return "true" stay in the table. The calling thread queries
		// again until the table is empty, or until a pass uploads nothing.
		boolean uploaded = false;
		// Walks each remaining row of the cursor. A new client is made for each row and one
		// request is sent per row. The cursor is not closed here.
		while( c.moveToNext() ) {
			//数据序列ID
			String _id = c.getString(c.getColumnIndex("_id"));
			
			//数据库内容汇总
			String _userId = c.getString(c.getColumnIndex("_userId"));
			String _userName = c.getString(c.getColumnIndex("_userName"));
			String _userClassName = c.getString(c.getColumnIndex("_userClassName"));
			String _productNumber = c.getString(c.getColumnIndex("_productNumber"));
			String _classStartTime = c.getString(c.getColumnIndex("_classStartTime"));
			String _classEndTime = c.getString(c.getColumnIndex("_classEndTime"));
			
			// A new client per row, so each post reads its URLs afresh.
			SyncApiClient mSyncApiClient = new SyncApiClient(context);
			// Only the user name is URL-encoded here; the one-argument URLEncoder.encode uses the
			// platform default charset.
			String tag = mSyncApiClient.postPageRecord(_userId, URLEncoder.encode(_userName), _userClassName, _productNumber, _classStartTime, _classEndTime);
			//判断返回结果
			if( tag.equals("true") ){
				//服务器提交成功
				database.deleteApplicationLevel(Integer.parseInt(_id));
				// Set only after a delete, so the thread keeps looping only while each pass
				// removes at least one row.
				uploaded = true;
				Logger.logDebug("-=-=-=-=>>", "页面参数上传服务器成功，并在数据库删除该条数据");
			}
		}
		// False when the cursor was empty or no post returned "true", which ends the calling
		// thread's loop.
		return uploaded;
	}
	

	//========================== 页面控件属性上传模块 ===========================//
	/** 上传控件事件 */
	public static void uploadControlEvent(Context context, String userId, String userName, String userClassName, String controlIdentifier, String stateComment){
		
		// Control events carry no time stamps, only the product number, control identifier and
		// comment.
		storeControlEvent(context, userId, userName, userClassName, context.getResources().getString(ResourceIds.PRODUCE_NUMBER), controlIdentifier, stateComment);
	}
	

	/** 控件事件暂存 */
	public static void storeControlEvent(Context context,
			String userId, String userName, String userClassName,
			String productNumber, String controlIdentifier, String stateComment) {
		// Replaces the shared instance, just as storePageRecord does, before inserting and
		// starting ControlSyncThread.
		database = new StatisticsDao(context);	
		/** 以下内容压入数据库 */
		database.insertControlLevel(userId, userName, userClassName, productNumber, controlIdentifier, stateComment);
		
		// Guarded by controlSyncing, so at most one control sync thread is started at a time.
		if( NetworkUtils.isNetworkAvailable(context) && controlSyncing == false ){
			//开启数据库提交线程
			controlSyncing = true;
			new ControlSyncThread(context).start();
		}
	}
	
	/** 控件事件同步上传 */
	public static boolean syncControlEvents( Cursor c, Context context, StatisticsDao database ){
		boolean uploaded = false;
		while( c.moveToNext() ) {
			//数据序列ID
			String _id = c.getString(c.getColumnIndex("_id"));
			
			//数据库内容汇总
			String _userId = c.getString(c.getColumnIndex("_userId"));
			String _userName = c.getString(c.getColumnIndex("_userName"));
			String _userClassName = c.getString(c.getColumnIndex("_userClassName"));
			String _productNumber = c.getString(c.getColumnIndex("_productNumber"));
			String _controlIdentifier = c.getString(c.getColumnIndex("_controlIdentifier"));
			String _stateComment = c.getString(c.getColumnIndex("_stateComment"));
			
			SyncApiClient mSyncApiClient = new SyncApiClient(context);
			// User name, class name and state comment are URL-encoded; the id, product number and
			// control identifier are sent as stored.
			String tag = mSyncApiClient.postControlEvent(_userId, URLEncoder.encode(_userName), URLEncoder.encode(_userClassName), _productNumber, _controlIdentifier, URLEncoder.encode(_stateComment));
			
			//判断返回结果
			if( tag.equals("true") ){
				//服务器提交成功
				database.deleteControlLevel(Integer.parseInt(_id));
				uploaded = true;
				Logger.logDebug("-=-=-=-=>>", "控件点击事件成功提交到服务器，并且删除本地数据库数据"+_stateComment);
			}
		}
		return uploaded;
	}
	
	
	//========================== 视频属性上传模块 ===========================//
	/** 上传视频事件 */
	public static void uploadVideoRecord(Context context, String userId, String userName, String userClassName, String whenLong, int videoId){
		//时戳标志
		videoStamp = System.currentTimeMillis()+"";
		
		// The video's start is the session stamp and its end is the stamp just taken; whenLong is
		// passed on unchanged.
		storeVideoRecord(context, userId, userName, userClassName, context.getResources().getString(ResourceIds.PRODUCE_NUMBER), whenLong, videoId, sessionStamp, videoStamp);
	}
	
	/** 视频事件暂存 */
	public static void storeVideoRecord( Context context, String userId, String userName, String userClassName, String productNumber, String whenLong, int videoId, String videoStartTime, String videoEndTime ){
		database = new StatisticsDao(context);
		database.insertVideoLevel(userId, userName, userClassName, productNumber, whenLong, videoId, videoStartTime, videoEndTime );
		// Starts VideoSyncThread only when videoSyncing is clear, which that thread clears again
		// when it ends or throws.
		if( NetworkUtils.isNetworkAvailable(context) && videoSyncing == false ){
			//开启数据库提交线程
			videoSyncing = true;
			new VideoSyncThread(context).start();
		}
	}
	
	/** 视频事件同步上传 */
	public static boolean syncVideoRecords( Cursor c, Context context, StatisticsDao database ){
		boolean uploaded = false;
		while( c.moveToNext() ) {
			//数据序列ID
			String _id = c.getString(c.getColumnIndex("_id"));
			
			//数据库内容汇总
			String _userId = c.getString(c.getColumnIndex("_userId"));
			String _userName = c.getString(c.getColumnIndex("_userName"));
			String _userClassName = c.getString(c.getColumnIndex("_userClassName"));
			String _productNumber = c.getString(c.getColumnIndex("_productNumber"));
			String _WhenLong = c.getString(c.getColumnIndex("_whenLong"));
			// Read as an int and sent by the client as its decimal string.
			int _videoId = c.getInt(c.getColumnIndex("_videoId"));
			// Video times are read from the _classStartTime and _classEndTime columns, the same
			// column names that page records use.
			String _videoStartTime = c.getString(c.getColumnIndex("_classStartTime"));
			String _videoEndTime = c.getString(c.getColumnIndex("_classEndTime"));
			
			SyncApiClient mSyncApiClient = new SyncApiClient(context);
			String tag = mSyncApiClient.postVideoRecord(_userId, URLEncoder.encode(_userName), URLEncoder.encode(_userClassName), _productNumber, _WhenLong, _videoId, _videoStartTime, _videoEndTime);
			
			//判断返回结果
			if( tag.equals("true") ){
				//服务器提交成功
				database.deleteVideoLevel(Integer.parseInt(_id));
				uploaded = true;
				Logger.logDebug("========", "视频参数成功提交到服务器，并且删除本地数据库数据");
			}
		}
		return uploaded;
	}
	
}
