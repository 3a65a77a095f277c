/*
 * Editor-action listener for the complaint screen that consumes nothing: returning false leaves
 * every IME action to the text field's default handling.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ComplainEditorActionListener implements TextView.OnEditorActionListener {
    final TopicAnswerComplainAty activity;

    ComplainEditorActionListener(TopicAnswerComplainAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }
}
