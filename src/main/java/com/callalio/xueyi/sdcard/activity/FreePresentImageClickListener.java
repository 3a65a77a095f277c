/*
 * Opens the viewer for one image of the free-question screen: the tap's position is matched
 * against each item's getCount(), and for each matching item the file path is put in the Intent,
 * ImageAty is started and a control event is sent.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.ImageItem;
import com.callalio.xueyi.sdcard.online.R;

/**
 * Opens ImageAty for the image whose getCount() equals position. position is not a list index.
 */
class FreePresentImageClickListener implements View.OnClickListener {
    final TopicAnswerFreePresentAty activity;
    final int position;

    FreePresentImageClickListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty, int i) {
        this.activity = topicAnswerFreePresentAty;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every match; putExtra replaces filePath, so each start carries the
        // path of its own item.
        Intent intent = new Intent(this.activity, ImageAty.class);
        // The debug lines log the list size and index and leave all state unchanged.
        Logger.logDebug("快打开image", "打开imageAty" + this.activity.imageList.size());
        // Every matching item starts its own ImageAty and reports an event. With no match, nothing
        // opens.
        for (int i = 0; i < this.activity.imageList.size(); i++) {
            Logger.logDebug("快打开image", "打开imageAty" + this.activity.imageList.size() + "I" + i);
            // With items whose counts are 3, 5 and 7, position 5 matches only the second item, at
            // index 1.
            if (this.activity.imageList.get(i).getCount() == this.position) {
                Logger.logDebug("快打开image", "打开imageAty" + this.activity.imageList.size() + "index" + this.position + this.activity.imageList.get(i).getSubtitle() + this.activity.imageList.get(i).getTitle());
                // The path is getSubtitle() + getTitle(), the same form used when images are
                // uploaded and deleted.
                intent.putExtra("filePath", this.activity.imageList.get(i).getSubtitle() + this.activity.imageList.get(i).getTitle());
                this.activity.startActivity(intent);
                // The event goes out once per activity started, right after that start.
                SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.IMAGE_ITEM__IMVPIC_EVENT_ID), "图片点击");
            }
        }
    }
}
