/*
 * Click handler that toggles an inflated province grid in the activity's popupContainer: one click
 * adds the grid and the next removes it.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.GridView;

import com.callalio.xueyi.sdcard.adapter.ProvinceAdapter;
import com.callalio.xueyi.sdcard.online.R;

class MoNiToggleListener implements View.OnClickListener {

    private final MoNiListFtagmentAty activity;

    MoNiToggleListener(MoNiListFtagmentAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // While maxPopupCount equals 300, it is replaced by the child count seen at this click,
        // which becomes the baseline. With 2 children, a click adds a third; the next click sees 2
        // < 3 and removes the last child.
        if (activity.maxPopupCount == 300)
            activity.maxPopupCount = activity.popupContainer.getChildCount();
        if (activity.maxPopupCount < activity.popupContainer.getChildCount()) {
            activity.popupContainer.removeViewAt(activity.popupContainer.getChildCount() - 1);
        } else {
            View view;
            view = activity.getLayoutInflater().inflate(R.layout.province_layout, null);
            GridView gridView = (GridView) view
                    .findViewById(R.id.province_gridview);
            gridView.setAdapter(new ProvinceAdapter(activity,
                    activity.popupContainer, 2));
            activity.popupContainer.addView(view);
        }
    }
}
