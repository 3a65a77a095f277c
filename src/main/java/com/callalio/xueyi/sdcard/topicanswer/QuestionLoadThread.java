/*
 * Loads one question from the owner's showQuestionUrl off the UI thread and reports through two
 * handlers. resultHandler gets type 1 before the request, type 2 on success and type 6 on an
 * exception. pageHandler gets a message with index 2 when no stream comes back. The submitting
 * flag is shared with AnswerSatisfactionThread, so a thread that starts while another is active
 * exits without doing anything.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class QuestionLoadThread extends Thread
{
	final AnswerInfoFragment owner;

    String questionId;

    public QuestionLoadThread(AnswerInfoFragment fragment, String qid)
    {
    	super();
        owner = fragment;
        questionId = qid;
    }

    @Override
    public void run()
    {
        if(!owner.submitting)
        {
            owner.submitting = true;
            Message progressMessage = new Message();
            progressMessage.getData().putInt("type", 1);
            owner.resultHandler.sendMessage(progressMessage);
            Map params = new HashMap();
            params.put("questionid", questionId);
            try
            {
                ApiClient client = new ApiClient(AnswerInfoFragment.context);
                InputStream responseStream = client.fetchStream(owner.showQuestionUrl, params);
                if(responseStream == null)
                {
                    Message errorMessage = new Message();
                    errorMessage.getData().putInt("index", 2);
                    owner.pageHandler.sendMessage(errorMessage);
                    // On both failure paths loadMode is set back to 1, so the next
                    // FooterButtonListener click starts another QuestionLoadThread. The exception
                    // path leaves loadMode unchanged.
                    owner.loadMode = 1;
                    owner.submitting = false;
                    return;
                }
                // false is passed here, whereas AnswerSatisfactionThread passes true.
                if(!owner.parseQuestionResponse(responseStream, false))
                {
                    owner.submitting = false;
                    owner.loadMode = 1;
                    return;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                owner.submitting = false;
                Message networkErrorMessage = new Message();
                networkErrorMessage.getData().putInt("type", 6);
                owner.resultHandler.sendMessage(networkErrorMessage);
                return;
            }
            Message loadedMessage = new Message();
            loadedMessage.getData().putInt("type", 2);
            owner.resultHandler.sendMessage(loadedMessage);
            owner.submitting = false;
            // No Runnable was given to the constructor, so this call does nothing.
            super.run();
        }
    }
}
