/*
 * Opens the reply bar from an answer row's follow-up label and stores that answer's details on the
 * EditText itself. The user id goes into the tag, the subject into the view id, and the grade into
 * the private IME options, so the input carries which answer it targets.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.callalio.xueyi.sdcard.online.R;

class AnswerReplyClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final int position;

    AnswerReplyClickListener(AnswerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.replyContainer.setVisibility(View.VISIBLE);
        adapter.replyInput.requestFocus();

        adapter.replyInput.setTag(adapter.answers.get(position).getUserId());
        // A subject that is not an integer throws NumberFormatException.
        adapter.replyInput.setId(Integer.parseInt(adapter.answers.get(position).getSubject()));
        adapter.replyInput.setPrivateImeOptions(adapter.answers.get(position).getGrade());
        // The hint follows the label of adapter.viewHolder, which is the last row bound. Any other
        // label leaves the enabled state and hint unchanged.
        if (adapter.viewHolder.followUpText.getText().equals("追问")) {
            adapter.replyInput.setEnabled(true);
            adapter.replyInput.setHint(R.string.ettext);
        } else if (adapter.viewHolder.followUpText.getText().equals("追答")) {
            adapter.replyInput.setEnabled(true);
            adapter.replyInput.setHint(R.string.ettext2);
        }

        InputMethodManager inputManager = (InputMethodManager) adapter.replyInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
