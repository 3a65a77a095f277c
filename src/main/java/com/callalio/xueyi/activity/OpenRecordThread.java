/*
 * Background thread that decides where a tapped exercise record opens, from the code mapped from
 * its source and from its record count. For a single record, codes 5 and 6 go to
 * checkAndOpenRecord with mode 2 or 1. Code 1 rebuilds an answer sheet from JSON and starts the
 * question or transcript page. Codes 3 and 4 are validated before the result or the exercise
 * opens. When content must be downloaded first, the thread hands off to RecordListDownloadTask or
 * to a UI message and stops. A record count above one opens the record info page instead.
 */
package com.callalio.xueyi.activity;

import android.content.Intent;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.global.ExamQuesHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据练习记录打开对应的试卷页面、成绩页面或记录详情页面
 */
class OpenRecordThread extends Thread {
	/**
	 * Weak so this thread does not keep the activity alive; the reference is read again before an
	 * activity is started.
	 */
	WeakReference<ExerciseRecordAty> activityRef;
	SubjectRecordBean record;

	public OpenRecordThread(SubjectRecordBean record, ExerciseRecordAty activity) {
		this.record = record;
		activityRef = new WeakReference<>(activity);
	}

	@Override
	public void run() {
		super.run();
		// recordType comes from ExamQuesAty.mapCode on the source and selects the branch below;
		// the other values feed validation and intent extras.
		int recordType = ExamQuesAty.mapCode(record.getSource()),
				status = record.getIsFinish(),
				SourceId = record.getSourceId(),
				Source = record.getSource(),
				bankId = record.getSubjectId(),
				recordCount = record.getRecordCount();
		
		ExerciseRecordAty activity = activityRef.get();
		// A record count of 0 or below matches neither branch, and no message is posted.
		if (recordCount == 1) {
			boolean b;
			switch (recordType) {
			case 5:
				if (activity != null) {
					ExerciseRecordAty.checkAndOpenRecord(record, 2, activityRef);
				}
				break;
			case 6:
				if (activity != null) {
					ExerciseRecordAty.checkAndOpenRecord(record, 1, activityRef);
				}
				break;
			case 1:
				String scanTron = record.getScanTron();
				try {
					// scanTron is parsed as a JSON array of objects whose qid and itemIndex become
					// ParamBeans; [{"qid":"q1","itemIndex":2}] gives one bean with node index 2.
					// Malformed JSON is caught below, and nothing opens.
					JSONArray json = new JSONArray(scanTron);
					List<ParamBean> beans =  new ArrayList<>();
					int size = json.length();
					for (int i = 0; i < size; i++) {
						JSONObject obj = json.optJSONObject(i);
						ParamBean paramBean = new ParamBean();
						paramBean.setQuesId(obj.optString("qid"));
						paramBean.setNodeIndex(obj.optInt("itemIndex"));
						beans.add(paramBean);
					}
					if(activity != null){
						
						// A non-empty list from convertParams goes to a DownloadTask started on
						// the UI thread, and this thread stops here. On success the download's
						// callback passes the record to recordCallback.
						List<String> scanCheckNeed = ExerciseRecordAty.scanCheckHelper.convertParams(beans);
						if(scanCheckNeed != null && scanCheckNeed.size() > 0){
							Logger.logError("WTF", scanCheckNeed.toString());
							activity.runOnUiThread(new RecordListDownloadTask(this, activity, scanCheckNeed, bankId));
							break;
						}
						ExerciseRecordAty.buildQuestionList(record, beans, activityRef);
					}
					// The reference is read again before the intent is built; if the activity is
					// gone, nothing is started.
					activity = activityRef.get();
					if(activity != null){
						Intent intent;
						// An isFinish of 0 resumes on the question page with the time already
						// used. Any other value opens the transcript with the title and right and
						// wrong counts taken from ExamQuesHelper.
						if (record.getIsFinish() == 0) {
							intent = new Intent(activity, ExamModule.examQuesClass);
							intent.putExtra("mWhere", 1);
							intent.putExtra("usedTime", record.getUsedTime());
						}else{
							intent = new Intent(activity,ExamModule.transcriptsClass);
							intent.putExtra("examName", ExamQuesHelper.quesList.get(0).getQuesTitle());
							intent.putExtra("rightCount", "" + ExamQuesHelper.getCorrectCount());
							intent.putExtra("wrongCount", "" + ExamQuesHelper.getWrongCount());
							intent.putExtra("usedTime",record.getUsedTime());
							intent.putExtra("handleTime",record.getRecordTime());
							intent.putExtra("accuracy",record.getAverageAccuracy());
						}
						intent.putExtra("source",record.getSource());
						intent.putExtra("sourceId", record.getSourceId());
						intent.putExtra("bankId", record.getSubjectId());
						intent.putExtra("gradeId", record.getGradeId());
						intent.putExtra("id", record.getId());
						activity.startActivity(intent);
						// Message 8 hides the loading indicator after the next page has been
						// started.
						activity.sendUiMessage(8, null);
					}
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case 3:
			case 4:

				// Without a scanCheckHelper the record counts as valid and opens directly.
				if(ExerciseRecordAty.scanCheckHelper != null){
					b = ExerciseRecordAty.scanCheckHelper.validate(SourceId + "", bankId);
				} else{
					b = true;
				}
				
				Logger.logError("WTF", "b = " + b);
				// A failed validation sends the record to the handler, which calls
				// buildRecordText; status 1 selects the finished-record code 1352312.
				if(!b){
					
					activity.sendUiMessage(status == 1 ? 1352312 : 52551, record);
					break;
				}

				if (status == 1) {
					ExerciseRecordAty.openExerciseResult(record, activityRef);
				} else {
					ExerciseRecordAty.openExercise(record, activityRef);
				}
				break;
			default:
				break;
			}
		} else if (recordCount > 1) {
			if (activity != null) {
				int id = record.getId(), reId = record.getReId();
				// A non-zero reId replaces the id: id 12 with reId 7 sends 7, while reId 0 keeps
				// 12.
				id = reId == 0 ? id : reId;
				Intent intent = new Intent(activity,
						ExerciseRecordInfoAty.class);
				intent.putExtra("source", Source);
				intent.putExtra("sourceId", SourceId);
				intent.putExtra("bankId", bankId);
				intent.putExtra("recordTime", record.getRecordTime());
				intent.putExtra("subjectName",ExamModule.getSubjectName(record.getSubjectId()));
				intent.putExtra("id", id);
				activity.startActivity(intent);
				// Message 11 hides the loading indicator once the info page has been started.
				activity.sendUiMessage(11,null);
			}
		}
	}
	
	

}
