/*
 * Opens a database file at schema version 12 with empty onCreate and onUpgrade, so it never
 * creates or alters tables and only reads what the file holds. A helper comes from the public
 * constructor with a file name, from getHelper, which caches one per helper object, or from the
 * static getInstance for "xueyi_update.db". loadQuestions reads every row of a named table into
 * CourseBean objects.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

public class UpdateDbHelper extends SQLiteOpenHelper {

    /**
     * Instance field, so getHelper caches only on the helper it is called on; the dbFile of later
     * calls is ignored.
     */
    public UpdateDbHelper cachedHelper;

    public static Context appContext = null;

    public UpdateDbHelper getHelper(Context appContext, String dbFile) {
        if (cachedHelper == null)
            cachedHelper = new UpdateDbHelper(appContext, dbFile);
        return cachedHelper;
    }

    public UpdateDbHelper(Context context, String dbFile) {
        // If the file does not exist, opening creates an empty database, and onCreate adds no
        // tables, so queries on it fail.
        super(context, dbFile, null, 12);
    }


    private UpdateDbHelper(Context appContext) {

        super(appContext, "xueyi_update.db", null,
                12);
    }

    public static UpdateDbHelper instance;

    /**
     * Lazily creates the "xueyi_update.db" helper; the first context passed is the one kept.
     */
    public static synchronized UpdateDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateDbHelper(context);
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
     * Static, so every instance shares this field; loadQuestions reassigns it on each call and
     * closes it at the end, and the next getReadableDatabase reopens the file.
     */
    private static SQLiteDatabase database;

    /**
     * 查询一个题型中的所有选题
     */
    public synchronized List<CourseBean> loadQuestions(String tableName) {
        database = getReadableDatabase();
        database.beginTransaction();

        Cursor cursor;
        List<CourseBean> lesson_infos = new ArrayList<CourseBean>();
        try {
            String sql = "SELECT * FROM " + tableName;
            cursor = database.rawQuery(sql, null);
            Logger.logWarn("Jiang:findAllQuesByTableName", sql);
            while (cursor.moveToNext()) {
                CourseBean course = new CourseBean();

                // Every named column must exist: getColumnIndex returns -1 for a missing name and
                // the read then throws. There is no catch, so the exception reaches the caller
                // after the finally block.
                course.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                course.setQuesId(cursor.getString(cursor.getColumnIndex("QuesID")));
                course.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                course.setQuesTypeName(cursor.getString(cursor.getColumnIndex("QuesTypeName")));
                // typeName and quesTypeName are both filled from the QuesTypeName column.
                course.setTypeName(cursor.getString(cursor.getColumnIndex("QuesTypeName")));
                course.setQuesType(cursor.getInt(cursor.getColumnIndex("QuesType")));
                course.setQuesDiffGrade(cursor.getString(cursor.getColumnIndex("QuesDiffGrade")));
                course.setQuesBody(cursor.getString(cursor.getColumnIndex("QuesBody")));
                course.setQuesAnswer(cursor.getString(cursor.getColumnIndex("QuesAnswer")));
                course.setQuesRight(cursor.getString(cursor.getColumnIndex("QuesRight")));
                course.setAddTime(cursor.getString(cursor.getColumnIndex("AddTime")));
                course.setKnowledgePoint(cursor.getString(cursor.getColumnIndex("KnowledgePoint")));
                course.setKnowledgePointId01(cursor
                        .getInt(cursor.getColumnIndex("KnowledgePointID01")));
                course.setKnowledgePointId02(cursor
                        .getInt(cursor.getColumnIndex("KnowledgePointID02")));
                course.setKnowledgePointId03(cursor
                        .getInt(cursor.getColumnIndex("KnowledgePointID03")));
                course.setKnowledgePointId01Name(cursor.getString(cursor
                        .getColumnIndex("KnowledgePointID01Name")));
                course.setKnowledgePointId02Name(cursor.getString(cursor
                        .getColumnIndex("KnowledgePointID02Name")));
                course.setKnowledgePointId03Name(cursor.getString(cursor
                        .getColumnIndex("KnowledgePointID03Name")));
                course.setIsGood(cursor.getString(cursor
                        .getColumnIndex("IsGood")));
                course.setOperateType(cursor
                        .getInt(cursor.getColumnIndex("OperateType")));
                // A null QuesRight becomes "Y".
                if (course.getQuesRight() == null) {
                    course.setQuesRight("Y");
                }
                lesson_infos.add(course);
            }
            cursor.close();

            // Marked successful only after all rows are read.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
        return lesson_infos;
    }
}
