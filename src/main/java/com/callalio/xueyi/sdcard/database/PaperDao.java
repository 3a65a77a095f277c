/*
 * Maps one paper's JSON to a row of PaperTest and inserts it, adding the given end time and fixed
 * starting values for the tracking columns. Each call needs an open database handle from the
 * caller.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

/**
 * Stores the papers that the paper list service returns as rows of PaperTest. Each paper's JSON
 * names its columns; a new paper starts undone, never downloaded, not yet opened.
 */
public class PaperDao {
    private static final String[] TEXT_COLUMNS = {"PaperID", "PaperTitle", "PaperYear", "Province"};
    private static final String[] INT_COLUMNS = {"BankID", "PaperType", "VersionCode", "SchoolId", "LearnGradeId"};

    public PaperDao(Context context) {
    }

    public void addDataToTable(JSONObject paper, String endTime, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        for (String column : TEXT_COLUMNS) {
            // optString and optInt fall back to their defaults for missing keys, so a paper that
            // lacks some columns is still inserted.
            values.put(column, paper.optString(column));
        }
        for (String column : INT_COLUMNS) {
            values.put(column, paper.optInt(column));
        }
        values.put("Accuracy", 0);
        values.put("Times", 0);
        values.put("IsComplete", 0);
        // The download and new flags are stored as the texts "false" and "true", not as 0 or 1
        // like IsComplete, so code reading them must compare text.
        values.put("IsDownLoad", "false");
        values.put("isNew", "true");
        values.put("EndTime", endTime);
        db.insert("PaperTest", null, values);
    }
}
