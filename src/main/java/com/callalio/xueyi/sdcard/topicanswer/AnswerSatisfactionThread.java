/*
 * Posts a satisfaction rating for one answer to a fixed endpoint, off the UI thread, and reports
 * the result to the owning AnswerInfoFragment's resultHandler. The rating is made of the point and
 * money values. The owner's submitting flag is shared with QuestionLoadThread. While the flag is
 * true, a new thread exits without sending anything. Every path that did start work clears the
 * flag again before it ends.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AnswerSatisfactionThread extends Thread
{
	final AnswerInfoFragment owner;
    String answerId;
    String answerUpdateUrl;
    String money;
    String point;
    String questionId;
    String userId;

    public AnswerSatisfactionThread(AnswerInfoFragment fragment, String aid, String qid, String uid, String p, String m)
    {
    	super();
    	answerUpdateUrl = "http://api.example/Question/AnswerSatisfactionUpdate.aspx";
        owner = fragment;
        answerId = aid;
        questionId = qid;
        userId = uid;
        point = p;
        money = m;
    }

    @Override
    public void run()
    {
        if(!owner.submitting)
        {
            owner.submitting = true;
            new Message();
            Map params = new HashMap();
            params.put("questionid", questionId);
            params.put("answerid", answerId);
            params.put("quserid", userId);
            params.put("point", point);
            params.put("money", money);
            try
            {
                ApiClient client = new ApiClient(AnswerInfoFragment.context);
                InputStream responseStream = client.fetchStream(answerUpdateUrl, params);
                // When parsing fails, the flag is cleared and the thread returns without posting
                // type 2.
                if(!owner.parseQuestionResponse(responseStream, true))
                {
                    owner.submitting = false;
                    return;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                owner.submitting = false;
                // An exception from either the fetch or the parse is reported as type 6. The type
                // goes in the message's data bundle, not in its what field.
                Message errorMsg = new Message();
                errorMsg.getData().putInt("type", 6);
                owner.resultHandler.sendMessage(errorMsg);
                return;
            }
            Message loadedMessage = new Message();
            loadedMessage.getData().putInt("type", 2);
            owner.resultHandler.sendMessage(loadedMessage);
            owner.submitting = false;
            // No Runnable was passed to the constructor, so Thread.run does nothing here.
            super.run();
        }
    }
}
