/*
 * Handles taps in the second-level region list. It highlights the row. Only when the tapped id
 * differs from cityId does it store the new id, clear the area list, show the progress bar and ask
 * the activity to load the next level.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

// 子区域点击监听
class SubRegionClickListener implements AdapterView.OnItemClickListener {
    final SelectSchoolAty activity;
    final ProgressBar progressBar;
    final SchoolLoadCallback callback;

    SubRegionClickListener(SelectSchoolAty activity, ProgressBar progressBar, SchoolLoadCallback callback) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until cityList has items.
        if (activity.cityList == null || activity.cityList.size() <= 0) {
            return;
        }
        activity.cityAdapter.setSelectedIndex(position);
        activity.cityAdapter.notifyDataSetChanged();

        // Unlike a top-level region change, the city list itself is kept, and only the areas below
        // it are cleared.
        if (activity.cityId != activity.cityList.get(position).id) {
            activity.cityId = activity.cityList.get(position).id;
            if (activity.areaList != null) {
                activity.areaList.clear();
                activity.areaAdapter.notifyDataSetChanged();
            }

            progressBar.setVisibility(View.VISIBLE);
            activity.loadCities(2, activity.cityId, callback);
        }
    }
}
