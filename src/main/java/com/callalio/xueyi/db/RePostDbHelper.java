/*
 * Keeps a queue of requests waiting to be posted again, stored in the RePost table of rePost.db.
 * Each row holds a type, gParam, an optional pParam and a postSuccess flag that starts at 0. Rows
 * are added by insertPost or insertPosts, and getRandomPendingPost draws one pending row at
 * random. updatePostSuccess then records the outcome by id, and clearPosts removes type 1 rows.
 * Every write opens its own transaction on the shared helper from getInstance.
 */
package com.callalio.xueyi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.beans.PostBean;

import java.util.List;

public class RePostDbHelper extends SQLiteOpenHelper {
    /**
     * Shared helper built lazily by getInstance under a lock on an interned string literal.
     */
    private static RePostDbHelper instance;

    public static RePostDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized ("RePostDBHelper") {
                if (instance == null) {
                    instance = new RePostDbHelper(context);
                }
            }
        }
        return instance;
    }

    public RePostDbHelper(@Nullable Context context) {
        // Schema version 1; together with the empty onUpgrade this means a higher version would
        // leave the existing table unchanged.
        super(context, "rePost.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an integer primary key, so SQLite assigns it when omitted; pParam is the only
        // column that may be NULL.
        db.execSQL("create table if not exists RePost(id integer primary key,type integer not null,postSuccess integer not null,gParam text not null,pParam text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The type is annotated to the range 4 to 6. The method returns true only when insert yields a
     * positive row id, and -1 on failure gives false.
     */
    public boolean insertPost(@IntRange(from = 4, to = 6) int type, @NonNull String gParam, @Nullable String pParam) {
        boolean boo = false;
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("gParam", gParam);
            // For type 6 pParam is left out, so that row stores NULL whatever the caller passed.
            if (type != 6)
                values.put("pParam", pParam);
            values.put("postSuccess", 0);
            long i = db.insert("RePost", null, values);
            Logger.logWarn("WTF", " i = " + i);
            if (i > 0)
                boo = true;
            return boo;
        } catch (Exception e) {
            Logger.logError("RePost", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return boo;
    }

    /**
     * 插入多条数据
     */
    public void insertPosts(List<PostBean> posts) {
        // All rows go into one transaction. A null or empty list inserts nothing, and the result
        // of each insert is not checked.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            if (posts != null && posts.size() > 0) {
                for (PostBean post : posts) {
                    ContentValues values = new ContentValues();
                    int type = post.getType();
                    values.put("type", post.getType());
                    values.put("gParam", post.getgParam());
                    if (type != 6)
                        values.put("pParam", post.getpParam());
                    values.put("postSuccess", 0);
                    db.insert("RePost", null, values);
                }
            }
            // Logged after the loop whether or not any row was actually inserted.
            Logger.logWarn("MAINATY", "插入成功");
        } catch (Exception e) {
            Logger.logError("RePostDBHelper", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * 删除 type 为 1 的数据
     */
    public void clearPosts() {
        // Deletes by type alone: every row of type 1 is removed, whatever its postSuccess value.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete("RePost", "type=?", new String[]{"1"});
        } catch (Exception e) {
            Logger.logError("RePost", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * 更新记录的 postSuccess 状态
     */
    public boolean updatePostSuccess(int id, int postSuccess) {
        // Returns true when a row with that id changed; because id is the primary key, at most one
        // row can match.
        SQLiteDatabase db = getWritableDatabase();
        boolean boo = false;
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("postSuccess", postSuccess);
            int i = db.update("RePost", values, "id=?", new String[]{"" + id});
            if (i > 0)
                boo = true;
            return boo;
        } catch (Exception e) {
            Logger.logError("RePost", e.toString());
            return boo;
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Picks one row with postSuccess 0, using random ordering limited to one row. It returns null
     * when nothing is pending or when an exception is logged.
     */
    public PostBean getRandomPendingPost() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("select * from RePost where postSuccess=? order by random() limit 1",
                    new String[]{"" + 0});
            PostBean postBean = new PostBean();
            // Columns are looked up by name, so this works regardless of the column order produced
            // by select *.
            if (cursor.moveToNext()) {
                postBean.setPostSuccess(0);
                postBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                postBean.setgParam(cursor.getString(cursor.getColumnIndex("gParam")));
                postBean.setpParam(cursor.getString(cursor.getColumnIndex("pParam")));
                postBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                return postBean;
            }
        } catch (Exception e) {
            Logger.logError("RePostDBHelper", e.toString());
        } finally {
            // The cursor is still null if rawQuery threw before returning.
            if (cursor != null)
                cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return null;
    }

}
