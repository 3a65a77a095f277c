/*
 * Inserts, deletes and lists rows in the three statistics tables that StatisticsDbHelper creates:
 * application-level class sessions, control (button) events and video events. Each public method
 * fetches a database handle from the helper, stores it in a shared field and issues one SQLite
 * call. The database is opened lazily by the first such call, which is also when the helper
 * creates or upgrades the tables. Rows are identified by their _id, which the query methods return
 * as column 0 and the delete methods take as index.
 */
package com.callalio.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 为统计实现的sqlite数据库访问接口
 * 支持应用级别、学生行为级别、视频级别的数据存储
 */
public class StatisticsDao {

    /**
     * Used only to build the helper; no other method reads it.
     */
    private final Context       context;

    /**
     * Owns the database file; every method gets its handle through it, and close() releases it.
     */
    private StatisticsDbHelper  helper;

    /**
     * Overwritten by each call with the latest handle; no method relies on a value left by an
     * earlier call.
     */
    private SQLiteDatabase      database;

    /**
     * Creating the helper does not touch the disk; the database opens on the first insert, delete
     * or query.
     */
    public StatisticsDao(Context context) {
        this.context = context;
        this.helper = new StatisticsDbHelper(this.context);
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Cursors returned by the query methods are not closed here; their callers own them.
        helper.close();
    }

    /**
     * 向数据库中插入一条数据到应用级别统计表中
     * 
     * @param userId
     *            用户id
     * @param userName
     *            用户名
     * @param userClassName
     *            用户班级名
     * @param productNumber
     *            产品id
     * @param classStartTime
     *            上课时间
     * @param classEndTime
     *            下课时间
     * @return 新的数据在表中的位置
     */
    public long insertApplicationLevel(String userId, String userName, String userClassName, String productNumber, String classStartTime,
            String classEndTime) {
        this.database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(StatisticsDbHelper.FIELD_USER_ID, userId);
        values.put(StatisticsDbHelper.FIELD_USER_NAME, userName);
        values.put(StatisticsDbHelper.FIELD_USER_CLASS_NAME, userClassName);
        values.put(StatisticsDbHelper.FIELD_PRODUCT_NUMBER, productNumber);
        values.put(StatisticsDbHelper.FIELD_CLASS_START_TIME, classStartTime);
        values.put(StatisticsDbHelper.FIELD_CLASS_END_TIME, classEndTime);
        // Returns the row id SQLite assigns, which equals _id; the first row ever inserted gets 1,
        // and -1 means the insert failed.
        return this.database.insert(StatisticsDbHelper.TABLE_APPLICATION_LEVEL, null, values);
    }

    /**
     * 删除应用级别表中的数据
     * 
     * 利用标记符下表
     * 
     * @param index
     *            对象的下表
     * @return <code>true</code>:删除成功<br>
     *         <code>false</code>：删除失败
     */
    public boolean deleteApplicationLevel(int index) {
        this.database = helper.getWritableDatabase();
        // The clause is built by concatenation, e.g. index 7 gives "_id=7"; since _id is the
        // primary key, at most one row matches, so true means that row existed.
        return this.database.delete(StatisticsDbHelper.TABLE_APPLICATION_LEVEL, StatisticsDbHelper.FIELD_TAG + "=" + index, null) > 0;
    }

    /**
     * 查询整个应用级别表
     * 
     * @return Cursor
     */
    public Cursor queryApplicationLevel() {
        this.database = helper.getWritableDatabase();
        // Null selection, grouping and ordering return every row in SQLite's default order;
        // columns arrive in the listed order with _id at 0, and the caller must close the Cursor.
        return this.database.query(StatisticsDbHelper.TABLE_APPLICATION_LEVEL, new String[] { StatisticsDbHelper.FIELD_TAG,
                StatisticsDbHelper.FIELD_USER_ID, StatisticsDbHelper.FIELD_USER_NAME, StatisticsDbHelper.FIELD_USER_CLASS_NAME,
                StatisticsDbHelper.FIELD_PRODUCT_NUMBER, StatisticsDbHelper.FIELD_CLASS_START_TIME, StatisticsDbHelper.FIELD_CLASS_END_TIME }, null,
                null, null, null, null);
    }

    /**
     * 向学生行为统计表中插入数据
     * 
     * @param userId
     *            用户id
     * @param userName
     *            用户名
     * @param userClassName
     *            用户班级名
     * @param productNumber
     *            产品id
     * @param controlIdentifier
     *            控件标识符
     * @param stateComment
     *            状态说明
     * @return 新的数据在表中的位置
     */
    public long insertControlLevel(String userId, String userName, String userClassName, String productNumber, String controlIdentifier,
            String stateComment) {
        this.database = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(StatisticsDbHelper.FIELD_USER_ID, userId);
        values.put(StatisticsDbHelper.FIELD_USER_NAME, userName);
        values.put(StatisticsDbHelper.FIELD_USER_CLASS_NAME, userClassName);
        values.put(StatisticsDbHelper.FIELD_PRODUCT_NUMBER, productNumber);
        values.put(StatisticsDbHelper.FIELD_CONTROL_IDENTIFIER, controlIdentifier);
        values.put(StatisticsDbHelper.FIELD_STATE_COMMENT, stateComment);
        // Same id semantics as insertApplicationLevel; each table numbers its rows independently.
        return this.database.insert(StatisticsDbHelper.TABLE_CONTROL_LEVEL, null, values);
    }

