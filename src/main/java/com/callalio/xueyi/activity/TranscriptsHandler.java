/*
 * Delivers results to TranscriptsAty on the handler's thread. The activity is held only weakly, so
 * a pending message does not keep a finished activity alive; each case checks it for null.
 */
package com.callalio.xueyi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.beans.KnowledgeLevelBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class TranscriptsHandler extends Handler {
    WeakReference<TranscriptsAty> activityRef;

    public TranscriptsHandler(TranscriptsAty activity) {
        activityRef = new WeakReference<TranscriptsAty>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        TranscriptsAty activity = activityRef.get();
        switch (msg.what) {
            // For what 1, msg.obj must be an Intent. The new screen is started before the progress
            // dialog is dismissed and this activity finishes.
            case 1:
                if (activity != null) {
                    activity.startActivity((Intent) msg.obj);
                    activity.dismissProgressDialog();
                    activity.finish();
                }
                break;
            // For what 1145, msg.obj is the knowledge level list that
            // TranscriptsQuestionLoadThread posts with this code.
            case 1145:
                if (activity != null) {
                    activity.showKnowledgeTree((List<KnowledgeLevelBean>) (msg.obj));
                }
                break;
            // Other codes, including the 1345 that the load thread sends, fall here and are
            // ignored.
            default:
                break;
        }

    }
}
