/*
 * Gives a shared helper for video_repair_grade.db, whose contents come from a bundled asset copied
 * in on a background DatabaseCopyThread. ensureReady starts that copy while the file is absent and
 * reports the static ready flag the thread sets. getInstance loops until ensureReady returns true,
 * so it blocks until the file exists or a copy has reported success. The copy writes a .tmp file
 * and renames it, so the real file appears only once it is complete. getVideoRepairGrades then
 * reads every VideoRepairGrade row as a RepairRecord.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.RepairRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RepairVideoGradeDatabaseHelper extends SQLiteOpenHelper
{
    private static SQLiteDatabase database;
    public static RepairVideoGradeDatabaseHelper instance;
    /**
     * Set by the constructor and used by the static file and copy methods, so those need an
     * instance to have been constructed first.
     */
    public static Context context = null;
    /**
     * Written by the copy thread with the copy result, and set true by ensureReady once the file
     * exists.
     */
    static boolean ready = false;
    /**
     * The latest copy thread; a new one starts only when this is null or has finished.
     */
    private static volatile DatabaseCopyThread copyThread;

    private RepairVideoGradeDatabaseHelper(Context context)
    {
        super(context, "video_repair_grade.db", null, 1);
        RepairVideoGradeDatabaseHelper.context = context;
        // Starts the copy early, before getInstance begins waiting on it.
        ensureReady();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public static synchronized RepairVideoGradeDatabaseHelper getInstance(Context context)
    {
        String databaseFilePath = context.getDatabasePath("video_repair_grade.db").getPath();
        Logger.logDebug("RepairVideoGradeIdDBHelper", databaseFilePath);
        if (instance == null)
        {
            instance = new RepairVideoGradeDatabaseHelper(context);
        }
        // busy-wait until the bundled database has been copied
        while (!ensureReady())
        {

        }
        return instance;
    }

    /**
     * Each call made while the file is absent starts a copy thread unless one is already running. Once the file exists,
     * ready is set true.
     */
    public static boolean ensureReady()
    {
        // ready is never set false here, so once it is true ensureReady keeps returning true
        // unless a later copy thread writes false.
        if (!databaseFileExists())
        {
            if (copyThread == null || !copyThread.isAlive())
            {
                copyThread = new DatabaseCopyThread();
                copyThread.start();
            }
        }
        else
        {
            ready = true;
        }
        return ready;
    }

    public static boolean databaseFileExists()
    {
        // getDatabasePath resolves the app's standard databases directory, the same place
        // SQLiteOpenHelper opens by name.
        String databaseFilePath = context.getDatabasePath("video_repair_grade.db").getPath();
        File databseFile = new File(databaseFilePath);
        return databseFile.exists();
    }

    /**
     * Returns true without copying when the target already exists. Otherwise it streams the asset
     * into a .tmp file, renames it over the target, and returns false when the final length
     * differs from the size available() reported first; 40960 reported and 40960 on disk gives
     * true.
     */
    static boolean copyDatabaseFromAssets() throws IOException
    {
        boolean res = true;
        InputStream database = context.getAssets().open("video_repair_grade.db");
        File databseFile = context.getDatabasePath("video_repair_grade.db");
        File tempFile = new File(databseFile.getPath() + ".tmp");
        if (!databseFile.exists())
        {
            databseFile.getParentFile().mkdirs();
            tempFile.createNewFile();
        }
        else
        {
            if (database != null)
            {

                database.close();
            }
            return res;
        }

        // Read before any bytes are consumed, and used as the expected size for the length check.
        int fileSize = database.available();

        OutputStream outputStream = new FileOutputStream(tempFile);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = database.read(buffer)) > 0)
        {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
        outputStream.close();
        database.close();

        // Because the finished temp file is renamed into place, databaseFileExists turns true only
        // after every byte is written.
        tempFile.renameTo(databseFile);

        if (fileSize - (int) databseFile.length() != 0)
        {
            res = false;
        }
        return res;
    }

    /**
     * Reads id and gradeID from every VideoRepairGrade row. Any exception is swallowed and the
     * rows read so far are returned, possibly none. Afterwards both the cursor and the shared
     * connection are closed.
     */
    public synchronized List<RepairRecord> getVideoRepairGrades()
    {
        Cursor cursor = null;
        List<RepairRecord> spans = new ArrayList<>();
        try
        {
            database = instance.getWritableDatabase();

            String sql = "SELECT * FROM VideoRepairGrade";
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext())
            {
                RepairRecord span = new RepairRecord(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("gradeID")));
                spans.add(span);
            }
        }catch (Exception e){}

        if (cursor != null)
        {
            cursor.close();
        }

        if (database != null)
        {
            database.close();
        }
        return spans;
    }
}
