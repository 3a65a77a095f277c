/*
 * Opens the reply bar from an answer row's follow-up icon and tags the input with the answer's
 * user id. Unlike the label's listener, it sets no view id or IME options.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.online.R;

class QuestionReplyClickListener implements View.OnClickListener {

    final AnswerListAdapter adapter;
    final int position;

    QuestionReplyClickListener(AnswerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.replyContainer.setVisibility(View.VISIBLE);
        adapter.replyInput.requestFocus();

        adapter.replyInput.setTag(adapter.answers.get(position).getUserId());
        Logger.logDebug(Logger.version, adapter.replyInput.getTag() + "&&&&&&&");
        // The hint is chosen from the label in adapter.viewHolder, which belongs to the last row
        // bound and not necessarily the clicked one. Any other label leaves the input as it was.
        if (adapter.viewHolder.followUpText.getText().equals("追问")) {
            adapter.replyInput.setEnabled(true);
            adapter.replyInput.setHint(R.string.ettext);
        } else if (adapter.viewHolder.followUpText.getText().equals("追答")) {
            adapter.replyInput.setEnabled(true);
            adapter.replyInput.setHint(R.string.ettext2);
        }

        InputMethodManager inputManager = (InputMethodManager) adapter.replyInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, hiding it if it is already visible.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
