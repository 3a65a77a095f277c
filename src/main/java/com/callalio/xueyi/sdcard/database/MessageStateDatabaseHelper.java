package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Per-user database file named "<userId>_msgstate.db", at version 1.
 */
public class MessageStateDatabaseHelper extends SQLiteOpenHelper
{
    private static MessageStateDatabaseHelper instance;

    public MessageStateDatabaseHelper(Context context, String userId)
    {
        super(context, userId + "_msgstate.db", null, 1);
    }

    /**
     * Only the first userId takes effect. Later calls with another user return the first helper.
     */
    public static synchronized MessageStateDatabaseHelper getInstance(Context context, String userId)
    {
        if (instance == null)
        {
            instance = new MessageStateDatabaseHelper(context, userId);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // IF NOT EXISTS keeps this harmless when the table already exists.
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
