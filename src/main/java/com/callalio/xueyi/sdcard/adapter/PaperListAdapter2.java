/*
 * Adapts a list of paper groups: each SpecialSubjectBean becomes one row with a title and a
 * vertical layout holding one child view per ExerciseBean in its details. Each child shows the
 * paper's name, the date part of its tag, a count of finished practices from ExamDbHelper, and a
 * download or practice icon chosen by weight. The child's PaperItemClickListener2 calls back into
 * downloadPaper, openExam and showMessage. The listener and the download callback both read mode
 * to choose which database records download status.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.paperdownload.PaperDownloadThread;

import java.util.List;

public class PaperListAdapter2 extends BaseAdapter {

    private static final String TAG = PaperListAdapter2.class.getSimpleName();
    LayoutInflater inflater;

    /**
     * Chooses the download-status store: 1 means ExamModuleDbHelper, and any other value means
     * ExamModuleDatabase. The constructor always overwrites the default.
     */
    int mode = -1;

    List<SpecialSubjectBean> items;
    Activity activity;

    public PaperListAdapter2(Activity activity, List<SpecialSubjectBean> subjectsTest, int mode) {
        this.items = subjectsTest;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Group rows are recycled through a SchoolGroupViewHolder kept in the view's tag, but
        // their child views are rebuilt on every bind.
        SchoolGroupViewHolder holder;
        if (convertView == null) {
            holder = new SchoolGroupViewHolder();
            convertView = inflater.inflate(R.layout.lv_item_ssfragment, parent, false);
            convertView.setTag(holder);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvSSNameLVItemSSF);
            holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.layoutLVItemSSF);
        } else {
            holder = (SchoolGroupViewHolder) convertView.getTag();
        }

        bindGroup(holder, position);
        return convertView;
    }

    /**
     * Shows an alert with only a title and one confirm button that just dismisses it.
     */
    void showMessage(String msg, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setPositiveButton("确定", null)
                .setTitle(msg);
        builder.create().show();
    }

    private void bindGroup(SchoolGroupViewHolder holder, final int position) {
        final SpecialSubjectBean courseClass = (SpecialSubjectBean) getItem(position);
        holder.titleText.setText(courseClass.getPaperClassName());

        // A recycled row still holds the children of the group it showed before, so they are
        // removed before this group's papers are added.
        int popCnt = holder.groupLayout.getChildCount();
        if (popCnt > 0) {
            holder.groupLayout.removeViews(0, popCnt);
        }

        List<ExerciseBean> paperList = courseClass.getDetails();
        // A null or empty detail list leaves the row showing only its title.
        if (paperList == null) {
            return;
        } else if (paperList.size() <= 0) {
            return;
        }

        int totalChildCnt = paperList.size();
        int childIndex = 0;
        for (ExerciseBean course : paperList) {
            // childIndex counts from 1, so it equals the list size on the last paper; for example,
            // three papers give 1, 2 and 3, and only the third hides its divider.
            childIndex++;
            View childView = inflater.inflate(R.layout.item_ss_paper, null);
            TextView childLVItemText = (TextView) childView.findViewById(R.id.tvPNItemSSPaper);
            TextView testText = (TextView) childView.findViewById(R.id.tvExeCountItemSS);
            // The practice count is queried from the database for every child on every bind.
            testText.setText("已练习" + ExamDbHelper.getInstance(XyApplication.getAppContext())
                    .countFinished(course.getExerciseId(), course.getQuestion()) + "次");
            TextView childLVItemDateText = (TextView) childView.findViewById(R.id.tvDataItemSS);
            if (childIndex == totalChildCnt) { // 最后一个元素，不显示下面的分割线
                childView.findViewById(R.id.divSSPaper).setVisibility(View.GONE);
            }

            // The date is the text before the first space of the tag, so a tag "day time" shows
            // "day", and a tag with no space shows in full. A null tag throws here, which is
            // logged and leaves the date text as inflated.
            try {
                String tag = course.getTag();
                String[] st = tag.split(" ");
                String date = st[0];
                childLVItemDateText.setText(date);
            } catch (Exception e) {
                Logger.logWarn(TAG, e.toString());
            }
            ImageView childLVItemDownLoadRound = (ImageView) childView.findViewById(R.id.ivBtnDLItemSS);
            childLVItemText.setText(course.getDifficulty());
            holder.groupLayout.addView(childView);
            // The listener gets the child index counted from 0 and is set on both the whole child
            // and its icon, so either tap behaves the same.
            PaperItemClickListener2 itemListener = new PaperItemClickListener2(this, course, position, childIndex - 1);
            childView.setOnClickListener(itemListener);
            childLVItemDownLoadRound.setOnClickListener(itemListener);
            // Weight 0 shows the download icon, and any other weight shows the practice icon.
            int isDownload = course.getWeight();
            childLVItemDownLoadRound
                    .setImageResource(isDownload == 0 ? R.drawable.btn_dl : R.drawable.btn_exe);
        }
    }

    /**
     * Launches the exam screen with the fixed type 3 and the question parsed as the paper number.
     * Any exception, such as one from a non-numeric question, is logged instead of being thrown.
     */
    final void openExam(ExerciseBean course) {
        try {
            ExamQuesAty.launch(activity, 3,
                    Integer.valueOf(course.getQuestion()).intValue(),
                    ExamQuesAty.mapCode(3), course.getExerciseId(), 0, 0);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Starts a background download and sets PaperDownloadCallback before start(). On success that
     * callback sets the weight and database status and opens the exam. The group and child
     * positions are passed through to the thread.
     */
    final void downloadPaper(final int groupPosition, final int childPosition, final ExerciseBean course) {
        PaperDownloadThread downloadThread = new PaperDownloadThread(activity, course.getExerciseId(),
                Integer.valueOf(course.getQuestion()).intValue(), groupPosition, childPosition);
        downloadThread.setCallback(new PaperDownloadCallback(this, course));
        downloadThread.start();
    }
}
