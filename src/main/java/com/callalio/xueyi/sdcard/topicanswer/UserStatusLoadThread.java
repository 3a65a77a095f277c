/*
 * Background thread that asks the server for the stored user's question count and reports to the
 * fragment's handler. Message type 7 carries an error text, and type 8 signals that the count was
 * parsed. After a non-empty count it opens the question list when the count is positive and the
 * ask-a-question screen otherwise. That navigation happens only while the static loginFailed flag
 * is false, and the flag is set just before it.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.Intent;
import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.askmodule.activity.IWantQuestionActivity;
import com.callalio.xueyi.sdcard.askmodule.activity.QuestionsAty;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class UserStatusLoadThread extends Thread {
    final MainFragment fragment;

    UserStatusLoadThread(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        Map<String, String> params = new HashMap<String, String>();
        try {
            // A missing UserID stores a null value, since HashMap accepts nulls, rather than
            // throwing; if the put does throw, the error is sent but the request still goes ahead.
            params.put("userId", fragment.preferences.getString("UserID", null));
        } catch (Exception e) {
            Message msg = new Message();
            msg.getData().putInt("type", 7);
            msg.getData().putString("error", "出错了：空指针");
            fragment.messageHandler.sendMessage(msg);
        }
        ApiClient client = new ApiClient(fragment.getActivity());
        InputStream is;
        is = client.fetchStream(fragment.questionCountUrl, params);
        if (is == null) {
            Message msg = new Message();
            msg.getData().putInt("type", 7);
            msg.getData().putString("error", "出错了：服务器错误");
            fragment.messageHandler.sendMessage(msg);
        } else {
            fragment.parseQuestionCount(is);
            Message msg = new Message();
            msg.getData().putInt("type", 8);
            fragment.messageHandler.sendMessage(msg);
            // 跳转出题界面
            if (fragment.questionCount != null && !fragment.questionCount.equals("")) {
                try {
                    if (!MainFragment.loginFailed) {
                        MainFragment.loginFailed = true;
                        // A count that is not an integer, for example "abc", makes parseInt throw;
                        // this is reported as type 7 after loginFailed has already been set.
                        int num = Integer.parseInt(fragment.questionCount);
                        if (num > 0) {
                            fragment.startActivity(new Intent(fragment.getActivity(), QuestionsAty.class));
                        } else {
                            fragment.startActivity(new Intent(fragment.getActivity(), IWantQuestionActivity.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = new Message();
                    msg.getData().putInt("type", 7);
                    msg.getData().putString("error", "出错了");
                    fragment.messageHandler.sendMessage(msg);
                }
            }
        }

    }
}
