/*
 * Lazily shared helper for record_data.db. Its version-1 schema is a single RecordGoodOrNoQues
 * table of text pairs, a question ID and a good flag.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDatabaseHelper extends SQLiteOpenHelper
{
    private static RecordDatabaseHelper instance;

    public RecordDatabaseHelper(Context context)
    {
        super(context, "record_data.db", null, 1);
    }

    public static synchronized RecordDatabaseHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new RecordDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // IF NOT EXISTS keeps onCreate from failing if the table is already in the file.
        String sql = "CREATE TABLE IF NOT EXISTS RecordGoodOrNoQues(" +
                "QuesID text, " +
                "IsGood text )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
