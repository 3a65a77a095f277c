/*
 * Lists the current subject's questions from the "QuesAnswerWrong" source, with one row per
 * distinct question text and the number of times it appears. The list is read through
 * XueYiAssetsDbHelper and collapsed by text. Each count is stored in the bean's pageNo, and the
 * result goes to a PaperListAdapter and a PaperItemClickListener, both given 12. The progress
 * dialog and firstLoad are static and shared by all instances, and message 1 to DismissHandler
 * closes the dialog. Resumes after the first rebuild the list in place through refresh.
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

public class WrongAnswerFragment extends Fragment {

	private List<ExerciseBean> questions;
    private PaperItemClickListener itemClickListener;
    private PaperListAdapter adapter;
    private Context context;
    /**
     * Static and shared by all instances. DismissHandler and the error path in loadQuestions
     * dismiss it and set it to null.
     */
    public static ProgressDialog progressDialog;
    /**
     * Static, so once any instance has resumed it stays false until the process ends.
     */
    public static boolean firstLoad = true;

    /**
     * Built with the no-argument Handler constructor, so its messages run on the thread that
     * constructs the fragment.
     */
    Handler handler = new DismissHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View v = inflater.inflate(R.layout.fragment_selection_launch, container, false);
        ListView questionListView = (ListView) v.findViewById(R.id.wrong_papers);

        // Only a dialog that is assigned but hidden is shown again; after a dismiss has set the
        // field to null, nothing is shown.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        questions = loadQuestions();

        while (true) {
            if (questions != null) {
                break;
            }
        }

        // If the adapter or listener setup throws, message 1 still closes the dialog. The
        // unconditional message below then finds the field null and does nothing.
        try{
            adapter = new PaperListAdapter(context, questions, 12);
            questionListView.setAdapter(adapter);

            itemClickListener = new PaperItemClickListener(context, questions, 12);
            questionListView.setOnItemClickListener(itemClickListener);
        }catch (Exception e){
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        // Sent after binding, so the dialog closes only once setup has run.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns the collapsed and counted list. A throwing query leaves the empty list created below
     * as the result. A failure in a later step returns whatever questions held at that point.
     * Either way the dialog is closed and the 1002 toast is shown.
     */
    private List<ExerciseBean> loadQuestions() {

        int bankId = AccountHelper.getSubjectId(context);

        List<ExerciseBean> questions = new ArrayList<>();

        List<ExerciseBean> allWrongQuestions = new ArrayList<>();

        XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper.getInstance(context);

        try{
            questions = dbHelper.getQuestionSourcePapers(bankId, 2, "QuesAnswerWrong");//got answer and is wrong
            // allWrongQuestions keeps the full query result, so repeats can still be counted after
            // questions has been collapsed.
            allWrongQuestions.addAll(questions);

            questions = removeDuplicates(questions);

            questions = countOccurrences(questions, allWrongQuestions);
        }catch (Exception e){
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            CustomToast.show(context, context.getResources().getString(R.string.query_db_failed) + "(1002)",
                    Toast.LENGTH_SHORT);
        }

        return questions;
    }

    /**
     * Keeps the first bean for each distinct question text, in input order, using equals. The
     * first pass seeds the result with element 0, then finds that element already present, so it
     * is not added twice. Example: texts A, B, A, C give A, B, C, and an empty input gives an
     * empty result. The work grows with the square of the list size.
     */
    private List<ExerciseBean> removeDuplicates(List<ExerciseBean> questions) {
        List<ExerciseBean> questions_new = new ArrayList<>();

        int size = questions.size();

        for (int i=0; i<size; i++) {
            ExerciseBean question = questions.get(i);

            if (questions_new.size() == 0) {
                //add first question
                questions_new.add(questions.get(0));
            }

            String body = question.getQuestion();

            boolean hasSameQuestion = false;
            for (int j = 0; j < questions_new.size(); j++) {
                ExerciseBean question_new = questions_new.get(j);

                String body_new = question_new.getQuestion();
                if (body.equals(body_new)) {
                    hasSameQuestion = true;
                    break;
                }
            }

            if (!hasSameQuestion) {
                questions_new.add(questions.get(i));
            }
        }

        return questions_new;
    }

    /**
     * Sets each kept bean's pageNo to the number of beans in the full list with the same text, and
     * returns the same list object. Example: from A, B, A, C the kept A gets 2, while B and C each
     * get 1. Every count is at least 1, because each kept bean came from the full list.
     */
    private List<ExerciseBean> countOccurrences(List<ExerciseBean> questions, List<ExerciseBean> questions_original) {

        for (int i=0; i<questions.size(); i++) {
            ExerciseBean question = questions.get(i);
            String body = question.getQuestion();

            int num = 0;

            for (int j=0; j<questions_original.size(); j++) {
                ExerciseBean question_original = questions_original.get(j);
                String body_original = question_original.getQuestion();
                if (body.equals(body_original)) {
                    num++;
                }
            }

            questions.get(i).setPageNo(num);//borrow pageNo param to hold count
        }

        return questions;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the page time is measured between resume and pause.
        MobclickAgent.onPageStart(getClass().getName());
        AnalyticsHelper.trackResume(getActivity());
        // The first resume follows onCreateView's own load, so only later resumes reload.
        if (!firstLoad) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;

            }
            this.refresh();
        }

        firstLoad = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        AnalyticsHelper.trackPause(getActivity());
    }

    /**
     * Depends on onCreateView having set adapter and itemClickListener. The new list goes to both
     * so that clicks match the rows shown.
     */
    private void refresh() {
        //reload questions
        questions = null;

        questions = loadQuestions();

        while (true) {
            if (questions != null) {
                break;
            }
        }

        adapter.setPapers(questions);
        adapter.notifyDataSetChanged();

        itemClickListener.setPaperList(questions);
    }
}
