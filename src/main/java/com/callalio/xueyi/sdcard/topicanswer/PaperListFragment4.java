/*
 * Shows a list of ExerciseBean papers in a ListView hosted by ZhuanTiListFtagmentAty, keeping only
 * the papers whose getAnalysis() value matches, or does not match, AccountHelper.getAppVersion.
 * The filter mode is fixed at construction. The constructor and setData apply the same filter, and
 * setData then pushes the result into the adapter that onCreateView created. onResume and onPause
 * report page start and end to the analytics services.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.activity.ZhuanTiListFtagmentAty;
import com.callalio.xueyi.sdcard.adapter.PaperListAdapter;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check on the non-default constructor; when the system recreates the fragment
 * through the empty one, papers stays null and onCreateView sets no adapter.
 */
@SuppressLint("ValidFragment")
public class PaperListFragment4 extends Fragment {

	private List<ExerciseBean> papers;
	private PaperListAdapter adapter;

	public ListView listView;
	ZhuanTiListFtagmentAty activity;

	private Context context = null;

	public PaperListFragment4() {
	}

	int filterMode;
	// mode 为 0 时只保留 getAnalysis() 与当前值相等的试卷，为 -1 时保留不相等的试卷
	public PaperListFragment4(int mode, List<ExerciseBean> papers, Context context) {
		this.context = context;
		this.filterMode = mode;
		// Any mode other than 0 or -1 leaves papers null.
		if (mode == 0) {
			List<ExerciseBean> temp = new ArrayList<ExerciseBean>();
			for (ExerciseBean p : papers) {
				// getAnalysis() must hold an integer string or parseInt throws; with app version
				// 5, analysis "5" is kept in mode 0 and "3" is kept in mode -1.
				if (Integer.parseInt(p.getAnalysis()) == AccountHelper.getAppVersion(context)) {
					temp.add(p);
				}
			}
			this.papers = temp;
		} else if (mode == -1) {
			List<ExerciseBean> temp = new ArrayList<ExerciseBean>();
			for (ExerciseBean p : papers) {
				if (Integer.parseInt(p.getAnalysis()) != AccountHelper.getAppVersion(context)) {
					temp.add(p);
				}
			}
			this.papers = temp;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_paper_list_moni, container, false);
		listView = (ListView) v.findViewById(R.id.paper_listv);
		getArguments();

		if (papers != null) {
			adapter = new PaperListAdapter(activity, papers, 0);
			listView.setAdapter(adapter);
		}
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be ZhuanTiListFtagmentAty or this cast throws; the adapter is built with
		// it.
		this.activity = (ZhuanTiListFtagmentAty) activity;
	}

	public static PaperListFragment4 newInstance(int filterMode, List<ExerciseBean> papers, Context context) {
		return new PaperListFragment4(filterMode, papers, context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		AnalyticsHelper.trackPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(getActivity());
		MobclickAgent.onPageStart(this.getClass().getName());
	}
	
	public void setData(List<ExerciseBean> list){
		if (filterMode == 0) {
			List<ExerciseBean> temp = new ArrayList<ExerciseBean>();
			for (ExerciseBean p : list) {
				if (Integer.parseInt(p.getAnalysis()) == AccountHelper.getAppVersion(context)) {
					temp.add(p);
				}
			}
			this.papers = temp;
		} else if (filterMode == -1) {
			List<ExerciseBean> temp = new ArrayList<ExerciseBean>();
			for (ExerciseBean p : list) {
				if (Integer.parseInt(p.getAnalysis()) != AccountHelper.getAppVersion(context)) {
					temp.add(p);
				}
			}
			this.papers = temp;
		}
		if (papers != null) {
			// adapter exists only if onCreateView ran with non-null papers, so setData must be
			// called after that.
			adapter.setPapers(papers);
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
