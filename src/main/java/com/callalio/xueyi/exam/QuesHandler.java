/*
 * Runs page work on the main thread in response to typed messages. Worker threads and listeners
 * post these messages through the page. Each message's bundle "type" selects the action.
 */
package com.callalio.xueyi.exam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.listener.ExcludeChoiceListener;
import com.callalio.xueyi.listener.MultiChoiceListener;

import java.lang.ref.WeakReference;

class QuesHandler extends Handler {
	private WeakReference<ExamQuesFragment> pageRef;

	/**
	 * This counter only grows. Case 5 reduces it modulo 100, so the bar cycles 20, 40, 60, 80, 0,
	 * 20 and so on.
	 */
	private int progressStep = 0;

	public QuesHandler(ExamQuesFragment page) {
		this.pageRef = new WeakReference<ExamQuesFragment>(page);
	}

	@Override
	public void handleMessage(Message msg) {
		ExamQuesFragment page = pageRef.get();
		// Messages that arrive after the fragment is collected or detached are dropped, so views
		// are never touched then.
		if (page == null || !page.isAttached) {
			return;
		}
		Bundle bundle = msg.getData();
		switch (bundle.getInt("type")) {
		case 0:
			page.initViews();
			break;
		case 1:
			if (ExamQuesAty.getAnswerSheetMode(page.activity) == 1) {
				page.measureContent();
			}
			break;
		case 4:
			// Clearing canShow ends the QuesLoadingThread polling loop.
			page.canShow = false;
			page.progressBar.setVisibility(View.GONE);
			page.rootLayout.findViewById(IdResources.examQuesFragmentLoadTV).setVisibility(
					View.GONE);
			page.fadeOutCover();
			break;
		case 5:
			progressStep += 20;
			int progress = progressStep % 100;
			page.progressBar.setProgress(progress);
			break;
		case 6:
			ExamQuesAty.activity.setCurrentQues(page.quesInfo);
			break;
		// QuesStateThread sends types 7 and 8 only after checking that quesView implements the
		// interface cast here.
		case 7:
			((ExcludeChoiceListener) page.quesView).refreshOptions(ExamQuesHelper
					.getFlatQues(page.pageIndex).getExcludeOptions());
			break;
		case 10:
			page.measureContent();
			break;
		case 8:
			((MultiChoiceListener) page.quesView).saveChoices();
			break;
		case 2:
			break;
		case 3:
			break;
		case 11:
			page.loadQuesView();
			break;
		}
	}
}
