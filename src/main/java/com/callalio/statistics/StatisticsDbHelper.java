/*
 * Defines the schema of the statistics database and lets SQLiteOpenHelper create it on first open
 * and rebuild it on upgrade. The package-private table and column constants are shared with
 * StatisticsDao, so renaming a column here changes both the DDL and the DAO's statements. All
 * three tables share _id and the four user and product columns and differ only in their event
 * columns.
 */
package com.callalio.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;

/**
 * 为统计实现的sqlite数据库接口
 * 支持应用级别、按钮级别、视频级别的数据存储
 */
class StatisticsDbHelper extends SQLiteOpenHelper {

    //常量定义
    /**应用级别统计表*/
	static final String TABLE_APPLICATION_LEVEL = "applicationLevel";
    /**按钮级别统计表*/
	static final String TABLE_CONTROL_LEVEL = "controlLevel";
    /**视频级别统计表*/
	static final String TABLE_VIDEO_LEVEL = "videoLevel";
    /**主键field*/
	static final String FIELD_TAG = "_id";
    /**用户id*/
	static final String FIELD_USER_ID = "_userId";
	//用户名
	static final String FIELD_USER_NAME = "_userName";
	//用户当前的班级名
    static final String FIELD_USER_CLASS_NAME = "_userClassName";
	//产品id
	static final String FIELD_PRODUCT_NUMBER = "_productNumber";
	//控件标识符
	static final String FIELD_CONTROL_IDENTIFIER = "_controlIdentifier";
	//状态说明
	static final String FIELD_STATE_COMMENT = "_stateComment";
	//视频级别统计表的时长字段
	static final String FIELD_WHEN_LONG = "_whenLong";
    //记录班级开始时间
    static final String FIELD_CLASS_START_TIME = "_classStartTime";
    //记录班级结束时间
    static final String FIELD_CLASS_END_TIME = "_classEndTime";
	//视频id
	static final String FIELD_VIDEO_INDEX = "_videoId";

    /**数据库版本*/
	private static final int DATABASE_VERSION = 3;
    /**数据库名字*/
	private static final String DATABASE_NAME = "statistics";

	/**
	 * Passes the name and version to SQLiteOpenHelper, which compares the version with the one
	 * stored in the file on first open to decide between onCreate and onUpgrade.
	 */
	public StatisticsDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Called only when the database file does not yet exist, and again from onUpgrade after the
	 * old tables are dropped.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuilder applicationLevelSql = new StringBuilder();
		// Yields "create table applicationLevel (_id integer primary key autoincrement,_userId
		// varchar(20),...)"; AUTOINCREMENT keeps _id values from being reused after deletes.
		applicationLevelSql.append("create table ").append(TABLE_APPLICATION_LEVEL).append(" (").append(FIELD_TAG).append(" integer primary key autoincrement,").append(FIELD_USER_ID)
							.append(" varchar(20),").append(FIELD_USER_NAME).append(" varchar(20),").append(FIELD_USER_CLASS_NAME).append(" varchar(100),").append(FIELD_PRODUCT_NUMBER)
							.append(" varchar(20),").append(FIELD_CLASS_START_TIME).append(" varchar(30),").append(FIELD_CLASS_END_TIME)
							.append(" varchar(30))");

		StringBuilder controlLevelSql = new StringBuilder();
		controlLevelSql.append("create table ").append(TABLE_CONTROL_LEVEL).append(" (").append(FIELD_TAG).append(" integer primary key autoincrement,").append(FIELD_USER_ID)
						.append(" varchar(20),").append(FIELD_USER_NAME).append(" varchar(20),").append(FIELD_USER_CLASS_NAME).append(" varchar(100),").append(FIELD_PRODUCT_NUMBER)
						.append(" varchar(20),").append(FIELD_CONTROL_IDENTIFIER).append(" varchar(100),").append(FIELD_STATE_COMMENT)
						.append(" varchar(100))");

		StringBuilder videoLevelSql = new StringBuilder();
		// SQLite does not enforce the varchar lengths; they only give each column text affinity.
		videoLevelSql.append("create table ").append(TABLE_VIDEO_LEVEL).append(" (").append(FIELD_TAG).append(" integer primary key autoincrement,").append(FIELD_USER_ID)
					 .append(" varchar(20),").append(FIELD_USER_NAME).append(" varchar(20),").append(FIELD_USER_CLASS_NAME).append(" varchar(100),").append(FIELD_PRODUCT_NUMBER)
					 .append(" varchar(20),").append(FIELD_WHEN_LONG).append(" varchar(50),").append(FIELD_VIDEO_INDEX)
					 .append(" varchar(50),").append(FIELD_CLASS_START_TIME).append(" varchar(50),").append(FIELD_CLASS_END_TIME)
					 .append(" varchar(50))");

		db.execSQL(applicationLevelSql.toString());
		db.execSQL(controlLevelSql.toString());
		db.execSQL(videoLevelSql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logged on every upgrade, though tables are dropped only in the branch below.
		Logger.logVerbose("DBHelper", " Upgrading database from version " + oldVersion +
					  " to " + newVersion + ",which will destroy all old data");
		// Databases at versions 1 and 2 are wiped and rebuilt with the version-3 schema; an
		// upgrade from version 3 onward leaves the tables untouched unless a new branch is added.
		if (oldVersion <= 2) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPLICATION_LEVEL);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTROL_LEVEL);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO_LEVEL);
			onCreate(db);
		}
	}
}
