/*
 * Posts one question id to a fixed service endpoint. When the request returns no stream or
 * isResponseSuccess rejects the reply, it posts index 2 to mainHandler.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class UpdateAnswerRunnable
        implements Runnable
{
    final QuestionDetailActivity activity;
    /**
     * Sent as given; it is not read from the activity's own questionId.
     */
    final String questionId;

    UpdateAnswerRunnable(QuestionDetailActivity paramQuestionDetailActivity, String paramString)
    {
        this.activity = paramQuestionDetailActivity;
        this.questionId = paramString;
    }

    public void run()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("questionid", this.questionId);
        InputStream in = new ApiClient(this.activity).fetchStream("http://qa.service.example/QA/UpdateIsAnswerShowByQuesId.aspx", params);
        if (in != null) {
            // A success posts no message, so the activity hears only about failures.
            if (!this.activity.isResponseSuccess(in)) {
                Message message = new Message();
                message.getData().putInt("index", 2);
                this.activity.mainHandler.sendMessage(message);
            }
        }
        else {
            Message message = new Message();
            message.getData().putInt("index", 2);
            this.activity.mainHandler.sendMessage(message);
        }
    }
}
