/*
 * Reads question rows from an existing SQLite file whose name is given at construction and maps
 * each row into a CourseBean. onCreate and onUpgrade do nothing, so the file must already hold the
 * table being queried. queryAll selects every row of a named table and hands each row to
 * toQuestion. getInstance caches a second helper on this object, and queryAll prefers that helper
 * over this one.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionDatabase extends SQLiteOpenHelper {

    /**
     * This field is per object and not static, so each QuestionDatabase holds its own cached
     * helper.
     */
    public QuestionDatabase instance;

    /**
     * The tableName of the first call wins, and later calls return the same helper whatever name
     * they pass.
     */
    public QuestionDatabase getInstance(Context context, String tableName) {
        if (instance == null) {
            instance = new QuestionDatabase(context, tableName);
        }
        return instance;
    }

    public QuestionDatabase(Context context, String tableName) {
        super(context, tableName, null, 1);
    }

    public synchronized List<CourseBean> queryAll(String courseTableName) {
        // Uses the cached helper when there is one, otherwise this helper. The database is closed
        // after every query and reopened by the next call.
        SQLiteDatabase db = (this.instance != null ? this.instance : this).getReadableDatabase();
        // There is no catch block, so a missing table makes rawQuery throw out of this method
        // after the transaction ends and the database closes.
        db.beginTransaction();
        List<CourseBean> list = new ArrayList<>();
        try {
            Logger.logInfo("Devon:查询语句", "SELECT * FROM " + courseTableName);
            // The table name is joined into the SQL text because SQLite cannot bind identifiers as
            // parameters.
            Cursor cursor = db.rawQuery("SELECT * FROM " + courseTableName, null);
            while (cursor.moveToNext()) {
                list.add(toQuestion(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Each column index is looked up by name on every call. The setters do not share the column
     * names, e.g. QuesID goes to coverUrl, QuesRight goes to updateTime and IsGood goes to unit.
     */
    @NonNull
    public static CourseBean toQuestion(Cursor cursor) {
        CourseBean courseBean = new CourseBean();
        courseBean.setGradeLevel(cursor.getInt(cursor.getColumnIndex("BankID")));
        courseBean.setCoverUrl(cursor.getString(cursor.getColumnIndex("QuesID")));
        courseBean.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
        courseBean.setProgress(cursor.getInt(cursor.getColumnIndex("QuesType")));
        courseBean.setVersion(cursor.getString(cursor.getColumnIndex("QuesTypeName")));
        courseBean.setCategory(cursor.getString(cursor.getColumnIndex("QuesDiffGrade")));
        courseBean.setRegion(cursor.getString(cursor.getColumnIndex("AddTime")));
        courseBean.setUpdateTime(cursor.getString(cursor.getColumnIndex("QuesRight")));
        courseBean.setTagline(cursor.getString(cursor.getColumnIndex("QuesBody")));
        courseBean.setSummary(cursor.getString(cursor.getColumnIndex("QuesAnswer")));
        courseBean.setLabel(cursor.getString(cursor.getColumnIndex("KnowledgePoint")));
        courseBean.setPageCount(cursor.getInt(cursor.getColumnIndex("KnowledgePointID01")));
        courseBean.setChapterCount(cursor.getInt(cursor.getColumnIndex("KnowledgePointID02")));
        courseBean.setSectionCount(cursor.getInt(cursor.getColumnIndex("KnowledgePointID03")));
        courseBean.setStartDate(cursor.getString(cursor.getColumnIndex("KnowledgePointID01Name")));
        courseBean.setEndDate(cursor.getString(cursor.getColumnIndex("KnowledgePointID02Name")));
        courseBean.setCreatedAt(cursor.getString(cursor.getColumnIndex("KnowledgePointID03Name")));
        courseBean.setTeacher(cursor.getString(cursor.getColumnIndex("IsRight")));
        courseBean.setUnit(cursor.getString(cursor.getColumnIndex("IsGood")));
        try {
            // The 19 columns above are read on every call. LearnGradeId is tried only when the row
            // has at least 20 columns, and any failure leaves rating unset.
            if (cursor.getColumnCount() >= 20) {
                courseBean.setRating(cursor.getInt(cursor.getColumnIndex("LearnGradeId")));
            }
        } catch (Exception e) {
        }
        // A null QuesRight becomes "Y", so callers never get a null updateTime.
        if (courseBean.getUpdateTime() == null) {
            courseBean.setUpdateTime("Y");
        }
        return courseBean;
    }

    /**
     * Nothing is created here, so opening a file that does not exist yet leaves an empty database
     * with no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
