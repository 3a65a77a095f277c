/*
 * Gets true when a press starts and false when it ends or is cancelled.
 */
package com.callalio.xueyi.sdcard.customize;

/**
 * Told when a question item is pressed and when the press ends.
 */
public interface TopicAnswerFragmentItemInterface {
    void onPressChanged(boolean pressed);
}
