/*
 * Keeps a per-user SQLite record, in table QuestionsOperateRecord of ExamModule.db, of which
 * questions were collected or answered wrongly, one row per qId, qIndexItem and userId. Each row
 * holds isCollect and isWrong flags, a wrongCount, and "$"-joined lists of answers, easy-wrong
 * options and knowledge ids. The interactive writers (saveQuesRecord, cancelCollect,
 * clearWrongFlag) set KnowledgeListAty.needRefresh, and collect changes also send an intent to a
 * sync service. saveOperations merges externally supplied records into the same rows, while the
 * readers turn rows into flag strings, knowledge id lists, counts and question parameters. Most
 * methods wrap their work in a transaction of their own and read the current user id from
 * SettingsPrefs on every call.
 */
package com.callalio.xueyi.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.KnowledgeListAty;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.beans.QuesOperationBean;
import com.callalio.xueyi.parse.SettingsPrefs;
import com.callalio.xueyi.sdcard.tools.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 记录题目相关的操作：是否收藏，是否存过错题
 */
public class ExamDbHelper2 extends SQLiteOpenHelper {

	/**
	 * Shared instance returned by getInstance; it is created on first use.
	 */
	private static ExamDbHelper2 examdbHelper;

	/**
	 * Double-checked creation: the lock is taken only while the instance is still null, and the
	 * string literal used as the lock is interned, so every caller synchronizes on the same
	 * object.
	 */
	public static ExamDbHelper2 getInstance(Context context) {
		if (examdbHelper == null) {
			synchronized ("ExamModule.db") {
				if (examdbHelper == null) {
					examdbHelper = new ExamDbHelper2(context);
				}
			}
		}
		return examdbHelper;
	}

	public ExamDbHelper2(Context context) {
		// The schema version passed to SQLiteOpenHelper is ExamModule.spanCount, so raising that
		// value makes the next open call onUpgrade.
		super(context, "ExamModule.db", null, ExamModule.spanCount);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ExamDbManager.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ExamDbManager.upgradeTables(db, oldVersion, newVersion);
	}

