/*
 * Stores topic groups and their papers for a bank id in the SpecialSubject table of the local
 * "ExamModule.db" database, where a row with type 0 is a group and a row with type 1 is one paper
 * in the group named by paperClassName. ExamDbManager creates and upgrades the tables.
 * saveSubjects flattens a list of SpecialSubjectBean into these rows, and loadSubjects rebuilds
 * that list from them. updateDownloadStatus changes one paper's isDownload flag, and
 * deleteByBankId removes a whole bank. Each method takes the database from the helper and wraps
 * its work in a transaction.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.db.ExamDbManager;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;

import java.util.ArrayList;
import java.util.List;

public class ExamModuleDbHelper extends SQLiteOpenHelper {
	private static ExamModuleDbHelper instance;

	/**
	 * Creates the helper lazily with double-checked locking; string literals are interned, so
	 * every caller locks the same object. The context from the first call is kept, and later
	 * contexts are ignored.
	 */
	public static ExamModuleDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized ("ExamModule.db") {
				if (instance == null) {
					instance = new ExamModuleDbHelper(context);
				}
			}
		}
		return instance;
	}

	public ExamModuleDbHelper(Context context) {
		// The schema version is ExamModule.spanCount; when it is higher than the stored version,
		// opening the database runs onUpgrade.
		super(context, "ExamModule.db", null,
				ExamModule.spanCount);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ExamDbManager.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		ExamDbManager.upgradeTables(sqLiteDatabase, oldVersion, newVersion);
	}

	/**
	 * 更新专题表中试卷的下载状态
	 */
	public void updateDownloadStatus(int bankId, String paperId, int isDownload) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("isDownload", isDownload);
			// A row must match both bankId and paperId; if none matches, nothing changes and no
			// error is raised.
			db.update("SpecialSubject", contentValues,
					"bankId=? and paperId=?", new String[] { bankId + "",
							paperId });
		} catch (Exception e) {
			Logger.logError("SpecialSubject", e.toString());
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Runs two queries: the type 0 group rows of the bank, then for each group the type 1 rows
	 * sharing its paperClassName. For example, bank 3 with groups "A" and "B" gives two beans,
	 * each holding its own papers. An exception is logged, and the beans built before it are
	 * returned.
	 */
	public synchronized List<SpecialSubjectBean> loadSubjects(int bankId) {
		List<SpecialSubjectBean> subjects = new ArrayList<SpecialSubjectBean>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db
					.rawQuery(
							"select paperClassName,paperCount from SpecialSubject where bankId=? and type=?",
							new String[] { bankId + "", "0" });
			while (cursor.moveToNext()) {

				String paperClassName = cursor.getString(0);
				Cursor paperCursor = db
						.rawQuery(
								"select * from SpecialSubject where paperClassName=? and bankId=? and type=?",
								new String[] {
										paperClassName,
										bankId + "",
										"1" });
				List<ExerciseBean> papers = new ArrayList<ExerciseBean>();
				SpecialSubjectBean subject = new SpecialSubjectBean();
				subject.setPaperClassName(paperClassName);
				// paperCount is the stored column value, not the size of the paper list built
				// below.
				subject.setPaperCount(cursor.getInt(cursor.getColumnIndex("paperCount")));
				while (paperCursor.moveToNext()) {
					ExerciseBean paper = new ExerciseBean();
					paper.setIsDownload(paperCursor
							.getInt(paperCursor.getColumnIndex("isDownload")));
					paper.setPaperTitle(paperCursor.getString(paperCursor
							.getColumnIndex("paperTitle")));
					paper.setBankId(bankId);
					// Each loaded paper gets paper type 6 and the bankId passed in, not values
					// read from the row.
					paper.setPaperType(6);
					// paperId is stored as an integer, because saveSubjects converts it with
					// Integer.valueOf, and it is turned back into a string here.
					paper.setPaperId(paperCursor.getInt(paperCursor
							.getColumnIndex("paperId")) + "");
					paper.setPaperTime(paperCursor.getString(paperCursor
							.getColumnIndex("paperTime")));
					paper.setPaperClassName(paperClassName);
					papers.add(paper);
				}
				// Each group's inner cursor is closed here; the outer cursor is closed in the
				// finally block.
				paperCursor.close();
				subject.setDetails(papers);
				subjects.add(subject);
			}
		} catch (Exception e) {
			Logger.logError("SpecialSubject", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return subjects;
	}

	/**
	 * Group rows and paper rows both carry bankId, so this removes both kinds for the bank.
	 */
	public void deleteByBankId(int bankId) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			db.delete("SpecialSubject", "bankId=?",
					new String[] { bankId + "" });
		} catch (Exception e) {
			Logger.logError("SpecialSubject", e.toString());
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Inserts only, with no existing rows removed: one type 0 row per group, then a type 1 row for
	 * each of its papers. Both kinds get gradeId 6, and the group row gets isDownload 0.
	 */
	public void saveSubjects(List<SpecialSubjectBean> subjects, int bankId) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			if (subjects != null && subjects.size() > 0) {
				for (SpecialSubjectBean s : subjects) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("paperClassName", s.getPaperClassName());
					contentValues.put("type", 0);
					contentValues.put("gradeId", 6);
					contentValues.put("bankId", bankId);
					contentValues.put("paperCount", s.getPaperCount());
					contentValues.put("isDownload", 0);
					db.insert("SpecialSubject", null,
							contentValues);

					List<ExerciseBean> papers = s.getDetails();
					if (papers != null && papers.size() > 0) {
						for (ExerciseBean paper : papers) {
							ContentValues contentValues2 = new ContentValues();
							contentValues2.put("type", 1);
							contentValues2.put("isDownload", paper.getIsDownload());
							contentValues2.put("paperTitle", paper.getPaperTitle());
							contentValues2.put("gradeId", 6);
							contentValues2.put("bankId", bankId);
							contentValues2.put("paperTime", paper.getPaperTime());
							contentValues2.put("paperClassName", s.getPaperClassName());
							// Integer.valueOf throws on a non-numeric paperId. The catch below
							// then stops the loop, and rows inserted before it are rolled back.
							contentValues2.put("paperId", Integer.valueOf(paper.getPaperId()));
							db.insert("SpecialSubject",
									null, contentValues2);
						}
					}
				}
			}
			// Reached only after every insert has run; a null or empty list also reaches it and
			// commits nothing.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logError("SpecialSubject", e.toString());
		} finally {
			db.endTransaction();
		}

	}
}
