/*
 * Parses the paper-group JSON string on a worker thread, replaces the groups stored for the bank
 * in ExamModuleDatabase with the parsed ones, and reports to SpecialSubjectFragment2. Each element
 * of success_response becomes a SpecialSubjectBean whose details are ExerciseBeans built from its
 * paperlist. The outcome goes out as message 3 with the groups, or as message 4 when none were
 * parsed, which SubjectMessageHandler turns into a local load.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.ExamModuleDatabase;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:JSON解析线程
 */
class PaperClassParseThread extends Thread {
	private String jsonText;
	private int bankId;
	private WeakReference<SpecialSubjectFragment2> fragmentRef;

	public PaperClassParseThread(SpecialSubjectFragment2 fragment, String jsonText, int bankId) {
		this.fragmentRef = new WeakReference<SpecialSubjectFragment2>(fragment);
		this.jsonText = jsonText;
		this.bankId = bankId;
	}

	@Override
	public void run() {
		super.run();
		ExamModuleDatabase dbHelper = ExamModuleDatabase.getInstance(XyApplication.getAppContext());
		List<SpecialSubjectBean> specialSubjects = new ArrayList<>();
		try {
			if (!jsonText.contains("success_response")) {
				SpecialSubjectFragment2 fragment = fragmentRef.get();
				if (fragment != null) {
					fragment.sendHandlerMessage(4, null, 0, 0, null);
					fragment.loading = false;
				}
			}

			JSONObject object = new JSONObject(jsonText);
			JSONArray data = object.optJSONArray("success_response");
			int size = data.length();
			for (int i = 0; i < size; i++) {
				object = data.getJSONObject(i);
				SpecialSubjectBean subject = new SpecialSubjectBean();
				String name = object.optString("paperclassname");
				subject.setPaperClassName(name);
				subject.setPaperCount(object.optInt("papercount"));
				JSONArray papers = object.optJSONArray("paperlist");
				int count = papers.length();
				List<ExerciseBean> list = new ArrayList<>();
				for (int j = 0; j < count; j++) {
					ExerciseBean bean = new ExerciseBean();
					JSONObject paper = papers.optJSONObject(j);
					// optInt gives 0 when paperid is missing, so such a paper is stored as "0".
					String paperId = "" + paper.optInt("paperid");
					bean.setQuestion(paperId);
					// The lazy [\s\S]*? removes each 【…】 pair separately, line breaks included:
					// "【A】x【B】y" becomes "xy".
					bean.setDifficulty(paper.optString("papername").replaceAll("【[\\s\\S]*?】", ""));
					bean.setExerciseId(bankId);
					boolean isDownload = LocalPaperChecker.isDownloaded(bankId, Integer.valueOf(paperId));
					// Weight 1 marks a paper that LocalPaperChecker reports as already downloaded
					// for this bank, and 0 marks any other.
					bean.setWeight(isDownload ? 1 : 0);
					String paperTime = paper.optString("papertime");
					if (paperTime.contains("/")) {
						// Slashes become dashes, so "x/y" is stored as "x-y".
						paperTime = paperTime.replaceAll("/", "-");
					}
					bean.setTag(paperTime);
					list.add(bean);
				}
				subject.setDetails(list);// 设置列表数据
				specialSubjects.add(subject);
			}
			// The bank's old groups are cleared before saving, so a response with no groups leaves
			// the bank empty.
			dbHelper.clearByBank(bankId);// 先删除原有的数据
			if(specialSubjects.size() > 0){
				dbHelper.savePaperGroups(specialSubjects, bankId);// 在保存服务器新的数据
			}
		} catch (Exception e) {
			// Any failure, JSON or database, is only logged; groups parsed before it are still
			// reported below.
			Logger.logError("SpecialSubjectFragment", e.toString());
		}

		SpecialSubjectFragment2 fragment = fragmentRef.get();
		if (fragment != null) {
			fragment.loading = false;
			if (specialSubjects.size() > 0) {
				fragment.sendHandlerMessage(3, specialSubjects, 0, 0, null);
			} else {
				fragment.sendHandlerMessage(4, null, 0, 0, null);
			}
		}
	}
}
