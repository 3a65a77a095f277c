/*
 * Opens the answer's third '^'-separated image URL in TouchImageViewActivity, under the key
 * "image" and with no transition animation.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callalio.xueyi.sdcard.askmodule.activity.TouchImageViewActivity;

class ThirdImageClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final int position;

    ThirdImageClickListener(AnswerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TouchImageViewActivity.class);
        Bundle bundle = new Bundle();
        // getView shows this view only when at least three tokens exist, so index 2 is present.
        bundle.putString("image", AnswerListAdapter.splitImageUrls(adapter.answers.get(position).getPicPath())[2]);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
        adapter.activity.overridePendingTransition(0, 0);
    }
}
