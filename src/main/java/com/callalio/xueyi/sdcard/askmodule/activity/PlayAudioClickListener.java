/*
 * Plays the answer audio named in the bundle and logs a playback event to analytics on each click.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Bundle;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.askmodule.util.AnswerCacheManager;
import com.callalio.xueyi.sdcard.online.R;

class PlayAudioClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    /**
     * Captured at construction; its "audio" string is what gets played, so a given listener always
     * plays the same clip.
     */
    final Bundle bundle;

    PlayAudioClickListener(QuestionDetailActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    public void onClick(View paramView) {
        // A fresh AnswerCacheManager bound to yyText replaces the activity's previous one on every
        // click.
        activity.cacheManager = new AnswerCacheManager(activity.yyText);
        Logger.logDebug(Logger.version, bundle.getString("audio"));
        activity.cacheManager.play(bundle.getString("audio"));
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity),
                getClass().getName(), activity.getString(R.string.LL_ZW_RECORD_EVENT_ID), "");
    }
}
