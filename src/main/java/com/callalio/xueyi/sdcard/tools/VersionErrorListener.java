/*
 * Handles a failed version request from PaperFlashUpdater.checkUpdate by writing the base
 * timestamp back to lastTime. The seven-day wait therefore does not start, and the next check
 * sends the request again.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.SharedPreferences;

import com.a.a.ad;
import com.a.a.x;

class VersionErrorListener implements x {
    final PaperFlashUpdater owner;
    final SharedPreferences preferences;
    final long timestamp;

    VersionErrorListener(PaperFlashUpdater paperFlashUpdater, SharedPreferences preferences,
                                long timestamp) {
        owner = paperFlashUpdater;
        this.preferences = preferences;
        this.timestamp = timestamp;
    }

    @Override
    public void a(ad error) {
        preferences.edit().putLong("lastTime", timestamp).apply();
    }
}
