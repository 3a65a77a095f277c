/*
 * Main-thread dispatcher for MainActivity's worker tasks, which post a what code when they finish.
 * Most codes only close the progress dialog, and that dismissal is skipped while localInitNeeded
 * is true, so the database import keeps it visible. Code 4235, sent after paper parsing, consults
 * the flags updateWrongBook, replaceQuesContent and moveData and starts at most one worker on a
 * new thread. A bundle type of 501 is handled apart from what.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;

class MainMessageHandler extends Handler {

    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The bundle type is checked independently of what. UploadBehaviorThread sends type 501
        // with what left at 0, so that message shows the alert dialog and then falls to the
        // default branch.
        switch (msg.getData().getInt("type")) {
            case 501:
                activity.showAlertDialog();
                break;
        }

        switch (msg.what) {
            case 1000:
                if (!activity.localInitNeeded) {
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                }
                break;
            // Sent by the history copy tasks once they finish, successful or not.
            case 555541:
                if (!activity.localInitNeeded) {
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                }
                Logger.logWarn("MAINATY", "移动数据成功");
                ExamModule.bindPostFailService();
                break;
            case 4235:
                if (!activity.localInitNeeded) {
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                }
                Logger.logWarn("MAINATY", "在handler中isMoveDataToPostList = " + activity.moveData);
                // When updateWrongBook is unset, all three flags and both preferences are set at
                // once, so only the wrong-book migration runs and later 4235 messages start
                // nothing. Example: with flags (true, false, false), the question-content sync
                // starts and moveData is set too, so the history copy is never reached.
                if (!activity.updateWrongBook) {
                    activity.updateWrongBook = true;
                    activity.replaceQuesContent = true;
                    activity.moveData = true;
                    MainActivity.settings.edit().putBoolean("REPLACE_QUES_CONTENT", true).apply();
                    MainActivity.settings.edit().putBoolean("isMoveData", true).apply();

                    // The migration starts only when there is no alert dialog or it is hidden; the
                    // flags are set either way.
                    if ((activity.alertDialog != null && !activity.alertDialog.isShowing()) || activity.alertDialog == null) {
                        activity.progressDialog.show();
                        new Thread(new QuesUpdateTask(this)).start();
                    }
                } else {
                    if (!activity.replaceQuesContent) {
                        activity.replaceQuesContent = true;
                        activity.moveData = true;
                        MainActivity.settings.edit().putBoolean("isMoveData", true).apply();
                        activity.progressDialog.setTitle("更新试题本试题内容中，请耐心等候。如果您作答试题越多，花费的时间会越长哦！");
                        activity.progressDialog.setIndeterminate(true);
                        activity.progressDialog.show();
                        new Thread(new ExtraQuesSyncTask(this)).start();
                    } else {
                        if (!activity.moveData) {
                            activity.moveData = true;
                            activity.progressDialog.setTitle("同步本地历史记录中，请耐心等待哦！");
                            activity.progressDialog.setIndeterminate(true);
                            activity.progressDialog.show();
                            new Thread(new LocalHistorySyncTask(this)).start();
                        }
                    }
                }
                // Set on every 4235, whether or not a worker was started.
                activity.initPending = true;
                break;

            case 46523:
                if (!activity.localInitNeeded) {
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                }
                break;

            case 4234:
                if (!activity.localInitNeeded) {
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                }
                break;
            default:
                break;
        }

    }
}
