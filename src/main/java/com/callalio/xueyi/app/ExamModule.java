/*
 * Holds the exam module's process-wide state in static fields, along with the routines that use
 * that state. init must run first. It stores the Application, which the service, toast, preference
 * and database methods dereference, loads display settings from the displaySetting preferences,
 * measures the screen and sets the image directory. replaceQuesContent refills multi-knowledge
 * questions from xueyi_assets.db and prunes stale index entries, while migrateWrongBook turns rows
 * of the QuesAnswerWrong table into saved QuesInfo records; each of them sets a flag in
 * SETTINGInfos when it finishes. parseHtmlImages works with HtmlImageGetter through the shared
 * htmlSource, imageIndex and imagePaths fields, so one call must finish before the next begins.
 */
package com.callalio.xueyi.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.a.a.a.r;
import com.a.a.u;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.MiscResources;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.activity.TranscriptsAty;
import com.callalio.xueyi.beans.ParseKnowledgeEntity;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.config.LayoutConfig;
import com.callalio.xueyi.db.ExamDatabaseHelper;
import com.callalio.xueyi.db.ExamDbHelper2;
import com.callalio.xueyi.record.RecordHelper;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.parse.QuesTextHelper;
import com.callalio.xueyi.parse.QuestionParser;
import com.callalio.xueyi.service.NetInterActiveService;
import com.callalio.xueyi.service.PostBinder;
import com.callalio.xueyi.service.PostFailRecordService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExamModule {
    /**
     * Set only by init and null until then.
     */
    private static Application app;
    public static Class<? extends ExamQuesAty> examQuesClass;
    public static Class<? extends TranscriptsAty> transcriptsClass;
    /**
     * Stamped on every QuesInfo that migrateWrongBook builds from an HTML row.
     */
    public static int formatVersion = 2;

    /**
     * Working copy of the HTML being rewritten: parseHtmlImages stores it here and HtmlImageGetter
     * replaces each image source inside it.
     */
    static String htmlSource;
    private static u requestQueue;
    private static RecordHelper callback;
    private static Toast toast;//显示信息
    private static float displayDensity = 0f;
    private static int screenWidth = 0;
    /**
     * init sets this to the same value as displayDensity; it is zero until then.
     */
    private static float density;//屏幕的密度
    private static String textSize = "normal";
    private static String displayMode = "day";

    /**
     * init replaces this with the Subject string-array resource; getSubjectName indexes it by
     * subject id minus 10.
     */
    public static String[] subjectNames = new String[9];

    /**
     * Derived in init from the btn_normal drawable and zero until then.
     */
    private static float buttonHeight = 0f;
    public static int spanCount = 3;
    //record post service
    public static PostBinder postFailBinder = null;
    /**
     * One shared connection object, so the binder it receives is kept in the static
     * postFailBinder.
     */
    public static ServiceConnection serviceConnection = new PostFailConnection();
    /**
     * Set before bindService is called, so repeated bindPostFailService calls bind at most once.
     */
    public static boolean serviceBound = false;

    /**
     * 外部数据的根目录
     */
    public static String sdCardPath = "";

    /**
     * 题文件夹路径：xueyi_tf_online/question
     */
    private static String questionDir = ExamModule.sdCardPath + File.separator
            + "xueyi_tf_online" + File.separator
            + "question" + File.separator;
    /**
     * Next number used in an image file name. buildImagePath post-increments it, and
     * migrateWrongBook resets it to 0 for each row.
     */
    public static int imageIndex = 0;
    public static String imageDir = "";// 习题内容的图片目录
    /**
     * Holds the local image URLs that HtmlImageGetter records for the current row;
     * migrateWrongBook clears it per row and checks the width of each entry.
     */
    static List<String> imagePaths = new ArrayList<>();
    public static String quesBodyFile = "";// 题干大题的路径
    public static String quesFile = "";// 小题的路径
    /**
     * The list handed to init; addActivity appends to it, so addActivity must not be called before
     * init.
     */
    private static List<Activity> activities = null;

    public static String getDisplayMode() {
        return displayMode;
    }

    public static void setDisplayMode(String displayMode) {
        ExamModule.displayMode = displayMode;
    }

    public static String getTextSize() {
        return textSize;
    }

    public static void setTextSize(String textSize) {
        ExamModule.textSize = textSize;
    }

    public static float getButtonHeight() {
        return buttonHeight;
    }

    /**
     * The caller's intent keeps its action and extras; only its target class is replaced with
     * NetInterActiveService before the service is started.
     */
    public static void startInteractService(Intent intent) {
        intent.setClass(app, NetInterActiveService.class);
        app.startService(intent);
    }

    public static void bindPostFailService() {
        // Binds only when a network is available and no earlier call has set serviceBound.
        if (NetworkUtils.isNetworkAvailable(app) && !serviceBound) {
            serviceBound = true;
            Intent intent = new Intent(app, PostFailRecordService.class);
            app.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public static float getDensity() {
        return density;
    }

    public static int getMaxImageWidth() {
        // Converts the screen width from pixels to density-independent units and subtracts a
        // 50-unit margin: 1080 px at density 3 gives 360 - 50 = 310.
        return (int)(getScreenWidth() / getDensity()) - 50;
    }

    public static u getRequestQueue() {
        return requestQueue;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Fills each question that ExamDatabaseHelper reports as multi-knowledge with the matching row
     * from its subject table in xueyi_assets.db. It then deletes those questions from that helper,
     * clears their records through ExamQuesHelper, and deletes the ExamDbHelper2 keys that
     * findAbsentIndexItems returns. Any exception is logged, and the finally block sets
     * REPLACE_QUES_CONTENT either way.
     */
    public static void replaceQuesContent() {
        try {
            List<ParseKnowledgeEntity> entities = ExamDatabaseHelper.getInstance(app)
                    .getMultiKnowledgeQuestions();

            // A null or empty list means there is nothing to do, though the finally block still
            // sets the flag.
            if (null == entities || 0 == entities.size()) {
                return;
            }

            // Derives the databases directory from the files directory: ".../app/files" is cut at
            // its last slash to ".../app", which gives ".../app/databases/xueyi_assets.db".
            String dataDir = getApplication().getFilesDir().getPath();
            int index = dataDir.lastIndexOf("/");
            String dstDir = dataDir.substring(0, index);
            String path = dstDir + File.separator + "databases"
                    + File.separator + "xueyi_assets.db";
            SQLiteDatabase mSQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(
                    path, null);
            mSQLiteDatabase.beginTransaction();

            // Column indices are resolved once, on the first row found, and reused for every later
            // subject table, so all those tables must share one column order.
            int iID = -1;
            int iBody = -1;
            int iParse = -1;
            int iRight = -1;
            int iType = -1;
            int iTypeName = -1;
            int iTitle = -1;
            int iTime = -1;
            int iDiff = -1;
            int iLearnGradeId = -1;

            List<ParseKnowledgeEntity> list = new ArrayList<>();

            for (ParseKnowledgeEntity entity : entities) {
                Logger.logWarn("WWW", "select * from " + getSubjectCode(entity.getBankId()) + " where QuesID=? limit 1");
                // The table name comes from getSubjectCode. An unknown bank id yields an empty
                // name, the query fails, and the exception ends the whole method at the catch.
                Cursor cursor = mSQLiteDatabase.rawQuery("select * from "
                        + getSubjectCode(entity.getBankId()) + " where "
                        + "QuesID=? limit 1", new String[]{entity.getQuesId() + ""});
                // Because of limit 1, the loop below runs at most once.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        if (iID == -1) {
                            iID = cursor.getColumnIndex("QuesID");
                            iBody = cursor.getColumnIndex("QuesBody");
                            iParse = cursor.getColumnIndex("QuesAnswer");
                            iRight = cursor.getColumnIndex("QuesRight");
                            iType = cursor.getColumnIndex("QuesType");
                            iTypeName = cursor.getColumnIndex("QuesTypeName");
                            iTitle = cursor.getColumnIndex("KnowledgePointID01Name");
                            iTime = cursor.getColumnIndex("AddTime");
                            iDiff = cursor.getColumnIndex("QuesDiffGrade");
                            iLearnGradeId = cursor.getColumnIndex("LearnGradeId");
                        }

                        entity.setQuesBody(cursor.getString(iBody));
                        entity.setQuesParse(cursor.getString(iParse));
                        entity.setQuesTypeId(cursor.getInt(iType));
                        entity.setQuesAnswer(cursor.getString(iRight));
                        entity.setTypeName(cursor.getString(iTypeName));
                        entity.setAddTime(cursor.getString(iTime));
                        entity.setTitle(cursor.getString(iTitle));
                        entity.setQuesDiffGrade(cursor.getString(iDiff));
                        entity.setLearnGradeId(cursor.getInt(iLearnGradeId));
                    }
                } else {
                    // Questions missing from the asset table are collected here and removed after
                    // the loop, because removing from entities while iterating over it would throw
                    // ConcurrentModificationException.
                    list.add(entity);
                }

                cursor.close();
            }

            if (list.size() > 0) {
                for (ParseKnowledgeEntity entity1 : list) {
                    entities.remove(entity1);
                }
            }

            // The transaction covers only reads from the asset database.
            mSQLiteDatabase.setTransactionSuccessful();
            mSQLiteDatabase.endTransaction();

            //删除多知识点数据
            ExamDatabaseHelper.getInstance(app).deleteQuestions(entities);
            //同时更新错题记录中的数据
            List<QuesInfo> questions = QuestionParser.parseEntities(entities, 0, 0, null, null);
            // clearRecords receives the QuesInfo forms of the same questions that were just
            // deleted.
            ExamQuesHelper.clearRecords(questions);

            // Drops the filled entities before the index pass below.
            entities.clear();

            //完成多知识点更新后，更新索引
            List<String> allQuesKeys = ExamDbHelper2.getInstance(app).getAllQuesKeys();
            // Keys from ExamDbHelper2 that findAbsentIndexItems reports for ExamDatabaseHelper are
            // then deleted from ExamDbHelper2.
            List<String> deleteItems = ExamDatabaseHelper.getInstance(app).findAbsentIndexItems(allQuesKeys);
            ExamDbHelper2.getInstance(app).deleteRecords(deleteItems);
        } catch (Exception e) {
            Logger.logError("WWW", e.toString());
        } finally {
            // Runs in finally, so the flag is set on success and on failure alike.
            app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("REPLACE_QUES_CONTENT", true)
                    .apply();

            //释放内存
            System.gc();
        }
    }

    /**
     * Maps a bank id to its table name in xueyi_assets.db: ids 10 to 18 give YuWen through DiLi,
     * so 12 gives YingYu. Any other id gives an empty string.
     */
    public static String getSubjectCode(int subject) {
        String subjectCode = "";
        switch (subject) {
            case 10:
                subjectCode = "YuWen";
                break;
            case 11:
                subjectCode = "ShuXue";
                break;
            case 12:
                subjectCode = "YingYu";
                break;
            case 13:
                subjectCode = "WuLi";
                break;
            case 14:
                subjectCode = "HuaXue";
                break;
            case 15:
                subjectCode = "ShengWu";
                break;
            case 16:
                subjectCode = "ZhengZhi";
                break;
            case 17:
                subjectCode = "LiShi";
                break;
            case 18:
                subjectCode = "DiLi";
                break;

        }
        return subjectCode;
    }

    public static RecordHelper getCallback() {
        return callback;
    }

    public static void showToast(String msg) {
        // Cancelling the previous toast makes a new message replace it at once instead of queueing
        // behind it; a null msg only cancels.
        if (toast != null) {
            toast.cancel();
        }
        if (msg != null) {
            toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 初始化
     */
    public static void init(@NonNull Application context, Class<? extends ExamQuesAty> quesClass,
                            Class<? extends TranscriptsAty> transcriptsType, List<Activity> activityList,
                            String path, RecordHelper helper) {
        // The Application is stored first, since every later step reads resources, preferences or
        // services from it.
        app = context;
        callback = helper;
        transcriptsClass = transcriptsType;
        activities = activityList;
        examQuesClass = quesClass;
        // The returned value is kept and handed out by getRequestQueue.
        requestQueue = r.a(app);
        subjectNames = app.getResources().getStringArray(MiscResources.Subject);

        //初始化阅卷的选项
        ExamQuesHelper.stringList.add("A");
        // The letters A to G are appended to the shared list each time init runs.
        ExamQuesHelper.stringList.add("B");
        ExamQuesHelper.stringList.add("C");
        ExamQuesHelper.stringList.add("D");
        ExamQuesHelper.stringList.add("E");
        ExamQuesHelper.stringList.add("F");
        ExamQuesHelper.stringList.add("G");

        //initialization display setting
        SharedPreferences perf = app.getSharedPreferences("displaySetting", Context.MODE_PRIVATE);
        // An empty value means the preference was never saved; the defaults day and normal are
        // then written back so later reads find them.
        displayMode = perf.getString("displayMode", "");
        textSize = perf.getString("textSize", "");

        if (displayMode.equals("")) {
            SharedPreferences.Editor editor = perf.edit();
            editor.putString("displayMode", "day");
            editor.apply();
            displayMode = "day";
        } else if (displayMode.equals("night")) {
            // Night mode changes only the shared background color; day keeps LayoutConfig's
            // default.
            LayoutConfig.backgroundColor = "#ff888888";

        }

        if (textSize.equals("")) {
            SharedPreferences.Editor editor = perf.edit();
            editor.putString("textSize", "normal");
            editor.apply();
            textSize = "normal";
        }

        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        displayDensity = dm.density;
        density = displayDensity;

        Bitmap bitmap = BitmapFactory.decodeResource(app.getResources(), DrawableRes.btn_normal);
        int bitmapHeight = bitmap.getHeight();
        // Adds 8 dp of padding on each side to the drawable's pixel height, plus 0.5: a 96 px
        // image at density 2 gives 96 + 32 + 0.5 = 128.5.
        buttonHeight = bitmapHeight + 8 * 2 * density + 0.5f;
        // The bitmap is decoded only to read its height, so it is recycled right away.
        bitmap.recycle();

        // Screens of density 2 or more set LayoutConfig.lineCount to 1; lower densities keep its
        // default.
        if (density >= 2) {
            LayoutConfig.lineCount = 1;
        }

        int ts = app.getResources().getDimensionPixelSize(DimenResources.BigTitleTS);
        // Converts the title text size from pixels back to dp and adds 10: 36 px at density 2
        // gives 28.
        LayoutConfig.pageIndex = (int) (ts / density + 10);

        sdCardPath = path;

        // imageDir depends on sdCardPath, so it is built only after the path is stored.
        imageDir = sdCardPath + File.separator
                + "xueyi_tf_online" + File.separator
                + "img_home";

        // A .nomedia file keeps Android's media scanner from listing the images. If the directory
        // does not exist yet, createNewFile throws and the error is only printed.
        File file = new File(imageDir + File.separator + ".nomedia");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logWarn("ExamModule", " ExamModule.sdCardPath = " + ExamModule.sdCardPath);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Converts each row of the QuesAnswerWrong table in xueyi_assets.db into a QuesInfo and saves
     * it to ExamDatabaseHelper and ExamDbHelper2; rows whose answer is not letters are skipped.
     * Short plain-text bodies go through QuestionParser. HTML bodies have their images copied and
     * resized and their options split out here. The method ends by setting isUpdateWrongBook.
     */
    public static void migrateWrongBook() {
        // Rebuilt from the current sdCardPath, because the field initializer ran before init
        // stored the path.
        questionDir = ExamModule.sdCardPath + File.separator
                + "xueyi_tf_online" + File.separator
                + "question" + File.separator;

        // Computed once, since it depends only on screen metrics.
        final int maxImageWidth = getMaxImageWidth();

        List<QuesInfo> tempInfos = new ArrayList<>();
        String dataDir = getApplication().getFilesDir().getPath();
        int index = dataDir.lastIndexOf("/");
        String dstDir = dataDir.substring(0, index);
        String path = dstDir + File.separator + "databases"
                + File.separator + "xueyi_assets.db";

        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
            db.beginTransaction();

            Cursor oldCursor = db.rawQuery("select * from QuesAnswerWrong", new String[]{});
            int iPaper = -1;
            int iQuesId = -1;
            int iTitle = -1;
            int iQuesType = -1;
            int iQuesTypeName = -1;
            int iDiffGrade = -1;
            int iAddtime = -1;
            int iQuesRight = -1;
            int iQuesBody = -1;
            int iQuesAnswer = -1;
            int iKnowled01 = -1;
            int iKnowled02 = -1;
            int iKnowled03 = -1;
            int iLearnGradeId = -1;
            int iBankId = -1;
            Logger.logWarn("ExamModule", "oldCursor 的行数是 " + oldCursor.getCount());

            while (oldCursor.moveToNext()) {
                // Image numbering and the path list restart for each row, so one question's images
                // are named 0.png, 1.png and so on inside its own folder.
                imageIndex = 0;
                imagePaths.clear();

                // Column indices are looked up once, on the first row.
                if (iPaper == -1) {
                    iPaper = oldCursor.getColumnIndex("PaperID");
                    iQuesId = oldCursor.getColumnIndex("QuesID");
                    iTitle = oldCursor.getColumnIndex("Title");
                    iQuesType = oldCursor.getColumnIndex("QuesType");
                    iQuesTypeName = oldCursor.getColumnIndex("QuesTypeName");
                    iAddtime = oldCursor.getColumnIndex("AddTime");
                    iQuesRight = oldCursor.getColumnIndex("QuesRight");
                    iQuesBody = oldCursor.getColumnIndex("QuesBody");
                    iQuesAnswer = oldCursor.getColumnIndex("QuesAnswer");
                    iKnowled01 = oldCursor.getColumnIndex("KnowledgePointID01");
                    iKnowled02 = oldCursor.getColumnIndex("KnowledgePointID02");
                    iKnowled03 = oldCursor.getColumnIndex("KnowledgePointID03");
                    iDiffGrade = oldCursor.getColumnIndex("QuesDiffGrade");
                    iBankId = oldCursor.getColumnIndex("BankID");
                    iLearnGradeId = oldCursor.getColumnIndex("LearnGradeId");
                }

                String quesBody = oldCursor.getString(iQuesBody);
                String quesParse = oldCursor.getString(iQuesAnswer);
                int quesType = oldCursor.getInt(iQuesType);
                int quesId = oldCursor.getInt(iQuesId);
                int bankId = oldCursor.getInt(iBankId);
                int learnGradeId = oldCursor.getInt(iLearnGradeId);
                String answer = oldCursor.getString(iQuesRight);
                String knowledge1 = oldCursor.getString(iKnowled01);
                String knowledge2 = oldCursor.getString(iKnowled02);
                String knowledge3 = oldCursor.getString(iKnowled03);
                String diff = oldCursor.getString(iDiffGrade);
                // Appends a zero millisecond part, matching the .SSS in the scanTime format below.
                String addtime = oldCursor.getString(iAddtime) + ".000";
                String type = oldCursor.getString(iQuesTypeName);
                String title = oldCursor.getString(iTitle);
                // Joins the knowledge ids with "$", skipping the text "null" and empty values:
                // "12","34","" gives "12$34". Null knowledge2 or knowledge3 values are skipped too.
                String knowledge0 = knowledge1
                        + (null != knowledge2 && !knowledge2.equals("null") && knowledge2.length() > 0 ? ("$" + knowledge2) : "")
                        + (null != knowledge3 && !knowledge3.equals("null") && knowledge3.length() > 0 ? ("$" + knowledge3) : "");

                // A short plain body has no '<' and fewer than 100 characters.
                if (isShortPlainText(quesBody)) {
                    if (!QuesTextHelper.isAnswerLetters(answer)) {
                        continue;
                    }

                    // learnGradeId 7 and bankId 12, for example, give question/7/12_1.xy as the
                    // body file and question/7/12.xy as the item file under questionDir.
                    quesBodyFile = questionDir + learnGradeId + File.separator + bankId + "_1.xy";
                    quesFile = questionDir + learnGradeId + File.separator + bankId + ".xy";

                    ParseKnowledgeEntity entity = new ParseKnowledgeEntity();
                    entity.setQuesId(quesId);
                    entity.setQuesBody(quesBody);
                    entity.setQuesParse(quesParse);
                    entity.setBankId(bankId);
                    entity.setQuesTypeId(quesType);
                    entity.setQuesAnswer(answer);
                    entity.setKnowledgeIds(knowledge0);
                    entity.setTypeName(type);
                    entity.setAddTime(addtime);
                    entity.setTitle(title);
                    entity.setQuesDiffGrade(diff);
                    entity.setLearnGradeId(learnGradeId);

                    // A null result means the parser could not build the question, so the row is
                    // dropped.
                    QuesInfo info = QuestionParser.parseEntity(entity, bankId, quesBodyFile, quesFile);

                    if (null == info) {
                        continue;
                    }

                    tempInfos.add(info);
                } else {
                    if (!QuesTextHelper.isAnswerLetters(answer)) {
                        continue;
                    }

                    String newQuesBody = parseHtmlImages(quesBody, quesId,
                            oldCursor.getInt(iBankId));
                    String newParse = parseHtmlImages(quesParse, quesId,
                            oldCursor.getInt(iBankId));

                    // Only images wider than maxImageWidth get size attributes. An image found in
                    // the body is not checked again in the parse.
                    for (String imageUrl : imagePaths) {
                        if (newQuesBody.contains(imageUrl)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode reads the width without loading any pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageUrl.substring(7, imageUrl.length()), options);
                            int imageWidth = options.outWidth;
                            if (imageWidth > maxImageWidth) {
                                // With a max width of 310, inserts a closing quote followed by
                                // width="310px" height="auto" right after the URL.
                                newQuesBody = newQuesBody.replace("\"" + imageUrl, "\"" + imageUrl + "\"" + " " +
                                        "width=\"" + maxImageWidth + "px\"" + " height=\"auto\"" + " ");
                            }
                        } else if (newParse.contains(imageUrl)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageUrl.substring(7, imageUrl.length()), options);
                            int imageWidth = options.outWidth;
                            if (imageWidth > maxImageWidth) {
                                newParse = newParse.replace("\"" + imageUrl, "\"" + imageUrl + "\"" + " " +
                                        "width=\"" + maxImageWidth + "px\"" + " height=\"auto\"" + " ");
                            }
                        }
                    }

                    String selects;

                    // Each match of ">B．text</td>" or ">B.text</td>" adds its text plus the
                    // "<xueyi>" separator, so the cells A．3 and B．4 give "3<xueyi>4<xueyi>".
                    if (newQuesBody.contains("<table")) {
                        // Without ">A" in the body, the whole body is searched for options.
                        String selectBody = newQuesBody.substring(Math.max(0, newQuesBody.indexOf(">A")), newQuesBody.length());

                        //分析选项
                        Pattern pattern = Pattern.compile(">[A-Da-d{1}][．|\\.](.*?)</td>");
                        Matcher matcher = pattern.matcher(selectBody);
                        StringBuilder sb = new StringBuilder();

                        while (matcher.find()) {
                            sb.append(matcher.group(1)).append("<xueyi>");
                        }

                        selects = sb.toString();
                        // When nothing matches, four placeholder options are used and the body
                        // stays whole. When there are matches, the body is cut before "<table",
                        // dropping the cells the options came from.
                        if (sb.length() == 0) {
                            selects = "如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>";
                        } else {
                            newQuesBody = newQuesBody.substring(0, newQuesBody.indexOf("<table"));
                        }
                    } else if (newQuesBody.contains("<tfxt")) {
                        // Uses the same extraction as the table case, keyed on "<tfxt" instead.
                        String selectBody = newQuesBody.substring(Math.max(0, newQuesBody.indexOf(">A")), newQuesBody.length());

                        //分析选项
                        Pattern pattern = Pattern.compile(">[A-Da-d{1}][．|\\.](.*?)</td>");
                        Matcher matcher = pattern.matcher(selectBody);
                        StringBuilder sb = new StringBuilder();

                        while (matcher.find()) {
                            sb.append(matcher.group(1)).append("<xueyi>");
                        }

                        selects = sb.toString();
                        if (sb.length() == 0) {
                            selects = "如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>";
                        } else {
                            newQuesBody = newQuesBody.substring(0, newQuesBody.indexOf("<tfxt"));
                        }
                    } else {
                        // Bodies with neither marker get the placeholder options.
                        selects = "如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>";
                    }

                    String newAnswer;

                    // Text before the explanation heading becomes the answer, and the rest stays
                    // as the parse: "B试题解析：x" splits into "B" and "试题解析：x". Without either
                    // heading, the answer is empty and the parse is unchanged.
                    if (newParse.contains("试题解析：")) {
                        newAnswer = newParse.substring(0, newParse.indexOf("试题解析："));
                        newParse = newParse.substring(newParse.indexOf("试题解析："), newParse.length());
                    } else if (newParse.contains("试题分析：")) {
                        newAnswer = newParse.substring(0, newParse.indexOf("试题分析："));
                        newParse = newParse.substring(newParse.indexOf("试题分析："), newParse.length());
                    } else {
                        newAnswer = "";
                    }

                    try {
                        // 20 is the length of "<font color='black'>", so the paragraph opens right
                        // after that tag and closes at the end of the body.
                        newQuesBody = newQuesBody.substring(0, newQuesBody.indexOf("<font color='black'>") + 20)
                                + "<p  style=\"word-wrap:break-word;\">"
                                + newQuesBody.substring(newQuesBody.indexOf("<font color='black'>") + 20, newQuesBody.length())
                                + "</p>";
                    } catch (Exception e) {
                        // 题干过短时保持原样
                    }

                    QuesInfo info = new QuesInfo();
                    info.setFormatVersion(formatVersion);
                    info.setBankID(bankId);
                    info.setQuesID(quesId + "");
                    info.setQuesBody(newQuesBody);
                    info.setPosition(0);//题干中题目的位置
                    info.setQuesAnswerKeys(newParse);
                    info.setAnswer(newAnswer);
                    info.setQuesType(type);
                    info.setAnswerRight(answer);
                    info.setQuesDiffGrade(diff);
                    info.setAddTime(addtime);
                    info.setShouldSplit(false);
                    // The scan time is the moment of migration, in millisecond format.
                    info.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                    info.setQuesTitle(title);
                    info.setOptions(selects);
                    info.setKnowledgeIDs(knowledge0);
                    info.setQuesTypeID(quesType);

                    tempInfos.add(info);
                }
            }

            oldCursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            // An error while reading ends the loop, but rows collected before it are still saved
            // below.
            Logger.logError("ExamModule", e.toString());
        }

        for (QuesInfo info : tempInfos) {
            Logger.logWarn("ExamModule", info.toString());
        }

        try {
            for (QuesInfo info : tempInfos) {
                // A split question is saved as its sub-questions; any other question is saved as
                // itself.
                if (info.isShouldSplit()) {
                    for (QuesInfo splitInfo : info.getQuesInfos()) {
                        ExamDatabaseHelper.getInstance(getApplication()).saveQuestion(splitInfo);
                        ExamDbHelper2.getInstance(app).saveQuesRecord(2, splitInfo);
                    }
                } else {
                    ExamDatabaseHelper.getInstance(getApplication()).saveQuestion(info);
                    ExamDbHelper2.getInstance(app).saveQuesRecord(2, info);
                }
            }
        } catch (Exception e) {
            Logger.logError("ExamModule", e.toString());
        }

        tempInfos.clear();

        Logger.logWarn("ExamModule", "方法结束");

        // The flag is set even when reading or saving failed, since both errors are caught above.
        app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isUpdateWrongBook", true)
                .apply();

        System.gc();
    }

    /**
     * 获取省份id
     */
    public static int getProvinceId() {
        // Returns -2 when no province has been saved.
        return app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE)
                .getInt("province_id", -2);
    }

    /**
     * 获取年级id
     */
    public static int getGradeId() {
        // Returns -1 when no grade has been saved.
        return app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE)
                .getInt("grade_id", -1);
    }

    /**
     * 获取科目名称
     */
    public static String getSubjectName(int subjectId) {
        // Subject ids start at 10, so id 12 reads index 2; an id below 10 or past the end of the
        // array throws ArrayIndexOutOfBoundsException.
        return subjectNames[subjectId - 10];
    }

    //获取application变量
    public static synchronized Application getApplication() {
        return app;
    }

    /**
     * 获取习题的html内容中的图片并保存到本地
     *
     * @param response 习题内容的html
     * @param quesId   习题id
     * @param bankID   科目id
     */
    public static String parseHtmlImages(String response, int quesId, int bankID) {
        // Html.fromHtml runs only for the calls it makes to the image getter; its Spanned result
        // is discarded and the rewritten htmlSource is returned instead.
        htmlSource = response;

        // The getter copies into imageDir/bankID/quesId, which must exist before any copy.
        File file = new File(imageDir + File.separator + bankID + File.separator + quesId);
        if (!file.exists()) {
            file.mkdirs();
        }

        Html.ImageGetter imageGetter = new HtmlImageGetter(quesId, bankID);
        Html.fromHtml(htmlSource, imageGetter, null);
        return htmlSource;
    }

    public static String buildImagePath(int quesId, int quesBankID) {
        return "file://" + imageDir + File.separator + quesBankID + File.separator + quesId + File.separator + (imageIndex++) + ".png";
    }

    /**
     * 判断题干是否为不含html标签且少于100个字符的文本
     */
    private static boolean isShortPlainText(String body) {
        // "1+1=?" gives true; null, any '<', or 100 or more characters give false.
        return null != body
                && !body.contains("<")
                && body.length() < 100
                && !body.contains("<");
    }
}