    /**
     * 删除按钮级别表中的数据
     * 
     * 利用标记符下表
     *
     * @param index
     *            对象的下表
     * @return <code>true</code>:删除成功<br>
     *         <code>false</code>：删除失败
     */
    public boolean deleteControlLevel(int index) {
        this.database = helper.getReadableDatabase();
        // As with the application table, "_id=" plus index matches at most one row; an index never
        // used or already deleted returns false.
        return this.database.delete(StatisticsDbHelper.TABLE_CONTROL_LEVEL, StatisticsDbHelper.FIELD_TAG + "=" + index, null) > 0;
    }

    /**
     * 查询整个按钮级别表
     *
     * @return Cursor
     */
    public Cursor queryControlLevel() {
        this.database = helper.getReadableDatabase();
        // Returns all rows; _id is column 0, followed by the user, product, control and state
        // columns in the listed order.
        return this.database.query(StatisticsDbHelper.TABLE_CONTROL_LEVEL, new String[] { StatisticsDbHelper.FIELD_TAG,
                StatisticsDbHelper.FIELD_USER_ID, StatisticsDbHelper.FIELD_USER_NAME, StatisticsDbHelper.FIELD_USER_CLASS_NAME,
                StatisticsDbHelper.FIELD_PRODUCT_NUMBER, StatisticsDbHelper.FIELD_CONTROL_IDENTIFIER, StatisticsDbHelper.FIELD_STATE_COMMENT }, null,
                null, null, null, null);
    }

    /**
     * 向视频级别的统计表中插入数据
     * 
     * @param userId
     *            用户id
     * @param userName
     *            用户名
     * @param userClassName
     *            用户班级名
     * @param productNumber
     *            产品id
     * @param enterTime
     *            存入_whenLong字段的值
     * @param videoIndex
     *            视频id
     * @param classStartTime
     *            上课时间
     * @param classEndTime
     *            下课时间
     * @return 新的数据在表中的位置
     */
    public long insertVideoLevel(String userId, String userName, String userClassName, String productNumber, String enterTime, int videoIndex, String classStartTime,
            String classEndTime) {
        this.database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(StatisticsDbHelper.FIELD_USER_ID, userId);
        values.put(StatisticsDbHelper.FIELD_USER_NAME, userName);
        values.put(StatisticsDbHelper.FIELD_USER_CLASS_NAME, userClassName);
        values.put(StatisticsDbHelper.FIELD_PRODUCT_NUMBER, productNumber);
        values.put(StatisticsDbHelper.FIELD_WHEN_LONG, enterTime);
        // videoIndex is an int, but the _videoId column is declared varchar(50), so SQLite's text
        // affinity stores it as text, e.g. 12 becomes '12'.
        values.put(StatisticsDbHelper.FIELD_VIDEO_INDEX, videoIndex);
        values.put(StatisticsDbHelper.FIELD_CLASS_START_TIME, classStartTime);
        values.put(StatisticsDbHelper.FIELD_CLASS_END_TIME, classEndTime);
        return this.database.insert(StatisticsDbHelper.TABLE_VIDEO_LEVEL, null, values);
    }

    /**
     * 删除视频级别表中的数据
     * 利用标记符下表
     *
     * @param index
     *            对象的下表
     * @return <code>true</code>:删除成功<br>
     *         <code>false</code>：删除失败
     */
    public boolean deleteVideoLevel(int index) {
        this.database = helper.getWritableDatabase();
        // Deletes at most one video row, matched on _id as in the other delete methods.
        return this.database.delete(StatisticsDbHelper.TABLE_VIDEO_LEVEL, StatisticsDbHelper.FIELD_TAG + "=" + index, null) > 0;
    }

    /**
     * 查询整个视频级别表
     *
     * @return Cursor
     */
    public Cursor queryVideoLevel() {
        this.database = helper.getWritableDatabase();
        // Returns all rows with nine columns: _id at 0, then the user fields, _whenLong, _videoId
        // and the class start and end times.
        return this.database.query(StatisticsDbHelper.TABLE_VIDEO_LEVEL, new String[] { StatisticsDbHelper.FIELD_TAG,
                StatisticsDbHelper.FIELD_USER_ID, StatisticsDbHelper.FIELD_USER_NAME, StatisticsDbHelper.FIELD_USER_CLASS_NAME,
                StatisticsDbHelper.FIELD_PRODUCT_NUMBER, StatisticsDbHelper.FIELD_WHEN_LONG, StatisticsDbHelper.FIELD_VIDEO_INDEX,
                StatisticsDbHelper.FIELD_CLASS_START_TIME, StatisticsDbHelper.FIELD_CLASS_END_TIME }, null, null, null, null, null);
    }

}
