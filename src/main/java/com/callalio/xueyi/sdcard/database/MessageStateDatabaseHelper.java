/*
 * Keeps one helper for the current user's file, named from the user ID plus _msgstate.db and
 * holding a MsgState table of question IDs and look flags. getInstance closes the held helper and
 * replaces it whenever the requested user differs from the last one.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class MessageStateDatabaseHelper extends SQLiteOpenHelper
{
    private static MessageStateDatabaseHelper instance;
    /**
     * Records which user the held instance was built for; it changes together with instance.
     */
    private static String instanceUserId;

    public MessageStateDatabaseHelper(Context context, String userId)
    {
        // An empty userId gives the file name _msgstate.db, and a null one gives null_msgstate.db.
        super(context, userId + "_msgstate.db", null, 1);
    }

    /**
     * A call with a different userId closes the current helper and returns one bound to that user.
     */
    public static synchronized MessageStateDatabaseHelper getInstance(Context context, String userId)
    {
        // TextUtils.equals treats two nulls as equal, so repeated null IDs reuse the same helper.
        if (instance == null || !TextUtils.equals(instanceUserId, userId))
        {
            if (instance != null)
            {
                instance.close();
            }
            instance = new MessageStateDatabaseHelper(context, userId);
            instanceUserId = userId;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE IF NOT EXISTS MsgState(" +
                "QuesId text, " +
                "IsLook text )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
