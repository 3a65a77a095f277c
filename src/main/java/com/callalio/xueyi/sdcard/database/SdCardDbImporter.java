/*
 * Imports data from database files on storage roots into the app's database through
 * XueYiAssetsDbHelper. findDirWithFolder finds the first root that directly contains a given
 * folder. importDatabase uses it to read one table from a database file in that folder, then
 * records a boolean flag in the "SETTINGInfos" preferences. importQuestions reads the question
 * tables for two grades and the PaperTest table from xueyitf_ques/xy.db, syncs them, writes
 * version keys, and then copies the folder under Paths.storageRoot. Both return false when the
 * folder is missing or an exception occurs.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.StorageUtil;
import com.callalio.xueyi.sdcard.tools.StoragePath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdCardDbImporter {

	private Context context;
	/**
	 * importQuestions queries every table name once for each of these grades, so two queries per
	 * table.
	 */
	private final static int[] learnGradeIds = { 4, 5 };

	public SdCardDbImporter(Context context) {
		this.context = context;
	}

	/**
	 * 在各存储根目录下查找包含指定目录的根路径
	 * 
	 * @param folderName
	 *            要查找的目录名
	 * @return 包含该目录的存储根路径，未找到时为空字符串
	 */
	public static String findDirWithFolder(String folderName) {
		// Roots are checked in list order and the first match wins. If /a and /b both hold the
		// folder, "/a" is returned: the root, not the folder path.
		for (StoragePath pathBean : StorageUtil.getMergedStorageList()) {
			String[] lists = new File(pathBean.path).list();
			// File.list gives null for a path that is not a readable directory, and that root is
			// skipped.
			if (lists == null) {
				continue;
			}
			for (String filePath : lists) {
				if (folderName.equals(filePath)) {
					return pathBean.path;
				}
			}
		}
		return "";
	}

	/**
	 * tableName is used as the file name and mediaLocation as the queried table. For example,
	 * folder "x" and tableName "v.db" open root + "/x/v.db". The method is synchronized on this
	 * importer.
	 */
	public synchronized boolean importDatabase(String folderName,
			String tableName, String mediaLocation, String settingInfo) {
		boolean isSuccess = true;
		long startTime = System.currentTimeMillis();
		SQLiteDatabase readableDatabase = null;
		Cursor cursor = null;
		try {
			String dirPath = findDirWithFolder(folderName);
			if ("".equals(dirPath) || dirPath == null) {
				Logger.logWarn("SDCard", "sd卡内无xueyitf_video路径");
				return false;
			} else {
				dirPath = dirPath + "/" + folderName + "/" + tableName;
				Logger.logWarn("SDCard", "开始:" + startTime);
				// openOrCreateDatabase creates an empty file if none exists, and the query below
				// then fails, so the method returns false.
				readableDatabase = SQLiteDatabase.openOrCreateDatabase(dirPath,
						null);
				readableDatabase.beginTransaction();
				cursor = readableDatabase.rawQuery("select * from " + mediaLocation, null);
				XueYiAssetsDbHelper.getInstance(context).insertVideosFromCursor(cursor);
				readableDatabase.setTransactionSuccessful();
				readableDatabase.endTransaction();
				readableDatabase.close();
				cursor.close();
				long endTime = System.currentTimeMillis();
				Logger.logWarn("SDCard", "结束:" + endTime);
				Logger.logWarn("SDCard", "用时:" + (endTime - startTime));
				// The flag is written only after the rows have been handed over and the source
				// closed.
				context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).edit()
						.putBoolean(settingInfo, true).apply();
			}
		} catch (Exception e) {
			// Any exception from opening, querying or inserting gives false, and nothing is
			// logged.
			isSuccess = false;
		}
		return isSuccess;
	}


	/**
	 * 目录文件严格格式： xueyitf_ques --> xy.db #数据持久化文件
	 * 
	 * @return 导入是否成功
	 */
	public boolean importQuestions() {
		long startTime = System.currentTimeMillis();
		long endTime = System.currentTimeMillis();
		long endTime2 = System.currentTimeMillis();
		boolean isSuccess = true;
		SQLiteDatabase readableDatabase = null;
		Cursor cursor = null;
		try {
			String dirPath = findDirWithFolder("xueyitf_ques");
			if ("".equals(dirPath) || dirPath == null) {
				Logger.logWarn("SDCard", "sd卡内无xueyitf_video路径");
				isSuccess = false;
			} else {
				dirPath = dirPath + "/xueyitf_ques/xy.db";
				Logger.logWarn("SDCard", "开始:" + startTime);
				readableDatabase = SQLiteDatabase.openOrCreateDatabase(dirPath,
						null);
				readableDatabase.beginTransaction();

				// A table's rows are synced and its key is written only when the grade has rows.
				// For example, table "Math" with grade 4 rows sets "math_version_code_4" to "1".
				String[] tableNameArray = context.getResources().getStringArray(
						R.array.SubjectTableName);
				XueYiAssetsDbHelper xueYiAssetsDbHelper = XueYiAssetsDbHelper
						.getInstance(context);

				for (int gradeId : learnGradeIds) {
					for (String tableName : tableNameArray) {
						cursor = readableDatabase
								.rawQuery("select * from " + tableName
										+ " where LearnGradeId = " + gradeId,
										null);
						List<CourseBean> quesList = new ArrayList<CourseBean>();
						while (cursor.moveToNext()) {
							quesList.add(QuestionDatabase.toQuestion(cursor));
						}
						if (quesList.size() > 0) {
							xueYiAssetsDbHelper.syncQuestions(quesList,
									tableName, gradeId);

							context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE)
									.edit().putString(
											tableName.toLowerCase()
													+ "_version_code_"
													+ gradeId, "1")
									.apply();
						}
						cursor.close();
					}
				}

				// PaperTest is read without a grade filter, and syncPapers is called even when the
				// list is empty.
				List<ExerciseBean> papers = new ArrayList<ExerciseBean>();
				cursor = readableDatabase
						.rawQuery("select * from PaperTest", null);
				while (cursor.moveToNext()) {
					ExerciseBean paperBean = XueYiAssetsDbHelper
							.paperFromCursor(cursor);
					papers.add(paperBean);
				}
				cursor.close();
				xueYiAssetsDbHelper.syncPapers(papers);
				readableDatabase.setTransactionSuccessful();
				readableDatabase.endTransaction();
				readableDatabase.close();

				endTime = System.currentTimeMillis();
				Logger.logWarn("SDCard", "结束DB:" + endTime);
				Logger.logWarn("SDCard", "用时:" + (endTime - startTime));

				// Copies the folder holding xy.db, root + "/xueyitf_ques", to storageRoot +
				// "/xueyi_tf_online/". The databases are already synced by then, so a failure here
				// still returns false.
				FileUtil.copyDir(dirPath.substring(0,
						dirPath.lastIndexOf("/")), (Paths.storageRoot
						+ "/xueyi_tf_online/"), false);

				endTime2 = System.currentTimeMillis();
				Logger.logWarn("SDCard", "结束File:" + endTime2);
				Logger.logWarn("SDCard", "用时:" + (endTime2 - endTime));
			}
		} catch (Exception e) {
			isSuccess = false;
		}
		return isSuccess;
	}


}
