/*
 * Keeps a user's exercise attempts in the SQLite table ExerciseRecord and reads them back to
 * resume an attempt, list history by day and summarise accuracy. A save either updates the newest
 * unfinished row for a source and sourceId or inserts a new row. The answers are serialised with
 * buildScantron, and a finished attempt also sends the same data to the interaction service. Rows
 * form groups through reId: a row with reId 0 heads a group and later attempts store its id, which
 * getRecordsByDate collapses and getRecordsBySource expands. Most queries filter by the
 * SettingsPrefs user id, and importRecords merges server JSON into the same table.
 */
package com.callalio.xueyi.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ExerciseRecordBean;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.PostBean;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.parse.QuesTextHelper;
import com.callalio.xueyi.parse.SettingsPrefs;
import com.callalio.xueyi.sdcard.tools.DateFormatter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The database version handed to SQLiteOpenHelper is ExamModule.spanCount, so onUpgrade runs
 * whenever that value is higher than the version stored in ExamModule.db, and onCreate runs when
 * the file is first created. Most public save and query methods are synchronized on the instance
 * and wrap their work in a transaction of their own.
 */
public class ExamDbHelper extends SQLiteOpenHelper {
    /**
     * Filled by the first getInstance call and returned unchanged to every later caller of
     * getInstance.
     */
    private static ExamDbHelper sInstance = null;
    private static final String DB_NAME = "ExamModule.db";

    /**
     * Double-checked creation: the outer null test skips locking once the helper exists, and the
     * inner test stops two threads that both saw null from building two helpers. Only the Context
     * from the first call is used; later ctx arguments are ignored.
     */
    public static ExamDbHelper getInstance(Context ctx) {
        if (sInstance == null) {
            // The lock object is the DB_NAME string constant, so every caller of getInstance
            // contends on the same monitor.
            synchronized (DB_NAME) {
                if (sInstance == null) {
                    sInstance = new ExamDbHelper(ctx);
                }
            }
        }
        return sInstance;
    }

    public ExamDbHelper(Context context) {
        // Passing a null CursorFactory makes SQLite use its default cursors; the version number
        // comes from ExamModule at construction time.
        super(context, DB_NAME, null, ExamModule.spanCount);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Table creation lives in ExamDbManager, so the ExerciseRecord column names used by every
        // query here must match what that method creates.
        ExamDbManager.createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Schema migration is delegated entirely to ExamDbManager; this helper keeps no version
        // logic of its own.
        ExamDbManager.upgradeTables(sqLiteDatabase, oldVersion, newVersion);
    }

