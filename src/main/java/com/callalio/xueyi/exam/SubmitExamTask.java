/*
 * Saves a finished exam and builds the results intent on a background thread, then hands off to
 * the UI thread. Source 3 and 4 save an exam record with the exam id and redo flag. Other sources
 * save an exercise record with the card id. Scoring then runs, the counts and accuracy go into the
 * intent, and SubmitFinishTask starts the results screen.
 */
package com.callalio.xueyi.exam;

import android.app.ProgressDialog;
import android.content.Intent;

import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.sdcard.tools.DateFormatter;

import java.text.DecimalFormat;

class SubmitExamTask implements Runnable {
	final TopicsCardFragment fragment;
	final ProgressDialog progressDialog;

	SubmitExamTask(TopicsCardFragment topicsCardFragment, ProgressDialog dialog) {
		fragment = topicsCardFragment;
		progressDialog = dialog;
	}

	@Override
	public void run() {
		if (fragment.examActivity.source == 3 || fragment.examActivity.source == 4) {
			ExamDbHelper.getInstance(ExamModule.getApplication()).saveRecord(
					fragment.examActivity.getId(), fragment.examActivity.getReDo(),
					ExamQuesHelper.quesList, 1, ExamQuesAty.sourceId(),
					ExamQuesAty.mapCode(ExamQuesAty.lastWhere),
					ExamQuesAty.usedTime);
		} else {
			ExamDbHelper.getInstance(ExamModule.getApplication())
					.saveExerciseRecord(ExamQuesHelper.quesList, 1,
							ExamQuesAty.sourceId(),
							ExamQuesAty.mapCode(ExamQuesAty.lastWhere),
							ExamQuesAty.usedTime, fragment.cardId);
		}
		// This runs after the record is saved and before the counts are read, so the intent
		// carries the counts that exist after submission.
		ExamQuesHelper.submitAndFilterWrong();

		// 跳转到结果页面
		Intent intent = new Intent(fragment.getActivity(),ExamModule.transcriptsClass);
		// The first question's title becomes the exam name, so the question list must not be empty
		// here.
		intent.putExtra("examName", ExamQuesHelper.quesList.get(0)
				.getQuesTitle());
		intent.putExtra("source", fragment.examActivity.source);
		intent.putExtra("bankId", ExamQuesAty.bankId);
		intent.putExtra("id", fragment.cardId);
		intent.putExtra("sourceId", ExamQuesAty.sourceId());
		// Counts are sent as strings, built by concatenating with an empty string.
		intent.putExtra("rightCount", "" + ExamQuesHelper.getCorrectCount());
		intent.putExtra("wrongCount", "" + ExamQuesHelper.getWrongCount());
		intent.putExtra("usedTime", ExamQuesAty.usedTime);
		intent.putExtra("gradeId", ExamModule.getGradeId());
		intent.putExtra("handleTime",DateFormatter.formatNow("yyyy/MM/dd HH:mm:ss"));

		// Accuracy is correct over answerRightCount, times 100, formatted with two decimals. For
		// example, 7 and 10 give "70.00". With no correct answers the string is "0".
		if (ExamQuesHelper.getCorrectCount() > 0) {
			float right = ExamQuesHelper.getCorrectCount() + 0.0f;
			float total = ExamQuesHelper.getAnswerRightCount() + 0.0f;
			float result = (right / total) * 100;
			DecimalFormat df = new DecimalFormat("##0.00");
			String ss = df.format(result);
			intent.putExtra("accuracy", ss);
		} else {
			intent.putExtra("accuracy", "0");
		}



		// Dismissing the dialog and starting an activity must happen on the UI thread, so that
		// work is posted there.
		fragment.examActivity.runOnUiThread(new SubmitFinishTask(this, intent));
	}
}
