/*
 * Watches touches as they pass down to its children and reports the press state to one listener.
 * It reports pressed on the down event, before the children see it. It reports released on up, on
 * cancel, or when nothing takes the down event. Move events are never reported.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A question item's layout that tells its listener when it is pressed and released, so the
 * item can show its pressed look.
 */
public class TopicAnswerFragmentItem extends RelativeLayout {
    private TopicAnswerFragmentItemInterface listener;

    public TopicAnswerFragmentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopicAnswerFragmentItemInterface(TopicAnswerFragmentItemInterface listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onPressChanged(true);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (listener != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL
                    || (ev.getAction() == MotionEvent.ACTION_DOWN && !handled)) {
                listener.onPressChanged(false);
            }
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