    /**
     * Saves a practice attempt for one source and sourceId. When reId is positive, it finds the
     * newest row of that group, meaning the row whose id is reId or whose reId is reId. If that
     * row is unfinished, it overwrites it in place; otherwise it inserts a new row carrying reId.
     * Example: reId 7 and newest group row id 9 with isFinish 0 means row 9 is updated; if row 9
     * were finished, a new row with reId 7 is inserted. Returns true when a row was updated or
     * inserted, and false after a logged exception.
     */
    public synchronized boolean saveExerciseRecord(List<QuesInfo> quesInfoList, int isFinish,
                                                   int sourceId, int source, int usedTime,
                                                   int reId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            if (reId > 0) {
                // recordTime is stored as zero-padded text that starts with the year, so a
                // descending text sort puts the newest row first and limit 1 keeps only it.
                Cursor _cursor = sqLiteDatabase.rawQuery("select * from ExerciseRecord where (id=? or reId=?) and source=? and sourceId=? and userId=? order by recordTime desc limit 1",
                        new String[]{reId + "", reId + "", source + "", sourceId + "", SettingsPrefs.getUserId(ExamModule.getApplication())});
                if (_cursor.getCount() > 0) {
                    int id = 0;
                    // Because of limit 1 this loop runs at most once; id keeps the value of that
                    // single row for the update below.
                    while (_cursor.moveToNext()) {
                        id = _cursor.getInt(_cursor.getColumnIndex("id"));
                        int _isFinish = _cursor.getInt(_cursor.getColumnIndex("isFinish"));
                        if (_isFinish == 0) {
                            ContentValues values = new ContentValues();
                            values.put("isFinish", isFinish);
                            values.put("usedTime", usedTime);
                            Date date = new Date();
                            // Millisecond precision lets later ordering by recordTime separate two
                            // saves made within the same second.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            String _recordTime = format.format(date);
                            values.put("recordTime", _recordTime);
                            String scantronString = buildScantron(quesInfoList);
                            values.put("scantron", scantronString);
                            // The right-answer count is read from the static
                            // ExamQuesHelper.correctCount only when the attempt is being finished;
                            // an unfinished save stores 0.
                            if (isFinish == 1) {
                                int rightCount = ExamQuesHelper.correctCount;
                                values.put("rightCount", rightCount);
                            } else {
                                values.put("rightCount", 0);
                            }
                            // The cursor is closed here because the return on the next lines
                            // leaves the method before the close after the loop is reached.
                            _cursor.close();
                            // The update is keyed by both row id and current user id, so a row id
                            // belonging to another user is not touched.
                            long flag = sqLiteDatabase.update("ExerciseRecord", values, "id=? and userId=?", new String[]{id + "", SettingsPrefs.getUserId(ExamModule.getApplication())});
                            return flag > 0;
                        }
                    }
                    _cursor.close();
                    // The newest group row is already finished, so this attempt becomes a new row
                    // in the same group, with reId stored as passed.
                    return insertRecord(sqLiteDatabase, quesInfoList, isFinish, source, sourceId, usedTime, reId);
                } else {
                    return insertRecord(sqLiteDatabase, quesInfoList, isFinish, source, sourceId, usedTime, reId);
                }
            } else {
                // A reId of zero or less skips the lookup; insertRecord stores that value as the
                // row's reId, so with 0 the new row heads its own group.
                return insertRecord(sqLiteDatabase, quesInfoList, isFinish, source, sourceId, usedTime, reId);
            }
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
            return false;
        } finally {
            // The transaction is marked successful in finally on every path, including after a
            // caught exception, so any write made before a failure is committed when
            // endTransaction runs.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Counts the current user's finished rows whose sourceId text equals sourceId and whose
     * subjectId equals chapterId. Only the row count is used, so selecting the id column is
     * enough. No match, or an exception before the count is read, returns 0.
     */
    public synchronized int countFinished(int chapterId, String sourceId) {
        int count = 0;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Cursor cursor = sqLiteDatabase.rawQuery("select id from ExerciseRecord where sourceId=? and subjectId=? and userId=? and isFinish=?", new String[]{sourceId, chapterId + "", SettingsPrefs.getUserId(ExamModule.getApplication()), "1"});
            count = cursor.getCount();
            cursor.close();
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return count;
    }

    /**
     * Saves an attempt by updating the current user's newest unfinished row for source and
     * sourceId, or by inserting a new row when there is none. The rightCount and totalCount
     * arguments are replaced straight away by the values held in ExamQuesHelper. Returns true only
     * when the update or insert changed a row; a logged exception falls through to false.
     */
    public synchronized boolean saveRecord(int rightCount, int totalCount, List<QuesInfo> quesInfoList,
                                           int isFinish, int sourceId, int source, int usedTime) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        totalCount = ExamQuesHelper.getTotalCount();
        rightCount = ExamQuesHelper.getCorrectCount();
        Logger.logWarn("ExerciseRecord", "saveRecord");
        try {
            sqLiteDatabase.beginTransaction();
            Cursor _cursor = sqLiteDatabase.rawQuery("select * from ExerciseRecord where source=? and sourceId=? and userId=? and isFinish=? order by recordTime desc limit 1",
                    new String[]{source + "", sourceId + "", SettingsPrefs.getUserId(ExamModule.getApplication()), "0"});
            // The scantron is built once, before branching, so the update path and the insert path
            // store the same serialised answers.
            String scantronString = buildScantron(quesInfoList);
            if (_cursor.getCount() > 0) {
                while (_cursor.moveToNext()) {
                    int _id = _cursor.getInt(_cursor.getColumnIndex("id"));
                    _cursor.close();
                    ContentValues values = new ContentValues();
                    // This timestamp is formatted to whole seconds, unlike the millisecond
                    // timestamps written by the insert methods; both share the same year-first
                    // prefix.
                    String recordTime = DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss");
                    values.put("recordTime", recordTime);
                    values.put("isFinish", isFinish);
                    values.put("usedTime", usedTime);
                    values.put("scantron", scantronString);
                    values.put("rightCount", ExamQuesHelper.correctCount);
                    // Only the row id keys this update; the user filter was already applied by the
                    // select above.
                    long flag = sqLiteDatabase.update("ExerciseRecord", values, "id=?", new String[]{_id + ""});
                    return flag > 0;
                }
                _cursor.close();
            } else {
                _cursor.close();
                // With no unfinished row, insertRecordWithReId adds a row attached to the group of
                // the newest existing row for this source and sourceId.
                return insertRecordWithReId(sqLiteDatabase, quesInfoList, isFinish, sourceId, source, usedTime);
            }
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return false;
    }

    /**
     * Sets totalNum on every row for this source and sourceId, across all users. It also lowers
     * rightCount where it would exceed the new total. Example: totalNum 20 turns a row with
     * rightCount 25 into 20 and leaves a row with 18 unchanged.
     */
    public synchronized void updateTotalNum(int source, int sourceId, int totalNum) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Cursor _cursor = sqLiteDatabase.rawQuery("select totalNum,rightCount,id from ExerciseRecord where source=? and sourceId=?",
                    new String[]{source + "", sourceId + ""});
            // Each row is updated while the cursor over the same table is still open; the cursor
            // reads only totalNum, rightCount and id.
            while (_cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("totalNum", totalNum);
                int _rightCount = _cursor.getInt(_cursor.getColumnIndex("rightCount"));
                if (_rightCount > totalNum) {
                    values.put("rightCount", totalNum);
                }
                sqLiteDatabase.update("ExerciseRecord", values, "id=?", new String[]{_cursor.getInt(_cursor.getColumnIndex("id")) + ""});
            }
            _cursor.close();
        } catch (Exception ex) {
            Logger.logWarn("ExerciseRecord", ex.toString());
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Summarises the current user's finished rows for source 1, this sourceId and the current
     * grade into a ParamBean. nodeIndex holds the summed totalNum, and quesId holds the mean
     * per-row accuracy as a whole-number string. Example: rows with accuracies 80.00 and 65.00 and
     * totals 10 and 20 give nodeIndex 30 and a mean of 72.5. DecimalFormat's default half-even
     * rounding turns that into "72". No rows gives "0", and a failure gives "0.00".
     */
    public synchronized ParamBean getRecordSummary(int sourceId) {
        ParamBean paramBean = new ParamBean();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Cursor _cursor = sqLiteDatabase.rawQuery("select scantron,totalNum from ExerciseRecord where source=? and sourceId=? and userId=? and isFinish=? and gradeId=?", new String[]{"1", sourceId + "", SettingsPrefs.getUserId(ExamModule.getApplication()), "1", ExamModule.getGradeId() + ""});
            int totalNum = 0;
            int count = _cursor.getCount();
            // nodeIndex first receives the row count; for a non-empty result it is overwritten
            // below with the summed totalNum.
            paramBean.setNodeIndex(count);
            if (count == 0) {
                paramBean.setNodeIndex(0);
                paramBean.setQuesId("0");
            } else {
                float f = 0;
                int i = 0;
                while (_cursor.moveToNext()) {
                    // calcAccuracy returns a formatted percentage string, so each value is parsed
                    // back to a float before it is summed.
                    float f2 = Float.valueOf(calcAccuracy(_cursor.getString(_cursor.getColumnIndex("scantron"))));
                    f = f + f2;
                    int _totalNum = _cursor.getInt(_cursor.getColumnIndex("totalNum"));
                    totalNum = totalNum + _totalNum;
                    i++;
                }
                // i equals the number of rows read, which is at least one in this branch, so the
                // division cannot be by zero.
                f = f / i;
                paramBean.setNodeIndex(totalNum);
                DecimalFormat df = new DecimalFormat("##0");
                paramBean.setQuesId(df.format(f));
            }
            _cursor.close();
            Logger.logWarn("ExerciseRecord", paramBean.toString());
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
            paramBean.setQuesId("0.00");
            paramBean.setNodeIndex(0);
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return paramBean;
    }

    /**
     * Comma-separated source values gathered by appendSource during getRecordsByDate. It is static
     * and shared by all instances, and nothing in this class resets it.
     */
    public static String sourceList="";
    /**
     * Comma-separated sourceId values gathered by appendRecordId during getRecordsByDate; static
     * and never reset by this class.
     */
    public static String recordIdList="";

    /**
     * Serialises the answer sheet as JSON array text by string building, with every value written
     * as a string. A question flagged for splitting contributes one object per child and none for
     * itself. position counts from 0 across the flattened list. itemIndex is the child's nodeIndex
     * plus one for children and 0 for plain questions. Example: a split question with two children
     * followed by a plain question gives positions 0, 1 and 2. A null list returns an empty
     * string.
     */
    private synchronized String buildScantron(List<QuesInfo> quesInfoList) {
        String scantronString = "";
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder quesBuilder = new StringBuilder();
        int i = 0;
        if (quesInfoList != null) {
            stringBuilder.append("[");
            for (QuesInfo quesInfo : quesInfoList) {
                // Only the children of a split question are written, so the parent's own answer
                // fields never reach the scantron.
                if (quesInfo.isShouldSplit()) {
                    List<QuesInfo> temp = quesInfo.getQuesInfos();
                    for (QuesInfo ques : temp) {
                        // quesBuilder is reused for each object, so it is emptied before each
                        // question is written.
                        quesBuilder.delete(0, quesBuilder.length());
                        quesBuilder.append("{");
                        quesBuilder.append("\"position\":").append("\"").append(i++).append("\",");
                        quesBuilder.append("\"qid\":").append("\"").append(ques.getQuesID()).append("\",");
                        // A question counts as answered when its answer passes isAnswerLetters or
                        // is exactly Y or N; otherwise isDo is NO and myAnswer is written empty.
                        if (QuesTextHelper.isAnswerLetters(ques.getAnswerContent()) || "Y".equals(ques.getAnswerContent()) || "N".equals(ques.getAnswerContent())) {
                            quesBuilder.append("\"isDo\":").append("\"").append("YES").append("\",");
                            quesBuilder.append("\"myAnswer\":").append("\"").append(ques.getAnswerContent()).append("\",");
                        } else {
                            quesBuilder.append("\"isDo\":").append("\"").append("NO").append("\",");
                            quesBuilder.append("\"myAnswer\":").append("\"").append("").append("\",");
                        }
                        // The answer key is written only when it passes isAnswerLetters.
                        // calcAccuracy and averageAccuracy read a missing answer as an empty
                        // string through optString before running the same check.
                        if (QuesTextHelper.isAnswerLetters(ques.getAnswerRight())) {
                            quesBuilder.append("\"answer\":").append("\"").append(ques.getAnswerRight()).append("\",");
                        }
                        quesBuilder.append("\"usedTime\":").append("\"").append(ques.getClock()).append("\",");
                        quesBuilder.append("\"itemIndex\":").append("\"").append(ques.getNodeIndex() + 1).append("\"},");
                        stringBuilder.append(quesBuilder.toString());
                    }
                } else {
                    quesBuilder.delete(0, quesBuilder.length());
                    quesBuilder.append("{");
                    quesBuilder.append("\"position\":").append("\"").append(i++).append("\",");
                    quesBuilder.append("\"qid\":").append("\"").append(quesInfo.getQuesID()).append("\",");
                    if (QuesTextHelper.isAnswerLetters(quesInfo.getAnswerContent()) || "Y".equals(quesInfo.getAnswerContent()) || "N".equals(quesInfo.getAnswerContent())) {
                        quesBuilder.append("\"isDo\":").append("\"").append("YES").append("\",");
                        quesBuilder.append("\"myAnswer\":").append("\"").append(quesInfo.getAnswerContent()).append("\",");
                    } else {
                        quesBuilder.append("\"isDo\":").append("\"").append("NO").append("\",");
                        quesBuilder.append("\"myAnswer\":").append("\"").append("").append("\",");
                    }
                    if (QuesTextHelper.isAnswerLetters(quesInfo.getAnswerRight())) {
                        quesBuilder.append("\"answer\":").append("\"").append(quesInfo.getAnswerRight()).append("\",");
                    }
                    quesBuilder.append("\"usedTime\":").append("\"").append(quesInfo.getClock()).append("\",");
                    quesBuilder.append("\"itemIndex\":").append("\"").append(0).append("\"},");
                    stringBuilder.append(quesBuilder.toString());
                }
            }
            // Removes the comma left after the last object so that the closing bracket follows a
            // complete object.
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            stringBuilder.append("]");
            quesBuilder.delete(0, quesBuilder.length());
            scantronString = stringBuilder.toString();
        }
        return scantronString;
    }

    /**
     * Inserts a new row for the current user. subjectId comes from the first question's bank id
     * and the title from its question title, so the list must hold at least one question. An empty
     * list throws, and the calling method catches it and returns false. totalNum comes from the
     * static ExamQuesHelper.totalQuesCount, and rightCount is written only for finished attempts.
     * Returns true when insert gives a positive row id.
     */
    private synchronized boolean insertRecord(SQLiteDatabase sqLiteDatabase, List<QuesInfo> quesInfoList, int isFinish, int source, int sourceId, int usedTime, int reId) {
        ContentValues values = new ContentValues();
        Logger.logWarn("ExerciseRecord", "进入保存语句");
        values.put("userId", SettingsPrefs.getUserId(ExamModule.getApplication()));
        // get(0) throws on an empty list; the exception propagates to the calling save method's
        // catch.
        int chapterId = quesInfoList.get(0).getBankID();
        int totalCount = ExamQuesHelper.totalQuesCount;
        int rightCount = ExamQuesHelper.getCorrectCount();
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String recordTime = format.format(date);
        values.put("reId", reId);
        values.put("subjectId", chapterId);
        values.put("gradeId", ExamModule.getGradeId());
        values.put("provinceId", ExamModule.getProvinceId());
        values.put("source", source);
        values.put("sourceId", sourceId);
        values.put("isFinish", isFinish);
        String title = quesInfoList.get(0).getQuesTitle();
        // For sources 5 and 6, the title becomes getTitlePrefix(source) followed by the original
        // title in full-width parentheses, unless the title already contains the fixed marker
        // text. Every other source keeps the first question's title unchanged.
        if (source >= 5 && source <= 6) {
            if (!title.contains("题练习")) {
                title = getTitlePrefix(source) + "（" + quesInfoList.get(0).getQuesTitle() + "）";
            }
        } else {
            title = quesInfoList.get(0).getQuesTitle();
        }
        values.put("title", title);
        values.put("recordTime", recordTime);
        values.put("totalNum", totalCount);
        if (isFinish == 1) {
            values.put("rightCount", rightCount);
        }
        values.put("usedTime", usedTime);
        String scantronString = buildScantron(quesInfoList);
        values.put("scantron", scantronString);
        // The broadcast goes out before the insert, so the service receives the attempt's data
        // even if the insert that follows fails.
        if (isFinish == 1) {
            sendSaveBroadcast(SettingsPrefs.getUserId(ExamModule.getApplication()), reId, chapterId,
                    ExamModule.getGradeId(), ExamModule.getProvinceId(), source, sourceId, isFinish, totalCount,
                    rightCount, usedTime, recordTime, title, scantronString);
        }
        long flag = sqLiteDatabase.insert("ExerciseRecord", null, values);
        return flag > 0;
    }

    /**
     * Packs one finished attempt into an Intent with this action and type 1, each value under an
     * extra named after its column. ExamModule.startInteractService then starts the service with
     * it. The scantron extra carries the same text stored in the row.
     */
    public void sendSaveBroadcast(String userId, int reId, int subjectId, int gradeId,
                                  int provinceId, int source, int sourceId, int isFinish,
                                  int totalNum, int rightCount, int usedTime, String recordTime,
                                  String title, String scantron) {
        Intent intent = new Intent("android.zxxk.examModule.NetInterActiveService");
        intent.putExtra("type", 1);
        intent.putExtra("userId", userId);
        intent.putExtra("reId", reId);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("provinceId", provinceId);
        intent.putExtra("source", source);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("totalNum", totalNum);
        intent.putExtra("rightCount", rightCount);
        intent.putExtra("usedTime", usedTime);
        intent.putExtra("recordTime", recordTime);
        intent.putExtra("title", title);
        intent.putExtra("scantron", scantron);
        ExamModule.startInteractService(intent);
    }

    /**
     * Reads scantron and usedTime from an unfinished row of the current user whose reId equals the
     * given reId exactly, so a group's head row, which has reId 0, is not matched. There is no
     * ordering, so when several rows match, SQLite decides which is read. No match returns an
     * empty bean, and an exception returns null.
     */
    public synchronized SubjectRecordBean getUnfinishedRecordByReId(int source, int sourceId, int reId) {
        SubjectRecordBean subjectBean = new SubjectRecordBean();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Cursor _cursor = sqLiteDatabase.rawQuery("select * from ExerciseRecord where source=? and sourceId=? and isFinish=? and userId=? and reId=?", new String[]{source + "", sourceId + "", "0", SettingsPrefs.getUserId(ExamModule.getApplication()), reId + ""});
            if (_cursor.getCount() > 0 && _cursor.moveToNext()) {
                subjectBean.setScanTron(_cursor.getString(_cursor.getColumnIndex("scantron")));
                subjectBean.setUsedTime(_cursor.getInt(_cursor.getColumnIndex("usedTime")));
            }
            _cursor.close();
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
            return null;
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return subjectBean;
    }

    /**
     * Same as getUnfinishedRecordByReId but without the reId filter: any unfinished row of the
     * current user for this source and sourceId may supply scantron and usedTime. There is no
     * order by, so which of several rows is read is up to SQLite; an empty bean means none exists,
     * and null means an exception occurred.
     */
    public synchronized SubjectRecordBean getUnfinishedRecord(int source, int sourceId) {
        SubjectRecordBean subjectBean = new SubjectRecordBean();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Cursor _cursor = sqLiteDatabase.rawQuery("select * from ExerciseRecord where source=? and sourceId=? and isFinish=? and userId=?", new String[]{source + "", sourceId + "", "0", SettingsPrefs.getUserId(ExamModule.getApplication())});
            if (_cursor.getCount() > 0 && _cursor.moveToNext()) {
                subjectBean.setScanTron(_cursor.getString(_cursor.getColumnIndex("scantron")));
                subjectBean.setUsedTime(_cursor.getInt(_cursor.getColumnIndex("usedTime")));
            }
            _cursor.close();
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
            return null;
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return subjectBean;
    }

    /**
     * Returns the group head id of the current user's newest row for source and sourceId. That is
     * the row's reId when positive, or its own id when it heads a group. Example: newest row id 12
     * with reId 0 gives 12; newest row id 15 with reId 12 also gives 12. No rows, or an exception,
     * gives 0.
     */
    public synchronized int getLatestReId(int source, int sourceId) {
        int resultReId = 0;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Cursor _cursor = sqLiteDatabase.rawQuery("select id,reId from ExerciseRecord where source=? and sourceId=? and userId=? order by recordTime desc limit 1",
                    new String[]{source + "", sourceId + "", SettingsPrefs.getUserId(ExamModule.getApplication())});
            int id = 0;
            int reId = 0;
            while (_cursor.moveToNext()) {
                id = _cursor.getInt(_cursor.getColumnIndex("id"));
                reId = _cursor.getInt(_cursor.getColumnIndex("reId"));
            }
            resultReId = reId > 0 ? reId : id;
            _cursor.close();
        } catch (Exception ex) {
            Logger.logWarn("ExerciseRecord", ex.toString());
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return resultReId;
    }

    /**
     * Inserts a new row that joins the group of the current user's newest row for source and
     * sourceId, whatever that row's finish state. The stored reId is that row's reId when
     * positive, otherwise its id; it is 0 when no row exists. Example: newest row id 5 with reId 0
     * stores reId 5. Note that sourceId comes before source in this parameter list, unlike
     * insertRecord.
     */
    private synchronized boolean insertRecordWithReId(SQLiteDatabase sqLiteDatabase, List<QuesInfo> quesInfoList, int isFinish, int sourceId, int source, int usedTime) {
        ContentValues values = new ContentValues();
        Logger.logWarn("ExerciseRecord", "进入保存语句");
        values.put("userId", SettingsPrefs.getUserId(ExamModule.getApplication()));
        int _id = 0, reId = 0;
        Cursor _cursor = sqLiteDatabase.rawQuery("select * from ExerciseRecord where sourceId=? and source=? and userId=? order by recordTime desc limit 1",
                new String[]{sourceId + "", source + "", SettingsPrefs.getUserId(ExamModule.getApplication())});
        int chapterId = quesInfoList.get(0).getBankID();
        int totalCount = ExamQuesHelper.totalQuesCount;
        int rightCount = ExamQuesHelper.getCorrectCount();
        if (_cursor.getCount() > 0) {
            // With limit 1 the loop body runs once, so the reId put here is final; the local reId
            // keeps the raw value read from the row.
            while (_cursor.moveToNext()) {
                reId = _cursor.getInt(_cursor.getColumnIndex("reId"));
                _id = _cursor.getInt(_cursor.getColumnIndex("id"));
                if (reId > 0) {
                    values.put("reId", reId);
                } else {
                    values.put("reId", _id);
                }
            }
        } else {
            values.put("reId", 0);
        }
        _cursor.close();
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String recordTime = format.format(date);
        values.put("subjectId", chapterId);
        values.put("gradeId", ExamModule.getGradeId());
        values.put("provinceId", ExamModule.getProvinceId());
        values.put("source", source);
        values.put("sourceId", sourceId);
        values.put("isFinish", isFinish);
        String title = quesInfoList.get(0).getQuesTitle();
        values.put("title", title);
        values.put("recordTime", recordTime);
        values.put("totalNum", totalCount);
        // As in insertRecord, rightCount is only written for a finished attempt, leaving the
        // column's default otherwise.
        if (isFinish == 1) {
            values.put("rightCount", rightCount);
        }
        values.put("usedTime", usedTime);
        String scantronString = buildScantron(quesInfoList);
        values.put("scantron", scantronString);
        if (isFinish == 1) {
            sendSaveBroadcast(SettingsPrefs.getUserId(ExamModule.getApplication()), reId,
                    chapterId, ExamModule.getGradeId(), ExamModule.getProvinceId(), source, sourceId,
                    isFinish, totalCount, rightCount, usedTime, recordTime, title, scantronString);
        }
        long flag = sqLiteDatabase.insert("ExerciseRecord", null, values);
        return flag > 0;
    }

    /**
     * Finds the group head for the newest row of this source, sourceId and userId. It returns that
     * row's reId when non-zero, otherwise the row's id, and 0 when no such row exists. It runs on
     * the caller's connection, so rows inserted earlier in an open transaction are seen.
     */
    private int getParentReId(SQLiteDatabase db, int reId, int source, int sourceId, String userId) {
        int _reId = 0, _id = 0;
        Cursor cursor = db.rawQuery("select * from ExerciseRecord where sourceId=? and source=? and userId=? order by recordTime desc limit 1",
                new String[]{sourceId + "", source + "", userId});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                _reId = cursor.getInt(cursor.getColumnIndex("reId"));
                _id = cursor.getInt(cursor.getColumnIndex("id"));
                _id = _reId != 0 ? _reId : _id;
            }
        }
        cursor.close();
        return _id;
    }


    /**
     * Maps sources 1 to 6 to a fixed label used as a title prefix; any other source returns an
     * empty string.
     */
    private String getTitlePrefix(int source) {
        String title = "";
        switch (source) {
            case 1:
                title = "专项练习";
                break;
            case 2:
                title = "章节练习";
                break;
            case 3:
                title = "真题练习";
                break;
            case 4:
                title = "模拟题练习";
                break;
            case 5:
                title = "错题练习";
                break;
            case 6:
                title = "好题练习";
                break;
        }
        return title;
    }

    /**
     * Lists the current user's distinct subjectIds between 10 and 18 in ascending order. Each bean
     * gets the subject name from ExamModule and a count of all the user's rows for that subject.
     * An exception part-way returns the beans built so far.
     */
    public synchronized List<SubjectRecordBean> getSubjects() {
        List<SubjectRecordBean> beanList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor subjectCursor = null;
        try {
            db.beginTransaction();
            // The outer cursor is closed in finally rather than in the try, so it is released even
            // when a per-subject query throws.
            subjectCursor = db.rawQuery("select distinct subjectId from ExerciseRecord where userId=? and subjectId between 10 and 18 order by subjectId asc", new String[]{SettingsPrefs.getUserId(ExamModule.getApplication())});
            while (subjectCursor.moveToNext()) {
                SubjectRecordBean beans = new SubjectRecordBean();
                int subjectId = subjectCursor.getInt(subjectCursor.getColumnIndex("subjectId"));
                beans.setSubjectName(ExamModule.getSubjectName(subjectId));
                beans.setSubjectId(subjectId);
                Cursor cursor = db.rawQuery("select * from ExerciseRecord where subjectId=? and userId=?", new String[]{subjectId + "", SettingsPrefs.getUserId(ExamModule.getApplication())});
                beans.setRecordCount(cursor.getCount());
                cursor.close();
                beanList.add(beans);
            }
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
        } finally {
            if (subjectCursor != null) {
                subjectCursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return beanList;
    }

    /**
     * Lists each distinct day, as yyyy-MM-dd from strftime, on which the current user has rows for
     * this subject. Each day gets a bean holding the count of rows whose recordTime starts with
     * that day. strftime reads recordTime because both stored formats begin with yyyy-MM-dd
     * HH:mm:ss.
     */
    public synchronized List<SubjectRecordBean> getRecordDates(int subjectId) {
        List<SubjectRecordBean> dates = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = null;
        try {
            sqLiteDatabase.beginTransaction();
            cursor = sqLiteDatabase.rawQuery("select distinct strftime('%Y-%m-%d', recordTime) from ExerciseRecord where subjectId=? and userId=? order by recordTime asc",
                    new String[]{subjectId + "", SettingsPrefs.getUserId(ExamModule.getApplication())});
            while (cursor.moveToNext()) {
                SubjectRecordBean recordBean = new SubjectRecordBean();
                // With no alias in the select, SQLite names the result column after the expression
                // text, so the same text is used to look up the index.
                String _recordTime = cursor.getString(cursor.getColumnIndex("strftime('%Y-%m-%d', recordTime)"));
                recordBean.setSubjectId(subjectId);
                recordBean.setSubjectName(ExamModule.getSubjectName(subjectId));
                recordBean.setRecordTime(_recordTime);
                // A prefix LIKE on the day string matches every row stored that day, whatever time
                // part follows.
                Cursor cursor1 = sqLiteDatabase.rawQuery("select * from ExerciseRecord where recordTime like ? and subjectId=? and userId=?",
                        new String[]{_recordTime + "%", subjectId + "", SettingsPrefs.getUserId(ExamModule.getApplication())});
                int recordCount = cursor1.getCount();
                recordBean.setRecordCount(recordCount);
                cursor1.close();
                dates.add(recordBean);

            }
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return dates;
    }

    /**
     * Appends item to sourceList, with no separator before the first entry and a comma before each
     * later one. It is skipped when the current string already contains item as text.
     */
    private void appendSource(String item){
        if(!sourceList.contains(item)) {
            if (sourceList.length() == 0) {
                sourceList = sourceList + item;
            } else {
                sourceList = sourceList + ","+item;
            }
        }
    }

    /**
     * Same append rule as appendSource, applied to recordIdList.
     */
    private void appendRecordId(String item){
        if(!recordIdList.contains(item)) {
            if (recordIdList.length() == 0) {
                recordIdList = recordIdList + item;
            } else {
                recordIdList = recordIdList + ","+item;
            }
        }
    }

    /**
     * Returns one page of history for a subject on a single day, one bean per attempt group. Each
     * bean also records how many attempts the group holds and their average accuracy. Pages are
     * 1-based and hold 10 beans. Example: pageNo 3 gives limitL 20 and limitR 29, so the query
     * ends with limit 20,10. The source and sourceId of each listed row are also added to
     * sourceList and recordIdList.
     */
    public synchronized List<SubjectRecordBean> getRecordsByDate(SubjectRecordBean subjectBean, int pageNo) {
        List<SubjectRecordBean> beans = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        int limitL = (pageNo - 1) * 10;
        int limitR = pageNo * 10 - 1;
        try {
            sqLiteDatabase.beginTransaction();
            // likeTime is the day string followed by %, so LIKE matches every recordTime on that
            // day. It is bound nine times in the query below, after the user id and subject id.
            // The inner selects filter only by day and source; the user and subject filter comes
            // from the outer where. SQLite returns one id per grouped set from the group by
            // clauses, and the query does not fix which row that id comes from.
            String likeTime = subjectBean.getRecordTime() + "%";
            // The query keeps four kinds of rows. First, for sources 1, 2, 5 and 6, one row per
            // reId whose head row is a same-day reId-0 row. Second, one row per reId whose head is
            // not such a row. Third, same-day heads that no same-day row points to. Fourth, one
            // row per source and sourceId for sources 3 and 4. The result is then sorted newest
            // first and paged.
            String userId = SettingsPrefs.getUserId(ExamModule.getApplication());
            // one representative row per record group of the given day
            Cursor cursor = sqLiteDatabase.rawQuery(
                    "select * from ExerciseRecord where userId=? and subjectId=? and recordTime like ? " +
                            " and " +
                            " (" +
                            " id in" +
                            " (select id from ExerciseRecord where  recordTime like ? and source in (1,2,5,6) and (reId=0 or reId in (select id from ExerciseRecord where  recordTime like ? and reId=0)) and reId!=0 group by reId)" +
                            " or " +
                            "id in (select id from ExerciseRecord where  recordTime like ? and source in(1,2,5,6) and reId>0 and reId not in(select id from ExerciseRecord where  recordTime like ? and reId=0) group by reId) " +
                            "or " +
                            "id in (select id from ExerciseRecord where  recordTime like ? and reId=0 and id not in (select reId from ExerciseRecord where  recordTime like ? and reId  in (select id from ExerciseRecord where   recordTime like ? and reId=0))) " +
                            "or " +
                            "id in (select id from ExerciseRecord where  recordTime like ? and source in(3,4) group by source,sourceId) " +
                            ") " +
                            "order by recordTime desc " +
                            "limit " + limitL + "," + (limitR - limitL + 1),
                    new String[]{userId, subjectBean.getSubjectId() + "",
                            likeTime, likeTime, likeTime, likeTime, likeTime,
                            likeTime, likeTime, likeTime, likeTime});
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Column indexes are taken from the outer cursor and reused on the inner
                    // cursors; this works because every query here selects all columns of the same
                    // table in the same order.
                    int _scantronIndex = cursor.getColumnIndex("scantron");
                    int _isFinishIndex = cursor.getColumnIndex("isFinish");
                    SubjectRecordBean bean = new SubjectRecordBean();
                    int _source = cursor.getInt(cursor.getColumnIndex("source"));
                    int _sourceId = cursor.getInt(cursor.getColumnIndex("sourceId"));
                    appendSource(_source+"");
                    appendRecordId(_sourceId+"");
                    bean.setSourceId(_sourceId);
                    bean.setReId(cursor.getInt(cursor.getColumnIndex("reId")));
                    bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    bean.setTotalCount(cursor.getInt(cursor.getColumnIndex("totalNum")));
                    bean.setSource(_source);
                    bean.setGradeId(cursor.getInt(cursor.getColumnIndex("gradeId")));
                    bean.setUsedTime(cursor.getInt(cursor.getColumnIndex("usedTime")));
                    // The bean keeps the day string passed in rather than this row's full
                    // timestamp.
                    bean.setRecordTime(subjectBean.getRecordTime());
                    bean.setSubjectId(subjectBean.getSubjectId());
                    bean.setProvinceId(cursor.getInt(cursor.getColumnIndex("provinceId")));
                    bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    bean.setTotalCount(cursor.getInt(cursor.getColumnIndex("totalNum")));
                    bean.setRightCount(cursor.getInt(cursor.getColumnIndex("rightCount")));
                    int _reId = cursor.getInt(cursor.getColumnIndex("reId"));
                    // Sources 3 and 4 are grouped by source and sourceId alone. The group is all
                    // of the user's rows for them that day, and its size becomes recordCount.
                    if(_source == 3 || _source == 4){
                        Cursor temp11 = sqLiteDatabase.rawQuery("select * from ExerciseRecord where source=? and sourceId=? and recordTime like ? and userId=?",
                                new String[]{_source + "", _sourceId + "", likeTime, SettingsPrefs.getUserId(ExamModule.getApplication())});
                        int _count=temp11.getCount();
                        bean.setRecordCount(_count);
                        List<String> scantron = new ArrayList<>();
                        while (temp11.moveToNext()) {
                            // The scantron and finish state are copied only when the group holds a
                            // single row; larger groups show only the count and the average.
                            if(_count==1) {
                                bean.setScanTron(temp11.getString(temp11.getColumnIndex("scantron")));
                                bean.setIsFinish(temp11.getInt(_isFinishIndex));
                            }
                            // Only finished attempts feed averageAccuracy; unfinished rows are
                            // counted in recordCount but not in the average.
                            if (temp11.getInt(_isFinishIndex) == 1) {
                                scantron.add(temp11.getString(_scantronIndex));
                            }
                        }
                        bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        bean.setAverageAccuracy(averageAccuracy(scantron));
                        temp11.close();
                    }else if (_reId == 0) {
                        int _id = cursor.getInt(cursor.getColumnIndex("id"));
                        Cursor temp1 = sqLiteDatabase.rawQuery("select * from ExerciseRecord where source=? and sourceId=? and recordTime like ? and userId=? and (id=? or reId=?)",
                                new String[]{_source + "", _sourceId + "", likeTime, SettingsPrefs.getUserId(ExamModule.getApplication()), _id + "", _id + ""});
                        int count = temp1.getCount();
                        bean.setRecordCount(count);
                        List<String> scantron = new ArrayList<>();
                        while (temp1.moveToNext()) {
                            if(count==1) {
                                bean.setScanTron(temp1.getString(temp1.getColumnIndex("scantron")));
                                bean.setIsFinish(temp1.getInt(_isFinishIndex));
                            }
                            if (temp1.getInt(_isFinishIndex) == 1) {
                                scantron.add(temp1.getString(_scantronIndex));
                            }
                        }
                        bean.setAverageAccuracy(averageAccuracy(scantron));
                        temp1.close();
                    } else if (_reId > 0) {
                        Cursor temp = sqLiteDatabase.rawQuery("select * from ExerciseRecord where source=? and sourceId=? and recordTime like ? and userId=? and (reId=? or id=?)",
                                new String[]{_source + "", _sourceId + "", likeTime, SettingsPrefs.getUserId(ExamModule.getApplication()), _reId + "", _reId + ""});
                        int count = temp.getCount();
                        bean.setRecordCount(count);
                        List<String> scantron = new ArrayList<>();
                        while (temp.moveToNext()) {
                            if(count==1) {
                                bean.setScanTron(temp.getString(temp.getColumnIndex("scantron")));
                                bean.setIsFinish(temp.getInt(_isFinishIndex));
                            }
                            if (temp.getInt(_isFinishIndex) == 1) {
                                scantron.add(temp.getString(_scantronIndex));
                            }
                        }
                        bean.setAverageAccuracy(averageAccuracy(scantron));
                        temp.close();
                    }
                    beans.add(bean);
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        Logger.logWarn("ExerciseRecord", "beans = " + beans.toString());
        return beans;
    }

    /**
     * Expands one history entry into its individual attempts on one day. For sources 3 and 4, it
     * returns all of the current user's rows for source and sourceId, newest first. For other
     * sources, it returns the rows of the reId group, meaning the head plus its children, oldest
     * first. Unfinished rows get accuracy "0.00" and finished ones calcAccuracy of their scantron.
     */
    public synchronized List<SubjectRecordBean> getRecordsBySource(int source, int sourceId, String recordTime, int reId) {
        List<SubjectRecordBean> beanList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Cursor cursor = null;
            Logger.logError("ExerciseRecord", "recordTime = " + recordTime);
            if (source == 3 || source == 4) {
                cursor = sqLiteDatabase.rawQuery("select * from ExerciseRecord where recordTime like ? and source=? and sourceId=? and userId=? order by recordTime desc",
                        new String[]{recordTime + "%", source + "", sourceId + "", SettingsPrefs.getUserId(ExamModule.getApplication())});
            } else {
                cursor = sqLiteDatabase.rawQuery("select * from ExerciseRecord where recordTime like ? and source=? and sourceId=? and userId=? and (id=? or reId=?)order by recordTime asc",
                        new String[]{recordTime + "%", source + "", sourceId + "", SettingsPrefs.getUserId(ExamModule.getApplication()), reId + "", reId + ""});
            }
            while (cursor.moveToNext()) {
                SubjectRecordBean bean = new SubjectRecordBean();
                int _isFinish = cursor.getInt(cursor.getColumnIndex("isFinish"));
                if (_isFinish == 0) {
                    bean.setAverageAccuracy("0.00");
                } else {
                    bean.setAverageAccuracy(calcAccuracy(cursor.getString(cursor.getColumnIndex("scantron"))));
                }
                // Keeps the first 19 characters, yyyy-MM-dd HH:mm:ss, dropping any milliseconds; a
                // shorter stored value throws and the method returns the beans collected so far.
                bean.setRecordTime(cursor.getString(cursor.getColumnIndex("recordTime")).substring(0, 19));
                bean.setSourceId(cursor.getInt(cursor.getColumnIndex("sourceId")));
                bean.setSubjectId(cursor.getInt(cursor.getColumnIndex("subjectId")));
                bean.setRightCount(cursor.getInt(cursor.getColumnIndex("rightCount")));
                bean.setTotalCount(cursor.getInt(cursor.getColumnIndex("totalNum")));
                bean.setSource(cursor.getInt(cursor.getColumnIndex("source")));
                bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setReId(cursor.getInt(cursor.getColumnIndex("reId")));
                bean.setGradeId(cursor.getInt(cursor.getColumnIndex("gradeId")));
                bean.setIsFinish(_isFinish);
                bean.setScanTron(cursor.getString(cursor.getColumnIndex("scantron")));
                beanList.add(bean);
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return beanList;
    }

    /**
     * Tells importRecords whether a server record already exists locally for this source, sourceId
     * and user. The first ten characters become an eight-digit number, so yyyy-MM-dd becomes
     * yyyyMMdd. Above the constant, the stored recordTime must match exactly. Otherwise, or when
     * parsing fails, the first 18 characters are matched as a prefix, which matches any row in the
     * same ten-second span.
     */
    private boolean hasRecordOnDate(SQLiteDatabase sqLiteDatabase, String recordTime, int source, int sourceId, String userId) {
        boolean f = true;
        try {
            String date = recordTime.substring(0, 10).replace("-", "");
            Logger.logWarn("ExerciseRecord", date);
            if (Integer.valueOf(date) > 20160605) {
                Cursor cursor = sqLiteDatabase.rawQuery("select id from ExerciseRecord where recordTime=? and source=? and sourceId=? and userId=?",
                        new String[]{recordTime, source + "", sourceId + "", userId});

                if (cursor.getCount() > 0) {
                    f = true;
                } else {
                    f = false;
                }
                cursor.close();
                Logger.logDebug("ExerciseRecord", "f = " + f);
                return f;
            }
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
        }
        // The fallback match uses recordTime cut to 18 characters plus %, so a recordTime shorter
        // than 18 characters throws here, outside the try above.
        Cursor cursor = sqLiteDatabase.rawQuery("select id from ExerciseRecord where recordTime like ? and source=? and sourceId=? and userId=?",
                new String[]{recordTime.substring(0, 18) + "%", source + "", sourceId + "", userId});
        if (cursor.getCount() > 0) {
            f = true;
        } else {
            f = false;
        }
        cursor.close();
        return f;
    }

    /**
     * Merges one page of server records into the table and returns pagecount plus the number of
     * rows inserted. Example: pagecount 4 with three new records returns 7. A null result, or text
     * without success_response, returns 0. A missing success_response array gives -1, and a
     * missing exerciserecord array gives 0. Any exception gives -1, and rows inserted before the
     * exception stay committed.
     */
    public synchronized int importRecords(String result) {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int count = 0;
        if (result == null) {
            return count;
        }
        try {
            sqLiteDatabase.beginTransaction();
            if (result.contains("success_response")) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.optJSONArray("success_response");
                if (array == null) {
                    Logger.logDebug("ExerciseRecord", result);
                    // Returning inside the try still runs finally, so the transaction begun above
                    // is ended.
                    return -1;
                }
                JSONObject object = array.optJSONObject(0);
                JSONArray recordArray = object.optJSONArray("exerciserecord");
                // getInt throws when pagecount is missing, which sends control to the catch and a
                // result of -1.
                int pageCount = object.getInt("pagecount");
                count = pageCount;
                if (recordArray == null) {
                    return 0;
                }
                int recordLength = recordArray.length();
                for (int i = 0; i < recordLength; i++) {
                    JSONObject recordObject = recordArray.optJSONObject(i);
                    int source = recordObject.optInt("source");
                    // Server sources 7 to 10 are stored as source 3; anything still outside 1 to 6
                    // is skipped.
                    if (source >= 7 && source <= 10) {
                        source = 3;
                    }
                    if (source >= 1 && source <= 6) {
                        String recordTime = recordObject.optString("recordtime");
                        int sourceId = recordObject.optInt("sourceid");
                        String userId = recordObject.optString("userid");

                        // Records already present locally, judged by timestamp, source, sourceId
                        // and user, are skipped without counting.
                        if (hasRecordOnDate(sqLiteDatabase, recordTime, source, sourceId, userId)) {
                            continue;
                        } else {
                            // convert the server's scantron format to the local JSON array format
                            String _tempScantron = recordObject.optString("scantron").replace("&quot;", "\"").
                                    replace("myAswer", "myAnswer").
                                    replace("aswer", "answer").
                                    replaceAll("\"position-[\\d]{0,3}\":", "").
                                    replace("\"isDo\": 1,", "\"isDo\":\"YES\",").
                                    replace("\"isDo\": 0,", "\"isDo\":\"NO\",");
                            // The server text's first and last characters are swapped for square
                            // brackets. Example: {x} becomes [x], turning an outer wrapper into a
                            // JSON array.
                            String _tempString = "[" + _tempScantron.substring(1, _tempScantron.length());
                            String scantron = _tempString.substring(0, _tempString.length() - 1) + "]";
                            // optBoolean gives false for a missing or non-boolean isfinish, so
                            // such records import as unfinished.
                            int isFinish = recordObject.optBoolean("isfinish") ? 1 : 0;
                            int rightCount = recordObject.optInt("rightcount");
                            int totalNum = recordObject.optInt("totalnum");
                            int gradeId = recordObject.optInt("gradeid");
                            int provinceId = recordObject.optInt("provinceid");
                            int subjectId = recordObject.optInt("subjectid");

                            // The group comes from the newest local row for this source, sourceId
                            // and user. An imported attempt joins that row's group, including rows
                            // inserted earlier in this same loop, and heads a new group with reId
                            // 0 when none exists.
                            int reId = getParentReId(sqLiteDatabase, recordObject.optInt("reid"), source, sourceId, userId);
                            int usedTime = recordObject.optInt("usedtime");
                            String description = recordObject.optString("title");
                            ContentValues values = new ContentValues();
                            values.put("source", source);
                            values.put("sourceId", sourceId);
                            values.put("scantron", scantron);
                            values.put("isFinish", isFinish);
                            values.put("rightCount", rightCount);
                            values.put("totalNum", totalNum);
                            values.put("gradeId", gradeId);
                            values.put("provinceId", provinceId);
                            values.put("subjectId", subjectId);
                            values.put("reId", reId);
                            values.put("usedTime", usedTime);
                            values.put("title", description);
                            values.put("userId", userId);
                            // The server's recordtime is stored as given, so history sorting and
                            // day matching rely on it having the same yyyy-MM-dd HH:mm:ss layout.
                            values.put("recordTime", recordTime);
                            Logger.logWarn("ExerciseRecord", "values = " + values.toString());
                            long id = sqLiteDatabase.insert("ExerciseRecord", null, values);
                            count += 1;
                            Logger.logWarn("ExerciseRecord", "l = " + id);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            count = -1;
            Logger.logError("ExerciseRecord", ex.toString());
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return count;
    }

    /**
     * Returns the percentage of correct answers in a scantron as text with two decimals. An entry
     * counts when its answer passes isAnswerLetters. It is right when isDo is YES or 1 and
     * myAnswer equals answer. Example: three counted entries with two right give 66.666…,
     * formatted as "66.67". No counted entries gives "0.00", and unparseable text leaves "0.00".
     */
    public String calcAccuracy(String scantron) {
        int rightCount = 0;
        int doCount = 0;
        float averageAccuracy = 0;
        String accuracy = "0.00";
        try {
            JSONArray array = new JSONArray(scantron);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                if (QuesTextHelper.isAnswerLetters(object.optString("answer"))) {
                    doCount++;
                    // Both YES and 1 are accepted because imported scantrons may keep a numeric
                    // isDo that the import rewriting did not turn into YES.
                    if ("YES".equals(object.optString("isDo")) || "1".equals(object.optString("isDo"))) {
                        if (object.optString("answer").equals(object.optString("myAnswer"))) {
                            rightCount++;
                        }
                    }
                }
            }
            averageAccuracy = doCount == 0 ? 0 : ((float) rightCount + 0) / doCount * 100;
            Logger.logWarn("ExerciseRecord", "f = " + averageAccuracy);
            DecimalFormat df = new DecimalFormat("##0.00");
            accuracy = df.format(averageAccuracy);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError("WTF", e.toString());
        }
        if ("NaN".equals(accuracy)) {
            accuracy = "0";
        }
        return accuracy;
    }

    /**
     * Averages accuracy over several scantrons, weighting each scantron equally whatever its
     * number of questions. Example: one scantron with 1 of 2 right and another with 3 of 3 give
     * (0.5 + 1.0) / 2 × 100 = 75, returned as "75.00". A scantron that fails to parse adds 0 but
     * still counts in the divisor; an empty list gives "0.00".
     */
    private String averageAccuracy(List<String> scantrons) {
        float avarageAc = 0;
        for (String scantron : scantrons) {
            try {
                int rightCount = 0;
                int doCount = 0;
                JSONArray array = new JSONArray(scantron);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (QuesTextHelper.isAnswerLetters(object.optString("answer"))) {
                        doCount++;
                        if ("YES".equals(object.optString("isDo")) || "1".equals(object.optString("isDo"))) {
                            if (object.optString("answer").equals(object.optString("myAnswer"))) {
                                rightCount++;
                            }
                        }
                    }
                }
                // Each scantron adds a ratio between 0 and 1 here; the scaling to a percentage
                // happens once after the loop.
                float accuracy = doCount == 0 ? 0 : ((float) rightCount + 0) / doCount;
                avarageAc = avarageAc + accuracy;
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logError("WTF", e.toString());
            }
        }
        avarageAc = scantrons.isEmpty() ? 0 : avarageAc * 100 / scantrons.size();
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(avarageAc);
    }


    /**
     * Returns the current user's newest unfinished row for source and sourceId, with its finish
     * flag, scantron, usedTime and gradeId. It returns null when there is none or a query fails.
     * The early returns still pass through finally, which closes the cursor and ends the
     * transaction.
     */
    public synchronized ExerciseRecordBean getLatestUnfinished(int source, int sourceId) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = null;
        ExerciseRecordBean recordBean = new ExerciseRecordBean();
        try {
            sqLiteDatabase.beginTransaction();
            cursor = sqLiteDatabase.rawQuery("select * from ExerciseRecord" +
                    " where sourceId=? and source=? and userId=? and isFinish=?" +
                    " order by recordTime desc limit 1", new String[]{sourceId + "", source + "", SettingsPrefs.getUserId(ExamModule.getApplication()), "0"});
            if (cursor.moveToNext()) {
                recordBean.setIsFinish(cursor.getInt(cursor.getColumnIndex("isFinish")));
                recordBean.setScanTron(cursor.getString(cursor.getColumnIndex("scantron")));
                recordBean.setUsedTime(cursor.getInt(cursor.getColumnIndex("usedTime")));
                recordBean.setGradeId(cursor.getInt(cursor.getColumnIndex("gradeId")));
            } else {
                return null;
            }
        } catch (Exception ex) {
            Logger.logError("ExerciseRecord", ex.toString());
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        return recordBean;
    }

    /**
     * Delegates to ExamDbManager with the readable database; unlike the other queries here, it
     * opens no transaction and adds no user filter.
     */
    public synchronized List<PostBean> getPosts() {
        SQLiteDatabase db = getReadableDatabase();
        return ExamDbManager.queryPostList(db);
    }
}
