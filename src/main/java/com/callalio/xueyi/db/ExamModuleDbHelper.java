/*
 * Stores response records in the ResponseMessage table of the SQLite database ExamModule.db, where
 * each record is identified by the pair of source and sourceId. Creating and upgrading the tables
 * is handed to ExamDbManager. saveResponseMessage opens a transaction and calls hasResponseMessage
 * to check for an existing row. It then either inserts through insertResponseMessage or overwrites
 * the stored data and timestamp. Callers share one helper obtained from getInstance.
 */
package com.callalio.xueyi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ResponseMessage 表的数据库操作
 */

public class ExamModuleDbHelper extends SQLiteOpenHelper {
    /**
     * Shared helper built lazily by getInstance; it stays null until the first call.
     */
    private static ExamModuleDbHelper examModuleDbHelper;

    public static ExamModuleDbHelper getInstance(Context context) {
        if (examModuleDbHelper == null) {
            // The lock object is a string literal, and string literals are interned, so every
            // caller locks the same object; the second null test stops two threads that both
            // passed the first test from each building a helper.
            synchronized ("ExamModule.db") {
                if (examModuleDbHelper == null) {
                    examModuleDbHelper = new ExamModuleDbHelper(context);
                }
            }
        }
        return examModuleDbHelper;
    }

    public ExamModuleDbHelper(Context context) {
        // The schema version comes from ExamModule.spanCount, so raising that value makes
        // SQLiteOpenHelper call onUpgrade the next time the database is opened.
        super(context, "ExamModule.db", null, ExamModule.spanCount);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ExamDbManager.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ExamDbManager.upgradeTables(db, oldVersion, newVersion);
    }

    /**
     * Sources 1 and 2 insert only when no row exists for the pair yet; otherwise the method
     * returns false and leaves the row untouched. Sources 3 and 4 replace responseData and
     * responseTime on an existing row, or insert one if there is none. Any other source returns
     * false. Example: source 3 with sourceId 7 already stored gives an update, and the method
     * returns true only if exactly one row matched.
     */
    public boolean saveResponseMessage(int source, int sourceId, int user_id, int subject_id, int grade_id, int provinceId, int responseType, String responseData) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            switch (source) {
                case 1:
                case 2:
                    if (!hasResponseMessage(db, source, sourceId)) {
                        return insertResponseMessage(db, source, sourceId, user_id, subject_id, grade_id, provinceId, responseType, responseData);
                    }
                    break;
                case 3: {
                    if (hasResponseMessage(db, source, sourceId)) {
                        ContentValues values = new ContentValues();
                        values.put("responseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                        values.put("responseData", responseData);
                        // The comparison with 1 means that if several rows share the pair, they
                        // are all updated but the method reports false.
                        return db.update("ResponseMessage", values, "source=? and sourceId=?",
                                new String[]{"" + source, "" + sourceId}) == 1;//更新1条
                    } else {
                        return insertResponseMessage(db, source, sourceId, user_id, subject_id, grade_id, provinceId, responseType, responseData);
                    }
                }
                case 4: {
                    if (hasResponseMessage(db, source, sourceId)) {
                        ContentValues values = new ContentValues();
                        values.put("responseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                        values.put("responseData", responseData);
                        return db.update("ResponseMessage", values, "source=? and sourceId=?",
                                new String[]{"" + source, "" + sourceId}) == 1;//更新1条
                    } else {
                        return insertResponseMessage(db, source, sourceId, user_id, subject_id, grade_id, provinceId, responseType, responseData);
                    }
                }
            }

            // Reached when source is 1 or 2 and the row already exists, or when source is not one
            // of 1 to 4.
            return false;
        } catch (Exception e) {
            Logger.logError("ResponseMessage", e.toString());
        } finally {
            // This runs on every exit path, including the returns inside the switch and after a
            // logged exception, so whatever was written so far is committed.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return false;
    }

    /**
     * Writes through the caller's database handle, so the insert belongs to any transaction the
     * caller has open. insert returns the new row id, or -1 on failure.
     */
    public boolean insertResponseMessage(SQLiteDatabase db, int source, int sourceId, int user_id, int subject_id, int grade_id, int provinceId, int responseType, String responseData) {
        ContentValues values = new ContentValues();
        values.put("source", source);
        values.put("sourceId", sourceId);
        values.put("userId", user_id);
        values.put("subjectId", subject_id);
        values.put("gradeId", grade_id);
        values.put("provinceId", provinceId);
        values.put("responseType", responseType);
        values.put("responseData", responseData);// 答题数据
        // Local time with millisecond precision, recorded as the moment of the latest answer.
        values.put("responseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())); // 最后一次答题时间
        long i = db.insert("ResponseMessage", null, values);
        return i > 0;
    }

    /**
     * The first argument is compared with the source column, not a responseType column. The method
     * returns true when at least one row matches.
     */
    private boolean hasResponseMessage(SQLiteDatabase db, int responseType, int Id) {
        boolean result = false;
        Cursor cursor = db.rawQuery("select * from ResponseMessage where source=? and sourceId=?",
                new String[]{"" + responseType, "" + Id});
        long i = cursor.getCount();// 当前数
        cursor.close();
        if (i > 0) {// 存在ResponseMessage 时，更新
            result = true;
        }
        return result;
    }
}
