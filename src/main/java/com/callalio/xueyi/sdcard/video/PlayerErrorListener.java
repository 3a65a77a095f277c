/*
 * Sends any media player error to the activity's shared error handler after logging the error
 * codes.
 */
package com.callalio.xueyi.sdcard.video;

import android.media.MediaPlayer;

import com.callalio.kg.toollibrary.log.Logger;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    PlayerErrorListener(ActivityVideoOnline activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.logDebug("c测试", "Error: " + what + "," + extra);
        activity.handleCacheError();
        // Returning true tells MediaPlayer that the error was handled, so it does not go on to
        // call the completion listener.
        return true;
    }

    final ActivityVideoOnline activity;
}
