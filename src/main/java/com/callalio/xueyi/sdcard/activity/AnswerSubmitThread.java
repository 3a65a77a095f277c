/*
 * Background thread that posts the question and answer identifiers, the answer author and the
 * question text from the owning activity to owner.questionUrl through ApiClient.postForm. It then
 * hands the response stream to owner.parseSubmitResult and reports progress and failure to
 * owner.resultHandler as typed messages. The owner's submitEnabled field works as an in-progress
 * guard that it shares with AnswerUploadThread: run does nothing while the field is true, sets it
 * while working, and sets it back to false on each exit path.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AnswerSubmitThread extends Thread {
    final TopicAnswerAskToAnswerAgainAty owner;

    public AnswerSubmitThread(TopicAnswerAskToAnswerAgainAty owner) {
        super();
        this.owner = owner;
    }


    @Override
    public void run() {
        if (!this.owner.submitEnabled) {
            this.owner.submitEnabled = true;
            // Type 1 is sent before any network work, so the handler hears of the start even when
            // the user check below fails.
            Message msg = new Message();
            msg.getData().putInt("type", 1);
            this.owner.resultHandler.sendMessage(msg);
            Map<String, String> postPairs = new HashMap<String, String>();

            Map<String, String> favorContentPairs = new HashMap<String, String>();

            SharedPreferences sp = this.owner.getSharedPreferences("SETTINGInfos",
                    Context.MODE_PRIVATE);
            // The request needs a stored UserID in the SETTINGInfos preferences; an empty or
            // whitespace-only value sends a type 6 message, clears the guard and returns without
            // posting.
            if (sp.getString("UserID", "") != null
                    && sp.getString("UserID", "").trim().length() > 0) {
                postPairs.put("questionId", this.owner.questionId);
                postPairs.put("answerId", this.owner.answerId);
                postPairs.put("aUserId", this.owner.answerUserId);
                // Only the answer author's name and the question content are URL-encoded, with the
                // platform default charset of the one-argument URLEncoder.encode; the ids are sent
                // as stored.
                postPairs.put("aUserName", URLEncoder.encode(this.owner.answerUserName));

                favorContentPairs.put("content",
                        URLEncoder.encode(this.owner.questionContent));
            } else {
                msg = new Message();
                msg.getData().putInt("type", 6);
                this.owner.resultHandler.sendMessage(msg);
                this.owner.submitEnabled = false;
                return;
            }
            try {
                ApiClient client = new ApiClient(this.owner);
                InputStream is = client.postForm(this.owner.questionUrl, postPairs, favorContentPairs);

                if (is == null) {

                    msg = new Message();
                    msg.getData().putInt("type", 6);

                    msg.getData().putString("error", "");
                    this.owner.resultHandler.sendMessage(msg);

                }

                // A false result from parseSubmitResult sends a type 6 message and returns early;
                // true falls through to the final guard reset.
                boolean isContinue = owner.parseSubmitResult(is);

                if (!isContinue) {

                    msg = new Message();
                    msg.getData().putInt("type", 6);

                    this.owner.resultHandler.sendMessage(msg);
                    this.owner.submitEnabled = false;
                    return;
                }


            } catch (Exception e) {
                e.printStackTrace();
                this.owner.submitEnabled = false;
                msg = new Message();
                msg.getData().putInt("type", 6);
                this.owner.resultHandler.sendMessage(msg);
                return;
            }
            this.owner.submitEnabled = false;
            super.run();

        }

    }


}
