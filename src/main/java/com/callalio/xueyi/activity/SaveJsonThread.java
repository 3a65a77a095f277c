/*
 * Processes downloaded paper JSON off the main thread. It first stores the JSON through the host's
 * cache manager when asked to, and writes a copy to json.txt on external storage. It then parses
 * the JSON into the shared question list, recounts right answers and restores the saved exercise
 * record for the current mode code. It ends by posting message 1 to the host handler, carrying the
 * JSON, the paper id and the info value downLoadImg.
 */
package com.callalio.xueyi.activity;

import android.os.Environment;
import android.os.Message;

import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.parse.QuesJsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 保存json字符串的线程
 *
 */
public class SaveJsonThread extends Thread {

	final ExamQuesAty owner;

	String json;
	String paperId;
	int mode;
	float ratio;
	boolean upload;

	public SaveJsonThread(ExamQuesAty host, String json, String paperId, int currentChoosePaperMode, float paperRatio, boolean uploadJsonToCache) {
		this.owner = host;
		this.json = json;
		this.paperId = paperId;
		this.mode = currentChoosePaperMode;
		this.ratio = paperRatio;
		this.upload = uploadJsonToCache;
	}

	@Override
	public void run() {
		super.run();
		// Caching is keyed by paper id and the paper mode turned into a string.
		if (upload) {
			owner.cacheManager.saveJson(json, paperId, "" + mode);
		}

		File file = null;
		String path = Environment.getExternalStorageDirectory().getPath();
		file = new File(path + File.separator + "json.txt");
		if (file.exists()) {
			file.delete();
		}
		FileWriter fw;
		// A write failure is only printed; parsing and the handler message still follow.
		try {
			fw = new FileWriter(file);
			fw.write(json, 0, json.length());
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Parsing replaces the shared list wholesale, so the right-answer count and record restore
		// below must run after it.
		ExamQuesHelper.quesList = QuesJsonParser.parsePaper(json, paperId, mode, ratio);
		ExamQuesHelper.getAnswerRightCount();
		ExamQuesHelper.restoreExerciseRecord(ExamQuesAty.getWhereCode(), paperId);
		// The handler receives what=1 with the raw JSON in obj, and reads paperId and info from
		// the bundle.
		Message msg = Message.obtain();
		msg.getData().putString("info", "downLoadImg");
		msg.getData().putString("paperId", paperId);
		msg.what = 1;
		msg.obj = json;
		owner.handler.sendMessage(msg);
	}
}
