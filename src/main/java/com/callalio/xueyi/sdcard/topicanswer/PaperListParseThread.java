/*
 * Turns the paper-list JSON from the server into subject beans on a background thread. It replaces
 * the bank's cached rows in the local exam database and reports back to the fragment. Each
 * "success_response" entry becomes a subject with its paper list, and each paper is flagged by
 * whether it is already downloaded. Exceptions are only logged. Afterwards a non-empty list is
 * posted as MESSAGE_LOCAL_LOAD_END and an empty one as MESSAGE_NO_DATA, which makes the handler
 * fall back to the local load.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.ExamModuleDbHelper;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PaperListParseThread extends Thread {
	private int							bankId;
	private WeakReference<SpecialSubjectFragment>	fragmentRef;
	private String					json;

	public PaperListParseThread(SpecialSubjectFragment fragment, String json, int bankId) {
		this.fragmentRef = new WeakReference<>(fragment);
		this.json = json;
		this.bankId = bankId;
	}

	@Override
	public void run() {
		super.run();
		ExamModuleDbHelper examDb = ExamModuleDbHelper.getInstance(XyApplication.getAppContext());
		List<SpecialSubjectBean> subjects = new ArrayList<>();
		try {
			if (!json.contains("success_response")) {
				SpecialSubjectFragment fragment = fragmentRef.get();
				if (fragment != null) {
					fragment.sendUiMessage(SubjectFragmentHandler.MESSAGE_NO_DATA, null, 0, 0, null);
					fragment.loading = false;
				}
			}
			JSONObject jsonObject = new JSONObject(json);
			JSONArray array = jsonObject.optJSONArray("success_response");
			int arrayLength = array.length();
			for (int i = 0; i < arrayLength; i++) {
				JSONObject subjectObject = array.getJSONObject(i);
				SpecialSubjectBean subjectBean = new SpecialSubjectBean();
				subjectBean.setPaperClassName(subjectObject.optString("paperclassname"));
				subjectBean.setPaperCount(subjectObject.optInt("papercount"));
				JSONArray paperArray = subjectObject.optJSONArray("paperlist");
				int paperCount = paperArray.length();
				List<ExerciseBean> paperList = new ArrayList<>();
				for (int j = 0; j < paperCount; j++) {
					ExerciseBean paperBean = new ExerciseBean();
					JSONObject paperObject = paperArray.optJSONObject(j);
					// A missing id reads as 0 through optInt and becomes the string "0".
					String paperId = paperObject.optInt("paperid") + "";
					paperBean.setQuestion(paperId);
					// The lazy pattern removes each 【…】 tag on its own, including line breaks
					// inside it; "【A】Unit 1【B】" becomes "Unit 1".
					paperBean.setDifficulty(paperObject.optString("papername").replaceAll("【[\\s\\S]*?】", ""));
					paperBean.setExerciseId(bankId);
					// Weight 1 marks a paper already downloaded for this bank, 0 one that is not.
					paperBean.setWeight(LocalPaperChecker.isDownloaded(bankId, Integer.valueOf(paperId))
							? 1 : 0);
					// Example: "a/b/c" becomes "a-b-c".
					paperBean.setTag(paperObject.optString("papertime").replaceAll("/", "-"));
					paperList.add(paperBean);
				}
				subjectBean.setDetails(paperList);
				subjects.add(subjectBean);
			}
			// Runs only after the whole response parsed without an exception, so a malformed reply
			// leaves the earlier cache in place. A valid but empty list clears the bank's cache.
			examDb.deleteByBankId(bankId);
			if (subjects.size() > 0) {
				examDb.saveSubjects(subjects, bankId);
			}
		} catch (Exception e) {
			Logger.logError("SpecialSubjectFragment", e.toString());
		}
		// Looked up again because the fragment may have been collected while parsing; loading is
		// cleared before the message is posted.
		SpecialSubjectFragment fragment = fragmentRef.get();
		if (fragment != null) {
			fragment.loading = false;
			if (subjects.size() > 0) {
				fragment.sendUiMessage(SubjectFragmentHandler.MESSAGE_LOCAL_LOAD_END, subjects, 0, 0, null);
			} else {
				fragment.sendUiMessage(SubjectFragmentHandler.MESSAGE_NO_DATA, null, 0, 0, null);
			}
		}
	}
}
