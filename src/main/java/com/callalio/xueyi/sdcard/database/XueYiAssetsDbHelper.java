/*
 * Keeps one SQLiteOpenHelper over a database file that is copied from the bundled asset
 * xueyi_sdcard.db to a fixed path as xueyi_assets.db, and reads and writes exam papers
 * (PaperTest), per-subject question tables, the QuesGood and QuesAnswerWrong tables, score records
 * (PaperScore) and video entries (VideoData) through it. getInstance builds the shared instance
 * once, copies the asset when the file is absent and calls initDatabase. The copy has to come
 * before the helper first opens the file, and onUpgrade then adds columns and VideoData when the
 * stored version is below 18. Most public methods are synchronized: each fetches a handle into the
 * static writableDb, runs raw SQL or ContentValues updates, and usually closes the handle, so the
 * next call reopens it. The private steps insertPaperRow and updatePaperFromValues only work while
 * syncPapers holds that handle open inside its transaction.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.bean.OptionBean;
import com.callalio.xueyi.sdcard.bean.QuestionInfoBean;
import com.callalio.xueyi.sdcard.bean.SectionBean;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.DateFormatter;
import com.callalio.xueyi.sdcard.video.VideoDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.PatternSyntaxException;

/**
 * The constructors are private, so instances come only from getInstance or
 * getInstanceWithoutCheck. Many methods use instance.getWritableDatabase() rather than this, so
 * instance must already be set before any of them is called.
 */
public class XueYiAssetsDbHelper extends SQLiteOpenHelper {
    /**
     * Name of the question table for the current subject, filled in by initSubjectTable.
     * getKnowledgeStats compares table names against it, and updateQuestionIsRight and
     * updateQuestionGood write to it. It is static, so building a helper with a different context
     * setting changes it for every caller.
     */
    public static String subjectTable = null;
    /**
     * The shared helper. Only getInstance and getInstanceWithoutCheck assign it, and each of them
     * assigns it only while it is still null.
     */
    public static XueYiAssetsDbHelper instance;
    /**
     * Set by both constructors. The static copyDatabaseFromAssets opens the asset through it, so
     * that method fails with a NullPointerException if it runs before any helper has been
     * constructed.
     */
    public static Context appContext = null;
    /**
     * Becomes true in initDatabase once the database file is found at the fixed path. No shown
     * code sets it back to false, so after the first success initDatabase keeps returning true.
     */
    static boolean initialized = false;
    /**
     * Holds the value of AccountHelper.getSubjectId that initSubjectTable uses to pick a table,
     * and getScoresByPaper logs it. Local variables named gradeCode in other methods shadow this
     * field and hold grade values instead.
     */
    private static int gradeCode;
    /**
     * 正在被读的数据库，当该数据库未被关闭的情况下，再次读请求使用此数据库
     */
    private SQLiteDatabase readDb;
    /**
     * Static handle shared by every method. Each method reassigns it before use, so between calls
     * it holds whatever the last method opened, and that handle may already be closed.
     */
    private static SQLiteDatabase writableDb;
    // 打开了的connection的数量
    AtomicInteger openCount = new AtomicInteger();

    /**
     * SQLiteOpenHelper calls this only when the file it opens has no stored version yet. Only
     * VideoData is created here; PaperTest, PaperScore, the subject tables and the question tables
     * must already exist in the file copied from assets.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column list must match the CREATE in onUpgrade's oldVersion <= 16 branch, so that
        // new and upgraded databases end up with the same VideoData layout.
        db.execSQL("CREATE TABLE VideoData (id integer PRIMARY KEY not null, VideoId integer ,VideoChildId integer, VideoName text ,VideoSumTime text ,VideoChileName text, VideoTime text ,IsDownLoadSuccess Boolean ,VideoCount integer,gradeId integer , subjectId integer , VideoFile text , VideoPath text , IsCanPlay Boolean , IsTFLocalVideo Boolean);");

    }

    /**
     * The version checks are separate ifs, not else-ifs, so each old version runs every branch it
     * qualifies for. For example, 15 runs the LearnGradeId step and the VideoData CREATE; 16 runs
     * only the CREATE; 17 runs only the four ALTERs. Version 18 is the target passed by both
     * constructors.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds LearnGradeId with default 6 to each question table and to PaperScore. Existing rows
        // receive the default, which the grade filters in the query methods then match.
        if (oldVersion <= 15) {
            // The first nine names are the subject tables that initSubjectTable can select; the
            // last two are the good-question and wrong-question tables.
            for (String s : new String[]{"YuWen", "ShuXue", "YingYu", "WuLi", "HuaXue", "ShengWu", "ZhengZhi", "LiShi", "DiLi", "QuesGood", "QuesAnswerWrong"}) {
                // SQLite rejects ADD COLUMN for a column that already exists, so each ALTER is
                // guarded by a check of the live schema.
                if (!columnExists(db, s, "LearnGradeId")) {
                    db.execSQL("ALTER TABLE " + s + " ADD COLUMN LearnGradeId INT default 6");
                }
            }

            if (!columnExists(db, "PaperScore", "LearnGradeId")) {
                db.execSQL("ALTER TABLE PaperScore ADD COLUMN LearnGradeId INT default 6");
            }
        }

        // Full VideoData layout for databases that predate the table. There is no IF NOT EXISTS,
        // so this step depends on VideoData being absent at those versions.
        if (oldVersion <= 16) {
            db.execSQL("CREATE TABLE VideoData (id integer PRIMARY KEY not null, VideoId integer ,VideoChildId integer, VideoName text ,VideoSumTime text ,VideoChileName text, VideoTime text ,IsDownLoadSuccess Boolean ,VideoCount integer,gradeId integer , subjectId integer , VideoFile text , VideoPath text , IsCanPlay Boolean , IsTFLocalVideo Boolean);");

        }

        // Only a version-17 file reaches this: it already has VideoData but without the four
        // local-file columns. Files at 16 or below skip it because their CREATE above already
        // includes those columns.
        if (oldVersion == 17) {
            db.execSQL("ALTER TABLE VideoData ADD COLUMN VideoFile TEXT");
            db.execSQL("ALTER TABLE VideoData ADD COLUMN VideoPath TEXT");
            db.execSQL("ALTER TABLE VideoData ADD COLUMN IsCanPlay BOOLEAN");
            db.execSQL("ALTER TABLE VideoData ADD COLUMN IsTFLocalVideo BOOLEAN");
        }
    }

    /**
     * 检查数据库是否被拷贝
     */
    public static boolean isDatabaseCopied() {
        // Checks only that a file exists at the fixed path that both copy methods write. Its size
        // and contents are not checked, so a file whose copy stopped part-way also counts as
        // copied.
        File f = new File("/data/data/com.callalio.xueyi.sdcard.online/databases/xueyi_assets.db");
        return f.exists();
    }

