/*
 * Caches raw JSON text per paper in a one-table SQLite file, exercise.db, behind a process-wide
 * singleton. saveJson appends a row and getJsonByPaperId reads it back. Both methods are
 * synchronized on the helper and close the database when they finish, so each call reopens it.
 */
package com.callalio.xueyi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JsonCacheDbHelper extends SQLiteOpenHelper {
    private static JsonCacheDbHelper instance = null;

    /**
     * Double-checked lazy creation that locks on the interned literal "exercise.db"; only the
     * first caller's Context is ever used.
     */
    public static JsonCacheDbHelper getInstance(Context context) {
        if (instance == null) {
            // 仅第一次执行同步块
            synchronized ("exercise.db") {
                // 再次确认
                if (instance == null) {
                    instance = new JsonCacheDbHelper(context);
                }
            }
        }
        return instance;
    }

    private JsonCacheDbHelper(Context context) {
        super(context, "exercise.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists jsonCache " +
                "(id INTEGER PRIMARY KEY," +
                "paperId char(10)," +
                "bankId char(10)," +
                "jsonData text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Creates the table if it is missing, then reads it. Returns the jsonData of the last matching
     * row the cursor yields, or null when the paper has no row.
     */
    public synchronized String getJsonByPaperId(String paperId) {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();
        db.execSQL("create table if not exists jsonCache " +
                "(id INTEGER PRIMARY KEY," +
                "paperId char(10)," +
                "bankId char(10)," +
                "jsonData text)");
        Cursor cursor = db.rawQuery("select * from jsonCache where paperId=?", new String[]{paperId});
        String result = null;
        while (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex("jsonData"));
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return result;
    }

    /**
     * Inserts a new row on every call; nothing updates or removes an older row with the same
     * paperId, so later reads may see several matching rows.
     */
    public synchronized void saveJson(String jsonData, String paperId, String bankId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("paperId", paperId);
        values.put("bankId", bankId);
        values.put("jsonData", jsonData);
        db.insert("jsonCache", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}
