/*
 * Fetches the question body in the background and reports progress through listHandler "index"
 * codes: 3 before the request and 2 on failure. The request sends questionId, quseId and bankId to
 * questionUrl, and parseQuestionInfo consumes the stream.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;

class LoadQuestionThread extends Thread
{
    final QuestionDetailActivity activity;

    LoadQuestionThread(QuestionDetailActivity paramQuestionDetailActivity)
    {
        this.activity = paramQuestionDetailActivity;
    }

    public void run()
    {
        Message message1 = new Message();
        message1.getData().putInt("index", 3);
        this.activity.listHandler.sendMessage(message1);
        // Without a network the failure goes through sendMessageWithIndex instead of listHandler,
        // and firstLoad is cleared along with loadingSupplements.
        if (!NetworkUtils.isNetworkAvailable(this.activity))
        {
            this.activity.sendMessageWithIndex(2, "");
            this.activity.firstLoad = false;
            this.activity.loadingSupplements = false;

        }
        else
        {
            this.activity.firstLoad = true;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("questionid", this.activity.questionId + "");
            params.put("quesid", this.activity.quseId + "");
            params.put("bankid", this.activity.bankId + "");
            InputStream is = new ApiClient(this.activity).fetchStream(this.activity.questionUrl, params);

            // A null stream and a parse that returns false are handled the same way: index 2 is
            // posted and loadingSupplements is cleared. On success this thread leaves
            // loadingSupplements as it is.
            if (is != null) {
                if (!this.activity.parseQuestionInfo(is)) {
                    Message message2 = new Message();
                    message2.getData().putInt("index", 2);
                    this.activity.listHandler.sendMessage(message2);
                    this.activity.loadingSupplements = false;
                }
            }
            else {
                Message message2 = new Message();
                message2.getData().putInt("index", 2);
                this.activity.listHandler.sendMessage(message2);
                this.activity.loadingSupplements = false;
            }
        }

    }
}
