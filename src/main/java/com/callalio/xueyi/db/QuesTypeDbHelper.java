/*
 * Maps a numeric question type to its name in the shared database.db, with the same preferences
 * setup and asset check as the other category helpers.
 */
package com.callalio.xueyi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;

public class QuesTypeDbHelper extends SQLiteOpenHelper {
    private static QuesTypeDbHelper instance;

    /**
     * Public, unlike the other helpers' constructors, so callers can create instances outside
     * getInstance; each construction reruns the asset check.
     */
    public QuesTypeDbHelper(Context context) {
        super(context, "database.db", null, 5);
        QuesCategoryDbHelper.preferences = context.getSharedPreferences("SETTINGInfos", context.MODE_PRIVATE);
        QuesCategoryDbHelper.initDatabase();
    }

    public static QuesTypeDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized ("database.db") {
                if (instance == null) {
                    instance = new QuesTypeDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns QuesType from the first row whose ID equals quesType; the finally block closes the
     * cursor and ends the transaction before that value is handed back. With no matching row, or
     * after a logged exception, it returns the fixed fallback label.
     */
    public String getQuesTypeName(int quesType) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("select * from QuesType where ID=?", new String[]{quesType+""});
            while (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("QuesType"));
            }
        } catch (Exception e) {
            Logger.logWarn("QuesType", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return "其它";
    }
}
