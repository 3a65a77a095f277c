/*
 * Gives one shared helper over a database file that is copied from the app's bundled assets to a
 * fixed app path, and reads question banks, category trees, school rows and a per-category record
 * index from it. The constructor copies the asset unless the stored update_database_code is 4 and
 * the file exists, and the three list readers repeat that check before querying. The list and
 * lookup readers run inside transactions on the writable connection and map cursor columns onto
 * bean setters. The school, record-index and repair methods instead close the connection when
 * done, and getWritableDatabase reopens it on the next call. onUpgrade adds the RecordIndex column
 * that updateRecordIndex writes and getRecordIndex reads.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ItemBean;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.SortableBean;
import com.callalio.xueyi.sdcard.bean.TopicBean;
import com.callalio.xueyi.sdcard.bean.ResultBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainDatabaseHelper extends SQLiteOpenHelper
{

    /**
     * Created lazily by getInstance; every later call returns this object, whatever Context it is
     * given.
     */
    private static MainDatabaseHelper instance;
    /**
     * Last connection a method obtained. Each method reassigns it before use, so it carries
     * nothing between calls.
     */
    private SQLiteDatabase database;
    private final Context context;

    /**
     * SETTINGInfos preferences holding update_database_code, which marks that the current asset
     * copy has been written.
     */
    SharedPreferences preferences;

    /**
     * True only when the stored code is 4 and the file exists at the fixed path. A missing
     * preference reads as 0, so the first run copies. The constant 4 here and the 4 written in
     * copyDatabaseFromAssets must change together, or the copy repeats on every check or never
     * repeats.
     */
    private boolean isDatabaseCopied(){
        String databaseFilePath = "/data/data/com.callalio.xueyi.sdcard.online/databases/database.db";
        File databseFile = new File (databaseFilePath);
        int DatabaseVer = preferences.getInt("update_database_code", 0);
        if(DatabaseVer == 4 && databseFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    private void copyDatabaseFromAssets() throws IOException
    {
        // If the asset cannot be opened the IOException propagates before the target file is
        // touched.
        InputStream database = context.getAssets().open("database.db");

        File databseFile = new File ("/data/data/com.callalio.xueyi.sdcard.online/databases/database.db");
        // Both branches leave an empty file at the target. Any existing copy is deleted first, so
        // the asset contents replace it entirely rather than merging.
        if(!databseFile.exists()){
            databseFile.getParentFile().mkdirs();
            databseFile.createNewFile();
        }else{
            databseFile.delete();
            databseFile.getParentFile().mkdirs();
            databseFile.createNewFile();
        }

        OutputStream outputStream = new FileOutputStream("/data/data/com.callalio.xueyi.sdcard.online/databases/database.db");

        // Copies in 1024-byte chunks until read returns 0 or less, -1 marking end of stream.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = database.read(buffer)) > 0)
        {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
        outputStream.close();
        database.close();
        // The code is written only after both streams are closed; an exception earlier leaves the
        // preference as it was.
        preferences.edit().putInt("update_database_code", 4).commit();
    }

    /**
     * Schema version 5 makes SQLiteOpenHelper call onUpgrade when an opened file reports a lower
     * user version. The copy runs here, before any connection is opened, so the first
     * getWritableDatabase opens the asset contents.
     */
    private MainDatabaseHelper (Context context)
    {
        super(context, "database.db", null, 5);
        this.context = context;
        preferences = this.context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        ensureDatabaseCopied();
    }

    /**
     * Copy failures are only printed. Callers go on with whatever file is present, and the list
     * readers return null when their table is missing.
     */
    private void ensureDatabaseCopied(){
        if(!isDatabaseCopied()){
            try{
                copyDatabaseFromAssets();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that only one constructor, and so only one copy, can run at a time; the
     * Context from the first call is kept.
     */
    public static synchronized MainDatabaseHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new MainDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db){}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        //增加列
        if (!hasColumn(db, "QuesCategoryTree", "RecordIndex"))
        {
            // Runs on any version step. The hasColumn check keeps the ALTER from running once the
            // column is already in the table definition, since SQLite would reject a duplicate
            // column with an error.
            db.execSQL("ALTER TABLE QuesCategoryTree ADD COLUMN RecordIndex TEXT default null");
        }
    }

    /**
     * Counts sqlite_master entries of type table with the trimmed name. A null or empty name, and
     * any query error, give false.
     */
    private boolean tableExists(String tableName)
    {
        boolean result = false;
        if (tableName == null || tableName.equals(""))
        {
            return false;
        }
        Cursor cursor = null;
        try
        {
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            cursor = getReadableDatabase().rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext())
            {
                int count = cursor.getInt(0);
                if (count > 0)
                {
                    result = true;
                }
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the ID of the last QuesCategoryTree row whose videoID equals the argument, because
     * one CourseBean is overwritten for each row. A null argument returns 0 without opening the
     * database.
     */
    public synchronized int countCategoriesForVideo(String selectedCategoryId)
    {
        int id = 0;
        List<CourseBean> videos = new ArrayList<>();
        if (selectedCategoryId != null)
        {
            database = getWritableDatabase();
            // setTransactionSuccessful is reached only if the query completes. endTransaction in
            // finally runs either way, and an exception still reaches the caller.
            database.beginTransaction();
            CourseBean aVideo = new CourseBean();
            try
            {
                String sql = "SELECT * FROM QuesCategoryTree where videoID = ?";
                Cursor cursor = database.rawQuery(sql, new String[]{selectedCategoryId});

                while (cursor.moveToNext())
                {
                    int idWord = cursor.getColumnIndex("ID");
                    aVideo.setCourseId(cursor.getInt(idWord));
                    videos.add(aVideo);
                }
                cursor.close();
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
            id = aVideo.getCourseId();
        }
        return id;
    }

    /**
     * Re-checks the asset copy, then maps every QuesBanks row to a TopicBean. Returns null rather
     * than an empty list when the table is missing, so callers must handle both. includePaperType
     * feeds both summary and url.
     */
    public synchronized List<TopicBean> getQuesBanks()
    {
        List<TopicBean> tiBieans = null;
        ensureDatabaseCopied();
        if (tableExists("QuesBanks"))
        {
            tiBieans = new ArrayList<>();
            database = getWritableDatabase();
            database.beginTransaction();
            try
            {
                String sql = "SELECT * FROM QuesBanks";
                Cursor cursor = database.rawQuery(sql, null);
                while (cursor.moveToNext())
                {
                    TopicBean bean = new TopicBean();

                    bean.setSortOrder(cursor.getInt(cursor.getColumnIndex("Eductional")));
                    bean.setTopicId(cursor.getInt(cursor.getColumnIndex("ID")));
                    bean.setSummary(cursor.getString(cursor.getColumnIndex("includePaperType")));
                    bean.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("includeQuesAblityLevel")));
                    bean.setImageUrl(cursor.getString(cursor.getColumnIndex("IncludeQuesCategoryTree")));
                    bean.setUrl(cursor.getString(cursor.getColumnIndex("includePaperType")));
                    bean.setPosition(cursor.getInt(cursor.getColumnIndex("IsClose")));
                    bean.setItemCount(cursor.getInt(cursor.getColumnIndex("OrderIndex")));
                    bean.setTitle(cursor.getString(cursor.getColumnIndex("QuesBank")));
                    bean.setLevel(cursor.getInt(cursor.getColumnIndex("Subject")));
                    tiBieans.add(bean);
                }
                cursor.close();
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }
        return tiBieans;
    }

    /**
     * Returns the direct children of a category ordered by OrderIndex, or null when the table is
     * missing. Category goes to name, ID to score, OrderIndex to maxScore, videoID to message, and
     * the requested parent to total; for parent 12 every bean has total 12.
     */
    public synchronized List<ResultBean> getCategoriesByParentId(int parentCategoryId)
    {
        List<ResultBean> categories = null;
        ensureDatabaseCopied();
        if (tableExists("QuesCategoryTree"))
        {
            categories = new ArrayList<>();
            database = getWritableDatabase();
            database.beginTransaction();
            try
            {
                String table = "QuesCategoryTree";
                String[] columns = null;
                String selection = "ParentID = ?";
                // The int is bound as its decimal text, so 12 becomes "12".
                String[] selectionArgs = new String[]{parentCategoryId + ""};
                String groupBy = null;
                String having = null;
                String orderBy = "OrderIndex";
                Cursor cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
                while (cursor.moveToNext())
                {
                    ResultBean category = new ResultBean();
                    category.setName(cursor.getString(cursor.getColumnIndex("Category")));
                    category.setScore(cursor.getInt(cursor.getColumnIndex("ID")));
                    category.setMaxScore(cursor.getInt(cursor.getColumnIndex("OrderIndex")));
                    category.setMessage(cursor.getString(cursor.getColumnIndex("videoID")));
                    category.setTotal(parentCategoryId);
                    categories.add(category);
                }
                cursor.close();
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }

        return categories;
    }

    /**
     * Returns null for a null ID. Otherwise it returns a CourseBean with videoID in school and
     * videoInfo in subject from the matching row, the last one if several match, or with neither
     * field set when none match.
     */
    public synchronized CourseBean getVideoCategoryById(String selectedCategoryId)
    {
        if (selectedCategoryId == null)
        {
            return null;
        }

        database = getWritableDatabase();
        database.beginTransaction();
        CourseBean videoCategory = new CourseBean();
        try
        {
            String sql = "SELECT * FROM QuesCategoryTree where ID =?";
            Cursor cursor = database.rawQuery(sql, new String[]{selectedCategoryId});

            while (cursor.moveToNext())
            {
                videoCategory.setSchool(cursor.getString(cursor.getColumnIndex("videoID")));
                videoCategory.setSubject(cursor.getString(cursor.getColumnIndex("videoInfo")));
            }
            cursor.close();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
        return videoCategory;
    }

    /**
     * Returns null when no FamousSchool row has this SchoolID, or when the first column of the
     * first match is null. It runs without a transaction and closes the connection afterwards.
     */
    public synchronized SortableBean getFamousSchoolById(int SchoolId)
    {
        SortableBean school = null;
        database = instance.getWritableDatabase();
        String sql = "SELECT * FROM FamousSchool where SchoolID=" + SchoolId;
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast() && cursor.getString(0) != null)
        {
            SortableBean ranking = new SortableBean();
            // school and ranking name the same object; its rank receives the requested SchoolId.
            school = ranking;
            ranking.setRank(SchoolId);
            school.setWeight(cursor.getInt(cursor.getColumnIndex("ProvinceId")));
            school.setLabel(cursor.getString(cursor.getColumnIndex("SchoolName")));
            school.setRemark(cursor.getString(cursor.getColumnIndex("SchoolShortName")));
            school.setScore(cursor.getInt(cursor.getColumnIndex("OrderID")));
        }
        cursor.close();
        database.close();
        return school;
    }

    /**
     * Stores index as text in RecordIndex of the category row with this ID. A match on zero rows
     * is not reported, and any exception, such as a missing column, is only printed. The
     * connection is closed afterwards.
     */
    public synchronized void updateRecordIndex(int categoryId, int index)
    {
        try
        {
            database = instance.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("RecordIndex", String.valueOf(index));
            String whereClause = "ID=?";
            String[] whereArgs = new String[]{String.valueOf(categoryId)};
            database.update("QuesCategoryTree", contentValues, whereClause, whereArgs);
            database.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the column is absent, no row matches, the value is null, or the text does not
     * parse as an int. For example "7" gives 7 and "7a" gives 0.
     */
    public synchronized int getRecordIndex(int categoryId)
    {
        int index = 0;
        database = instance.getWritableDatabase();
        // Checked first because RecordIndex exists only after onUpgrade has added it.
        if (hasColumn(database, "QuesCategoryTree", "RecordIndex"))
        {
            String rawQuery = "SELECT RecordIndex FROM QuesCategoryTree where ID=?";
            String[] strings = new String[]{String.valueOf(categoryId)};
            Cursor cursor = database.rawQuery(rawQuery, strings);
            if (cursor.moveToNext() && cursor.getString(cursor.getColumnIndex("RecordIndex")) != null)
            {
                try
                {
                    index = Integer.parseInt(cursor.getString(cursor.getColumnIndex("RecordIndex")));
                }
                catch (Exception e)
                {
                    cursor.close();
                    database.close();
                    return index;
                }
            }
            cursor.close();
            database.close();
        }
        return index;
    }


    /**
     * Matches columnName as a substring of the table's CREATE statement in sqlite_master, so any
     * column whose name contains columnName also counts. Errors are logged and give false.
     */
    private boolean hasColumn(SQLiteDatabase db, String table, String columnName)
    {
        boolean exist = false;
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{table, "%" + columnName + "%"});
            if (null != cursor && cursor.moveToFirst())
            {
                exist = true;
            }
        }
        catch (Exception e)
        {
            Logger.logError("判断字段", "checkColumnExists..." + e.getMessage());
        }
        finally
        {
            if (null != cursor && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * get columns from QuesCategoryTree
     */
    public synchronized List<ItemBean> getQuesCategoriesByIds(String[] ids)
    {
        // Returns null when the table is missing, and an empty list when ids is null, empty or a
        // single empty string. Otherwise it returns one ItemBean per matching row.
        List<ItemBean> beans = null;
        ensureDatabaseCopied();
        if (tableExists("QuesCategoryTree"))
        {
            beans = new ArrayList<>();
            if(ids != null && ids.length > 0 && !(ids.length == 1 && ids[0].length() <= 0)) {
                database = getWritableDatabase();
                database.beginTransaction();
                try {
                    String sql = "";
                    String conditions = " ID = ?";
                    // Adds one placeholder per element so the array binds directly, e.g. {"3","9"}
                    // gives " ID = ? or ID = ?". Rows come back in database order, not the order
                    // of ids, and an ID given twice still matches its row once.
                    for (int i = 1; i < ids.length; i++) {
                        conditions += " or ID = ?";
                    }
                    sql = "SELECT ID,Category,videoID,videoInfo FROM QuesCategoryTree where " + conditions;
                    Cursor cursor = database.rawQuery(sql, ids);
                    while (cursor.moveToNext()) {
                        ItemBean bean = new ItemBean();
                        // Category goes to code and ID to name, both read as strings.
                        bean.setCode(cursor.getString(cursor.getColumnIndex("Category")));
                        bean.setName(cursor.getString(cursor.getColumnIndex("ID")));
                        bean.setLabel(cursor.getString(cursor.getColumnIndex("videoID")));
                        bean.setValue(cursor.getString(cursor.getColumnIndex("videoInfo")));
                        beans.add(bean);
                    }

                    cursor.close();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        }

        return beans;
    }

}
