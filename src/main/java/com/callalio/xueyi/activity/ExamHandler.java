/*
 * Main-thread message dispatcher for the exam question screen: it reaches the activity through a
 * weak reference and, only while the activity still exists, switches on message.what to update the
 * pager, timer, dialogs and layouts. Code -1 tears the screen down with an optional error toast, 1
 * installs the question pager after loading and may start the image download thread, 8 rebuilds
 * the pager, and 9, 10 and 11 move the pager to an index carried in the message. It reads shared
 * static state in ExamQuesHelper.quesList and ExamQuesAty, so quesList must be filled before codes
 * 1 or 8 are handled.
 */
package com.callalio.xueyi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.global.ExamQuesHelper;

import java.lang.ref.WeakReference;
import java.util.Objects;

class ExamHandler extends Handler {

    /**
     * Weak so a queued message does not keep a finished activity reachable; messages arriving
     * after the activity is collected are dropped by the null check.
     */
    protected WeakReference<ExamQuesAty> activityRef;


    public ExamHandler(ExamQuesAty activity) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // messages run on whichever thread creates this handler.
        super();
        this.activityRef = new WeakReference<>(activity);
    }


    @Override
    public void handleMessage(Message message) {
        ExamQuesAty activity = this.activityRef.get();
        if (activity != null) {
            switch (message.what) {
                // Failure path: closes the progress dialog first, shows the optional "error" text
                // from the message bundle, then finishes the activity.
                case -1:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }

                    if (message.getData().getString("error") != null) {
                        activity.showToast(message.getData().getString("error"));
                    }

                    activity.finish();
                    break;
                case 1:
                    if ("downLoadImg".equals(message.getData().getString("info"))) {
                        // message.obj carries the image directory path; the static flag is reset
                        // before start so a true value left by an earlier thread is not read as
                        // this download being done.
                        activity.loadThread = new DownloadImgThread(activity, (String) message.obj);
                        DownloadImgThread.downloadFinished = false;
                        activity.loadThread.start();
                    }

                    activity.adapter = new QuesPagerAdapter(Objects.requireNonNull(activity), activity.fragmentManager);
                    ExamQuesAty.viewPager.setAdapter(activity.adapter);
                    activity.titleText.setVisibility(View.INVISIBLE);

                    // A saved position is restored only when defaultItem lies in
                    // 1..quesList.size(); the modulo maps defaultItem equal to the size back to
                    // page 0, e.g. with 20 questions defaultItem 5 opens page 5 and 20 opens page
                    // 0, while unusedCount keeps the raw defaultItem.
                    if (activity.defaultItem > 0 && activity.defaultItem <= ExamQuesHelper.quesList.size()) {
                        activity.unusedCount = activity.defaultItem;
                        ExamQuesAty.viewPager.setCurrentItem(activity.defaultItem % ExamQuesHelper.quesList.size());
                    }

                    // For xyOrDbType 2, 3 or 4 a non-zero index overrides the position chosen
                    // above, wrapped by the list size, e.g. index 23 with 20 questions selects
                    // page 3.
                    if (activity.index != 0 && (ExamQuesAty.xyOrDbType == 2 || ExamQuesAty.xyOrDbType == 4
                            || ExamQuesAty.xyOrDbType == 3)) {
                        ExamQuesAty.viewPager.setCurrentItem(activity.index % ExamQuesHelper.quesList.size());
                    }

                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }

                    // Unless isVideoType reports the where code as a video screen, the elapsed
                    // time is shown and the timer started.
                    if (!ExamQuesAty.isVideoType(ExamQuesAty.where)) {
                        activity.showTime((long) ExamQuesAty.usedTime);
                        activity.startTimer();
                    }

                    // For where code 153 the pager jumps, animated, to the page
                    // ExamQuesHelper.getGroupIndex gives for activity.index; this runs last, so it
                    // wins over the earlier setCurrentItem calls.
                    if (ExamQuesAty.where == 153) {
                        int groupIndex = ExamQuesHelper.getGroupIndex(activity.index);
                        ExamQuesAty.viewPager.setCurrentItem(groupIndex, true);
                    }
                    break;
                case 8:
                    // Rebuilds the adapter against the current quesList without touching the timer
                    // or dialog; a valid saved defaultItem is reset to page 0 with unusedCount
                    // cleared.
                    activity.adapter = new QuesPagerAdapter(Objects.requireNonNull(activity), activity.fragmentManager);
                    ExamQuesAty.viewPager.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                    if (activity.defaultItem > 0 && activity.defaultItem <= ExamQuesHelper.quesList.size()) {
                        activity.unusedCount = 0;
                        ExamQuesAty.viewPager.setCurrentItem(0);
                    }
                    break;
                case 9:
                    // Both branches do the same work: take the page from arg1, move the pager
                    // there, hide the title and show the collect, answer-sheet and ask layouts;
                    // where code 154 simply reaches the second copy.
                    if (ExamQuesAty.where != 154) {
                        activity.unusedCount = message.arg1;
                        ExamQuesAty.viewPager.setCurrentItem(activity.unusedCount);
                        activity.titleText.setVisibility(View.INVISIBLE);
                        activity.addGoodbookLayout.setVisibility(View.VISIBLE);
                        activity.answerSheetLayout.setVisibility(View.VISIBLE);
                        activity.askLayout.setVisibility(View.VISIBLE);
                        break;
                    }

                    activity.unusedCount = message.arg1;
                    ExamQuesAty.viewPager.setCurrentItem(activity.unusedCount);
                    activity.titleText.setVisibility(View.INVISIBLE);
                    activity.addGoodbookLayout.setVisibility(View.VISIBLE);
                    activity.answerSheetLayout.setVisibility(View.VISIBLE);
                    activity.askLayout.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    // Codes 10 and 11 take the target page as an Integer in message.obj rather
                    // than from arg1.
                    activity.unusedCount = (Integer) message.obj;
                    ExamQuesAty.viewPager.setCurrentItem(activity.unusedCount);
                    break;
                case 11:
                    activity.unusedCount = (Integer) message.obj;
                    ExamQuesAty.viewPager.setCurrentItem(activity.unusedCount);
                    break;
                case 12:
                    // Refreshes only the displayed time from the static usedTime, without starting
                    // the timer.
                    activity.showTime((long) ExamQuesAty.usedTime);
                    break;
                case 4654:
                    // Hands message.obj to the activity before hiding the loading indicator; 7897
                    // hides it and closes the screen, 46547 hides it and shows a short toast that
                    // the question has no playable video.
                    activity.onDataReady(message.obj);
                    activity.hideLoading();
                    break;
                case 7897:
                    activity.hideLoading();

                    activity.finish();
                    break;
                case 46547:
                    activity.hideLoading();
                    Toast.makeText(activity, "该题目没有可播放视频", 0).show();
                    break;
                default:
                    break;
            }
        }
    }

}
