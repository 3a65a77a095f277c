/*
 * Looks up category names in the shared, asset-copied database.db through its own singleton. Its
 * constructor does the same preferences setup and asset check as QuesCategoryDbHelper, so
 * whichever helper is built first puts the file in place.
 */
package com.callalio.xueyi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;

public class QuesCategoryTreeDbHelper extends SQLiteOpenHelper {

    private static QuesCategoryTreeDbHelper instance;

    public static QuesCategoryTreeDbHelper getInstance(Context context) {
        if (instance == null) {
            // 仅第一次执行同步块
            synchronized ("database.db") {
                // 再次确认
                if (instance == null) {
                    instance = new QuesCategoryTreeDbHelper(context);
                }
            }
        }
        return instance;
    }

    private QuesCategoryTreeDbHelper(Context context) {
        super(context, "database.db", null, 5);
        QuesCategoryDbHelper.preferences = context.getSharedPreferences("SETTINGInfos", context.MODE_PRIVATE);
        QuesCategoryDbHelper.initDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Matches the argument against the ID column and returns column 2 of the last matching row,
     * chosen by position, so it depends on the table's column order. Returns null when no row
     * matches or the query fails; the finally block still closes the cursor and ends the
     * transaction before the catch's return completes.
     */
    public synchronized String queryCategoryName(String video_id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String category = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("select * from QuesCategoryTree where ID=?", new String[]{video_id});
            while (cursor.moveToNext()) {
                category = cursor.getString(2);
            }
        } catch (Exception e) {
            Logger.logError("QuesCategoryTreeDBHelper", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return category;
    }
}
