/*
 * Reads a prebuilt question-category database that ships in the app assets. The constructor stores
 * a SharedPreferences handle in the static preferences field and calls initDatabase. initDatabase
 * copies the asset over the file on the device when the stored update code is not 4 or the file is
 * missing. onCreate and onUpgrade do nothing because the schema comes with the copied file. The
 * query methods look up video details, walking up the category tree when needed, and load category
 * entities for a list of ids.
 */
package com.callalio.xueyi.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.QuesCategoryEntity;
import com.callalio.xueyi.beans.VideoInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class QuesCategoryDbHelper extends SQLiteOpenHelper {
    /**
     * Shared with QuesCategoryTreeDbHelper and QuesTypeDbHelper, whose constructors also set it.
     * initDatabase reads it, so it throws a NullPointerException if no constructor has run yet.
     */
    public static SharedPreferences preferences;
    private static QuesCategoryDbHelper instance;

    public static QuesCategoryDbHelper getInstance(Context context) {
        if (instance == null) {
            // 仅第一次执行同步块
            synchronized ("database.db") {
                // 再次确认
                if (instance == null) {
                    instance = new QuesCategoryDbHelper(context);
                }
            }
        }
        return instance;
    }

    private QuesCategoryDbHelper(Context context) {
        super(context, "database.db", null, 5);
        preferences = context.getSharedPreferences("SETTINGInfos", context.MODE_PRIVATE);
        initDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copy failures are printed and swallowed, so construction still completes and later queries
     * run against whatever file is present.
     */
    public static void initDatabase() {
        if (!isDatabaseUpToDate()) {
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts as up to date only when the stored code equals 4 and the file exists; a fresh install
     * (code 0) or a deleted file leads to a copy.
     */
    private static boolean isDatabaseUpToDate() {
        File file = new File("/data/data/com.callalio.xueyi.sdcard.online/databases/database.db");
        int version = preferences.getInt("update_database_code", 0);
        if (version == 4 && file.exists()) {
            return true;
        } else return false;
    }

    /**
     * Replaces the database file byte for byte in 1 KB chunks. The update code is written only
     * after the copy finishes, so if reading or writing throws, the code stays unchanged and the
     * next initDatabase tries again.
     */
    public static void copyDatabaseFromAssets() throws IOException {
        InputStream in = ExamModule.getApplication().getAssets().open("database.db");
        File file = new File("/data/data/com.callalio.xueyi.sdcard.online/databases/database.db");
        OutputStream out;
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } else {
            file.delete();
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        out = new FileOutputStream("/data/data/com.callalio.xueyi.sdcard.online/databases/database.db");

        byte[] b = new byte[1024];
        int ch;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((ch = in.read(b)) > 0) {
            out.write(b, 0, ch);
        }
        out.flush();
        out.close();
        in.close();

        preferences.edit().putInt("update_database_code", 4).apply();
    }

    /**
     * Wraps the recursive lookup in a transaction on the readable database; any exception is
     * logged and null is returned.
     */
    public VideoInfoBean getVideoInfo(String categoryId) {
        VideoInfoBean bean = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            db.beginTransaction();
            bean = getVideoInfo(db, categoryId);
        } catch (Exception e) {
            Logger.logError("QuesCategoryTree", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return bean;
    }

    // Falls back to the parent category when this one has no video
    public VideoInfoBean getVideoInfo(SQLiteDatabase db, String categoryId) {
        // Only the first row for the id is used, because every path through the loop returns or
        // breaks. Example: category 30 has an empty videoID and ParentID 12, and category 12 has
        // videoID v1, so the bean carries the Category name and videoInfo of 12. The recursion
        // ends with null once an id has no row, and each level closes its own cursor.
        VideoInfoBean bean = null;
        Cursor cursor = db.rawQuery("select * from QuesCategoryTree where ID=?", new String[]{categoryId});
        while (cursor.moveToNext() == true) {
            String videoId = cursor.getString(cursor.getColumnIndex("videoID"));
            String parentID = cursor.getString(cursor.getColumnIndex("ParentID"));
            Logger.logWarn("QuesCategoryTree", "videoID = " + videoId);
            Logger.logWarn("QuesCategoryTree", "parentID = " + parentID);
            if (videoId == null || videoId.length() == 0) {
                bean = getVideoInfo(db, parentID);
                if (bean == null) {
                    break;
                } else {
                    cursor.close();
                    return bean;
                }
            }

            bean = new VideoInfoBean();
            bean.setKnowledgeName(cursor.getString(cursor.getColumnIndex("Category")));
            bean.setVideoId(videoId);
            bean.setVideoIntroduce(cursor.getString(cursor.getColumnIndex("videoInfo")));
            cursor.close();
            return bean;
        }
        cursor.close();
        return bean;
    }

    /**
     * Accepts ids separated by '$' or ','. For example, "101$102" becomes "101,102", splits into
     * two ids and queries ID in (?,?). Rows come back in the database's order, not the input
     * order. knowledgeIds must not be null, since replaceAll runs before the try. On failure the
     * stack trace is printed and the rows read so far are returned.
     */
    public synchronized List<QuesCategoryEntity> getCategoriesByIds(String knowledgeIds) {
        Cursor cursor = null;
        List<QuesCategoryEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        String formatedIds = knowledgeIds.replaceAll("\\$", ",");
        Logger.logWarn("KnowledgeIdDBHelper", "knowledgeIds=" + formatedIds);
        try {
            db.beginTransaction();
            // Bind each id instead of concatenating it into the query
            String[] ids = formatedIds.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
            }
            cursor = db.rawQuery("select * from QuesCategoryTree where ID in (" + placeholders + ")", ids);
            while (cursor.moveToNext()) {
                QuesCategoryEntity entity = new QuesCategoryEntity();
                entity.setID(cursor.getString(cursor.getColumnIndex("ID")));
                entity.setCategory(cursor.getString(cursor.getColumnIndex("Category")));
                entity.setParentID(cursor.getString(cursor.getColumnIndex("ParentID")));
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return list;
    }
}
