/*
 * Broadcast receiver bound to one ReceiverFragment. It reads the int extra "index" and calls the
 * fragment's onFirstIndex only when that value equals 0.
 */
package com.callalio.xueyi.sdcard.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callalio.kg.toollibrary.log.Logger;

class IndexReceiver extends BroadcastReceiver {
    final ReceiverFragment fragment;

    IndexReceiver(ReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int itemIndex = intent.getExtras().getInt("index");
        Logger.logDebug("index", intent.getExtras().getInt("index") + "");
        // Bundle.getInt returns 0 for a missing key, so an intent with extras but no index also
        // counts as the first index.
        if (itemIndex == 0) {
            this.fragment.onFirstIndex();
        }

    }
}
