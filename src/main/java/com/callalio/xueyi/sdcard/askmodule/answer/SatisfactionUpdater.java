/*
 * Runnable that sends a satisfaction update for one answer, with answerid, questionid and quserid
 * as parameters. Its outcome goes to the adapter's handler as a Message whose "ok" value is 6 when
 * no stream came back, 7 when isResponseSuccess rejects the response and 5 on success. On success
 * it also marks the local answer and broadcasts "shuaxin.broadcast.action" with "or" set to "1"
 * and the position.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.content.Intent;
import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.util.HashMap;

class SatisfactionUpdater implements Runnable {
    final int position;
    final String questionId;
    final String answerId;
    final String userId;
    /**
     * position indexes owner.answers directly, so it must still refer to the same answer when run
     * executes.
     */
    final AnswerListAdapter owner;

    SatisfactionUpdater(AnswerListAdapter adapter, String answerId, String questionId, String userId, int position) {
        owner = adapter;
        this.answerId = answerId;
        this.questionId = questionId;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void run() {
        ApiClient apiClient;
        Message message;
        HashMap<String,String> hashmap;
        apiClient = new ApiClient(owner.context);
        hashmap = new HashMap<String,String>();
        hashmap.put("answerid", answerId);
        hashmap.put("questionid", questionId);
        hashmap.put("quserid", userId);
        InputStream inp = apiClient.fetchStream("http://api.example/Question/AnswerSatisfactionUpdate.aspx",
                hashmap);
        if (inp == null) {
            message = new Message();
            message.getData().putInt("ok", 6);
            owner.handler.sendMessage(message);
        }
        else if (!owner.activity.isResponseSuccess(inp)) {
            message = new Message();
            message.getData().putInt("ok", 7);
            owner.handler.sendMessage(message);
        } else {
            // 数据获取解析成功
            Intent intent;
            // The local item is set to audio (status) "2" before the broadcast, so receivers refreshing
            // this position already see the new state.
            owner.answers.get(position).setAudio("2");
            intent = new Intent("shuaxin.broadcast.action");
            intent.putExtra("or", "1");
            intent.putExtra("position", position);
            owner.context.sendBroadcast(intent);
            message = new Message();
            message.getData().putInt("ok", 5);
            owner.handler.sendMessage(message);

        }
    }
}
