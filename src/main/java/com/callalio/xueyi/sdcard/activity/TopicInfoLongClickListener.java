/*
 * Long-click listener that reports a control event through the analytics sync manager. The event
 * is tagged with the stored user id and username, this class's name and an event id read from
 * string resources.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class TopicInfoLongClickListener implements View.OnLongClickListener {
    final TopicErrorAddAty activity;
    TopicInfoLongClickListener(TopicErrorAddAty aty){
        activity=aty;
    }
    @Override
    public boolean onLongClick(View v) {

        SyncManager.uploadControlEvent(
                activity,
                SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity),
                this.getClass().getName(),
                activity.getString(R.string.WEB_TOPICINFO_ONCLICK_EVENT_ID),
                "webTopicInfo的长按事件"
        );
        // Returning true consumes the long press, so the view's click handling does not also run
        // for it.
        return true;
    }
}
