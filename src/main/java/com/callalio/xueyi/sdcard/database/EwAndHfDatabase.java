/*
 * Stores and reads paper lists in the EWAndHF table of ExamModule.db, keyed by bankId and type. It
 * opens the same file at the same version (ExamModule.spanCount) as ExamModuleDatabase, and it
 * leaves table creation and upgrades to ExamDbManager. savePapers packs ExerciseBean fields into
 * columns and getPapers unpacks them the same way. deleteByBankAndType removes one (bankId, type)
 * set, and updateDownloadState changes the isDownload flag of one paper. The data methods are
 * synchronized on the instance, so calls through the shared getInstance object run one at a time.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.db.ExamDbManager;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;

import java.util.ArrayList;
import java.util.List;

public class EwAndHfDatabase extends SQLiteOpenHelper {
    private static EwAndHfDatabase instance;

    public static EwAndHfDatabase getInstance(Context context) {
        if (instance == null) {
            // This interned literal is the same object that ExamModuleDatabase locks on, so both
            // singletons are created under one lock.
            synchronized ("ExamModule.db") {
                if (instance == null) {
                    instance = new EwAndHfDatabase(context);
                }
            }
        }
        return instance;
    }

    public EwAndHfDatabase(Context context) {
        // The version comes from ExamModule.spanCount, and raising it makes SQLite call onUpgrade
        // on the next open.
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

    public synchronized void deleteByBankAndType(int bankId, int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            // Removes every paper for this bank and type, while rows of other types in the same
            // bank stay.
            String where = "bankId=? and type=?";
            String[] args = new String[]{bankId + "", type + ""};
            db.delete("EWAndHF", where, args);
        } catch (Exception e) {
            Logger.logError("EWAndHF", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    //更新下载状态
    public synchronized void updateDownloadState(int bankId, String paperId, int state) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues v = new ContentValues();
            v.put("isDownload", state);
            // Matches on bankId and paperId only, so a row with that pair is updated whatever its
            // type.
            String where = "bankId=? and paperId=?";
            String[] args = new String[]{bankId + "", paperId};
            db.update("EWAndHF", v, where, args);
        } catch (Exception e) {
            Logger.logError("EWAndHF", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Each bean gets exerciseId from the bankId argument and a fixed groupCode of 6, and neither
     * is read from the row. weight holds isDownload and pageNo holds questioncount, mirroring
     * savePapers.
     */
    public synchronized List<ExerciseBean> getPapers(int bankId, int type) {
        List<ExerciseBean> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            String sql = "select * from EWAndHF where bankId=? and type=?";
            String[] args = new String[]{bankId + "", type + ""};
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                ExerciseBean bean = new ExerciseBean();
                bean.setExerciseId(bankId);
                bean.setDifficulty(cursor.getString(cursor.getColumnIndex("paperTitle")));
                bean.setTag(cursor.getString(cursor.getColumnIndex("paperTime")));
                bean.setQuestion(cursor.getString(cursor.getColumnIndex("paperId")));
                bean.setWeight(cursor.getInt(cursor.getColumnIndex("isDownload")));
                bean.setOrderIndex(cursor.getInt(cursor.getColumnIndex("paperTypeId")));
                bean.setGroupCode(6);
                bean.setPageNo(cursor.getInt(cursor.getColumnIndex("questioncount")));
                list.add(bean);
            }
        } catch (Exception e) {
            Logger.logError("EWAndHF", e.toString());
        } finally {
            // The cursor is closed in finally, so it is released even when a column read throws.
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return list;
    }

    /**
     * Existing rows are neither checked nor removed here; clearing a (bankId, type) set before
     * saving is left to deleteByBankAndType.
     */
    public synchronized void savePapers(List<ExerciseBean> list, int type, int bankId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The database is opened before this check, so a null or empty list still opens it but
        // writes nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            db.beginTransaction();
            for (ExerciseBean bean : list) {
                ContentValues v = new ContentValues();
                v.put("type", type);
                v.put("bankId", bankId);
                v.put("paperTime", bean.getTag());
                v.put("paperId", bean.getQuestion());
                // gradeId is always written as 6, independent of the arguments, and getPapers does
                // not read it back.
                v.put("gradeId", 6);
                v.put("paperTypeId", bean.getOrderIndex());
                v.put("isDownload", bean.getWeight());
                v.put("paperTitle", bean.getDifficulty());
                v.put("questioncount", bean.getPageNo());
                db.insert("EWAndHF", null, v);
            }
        } catch (Exception e) {
            Logger.logError("EWAndHF", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
