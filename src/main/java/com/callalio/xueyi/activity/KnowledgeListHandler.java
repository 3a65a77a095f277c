/*
 * Turns integer message codes from the knowledge list's worker threads into screen updates: it
 * builds the knowledge tree rows, opens the exam screen once questions sit in
 * ExamQuesHelper.quesList, steps through paged record sync and starts downloads of missing
 * questions. Several branches start LoadKnowledgeThread or a DownloadTask, so the handler is the
 * hub of the load chain. The activity is held weakly, so messages arriving after it is collected
 * are dropped.
 */
package com.callalio.xueyi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.adapter.KnowledgeTreeAdapter;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.KnowledgeLevelBean;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.parse.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class KnowledgeListHandler extends Handler {
    WeakReference<KnowledgeListAty> activityRef;

    KnowledgeListHandler(KnowledgeListAty activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Every branch touches the activity, so handling ends here once it has been collected.
        final KnowledgeListAty activity = activityRef.get();
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case 0:
                @SuppressWarnings("unchecked")
                final List<KnowledgeLevelBean> levels = (List<KnowledgeLevelBean>) msg.obj;
                // Old rows and the activity's per-row lists are cleared first, so a reload does
                // not append to the previous tree.
                activity.listContainer.removeAllViews();
                activity.operationTexts.clear();
                activity.scanIcons.clear();
                if (levels != null && levels.size() > 0) {
                    for (int i = 0, size = levels.size(); i < size; i++) {
                        // Progress advances 20 per level: with three levels it reads 20, 40, then
                        // 60 before the loading view is hidden.
                        activity.loadingDialog.setProgress((i + 1) * 20);
                        activity.listContainer.addView(activity.createLevelView(
                                i, activity.listContainer, levels)
                        );
                        // A divider view follows each level row, the last one included.
                        activity.listContainer.addView(
                                activity.inflater.inflate(XueyiLayoutIds.div, null)
                        );
                    }
                }
                activity.hideLoading();
                break;

            case 2:
                Intent aty = new Intent(activity, ExamModule.examQuesClass);
                // 31：好题本，其余为错题本
                int examType = (KnowledgeListAty.where == 31 ? 0 : 1);
                // With the "练习" label the mode and source extras are both 6 or 5; any other label
                // sets only the mode extra, 54 or 50, and no source. For example, where 31 with
                // another label gives examType 0 and mWhere 54.
                if (activity.operationLabel.equals("练习")) {
                    if (examType == 0) {
                        aty.putExtra("mWhere", 6);
                        aty.putExtra("source", 6);

                    } else {
                        aty.putExtra("mWhere", 5);
                        aty.putExtra("source", 5);
                    }

                } else {
                    if (examType == 0) {
                        aty.putExtra("mWhere", 54);
                    } else {
                        aty.putExtra("mWhere", 50);
                    }

                }


                // LoadQuestionsThread posts code 2 only after storing a non-empty question list,
                // so index 0 exists when the message comes from that thread.
                aty.putExtra("bankId", ExamQuesHelper.quesList.get(0).getBankID());
                aty.putExtra("sourceId", KnowledgeListAty.selectedLevel);
                activity.startActivity(aty);
                activity.hideLoading();
                break;

            case 21255:
                // Sync finished: the page counter restarts at 1, the dialog is shown full,
                // dismissed and reset to 0 for the next sync, and the knowledge tree is reloaded
                // from the records LoadRecordThread just saved.
                activity.curPage = 1;
                activity.syncDialog.setProgress(100);
                activity.syncDialog.dismiss();
                activity.syncDialog.setProgress(0);
                activity.syncing = false;
                activity.showLoading();
                new LoadKnowledgeThread(activity, KnowledgeListAty.getSubjectId()).start();
                break;

            case 78946:

                // Button texts, the title and the adapter's count column all depend on where; the
                // adapter starts empty and the tree is then loaded in the background.
                if (KnowledgeListAty.where == 31) {
                    activity.scanBtn.setText("好题浏览");
                    activity.exerciseBtn.setText("好题练习");
                    activity.titleView.setText(String.format(
                            "%s | %s", "好题本", KnowledgeListAty.getSubjectName()));
                    activity.treeAdapter = new KnowledgeTreeAdapter(activity,
                            new ArrayList<>(), activity.operationLabel, "好题数");
                } else {
                    activity.scanBtn.setText("错题浏览");
                    activity.exerciseBtn.setText("错题练习");
                    activity.titleView.setText(String.format(
                            "%s | %s", "错题本", KnowledgeListAty.getSubjectName()));
                    activity.treeAdapter = new KnowledgeTreeAdapter(activity,
                            new ArrayList<>(), activity.operationLabel, "错题数");
                }

                // 加载知识树
                activity.knowledgeList.setAdapter(activity.treeAdapter);
                activity.showLoading();
                new LoadKnowledgeThread(activity, KnowledgeListAty.getSubjectId()).start();
                break;

            case 211244:
                activity.hideLoading();
                // Posted by LoadQuestionsThread when no parameters or no question rows are found.
                Toast toast = Toast.makeText(activity, "试题加载失败，数据丢失", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case 4141455:
                @SuppressWarnings("unchecked") final List<String> downloads = (List<String>) msg.obj;
                // The knowledge name travels in the record title, so KnowledgeLoadListener can
                // restart the question load for the same knowledge point once the download ends.
                final SubjectRecordBean record = new SubjectRecordBean();
                record.setTitle(msg.getData().getString("knowledge"));
                DownloadTask task = new DownloadTask(activity, downloads, KnowledgeListAty.getSubjectId(), record);
                task.setCallback(new KnowledgeLoadListener(this, activity));
                task.start();
                // The task runs on its own after start, so loading is hidden at once; the callback
                // shows it again on success.
                activity.hideLoading();
                break;
            case 442121:
                // count is the total page count sent by LoadRecordThread; zero or less stops the
                // sync with a toast. Otherwise progress is curPage*100/count, so page 2 of 5 shows
                // 40, and the next page is requested.
                int count = (int) msg.obj;
                if (count <= 0) {
                    activity.syncDialog.dismiss();
                    activity.curPage = 1;
                    activity.syncing = false;
                    activity.setProgress(1);
                    ExamModule.showToast("同步数据失败，请检查网络状态！");
                } else {
                    activity.syncDialog.setProgress(
                            activity.curPage * 100 / count
                    );
                    activity.curPage += 1;
                    activity.syncing = false;
                    activity.syncRecords(activity.curPage);
                }
                break;
            default:
                break;
        }
    }
}
