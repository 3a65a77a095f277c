/*
 * Lists paper sets filtered against AccountHelper.getAppVersion by the integer held in each
 * ExerciseBean's analysis field: mode 0 keeps beans whose value equals it and mode -1 keeps the
 * others, so the two modes split the same input with no overlap. The constructor and updatePapers
 * apply the same filter, and onCreateView binds the result to a PaperListAdapter, given 1, using
 * the host activity stored in onAttach. Any other mode leaves papers null, so no adapter is
 * created.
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
import com.callalio.xueyi.sdcard.activity.ZhenJuanListFtagmentAty;
import com.callalio.xueyi.sdcard.adapter.PaperListAdapter;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance built through the no-argument constructor, as the framework does when it recreates a
 * fragment, has mode 0 with context and papers null.
 */
@SuppressLint("ValidFragment")
public class PaperListFragment extends Fragment {
	public ListView listView;
	private PaperListAdapter adapter;

	private List<ExerciseBean> papers; // 套卷数据源
	ZhenJuanListFtagmentAty activity;
	private Context context = null;
	int mode;

	public PaperListFragment() {
		super();
	}

	/**
	 *
	 * @param mode
	 * 			 =0获得当前年级的套卷
	 * 			 =-1获得往届年级的卷子
	 * @param paperList 套卷数据源
	 */
	public PaperListFragment(int mode, List<ExerciseBean> paperList, Context context){
		// Each analysis string must parse as an integer or parseInt throws. Example: with app
		// version 3 and analyses "3", "2", "3", mode 0 keeps two beans and mode -1 keeps one.
		this.context = context;
		this.mode = mode;
		if(mode == 0){//获得当前年级的套卷
			List<ExerciseBean> temp_papers = new ArrayList<ExerciseBean>();
			for(ExerciseBean eb : paperList){
				if(Integer.parseInt(eb.getAnalysis()) == AccountHelper.getAppVersion(context))
					temp_papers.add(eb);
			}
			papers = temp_papers;
		}else if(mode == -1){//获得往届年级的套卷
			List<ExerciseBean> temp_papers = new ArrayList<ExerciseBean>();
			for(ExerciseBean eb : paperList){
				if(Integer.parseInt(eb.getAnalysis()) != AccountHelper.getAppVersion(context))
					temp_papers.add(eb);
			}
			papers = temp_papers;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_paper_list_moni, container, false);
		listView = (ListView)view.findViewById(R.id.paper_listv);
		Bundle bundle = this.getArguments();
		if(papers!=null){
			adapter = new PaperListAdapter(activity, papers, 1);
			listView.setAdapter(adapter);
		}
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a ZhenJuanListFtagmentAty or this cast throws.
		this.activity = (ZhenJuanListFtagmentAty) activity;
	}


	public static PaperListFragment newInstance(int order, List<ExerciseBean> eblist, Context context) {
		return new PaperListFragment(order, eblist, context);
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

	/**
	 * Needs the adapter from onCreateView; for a mode other than 0 or -1 the list is left as it
	 * was and only refreshed.
	 */
	public void updatePapers(List<ExerciseBean> paperList){
		if(mode == 0){//获得当前年级的套卷
			List<ExerciseBean> temp_papers = new ArrayList<ExerciseBean>();
			for(ExerciseBean eb : paperList){
				if(Integer.parseInt(eb.getAnalysis()) == AccountHelper.getAppVersion(context))
					temp_papers.add(eb);
			}
			papers = temp_papers;
		}else if(mode == -1){//获得往届年级的套卷
			List<ExerciseBean> temp_papers = new ArrayList<ExerciseBean>();
			for(ExerciseBean eb : paperList){
				if(Integer.parseInt(eb.getAnalysis()) != AccountHelper.getAppVersion(context))
					temp_papers.add(eb);
			}
			papers = temp_papers;
		}
		adapter.setPapers(papers);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
