/*
 * Turns messages into changes on the record screen: most codes just hide the progress indicator,
 * code 2 swaps in a new record list and redraws the charts, two codes build a record's text, and
 * code 1 shows the list. Every case works on the activity taken from the weak reference, so
 * nothing runs once it is gone.
 */
package com.callalio.xueyi.activity;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.beans.SubjectRecordBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Applies UI updates for the record screen. The activity is held weakly, so messages that arrive
 * after the screen is gone are dropped.
 */
class ExerciseRecordHandler2 extends Handler
{
    private WeakReference<ExerciseRecordInfoAty> activityRef;

    public ExerciseRecordHandler2(ExerciseRecordInfoAty activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        // Handler's own handleMessage does nothing, so calling it first changes no behaviour.
        super.handleMessage(message);
        int what = message.what;
        ExerciseRecordInfoAty activity = activityRef.get();
        if(activity == null) {
            return;
        }
        switch (what) {
            // This code and the six grouped below all end the same way, hiding progress and
            // touching no data.
            case 45645:
                activity.hideProgress();
                break;
            case 8:
            case 11:
            case 3:
            case 6:
            case 4:
            case 7:
                activity.hideProgress();
                break;
            case 2:
                // The list is cleared and notified before the new records are added, then the
                // charts are rebuilt from the new data.
                activity.subjectRecords.clear();
                activity.adapter.notifyDataSetChanged();
                List subjectRecords1 = (List) message.obj;
                activity.subjectRecords.addAll(subjectRecords1);
                activity.adapter.notifyDataSetChanged();
                activity.rebuildChartViews();
                activity.hideProgress();
                break;
            // Both codes take the same path, and message.obj must be a SubjectRecordBean.
            case 52551:
                SubjectRecordBean record = (SubjectRecordBean) message.obj;
                // checker is reached through the class, so every screen shares it, while listener
                // belongs to this activity instance.
                ExerciseRecordInfoAty.checker.buildRecordText(activity, record, activity.listener);
                break;
            case 1352312:
                record = (SubjectRecordBean) message.obj;
                ExerciseRecordInfoAty.checker.buildRecordText(activity, record, activity.listener);
                break;
            // Falls through into default, which does nothing more.
            case 1:
                activity.showRecordList();
                activity.hideProgress();
            // Any code not listed above is ignored.
            default:
                break;
        }
    }
}
