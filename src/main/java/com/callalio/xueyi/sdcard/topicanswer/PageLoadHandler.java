/*
 * Applies a TopicAnswerInfoFragment's load results to its views, keyed by the Bundle int "type"
 * rather than msg.what: 4 hides the progress layout and shows the retry button plus an error
 * dialog whose button finishes the activity, 5 renders htmlBuilder in the WebView, and 6 hides
 * progress and shows retry. Types 1 and 2 from AnswerLoadThread2 fall to default, and every
 * message is dropped once fragment.retried is true.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.xueyi.sdcard.online.R;

class PageLoadHandler extends Handler {
    final TopicAnswerInfoFragment fragment;

    PageLoadHandler(TopicAnswerInfoFragment topicAnswerInfoFragment) {
        this.fragment = topicAnswerInfoFragment;
    }

    @Override
    public void handleMessage(Message msg) {// 定义一个Handler，用于处理下载线程与UI间通讯
        if(fragment.retried) return;
        switch (msg.getData().getInt("type")){
            case 4:
                if(fragment.retried) return;
                String message = msg.getData().getString("error");
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.VISIBLE);
                new AlertDialog.Builder(fragment.getActivity()).setIcon(R.drawable.icon_dialog).setTitle("服务器出错")
                        .setMessage(message).setPositiveButton("确定", new ErrorDialogClickListener(this)).show();
                break;
            case 5:
                fragment.webView.loadDataWithBaseURL("http://uploadservice.example/", fragment.htmlBuilder.toString(), "text/html", "utf-8", null);
                break;
            case 6:
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

}
