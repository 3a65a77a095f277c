/*
 * Handles taps in IWantQuestionActivity's photo grid. The grid's cells are the entries of the
 * shared PhotoStore.photos list followed by one extra camera cell. Each tap, of either kind, is
 * logged through SyncManager.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.askmodule.util.PhotoStore;
import com.callalio.xueyi.sdcard.online.R;

class PhotoGridItemClickListener
        implements AdapterView.OnItemClickListener {
    final IWantQuestionActivity activity;

    PhotoGridItemClickListener(IWantQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell after the photos opens the camera
        if (position == PhotoStore.photos.size()) {
            Intent cameraIntent = new Intent(this.activity, CameraAty.class);
            // The camera's result returns to the activity's onActivityResult under request code
            // 104.
            this.activity.startActivityForResult(cameraIntent, 104);
        } else {
            // With three photos, positions 0 to 2 come here and pass that index as "ID" to
            // PhotoActivity. Position 3 was the camera cell.
            Intent photoIntent = new Intent(this.activity, PhotoActivity.class);
            photoIntent.putExtra("ID", position);
            this.activity.startActivity(photoIntent);
        }

        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity),
                SettingsStore.getUserName(this.activity), getClass().getName(),
                this.activity.getString(R.string.NO_SCROLL_GRIDVIEW_EVENT_ID),
                "gridView每一项被点击");
    }
}
