/*
 * Turns layout changes of a custom view on TopicAnswerFreePresentAty into a type -3 message on
 * messageHandler. The scroll that keeps the focused field visible is therefore done by the
 * handler's -3 case after this callback returns.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.customize.OnLayoutChangedListener;

class FreePresentResizeListener implements OnLayoutChangedListener {
    final TopicAnswerFreePresentAty activity;

    FreePresentResizeListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        // This line is debug logging only. scrollView must already have a child here, because
        // getChildAt(0).getHeight() is called on it.
        Logger.logDebug(">>>>>>>>>>>测试", ">>>h" + top + ">>>>OH" + bottom + ">>>>" + this.activity.showPicLayout.getHeight() + ">>>" + this.activity.scrollView.getChildAt(0).getHeight());
        // A layout change with bottom greater than top asks messageHandler for the type -3 scroll
        // that keeps the focused field in view.
        if (bottom > top) {
            Message msg = new Message();
            msg.getData().putInt("type", -3);
            this.activity.messageHandler.sendMessage(msg);
        }
    }
}
