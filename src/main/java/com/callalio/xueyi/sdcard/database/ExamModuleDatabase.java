/*
 * Keeps grouped exam papers in the BigExam table of ExamModule.db, using two kinds of rows per
 * bank. Type 0 rows describe a group (paperClassName, paperCount), and type 1 rows describe papers
 * linked to their group by paperClassName and bankId. savePaperGroups writes both kinds, and
 * getPaperGroups rebuilds SpecialSubjectBean groups with their ExerciseBean details. clearByBank
 * removes both kinds, and updateDownloadState edits one paper. Every method stores or matches its
 * gradeId argument in the bankId column, while the gradeId column is always written as 6.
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
import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;

import java.util.ArrayList;
import java.util.List;

public class ExamModuleDatabase extends SQLiteOpenHelper {
    private static ExamModuleDatabase instance;

    public static ExamModuleDatabase getInstance(Context context) {
        if (instance == null) {
            // Shares its lock object with EwAndHfDatabase through the interned literal.
            synchronized ("ExamModule.db") {
                if (instance == null) {
                    instance = new ExamModuleDatabase(context);
                }
            }
        }
        return instance;
    }

    public ExamModuleDatabase(Context context) {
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

    //更新下载状态
    public void updateDownloadState(int gradeId, String paperId, int state) {
        // This method is not synchronized. Group rows are saved without a paperId, so only paper
        // rows can match the bankId and paperId filter.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues v = new ContentValues();
            v.put("isDownload", state);
            String where = "bankId=? and paperId=?";
            String[] args = new String[]{gradeId + "", paperId};
            db.update("BigExam", v, where, args);
        } catch (Exception e) {
            Logger.logError("BigExam", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    //根据年级拿到分组信息
    public synchronized List<SpecialSubjectBean> getPaperGroups(int gradeId) {
        // Example: one group "A" saved with paperCount 3 and two papers comes back as one bean
        // with paperCount 3 and two details. paperCount is the stored value, not the number of
        // details found.
        List<SpecialSubjectBean> list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            db.beginTransaction();
            String sql = "select paperClassName,paperCount from BigExam where bankId=? and type=?";
            String[] args = new String[]{gradeId + "", "0"};
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                // Column 0 is paperClassName because the query selects only that column and
                // paperCount.
                String className = cursor.getString(0);
                String sql1 = "select * from BigExam where paperClassName=? and bankId=? and type=?";
                String[] args1 = new String[]{className, gradeId + "", "1"};
                // A second query per group collects its type 1 papers, so a group with none gets
                // an empty details list.
                Cursor cursor1 = db.rawQuery(sql1, args1);
                List<ExerciseBean> list1 = new ArrayList<>();
                SpecialSubjectBean bean = new SpecialSubjectBean();
                bean.setPaperClassName(className);
                int index1 = cursor.getColumnIndex("paperCount");
                bean.setPaperCount(cursor.getInt(index1));
                while (cursor1.moveToNext()) {
                    ExerciseBean bean1 = new ExerciseBean();
                    int isDownload = cursor1.getInt(cursor1.getColumnIndex("isDownload"));
                    bean1.setWeight(isDownload);
                    bean1.setDifficulty(cursor1.getString(cursor1.getColumnIndex("paperTitle")));
                    bean1.setExerciseId(gradeId);
                    bean1.setGroupCode(6);
                    // paperId is read as an integer and turned back into a string, matching how
                    // savePaperGroups parses question into an integer.
                    bean1.setQuestion(cursor1.getInt(cursor1.getColumnIndex("paperId")) + "");
                    bean1.setTag(cursor1.getString(cursor1.getColumnIndex("paperTime")));
                    // remark carries the group name, so each paper bean keeps a link to its group.
                    bean1.setRemark(className);
                    list1.add(bean1);
                }
                cursor1.close();
                bean.setDetails(list1);
                list.add(bean);
            }
        } catch (Exception e) {
            Logger.logError("BigExam", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return list;
    }

    /**
     * Deletes both the group rows and the paper rows of the bank, and the transaction is marked
     * successful in finally.
     */
    public void clearByBank(int gradeId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            String where = "bankId=?";
            String[] args = new String[]{gradeId + ""};
            db.delete("BigExam", where, args);
        } catch (Exception e) {
            Logger.logError("BigExam", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    //按年级保存分组数据
    public void savePaperGroups(List<SpecialSubjectBean> list, int gradeId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            // A null or empty list writes nothing, and the empty transaction is still marked
            // successful.
            if (list != null && list.size() > 0) {
                for (SpecialSubjectBean bean : list) {
                    ContentValues v = new ContentValues();
                    v.put("paperClassName", bean.getPaperClassName());
                    // Group rows are type 0 with isDownload 0 and no paper fields.
                    v.put("type", 0);
                    v.put("gradeId", 6);
                    v.put("bankId", gradeId);
                    v.put("paperCount", bean.getPaperCount());
                    v.put("isDownload", 0);
                    db.insert("BigExam", null, v);
                    List<ExerciseBean> list1 = bean.getDetails();
                    // A group without details is saved on its own, and getPaperGroups returns it
                    // with an empty list.
                    if (list1 == null || list1.size() <= 0) {
                        continue;
                    }
                    for (ExerciseBean bean1 : list1) {
                        ContentValues v1 = new ContentValues();
                        v1.put("type", 1);
                        v1.put("isDownload", bean1.getWeight());
                        v1.put("paperTitle", bean1.getDifficulty());
                        v1.put("gradeId", 6);
                        v1.put("bankId", gradeId);
                        v1.put("paperTime", bean1.getTag());
                        v1.put("paperClassName", bean.getPaperClassName());
                        // A non-numeric question throws NumberFormatException here, which ends the
                        // save at this paper and rolls back its groups.
                        v1.put("paperId", Integer.valueOf(bean1.getQuestion()));
                        db.insert("BigExam", null, v1);
                    }
                }
            }
            // Success is marked only after every insert has run, unlike clearByBank and
            // updateDownloadState, which mark it in finally.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logError("BigExam", e.toString());
        } finally {
            db.endTransaction();
        }
    }
}
