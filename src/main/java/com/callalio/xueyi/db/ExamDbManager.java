/*
 * Builds the local exam schema and turns stored exercise, collection and wrong-answer records into
 * PostBean upload entries. createTables makes every table in one transaction, and upgradeTables
 * adds the tables that newer schema versions introduced, so the two must stay in step.
 * queryPostList runs three queries in a fixed order and hands each cursor to a row converter. Each
 * converter fills a gData map, serialised by toJsonString, and for two of them a pData map,
 * serialised by toQueryString. Every bean starts with postSuccess 0 and a type code that tells
 * which converter made it.
 */
package com.callalio.xueyi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.beans.PostBean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods; every method takes the SQLiteDatabase from its caller and none of
 * them opens or closes it.
 */
public class ExamDbManager {
    /**
     * Runs all eight create-table statements in one transaction. Because each uses "if not
     * exists", calling this on a database that already has some tables only adds the missing ones.
     * A failing statement stops the ones after it, and the error is logged rather than thrown.
     */
    public static void createTables(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            // PostList columns match the PostBean fields the converters below set: type,
            // postSuccess, gParam and pParam.
            db.execSQL("create table if not exists PostList(id integer PRIMARY KEY not null,type integer not null," +
                    "postSuccess integer not null,gParam text not null,pParam text)");
            db.execSQL("create table if not exists ResponseMessage(id integer PRIMARY KEY not null," +
                    "userId integer not null," +
                    "subjectId integer not null," +
                    "gradeId integer," +
                    "provinceId integer," +
                    "source integer not null," +
                    "sourceId integer not null," +
                    "responseType integer not null," +
                    "responseData text not null," +
                    "responseTime text not null)");
            // ExerciseRecord rows with isFinish = 1 are what addFinishedRecords turns into type 4
            // beans; reId and usedTime are declared as string but are read there with getInt.
            db.execSQL("create table if not exists ExerciseRecord(id integer PRIMARY KEY not null," +
                    "userId integer not null, " +
                    "reId string," +
                    "subjectId integer not null," +
                    "gradeId integer," +
                    "provinceId integer," +
                    "source integer not null," +
                    "sourceId integer not null," +
                    "title string not null," +
                    "recordTime text not null," +
                    "isFinish bool not null," +
                    "totalNum integer not null," +
                    "rightCount integer," +
                    "usedTime string," +
                    "scantron text not null)");
            db.execSQL("create table if not exists Questions(id integer PRIMARY KEY not null," +
                    "subjectId integer not null," +
                    "knowledgeIds text," +
                    "paperIds text," +
                    "qId integer not null," +
                    "qStem text," +
                    "qIndexItem string null," +
                    "qBody text not null," +
                    "qOptions text," +
                    "qAnswer text," +
                    "qParse text," +
                    "qType integer not null," +
                    "rightCount integer not null," +
                    "wrongCount integer not null," +
                    "easyWrong string," +
                    "hasVideo bool not null," +
                    "formatVersion integer not null)");
            // QuestionsOperateRecord feeds two converters: rows with isCollect = 1 become type 6
            // beans and rows with wrongCount > 0 become type 5 beans, so one row can yield two
            // beans.
            db.execSQL("create table if not exists QuestionsOperateRecord(id integer PRIMARY KEY not null," +
                    "userId integer not null," +
                    "subjectId integer not null," +
                    "knowledgeIds text," +
                    "qId integer not null," +
                    "qIndexItem integer," +
                    "isCollect bool not null," +
                    "isWrong bool not null," +
                    "wrongCount integer," +
                    "recordTime text not null," +
                    "myAnswers text null," +
                    "easyWrongs text null)");
            // SpecialSubject, BigExam and EWAndHF are also created by upgradeTables; any column
            // change here must be repeated there, or upgraded and fresh databases will differ.
            db.execSQL("create table if not exists SpecialSubject(id integer primary key not null," +
                    "type integer not null," +
                    "paperTitle text," +
                    "bankId integer not null," +
                    "isDownload integer not null," +
                    "gradeId integer not null," +
                    "paperClassName text not null," +
                    "paperId integer," +
                    "paperCount integer," +
                    "paperTime text)");
            db.execSQL("create table if not exists BigExam(id integer primary key not null," +
                    "type integer not null," +
                    "paperTitle text," +
                    "bankId integer not null," +
                    "isDownload integer not null," +
                    "gradeId integer not null," +
                    "paperClassName text not null," +
                    "paperId integer," +
                    "paperCount integer," +
                    "paperTime text)");

            db.execSQL("create table if not exists EWAndHF(id integer primary key not null," +
                    "type integer not null," +
                    "paperTitle text," +
                    "bankId integer not null," +
                    "isDownload integer not null," +
                    "gradeId integer not null," +
                    "paperId integer," +
                    "paperTime text," +
                    "paperTypeId integer not null," +
                    "questioncount integer not null)");
        } catch (Exception e) {
            Logger.logError("ExamDBManager", e.toString());
        } finally {
            // Runs even after a caught failure, so the tables created before the failing statement
            // are still committed.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Gathers pending uploads in order: finished exercise records, then collected questions, then
     * wrong questions. Each cursor is closed right after its converter finishes. If a query or
     * converter throws, the error is logged and the beans gathered so far are still returned. An
     * empty database yields an empty list, never null.
     */
    public static List<PostBean> queryPostList(SQLiteDatabase db) {
        List<PostBean> list = new ArrayList<PostBean>();
        try {
            db.beginTransaction();
            //查询所有考试记录并添加记录
            Cursor exerciseCursor = db.rawQuery("select * from ExerciseRecord where isFinish=?", new String[]{"1"});
            addFinishedRecords(list, exerciseCursor);
            exerciseCursor.close();
            //查询所有收藏记录
            Cursor collectCursor = db.rawQuery("select * from QuestionsOperateRecord where isCollect=?", new String[]{"1"});
            addCollectedQuestions(list, collectCursor);
            collectCursor.close();
            //查询所有错题记录
            Cursor errorCursor = db.rawQuery("select * from QuestionsOperateRecord where wrongCount>0", null);
            addWrongQuestions(list, errorCursor);
            errorCursor.close();
        } catch (Exception e) {
            Logger.logError("ExamDBManager", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        Logger.logWarn("MAINATY", "list.size() = " + list.size());
        return list;
    }

    /**
     * Turns each wrong-question row into a type 5 bean. gData holds qid, bankid taken from
     * subjectId, userid, qindexitem, iswrong = 1 and timerecords = 35. pData holds the record time
     * and the answer text.
     */
    private static void addWrongQuestions(List<PostBean> list, Cursor cursor) {
        PostBean bean;
        HashMap<String, String> gData;
        HashMap<String, String> pData;
        String stringData;
        while (cursor.moveToNext()) {
            bean = new PostBean();
            gData = new HashMap<>();
            pData = new HashMap<>();

            gData.put("qid", cursor.getInt(cursor.getColumnIndex("qId")) + "");
            gData.put("bankid", cursor.getInt(cursor.getColumnIndex("subjectId")) + "");
            gData.put("userid", cursor.getInt(cursor.getColumnIndex("userId")) + "");
            gData.put("qindexitem", cursor.getInt(cursor.getColumnIndex("qIndexItem")) + "");
            gData.put("iswrong", 1 + "");
            gData.put("timerecords", 35 + "");

            pData.put("recordtime", cursor.getString(cursor.getColumnIndex("recordTime")));
            stringData = cursor.getString(cursor.getColumnIndex("myAnswers"));
            // A row with null or empty myAnswers is skipped entirely, so the list can grow by
            // fewer beans than the cursor has rows.
            if (stringData == null || stringData.length() == 0){
                continue;
            }
            // Only the part from the last '$' onward is kept, with the '$' itself: "A$B$C" becomes
            // "$C", while "C" with no '$' is sent unchanged.
            if (stringData.contains("$")){
                stringData = stringData.substring(stringData.lastIndexOf("$"),stringData.length());
            }
            pData.put("myanwer", stringData);

            bean.setgParam(toJsonString(gData));
            bean.setpParam(toQueryString(pData));
            bean.setPostSuccess(0);
            bean.setType(5);
            list.add(bean);
        }
    }

    /**
     * Turns each collected-question row into a type 6 bean. gData holds qid, qindexitem, userid,
     * bankid taken from subjectId, and iscollect = 1. pParam is never set on these beans.
     */
    private static void addCollectedQuestions(List<PostBean> list, Cursor collectCursor) {
        while (collectCursor.moveToNext()) {
            PostBean bean = new PostBean();
            HashMap<String, String> gData = new HashMap<>();

            gData.put("qid", collectCursor.getInt(collectCursor.getColumnIndex("qId")) + "");
            gData.put("qindexitem", collectCursor.getInt(collectCursor.getColumnIndex("qIndexItem")) + "");
            gData.put("userid", collectCursor.getInt(collectCursor.getColumnIndex("userId")) + "");
            gData.put("iscollect", 1 + "");
            gData.put("bankid", collectCursor.getInt(collectCursor.getColumnIndex("subjectId")) + "");

            bean.setgParam(toJsonString(gData));
            bean.setType(6);
            bean.setPostSuccess(0);
            list.add(bean);
        }
    }

    /**
     * Turns each finished exercise row into a type 4 bean. Eleven numeric fields go into gData
     * under lower-case keys; for example subjectId becomes subjectid, source becomes qsource and
     * sourceId becomes questionsourceid. recordtime, title and scantron go into pData.
     */
    private static void addFinishedRecords(List<PostBean> list, Cursor cursor) {
        while (cursor.moveToNext()) {
            PostBean bean = new PostBean();
            HashMap<String, String> gData = new HashMap<>();
            HashMap<String, String> pData = new HashMap<>();

            gData.put("userid", cursor.getInt(cursor.getColumnIndex("userId")) + "");
            gData.put("reid", cursor.getInt(cursor.getColumnIndex("reId")) + "");
            gData.put("subjectid", cursor.getInt(cursor.getColumnIndex("subjectId")) + "");
            gData.put("gradeid", cursor.getInt(cursor.getColumnIndex("gradeId")) + "");
            gData.put("provinceid", cursor.getInt(cursor.getColumnIndex("provinceId")) + "");
            gData.put("qsource", cursor.getInt(cursor.getColumnIndex("source")) + "");
            gData.put("questionsourceid", cursor.getInt(cursor.getColumnIndex("sourceId")) + "");
            gData.put("isfinish", cursor.getInt(cursor.getColumnIndex("isFinish")) + "");
            gData.put("totalnum", cursor.getInt(cursor.getColumnIndex("totalNum")) + "");
            gData.put("rightcount", cursor.getInt(cursor.getColumnIndex("rightCount")) + "");
            gData.put("usedtime", cursor.getInt(cursor.getColumnIndex("usedTime")) + "");

            pData.put("recordtime", cursor.getString(cursor.getColumnIndex("recordTime")));
            // Only the title is URL-encoded, using the single-argument URLEncoder.encode with the
            // platform default charset; recordtime and scantron enter the query string exactly as
            // stored.
            pData.put("title", URLEncoder.encode(cursor.getString(cursor.getColumnIndex("title"))));
            pData.put("scantron", cursor.getString(cursor.getColumnIndex("scantron")));

            bean.setgParam(toJsonString(gData));
            bean.setpParam(toQueryString(pData));
            bean.setType(4);
            bean.setPostSuccess(0);
            list.add(bean);
        }
    }

    /**
     * Builds a flat JSON object by hand with every value quoted as a string, e.g.
     * {"qid":"12","iscollect":"1"}. Key order follows HashMap iteration, not insertion order. The
     * delete drops the trailing comma; every caller passes at least five entries, so there is
     * always a comma to drop.
     */
    private static String toJsonString(HashMap<String, String> data) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");

        for (Map.Entry<String, String> entry : data.entrySet()) {
            builder.append("\"").append(entry.getKey()).append("\":\"").append(entry.getValue()).append("\",");
        }
        builder.delete(builder.length() - 1, builder.length());
        builder.append("}");
        return builder.toString();
    }

    /**
     * Joins the entries as key=value pairs separated by '&', e.g. recordtime=T&myanwer=$C, then
     * drops the trailing '&'. Values are not encoded here, so any encoding must happen before the
     * put, as it does for title.
     */
    private static String toQueryString(HashMap<String, String> data) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        builder.delete(builder.length() - 1, builder.length());
        return builder.toString();
    }

    /**
     * Brings an older schema up to date through cascading checks. A database at version 1 passes
     * both tests and gets all three tables, one at version 2 gets only EWAndHF, and version 3 or
     * later gets nothing. Unlike createTables this runs with no transaction or catch, so an SQL
     * error reaches the caller.
     */
    public static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 1){
            db.execSQL("create table if not exists SpecialSubject(id integer primary key not null," +
                    "type integer not null," +
                    "paperTitle text," +
                    "bankId integer not null," +
                    "isDownload integer not null," +
                    "gradeId integer not null," +
                    "paperClassName text not null," +
                    "paperId integer," +
                    "paperCount integer," +
                    "paperTime text)");
            db.execSQL("create table if not exists BigExam(id integer primary key not null," +
                    "type integer not null," +
                    "paperTitle text," +
                    "bankId integer not null," +
                    "isDownload integer not null," +
                    "gradeId integer not null," +
                    "paperClassName text not null," +
                    "paperId integer," +
                    "paperCount integer," +
                    "paperTime text)");
        }
        if (oldVersion <= 2){
            db.execSQL("create table if not exists EWAndHF(id integer primary key not null," +
                    "type integer not null," +
                    "paperTitle text," +
                    "bankId integer not null," +
                    "isDownload integer not null," +
                    "gradeId integer not null," +
                    "paperId integer," +
                    "paperTime text," +
                    "paperTypeId integer not null," +
                    "questioncount integer not null)");
        }
    }
}
