/*
 * Fetches one page of answers in the background. It first posts a footer code to mainHandler, then
 * checks the network. Next it requests the page for questionId and pageIndex from answerListUrl,
 * and parseAnswerList consumes the stream. Any failure posts index 2 and clears loadingAnswers so
 * that ListScrollListener can retry.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class LoadPageThread extends Thread
{
    final QuestionDetailActivity activity;

    LoadPageThread(QuestionDetailActivity paramQuestionDetailActivity)
    {
        this.activity = paramQuestionDetailActivity;
    }

    public void run()
    {
        // hasMore is cleared here, so index 3, which UiUpdateHandler uses to attach the footer and
        // build the adapter, is posted only for the first page; later pages post index 1.
        if (this.activity.hasMore)
        {
            this.activity.hasMore = false;
            Message message1 = new Message();
            message1.getData().putInt("index", 3);
            this.activity.mainHandler.sendMessage(message1);
        }
        else
        {
            Message message2 = new Message();
            message2.getData().putInt("index", 1);
            this.activity.mainHandler.sendMessage(message2);
        }
        if (!NetworkUtils.isNetworkAvailable(this.activity))
        {
            this.activity.sendMessageWithIndex(2, "");
            this.activity.firstLoad = false;
            this.activity.loadingAnswers = false;
        }
        else
        {
            // firstLoad gates ListScrollListener, so the no-network path above also blocks
            // scroll-triggered loads until a later load succeeds in reaching the network.
            this.activity.firstLoad = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("questionid", this.activity.questionId + "");
            params.put("page", this.activity.pageIndex + "");
            InputStream in = new ApiClient(this.activity).fetchStream(this.activity.answerListUrl, params);
            if (in != null) {
                // On success this thread leaves loadingAnswers untouched.
                if (!this.activity.parseAnswerList(in)) {
                    Message message = new Message();
                    message.getData().putInt("index", 2);
                    this.activity.mainHandler.sendMessage(message);
                    this.activity.loadingAnswers = false;
                }
            }
            else
            {
                Message message = new Message();
                message.getData().putInt("index", 2);
                this.activity.mainHandler.sendMessage(message);
                this.activity.loadingAnswers = false;
            }
        }

    }
}
