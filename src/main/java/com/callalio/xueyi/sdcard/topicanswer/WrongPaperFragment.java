/*
 * Shows the papers returned by XueYiAssetsDbHelper.getQuestionSourcePapers for the user's subject,
 * one entry per distinct getQuestion() value, each carrying how many times that value occurred.
 * loadPapers runs the query, removeDuplicates keeps the first bean of each value, and
 * countDuplicates writes the count into setPageNo. The static loadingDialog is shown in
 * onCreateView and dismissed by WrongPaperHandler on message 1. The static firstLoad flag makes
 * every onResume after the first reload the list into the adapter and the item click listener.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.adapter.PaperListAdapter;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.exercise.PaperItemClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;

import java.util.ArrayList;
import java.util.List;

public class WrongPaperFragment extends Fragment {
	private List<ExerciseBean> papers;
	private PaperListAdapter adapter;
	private PaperItemClickListener itemClickListener;
	private Context context;
	Handler handler = new WrongPaperHandler(this);
	/**
	 * Static and shared with WrongPaperHandler, which dismisses it and sets it to null.
	 */
	public static ProgressDialog loadingDialog = null;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * Static, so it is shared by all instances; only the first onResume after the class loads
	 * skips reloadPapers.
	 */
	public static boolean firstLoad=true;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View v = inflater.inflate(R.layout.fragment_selection_launch, container, false);
		ListView listView = (ListView) v.findViewById(R.id.wrong_papers);
		if(loadingDialog != null && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
		papers = loadPapers();
		while(papers==null){
			
		}
		try {
			adapter = new PaperListAdapter(context, papers, 13);
			listView.setAdapter(adapter);
			itemClickListener = new PaperItemClickListener(context, papers, 13);
			listView.setOnItemClickListener(itemClickListener);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// 加载错题库试卷列表
	private List<ExerciseBean> loadPapers() {
		int subjectId = AccountHelper.getSubjectId(context);
		List<ExerciseBean> wrongPapers = new ArrayList<>();
		List<ExerciseBean> temp = new ArrayList<>();
		XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper.getInstance(context);
		try {
			// If the query throws, the initial empty list is returned and an error toast with code
			// 1002 is shown.
			wrongPapers = dbHelper.getQuestionSourcePapers(subjectId, 0, "QuesGood");
			// temp keeps every row, duplicates included, as the source for counting.
			temp.addAll(wrongPapers);
			wrongPapers = removeDuplicates(wrongPapers);
			wrongPapers = countDuplicates(wrongPapers, temp);
		} catch (Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			String text = context.getResources().getString(R.string.query_db_failed);
			CustomToast.show(context, text + "(1002)", 0);
		}
		return wrongPapers;
	}


	/**
	 * Keeps the first bean for each getQuestion() value in original order, so A, B, A gives A, B;
	 * an empty list yields an empty result.
	 */
	private List<ExerciseBean> removeDuplicates(List<ExerciseBean> data) {
		List<ExerciseBean> temp = new ArrayList<>();
		int size = data.size();
		for (int i = 0; i < size; i++) {
			String qBankName = data.get(i).getQuestion();
			if (temp.size() == 0) {
				// Seeds temp with the first element, which the scan below then finds, so that
				// element is not added twice.
				temp.add(data.get(0));
			}
			boolean flag = false;
			for (int j = 0; j < temp.size(); j++) {
				if (qBankName.equals(temp.get(j).getQuestion())) {
					flag = true; // 已有不再添加
					break;
				}
			}
			if (flag == false) {
				temp.add(data.get(i)); // 添加不重复项
			}
		}
		return temp;
	}

	/**
	 * Stores in each bean of data the number of source beans with the same getQuestion(); with
	 * source A, B, A, bean A gets 2 and bean B gets 1. The beans are changed in place.
	 */
	private List<ExerciseBean> countDuplicates(List<ExerciseBean> data, List<ExerciseBean> source) {
		for (int i = 0; i < data.size(); i++) {
			String qBankName = data.get(i).getQuestion();
			int count = 0;
			for (int j = 0; j < source.size(); j++) {
				if (qBankName.equals(source.get(j).getQuestion())) {
					count++;
				}
			}
			data.get(i).setPageNo(count);
		}
		return data;
	}
	
	 @Override
	    public void onResume() {
	    	super.onResume();
	    	MobclickAgent.onPageStart(this.getClass().getName());
	    	AnalyticsHelper.trackResume(this.getActivity());
	    	
	    	// Later resumes close any dialog still showing and reload from the database.
	    	if(!firstLoad){
	    		if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
					loadingDialog = null;
				}
	    		reloadPapers();
	    	}
	    	firstLoad =false;
	    }
	    @Override
	    public void onPause() {
	    	super.onPause();
	    	MobclickAgent.onPageEnd(this.getClass().getName());
			AnalyticsHelper.trackPause(this.getActivity());
	    }
	    
	    private void reloadPapers(){
	    	papers = null;
	    	papers = loadPapers();
			while(papers==null){
				
			}
			adapter.setPapers(papers);
			adapter.notifyDataSetChanged();
			// The click listener gets the new list too, so clicked positions match the rows shown.
			itemClickListener.setPaperList(papers);
	    }
}
