/*
 * Runs grading and the move to the score screen on a separate thread for HandPaperClickListener.
 * It grades through the owner and builds the score screen intent from the owner's paper details
 * and grading results. It then shows the used time in a toast, starts the screen and finishes the
 * current activity.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.activity.HandPagerPresentAty;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.activity.ScoreResultAty;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

class ScoreResultThread extends Thread{
	final HandPaperClickListener owner;
	ScoreResultThread(HandPaperClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Prepares a Looper on this thread, which showing a Toast from a non-UI thread needs.
		Looper.prepare();
		try {				
			// Must run first, because hasWrong, wrongCount and the paper's score are set only by
			// grading.
			owner.gradeAnswers(); 	// 试卷打分
			Intent intent = new Intent(owner.context , ScoreResultAty.class);
			if (TypeCodeChecker.isCode7(owner.paperType)) {
				// For this type the title is cut at the last "||", so "Unit 1||Part A" becomes
				// "Unit 1".
				if (owner.paperTitle.contains("||")) {
					intent.putExtra("PaperTitle", owner.paperTitle.substring(0, owner.paperTitle.lastIndexOf("||")));
				} else {
					intent.putExtra("PaperTitle", owner.paperTitle);
				}
			} else {
				intent.putExtra("PaperTitle", owner.paperTitle);
			}

			if (TypeCodeChecker.isCodeIn0To2(owner.paperType)) {
				intent.putExtra("PaperId", owner.paper.getQuestion());
			}

			// Skipped when null, empty or the literal text "null".
			if (owner.subjectsNumber != null && !owner.subjectsNumber.equals("")
					&& !owner.subjectsNumber.equals("null")) {
				intent.putExtra("mSubjectsNumber", owner.subjectsNumber);
			}

			intent.putExtra("PaperType", owner.paperType);
			intent.putExtra("HasWrong", owner.hasWrong);
			intent.putExtra("Count", owner.wrongCount);

			intent.putExtra("UsedTime", owner.usedTime + "");
			ToastUtils.showToast(owner.context, "answerTime=" + owner.usedTime,
					Toast.LENGTH_LONG);
			owner.context.startActivity(intent);
			// The context must be the activity that matches fromPaperDetail, since it is cast to
			// that class to be finished. Any exception in these steps is printed and the steps
			// after it are skipped.
			if (owner.fromPaperDetail) {
				((PaperDetailFragmentAty) owner.context).finish();
			} else {
				((HandPagerPresentAty) owner.context).finish();
			}
		} catch(Exception e) {
			e.printStackTrace();				
		}
	}
	
}
