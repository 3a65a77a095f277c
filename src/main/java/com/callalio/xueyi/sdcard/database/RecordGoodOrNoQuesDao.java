/*
 * Writes and reads question-ID and flag pairs in RecordGoodOrNoQues through the shared record
 * helper. Callers must call openDatabase first. The insert and clear methods use the database
 * field it sets and then release it through closeDatabase, while the two readers leave it open.
 * The inUse flag is true while this object holds no connection.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callalio.xueyi.sdcard.bean.PairBean;

import java.util.ArrayList;
import java.util.List;

public class RecordGoodOrNoQuesDao
{
    private RecordDatabaseHelper helper;
    private String tableName;
    private SQLiteDatabase database;
    /**
     * True when openDatabase may hand out a connection; cleared while one is held and restored by
     * closeDatabase.
     */
    private boolean inUse = true;

    public RecordGoodOrNoQuesDao(Context context)
    {
        helper = RecordDatabaseHelper.getInstance(context);
        tableName = "RecordGoodOrNoQues";
    }

    /**
     * Loops until inUse reads true, then clears it and opens the helper's writable connection.
     * Each open must therefore be paired with closeDatabase before another open on this object can
     * return.
     */
    public SQLiteDatabase openDatabase()
    {
        while (true)
        {
            if (inUse)
            {
                inUse = false;
                database = helper.getWritableDatabase();
                return database;
            }
        }
    }

    /**
     * Closes the held connection if there is one and re-enables openDatabase. The field is not
     * reset to null.
     */
    public void closeDatabase()
    {
        if (database != null)
        {
            database.close();
        }
        inUse = true;
    }


    public synchronized boolean insertRecord(PairBean record)
    {
        // A pair with a null key or value is rejected, and the connection is still released.
        if (record.getKey() == null || record.getValue() == null)
        {
            closeDatabase();
            return false;
        }

        boolean res = true;
        if (database == null)
        {
            return false;
        }
        database.beginTransaction();
        try
        {
            // VALUES(?, ?) relies on the table having exactly the two columns QuesID and IsGood,
            // in that order.
            String sql = "INSERT INTO " + tableName + " VALUES(?, ?)";
            database.execSQL(sql, new Object[]{
                    record.getKey(),
                    record.getValue()});
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            res = false;
        }
        finally
        {
            database.endTransaction();
        }

        closeDatabase();
        return res;
    }

    /**
     * Inserts every complete pair in one transaction and skips pairs with a null key or value. A
     * failing insert rolls back the whole batch and returns false, and an empty list returns true.
     */
    public synchronized boolean insertRecords(List<PairBean> records)
    {
        if (database == null)
        {
            return false;
        }
        boolean res = true;
        database.beginTransaction();
        try
        {
            for (PairBean record : records)
            {
                if (record.getKey() == null || record.getValue() == null)
                {
                    continue;
                }
                String sql = "INSERT INTO " + tableName + " VALUES(?, ?)";
                database.execSQL(sql, new Object[]{
                        record.getKey(),
                        record.getValue()});
            }
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            res = false;
        }
        finally
        {
            database.endTransaction();
        }
        closeDatabase();
        return res;
    }

    /**
     * Deletes every row in one transaction, then closes the connection. database is not checked
     * for null, so openDatabase must have been called.
     */
    public synchronized boolean clearRecords()
    {
        boolean res = true;
        database.beginTransaction();
        try
        {
            database.delete(tableName, null, null);
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            res = false;
        }
        finally
        {
            database.endTransaction();
        }

        closeDatabase();
        return res;
    }

    /**
     * Reads every row into a PairBean of QuesID and IsGood. move(0) leaves the cursor before the
     * first row, so the loop starts at row one.
     */
    public synchronized List<PairBean> getAllRecords()
    {
        List<PairBean> records = new ArrayList<>();
        String sql = "select * from " + tableName;
        Cursor cursor = database.rawQuery(sql, null);
        cursor.move(0);
        while (cursor.moveToNext())
        {
            records.add(new PairBean(cursor.getString(cursor.getColumnIndex("QuesID")),
                    cursor.getString(cursor.getColumnIndex("IsGood"))));
        }
        cursor.close();
        return records;
    }

    /**
     * Joins rows as QuesID$IsGood separated by commas. Rows 5/1 and 8/0 give "5$1,8$0", and an
     * empty table gives an empty string.
     */
    public synchronized String getRecordsAsString()
    {
        String res = "";
        String sql = "select * from " + tableName;
        Cursor cursor = database.rawQuery(sql, null);
        cursor.move(0);
        while (cursor.moveToNext())
        {
            if (res.length() == 0)
            {
                res = cursor.getString(cursor.getColumnIndex("QuesID")) + "$"
                        + cursor.getString(cursor.getColumnIndex("IsGood"));
            }
            else
            {
                res += "," +
                        cursor.getString(cursor.getColumnIndex("QuesID")) + "$"
                        + cursor.getString(cursor.getColumnIndex("IsGood"));
            }
        }
        cursor.close();
        return res;
    }
}
