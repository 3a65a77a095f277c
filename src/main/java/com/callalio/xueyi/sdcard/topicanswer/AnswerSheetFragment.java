/*
 * Shows the answer-sheet grid for a paper inside the hosting PaperDetailFragmentAty. It inflates
 * the layout, optionally shows a title, sets the hand-in button's visibility from the paper type,
 * and binds a PaperGridAdapter to shared static state (SessionCache.provinceList and the
 * activity's static viewPager). The hand-in listener reads the host activity's fields, so onAttach
 * must run before onCreateView.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.adapter.PaperGridAdapter;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.activity.ZhiShiGongGuListAty;
import com.callalio.xueyi.sdcard.exercise.HandPaperClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

/**
 * 答题卡
 */
@SuppressLint("ValidFragment")
public class AnswerSheetFragment extends Fragment {
	PaperGridAdapter adapter;
	int paperType;
	String showTitle;
	String titleText;
	private String paperKey;
	private TextView handPaperTitle;

	RelativeLayout answerSheetLayout;
	PaperDetailFragmentAty activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a PaperDetailFragmentAty; attaching to any other activity throws
		// ClassCastException here.
		this.activity = (PaperDetailFragmentAty) activity;
	}

	public static AnswerSheetFragment newInstance(int paperType,
			String showTitle, String titleText, String paperKey) {
		return new AnswerSheetFragment(paperType, showTitle, titleText,
				paperKey);

	}

	/**
	 * Arguments are kept only in fields, not in a Bundle, so they are set only when the fragment
	 * is built through this constructor or newInstance.
	 */
	public AnswerSheetFragment(int paperType, String showTitle,
			String titleText, String paperKey) {
		this.paperType = paperType;
		this.showTitle = showTitle;
		this.titleText = titleText;
		this.paperKey = paperKey;

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.answer_sheet_fragment, container, false);
		answerSheetLayout = (RelativeLayout) view
				.findViewById(R.id.answer_sheet_layout);
		((RelativeLayout) view.findViewById(R.id.close_sheet_layout))
				.setVisibility(View.GONE);
		GridView handPaperView = (GridView) view
				.findViewById(R.id.hand_paper_gridv);
		Button handPaper = (Button) view.findViewById(R.id.hand_paper);
		// showTitle is a text flag: only the exact string "true" reveals the title, while null or
		// any other value leaves it as the layout defines it.
		if (showTitle != null && showTitle.equals("true")) {
			handPaperTitle = (TextView) view.findViewById(R.id.hand_pager_title);
			handPaperTitle.setVisibility(View.VISIBLE);
			handPaperTitle.setText(titleText);
		}
		// For paper types matched here, the button shows only for type 7 with knowledgeMode 1;
		// type 8, for example, gets INVISIBLE, which keeps its space. Other types keep the
		// layout's visibility.
		if (TypeCodeChecker.isCodeIn3To6(paperType)
				|| TypeCodeChecker.isCodeIn7To9Or11(paperType)
				|| TypeCodeChecker.isCode16(paperType)) {
			if (paperType == 7
					&& ZhiShiGongGuListAty.knowledgeMode == 1) {
				handPaper.setVisibility(View.VISIBLE);
			} else {
				handPaper.setVisibility(View.INVISIBLE);
			}
		}
		if (handPaperView.getChildCount() > 0) {
			handPaperView.removeAllViewsInLayout();
		}

		adapter = new PaperGridAdapter(this.activity,
				SessionCache.provinceList, PaperDetailFragmentAty.viewPager,
				answerSheetLayout, showTitle, 0);
		handPaperView.setAdapter(adapter);

		answerSheetLayout.setVisibility(View.VISIBLE);

		// The elapsed minutes are computed now, when the view is built, so the listener receives
		// that value rather than the time at the click.
		handPaper.setOnClickListener(new HandPaperClickListener(
				this.activity, this.activity.paperTitle, paperType,
				this.activity.paperObject, PaperDetailFragmentAty.minutesSince(this.activity.startTime),true,paperKey));
		return view;
	}

	public void refreshAdapter() {
		// adapter is null until onCreateView has run, so calls made earlier do nothing.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.logDebug("答题卡", "答题卡");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page and pause tracking under the class name, pairing with the starts in
		// onResume.
		MobclickAgent.onPageEnd(getClass().getName());
		AnalyticsHelper.trackPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(getActivity());
		MobclickAgent.onPageStart(getClass().getName());
	}
}
