/*
 * Forwards a broadcast "pageNum" extra to its fragment only when it equals that fragment's
 * listIndex; a missing extra counts as 0.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PageNumReceiver extends BroadcastReceiver {
    final QuestionInfoFragment fragment;

    PageNumReceiver(QuestionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int index = intent.getIntExtra("pageNum", 0);
        if (index == fragment.listIndex) {
            fragment.notifyPageNum(index);
        }
    }
}
