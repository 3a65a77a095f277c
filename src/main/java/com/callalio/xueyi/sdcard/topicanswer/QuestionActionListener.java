/*
 * Handles clicks on a QuestionInfoFragment's question toolbar, dispatching on the clicked view's
 * id. It opens the draft screen for the current question, reports an error or deletes a wrong
 * question through the paper activity, and records good or bad ratings. A rating first updates the
 * in-memory question list. Offline it is then queued locally; online it is written to the assets
 * database and handed to a background uploader. Each branch also sends a control event with the
 * user id, user name and this class's name.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.ActivityOpenDraft;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.DateFormatter;
import com.callalio.xueyi.sdcard.tools.DbInsertUtil;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class QuestionActionListener implements View.OnClickListener {
    final QuestionInfoFragment fragment;

    QuestionActionListener(QuestionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_open_paper:
                AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0011_previewDraft");
                Intent intent = new Intent(fragment.getActivity(), ActivityOpenDraft.class);
                Bundle bundle = new Bundle();
                // The extras are keyed "quesionId" and "paperId" exactly as written; the receiving
                // screen has to read the same spellings.
                bundle.putString("quesionId", SessionCache.provinceList
                        .get(fragment.questionIndex).getScore());
                // The paper id comes from the entry's attempts value, converted to a string.
                bundle.putString("paperId", String.valueOf(SessionCache.provinceList
                        .get(fragment.questionIndex).getAttempts()));
                intent.putExtras(bundle);
                fragment.startActivity(intent);
                SyncManager.uploadControlEvent(fragment.paperActivity, SettingsStore.getUserId(fragment
                        .paperActivity), SettingsStore.getUsername(fragment.paperActivity), this
                        .getClass().getName(), fragment.getString(R.string.OPEN_PAPER_EVENT_ID), "打开草稿纸");
                break;

            case R.id.layout_error_feedback:
                AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0014_findFault");
                SyncManager.uploadControlEvent(fragment.paperActivity, SettingsStore.getUserId(fragment
                        .paperActivity), SettingsStore.getUsername(fragment.paperActivity), this
                        .getClass().getName(), fragment.getString(R.string.LAYOUT_ERROR_FEEDBACK_EVENT_ID),
                        "错误的反馈");
                fragment.paperActivity.submitQuestion(2);
                break;

            case R.id.layout_deleteErrorQues:
                // The delete runs before the event is uploaded, so the event is still sent after
                // the activity has acted.
                fragment.paperActivity.deleteWrongQuestion();
                SyncManager.uploadControlEvent(fragment.paperActivity, SettingsStore.getUserId(fragment
                        .paperActivity), SettingsStore.getUsername(fragment.paperActivity), this
                        .getClass().getName(), fragment.getString(R.string
                        .LAYOUT_DELETE_ERRORQUES_EVENT_ID), "删除错误问题");
                break;

            case R.id.layout_good_btn:
                fragment.showGoodState();
                // Remark "1" is set in SessionCache before any storage, so the in-memory rating
                // changes even if the upload later fails.
                SessionCache.provinceList.get(fragment.questionIndex).setRemark("1");
                // This one timestamp is used by both the pending pair and the uploader, so both
                // records carry the same time.
                String time = DateFormatter.formatNow("yyyy/MM/dd HH:mm:ss");
                // Offline, only the pending pair "1$time" is saved against the question's score
                // value; the assets database and upload are skipped.
                if (!NetworkUtils.isNetworkAvailable(fragment.paperActivity)) {
                    DbInsertUtil.insertPair(fragment.paperActivity, fragment.questionBean.getScore(),
                            "1$" + time);
                } else {
                    XueYiAssetsDbHelper assetsDbHelper = XueYiAssetsDbHelper.getInstance
                            (fragment.paperActivity);
                    // Online, the question's rating is written locally before the upload starts.
                    assetsDbHelper.updateQuestionGood(fragment.questionBean.getScore(), "1");
                    // The paper-level rating is stored only when the fragment has non-empty parse
                    // text.
                    if (fragment.parseText != null && fragment.parseText.length() > 0) {
                        assetsDbHelper.addPaperGood(fragment.parseText, fragment.questionBean
                                .getScore(), "1");
                    }
                    // The upload runs on its own thread; if the server replies "false", that
                    // thread saves the same pending pair the offline branch writes.
                    new GoodBehaviorUploader(this, time).start();
                }
                SyncManager.uploadControlEvent(fragment.paperActivity, SettingsStore.getUserId(fragment
                        .paperActivity), SettingsStore.getUsername(fragment.paperActivity), this
                        .getClass().getName(), fragment.getString(R.string
                        .RELATIVELAYOUT_GOOD_EVENT_ID), "设置好题");
                break;

            case R.id.layout_bad_btn:
                fragment.showBadState();
                // Mirrors the good case with "-1" in the remark, pending pair, database rows and
                // uploader.
                SessionCache.provinceList.get(fragment.questionIndex).setRemark("-1");
                String time1 = DateFormatter.formatNow("yyyy/MM/dd HH:mm:ss");
                if (!NetworkUtils.isNetworkAvailable(fragment.paperActivity)) {
                    DbInsertUtil.insertPair(fragment.paperActivity, fragment.questionBean.getScore(),
                            "-1$" + time1);
                } else {
                    XueYiAssetsDbHelper assetsDbHelper2 = XueYiAssetsDbHelper.getInstance
                            (fragment.paperActivity);
                    assetsDbHelper2.updateQuestionGood(fragment.questionBean.getScore(), "-1");
                    if (fragment.parseText != null && fragment.parseText.length() > 0) {
                        assetsDbHelper2.addPaperGood(fragment.parseText, fragment.questionBean
                                .getScore(), "-1");
                    }
                    new BadBehaviorUploader(this, time1).start();
                }
                SyncManager.uploadControlEvent(fragment.paperActivity, SettingsStore.getUserId(fragment
                        .paperActivity), SettingsStore.getUsername(fragment.paperActivity), this
                        .getClass().getName(), fragment.getString(R.string.RELATIVELAYOUT_BAD_EVENT_ID)
                        , "设置坏题");
                break;
        }

    }
}
