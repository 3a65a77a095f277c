/*
 * Watches touches on the detail fragment's scroll view: every move sends index 7 to pageHandler,
 * and on finger up a ScrollWatchThread keeps sending 7 while the view is still flinging. Returning
 * false leaves the scroll view to handle the touch itself.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

class ScrollTouchListener implements View.OnTouchListener {
    final AnswerInfoFragment owner;

    ScrollTouchListener(AnswerInfoFragment infoFragment) {
        owner = infoFragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // touchIdle true on any new touch ends a ScrollWatchThread still running from the previous
        // gesture.
        owner.touchIdle = true;
        if (event.getAction() == 2) {
            Message lMessage = new Message();
            lMessage.getData().putInt("index", 7);
            owner.pageHandler.sendMessage(lMessage);
        }
        owner.lastScrollY = owner.scrollView.getScrollY();
        if (event.getAction() == 1) {
            owner.touchIdle = false;
            new ScrollWatchThread(this).start();
        }
        String lStr = null;
        for (int i = 0; i < owner.webViews.size(); i++) {
            lStr = lStr + ((WebView) (owner.webViews.get(i))).getHeight() + ",";
        }
        return false;
    }
}
