/*
 * Opens a full-screen image viewer for one supplement, passing that supplement's URL under the
 * "image" extra with no transition animation.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ImagePreviewClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    /**
     * Index into the activity's supplementList, fixed at construction; it must still be in range
     * when the click happens, or get throws.
     */
    int position;

    public ImagePreviewClickListener(QuestionDetailActivity activity, int paramInt) {
        this.activity = activity;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        Intent localIntent = new Intent(activity, TouchImageViewActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putString("image", activity.supplementList.get(this.position).getUrl());
        localIntent.putExtras(localBundle);
        activity.startActivity(localIntent);
        activity.overridePendingTransition(0, 0);
    }
}
