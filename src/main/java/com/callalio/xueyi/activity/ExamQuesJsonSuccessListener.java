/*
 * Handles a successful load. a(String) dismisses the progress dialog and passes the response text,
 * the activity's paperId and the static bankId to startPaperTask.
 */
package com.callalio.xueyi.activity;

import com.a.a.y;

class ExamQuesJsonSuccessListener implements y<String> {
    final ExamQuesAty activity;

    ExamQuesJsonSuccessListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        activity.progressDialog.dismiss();
        // The final true argument is always passed from this path.
        activity.startPaperTask(response, activity.paperId, ExamQuesAty.bankId, true);
    }
}
