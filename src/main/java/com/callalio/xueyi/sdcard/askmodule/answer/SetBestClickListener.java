/*
 * Handles a tap on the best-answer button. An answer the current user wrote is refused with a
 * toast; otherwise a progress dialog is shown and setBestAnswer starts the update on a worker
 * thread.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.online.R;

class SetBestClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final int position;

    SetBestClickListener(AnswerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Compares the stored UserID, which defaults to "0", with the answer's subject; getView
        // uses the same authorship test.
        if (adapter.preferences.getString("UserID", "0").equals(adapter.answers.get(position).getSubject())) {
            Toast.makeText(adapter.context, "该回答是您自己回答的", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is stored on the adapter so that AnswerHandler can dismiss it when the
            // result arrives.
            adapter.progressDialog = new Dialog(adapter.context, R.style.progress_dialog);
            adapter.progressDialog.setContentView(R.layout.dialog);
            adapter.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView msg = (TextView) adapter.progressDialog.findViewById(R.id.id_tv_loadingmsg);
            msg.setText("设置中...");
            adapter.progressDialog.show();
            adapter.setBestAnswer(adapter.questionId, adapter.answers.get(position).getUserId(),
                    adapter.answers.get(position).getSubject(), position);
        }
    }
}
