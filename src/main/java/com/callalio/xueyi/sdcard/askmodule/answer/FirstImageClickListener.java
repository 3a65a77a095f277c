package com.callalio.xueyi.sdcard.askmodule.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callalio.xueyi.sdcard.askmodule.activity.TouchImageViewActivity;

class FirstImageClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final int position;

    FirstImageClickListener(AnswerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Opens the first '^'-separated URL under the key "image". getView shows this view only
        // when getPicPath() is non-empty, so index 0 exists. A transition of 0, 0 turns off the
        // animation.
        Intent intent = new Intent(adapter.context, TouchImageViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("image", AnswerListAdapter.splitImageUrls(adapter.answers.get(position).getPicPath())[0]);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
        adapter.activity.overridePendingTransition(0, 0);
    }
}
