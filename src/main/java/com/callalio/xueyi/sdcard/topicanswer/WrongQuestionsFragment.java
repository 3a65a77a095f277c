/*
 * Shows the wrong-answer list for the current subject. loadWrongQuestions queries rows tagged
 * "QuesAnswerWrong", keeps one row per question text and records through setPageNo how many rows
 * had that text; the result feeds a PaperListAdapter and a PaperItemClickListener, both given 11.
 * A static ProgressDialog is shown on create when assigned and closed by message 1 to
 * WrongQuestionsHandler. Resumes after the first reload the list into the adapter and listener
 * made in onCreateView.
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
import android.widget.Toast;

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

public class WrongQuestionsFragment extends Fragment {
	private Context context;
	private PaperListAdapter adapter;
	/**
	 * Static: once any instance resumes it stays false, so later instances also reload on their
	 * first resume.
	 */
	public static boolean firstResume = true;// 标识是否是进入页面第一次调用onResume()方法
	/**
	 * Shared with WrongQuestionsHandler, which dismisses it and nulls it.
	 */
	public static ProgressDialog progressDialog;
	private List<ExerciseBean> questions;
	Handler handler = new WrongQuestionsHandler(this);
	PaperItemClickListener itemClickListener;


	public WrongQuestionsFragment() {
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();// 获取activity的context
		View view = inflater.inflate(R.layout.fragment_selection_launch,
				container, false);
		ListView listView = (ListView) view.findViewById(R.id.wrong_papers);

		if (progressDialog != null && (!progressDialog.isShowing())) {
			progressDialog.show();
		}
		questions = loadWrongQuestions();// 通过访问数据库获取错题，存到questions里面
		while (true) {
			if (questions != null)
				break;
		}
		try {
			adapter = new PaperListAdapter(context, questions, 11);
			listView.setAdapter(adapter);
			itemClickListener = new PaperItemClickListener(context,questions, 11);
			listView.setOnItemClickListener(itemClickListener);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		// Posted on every path; a second message after the catch finds the dialog null and does
		// nothing.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * On an exception from the query or the grouping it closes the dialog, toasts the query
	 * failure with code 1002 and returns papers as last assigned.
	 */
	private List<ExerciseBean> loadWrongQuestions() {
		int subjectid = AccountHelper.getSubjectId(context);
		List<ExerciseBean> papers = new ArrayList<ExerciseBean>();
		List<ExerciseBean> papers2 = new ArrayList<ExerciseBean>();
		XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper
				.getInstance(context);
		try {
			papers = dbHelper.getQuestionSourcePapers(subjectid, 1,"QuesAnswerWrong");
			// A full copy taken before deduplication; countOccurrences counts against it.
			papers2.addAll(papers);
			papers = removeDuplicates(papers);// 去重
			papers = countOccurrences(papers, papers2);// 计算数目
		} catch (Exception e) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			CustomToast.show(context, context.getResources().getString(
					R.string.query_db_failed)
					+ "(1002)", Toast.LENGTH_SHORT);
		}

		return papers;
	}

	/**
	 * Keeps the first row of each distinct question text in query order. Row 0 is added up front
	 * on the first pass and then matches itself, so it appears once; empty input yields an empty
	 * list. Each input row's question text must be non-null.
	 */
	private List<ExerciseBean> removeDuplicates(List<ExerciseBean> papers) {
		List<ExerciseBean> finalPapers = new ArrayList<ExerciseBean>();
		int temp = papers.size();
		for (int i = 0; i < temp; i++) {
			String qus = papers.get(i).getQuestion();
			if (finalPapers.size() == 0) {
				finalPapers.add(papers.get(0));
			}
			boolean flag = false;
			for (int j = 0; j < finalPapers.size(); j++) {
				if (qus.equals(finalPapers.get(j).getQuestion())) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				finalPapers.add(papers.get(i));
			}
		}
		return finalPapers;
	}

	/**
	 * Sets each kept row's page number to the number of papers2 rows with the same text, modifying
	 * those beans in place. Example: texts X, Y, X, X yield X with 3 and Y with 1.
	 */
	private List<ExerciseBean> countOccurrences(List<ExerciseBean> finalPapers,
			List<ExerciseBean> papers2) {
		for (int i = 0; i < finalPapers.size(); i++) {
			String qus = finalPapers.get(i).getQuestion();
			int count = 0;
			for (int j = 0; j < papers2.size(); j++) {
				if (qus.equals(papers2.get(j).getQuestion())) {
					count++;
				}
			}
			finalPapers.get(i).setPageNo(count);
		}
		return finalPapers;
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		AnalyticsHelper.trackResume(getActivity());
		if (!firstResume) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			reloadQuestions();
		}
		firstResume = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		AnalyticsHelper.trackPause(getActivity());
	}

	// 重新加载错题
	private void reloadQuestions() {
		// Relies on adapter and itemClickListener from onCreateView and swaps both to the new
		// list.
		questions = null;
		questions = loadWrongQuestions();
		while (true) {
			if (questions != null)
				break;
		}
		adapter.setPapers(questions);
		adapter.notifyDataSetChanged();
		itemClickListener.setPaperList(questions);

	}
}
