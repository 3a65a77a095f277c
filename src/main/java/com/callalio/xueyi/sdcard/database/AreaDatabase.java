/*
 * Serves area rows (aID and name) from a local SQLite file named areaData.db. copyAreaDatabase
 * places a copy of the bundled asset at the path this helper opens. It has to run before the
 * helper first opens the file, because an empty database created by the helper makes the copy
 * skip. getInstance hands out one shared helper, and onCreate only adds the area table when it is
 * missing. getProvinces and getChildAreas filter that table and map aID and name into AreaBean
 * objects.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.AreaBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AreaDatabase extends SQLiteOpenHelper {
    private static AreaDatabase instance;

    public static AreaDatabase getInstance(Context context) {
        if (instance == null) {
            // Locks on the interned string literal, so any other code that synchronizes on the
            // same literal shares this lock.
            synchronized ("areaData.db") {
                if (instance == null) {
                    instance = new AreaDatabase(context);
                }
            }
        }
        return instance;
    }

    public AreaDatabase(Context context) {
        super(context, "areaData.db", null, 1);
    }

    public static void copyAreaDatabase(Context ctx) {
        String pathFile = ctx.getFilesDir().getAbsolutePath();
        // Drops the last path segment of the files folder, e.g. /data/user/0/pkg/files becomes
        // /data/user/0/pkg. The target is then /data/user/0/pkg/databases/areaData.db, the default
        // databases folder SQLiteOpenHelper uses for that name.
        String time = pathFile.substring(0, pathFile.lastIndexOf("/"));
        File dbFile = new File(time, File.separator + "databases" + File.separator + "areaData.db");
        Logger.logInfo("WTF", dbFile.getAbsolutePath());
        // An existing file is never overwritten, whether it was copied earlier or created by the
        // helper.
        if (!dbFile.exists()) {
            try {
                InputStream myInput = ctx.getAssets().open("areaData.db");
                if (!dbFile.exists()) {
                    // Creates the databases folder on first run, before anything has opened a
                    // database there.
                    dbFile.getParentFile().mkdirs();
                    dbFile.createNewFile();
                }
                OutputStream myOutput = new FileOutputStream(dbFile);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read reports the end of the stream.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
            } catch (Exception e) {
                // A failure is only logged, so the caller gets no signal that the copy did not
                // happen.
                Logger.logError("area", e.toString());
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of "if not exists", a table that came with the copied asset is left untouched.
        String sql = "create table if not exists " + "area" + "(" +
                "id integer primary key not null," +
                "allPY text not null," +
                "firstLetter varchar(2) not null," +
                "superID integer not null," +
                "type integer not null," +
                "aID integer not null," +
                "name text not null" + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns rows with type 0 in query order. An empty table gives an empty list, and an
     * exception is logged and the rows read so far are returned.
     */
    public List<AreaBean> getProvinces() {
        final List<AreaBean> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            db.beginTransaction();
            String selectSql = "select * from area where type=?";
            String[] args = {"0"};
            Cursor cursor = db.rawQuery(selectSql, args);
            while (cursor.moveToNext()) {
                AreaBean bean = new AreaBean();
                int index1 = cursor.getColumnIndex("aID");
                // bean.id carries the aID column, not the primary key id.
                bean.id = cursor.getInt(index1);
                int index2 = cursor.getColumnIndex("name");
                bean.name = cursor.getString(index2);
                list.add(bean);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.logError("area", e.toString());
        } finally {
            // The transaction is marked successful in finally, so it ends the same way whether or
            // not the read threw.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return list;
    }

    /**
     * Returns rows whose type and superID equal the arguments, which are turned into strings for
     * binding. Rows map into beans the same way as in getProvinces.
     */
    public List<AreaBean> getChildAreas(int type, int superID) {
        final List<AreaBean> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            db.beginTransaction();
            String selectSql = "select * from area where type=? and superID=?";
            String[] args = {type + "", superID + ""};
            Cursor cursor = db.rawQuery(selectSql, args);
            while (cursor.moveToNext()) {
                AreaBean bean = new AreaBean();
                int index1 = cursor.getColumnIndex("aID");
                bean.id = cursor.getInt(index1);
                int index2 = cursor.getColumnIndex("name");
                bean.name = cursor.getString(index2);
                list.add(bean);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.logError("area", e.toString());
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return list;
    }


}
