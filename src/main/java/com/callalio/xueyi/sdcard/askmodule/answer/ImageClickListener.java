/*
 * Click handler for an image in the answer list. It opens TouchImageViewActivity with the "image"
 * extra taken from getAnswerer() of the answer at groupIndex and childIndex in the adapter's
 * answers list, with the transition animation turned off.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callalio.xueyi.sdcard.askmodule.activity.TouchImageViewActivity;
import com.callalio.xueyi.sdcard.askmodule.bean.AnswerItem;

class ImageClickListener implements View.OnClickListener {
    int childIndex;
    int groupIndex;
    final AnswerListAdapter owner;

    public ImageClickListener(AnswerListAdapter adapter, int groupIndex, int childIndex) {
        owner = adapter;
        this.childIndex = childIndex;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context,
                TouchImageViewActivity.class);
        Bundle extras = new Bundle();
        // The indices are fixed when the listener is built, so they must still point at the
        // intended entry when the click happens.
        extras.putString("image",owner.answers.get(groupIndex).getAnswers().get(childIndex).getAnswerer());
        intent.putExtras(extras);
        owner.context.startActivity(intent);
        owner.activity.overridePendingTransition(0, 0);
    }
}
