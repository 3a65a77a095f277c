/*
 * Swallows long presses on the question body by consuming the event, so no default long-press
 * action runs.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

/**
 * 题目长按监听器
 * <p>
 * 拦截长按事件，防止长按触发粘贴等操作
 */
class QuesBodyLongClickListener implements View.OnLongClickListener {

    final QuestionInfoFragment fragment;

    QuesBodyLongClickListener(QuestionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
