/*
 * Shows the answer card, a grid of questions with a submit button, and drives exam submission. The
 * submit button calls showSubmitDialog. Confirming there calls submitExam, which shows a progress
 * dialog and runs SubmitExamTask on a new thread. SubmitFinishTask then dismisses the progress
 * dialog and moves to the results screen. Each time the fragment becomes visible after its view
 * exists, the grid gets a fresh adapter.
 */
package com.callalio.xueyi.exam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.adapter.QuesCardAdapter;
import com.callalio.xueyi.customview.CustomTextView;
import com.callalio.xueyi.customview.MyGridView;

public class TopicsCardFragment extends Fragment {
	
	private View rootView;
	
	/**
	 * This static flag is shared by all instances.
	 */
	public static boolean isQuesNavShowing = false;
	
	private int index = -1;
	
	ExamQuesAty examActivity;	
	
	MyGridView gridView;
	
	private String title;
	
	int cardId = 0;
	
	/**
	 * This is set in onCreateView rather than on attach. setUserVisibleHint therefore skips
	 * gridView until the view is inflated, because gridView is null before then.
	 */
	private boolean isAttached = false;
	
	public TopicsCardFragment() {
		
	}
	
	/**
	 * This constructor is the only path that sets the activity, title and card id. After the
	 * no-argument constructor, examActivity stays null and cardId stays 0.
	 */
	public TopicsCardFragment(ExamQuesAty activity, int index, String title, int cardId) { 
		this.index = index;
		this.examActivity = activity;
		this.title = title;
		this.cardId = cardId;
	}
 
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		isAttached = true;
		rootView = inflater.inflate(XueyiLayoutIds.topics_card_fragment, container, false);
		gridView = (MyGridView) rootView.findViewById(IdResources.topicsCardGridView);
		CustomTextView cardTitleTv = (CustomTextView) rootView.findViewById(IdResources.topicsCardTitleTV);
		Button cardBtn = (Button) rootView.findViewById(IdResources.topicsCardBtn);
		cardTitleTv.setText(title);
		// In video mode the submit button is hidden, so submission cannot start from this card.
		if (ExamQuesAty.isVideoMode()) {
			cardBtn.setVisibility(View.GONE);
		}
		else {
			cardBtn.setOnClickListener(new TopicsCardSubmitListener(this));
		}
		
		// Focus moves to the title, so the card opens at the top instead of on a grid cell.
		cardTitleTv.setFocusable(true);
		cardTitleTv.setFocusableInTouchMode(true);
		cardTitleTv.requestFocus();
		
		// This rebuilds the grid adapter right after inflation, because isAttached is now true.
		setUserVisibleHint(true); 

		return rootView;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The dialog is stored so that CancelSubmitListener can dismiss it.
	 */
	AlertDialog dialog;
	final void showSubmitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(examActivity);
		ExamQuesHelper.getAnswerRightCount();
		// The remaining count is total minus answered. For example, 20 total and 15 answered shows
		// 5 left.
		builder.setTitle("共" + ExamQuesHelper.getTotalCount() + "道试题,还剩下"
                + (ExamQuesHelper.getTotalCount() - ExamQuesHelper.getAnsweredCount()) + "道题未完成,确定交卷?");
		builder.setPositiveButton("确定", new ConfirmSubmitListener(this));
		builder.setNegativeButton("取消", new CancelSubmitListener(this));
		dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.logWarn("TopicsCardFragment", "onDetach()");
		isAttached = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isAttached && isVisibleToUser) {
			Logger.logWarn(Logger.version, "重新生成一个页面");
			// A new adapter is built on every visible call, so answer changes made elsewhere in
			// the exam appear on the card.
			QuesCardAdapter adapter = new QuesCardAdapter(examActivity);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			Logger.logWarn(Logger.version, "重新生成一个页面结束了");
		}
	}


	
	/** 交卷操作 */
	final void submitExam(){
		ProgressDialog progressDialog = new ProgressDialog(examActivity);
		progressDialog.setTitle("处理数据中...");
		// The dialog cannot be cancelled, so the user cannot leave while the record is saved. Only
		// SubmitFinishTask dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		new Thread(new SubmitExamTask(this, progressDialog)).start();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(getActivity());
	}
}
