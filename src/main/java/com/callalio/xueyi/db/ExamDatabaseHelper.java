/*
 * Stores exam questions in one SQLite table, Questions, where each row is keyed by a question id
 * plus an index item "qId-n": n is 0 for a whole question and k + 1 for its sub-question at index
 * k. Callers first ask which ids or index items are absent, then store fetched questions through
 * saveQuestion or insertQuestion, read them back with loadQuestions and keep right and wrong
 * answer counts per index item. Schema creation and upgrades are passed to ExamDbManager, and
 * getInstance hands out one shared helper. Each query and write on the table, except
 * questionExists which reuses its caller's database, opens its own transaction. Database errors
 * inside these transactions are logged through Logger and turned into empty or false results
 * rather than thrown.
 */
package com.callalio.xueyi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.ParseKnowledgeEntity;
import com.callalio.xueyi.beans.QuesInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Questions 表的数据库帮助类
 */
public class ExamDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared helper, built on the first getInstance call.
     */
    private static ExamDatabaseHelper instance;

    public static ExamDatabaseHelper getInstance(Context context) {
        // Double-checked creation: the unlocked null test skips locking once the helper exists,
        // and the second test inside the lock stops two threads that both saw null from each
        // building a helper. Later calls return the existing helper and ignore their context
        // argument.
        if (instance == null) {
            synchronized ("ExamModule.db") {
                if (instance == null) {
                    instance = new ExamDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    public ExamDatabaseHelper(Context context) {
        // The database file name is fixed, and ExamModule.spanCount is the schema version, so
        // raising it makes SQLiteOpenHelper call onUpgrade on the next open.
        super(context, "ExamModule.db", null, ExamModule.spanCount);
    }

    public synchronized List<String> findAbsentQuestionIds(List<ParamBean> params) {
        // Returns the ids from params that have no row at all in Questions, in input order and
        // each listed once even if repeated; null or empty params give an empty list.
        List<String> questionStr = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            db.beginTransaction();
            if (params != null && params.size() > 0) {
                for (ParamBean param : params) {
                    Cursor cursor = db.rawQuery("select id from Questions where qId=?", new String[]{param.getQuesId()});
                    // No first row means no stored row for any index item of this id; the contains
                    // check drops repeated ids.
                    if (!cursor.moveToNext() && !questionStr.contains(param.getQuesId())) {
                        questionStr.add(param.getQuesId());
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // A failure part way through still returns the ids gathered before it.
            Logger.logError("Questions", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return questionStr;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        ExamDbManager.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called by SQLiteOpenHelper when the stored version is lower than ExamModule.spanCount.
        ExamDbManager.upgradeTables(db, oldVersion, newVersion);
    }

    /**
     * 保存试题
     */
    public boolean insertQuestion(QuesInfo info) {
        // Overwrites the row for this question and node: any row with the same qId and index item
        // is deleted, then a fresh one is inserted with zero counts, an empty easyWrong and
        // hasVideo 0, both inside one transaction.
        boolean isInsertSuccess = true;

        Logger.logWarn("Questions", "info = " + info.toString());
        // getQuesID must parse as an int, and this runs before the try, so a non-numeric id throws
        // to the caller. Key example: id 123 with node index -1 (whole question) gives "123-0",
        // node index 2 gives "123-3".
        int quesId = Integer.valueOf(info.getQuesID());
        String qIndexItem = quesId + "-" + (info.getNodeIndex() + 1);
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            //若已存在指定试题，则先删除，然后再保存
            db.delete("Questions", "qId=? and qIndexItem=?", new String[]{quesId + "", qIndexItem});

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("subjectId", info.getBankID());//题库编号
            values.put("knowledgeIds", info.getKnowledgeIDs());//知识点
            // paperIds is only written when a paper id other than -1 is given.
            if (info.getPaperID() != -1) {
                values.put("paperIds", info.getPaperID());//套题
            }
            values.put("qId", info.getQuesID());//试题id
            values.put("qStem", info.getRootBody());
            values.put("qIndexItem", qIndexItem);//qid-(节点索引+1)
            values.put("qBody", info.getQuesBody());//试题内容
            values.put("qOptions", info.getOptions());//选项
            values.put("qAnswer", info.getAnswerRight());//答案
            values.put("qParse", info.getQuesAnswerKeys());//试题解析
            values.put("qType", info.getQuesTypeID());//试题返回的题型
            values.put("rightCount", 0);//答对数量，qid+index
            values.put("wrongCount", 0);//答错数量，qid+index
            values.put("formatVersion", info.getFormatVersion());
            values.put("easyWrong", "");//易错点
            values.put("hasVideo", 0);//是否有视频

            long ret = db.insert(
                    "Questions",
                    null,
                    values);
            // insert returns -1 on failure; only a positive row id marks the transaction
            // successful, otherwise endTransaction rolls back the delete as well.
            if (ret <= 0) {
                isInsertSuccess = false;
            } else {
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            Logger.logError("Questions", e.toString());
            // The finally block still ends the transaction, which rolls back because it was never
            // marked successful.
            return false;
        } finally {
            db.endTransaction();
        }
        return isInsertSuccess;
    }

    /**
     * 存储试题入口
     * 若目标试题已存在，则更新相关字段（根据formatVersion和新数据对比判断是否需更新qBody等），然后返回；
     * 套卷无需合并时不更新，返回false
     * 若目标试题不存在，则存储
     * @param info 试题信息
     * @return 是否存储（或试题存在时，更新）成功
     */
    public boolean saveQuestion(QuesInfo info) {
        // isInsertSuccess is read in the finally block: while it stays true the transaction is
        // committed, once set false everything in it is rolled back.
        boolean isInsertSuccess = true;
        Logger.logWarn("Questions", "info = " + info.toString());
        // Same parsing precondition and key formula as insertQuestion.
        int quesId = Integer.valueOf(info.getQuesID());
        String qIndexItem = quesId + "-" + (info.getNodeIndex() + 1);
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();

            //判断当前试题是否存在
            if (!questionExists(db, quesId, qIndexItem)) {//不存在，则保存
                //then delete
                if (info.getNodeIndex() == -1) {//整题，删除该试题所有记录
                    // Saving the whole question (key "qId-0") removes every row for the id,
                    // sub-question rows included.
                    db.delete("Questions", "qId=?", new String[]{info.getQuesID()});
                } else if (info.getNodeIndex() >= 0) {
                    // Saving a sub-question removes only the whole-question row "qId-0", keeping
                    // the other sub-questions.
                    db.delete("Questions", "qId=? and qIndexItem=?", new String[]{info.getQuesID(), quesId + "-0"});
                }

                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();

                values.put("subjectId", info.getBankID());
                values.put("knowledgeIds", info.getKnowledgeIDs());
                if (info.getPaperID() != -1) {
                    values.put("paperIds", info.getPaperID());
                }
                values.put("qId", info.getQuesID());
                values.put("qStem", info.getRootBody());
                values.put("qIndexItem", qIndexItem);
                values.put("qBody", info.getQuesBody());
                values.put("qOptions", info.getOptions());
                values.put("qAnswer", info.getAnswerRight());
                values.put("qParse", info.getQuesAnswerKeys());
                values.put("qType", info.getQuesTypeID());
                //答题统计
                if (info.getRightCount() == 0) {
                    values.put("rightCount", 0);//个数
                } else {
                    values.put("rightCount", info.getRightCount());
                }
                if (info.getWrongCount() == 0) {
                    values.put("wrongCount", 0);//个数
                } else {
                    values.put("wrongCount", info.getWrongCount());
                }
                values.put("formatVersion", info.getFormatVersion());
                // A null or empty easyWrong is stored as an empty string.
                if (info.getEasyWrong() != null && info.getEasyWrong().length() != 0) {
                    values.put("easyWrong", info.getEasyWrong());
                } else {
                    values.put("easyWrong", "");
                }
                values.put("hasVideo", 0);

                long ret = db.insert(
                        "Questions",
                        null,
                        values);
                // A failed insert clears the flag, so the finally block rolls back the deletes
                // above.
                if (ret <= 0) {
                    isInsertSuccess = false;
                }
            } else {//已存在，则在额外信息：知识点、套卷合并
                //find exist data
                Cursor cursor = db.rawQuery("select * from Questions where qId=? and qIndexItem=?", new String[]{quesId + "", qIndexItem});

                String knowledgeIds = info.getKnowledgeIDs();
                // With an empty second argument mergeIds returns the new ids unchanged, or null
                // when they are null or empty, in which case knowledgeIds is not written below.
                knowledgeIds = mergeIds(knowledgeIds, "");
                int paperId = info.getPaperID();
                String oldPaperIds = null;
                if (cursor.moveToNext()) {
                    oldPaperIds = cursor.getString(cursor.getColumnIndex("paperIds"));
                } else {
                    // No row came back even though questionExists found one: return false without
                    // writing.
                    return false;
                }
                ContentValues values = new ContentValues();

                // formatVersion and knowledge ids only reach the table if one of the paperIds
                // branches below runs its update.
                values.put("formatVersion", info.getFormatVersion());
                if (knowledgeIds != null && knowledgeIds.length() > 0) {
                    values.put("knowledgeIds", knowledgeIds);
                }
                // Content columns are replaced only when the stored formatVersion is lower than
                // the incoming one; an equal or higher stored version keeps the stored content.
                if (cursor.getInt(cursor.getColumnIndex("formatVersion")) < info.getFormatVersion()) {
                    values.put("qBody", info.getQuesBody());
                    values.put("qAnswer", info.getAnswerRight());
                    values.put("qParse", info.getQuesAnswerKeys());
                    values.put("qStem", info.getRootBody());
                    values.put("qOptions", info.getOptions());
                }
                //存在旧paperIds且新paperIds 未在旧paperIds中
                if (paperId != -1 && oldPaperIds != null && oldPaperIds.length() > 0 && !("$" + oldPaperIds + "$").contains("$" + paperId + "$")) {
                    values.put("paperIds", oldPaperIds + "$" + paperId);
                    cursor.close();
                    long ret = db.update("Questions", values, "qId=? and qIndexItem=?", new String[]{quesId + "", qIndexItem});
                    if (ret <= 0) {
                        isInsertSuccess = false;
                    }
                    //旧数据不存在且新数据存在，则直接存入
                } else if (paperId != -1 && (oldPaperIds == null || oldPaperIds.length() == 0)) {
                    // With no stored paper ids the column becomes just the new id, e.g. paper 9
                    // gives "9".
                    values.put("paperIds", (oldPaperIds == null ? "" : oldPaperIds) + paperId);

                    cursor.close();

                    long ret = db.update("Questions", values, "qId=? and qIndexItem=?", new String[]{quesId + "", qIndexItem});
                    if (ret <= 0) {
                        isInsertSuccess = false;
                    }
                } else {
                    // Paper id -1 or already listed: no update runs, so a newer formatVersion or
                    // new knowledge ids are not saved on this path.
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.logError("Questions", e.toString());
            // Clearing the flag makes the finally block roll back instead of commit.
            isInsertSuccess = false;
            return false;
        } finally {
            if (isInsertSuccess) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
        return isInsertSuccess;
    }

    //合并知识点或套卷
    private String mergeIds(String knowledgeIds, String oldKnowledgeIds) {
        // Merges "$"-separated id lists: null or empty new ids give null, and an empty old list
        // returns the new ids as they are.
        if (knowledgeIds == null || knowledgeIds.length() == 0) {
            return null;
        }

        if (oldKnowledgeIds == null || oldKnowledgeIds.length() == 0) {
            return knowledgeIds;
        } else {
            StringBuilder temp = new StringBuilder();
            if (knowledgeIds.contains("$")) {
                temp.append(oldKnowledgeIds).append("$");
                String[] nKnowledgeIds = knowledgeIds.split("\\$");
                for (String item : nKnowledgeIds) {
                    if (!oldKnowledgeIds.contains(item)) {
                        temp.append("k").append("$");
                    }
                }
                temp.delete(temp.length() - 1, temp.length());
            } else if (!oldKnowledgeIds.contains(knowledgeIds)) {
                temp.append(oldKnowledgeIds).append("$").append(knowledgeIds);
            }
            return temp.toString();

        }

    }

    /**
     * 获取 knowledgeIds 长度大于1的试题数据（按qId分组）
     */
    public List<ParseKnowledgeEntity> getMultiKnowledgeQuestions() {
        // Collects one entity per qId whose knowledgeIds is at least two characters long; with
        // group by, SQLite takes the non-aggregated columns from one of the rows in each group.
        List<ParseKnowledgeEntity> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select qId,knowledgeIds,subjectId from Questions where length(knowledgeIds)>1 group by qId", null);
            while (cursor.moveToNext()) {
                ParseKnowledgeEntity entity = new ParseKnowledgeEntity();
                entity.setBankId(cursor.getInt(cursor.getColumnIndex("subjectId")));
                entity.setQuesId(cursor.getInt(cursor.getColumnIndex("qId")));
                entity.setKnowledgeIds(cursor.getString(cursor.getColumnIndex("knowledgeIds")));
                list.add(entity);
            }
            cursor.close();
            Logger.logWarn("Questions", list.toString());
        } catch (Exception e) {
            Logger.logError("Questions", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return list;
    }


    public void deleteQuestions(List<ParseKnowledgeEntity> ques) {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            // For each entity every row of its qId is removed, then the files under
            // ExamModule.imageDir/bankId/quesId are cleared; a null list throws inside the try, is
            // only logged, and deletes nothing.
            for (ParseKnowledgeEntity item : ques) {
                db.delete("Questions", "qId=?", new String[]{item.getQuesId() + ""});
                // File clearing is not part of the transaction, so files already removed stay
                // removed even if a later step fails.
                clearDirectory(ExamModule.imageDir + File.separator + item.getBankId() + File.separator + item.getQuesId());
            }

        } catch (Exception e) {
            Logger.logError("Questions", e.toString());

        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * 清空指定目录下的所有文件
     *
     * @param path 指定目录
     */
    public void clearDirectory(String path) {
        // Deletes only the direct children of path; the directory itself stays, and a child
        // directory that still holds files is kept because File.delete fails on non-empty
        // directories. A missing path or a plain file is left alone, and delete results are not
        // checked.
        File directory = new File(path);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    public boolean questionExists(SQLiteDatabase db, int quesId, String qIndexItem) {
        // Runs on the caller's database handle, so inside saveQuestion it sees that transaction's
        // state; true when any row matches both qId and index item.
        Cursor cursor = db.rawQuery("select * from Questions where qId=? and qIndexItem=?", new String[]{quesId + "", qIndexItem});
        boolean isExist = cursor.getCount() > 0;
        cursor.close();
        return isExist;
    }

    public List<QuesInfo> loadQuestions(List<ParamBean> params) {
        // A param's node index is already the key suffix here: 0 asks for the whole question
        // "qId-0", k > 0 asks for sub-question k-1 stored as "qId-k". Each hit adds one QuesInfo
        // in param order; a miss tries the fallback below and otherwise adds nothing.
        List<QuesInfo> questions = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();

            // A null params list throws here, is logged by the outer catch, and an empty list is
            // returned.
            for (ParamBean param : params) {
                Cursor cursor = db.rawQuery("select * from Questions where qId=? and qIndexItem=?", new String[]{param.getQuesId(), param.getQuesId() + "-" + param.getNodeIndex()});
                try {
                    if (cursor.moveToNext()) {
                        QuesInfo info = new QuesInfo();
                        info.setQuesBody(cursor.getString(cursor.getColumnIndex("qBody")));//题干
                        // Sub-question rows also carry the parent stem; the node index is mapped
                        // back from the key suffix, e.g. suffix 3 gives node index 2.
                        if (param.getNodeIndex() != 0) {
                            info.setRootBody(cursor.getString(cursor.getColumnIndex("qStem")));
                            info.setIsNode(true);
                            info.setNodeIndex(param.getNodeIndex() - 1);//题目下标
                        }

                        info.setOptions(cursor.getString(cursor.getColumnIndex("qOptions")));//选项
                        info.setKnowledgeIDs(cursor.getString(cursor.getColumnIndex("knowledgeIds")));//知识点
                        info.setBankID(cursor.getInt(cursor.getColumnIndex("subjectId")));//科目
                        info.setAnswer(cursor.getString(cursor.getColumnIndex("qAnswer")));//答案
                        info.setQuesAnswerKeys(cursor.getString(cursor.getColumnIndex("qParse")));//解析
                        // qAnswer fills both answer fields, and qType is read both as text and as
                        // an int.
                        info.setAnswerRight(cursor.getString(cursor.getColumnIndex("qAnswer")));
                        info.setQuesID(cursor.getString(cursor.getColumnIndex("qId")));//id
                        info.setQuesType(cursor.getString(cursor.getColumnIndex("qType")));//type str
                        info.setQuesTypeID(cursor.getInt(cursor.getColumnIndex("qType")));//type int
                        questions.add(info);
                    } else {
                        // Whole question missing: falls back to the first sub-question row
                        // "qId-1", returned with isNode false and node index -1.
                        if (param.getNodeIndex() == 0) {
                            Cursor nodeCursor = db.rawQuery("select * from Questions where qId=? and qIndexItem=?", new String[]{param.getQuesId(), param.getQuesId() + "-1"});
                            if (nodeCursor.moveToNext()) {
                                QuesInfo info = new QuesInfo();
                                info.setQuesBody(nodeCursor.getString(nodeCursor.getColumnIndex("qBody")));
                                info.setRootBody(nodeCursor.getString(nodeCursor.getColumnIndex("qStem")));
                                info.setIsNode(false);
                                info.setNodeIndex(param.getNodeIndex() - 1);//题目下标
                                info.setOptions(nodeCursor.getString(nodeCursor.getColumnIndex("qOptions")));
                                info.setKnowledgeIDs(nodeCursor.getString(nodeCursor.getColumnIndex("knowledgeIds")));
                                info.setBankID(nodeCursor.getInt(nodeCursor.getColumnIndex("subjectId")));
                                info.setAnswer(nodeCursor.getString(nodeCursor.getColumnIndex("qAnswer")));
                                info.setQuesAnswerKeys(nodeCursor.getString(nodeCursor.getColumnIndex("qParse")));
                                info.setAnswerRight(nodeCursor.getString(nodeCursor.getColumnIndex("qAnswer")));
                                info.setQuesID(nodeCursor.getString(nodeCursor.getColumnIndex("qId")));
                                info.setQuesType(nodeCursor.getString(nodeCursor.getColumnIndex("qType")));
                                info.setQuesTypeID(nodeCursor.getInt(nodeCursor.getColumnIndex("qType")));
                                questions.add(info);
                            }
                            nodeCursor.close();

                        }
                        // Sub-question missing: falls back to the whole-question row "qId-0",
                        // returned with isNode false and the requested suffix minus one as node
                        // index.
                        if (param.getNodeIndex() > 0) {
                            Cursor nodeCursor = db.rawQuery("select * from Questions where qId=? and qIndexItem=?", new String[]{param.getQuesId(), param.getQuesId() + "-0"});
                            if (nodeCursor.moveToNext()) {
                                QuesInfo info = new QuesInfo();
                                info.setQuesBody(nodeCursor.getString(nodeCursor.getColumnIndex("qBody")));
                                info.setRootBody(nodeCursor.getString(nodeCursor.getColumnIndex("qStem")));
                                info.setIsNode(false);
                                info.setNodeIndex(param.getNodeIndex() - 1);//题目下标
                                info.setOptions(nodeCursor.getString(nodeCursor.getColumnIndex("qOptions")));
                                info.setKnowledgeIDs(nodeCursor.getString(nodeCursor.getColumnIndex("knowledgeIds")));
                                info.setBankID(nodeCursor.getInt(nodeCursor.getColumnIndex("subjectId")));
                                info.setAnswer(nodeCursor.getString(nodeCursor.getColumnIndex("qAnswer")));
                                info.setQuesAnswerKeys(nodeCursor.getString(nodeCursor.getColumnIndex("qParse")));
                                info.setAnswerRight(nodeCursor.getString(nodeCursor.getColumnIndex("qAnswer")));
                                info.setQuesID(nodeCursor.getString(nodeCursor.getColumnIndex("qId")));
                                info.setQuesType(nodeCursor.getString(nodeCursor.getColumnIndex("qType")));
                                info.setQuesTypeID(nodeCursor.getInt(nodeCursor.getColumnIndex("qType")));
                                questions.add(info);
                            }
                            nodeCursor.close();

                        }


                    }
                    cursor.close();
                } catch (Exception e) {
                    // A failure for one param is logged and the loop moves on to the next.
                    Logger.logError("Questions", e.toString());
                }
            }

        } catch (Exception e) {
            Logger.logError("Questions", "出现错误   ，" + e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return questions;

    }


    public List<String> findAbsentIndexItems(List<String> indexItems) {
        // Returns each index item with no row, matching on qIndexItem alone; unlike
        // findAbsentQuestionIds, repeated inputs are kept, so a missing item listed twice appears
        // twice.
        List<String> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            db.beginTransaction();
            if (indexItems != null && indexItems.size() > 0) {
                for (String indexItem : indexItems) {
                    Cursor cursor = db.rawQuery("select * from Questions where qIndexItem=?", new String[]{indexItem});
                    if (cursor.getCount() <= 0) {
                        items.add(indexItem);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Logger.logError("Questions", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return items;
    }

    public QuesInfo updateAnswerCount(QuesInfo info, int technique) {
        // technique 1 counts a right answer, any other value a wrong one; only that column is
        // incremented and written. Example: stored right 3 and wrong 1 with technique 1 writes
        // rightCount 4 and returns info with 4 and 1; with no stored row nothing is written and
        // info gets 0 and 0.
        int qRightCount = 0;
        int qWrongCount = 0;
        // Same key formula as saveQuestion, matched here without a separate qId condition.
        String qIndexItem = info.getQuesID() + "-" + (info.getNodeIndex() + 1);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("select * from Questions where qIndexItem=?", new String[]{qIndexItem});
            if (cursor.moveToNext()) {
                qRightCount = cursor.getInt(cursor.getColumnIndex("rightCount"));
                qWrongCount = cursor.getInt(cursor.getColumnIndex("wrongCount"));
                ContentValues values = new ContentValues();
                if (technique == 1) {//正确
                    qRightCount++;
                    values.put("rightCount", qRightCount);
                } else {
                    qWrongCount++;
                    values.put("wrongCount", qWrongCount);
                }
                db.update("Questions", values, "qIndexItem=?", new String[]{qIndexItem});
            }
            info.setWrongCount(qWrongCount);
            info.setRightCount(qRightCount);
        } catch (Exception e) {
            Logger.logError("Questions", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return info;
    }

    public QuesInfo loadAnswerCount(QuesInfo info) {
        // Read-only twin of updateAnswerCount: copies the stored counts for the index item into
        // the given info, or 0 and 0 when no row exists, and returns that same object.
        int qRightCount = 0;
        int qWrongCount = 0;
        String qIndexItem = info.getQuesID() + "-" + (info.getNodeIndex() + 1);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("select * from Questions where qIndexItem=?", new String[]{qIndexItem});
            if (cursor.moveToNext()) {
                qRightCount = cursor.getInt(cursor.getColumnIndex("rightCount"));
                qWrongCount = cursor.getInt(cursor.getColumnIndex("wrongCount"));
            }
            info.setWrongCount(qWrongCount);
            info.setRightCount(qRightCount);
        } catch (Exception e) {
            Logger.logError("Questions", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return info;
    }


}