	/**
	 * 收藏或存储错题，根据recordType判断
	 * 
	 * @param recordType 1为收藏，2为存错题
	 * @param item 题目
	 * @return 是否成功
	 */
	public boolean saveQuesRecord(int recordType, QuesInfo item) {
		// Rows are keyed by the 1-based position nodeIndex + 1, the question id parsed as an int,
		// and the current user id. A non-numeric question id throws inside the try, which returns
		// false. Any recordType other than 1 or 2 matches no case and returns false without
		// writing.
		SQLiteDatabase db = this.getWritableDatabase();
		// Set before any database work, so the list screen is marked for refresh even when the
		// write later fails.
		KnowledgeListAty.needRefresh = true;
		Cursor cursor = null;
		boolean result = false;
		try {
			db.beginTransaction();
			switch (recordType) {
			case 1:
				Logger.logWarn("QuestionsOperateRecord", "进入收藏操作");
				int index = item.getNodeIndex() + 1;
				int qid = Integer.valueOf(item.getQuesID());
				cursor = db.rawQuery("select * from QuestionsOperateRecord where qIndexItem=? and qId=? and userId=?",
						new String[] { index + "", qid + "", SettingsPrefs.getUserId(ExamModule.getApplication()) });
				// If a row already exists, only its time and collect flag change; its wrong data
				// and knowledge ids stay as they were.
				if (cursor.moveToNext()) { // 有则更新，否则新增
					// 含有
					Logger.logWarn("QuestionsOperateRecord", "含有该条数据的话");
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					ContentValues values = new ContentValues();
					values.put("recordTime", DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss"));
					values.put("isCollect", 1);
					// The sync intent is sent before the update runs, so it goes out even if the
					// update then affects no row.
					sendRecordIntent(qid, index, SettingsPrefs.getUserId(ExamModule.getApplication()),
							1, item.getBankID());
					result = db.update("QuestionsOperateRecord", values, "id=? and userId=?", new String[] { id + "",
							SettingsPrefs.getUserId(ExamModule.getApplication()) }) > 0;
				} else {
					Logger.logWarn("QuestionsOperateRecord", "不含有该条数据,直接新增");
					// 不含有
					ContentValues values = new ContentValues();
					values.put("userId", SettingsPrefs.getUserId(ExamModule.getApplication()));
					values.put("subjectId", item.getBankID());
					values.put("knowledgeIds", item.getKnowledgeIDs());
					values.put("qId", qid);
					values.put("qIndexItem", index);
					values.put("isCollect", 1);
					values.put("isWrong", 0);
					values.put("recordTime", DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss"));
					sendRecordIntent(qid, index, SettingsPrefs.getUserId(ExamModule.getApplication()),
							1, item.getBankID());
					// A new collected row starts with isWrong 0 and no wrongCount, so
					// cancelCollect can later delete it outright.
					result = db.insert("QuestionsOperateRecord", null, values) > 0;
				}
				break;
			case 2:
				Logger.logWarn("QuestionsOperateRecord", "进入存储错题操作");
				int nodeIndex = item.getNodeIndex() + 1;
				int quesId = Integer.valueOf(item.getQuesID());
				cursor = db.rawQuery("select * from QuestionsOperateRecord where qIndexItem=? and qId=? and userId=?",
						new String[] { nodeIndex + "", quesId + "", SettingsPrefs.getUserId(ExamModule.getApplication()) });
				// A repeat wrong answer increments the stored count and appends to both "$"-joined
				// histories. For example, wrongCount 1 with myAnswers "B" and a new answer "C"
				// becomes wrongCount 2 with myAnswers "B$C".
				if (cursor.moveToNext()) {
					// 含有
					Logger.logWarn("QuestionsOperateRecord", "含有该条数据");
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					int ewrongCount = cursor.getInt(cursor.getColumnIndex("wrongCount"));
					ewrongCount++;
					ContentValues values = new ContentValues();
					values.put("recordTime", DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss"));
					values.put("wrongCount", ewrongCount);
					String myAnswers = cursor.getString(cursor.getColumnIndex("myAnswers"));
					if (myAnswers != null) {
						myAnswers += "$" + item.getAnswerContent();
					} else {
						myAnswers = item.getAnswerContent();
					}
					String easyWrongs = cursor.getString(cursor.getColumnIndex("easyWrongs"));
					values.put("isWrong", 1);
					if (easyWrongs != null) {
						easyWrongs += "$" + buildEasyWrongs(item);
					} else {
						easyWrongs = buildEasyWrongs(item);
					}
					values.put("easyWrongs", easyWrongs); // 最终易错项
					values.put("myAnswers", myAnswers);
					result = db.update("QuestionsOperateRecord", values, "id=? and userId=?", new String[] { id + "",
							SettingsPrefs.getUserId(ExamModule.getApplication()) }) > 0;
				} else {
					Logger.logWarn("QuestionsOperateRecord", "新增数据");
					// 不含有
					ContentValues values = new ContentValues();
					String e_wrongs = buildEasyWrongs(item);
					values.put("userId", SettingsPrefs.getUserId(ExamModule.getApplication()));
					values.put("subjectId", item.getBankID());
					values.put("knowledgeIds", item.getKnowledgeIDs());
					values.put("qId", quesId);
					values.put("qIndexItem", nodeIndex);
					values.put("isWrong", 1);
					values.put("wrongCount", 1);
					values.put("isCollect", 0);
					values.put("recordTime", DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss"));
					values.put("myAnswers", item.getAnswerContent());
					values.put("easyWrongs", e_wrongs);
					result = db.insert("QuestionsOperateRecord", null, values) > 0;
				}
				break;
			}
		} catch (Exception e) {
			Logger.logError("QuestionsOperateRecord", e.toString());
			result = false;
		} finally {
			if (cursor != null)
				cursor.close();
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Both collecting and uncollecting use extra type 2, and isCollect tells them apart. The bank
	 * id is sent as a string.
	 */
	private void sendRecordIntent(int qid, int index, String userid, int isCollect, int bankID) {
		Intent intent = new Intent("android.zxxk.examModule.NetInterActiveService");
		intent.putExtra("type", 2); // 题目收藏，存错题,同步操作统一使用type
									// 2
		intent.putExtra("quesId", qid);
		intent.putExtra("nodeIndex", index);
		intent.putExtra("userId", userid);
		intent.putExtra("isCollect", isCollect);
		intent.putExtra("bankid", bankID + "");
		ExamModule.startInteractService(intent);
	}

	/**
	 * Returns the options the user got wrong. A one-letter right answer returns the whole user
	 * answer. Otherwise it lists the right options the user missed and then the extra options the
	 * user picked, each listed once. For example, right "AC" and mine "AB" gives "C$" and then
	 * "C$B$", trimmed to "C$B".
	 */
	private String buildEasyWrongs(QuesInfo info) {
		StringBuilder builder = new StringBuilder();
		String rightAnswer = info.getAnswerRight();
		String myAnswer = info.getAnswerContent();
		// An empty or null user answer gives an empty string, so no easy-wrong entry is built.
		if (myAnswer == null || myAnswer.length() == 0)
			return "";
		if (rightAnswer.length() == 1) { // 一个答案的情形
			builder.append(myAnswer);
		} else {
			char[] crs = rightAnswer.toCharArray();
			char[] cas = myAnswer.toCharArray();

			for (char c : crs) {
				if (myAnswer.indexOf(c) == -1) {
					Logger.logWarn("QuestionsOperateRecord", "c = " + c + "   ,content=" + myAnswer);
					builder.append(c);
					builder.append("$");
				}
			}

			for (char c : cas) {
				Logger.logWarn("QuestionsOperateRecord", "c = " + c + "   ,content=" + myAnswer);
				if (rightAnswer.indexOf(c) == -1) {
					if (builder.indexOf(c + "") == -1) { // 未重复
						builder.append(c);
						builder.append("$");
					}
				}
			}
			builder.delete(builder.length() - 1, builder.length()); // 去最后一个$
		}
		return builder.toString();
	}

	/**
	 * 取消收藏
	 * 
	 * @param item 题目
	 * @return 是否成功
	 */
	public boolean cancelCollect(QuesInfo item) {
		SQLiteDatabase db = this.getWritableDatabase();
		KnowledgeListAty.needRefresh = true;
		Cursor cursor = null;
		boolean result = false;
		try {
			db.beginTransaction();
			int quesId = Integer.valueOf(item.getQuesID());
			int index = item.getNodeIndex() + 1;
			// The uncollect sync intent goes out before the lookup, even when no local row exists;
			// in that case the method returns false.
			sendRecordIntent(quesId, index, SettingsPrefs.getUserId(ExamModule.getApplication()), 0,
					item.getBankID());
			cursor = db.rawQuery("select * from QuestionsOperateRecord where qId=? and qIndexItem=? and userId=?",
					new String[] { quesId + "", index + "", SettingsPrefs.getUserId(ExamModule.getApplication()) });
			if (cursor.moveToNext()) {
				int isWrong = cursor.getInt(cursor.getColumnIndex("isWrong"));
				int wrongCount = cursor.getInt(cursor.getColumnIndex("wrongCount"));
				// A row that was never marked wrong exists only for the collect flag, so it is
				// deleted. A row with wrong history keeps its data and just has isCollect cleared.
				// A row after clearWrongFlag still has wrongCount above zero, so it is kept.
				if (isWrong == 0 && wrongCount == 0) {
					result = db.delete("QuestionsOperateRecord", "qId=? and qIndexItem=? and userId=?",
							new String[] { quesId + "", index + "", SettingsPrefs.getUserId(ExamModule.getApplication()) }) > 0;
				} else {
					ContentValues cv = new ContentValues();
					cv.put("isCollect", 0);
					result = db.update("QuestionsOperateRecord", cv, "qId=? and qIndexItem=? and userId=?",
							new String[] { quesId + "", index + "", SettingsPrefs.getUserId(ExamModule.getApplication()) }) > 0;
				}
			}
		} catch (Exception e) {
			Logger.logError("QuestionsOperateRecord", e.toString());
			result = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return result;
	}

	/**
	 * 获取该题的收藏、存错题标记,ret[0]=='0'则未收藏，'1'则已收藏,ret[1]=='0'则未存过错题，为1则是存过错题的
	 * 
	 * @param item 题目
	 * @return 两位标记字符串
	 */
	public String getRecordFlags(QuesInfo item) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			db.beginTransaction();
			String qId = item.getQuesID();
			int index = item.getNodeIndex() + 1;
			cursor = db.rawQuery("select * from QuestionsOperateRecord where qId=? and qIndexItem=? and userId=?",
					new String[] { qId, index + "", SettingsPrefs.getUserId(ExamModule.getApplication()) });
			if (cursor.moveToNext()) {
				StringBuilder builder = new StringBuilder();
				int iscollect = cursor.getInt(cursor.getColumnIndex("isCollect"));
				if (iscollect == 0) {
					builder.append("0");
				} else {
					builder.append("1");
				}
				int iswrong = cursor.getInt(cursor.getColumnIndex("isWrong"));
				if (iswrong == 0) {
					builder.append("0");
				} else {
					builder.append("1");
				}
				return builder.toString();
			}
		} catch (Exception e) {
			Logger.logError("QuestionsOperateRecord", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		// Reached when no row matches or the query fails, so both cases read as neither collected
		// nor wrong.
		return "00"; // 未收藏未存错题
	}

	/**
	 * 获取所有收藏或者错题集的题目的knowledgeIds，并去除重复值，返回形式O$A$B诸如此类
	 */
	public String getKnowledgeIds(int recordType, int subjectId) {
		StringBuilder builder = new StringBuilder();
		String knowledgeIds = null;
		String key = "";
		// recordType picks the flag column that is built into the SQL. Any other value leaves the
		// column empty, the statement fails, and the catch returns an empty string.
		switch (recordType) {
		case 1:
			key = "isCollect";
			break;
		case 2:
			key = "isWrong";
			break;
		}

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery("select * from QuestionsOperateRecord where subjectId=? and " + key + "=? and userId=?",
					new String[] { subjectId + "", "1", SettingsPrefs.getUserId(ExamModule.getApplication()) });
			while (cursor.moveToNext()) {
				knowledgeIds = cursor.getString(cursor.getColumnIndex("knowledgeIds"));
				builder.append(knowledgeIds);
				builder.append("$");
			}
			builder.delete(builder.length() - 1, builder.length()); // 去除最后一个$
		} catch (Exception e) {
			Logger.logError("QuestionsOperateRecord", e.toString());
			return "";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return dedupeKnowledgeIds(builder.toString());
	}

	/**
	 * 取消错题标记
	 * 
	 * @param qId 题目id
	 * @param qIndexItem 小题序号
	 * @return 是否成功
	 */
	public boolean clearWrongFlag(int qId, int qIndexItem) {
		KnowledgeListAty.needRefresh = true;
		SQLiteDatabase db = ExamDbHelper2.this.getWritableDatabase();
		Logger.logWarn("QuestionsOperateRecord", "updateIsWrongValue(" + "qId = " + qId + ",qIndexItem = " + qIndexItem + ")");
		Cursor cursor = null;
		boolean result = false;
		try {
			db.beginTransaction();
			cursor = db.rawQuery("select * from QuestionsOperateRecord where qId=? and qIndexItem=? and userId=?",
					new String[] { qId + "", qIndexItem + "", SettingsPrefs.getUserId(ExamModule.getApplication()) });
			if (cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					ContentValues contentValues = new ContentValues();
					contentValues.put("isWrong", 0);
					result = db.update("QuestionsOperateRecord", contentValues, "id=? and userId=?", new String[] { id + "",
							SettingsPrefs.getUserId(ExamModule.getApplication()) }) > 0;
				}
			}
		} catch (Exception e) {
			result = false;
			Logger.logError("QuestionsOperateRecord", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Keeps the first occurrence of each "$"-separated id in order. For example, "3$12$3$1" yields
	 * "3", then "3$12", skips the second "3" and adds "1", giving "3$12$1".
	 */
	public static String dedupeKnowledgeIds(String kID) {
		if (kID == null || kID.length() == 0)
			return "";
		String[] kids = kID.split("\\$");
		StringBuilder builder = new StringBuilder();
		for (String k : kids) {
			// Each id is matched whole, between "$" separators, against the text built so far.
			if (("$" + builder).indexOf("$" + k + "$") == -1) { // 未包括
				builder.append(k);
				builder.append("$");
			}
		}
		// Guards the trim so that input containing only separators returns empty instead of
		// failing.
		if (builder.length() > 0)
			builder.delete(builder.length() - 1, builder.length()); // 去除最后一个"$"
		return builder.toString();
	}

	/**
	 * 按知识点查询收藏或错题的题目参数
	 * 
	 * @param kID 知识点id
	 */
	public List<ParamBean> queryQuesParams(int recordType, String kID, int subjectId) {
		SQLiteDatabase db = this.getReadableDatabase();
		List<ParamBean> mQuesInfos = new ArrayList<ParamBean>();
		String key = "";
		switch (recordType) {
		case 1:
			key = "isCollect";
			break;
		case 2:
			key = "isWrong";
			break;
		}
		Cursor cursor = null;
		try {
			db.beginTransaction();
			// LIKE matches rows whose "$"-joined knowledgeIds text contains kID as a whole id.
			cursor = db.rawQuery("select * from QuestionsOperateRecord where ('$' || knowledgeIds || '$') like ? and "
					+ key + "=? and userId=? and subjectId=?", new String[] { "%$" + kID + "$%", "1",
					SettingsPrefs.getUserId(ExamModule.getApplication()), subjectId + "" });

			while (cursor.moveToNext()) {
				ParamBean paramBean = new ParamBean();
				int nodeIndex = cursor.getInt(cursor.getColumnIndex("qIndexItem"));
				int qId = cursor.getInt(cursor.getColumnIndex("qId"));
				paramBean.setNodeIndex(nodeIndex);
				paramBean.setQuesId(qId + "");
				mQuesInfos.add(paramBean);
			}
		} catch (Exception e) {
			Logger.logError("QuestionsOperateRecord", "获取试题数据失败，  " + e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return mQuesInfos;
	}

	/**
	 * Returns the number of rows whose flag column is 1 for this user and subject. Unlike
	 * queryQuesParams, the pattern has no "$" delimiters, so kIds matches anywhere in the text,
	 * including inside a longer id. The method is synchronized on the helper instance, and
	 * failures return 0.
	 */
	public synchronized int countByKnowledge(int recordType, String kIds, int subjectId) {
		SQLiteDatabase db = ExamDbHelper2.this.getWritableDatabase();
		String column = "";
		switch (recordType) {
		case 1:
			column = "isCollect";
			break;
		case 2:
			column = "isWrong";
			break;
		}
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery("select * from QuestionsOperateRecord where knowledgeIds like (?) and " + column
					+ "=? and userId=? and subjectId=?", new String[] { "%" + kIds + "%", "1",
					SettingsPrefs.getUserId(ExamModule.getApplication()), subjectId + "" });
			return cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return 0;
	}

	/**
	 * Builds "qId-qIndexItem" keys, such as "123-2", for every row of every user. This is the same
	 * format that deleteRecords parses.
	 */
	public List<String> getAllQuesKeys() {
		List<String> quesIds = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			db.beginTransaction();
			Cursor cursor = db.rawQuery("select qId,qIndexItem from QuestionsOperateRecord", null);
			while (cursor.moveToNext()) {
				quesIds.add(cursor.getString(cursor.getColumnIndex("qId")) + "-"
						+ cursor.getInt(cursor.getColumnIndex("qIndexItem")));
			}
			cursor.close();
		} catch (Exception e) {
			Logger.logError("QuestionsOperateRecord", e.toString());
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return quesIds;
	}

	/**
	 * 填充题目的易错项和记录时间
	 * 
	 * @param items
	 */
	public void fillRecordStates(List<QuesInfo> items) {
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			db.beginTransaction();
			for (QuesInfo item : items) {
				String quesId = item.getQuesID();
				if (item.isShouldSplit()) {
					List<QuesInfo> infos = item.getQuesInfos();
					for (QuesInfo item2 : infos) {
						item2.setIsKnowledgePage(true);
						Cursor cursor = db.rawQuery(
								"select easyWrongs,recordTime from QuestionsOperateRecord where qId=? and qIndexItem=?",
								new String[] { quesId, (item2.getNodeIndex() + 1) + "" });
						if (cursor.getCount() > 0) {
							if (cursor.moveToNext()) {
								String wq = cursor.getString(cursor.getColumnIndex("easyWrongs"));
								if (wq != null && wq.length() > 0) {
									// Only the last character of the stored easy-wrong list is
									// kept as the shown answer. For example, "C$B" shows "B".
									item2.setAnswerContent(wq.substring(wq.length() - 1, wq.length()));
								}
								item2.setAddTime(cursor.getString(cursor.getColumnIndex("recordTime")));
							}
						}
						cursor.close();
					}
				} else {
					item.setIsKnowledgePage(true);
					Cursor cursor = db.rawQuery(
							"select easyWrongs,recordTime from QuestionsOperateRecord where qId=? and qIndexItem=?",
							new String[] { quesId, "0" });
					if (cursor.getCount() > 0) {
						if (cursor.moveToNext()) {
							String wq = cursor.getString(cursor.getColumnIndex("easyWrongs"));
							if (wq != null && wq.length() > 0) {
								item.setAnswerContent(wq.substring(wq.length() - 1, wq.length()));
							}
							item.setAddTime(cursor.getString(cursor.getColumnIndex("recordTime")));
						}
					}
					cursor.close();
				}
			}
		} catch (Exception e) {
			Logger.logError("QuestionsOperateRecord", e.toString());
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * 删除单题
	 * 
	 * @param quesId_qIndexItem quesId + "-" + qIndexItem
	 */
	public void deleteRecords(List<String> quesId_qIndexItem) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();
			for (String s : quesId_qIndexItem) {
				if (s != null && s.contains("-")) {
					String s1 = s.substring(0, s.indexOf("-"));
					String s2 = s.substring(s.indexOf("-") + 1, s.length());
					Logger.logError("QuestionsOperateRecord", "s1 = " + s1);
					Logger.logError("QuestionsOperateRecord", "s2 = " + s2);
					db.delete("QuestionsOperateRecord", "qId=? and qIndexItem=?", new String[] { s1, s2 });
				}
			}
			// Marked successful inside the try, unlike the other methods, so an exception rolls
			// back every delete in the batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logError("QuestionsOperateRecord", e.toString());
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Copies every field of the bean into a new row as given. No index shift is applied and the
	 * current-user lookup is not used.
	 */
	private void insertRecord(SQLiteDatabase db, QuesOperationBean item) {
		ContentValues values = new ContentValues();
		values.put("userId", item.getUserId());
		values.put("qId", item.getqId());
		values.put("qIndexItem", item.getqIndexItem());
		values.put("recordTime", item.getRecordTime());
		values.put("easyWrongs", item.getEasyWrong());
		values.put("wrongCount", item.getWrongCount());
		values.put("isCollect", item.getIsCollect());
		values.put("isWrong", item.getIsWrong());
		values.put("subjectId", item.getSubjectId());
		values.put("knowledgeIds", item.getKnowledgeIds());
		db.insert("QuestionsOperateRecord", null, values);
	}

	/**
	 * 批量存储
	 * 
	 * @param items
	 */
	public void saveOperations(List<QuesOperationBean> items) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// The whole batch runs in one transaction, kept only when every item is stored. Rows
			// that already exist are merged rather than inserted twice.
			db.beginTransaction();
			if (items != null && items.size() > 0) {
				for (QuesOperationBean item : items) {
					if (!recordExists(db, item)) { // 没有存储过，插入
						insertRecord(db, item);
					} else {
						mergeRecord(db, item);
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logError("QuestionsOperateRecord", e.toString());
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Reads the existing row by column position in select order: 0 is wrongCount, 1 is isCollect,
	 * 2 is easyWrongs, 3 is recordTime and 4 is knowledgeIds. It relies on the row existing, which
	 * saveOperations checks first.
	 */
	private void mergeRecord(SQLiteDatabase db, QuesOperationBean item) {
		Cursor cursor = db
				.rawQuery(
						"select wrongCount,isCollect,easyWrongs,recordTime,knowledgeIds from QuestionsOperateRecord where qId=? and qIndexItem=? and userId=?",
						new String[] { item.getqId() + "", item.getqIndexItem() + "", item.getUserId() });
		cursor.moveToFirst();
		int isCollect = cursor.getInt(1);
		int wrongCount = cursor.getInt(0);
		String easyWrongs = cursor.getString(2);
		String date = cursor.getString(3);
		String knowledgeIds = cursor.getString(4);
		Date date2 = new Date(date);
		Date date1 = new Date(item.getRecordTime());
		int compareTo = date2.compareTo(date1);
		cursor.close();

		ContentValues cv = new ContentValues();
		// Knowledge ids become the union of both lists. For example, "3$12" and "12$5" give
		// "3$12$5".
		knowledgeIds += "$" + item.getKnowledgeIds();
		knowledgeIds = dedupeKnowledgeIds(knowledgeIds);
		cv.put("knowledgeIds", knowledgeIds);
		// easyWrongs is extended only when the incoming count is higher. For example, stored count
		// 2 with "A" and incoming count 3 with "B" gives count 3 and "A$B". isWrong is never
		// changed by a merge.
		if (wrongCount < item.getWrongCount()) { // 收藏和错题次数取最大
			cv.put("wrongCount", item.getWrongCount());
			cv.put("easyWrongs", joinAnswers(easyWrongs, item.getEasyWrong()));
		}
		if (isCollect == 1 || item.getIsCollect() == 1) {
			cv.put("isCollect", 1);
		}
		// compareTo is below 1 when the stored time is earlier than or equal to the incoming time,
		// so the later time is kept.
		if (compareTo < 1) {
			// 取较晚的时间
			cv.put("recordTime", item.getRecordTime());
		}
		db.update("QuestionsOperateRecord", cv, "qId=? and qIndexItem=? and userId=?",
				new String[] { item.getqId() + "", item.getqIndexItem() + "", item.getUserId() });
	}

	/**
	 * A null or empty first list returns the second unchanged, so no leading "$" appears.
	 */
	private String joinAnswers(String answers1, String answers2) {
		if (answers1 == null || answers1.length() == 0)
			return answers2;
		return answers1 + "$" + answers2;
	}

	/**
	 * Checks by qId and qIndexItem for the current prefs user, not the bean's own userId.
	 */
	private boolean recordExists(SQLiteDatabase db, QuesOperationBean item) {
		boolean result;
		Cursor cursor = db.rawQuery("select id from QuestionsOperateRecord where qId=? and qIndexItem=? and userId=?",
				new String[] { item.getqId() + "", item.getqIndexItem() + "", SettingsPrefs.getUserId(ExamModule.getApplication()) });
		result = cursor.getCount() > 0;
		cursor.close();
		return result;
	}

}