    /**
     * 判断数据库表中的字段是否已经存在
     *
     * @param tableName  表名
     * @param columnName 字段名
     */
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        // Unlike schemaHasColumn, this reads the actual result columns of a query rather than the
        // CREATE text, so it gives an exact name match.
        boolean isExist = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
            // which is all getColumnIndex needs.
            String getSql = "SELECT * FROM " + tableName + " LIMIT 0";
            cursor = db.rawQuery(getSql, null);
            // getColumnIndex returns -1 for a name that is not among the result columns.
            if (null != cursor && cursor.getColumnIndex(columnName) != -1) {
                isExist = true;
            }
        } catch (Exception e) {
            Logger.logError("AssetsXueYiDBHelper", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * 拷贝Assets的数据库到/data/data/包名/databases/目录下面
     *
     * @throws IOException
     */
    static boolean copyDatabaseFromAssets() throws IOException {
        // Starts as true, so when the file already exists the method returns true without copying
        // anything.
        boolean isSuccess = true;
        // The asset is opened before the existence check, so the asset has to be present even when
        // no copy will be made; an IOException from here goes to the caller.
        InputStream in = appContext.getAssets().open("xueyi_sdcard.db");
        File f = new File("/data/data/com.callalio.xueyi.sdcard.online/databases/xueyi_assets.db");
        // Never overwrites an existing file, so a database that already exists keeps its user
        // data. copyDatabaseWithProgress, by contrast, deletes the file first.
        if (!f.exists()) {
            // 确保文件路径存在
            f.getParentFile().mkdirs();
            f.createNewFile();
            // The size check at the end relies on available() reporting the whole asset length
            // before any byte has been read.
            int size = in.available();
            OutputStream output = new FileOutputStream("/data/data/com.callalio.xueyi.sdcard.online/databases/xueyi_assets.db");
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks; the loop ends when read returns -1 at the end of the
            // stream.
            while ((length = in.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            in.close();

            File newFile = new File("/data/data/com.callalio.xueyi.sdcard.online/databases/xueyi_assets.db");

            int newSize = (int) newFile.length();

            // Any difference between the expected size and the written length reports failure. The
            // file stays in place either way, so later calls to isDatabaseCopied see it as
            // present.
            if (size - newSize != 0) {
                isSuccess = false;
            }

        } else {
            // Nothing is copied on this path, so the asset stream opened above only needs closing.
            if (in != null) {
                in.close();
            }
        }

        return isSuccess;
    }

    /**
     * 展示复制数据库的进度
     *
     * @throws IOException
     */
    public boolean copyDatabaseWithProgress(Context context, Handler handler)
            throws IOException {

        // Reports progress to the handler in a fixed order: what=1 at the start, what=3 with
        // fileSize, one what=2 with the running copySize after each chunk, and what=4 only when
        // the sizes match. For example, a 3000-byte asset sends 3 (3000), 2 (1024), 2 (2048), 2
        // (3000), then 4. The method returns true exactly when what=4 was sent.
        boolean isSuccess = false;

        Message msg = new Message();
        msg.what = 1;
        msg.obj = "数据库";
        handler.sendMessage(msg);

        InputStream in = context.getAssets().open("xueyi_sdcard.db");
        File f = new File("/data/data/com.callalio.xueyi.sdcard.online/databases/xueyi_assets.db");
        // Both branches end with a new empty file: an existing database is deleted first, so this
        // discards scores, wrong questions and other data written since the last copy.
        if (!f.exists()) {
            // 确保文件路径存在
            f.getParentFile().mkdirs();
            f.createNewFile();
        } else {
            f.delete();
            // 确保文件路径存在
            f.getParentFile().mkdirs();
            f.createNewFile();
        }
        // As in copyDatabaseFromAssets, available() before any read is taken as the total length;
        // the receiver gets it as fileSize so it can scale the copySize values.
        int size = in.available();
        Message msg3 = new Message();
        msg3.getData().putInt("fileSize", size);
        msg3.what = 3;
        handler.sendMessage(msg3);
        OutputStream output = new FileOutputStream("/data/data/com.callalio.xueyi.sdcard.online/databases/xueyi_assets.db");
        byte[] buffer = new byte[1024];
        int length;
        int totalLength = 0;
        // A message is sent for every 1024-byte chunk, so a large asset produces many what=2
        // messages on the handler's queue.
        while ((length = in.read(buffer)) > 0) {
            output.write(buffer, 0, length);
            totalLength += length;
            Message msg2 = new Message();
            msg2.getData().putInt("copySize", totalLength);
            msg2.what = 2;
            handler.sendMessage(msg2);
        }
        output.flush();
        output.close();
        in.close();

        File newFile = new File("/data/data/com.callalio.xueyi.sdcard.online/databases/xueyi_assets.db");

        int newSize = (int) newFile.length();

        // When the lengths differ, no what=4 message is sent and false is returned, and the partly
        // written file remains at the path.
        if (size - newSize == 0) {
            Message msg4 = new Message();
            msg4.what = 4;
            handler.sendMessage(msg4);
            isSuccess = true;
        }

        return isSuccess;
    }

    private XueYiAssetsDbHelper(Context context) {
        // Version 18 is compared with the version stored in the opened file. A lower stored
        // version makes SQLiteOpenHelper run onUpgrade, and a missing one makes it run onCreate.
        super(context, "xueyi_assets.db", null, 18);
        Logger.logWarn("WTF", "AssetsXueYiDBHelper");
        // Must be set before the copy below, because copyDatabaseFromAssets reads the asset
        // through this static context.
        appContext = context;
        subjectTable = initSubjectTable(context);
        try {
            // The copy runs before getReadableDatabase so that, when the fixed path is this
            // helper's own database file, the helper opens the copied data rather than creating an
            // empty file that the copy would then skip as already present.
            copyDatabaseFromAssets();
        } catch (IOException e) {
            // A failed copy is only printed; construction still goes on to open the database.
            e.printStackTrace();
        }
        // Opening once here makes any onCreate or onUpgrade run during construction, before other
        // methods query the schema.
        getReadableDatabase();
        initDatabase();
    }

    /**
     * customFlag is not read. This constructor skips the copy, the open and initDatabase, leaving
     * all of them to later calls.
     */
    private XueYiAssetsDbHelper(Context context, int customFlag) {
        super(context, "xueyi_assets.db", null, 18);
        appContext = context;
        subjectTable = initSubjectTable(context);
    }

    /**
     * 初始化数据库
     */
    public static boolean initDatabase() {
        // When the file is missing, a CopyDatabaseThread is started and the method returns at once
        // without waiting. It then returns the current value of initialized, which is false unless
        // an earlier call found the file.
        if (!isDatabaseCopied()) {
            new CopyDatabaseThread().start();
            // 这里当第一次安装时，当数据库没有拷贝过时，就开启一个子线程把数据库拷贝
            // 不进入循环的话，下次的rawQuery就会出错
        } else {
            // Once set, initialized stays true for the life of the process.
            initialized = true;
        }
        return initialized;
    }

    /**
     * The first caller's Context builds the instance, and later contexts are ignored. When the
     * file is missing, the asset copy is made before the call returns.
     */
    public static synchronized XueYiAssetsDbHelper getInstance(Context context) {
        // Only the first call's context is used to build the helper; later contexts are ignored.
        if (instance == null) {
            instance = new XueYiAssetsDbHelper(context);
        }
        // Repeated on every call, so a file removed after the helper was built is copied again the
        // next time getInstance runs.
        if (!isDatabaseCopied()) {
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs on every call, so a file that is still missing also starts another
        // CopyDatabaseThread here.
        initDatabase();
        return instance;
    }

    /**
     * If this runs first, the shared instance comes from the lightweight constructor without
     * copying or opening; a later getInstance keeps that instance but still performs its own copy
     * check and initDatabase.
     */
    public static synchronized XueYiAssetsDbHelper getInstanceWithoutCheck(Context context) {
        if (instance == null) {
            instance = new XueYiAssetsDbHelper(context, 0);
        }
        return instance;

    }

    /**
     * Reference-counted sharing: only the call that raises the count from 0 to 1 fetches a handle,
     * and later callers receive the same readDb. Calls must be paired with closeDatabase. For
     * example, open, open, close, close gives counts 1, 2, 1, 0, and the handle is closed at the
     * last call.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            readDb = instance.getWritableDatabase();
        }
        return readDb;
    }

    /**
     * Closes only when the count returns to exactly 0. An extra close makes the count negative,
     * and the next openDatabase then does not reach 1 and does not fetch a fresh handle.
     */
    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            readDb.close();
        }
    }

    /**
     * Returns a flat list in which each row adds two entries, PaperID and then Province, for
     * example [101, 3, 102, 5]. Query errors are swallowed, so the result can be partial or empty.
     */
    public synchronized List<String> getPaperIdsAndProvinces() {
        // This method does not close the handle. syncPapers calls it inside its own transaction
        // and relies on the handle staying open afterwards.
        SQLiteDatabase db = instance.getReadableDatabase();
        List<String> ids = new ArrayList<>();
        try {
            String selectSql = "SELECT PaperID,Province FROM PaperTest";
            Cursor cursor = db.rawQuery(selectSql, null);
            while (cursor.moveToNext()) {
                // Column values are read as strings, so callers compare them with string paper
                // IDs.
                ids.add(cursor.getString(cursor.getColumnIndex("PaperID")));
                ids.add(cursor.getString(cursor.getColumnIndex("Province")));
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return ids;
    }

    /*
     * 获取此表下所有题目的ID
     */
    public synchronized List<CourseBean> getQuestionsByTable(String Table) {
        // Returns one CourseBean per question, holding only its QuesID, for the grade given by
        // ExamModule.getGradeId. The transaction wraps a read only.
        SQLiteDatabase db = instance.getReadableDatabase();
        db.beginTransaction();
        List<CourseBean> LibraryQuestions = new ArrayList<>();
        try {
            Logger.logWarn("Dev:查询语句", "SELECT * FROM " + Table);
            // The table name is joined into the SQL text, so it must name an existing table that
            // has QuesID and LearnGradeId columns.
            String selectSql = "SELECT QuesID FROM " + Table + " where LearnGradeId=?";
            Cursor cursor = db.rawQuery(selectSql, new String[]{ExamModule.getGradeId() + ""});
            while (cursor.moveToNext()) {
                CourseBean ques = new CourseBean();
                ques.setQuesId(String.valueOf(cursor.getInt(cursor.getColumnIndex("QuesID"))));
                LibraryQuestions.add(ques);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Closes the helper's handle, so the next method that calls getReadableDatabase or
            // getWritableDatabase opens a new one.
            db.close();
        }
        return LibraryQuestions;
    }

    /**
     * Returns false without querying for a null or empty name, and also when the query fails. The
     * name is trimmed before the lookup. SQLite matches sqlite_master case-insensitively, so
     * "Sqlite_master" works. The handle is left open, which lets callers go on using it.
     */
    public boolean tableExists(String tableName) {
        boolean retval = false;
        try {
            if (tableName == null || tableName.equals("")) {
                return false;
            }
            // count(*) always returns exactly one row, so moveToNext succeeds and the count
            // decides the result.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    retval = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }


    /*
     * 根据Bank获取下载了但未完成的试题
     */
    public synchronized List<ExerciseBean> getIncompletePapers(int BankID) {
        // A BankID of 0 returns an empty list without touching the database. Other values run
        // initDatabase first, which may start a background copy if the file is missing.
        List<ExerciseBean> paperTests;
        if (BankID == 0) {
            paperTests = new ArrayList<>();
        } else {
            initDatabase();
            paperTests = new ArrayList<>();
            // Unlike most methods, this one leaves the handle open when it returns.
            writableDb = getWritableDatabase();
            writableDb.beginTransaction();
            try {
                // IsComplete is bound as the text "0". When SQLite compares text with a column of
                // integer or numeric affinity, it converts the text, so rows holding the integer 0
                // match.
                String selectSql = "SELECT * FROM PaperTest where BankID=? and IsComplete=?";
                Cursor cursor = writableDb.rawQuery(selectSql, new String[]{BankID + "", "0"});
                while (cursor.moveToNext()) {
                    ExerciseBean paper = new ExerciseBean();
                    paper.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                    paper.setPaperId(cursor.getString(cursor.getColumnIndex("PaperID")));
                    paper.setPaperTitle(cursor.getString(cursor.getColumnIndex("PaperTitle")));
                    paper.setPaperType(cursor.getInt(cursor.getColumnIndex("PaperType")));
                    paper.setPaperYear(cursor.getString(cursor.getColumnIndex("PaperYear")));
                    paper.setProvince(cursor.getString(cursor.getColumnIndex("Province")));
                    paper.setAccuracy(cursor.getInt(cursor.getColumnIndex("Accuracy")));
                    paper.setTimes(cursor.getInt(cursor.getColumnIndex("Times")));
                    // IsGood is set only when the column is not null, so otherwise the bean keeps
                    // its own initial value.
                    if (cursor.getString(cursor.getColumnIndex("IsGood")) != null) {
                        paper.setIsGood(cursor.getString(cursor.getColumnIndex("IsGood")));
                    }
                    paper.setIsComplete(cursor.getInt(cursor.getColumnIndex("IsComplete")));
                    paper.setHistoryRecord(cursor.getString(cursor.getColumnIndex("HistoryRecord")));
                    paper.setIsDownLoad(cursor.getString(cursor.getColumnIndex("IsDownLoad")));

                    paperTests.add(paper);
                }
                cursor.close();
                writableDb.setTransactionSuccessful();
            } finally {
                writableDb.endTransaction();
            }
        }

        return paperTests;
    }

    /*
     * 将PaperTest表的一个字段值存储到ExerciseBean对象
     */
    public static ExerciseBean paperFromCursor(Cursor cursor) {
        // Maps only the row the cursor is on and does not move it; the caller positions the
        // cursor. The cursor must include every column named here, including SchoolId, isNew,
        // VersionCode and LearnGradeId, as SELECT * on PaperTest does.
        ExerciseBean paper = new ExerciseBean();
        paper.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
        paper.setPaperId(cursor.getString(cursor.getColumnIndex("PaperID")));
        paper.setPaperTitle(cursor.getString(cursor.getColumnIndex("PaperTitle")));
        paper.setPaperYear(cursor.getString(cursor.getColumnIndex("PaperYear")));
        paper.setProvince(cursor.getString(cursor.getColumnIndex("Province")));
        paper.setAccuracy(cursor.getInt(cursor.getColumnIndex("Accuracy")));
        paper.setTimes(cursor.getInt(cursor.getColumnIndex("Times")));
        paper.setPaperType(cursor.getInt(cursor.getColumnIndex("PaperType")));
        paper.setSchoolId(cursor.getInt(cursor.getColumnIndex("SchoolId")));
        paper.setIsNew(cursor.getString(cursor.getColumnIndex("isNew")));
        if (cursor.getString(cursor.getColumnIndex("IsGood")) != null) {
            paper.setIsGood(cursor.getString(cursor.getColumnIndex("IsGood")));
        }
        paper.setIsComplete(cursor.getInt(cursor.getColumnIndex("IsComplete")));
        paper.setHistoryRecord(cursor.getString(cursor.getColumnIndex("HistoryRecord")));
        paper.setIsDownLoad(cursor.getString(cursor.getColumnIndex("IsDownLoad")));//是否真题也存起来
        paper.setVersionCode(cursor.getInt(cursor.getColumnIndex("VersionCode")));//获取试卷的版本
        paper.setLearnGradeId(cursor.getInt(cursor.getColumnIndex("LearnGradeId")));
        return paper;
    }

    /*
     * 根据Bank获取成绩
     */
    public synchronized List<SectionBean> getScoresByBank(int BankID) {
        // A BankID of 0 gives an empty list. A missing PaperScore table gives null, so callers
        // must handle both.
        List<SectionBean> sectionBeans;
        if (BankID == 0) {
            sectionBeans = new ArrayList<>();
        } else {
            initDatabase();
            // On a missing table, the copy runs, but only when the file itself is absent. The
            // method returns null either way, even if the copy succeeded.
            if (!tableExists("PaperScore")) {
                try {
                    copyDatabaseFromAssets();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            } else {
                sectionBeans = new ArrayList<>();
                writableDb = getWritableDatabase();
                // The optional columns are checked once before the loop, so PaperScore tables
                // created before these columns existed can still be read; each flag only decides
                // whether that setter is called.
                boolean RecordHandAnswer = schemaHasColumn(writableDb, "PaperScore", "RecordHandAnswer");
                boolean RecordIsRight = schemaHasColumn(writableDb, "PaperScore", "RecordIsRight");
                boolean KnowledgeIDs = schemaHasColumn(writableDb, "PaperScore", "KnowledgeIDs");
                boolean KnowledgeNames = schemaHasColumn(writableDb, "PaperScore", "KnowledgeNames");
                boolean AnswerTime = schemaHasColumn(writableDb, "PaperScore", "AnswerTime");
                writableDb.beginTransaction();
                try {
                    // Rows are limited to the grade from SettingsStore and ordered by the Time
                    // text. insertPaperScore writes Time as zero-padded yyyy.MM.dd, so ordering
                    // the text also orders by date.
                    String selectSql = "SELECT * FROM PaperScore where BankID=? and LearnGradeId=? " + " order by Time asc ";
                    Cursor cursor = writableDb.rawQuery(selectSql, new String[]{BankID + "", SettingsStore.getGradeId(XyApplication.getAppContext()) + ""});
                    while (cursor.moveToNext()) {

                        SectionBean sectionBean = new SectionBean();
                        sectionBean.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                        sectionBean.setPaperId(cursor.getInt(cursor.getColumnIndex("PaperID")));
                        sectionBean.setPaperName(cursor.getString(cursor.getColumnIndex("PaperName")));
                        sectionBean.setPaperType(cursor.getString(cursor.getColumnIndex("PaperType")));
                        sectionBean.setScore(cursor.getString(cursor.getColumnIndex("Score")));
                        sectionBean.setTime(cursor.getString(cursor.getColumnIndex("Time")));

                        if (RecordHandAnswer) {
                            sectionBean.setRecordHandAnswer(cursor.getString(cursor.getColumnIndex("RecordHandAnswer")));
                        }
                        if (RecordIsRight) {
                            sectionBean.setRecordIsRight(cursor.getString(cursor.getColumnIndex("RecordIsRight")));
                        }
                        if (KnowledgeIDs) {
                            sectionBean.setKnowledgeIds(cursor.getString(cursor.getColumnIndex("KnowledgeIDs")));
                        }
                        if (KnowledgeNames) {
                            sectionBean.setKnowledgeNames(cursor.getString(cursor.getColumnIndex("KnowledgeNames")));
                        }
                        if (AnswerTime) {
                            sectionBean.setAnswerTime(cursor.getString(cursor.getColumnIndex("AnswerTime")));
                        }
                        sectionBeans.add(sectionBean);
                    }
                    cursor.close();
                    writableDb.setTransactionSuccessful();
                } finally {
                    writableDb.endTransaction();
                }
            }
        }

        return sectionBeans;
    }

    /*
     * 根据PaperIDL获取成绩
     */
    public synchronized List<SectionBean> getScoresByPaper(int PaperID) {
        // Logs the static gradeCode field, which holds the subject value chosen in
        // initSubjectTable.
        Logger.logError("bankId**************************", "" + gradeCode);
        List<SectionBean> sectionBeans;
        if (PaperID == 0) {
            sectionBeans = new ArrayList<>();
        } else {
            initDatabase();
            // The null return for a missing PaperScore table is the same as in getScoresByBank.
            if (!tableExists("PaperScore")) {
                try {
                    copyDatabaseFromAssets();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            } else {
                sectionBeans = new ArrayList<>();
                writableDb = getWritableDatabase();
                boolean RecordHandAnswer = schemaHasColumn(writableDb, "PaperScore", "RecordHandAnswer");
                boolean RecordIsRight = schemaHasColumn(writableDb, "PaperScore", "RecordIsRight");
                boolean KnowledgeIDs = schemaHasColumn(writableDb, "PaperScore", "KnowledgeIDs");
                boolean KnowledgeNames = schemaHasColumn(writableDb, "PaperScore", "KnowledgeNames");
                boolean AnswerTime = schemaHasColumn(writableDb, "PaperScore", "AnswerTime");
                writableDb.beginTransaction();
                try {
                    // Unlike getScoresByBank, this query has no LearnGradeId filter, so scores for
                    // the paper from every grade are returned.
                    String selectSql = "SELECT * FROM PaperScore where PaperID=? "
                            + " order by Time asc ";
                    Cursor cursor = writableDb.rawQuery(selectSql, new String[]{PaperID + ""});
                    while (cursor.moveToNext()) {

                        SectionBean sectionBean = new SectionBean();
                        sectionBean.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                        sectionBean.setPaperId(cursor.getInt(cursor.getColumnIndex("PaperID")));
                        sectionBean.setPaperName(cursor.getString(cursor.getColumnIndex("PaperName")));
                        sectionBean.setPaperType(cursor.getString(cursor.getColumnIndex("PaperType")));
                        sectionBean.setScore(cursor.getString(cursor.getColumnIndex("Score")));
                        sectionBean.setTime(cursor.getString(cursor.getColumnIndex("Time")));
                        if (RecordHandAnswer) {
                            sectionBean.setRecordHandAnswer(cursor.getString(cursor.getColumnIndex("RecordHandAnswer")));
                        }

                        if (RecordIsRight) {
                            sectionBean.setRecordIsRight(cursor.getString(cursor.getColumnIndex("RecordIsRight")));
                        }
                        if (KnowledgeIDs) {
                            sectionBean.setKnowledgeIds(cursor.getString(cursor.getColumnIndex("KnowledgeIDs")));
                        }
                        if (KnowledgeNames) {
                            sectionBean.setKnowledgeNames(cursor.getString(cursor.getColumnIndex("KnowledgeNames")));
                        }
                        if (AnswerTime) {
                            sectionBean.setAnswerTime(cursor.getString(cursor.getColumnIndex("AnswerTime")));
                        }
                        sectionBeans.add(sectionBean);
                    }
                    cursor.close();
                    writableDb.setTransactionSuccessful();
                } finally {
                    writableDb.endTransaction();
                }
            }
        }

        return sectionBeans;
    }

    /*
     * 根据考点省份和考卷类型获取PaperID
     */
    public synchronized String getPaperIdsJoined(int BankID, int PaperID, int Type) {
        // Joins matching PaperIDs with commas in row order, for example rows 101 and 102 give
        // "101,102"; no rows give "". Rows whose PaperID is null are skipped, so no empty entries
        // appear.
        Cursor cursor = null;
        String ids = "";
        try {

            writableDb = instance.getWritableDatabase();
            // The PaperID parameter is compared with the Province column. All three values are
            // ints joined into the SQL text.
            String sql = "SELECT PaperID FROM PaperTest where BankID = " + BankID + " AND Province = " + PaperID + " AND PaperType = " + Type;

            cursor = writableDb.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("PaperID")) != null) {
                    if (ids.length() == 0) {
                        ids = cursor.getString(cursor.getColumnIndex("PaperID"));
                    } else {
                        ids += ("," + cursor.getString(cursor.getColumnIndex("PaperID")));
                    }
                }
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (writableDb != null) {
                writableDb.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        writableDb.close();
        return ids;
    }


    /*
     * 获取所有的考卷
     */
    public synchronized ArrayList<ExerciseBean> getAllPapers() {
        // If the query fails, the beans built so far are returned. This mapping fills fewer fields
        // than paperFromCursor; for example, PaperType and IsComplete are not read.
        Cursor cursor = null;
        ArrayList<ExerciseBean> mAllPapers = null;
        try {
            writableDb = instance.getWritableDatabase();

            mAllPapers = new ArrayList<>();
            String selectSql = "SELECT * FROM PaperTest";
            cursor = writableDb.rawQuery(selectSql, null);
            while (cursor.moveToNext()) {
                ExerciseBean paper = new ExerciseBean();
                paper.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                paper.setPaperId(cursor.getString(cursor.getColumnIndex("PaperID")));
                paper.setPaperTitle(cursor.getString(cursor.getColumnIndex("PaperTitle")));
                paper.setPaperYear(cursor.getString(cursor.getColumnIndex("PaperYear")));
                paper.setProvince(cursor.getString(cursor.getColumnIndex("Province")));
                paper.setAccuracy(cursor.getInt(cursor.getColumnIndex("Accuracy")));
                paper.setTimes(cursor.getInt(cursor.getColumnIndex("Times")));
                if (cursor.getString(cursor.getColumnIndex("IsGood")) != null) {
                    paper.setIsGood(cursor.getString(cursor.getColumnIndex("IsGood")));
                }
                paper.setVersionCode(cursor.getInt(cursor.getColumnIndex("VersionCode")));
                mAllPapers.add(paper);
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (writableDb != null) {
                writableDb.close();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        writableDb.close();
        return mAllPapers;
    }

    /*
     * 根据ExamPointID获取此考点下的所有试卷
     */
    public synchronized List<ExerciseBean> getPapersByBankId(int BankID) {
        // BankID is bound as text, which SQLite converts when comparing it with a numeric column.
        List<ExerciseBean> mPapers = null;
        Cursor cursor = null;
        try {
            writableDb = instance.getWritableDatabase();
            mPapers = new ArrayList<>();
            String selectSql = "SELECT * FROM PaperTest where BankID=?";
            cursor = writableDb.rawQuery(selectSql, new String[]{String.valueOf(BankID)});

            while (cursor.moveToNext()) {
                ExerciseBean paper = new ExerciseBean();
                paper.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                paper.setPaperId(cursor.getString(cursor.getColumnIndex("PaperID")));
                paper.setPaperTitle(cursor.getString(cursor.getColumnIndex("PaperTitle")));
                paper.setPaperYear(cursor.getString(cursor.getColumnIndex("PaperYear")));
                paper.setProvince(cursor.getString(cursor.getColumnIndex("Province")));
                paper.setAccuracy(cursor.getInt(cursor.getColumnIndex("Accuracy")));
                paper.setTimes(cursor.getInt(cursor.getColumnIndex("Times")));
                if (cursor.getString(cursor.getColumnIndex("IsGood")) != null) {
                    paper.setIsGood(cursor.getString(cursor.getColumnIndex("IsGood")));
                }

                mPapers.add(paper);

            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (writableDb != null) {
                writableDb.close();
            }
        }
        cursor.close();
        writableDb.close();
        return mPapers;
    }

    /*
     * 获取考点下特定类型的试卷，按PaperYear降序
     */
    public synchronized List<ExerciseBean> getPapersByTypeAndProvince(int BankID, int Type, String provinceId) {
        // A provinceId ending in "-1" turns off the province filter. In that case Type 1 also
        // skips the grade filter, while other types are limited to the grade from SettingsStore.
        // GROUP BY PaperID collapses duplicate rows of one paper to one row; the province branch
        // has no grouping.
        writableDb = instance.getWritableDatabase();
        List<ExerciseBean> mPapers = new ArrayList<>();
        Cursor cursor;

        if (provinceId.endsWith("-1")) {// 即Province为默认时，不按省份筛选
            // Type 1 is the only value that reads papers of every grade.
            if (Type == 1) {
                String selectSql = "SELECT * FROM PaperTest where BankID=?" + "  group by PaperID order by PaperYear desc ";
                cursor = writableDb.rawQuery(selectSql, new String[]{String.valueOf(BankID)});
            } else {

                String selectSql = "SELECT * FROM PaperTest where BankID=? and LearnGradeId= ?" + "  group by PaperID order by PaperYear desc ";
                cursor = writableDb.rawQuery(selectSql, new String[]{String.valueOf(BankID), SettingsStore.getGradeId(XyApplication.getAppContext()) + ""});
            }
        } else {
            cursor = writableDb.rawQuery("SELECT * FROM PaperTest where BankID= ? AND Province = ? and LearnGradeId = ? order by PaperYear desc ", new String[]{String.valueOf(BankID), provinceId, SettingsStore.getGradeId(XyApplication.getAppContext()) + ""});
        }
        while (cursor.moveToNext()) {
            // The type filter runs in Java rather than SQL, so rows of other types are read and
            // then dropped.
            if (cursor.getInt(cursor.getColumnIndex("PaperType")) == Type) {
                ExerciseBean paper = new ExerciseBean();
                paper.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                paper.setPaperId(cursor.getString(cursor.getColumnIndex("PaperID")));
                paper.setPaperTitle(cursor.getString(cursor.getColumnIndex("PaperTitle")));
                paper.setPaperYear(cursor.getString(cursor.getColumnIndex("PaperYear")));
                paper.setProvince(cursor.getString(cursor.getColumnIndex("Province")));
                paper.setAccuracy(cursor.getInt(cursor.getColumnIndex("Accuracy")));
                paper.setTimes(cursor.getInt(cursor.getColumnIndex("Times")));
                paper.setPaperType(cursor.getInt(cursor.getColumnIndex("PaperType")));
                //学校ID
                paper.setSchoolId(cursor.getInt(cursor.getColumnIndex("SchoolId")));
                paper.setIsNew(cursor.getString(cursor.getColumnIndex("isNew")));
                paper.setIsComplete(cursor.getInt(cursor.getColumnIndex("IsComplete")));
                paper.setIsDownLoad(cursor.getString(cursor.getColumnIndex("IsDownLoad")));
                paper.setHistoryRecord(cursor.getString(cursor.getColumnIndex("HistoryRecord")));
                mPapers.add(paper);
            }
        }

        cursor.close();
        writableDb.close();
        return mPapers;
    }

    /*
     * 根据ExamPointID和Table获取试题来源
     */
    public synchronized List<ExerciseBean> getQuestionSourcePapers(int BankID,int QuesSource,String Table) {

        // The table name is joined into the SQL text. Rows are filtered by QuesSource in Java, and
        // duplicates are dropped only as far as ExerciseBean.equals treats two beans as equal.
        writableDb = instance.getWritableDatabase();
        List<ExerciseBean> mPapers = new ArrayList<>();
        Cursor cursor;

        String selectSql = "SELECT * FROM "+Table+" where BankID=?";
        cursor = writableDb.rawQuery(selectSql, new String[]{String.valueOf(BankID)});

        while (cursor.moveToNext()) {
            if(QuesSource==cursor.getInt(cursor.getColumnIndex("QuesSource"))) {
                ExerciseBean paper = new ExerciseBean();
                paper.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                // PaperID is read as an int and turned into text; the title comes from the
                // question row's Title column.
                paper.setPaperId(cursor.getInt(cursor.getColumnIndex("PaperID"))+"");
                paper.setPaperTitle(cursor.getString(cursor.getColumnIndex("Title")));
                //判重
                if(!mPapers.contains(paper)){
                    mPapers.add(paper);
                }
            }
        }

        cursor.close();
        writableDb.close();
        return mPapers;
    }


    /*
     * 插入指定的试题
     */
    public synchronized boolean insertQuestion(CourseBean question, String table) {
        // Returns whether the question is found after the insert, not the insert result. An
        // exception from the insert is not caught: it passes through the finally block, which
        // rolls back the transaction and closes the handle, and then reaches the caller.
        writableDb = getWritableDatabase();
        writableDb.beginTransaction();
        String QuesID;
        try {
            int BankID = question.getBankId();
            int PaperID = question.getPaperId();
            QuesID = question.getQuesId();
            String Title = question.getTitle();
            int QuesType = question.getQuesType();
            String QuesTypeName = question.getQuesTypeName();
            String QuesDiffGrade = question.getQuesDiffGrade();
            String AddTime = question.getAddTime();
            String QuesRight = question.getQuesRight();
            // For QuesGood and QuesAnswerWrong, a non-empty new-format body selects both the new
            // body and the new answer; otherwise both old fields are used. Other tables always
            // take the old fields.
            String QuesBody, QuesAnswer;
            //如果是新版的题目
            if (table.equals("QuesGood") || table.equals("QuesAnswerWrong")) {
                if (question.getNewQuesBody() != null && question.getNewQuesBody().length() > 0) {
                    QuesBody = question.getNewQuesBody();
                    QuesAnswer = question.getNewQuesAnswer();
                } else {
                    QuesBody = question.getQuesBody();
                    QuesAnswer = question.getQuesAnswer();
                }
            } else {
                QuesBody = question.getQuesBody();
                QuesAnswer = question.getQuesAnswer();
            }
            String KnowledgePoint = question.getKnowledgePoint();

            int KnowledgePointID01 = question.getKnowledgePointId01();
            int KnowledgePointID02 = question.getKnowledgePointId02();
            int KnowledgePointID03 = question.getKnowledgePointId03();
            String KnowledgePointID01Name = question.getKnowledgePointName01();
            String KnowledgePointID02Name = question.getKnowledgePointName02();
            String KnowledgePointID03Name = question.getKnowledgePointName03();

            int QuesSource = question.getQuesSource();
            String QuesDegree = question.getIsGood();
            // This local value shadows the static field. It is the grade from SettingsStore and is
            // stored in LearnGradeId.
            int gradeCode = SettingsStore.getGradeId(XyApplication.getAppContext());
            writableDb.execSQL("INSERT INTO " + table + " (BankID, PaperID, QuesID, Title, QuesType, QuesTypeName, QuesDiffGrade, AddTime, QuesRight, QuesBody, QuesAnswer, KnowledgePoint, KnowledgePointID01, KnowledgePointID02, KnowledgePointID03, KnowledgePointID01Name, KnowledgePointID02Name, KnowledgePointID03Name, QuesSource, IsGood, LearnGradeId)"
                    + " VALUES(?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,? )", new Object[]{BankID, PaperID, QuesID, Title, QuesType, QuesTypeName, QuesDiffGrade, AddTime, QuesRight, QuesBody, QuesAnswer, KnowledgePoint, KnowledgePointID01, KnowledgePointID02, KnowledgePointID03, KnowledgePointID01Name, KnowledgePointID02Name, KnowledgePointID03Name, QuesSource, QuesDegree, gradeCode});

            writableDb.setTransactionSuccessful();
        } finally {
            writableDb.endTransaction();
            writableDb.close();
        }

        // questionExists reopens the database, because the finally block above has closed it. A
        // row that already had this QuesID also makes the result true.
        return questionExists(QuesID, table);
    }

    // 判断某道题目是否存在
    public synchronized boolean questionExists(String id, String table) {
        // Keeps the ID of the last matching row and returns true when at least one row matches.
        // The handle is closed before returning, so callers that continue must fetch a new one.
        writableDb = getWritableDatabase();
        writableDb.beginTransaction();
        String QuesID = null;
        try {
            String sql = "SELECT QuesID FROM " + table + " where QuesID=?";
            Cursor questions = writableDb.rawQuery(sql, new String[]{String.valueOf(id)});

            while (questions.moveToNext()) {
                // Only a non-null result matters here, so the loop's last assignment is enough.
                QuesID = questions.getInt(questions.getColumnIndex("QuesID")) + "";
            }

            questions.close();
            writableDb.setTransactionSuccessful();
        } finally {
            writableDb.endTransaction();
            writableDb.close();
        }

        return QuesID != null;
    }

    // 删除一道题目
    public synchronized boolean deleteQuestion(String id, String table) {
        // Removes every row with this QuesID, then reports success when questionExists finds none
        // left.
        writableDb = getWritableDatabase();
        writableDb.beginTransaction();
        try {
            String sql = "DELETE FROM " + table + " where QuesID=?";
            writableDb.execSQL(sql, new String[]{String.valueOf(id)});
            writableDb.setTransactionSuccessful();
        } finally {
            writableDb.endTransaction();
            writableDb.close();
        }

        // questionExists opens a new handle, because the one above was closed in finally.
        return !questionExists(id, table);
    }

    // 标记试题删除
    public synchronized boolean markQuestionDeleted(String id, String table) {
        // Soft delete: the row stays in the table with IsDelete set to the text "true", which
        // queryQuestionsByField and getKnowledgeStats can filter out. An ID that is not found
        // returns true without any update.
        boolean isExist = questionExists(id, table);
        boolean success = true;
        if (isExist) {
            try {
                writableDb = instance.getWritableDatabase();
                ContentValues values = new ContentValues();
                // IsDelete holds the text "true" or "false", not an integer flag, and the filters
                // compare against the text.
                values.put("IsDelete", "true");
                String whereClause = "QuesID=?";
                String[] whereArgs = {String.valueOf(id)};
                writableDb.update(table, values, whereClause, whereArgs);
                writableDb.close();
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    // 取消标记试题删除
    public synchronized boolean markQuestionRestored(String id, String table) {
        // Reverses markQuestionDeleted by writing "false". As there, a missing ID counts as
        // success, and every row with the ID is updated.
        boolean isExist = questionExists(id, table);
        boolean success = true;
        if (isExist) {
            try {
                writableDb = instance.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("IsDelete", "false");
                String whereClause = "QuesID=?";
                String[] whereArgs = {String.valueOf(id)};
                writableDb.update(table, values, whereClause, whereArgs);
                writableDb.close();
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /*
     * 依据指定字段来查询试题
     */
    public synchronized List<CourseBean> queryQuestionsByField(int queryFieldId, String Table, String field, boolean isDelete) {
        // A true isDelete hides soft-deleted rows; a false isDelete returns them too. The table,
        // the field and the int value are joined into the SQL text, and both branches use the
        // grade from SettingsStore.
        writableDb = getReadableDatabase();
        writableDb.beginTransaction();
        List<CourseBean> questions = new ArrayList<>();
        try {
            Cursor cursor;
            // In SQL, IsDelete != 'true' is not true when IsDelete is NULL, so the filtered branch
            // also drops rows that never had IsDelete set.
            if (!isDelete) {
                cursor = writableDb.rawQuery("SELECT * FROM " + Table + " where " + field + " = " + queryFieldId + " and LearnGradeId = " + SettingsStore.getGradeId(XyApplication.getAppContext()), null);
            } else {
                // 查询未删除的题目
                cursor = writableDb.rawQuery("SELECT * FROM " + Table + " where " + field + " = " + queryFieldId + " and IsDelete != 'true' and LearnGradeId = " + SettingsStore.getGradeId(XyApplication.getAppContext()), null);
            }
            while (cursor.moveToNext()) {
                // Rows whose QuesBody or QuesAnswer is null are skipped.
                if (cursor.getColumnIndex("KnowledgePointID03") != 0 && cursor.getString(cursor.getColumnIndex("QuesBody")) != null && cursor.getString(cursor.getColumnIndex("QuesAnswer")) != null) {
                    CourseBean b = new CourseBean();
                    b.setQueryFieldValue(queryFieldId + "");
                    b.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                    b.setQuesId(cursor.getString(cursor.getColumnIndex("QuesID")));
                    b.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                    b.setQuesTypeName(cursor.getString(cursor.getColumnIndex("QuesTypeName")));
                    b.setQuesType(cursor.getInt(cursor.getColumnIndex("QuesType")));

                    b.setQuesDiffGrade(cursor.getString(cursor.getColumnIndex("QuesDiffGrade")));

                    b.setIsGood(cursor.getString(cursor.getColumnIndex("IsGood")));//是否好题
                    String temp = cursor.getString(cursor.getColumnIndex("QuesBody"));
                    // Text containing "<" is treated as markup and goes to setQuesBody, for
                    // example "<p>x</p>"; any other text, such as "1+1=?", goes to
                    // setPlainQuesBody. The answer below is split the same way.
                    if (temp.contains("<")) {
                        b.setQuesBody(temp);
                    } else {
                        b.setPlainQuesBody(temp);
                    }

                    temp = cursor.getString(cursor.getColumnIndex("QuesAnswer"));
                    if (temp.contains("<")) {
                        b.setQuesAnswer(temp);
                    } else {
                        b.setPlainQuesAnswer(temp);
                    }
                    b.setKnowledgePoint(cursor.getString(cursor.getColumnIndex(field)));
                    b.setQuesRight(cursor.getString(cursor.getColumnIndex("QuesRight")));

                    b.setKnowledgePoint(cursor.getString(cursor.getColumnIndex("KnowledgePoint")));
                    b.setKnowledgePointId01(cursor.getInt(cursor.getColumnIndex("KnowledgePointID01")));
                    b.setKnowledgePointId02(cursor.getInt(cursor.getColumnIndex("KnowledgePointID02")));
                    b.setKnowledgePointId03(cursor.getInt(cursor.getColumnIndex("KnowledgePointID03")));
                    // Only these two tables are read for QuesSource; for other tables the bean
                    // keeps its default.
                    if (Table.equals("QuesGood") || Table.equals("QuesAnswerWrong")) {
                        b.setQuesSource(cursor.getInt(cursor.getColumnIndex("QuesSource")));
                    }
                    if (b.getQuesRight() == null) {// 设置老数据不可改错的标识
                        b.setQuesRight("Y");
                    }
                    questions.add(b);
                }
            }
            cursor.close();
            writableDb.setTransactionSuccessful();
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        } finally {
            writableDb.endTransaction();
            writableDb.close();
        }
        return questions;
    }

    // 获取指定的Paper
    public synchronized List<CourseBean> getQuestionsByPaper(int queryPaper, String table) {

        // Returns every row for the paper with no grade or soft-delete filter. Body and answer are
        // passed to the markup setters without the "<" test that queryQuestionsByField applies.
        writableDb = getReadableDatabase();
        writableDb.beginTransaction();
        List<CourseBean> questions = new ArrayList<>();
        try {
            Cursor cursor = writableDb.rawQuery("SELECT * FROM " + table + " where PaperID = ?", new String[]{queryPaper + ""});
            while (cursor.moveToNext()) {
                CourseBean b = new CourseBean();
                b.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                b.setPaperId(queryPaper);
                b.setQuesId(cursor.getString(cursor.getColumnIndex("QuesID")));
                b.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                b.setQuesTypeName(cursor.getString(cursor.getColumnIndex("QuesTypeName")));
                b.setQuesType(cursor.getInt(cursor.getColumnIndex("QuesType")));

                b.setQuesDiffGrade(cursor.getString(cursor.getColumnIndex("QuesDiffGrade")));

                b.setQuesBody(cursor.getString(cursor.getColumnIndex("QuesBody")));
                b.setQuesAnswer(cursor.getString(cursor.getColumnIndex("QuesAnswer")));
                b.setQuesRight(cursor.getString(cursor.getColumnIndex("QuesRight")));

                b.setKnowledgePoint(cursor.getString(cursor.getColumnIndex("KnowledgePoint")));
                b.setIsGood(cursor.getString(cursor.getColumnIndex("IsGood")));//是否好题
                b.setLearnGradeId(cursor.getInt(cursor.getColumnIndex("LearnGradeId")));
                if (table.equals("QuesGood") || table.equals("QuesAnswerWrong")) {
                    b.setQuesSource(cursor.getInt(cursor.getColumnIndex("QuesSource")));
                }
                if (b.getQuesRight() == null) {// 设置老数据不可改错的标识
                    b.setQuesRight("Y");
                }
                questions.add(b);
            }
            cursor.close();
            writableDb.setTransactionSuccessful();
        } finally {
            writableDb.endTransaction();
            writableDb.close();
        }
        return questions;
    }

    /**
     * Counts questions per knowledge point ID in an array indexed by that ID. Column 0 counts the
     * questions that touch the point. For the current subject table only, column 1 counts answers
     * recorded as right and column 2 counts all recorded answers. The option argument matters only
     * for QuesAnswerWrong.
     */
    public synchronized int[][] getKnowledgeStats(String Table, String option) {
        writableDb = getReadableDatabase();
        writableDb.beginTransaction();
        Cursor cursor;
        // For example, a subject-table row with IDs 12, 12, 40 and IsRight "true" adds 1 to
        // [12][0], [40][0], [12][1], [40][1], [12][2] and [40][2]. The second 12 is skipped
        // because it equals ID01. A repeat is caught only between neighbours, so IDs 5, 7, 5 count
        // point 5 twice.
        int[][] stats;
        try {
            // The current subject table reads IsRight and the text columns with no grade filter.
            // QuesAnswerWrong is limited to the current grade, and option "false" also drops
            // soft-deleted rows. Any other table is read whole, using only the three ID columns.
            if (Table.equals(subjectTable)) {
                cursor = writableDb.rawQuery("SELECT QuesID,QuesBody,QuesAnswer,KnowledgePointID01,KnowledgePointID02,KnowledgePointID03,IsRight FROM " + Table, null);
            } else if (Table.equals("QuesAnswerWrong")) {
                // option is compared with equals, so it must be non-null whenever the table is
                // QuesAnswerWrong.
                if (option.equals("false")) {
                    String sql = "SELECT KnowledgePointID01,KnowledgePointID02,KnowledgePointID03 FROM " + Table
                            + " where IsDelete!=? and LearnGradeId = ?";

                    cursor = writableDb.rawQuery(sql, new String[]{"true", SettingsStore.getGradeId(XyApplication.getAppContext()) + ""});
                } else {
                    String sql = "SELECT KnowledgePointID01,KnowledgePointID02,KnowledgePointID03 FROM " + Table
                            + " where LearnGradeId =? ";
                    cursor = writableDb.rawQuery(sql, new String[]{SettingsStore.getGradeId(XyApplication.getAppContext()) + ""});
                }
            } else {
                // Only the subject-table branch selects QuesBody, QuesAnswer and IsRight, so the
                // loop reads those columns only when the table matches subjectTable.
                cursor = writableDb.rawQuery("SELECT KnowledgePointID01,KnowledgePointID02,KnowledgePointID03 FROM " + Table, null);
            }
            // 用于接收各知识点的做题量
            stats = new int[13500][3];
            String IsRight = null;
            while (cursor.moveToNext()) {
                if (Table.equals(subjectTable)) {
                    // Rows whose QuesBody or QuesAnswer is null or empty are skipped before
                    // anything is counted.
                    if (cursor.getColumnIndex("KnowledgePointID03") == 0 || cursor.getColumnIndex("KnowledgePointID03") == 0 || cursor.getString(cursor.getColumnIndex("QuesBody")) == null || cursor.getString(cursor.getColumnIndex("QuesBody")).length() == 0 || cursor.getString(cursor.getColumnIndex("QuesAnswer")) == null || cursor.getString(cursor.getColumnIndex("QuesAnswer")).length() == 0) {
                        continue;
                    }
                    IsRight = cursor.getString(cursor.getColumnIndex("IsRight"));
                }
                int KnowledgePointID01 = cursor.getInt(cursor.getColumnIndex("KnowledgePointID01"));
                int KnowledgePointID02 = cursor.getInt(cursor.getColumnIndex("KnowledgePointID02"));
                int KnowledgePointID03 = cursor.getInt(cursor.getColumnIndex("KnowledgePointID03"));

                try {
                    // IDs 0 and -1 are not counted. An ID of 13500 or more, or any other negative
                    // value, throws ArrayIndexOutOfBoundsException, which is caught below, so the
                    // rest of that row's increments are skipped and counting goes on with the next
                    // row.
                    if (KnowledgePointID01 != 0 && KnowledgePointID01 != -1) {
                        stats[KnowledgePointID01][0]++;
                    }
                    if (KnowledgePointID02 != 0 && KnowledgePointID02 != -1 && KnowledgePointID01 != KnowledgePointID02) {
                        stats[KnowledgePointID02][0]++;
                    }
                    if (KnowledgePointID03 != 0 && KnowledgePointID03 != -1 && KnowledgePointID02 != KnowledgePointID03) {
                        stats[KnowledgePointID03][0]++;
                    }
                    if (Table.equals(subjectTable)) {
                        // updateQuestionIsRight writes "" for an unanswered question, so such rows
                        // add to column 0 only. "true" adds to columns 1 and 2; any other value
                        // adds to column 2 only.
                        if (IsRight != null && !IsRight.equals("")) {
                            if (IsRight.equals("true")) {
                                if (KnowledgePointID01 != 0 && KnowledgePointID01 != -1) {
                                    stats[KnowledgePointID01][1]++;

                                }
                                if (KnowledgePointID02 != 0 && KnowledgePointID02 != -1 && KnowledgePointID01 != KnowledgePointID02) {
                                    stats[KnowledgePointID02][1]++;
                                }
                                if (KnowledgePointID03 != 0 && KnowledgePointID03 != -1 && KnowledgePointID02 != KnowledgePointID03) {
                                    stats[KnowledgePointID03][1]++;
                                }
                            }
                            if (KnowledgePointID01 != 0 && KnowledgePointID01 != -1) {
                                stats[KnowledgePointID01][2]++;

                            }
                            if (KnowledgePointID02 != 0 && KnowledgePointID02 != -1 && KnowledgePointID01 != KnowledgePointID02) {
                                stats[KnowledgePointID02][2]++;
                            }
                            if (KnowledgePointID03 != 0 && KnowledgePointID03 != -1 && KnowledgePointID02 != KnowledgePointID03) {
                                stats[KnowledgePointID03][2]++;
                            }
                        }
                    }
                } catch (IllegalStateException ignored) {
                } catch (ArrayIndexOutOfBoundsException ignored) {
                } catch (IndexOutOfBoundsException ignored) {
                }
            }

            cursor.close();
            writableDb.setTransactionSuccessful();

        } finally {
            writableDb.endTransaction();
            writableDb.close();
        }

        return stats;
    }

    /*
     * 获取是否好评
     */
    public synchronized String getPaperIsGood(String PaperID) {

        // Returns "" when no row matches and the stored value otherwise, which may be null. The
        // value is the comma-separated list of IsRight$IsGood entries that addPaperGood builds.
        writableDb = instance.getWritableDatabase();

        String selectSql = "SELECT IsGood FROM PaperTest where PaperID=?";
        Cursor cursor = writableDb.rawQuery(selectSql, new String[]{String.valueOf(PaperID)});
        String mIsGood = "";
        if (cursor.moveToNext()) {
            mIsGood = cursor.getString(cursor.getColumnIndex("IsGood"));
        }

        cursor.close();
        writableDb.close();
        return mIsGood;
    }

    /*
     * 获取考卷相对应的年级编码
     */
    public synchronized int getPaperGradeId(String PaperID) {
        // Returns 0 when no paper has this ID; otherwise the first matching row's LearnGradeId.
        writableDb = instance.getWritableDatabase();
        String selectSql = "SELECT LearnGradeId FROM PaperTest where PaperID=?";
        Cursor cursor = writableDb.rawQuery(selectSql, new String[]{String.valueOf(PaperID)});
        int mIsGood = 0;
        if (cursor.moveToNext()) {
            mIsGood = cursor.getInt(cursor.getColumnIndex("LearnGradeId"));
        }
        cursor.close();
        writableDb.close();
        return mIsGood;
    }

    /*
     * 获取一张试卷
     */
    public synchronized ExerciseBean getPaperById(String PaperID) {
        // Returns null when no row matches or when the first column of SELECT * is null;
        // appendHistoryRecord depends on that null to report failure. Only the first matching row
        // is mapped.
        writableDb = instance.getWritableDatabase();

        String selectSql = "SELECT * FROM PaperTest where PaperID=?";

        Cursor cursor = writableDb.rawQuery(selectSql, new String[]{String.valueOf(PaperID)});
        ExerciseBean paper = null;
        cursor.moveToFirst();
        // isAfterLast is true right after moveToFirst on an empty result, which detects an unknown
        // ID.
        if (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            paper = new ExerciseBean();
            paper.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
            paper.setPaperId(cursor.getString(cursor.getColumnIndex("PaperID")));
            paper.setPaperTitle(cursor.getString(cursor.getColumnIndex("PaperTitle")));
            paper.setPaperYear(cursor.getString(cursor.getColumnIndex("PaperYear")));
            paper.setProvince(cursor.getString(cursor.getColumnIndex("Province")));
            paper.setAccuracy(cursor.getInt(cursor.getColumnIndex("Accuracy")));
            paper.setTimes(cursor.getInt(cursor.getColumnIndex("Times")));
            paper.setPaperType(cursor.getInt(cursor.getColumnIndex("PaperType")));
            paper.setIsComplete(cursor.getInt(cursor.getColumnIndex("IsComplete")));
            paper.setHistoryRecord(cursor.getString(cursor.getColumnIndex("HistoryRecord")));
            paper.setIsDownLoad(cursor.getString(cursor.getColumnIndex("IsDownLoad")));
        }

        cursor.close();
        writableDb.close();
        return paper;
    }

    /*
     * 将做题记录保存到本地
     */
    public synchronized boolean appendHistoryRecord(String record, int PaperID) {
        // Adds the record to the end of the stored HistoryRecord with a read followed by a write.
        // The paper lookup closes its handle, so a new one is opened for the update. An unknown ID
        // makes paper null, and the resulting NullPointerException is caught and returned as
        // false.
        boolean isSuccess = true;

        ExerciseBean paper = this.getPaperById(PaperID + "");
        try {
            String newHistory = paper.getHistoryRecord() + record;

            // PaperID is an int, so only the new history text needs binding.
            String sql = "update PaperTest set HistoryRecord=? where PaperId=" + PaperID;

            writableDb = instance.getWritableDatabase();
            writableDb.execSQL(sql, new Object[]{newHistory});
            writableDb.close();

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /*
     * 将标识保存到本地
     */
    public synchronized boolean updatePaperComplete(int IsComplete, int PaperID) {
        // Setting IsComplete also empties HistoryRecord, so the next appendHistoryRecord for the
        // paper starts from an empty history.
        boolean isSuccess = true;
        try {

            String sql = "update PaperTest set IsComplete=" + IsComplete + ",HistoryRecord=\"\"" + " where PaperId=" + PaperID;

            writableDb = instance.getWritableDatabase();
            writableDb.execSQL(sql);
            writableDb.close();

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /*
     * 将标识保存到本地
     */
    public synchronized boolean updatePaperNewFlag(ExerciseBean bean) {
        // isNew takes the bean's correct flag and IsComplete is reset to "0" at the same time, so
        // getIncompletePapers lists the paper again.
        boolean isSuccess = true;

        try {
            writableDb = instance.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("isNew", bean.getCorrectFlag());
            values.put("IsComplete", "0");
            String whereClause = "PaperID=?";
            String[] whereArgs = {String.valueOf(bean.getPaperId())};
            writableDb.update("PaperTest", values, whereClause, whereArgs);
            writableDb.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }


    /*
     * 将版本号保存到本地
     */
    public synchronized boolean updatePaperVersion(ExerciseBean bean) {
        boolean isSuccess = true;

        try {
            writableDb = instance.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("VersionCode", bean.getVersionCode());
            String whereClause = "PaperID=?";
            String[] whereArgs = {String.valueOf(bean.getPaperId())};
            writableDb.update("PaperTest", values, whereClause, whereArgs);
            writableDb.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /*
     * 将正确率保存到本地
     */
    public synchronized boolean updatePaperAccuracy(ExerciseBean bean) {
        boolean isSuccess = true;

        try {
            writableDb = instance.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Accuracy", bean.getAccuracy());
            String whereClause = "PaperID=?";
            String[] whereArgs = {String.valueOf(bean.getPaperId())};
            writableDb.update("PaperTest", values, whereClause, whereArgs);
            writableDb.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /*
     * 将做题次数保存到本地
     */
    public synchronized boolean incrementPaperTimes(ExerciseBean bean) {
        boolean isSuccess = true;
        try {
            writableDb = instance.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Writes the bean's Times plus one, not the stored value plus one. A bean holding 3
            // writes 4, however many times it is called. SQLite column names ignore case, so
            // "TIMES" updates Times.
            values.put("TIMES", bean.getTimes() + 1);
            String whereClause = "PaperID=?";
            String[] whereArgs = {String.valueOf(bean.getPaperId())};
            writableDb.update("PaperTest", values, whereClause, whereArgs);
            writableDb.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /*
     * 更新IsRight数据
     */
    public synchronized boolean updateQuestionIsRight(CourseBean bean) {
        boolean isSuccess = true;
        String IsRight = "";
        // answerState 0 stores "" (not answered); 1 stores "true"; any other value stores "false".
        // getKnowledgeStats turns these into its right and answered counts.
        if (bean.getAnswerState() != 0) {
            IsRight = (bean.getAnswerState() == 1) + "";
        }
        try {
            writableDb = instance.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("IsRight", IsRight);
            String whereClause = "QuesID=?";
            String[] whereArgs = {String.valueOf(bean.getQuesId())};
            writableDb.update(subjectTable, values, whereClause, whereArgs);
            writableDb.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /*
     * 更新Knowledge数据
     */
    public synchronized boolean updateQuestionKnowledgeIds(CourseBean bean, String subjectTable) {

        // The subjectTable parameter shadows the static field, so the table passed in is the one
        // updated.
        boolean isSuccess = false;

        try {

            writableDb = instance.getWritableDatabase();
            // The three IDs are joined into the SQL text inside double quotes. The names and
            // QuesID are bound, and String.valueOf turns a null name into the text "null".
            String sql = "update " + subjectTable + " set KnowledgePointID01=\"" + bean.getKnowledgePointId01() + "\",KnowledgePointID02=\"" + bean.getKnowledgePointId02() + "\",KnowledgePointID03=\"" + bean.getKnowledgePointId03() + "\"," + "KnowledgePointID01Name=?,KnowledgePointID02Name=?,KnowledgePointID03Name=?"
                    + " where QuesID=?";

            writableDb.execSQL(sql, new Object[]{String.valueOf(bean.getKnowledgePointName01()), String.valueOf(bean.getKnowledgePointName02()), String.valueOf(bean.getKnowledgePointName03()), String.valueOf(bean.getQuesId())});
            writableDb.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /*
     * 批量插入
     */
    public synchronized boolean batchInsertQuestions(List<CourseBean> questionBeans, String TABLE) {
        // Replaces the whole contents of TABLE: the DELETE and every insert share one transaction.
        // Any failure, such as a non-numeric QuesID in parseInt or a null passed to bindString,
        // ends the transaction without success, so the DELETE is rolled back as well. LearnGradeId
        // is not set, so new rows take the column default.
        boolean isSuccess = true;
        try {
            writableDb = instance.getWritableDatabase();
            final String sql = "insert into " + TABLE + "(BankID,QuesID,Title,QuesType,QuesTypeName,QuesDiffGrade,AddTime," + "QuesRight,QuesBody,QuesAnswer,KnowledgePoint,KnowledgePointID01,KnowledgePointID02," + "KnowledgePointID03,KnowledgePointID01Name,KnowledgePointID02Name,KnowledgePointID03Name," + "IsRight,IsGood) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            // One compiled statement is reused for every row; each bind replaces the previous
            // row's value at that position.
            SQLiteStatement stmt = writableDb.compileStatement(sql);
            writableDb.beginTransaction();
            // The table is emptied inside the transaction, so readers never see it empty unless
            // the whole batch commits.
            writableDb.execSQL("DELETE FROM " + TABLE);
            CourseBean temp;
            for (CourseBean questionBean : questionBeans) {
                temp = questionBean;

                stmt.bindLong(1, temp.getBankId());
                // QuesID is stored as an integer, which other methods read back with getInt.
                stmt.bindLong(2, Integer.parseInt(temp.getQuesId()));
                stmt.bindString(3, temp.getTitle());
                stmt.bindLong(4, temp.getQuesType());
                stmt.bindString(5, temp.getQuesTypeLabel());
                stmt.bindString(6, temp.getQuesDiffGrade());
                stmt.bindString(7, temp.getAddTime());
                // 去除空的正确率，多种值
                if (temp.getQuesRight() != null && temp.getQuesRight().length() != 0) {
                    stmt.bindString(8, temp.getQuesRight());
                } else {
                    stmt.bindNull(8);
                }

                stmt.bindString(9, temp.getQuesBody());
                stmt.bindString(10, temp.getQuesAnswer());
                if (temp.getKnowledgePoint() != null && temp.getKnowledgePoint().length() != 0) {
                    stmt.bindString(11, temp.getKnowledgePoint());
                } else {
                    stmt.bindNull(11);
                }

                stmt.bindLong(12, temp.getKnowledgePointId01());
                stmt.bindLong(13, temp.getKnowledgePointId02());
                stmt.bindLong(14, temp.getKnowledgePointId03());
                stmt.bindString(15, temp.getKnowledgePointName01());
                stmt.bindString(16, temp.getKnowledgePointName02());
                stmt.bindString(17, temp.getKnowledgePointName03());
                // IsRight and IsGood start as NULL for every inserted question.
                stmt.bindNull(18);
                stmt.bindNull(19);
                stmt.executeInsert();
            }
            writableDb.setTransactionSuccessful();
            writableDb.endTransaction();
            writableDb.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            // The transaction may already have ended if the failure happened after the commit, so
            // it is ended only when still open.
            if (writableDb.inTransaction()) {
                writableDb.endTransaction();
            }
            writableDb.close();
        }

        return isSuccess;
    }

    /*
     * 更新模拟数据库题目知识点名字
     */
    public synchronized boolean updateQuestionKnowledgeNames(String quesId, int knowledgeId01, int knowledgeId02, int knowledgeId03, String knowledgeName01, String knowledgeName02, String knowledgeName03, String table) {
        // Same SQL shape as updateQuestionKnowledgeIds, with the values passed as separate
        // arguments. The handle is closed after the catch, so it is closed on failure too, and
        // null names are stored as "null".
        boolean isSuccess = true;
        try {
            writableDb = instance.getWritableDatabase();
            String sql = "update " + table + " set KnowledgePointID01=\"" + knowledgeId01 + "\",KnowledgePointID02=\"" + knowledgeId02 + "\",KnowledgePointID03=\"" + knowledgeId03 + "\"," + "KnowledgePointID01Name=?,KnowledgePointID02Name=?,KnowledgePointID03Name=?"
                    + " where QuesID=?";

            writableDb.execSQL(sql, new Object[]{String.valueOf(knowledgeName01), String.valueOf(knowledgeName02), String.valueOf(knowledgeName03), String.valueOf(quesId)});

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        writableDb.close();
        return isSuccess;
    }

    /*
     * 删除模拟题库一道错题
     */
    public synchronized boolean deleteQuestionById(int quesId, String table) {

        // quesId is an int joined into the SQL text. Every row with this ID is removed, and
        // success means only that no exception was thrown.
        boolean isSuccess = true;
        try {

            writableDb = instance.getWritableDatabase();
            String sql = "delete from " + table + " where QuesID=" + quesId;

            writableDb.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        writableDb.close();
        return isSuccess;
    }

    /*
     * 更新试卷的学校
     */
    public synchronized boolean updatePaperSchoolId(String paperId, String schoolId) {

        // SQLite table and column names ignore case, so papertest, schoolid and paperid address
        // PaperTest, SchoolId and PaperID.
        boolean isSuccess = false;
        try {

            writableDb = instance.getWritableDatabase();
            String sql = "update papertest set schoolid=? where paperid=?";
            writableDb.execSQL(sql, new Object[]{String.valueOf(schoolId), String.valueOf(paperId)});
            writableDb.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /*
     * 批量的拼接QuesBody
     */
    public synchronized boolean appendQuestionBodies(List<CourseBean> questionBeans, String table) {
        // Adds each bean's body and answer to the end of the stored text using SQLite's ||
        // operator, inside one transaction, and overwrites QuesType, QuesTypeName and QuesRight. A
        // failure on any bean rolls back every bean's update.
        boolean isSuccess = true;
        writableDb = instance.getWritableDatabase();
        try {

            writableDb.beginTransaction();
            CourseBean temp;

            for (CourseBean questionBean : questionBeans) {
                temp = questionBean;
                String QuesBody = temp.getQuesBody();
                String append = "";
                String QuesAnswer = temp.getQuesAnswer();
                String append2 = "";
                // Each appended piece starts with ",5#". For example, a stored QuesBody "A" and a
                // bean body "B" give "A,5#B". A NULL stored value stays NULL, because NULL || text
                // is NULL in SQLite.
                String update = ",5#" + QuesBody;
                append += update;

                update = ",5#" + QuesAnswer;
                append2 += update;

                // QuesType is an int joined into the SQL text. The other values are bound, and
                // String.valueOf stores a null type name or QuesRight as "null".
                update = "update " + table + " set QuesBody=QuesBody||?,QuesAnswer=QuesAnswer||?,QuesType=" + temp.getQuesType() + ",QuesTypeName=?,QuesRight=?" + " where QuesID=?";

                writableDb.execSQL(update, new Object[]{append, append2, String.valueOf(temp.getQuesTypeName()), String.valueOf(temp.getQuesRight()), String.valueOf(temp.getQuesId())});
            }

            writableDb.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            writableDb.endTransaction();
        }
        writableDb.close();
        return isSuccess;
    }

    /*
     * 更新好题数据
     */
    public synchronized boolean updateQuestionGood(String QuesID, String IsGood) {
        boolean isSuccess = true;
        // A null IsGood returns false without opening the database. Otherwise the same QuesID gets
        // the same IsGood in the subject table, QuesGood and QuesAnswerWrong, so all three stay in
        // step.
        if (IsGood != null) {
            try {
                writableDb = instance.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("IsGood", IsGood);
                String whereClause = "QuesID=?";
                String[] whereArgs = {String.valueOf(QuesID)};
                writableDb.update(subjectTable, values, whereClause, whereArgs);
                writableDb.update("QuesGood", values, whereClause, whereArgs);
                writableDb.update("QuesAnswerWrong", values, whereClause, whereArgs);
                writableDb.close();
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        } else {
            isSuccess = false;
        }

        return isSuccess;
    }

    /*
     * 更新试卷好评内容
     */
    public synchronized boolean addPaperGood(String PaperID, String IsRight, String IsGood) {
        // Adds one IsRight$IsGood entry to the paper's comma-separated IsGood list by reading the
        // current value and writing the longer text. For example, a stored "true$1" with arguments
        // "false" and "2" becomes "true$1,false$2".
        boolean isSuccess = true;
        if (IsGood != null) {
            writableDb = instance.getWritableDatabase();
            try {
                final String selectSql = "SELECT IsGood FROM PaperTest where PaperID=?";
                Cursor cursor = writableDb.rawQuery(selectSql, new String[]{PaperID + ""});
                String goodString = null;
                if (cursor.moveToNext()) {
                    goodString = cursor.getString(cursor.getColumnIndex("IsGood"));
                }
                String temp;
                // A null stored value starts a new list, so the first entry has no leading comma.
                if (goodString != null) {
                    temp = goodString + "," + IsRight + "$" + IsGood;
                } else {
                    temp = IsRight + "$" + IsGood;
                }

                ContentValues values = new ContentValues();
                values.put("IsGood", temp);
                String whereClause = "PaperID=?";
                String[] whereArgs = {String.valueOf(PaperID)};
                writableDb.update("PaperTest", values, whereClause, whereArgs);
                cursor.close();
                writableDb.close();
            } catch (Exception e) {
                e.printStackTrace();
                writableDb.close();
                isSuccess = false;
            }
            writableDb.close();
        } else {
            writableDb.close();
            isSuccess = false;
        }
        return isSuccess;
    }

    /*
     * 插入试卷
     */
    public synchronized boolean insertPaper(ExerciseBean bean) {
        // New papers start with Accuracy 0, Times 0 and isNew "true". SQLiteDatabase.insert
        // returns -1 on failure, which becomes false here. "RecNo" is passed as the nullColumnHack
        // argument.
        boolean isSuccess = false;
        writableDb = instance.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("BankID", bean.getBankId() + "");
        values.put("PaperID", bean.getPaperId());
        values.put("PaperTitle", bean.getPaperTitle());
        values.put("PaperYear", bean.getPaperYear());
        values.put("Province", bean.getProvince().toString());
        values.put("Accuracy", 0);
        values.put("Times", 0);
        values.put("PaperType", bean.getPaperType());
        values.put("VersionCode", bean.getVersionCode());
        values.put("SchoolId", bean.getSchoolId());
        values.put("isNew", "true");

        // The handle is closed before the result is checked, so success reflects only the insert's
        // return value.
        long key = writableDb.insert("PaperTest", "RecNo", values);
        writableDb.close();
        if (key != -1) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /*
     * 插入一张考卷
     */
    private synchronized void insertPaperRow(ExerciseBean bean) {
        // Uses writableDb as it is and does not open, commit or close it, so it must run while
        // syncPapers holds the handle inside its transaction. Papers added this way get isNew
        // "false", while insertPaper gives "true".
        ContentValues values = new ContentValues();
        values.put("isNew", "false");
        values.put("BankID", bean.getBankId());
        values.put("PaperID", bean.getPaperId());
        values.put("SchoolId", bean.getSchoolId());
        values.put("PaperYear", bean.getPaperYear());
        values.put("PaperType", bean.getPaperType());
        values.put("PaperTitle", bean.getPaperTitle());
        values.put("Province", bean.getProvince());
        values.put("VersionCode", bean.getVersionCode());
        values.put("LearnGradeId", bean.getLearnGradeId());
        writableDb.insert("PaperTest", null, values);
    }

    /*
     * 将试卷列表同步到数据库中
     */
    public synchronized void syncPapers(List<ExerciseBean> papers) {
        // All inserts and updates share one transaction, so a failure part-way rolls back the
        // whole sync. Existing papers only have Province refreshed; no other column is touched for
        // them.
        int insertCount = 0;
        int updateCount = 1;
        writableDb = instance.getWritableDatabase();
        try {
            writableDb.beginTransaction();
            // getPaperIdsAndProvinces fetches the same open handle and does not close it, so the
            // transaction begun above is still usable afterwards.
            final List<String> ids = getPaperIdsAndProvinces();

            for (ExerciseBean paper : papers) {
                // The list mixes PaperIDs and Province values, so a paper ID equal to any stored
                // Province string is also treated as existing.
                if (!ids.contains(paper.getPaperId())) {
                    insertPaperRow(paper);
                    insertCount++;
                } else {
                    // updatePaperFromValues writes through the same open handle, inside the
                    // transaction.
                    ContentValues values = new ContentValues();
                    values.put("Province", paper.getProvince());
                    updatePaperFromValues(values, paper);
                    updateCount++;
                }
            }
            Logger.logWarn("Dev：", "插入" + insertCount + "条");
            Logger.logWarn("Dev：", "更新" + updateCount + "条");

            writableDb.setTransactionSuccessful();
        } finally {
            writableDb.endTransaction();
            writableDb.close();
        }
    }

    /*
     * 插入所有的试题
     */
    public synchronized void syncQuestions(List<CourseBean> mQuestions, String Table, int learnGradeId) {
        // Inserts the whole list only when the table has no rows yet for learnGradeId; otherwise
        // it writes nothing. An empty list skips everything and closes the handle. Bodies and
        // answers come from the new-format getters.
        writableDb = instance.getWritableDatabase();
        try {

            if (mQuestions.size() != 0) {
                writableDb.beginTransaction();
                // learnGradeId is an int and Table a name, both joined into the SQL text.
                String sql = "select QuesID from " + Table + " where  LearnGradeId = " + learnGradeId;
                Cursor cursor = writableDb.rawQuery(sql, null);
                // If any row exists for this grade, the method returns here. The return still runs
                // the finally block, which ends the read-only transaction; only the close at the
                // end is skipped.
                if (!cursor.moveToNext()) {
                    for (int i = 0; i < mQuestions.size(); i++) {
                        ContentValues values = new ContentValues();
                        values.put("BankID", mQuestions.get(i).getBankId());
                        values.put("QuesID", mQuestions.get(i).getQuesId());
                        values.put("AddTime", mQuestions.get(i).getAddTime());
                        values.put("Title", mQuestions.get(i).getTitle());
                        values.put("QuesType", mQuestions.get(i).getQuesType());
                        values.put("QuesRight", mQuestions.get(i).getQuesRight());
                        values.put("QuesBody", mQuestions.get(i).getNewQuesBody());
                        values.put("QuesTypeName", mQuestions.get(i).getQuesTypeLabel());
                        values.put("QuesAnswer", mQuestions.get(i).getNewQuesAnswer());
                        values.put("QuesDiffGrade", mQuestions.get(i).getQuesDiffGrade());
                        values.put("KnowledgePoint", mQuestions.get(i).getKnowledgePoint());
                        values.put("KnowledgePointID01", mQuestions.get(i).getKnowledgePointId01());
                        values.put("KnowledgePointID02", mQuestions.get(i).getKnowledgePointId02());
                        values.put("KnowledgePointID03", mQuestions.get(i).getKnowledgePointId03());
                        values.put("KnowledgePointID01Name", mQuestions.get(i).getKnowledgePointName01());
                        values.put("KnowledgePointID02Name", mQuestions.get(i).getKnowledgePointName02());
                        values.put("KnowledgePointID03Name", mQuestions.get(i).getKnowledgePointName03());
                        values.put("IsRight", mQuestions.get(i).getIsRight());
                        values.put("IsGood", mQuestions.get(i).getIsGood());
                        values.put("LearnGradeId", mQuestions.get(i).getLearnGradeId());
                        writableDb.insert(Table, null, values);
                    }
                    writableDb.setTransactionSuccessful();
                } else {
                    // 该年级已有题目时直接返回，不关闭数据库
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A transaction is open only when the list was non-empty. Ending it without
            // setTransactionSuccessful, for example after a caught failure, rolls back any rows
            // inserted so far.
            if (writableDb.inTransaction()) {
                writableDb.endTransaction();
            }
        }
        writableDb.close();
    }

    /*
     * 更新已存在试卷
     */
    private synchronized void updatePaperFromValues(ContentValues values, ExerciseBean bean) {
        // Uses the handle opened by syncPapers, without opening or closing it, so the update joins
        // that transaction.
        writableDb.update("PaperTest", values, "PaperID = ?", new String[]{bean.getPaperId()});
    }

    /*
     * 下载完成：记下已下载和新的版本号
     */
    public synchronized boolean markPaperDownloaded(ExerciseBean bean) {
        // The && short-circuits: the version is stored only if the download flag was stored. Each
        // step opens and closes its own handle.
        return updatePaperDownload(bean.getPaperId(), "true") && updatePaperVersion(bean);
    }

    /*
     * 将真题是否保存到本地
     */
    public synchronized boolean updatePaperDownload(String PaperID, String IsDownLoad) {
        // IsDownLoad is stored as text, here "true" from markPaperDownloaded.
        boolean isSuccess = true;
        try {

            String sql = "update PaperTest set IsDownLoad=? where PaperId=?";
            writableDb = instance.getWritableDatabase();
            writableDb.execSQL(sql, new Object[]{String.valueOf(IsDownLoad), String.valueOf(PaperID)});
            writableDb.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /*
     * 删除试卷
     */
    public synchronized boolean deletePaper(String PaperID) {

        // Deletes by PaperId alone; score rows and question rows for the paper are not touched.
        boolean isSuccess = true;
        try {

            String sql = "delete from PaperTest where PaperId=?";
            writableDb = instance.getWritableDatabase();
            writableDb.execSQL(sql, new Object[]{String.valueOf(PaperID)});
            writableDb.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /*
     * 查询错题表中是否已经存在题目
     */
    public synchronized CourseBean getWrongQuestion(String QuesID, int QuesSource) {
        // Matches on both QuesID and QuesSource. A found row yields a bean holding only BankID,
        // QuesID and Title; otherwise the method returns null.
        writableDb = instance.getWritableDatabase();
        String selectSql = "SELECT * FROM QuesAnswerWrong where QuesID=? and QuesSource=?";
        Cursor cursor = writableDb.rawQuery(selectSql, new String[]{String.valueOf(QuesID), String.valueOf(QuesSource)});
        CourseBean questionBean = null;
        cursor.moveToFirst();
        // As in getPaperById, the first column of SELECT * must be non-null for the row to count
        // as found.
        if (!cursor.isAfterLast() && (cursor.getString(0) != null)) {
            questionBean = new CourseBean();
            questionBean.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
            questionBean.setQuesId(cursor.getString(cursor.getColumnIndex("QuesID")));
            questionBean.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
        }

        cursor.close();
        writableDb.close();
        return questionBean;
    }

    /*
     * 将错题保存到数据库
     */
    public synchronized boolean saveWrongQuestion(CourseBean question) {
        // The existence check uses QuesID alone, whatever the QuesSource. A question that is
        // already saved is only un-deleted, and its stored content is not refreshed.
        boolean isSuccess = true;
        boolean isExist = questionExists(question.getQuesId(), "QuesAnswerWrong");
        // questionExists closes its handle, so each branch below opens a new one.
        if (isExist) {
            try {
                writableDb = instance.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("IsDelete", "false");
                String whereClause = "QuesID=?";
                String[] whereArgs = {String.valueOf(question.getQuesId())};
                writableDb.update("QuesAnswerWrong", values, whereClause, whereArgs);
                writableDb.close();
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        } else {
            // The insert result is not checked, so this branch returns true even when the insert
            // fails.
            writableDb = instance.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("BankID", question.getBankId() + "");
            values.put("PaperID", question.getPaperId() + "");
            values.put("QuesID", question.getQuesId());
            values.put("Title", question.getTitle());
            values.put("QuesType", question.getQuesType());
            values.put("QuesTypeName", question.getQuesTypeName());
            values.put("QuesDiffGrade", question.getQuesDiffGrade());
            values.put("AddTime", question.getAddTime());
            values.put("QuesRight", question.getQuesRight());
            values.put("LearnGradeId", SettingsStore.getGradeId(XyApplication.getAppContext()));
            // Body and answer each prefer their new-format value when it is non-empty,
            // independently. In insertQuestion, the body alone decides which answer is used.
            if (question.getNewQuesBody() != null && question.getNewQuesBody().length() > 0) {
                values.put("QuesBody", question.getNewQuesBody());
            } else {
                values.put("QuesBody", question.getQuesBody());
            }
            if (question.getNewQuesAnswer() != null && question.getNewQuesAnswer().length() > 0) {
                values.put("QuesAnswer", question.getNewQuesAnswer());
            } else {
                values.put("QuesAnswer", question.getQuesAnswer());
            }
            values.put("KnowledgePoint", question.getKnowledgePoint());

            values.put("KnowledgePointID01", question.getKnowledgePointId01());
            values.put("KnowledgePointID02", question.getKnowledgePointId02());
            values.put("KnowledgePointID03", question.getKnowledgePointId03());
            values.put("KnowledgePointID01Name", question.getKnowledgePointName01());
            values.put("KnowledgePointID02Name", question.getKnowledgePointName02());
            values.put("KnowledgePointID03Name", question.getKnowledgePointName03());
            values.put("QuesSource", question.getQuesSource());
            values.put("IsGood", question.getIsGood());
            values.put("IsDelete", "false");
            writableDb.insert("QuesAnswerWrong", "RecNo", values);
            writableDb.close();
        }
        return isSuccess;
    }

    /*
     * 插入成绩
     */
    public synchronized boolean insertPaperScore(ExerciseBean bean, String answerTime) {
        // Builds the score row from the bean plus SessionCache.provinceList, which must hold the
        // questions of the paper just answered in display order.
        writableDb = instance.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("BankID", bean.getBankId() + "");
        values.put("PaperID", bean.getPaperId());
        values.put("PaperName", bean.getPaperTitle());
        values.put("PaperType", bean.getPaperType());
        values.put("Score", bean.getAccuracy());
        // Stored as zero-padded yyyy.MM.dd, so the Time text orders correctly in the queries that
        // sort by it.
        values.put("Time", DateFormatter.formatNow("yyyy.MM.dd"));
        StringBuilder sb = new StringBuilder();
        StringBuilder sbHand = new StringBuilder();
        StringBuilder knownSb = new StringBuilder();
        StringBuilder knownSbId = new StringBuilder();
        int testNo = 0;
        // testNo counts the questions in list order and is written into each sub-item key.
        for (CourseBean questionBean : SessionCache.provinceList) {

            if (questionBean.getQuestionInfoList() != null) {
                for (int i = 0; i < questionBean.getQuestionInfoList().size(); i++) {
                    // Each sub-item adds "question,index|state#" to RecordIsRight and
                    // "question,index|version#" to RecordHandAnswer. For example, question 0 with
                    // two sub-items in states 1 and -1 gives "0,0|1#0,1|-1#".
                    sb.append(testNo).append(",").append(i).append("|").append(String.valueOf(((QuestionInfoBean) questionBean.getQuestionInfoList().get(i)).getState())).append("#");
                    sbHand.append(testNo).append(",").append(i).append("|").append(((QuestionInfoBean) questionBean.getQuestionInfoList().get(i)).getVersionName()).append("#");
                }
            }

            // After its sub-items, each question adds its own answer state and "$". Two questions
            // without sub-items, in states 1 and -1, give "1$-1$".
            sb.append(String.valueOf(questionBean.getAnswerState())).append("$");
            if (questionBean.getHandAnswer() != null) {
                sbHand.append(questionBean.getHandAnswer()).append("$");
            } else {
                sbHand.append("$");
            }
            // Only questions with answer state -1 contribute knowledge names and IDs, one
            // "$"-separated entry each.
            if (questionBean.getAnswerState() == -1) {
                knownSb.append(questionBean.getKnowledgePoint()+"$");
                knownSbId.append(questionBean.getKnowledgeIds()+"$");
            }
            testNo++;
        }

        String isRight = sb.toString();
        String handAnswer = sbHand.toString();
        String knowledgeNames = knownSb.toString();
        String knowledgeIDs = knownSbId.toString();

        // The final "$" is cut off, so "1$-1$" becomes "1$-1". Text of length 1 or less, such as a
        // lone "$", becomes "". The same rule applies to the three other strings below.
        if (knowledgeNames.length() > 1) {
            knowledgeNames = knowledgeNames.substring(0, knowledgeNames.length() - 1);
        } else {
            knowledgeNames = "";
        }

        if (knowledgeIDs.length() > 1) {
            knowledgeIDs = knowledgeIDs.substring(0, knowledgeIDs.length() - 1);
        } else {
            knowledgeIDs = "";
        }

        if (isRight.length() > 1) {
            isRight = isRight.substring(0, isRight.length() - 1);
        } else {
            isRight = "";
        }
        if (handAnswer.length() > 1) {
            handAnswer = handAnswer.substring(0, handAnswer.length() - 1);
        } else {
            handAnswer = "";
        }
        values.put("RecordIsRight", isRight);
        values.put("RecordHandAnswer", handAnswer);
        values.put("KnowledgeNames", knowledgeNames);
        values.put("KnowledgeIDs", knowledgeIDs);
        values.put("AnswerTime", answerTime);
        values.put("LearnGradeId", SettingsStore.getGradeId(XyApplication.getAppContext()));
        long key = writableDb.insert("PaperScore", "RecNo", values);
        writableDb.close();
        return key != -1;
    }

    /*
     * 获取成绩
     */
    public synchronized List<ExerciseBean> getPaperScores(String PaperID) {
        // Only the first four columns map directly; Score goes into the bean's accuracy and Time
        // into its times through getInt, which converts the stored text.
        writableDb = instance.getWritableDatabase();
        List<ExerciseBean> mPapers = new ArrayList<>();
        String selectSql = "SELECT * FROM PaperScore where PaperID=? " + "order by Time asc ";
        Cursor cursor = writableDb.rawQuery(selectSql, new String[]{String.valueOf(PaperID)});
        while (cursor.moveToNext()) {

            ExerciseBean exerciseBean = new ExerciseBean();
            exerciseBean.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
            exerciseBean.setPaperId(cursor.getString(cursor.getColumnIndex("PaperID")));
            exerciseBean.setPaperTitle(cursor.getString(cursor.getColumnIndex("PaperName")));
            exerciseBean.setPaperType(cursor.getInt(cursor.getColumnIndex("PaperType")));
            exerciseBean.setAccuracy(cursor.getInt(cursor.getColumnIndex("Score")));
            exerciseBean.setTimes(cursor.getInt(cursor.getColumnIndex("Time")));

            mPapers.add(exerciseBean);
        }
        cursor.close();
        writableDb.close();
        return mPapers;
    }

    public String  initSubjectTable( Context _context){

        // Reads the value from AccountHelper.getSubjectId and also stores it in the static field
        // that getScoresByPaper logs.
        gradeCode = AccountHelper.getSubjectId(_context);

        String Table = "yuwen";
        // 0 keeps "yuwen" and leaves subjectTable unset here; the constructor then assigns the
        // return value. Any value from 1 to 18 picks a name, and values outside 0 to 18 throw
        // ArrayIndexOutOfBoundsException.
        if (gradeCode != 0) {
            String[] TableName = {"YuWen", "ShuXue", "YingYu", "WuLi", "HuaXue", "ShengWu", "ZhengZhi", "LiShi", "DiLi","YuWen", "ShuXue", "YingYu", "WuLi", "HuaXue", "ShengWu", "ZhengZhi", "LiShi", "DiLi"};
            // The array lists the nine tables twice, so v and v + 9 pick the same table: 2 and 11
            // both give "ShuXue". SQLite treats "yuwen" and "YuWen" as the same table, but
            // getKnowledgeStats compares names with the case-sensitive equals.
            Table = TableName[gradeCode - 1];
            subjectTable = Table;
        }
        return Table;
    }

    /**
     * 通过 查询系统数据库，判断sqlite数据库中是否存在指定的表字段
     *
     * @param tableName  需要判断的字段所在的表名
     * @param columnName 需要检查的字段
     * @return true 数据库中存在此字段
     */
    private boolean schemaHasColumn(SQLiteDatabase db, String tableName, String columnName) {
        // Searches the table's CREATE text in sqlite_master rather than its result columns. SQLite
        // rewrites that text when ADD COLUMN runs, so added columns are found too.
        Cursor cursor = null;
        try {
            // LIKE '%name%' is a case-insensitive substring test for ASCII text, so any column or
            // text in the CREATE statement that contains the name also counts as a match. Errors
            // are logged and give false.
            String sql = "select * from sqlite_master where name = ? and sql like ?";
            cursor = db.rawQuery(sql, new String[]{tableName, "%" + columnName + "%"});
            return null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
            Logger.logError("判断字段", "checkColumnExists..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    /**************************************************************
     *                         VIDEO
     **************************************************************
     */


    /**
     * 将下载的视频的子视频添加入数据库
     */
    public synchronized void insertVideoChildren(List<ShiPinBean> mData, int i) {
        // Adds the children of element i of mData in one transaction, skipping children whose
        // VideoId and child ID pair is already stored. VideoFile, VideoPath and IsTFLocalVideo are
        // not set.
        writableDb = instance.getWritableDatabase();
        writableDb.beginTransaction();
        List<ShiPinBean.ChildvideoEntity> children = mData.get(i).getChildvideo();
        for (int j = 0; j < children.size(); j++) {
            // videoChildExists fetches the same open handle and does not close it, so the
            // transaction stays usable.
            if (videoChildExists(mData.get(i).getVideoId(), children.get(j).getChildId())) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("VideoId", mData.get(i).getVideoId());
            values.put("VideoChildId", children.get(j).getChildId());
            values.put("VideoName", mData.get(i).getVideoName());
            values.put("VideoSumTime", mData.get(i).getVideoSumTime());
            values.put("VideoChileName", children.get(j).getChildName());
            values.put("VideoTime", children.get(j).getVideoTime());
            // The flag is stored as the text "true" or "false", which every video query compares
            // against.
            values.put("IsDownLoadSuccess", children.get(j).isDownLoadSuccess() + "");
            values.put("VideoCount", mData.get(i).getVideoCount());
            values.put("gradeId", mData.get(i).getGradeId());
            values.put("subjectId", mData.get(i).getSubjectId());
            writableDb.insert("VideoData", null, values);
        }
        writableDb.setTransactionSuccessful();
        writableDb.endTransaction();
        writableDb.close();
    }

    /**
     * 更新数据库视频下载状态
     */
    public synchronized void updateVideoDownloadState(int videoId, int childId, boolean result) {
        writableDb = instance.getWritableDatabase();
        // result becomes the text 'true' or 'false'. SQLite column names ignore case, so
        // IsdownLoadSuccess updates IsDownLoadSuccess. Every row with this video and child pair is
        // updated.
        writableDb.execSQL("update VideoData set IsdownLoadSuccess = '" + String.valueOf(result) + "' where VideoId = " + videoId + " and VideoChildId = " + childId);
        writableDb.close();
    }

    /**
     * 获取视频子项在数据库中是否存在
     */
    public synchronized boolean videoChildExists(int videoId, int childId) {
        // Leaves the handle open, which is what lets insertVideoChildren call it inside a
        // transaction.
        writableDb = instance.getWritableDatabase();
        Cursor cursor = writableDb.rawQuery("select * from VideoData where VideoId = " + videoId + " and VideoChildId = " + childId, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * 获取视频在数据库中是否存在
     */
    public synchronized boolean videoExists(int videoId) {
        // Also leaves the handle open; insertVideosFromCursor calls it inside its transaction.
        writableDb = instance.getWritableDatabase();
        Cursor cursor = writableDb.rawQuery("select * from VideoData where VideoId = " + videoId, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * 获得当前年级下所有下载完成视频的Id
     */
    public synchronized List<Integer> getDownloadedVideoIds(int gradeCode) {
        // Returns each VideoId once (GROUP BY) that has at least one successfully downloaded child
        // for the given grade and the subject from SettingsStore. It does not require every child
        // to be complete.
        List<Integer> videoIds = new ArrayList<>();
        writableDb = instance.getReadableDatabase();
        // gradeCode is the parameter, not the static field; getVideoBeans passes -1 here.
        Cursor cursor = writableDb.rawQuery("select VideoId from VideoData where gradeId = " + gradeCode + " and IsDownLoadSuccess = 'true' and subjectId = " + SettingsStore.getSubjectId(XyApplication.getAppContext()) + " group by[VideoId]", null);
        if (cursor.moveToFirst()) {
            do {
                videoIds.add(cursor.getInt(cursor.getColumnIndex("VideoId")));
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed())
            cursor.close();
        return videoIds;
    }

    /**
     * 当切换年级时，更新当前视频年级（如果切换不同年级，则更新）
     */
    public synchronized int resetVideoGradeIfChanged(int _id, int _curGrade) {
        // Returns 1 after moving the whole video to _curGrade as soon as any of its rows for the
        // current subject has another gradeId. It returns 0 when all rows match or none exist.
        writableDb = instance.getReadableDatabase();
        Cursor cursor = writableDb.rawQuery("select gradeId from VideoData where VideoId = " + _id + " and subjectId = " + SettingsStore.getSubjectId(XyApplication.getAppContext()), null);
        if (cursor.moveToFirst()) {
            do {
                if (_curGrade != cursor.getInt(cursor.getColumnIndex("gradeId"))) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    // The cursor is closed before the update, and updateVideoGrade changes every
                    // row of the VideoId regardless of subject.
                    updateVideoGrade(_id, _curGrade);
                    return 1;
                }
            } while (cursor.moveToNext());
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return 0;
    }

    /**
     * 更新年级
     */
    public synchronized boolean updateVideoGrade(int _id, int _gradeID) {
        // Updates every row with this VideoId, with the ID joined into the SQL text. The handle is
        // not closed, and the method returns true whatever the update affected.
        writableDb = instance.getReadableDatabase();
        writableDb = instance.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("gradeId", _gradeID);
        // No whereArgs are passed because the ID is already in the where text.
        writableDb.update("VideoData", values, "VideoId=" + _id, null);
        return true;
    }

    /**
     * 获得当前下载列表
     */
    public synchronized List<OptionBean> getDownloadedVideoSummaries() {
        // Lists videos of the current grade and subject that have at least one downloaded child,
        // then keeps only those with no child marked "false". The handle is left open when the
        // method returns.
        writableDb = instance.getReadableDatabase();
        writableDb.beginTransaction();

        List<OptionBean> v = new ArrayList<>();
        int gradeCode = SettingsStore.getGradeId(XyApplication.getAppContext());
        Cursor cursor;
        Logger.logError("时间1", "" + System.currentTimeMillis());
        // VideoChileName is not grouped, so SQLite takes its value from one of the group's rows.
        cursor = writableDb.rawQuery("select VideoId, VideoChileName from VideoData where gradeId = " + gradeCode + " and IsDownLoadSuccess = 'true' and subjectId = " + SettingsStore.getSubjectId(XyApplication.getAppContext()) + " group by[VideoId]", null);
        if (cursor.moveToFirst()) {
            do {
                // The check runs on the same handle inside this transaction.
                if (isNoIncompleteChild(writableDb, cursor.getInt(cursor.getColumnIndex("VideoId")))) {
                    OptionBean vb = new OptionBean();
                    vb.setVideoId(cursor.getInt(cursor.getColumnIndex("VideoId")));
                    vb.setVideoChildName(cursor.getString(cursor.getColumnIndex("VideoChileName")));
                    v.add(vb);
                }
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        writableDb.setTransactionSuccessful();
        writableDb.endTransaction();
        Logger.logError("时间3", System.currentTimeMillis() + ">>>>");
        return v;
    }

    /**
     * 该视频是否没有未下载完成的子视频
     */
    private boolean isNoIncompleteChild(SQLiteDatabase readableDatabase, int videoId) {
        // Counts only rows marked "false", so rows with NULL or other values do not count as
        // incomplete; a count of 0 gives true.
        Cursor cursor = readableDatabase.rawQuery("select VideoId from VideoData where VideoId = " + videoId + " and IsDownLoadSuccess = 'false'", null);
        boolean flag = cursor.getCount() > 0 ? false : true;
        cursor.close();
        return flag;
    }

    /**
     * 得到视频下的所有子项。
     */
    public synchronized List<ShiPinBean> getVideoBeans() {
        // Takes grade -1 videos from getDownloadedVideoIds and keeps each one only when its
        // VideoCount equals its number of downloaded grade -1 rows. For example, VideoCount 3 with
        // three "true" rows is kept, and with two it is dropped.
        writableDb = instance.getReadableDatabase();
        List<ShiPinBean> mDatas = new ArrayList<>();
        List<Integer> videoids = getDownloadedVideoIds(-1);
        Cursor cursor;
        for (int i = 0; i < videoids.size(); i++) {
            // GROUP BY VideoName gives one bean per distinct name for the VideoId.
            cursor = writableDb.rawQuery("select VideoId, VideoName from VideoData where VideoId = " + videoids.get(i) + " and gradeId = -1 and subjectId = " + SettingsStore.getSubjectId(XyApplication.getAppContext()) + " and VideoCount = (select count(*) from VideoData where IsDownLoadSuccess = 'true' and  VideoId = " + videoids.get(i) + " and gradeId = -1 ) group by[VideoName]", null);
            if (cursor.moveToFirst()) {
                do {
                    ShiPinBean mData = new ShiPinBean();
                    mData.setVideoId(cursor.getInt(cursor.getColumnIndex("VideoId")));
                    mData.setVideoName(cursor.getString(cursor.getColumnIndex("VideoName")));
                    mDatas.add(mData);
                } while (cursor.moveToNext());
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return mDatas;
    }

    /**
     * 根据视频Id得到视频所有子视频
     */
    public synchronized ShiPinBean getVideoBean(int videoId) {
        // Walks the children in VideoChildId order and stops at the first child not marked "true".
        // It returns the children collected so far; that early return ends the transaction without
        // success and leaves the handle open. For example, children 1 and 2 downloaded and 3 not
        // gives a bean with two children.
        writableDb = instance.getReadableDatabase();
        writableDb.beginTransaction();
        Cursor cursor = writableDb.rawQuery("select * from VideoData where VideoId = " + videoId + " order by VideoChildId asc ", null);
        ShiPinBean vb = new ShiPinBean();
        vb.setChildvideo(new ArrayList<ShiPinBean.ChildvideoEntity>());
        vb.setVideoId(videoId);
        while (cursor.moveToNext()) {
            ShiPinBean.ChildvideoEntity ce = new ShiPinBean.ChildvideoEntity();
            ce.setChildId(cursor.getInt(cursor.getColumnIndex("VideoChildId")));
            ce.setDownLoadSuccess(cursor.getString(cursor.getColumnIndex("IsDownLoadSuccess")).equals("true"));
            // Children after the first incomplete one are not read, even if they are downloaded.
            if (!ce.isDownLoadSuccess()) {
                cursor.close();
                writableDb.endTransaction();
                return vb;
            }
            ce.setVideoTime(cursor.getInt(cursor.getColumnIndex("VideoTime")));
            // The path comes from VideoDownloader for this child and video, not from the VideoPath
            // column.
            ce.setVideoPath(VideoDownloader.getChildVideoPath(ce.getChildId(), videoId + ""));
            vb.setVideoCount(cursor.getInt(cursor.getColumnIndex("VideoCount")));
            // The video-level fields are overwritten on every row, so the last row read decides
            // them. VideoSumTime must be numeric text, or parseInt throws.
            vb.setVideoSumTime(Integer.parseInt(cursor.getString(cursor.getColumnIndex("VideoSumTime"))));
            vb.setSubjectId(cursor.getInt(cursor.getColumnIndex("subjectId")));
            vb.getChildvideo().add(ce);
        }
        cursor.close();
        writableDb.setTransactionSuccessful();
        writableDb.endTransaction();
        writableDb.close();
        return vb;
    }

    /**
     * 根据视频Id得到本地视频所有子视频
     */
    public synchronized ShiPinBean getLocalVideoBean(int videoId) {
        // Same walk and early stop as getVideoBean, but for files imported by
        // insertVideosFromCursor: the child path comes from the stored columns, and the bean also
        // gets the video's file, path and local flag.
        writableDb = instance.getReadableDatabase();
        writableDb.beginTransaction();
        Cursor cursor = writableDb.rawQuery("select * from VideoData where VideoId = " + videoId + " order by VideoChildId asc ", null);
        ShiPinBean vb = new ShiPinBean();
        vb.setChildvideo(new ArrayList<ShiPinBean.ChildvideoEntity>());
        vb.setVideoId(videoId);
        while (cursor.moveToNext()) {
            ShiPinBean.ChildvideoEntity ce = new ShiPinBean.ChildvideoEntity();
            ce.setChildId(cursor.getInt(cursor.getColumnIndex("VideoChildId")));
            ce.setDownLoadSuccess(cursor.getString(cursor.getColumnIndex("IsDownLoadSuccess")).equals("true"));
            if (!ce.isDownLoadSuccess()) {
                cursor.close();
                writableDb.endTransaction();
                return vb;
            }
            ce.setVideoTime(cursor.getInt(cursor.getColumnIndex("VideoTime")));
            // Joins VideoPath and VideoFile with "/", so "dir" and "name_2" give "dir/name_2".
            ce.setVideoPath((cursor.getString(cursor.getColumnIndex("VideoPath")) + "/" + cursor.getString(cursor.getColumnIndex("VideoFile"))));
            vb.setVideoCount(cursor.getInt(cursor.getColumnIndex("VideoCount")));
            vb.setVideoSumTime(Integer.parseInt(cursor.getString(cursor.getColumnIndex("VideoSumTime"))));
            vb.setSubjectId(cursor.getInt(cursor.getColumnIndex("subjectId")));
            vb.setVideoFile((cursor.getString(cursor.getColumnIndex("VideoFile"))));
            vb.setVideoPath((cursor.getString(cursor.getColumnIndex("VideoPath"))));
            // Only the exact text "true" sets the local flag; NULL or anything else clears it.
            vb.setTFLocalVideo("true".equals(cursor.getString(cursor.getColumnIndex("IsTFLocalVideo"))));
            vb.getChildvideo().add(ce);
        }
        cursor.close();
        writableDb.setTransactionSuccessful();
        writableDb.endTransaction();
        writableDb.close();
        return vb;
    }

    /**
     * 将导入的视频添加入数据库。
     */
    public synchronized void insertVideosFromCursor(Cursor cursorAllVideos) {
        // For each source row, any stored rows for that VideoId are deleted first, then ChildTotal
        // child rows numbered from 1 are inserted, all marked downloaded and local. The source
        // cursor must have the columns read here, and it is not closed by this method. An empty
        // cursor still commits an empty transaction.
        writableDb = instance.getWritableDatabase();
        writableDb.beginTransaction();
        if (cursorAllVideos.getCount() > 0) {
            while (cursorAllVideos.moveToNext()) {
                ShiPinBean v = new ShiPinBean();
                v.setVideoId(cursorAllVideos.getInt(cursorAllVideos.getColumnIndex("Id")));
                v.setCourseName(cursorAllVideos.getString(cursorAllVideos.getColumnIndex("CourseName")));
                v.setVideoName(cursorAllVideos.getString(cursorAllVideos.getColumnIndex("ProjectName")));
                v.setVideoFile(cursorAllVideos.getString(cursorAllVideos.getColumnIndex("VideoName")));
                v.setVideoPath(cursorAllVideos.getString(cursorAllVideos.getColumnIndex("VideoPath")));
                v.setSubjectId(cursorAllVideos.getInt(cursorAllVideos.getColumnIndex("BankId")));
                v.setGradeId(cursorAllVideos.getInt(cursorAllVideos.getColumnIndex("GradeId")));
                v.setVideoCount(cursorAllVideos.getInt(cursorAllVideos.getColumnIndex("ChildTotal")));
                v.setWhenLong(cursorAllVideos.getInt(cursorAllVideos.getColumnIndex("WhenLong")));
                v.setLastChildWhenLong(cursorAllVideos.getInt(cursorAllVideos.getColumnIndex("LastChildWhenLong")));
                // videoExists uses the same open handle, so the delete runs inside this
                // transaction.
                if (videoExists(v.getVideoId())) {
                    writableDb.execSQL("delete from VideoData where VideoId = " + v.getVideoId());
                }
                // A ChildTotal of 0 leaves the video deleted with no new rows.
                for (int i = 1; i <= v.getVideoCount(); i++) {

                    ContentValues values = new ContentValues();
                    values.put("VideoId", v.getVideoId());
                    values.put("VideoChildId", i);
                    values.put("VideoName", v.getVideoName());
                    values.put("VideoSumTime", v.getWhenLong());
                    values.put("VideoChileName", v.getCourseName());
                    // Every child except the last gets VideoTime 60, and the last gets
                    // LastChildWhenLong. For example, ChildTotal 3 and LastChildWhenLong 25 give
                    // 60, 60, 25.
                    if (i == v.getVideoCount()) {
                        values.put("VideoTime", v.getLastChildWhenLong());
                    } else {
                        values.put("VideoTime", 60);
                    }

                    values.put("IsDownLoadSuccess", "true");
                    values.put("VideoCount", v.getVideoCount());
                    values.put("gradeId", v.getGradeId());
                    values.put("subjectId", v.getSubjectId());
                    // Child i's file is the source VideoName plus "_" and i, so a name "lesson"
                    // gives lesson_1, lesson_2 and so on.
                    values.put("VideoFile", v.getVideoFile() + "_" + i);
                    values.put("VideoPath", v.getVideoPath());
                    values.put("IsTFLocalVideo", "true");
                    writableDb.insert("VideoData", null, values);
                }
            }

        }
        writableDb.setTransactionSuccessful();
        writableDb.endTransaction();
        writableDb.close();
    }

    /**
     * 根据多媒体名称获取是否为本地视频
     */
    public synchronized boolean isLocalVideoByName(String multimediaName) {
        // Only the first row with this name is checked; the result is true only when its
        // IsTFLocalVideo is the text "true".
        writableDb = instance.getWritableDatabase();
        Cursor cursor = writableDb.rawQuery("select * from VideoData where VideoChileName = ?", new String[]{String.valueOf(multimediaName)});
        if (cursor.moveToFirst()) {
            // The flag is stored as text, so equals on "true" is the test.
            if ("true".equals(cursor.getString(cursor.getColumnIndex("IsTFLocalVideo")))) {
                return true;
            } else {
                cursor.getColumnCount();
                writableDb.close();
            }
        } else {
            cursor.close();
            writableDb.close();
        }
        return false;
    }

    /**
     * 根据多媒体Id获取是否为本地视频
     */
    public synchronized boolean isLocalVideo(int multimediaId) {
        // Same test as isLocalVideoByName, keyed on VideoId; only the first matching row decides.
        writableDb = instance.getWritableDatabase();
        Cursor cursor = writableDb.rawQuery("select * from VideoData where VideoId = " + multimediaId, null);
        if (cursor.moveToFirst()) {
            if ("true".equals(cursor.getString(cursor.getColumnIndex("IsTFLocalVideo")))) {
                return true;
            } else {
                cursor.getColumnCount();
                writableDb.close();
            }
        } else {
            cursor.close();
            writableDb.close();
        }
        return false;
    }

    /**
     * A cursor on the table's column named column, or null when the table has no such column.
     */
    public synchronized Cursor queryColumnsInfoByTableName(String table, String column) {
        Cursor cursor = getReadableDatabase().rawQuery("PRAGMA table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            // On a match, the cursor is returned still open and on that row, so the caller must
            // read the row there and close the cursor.
            if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                return cursor;
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Brings the video download table up to the present columns: it gains FileStoreName.
     */
    public synchronized void modifyTableColumnNames(String table) {
        // Does nothing when the table is missing. SQLite rejects ADD COLUMN for a column that
        // already exists, so calling this again on the same table throws.
        if (tableExists(table)) {
            // The new column starts NULL in every existing row.
            getWritableDatabase().execSQL("ALTER TABLE " + table + " ADD COLUMN FileStoreName TEXT");
        }
    }
}
