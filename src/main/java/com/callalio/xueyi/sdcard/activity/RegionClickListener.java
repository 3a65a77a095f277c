/*
 * Handles taps in the top-level region list of the school picker. It highlights the tapped row.
 * Only when the tapped id differs from provinceId does it clear the dependent city and area lists,
 * show the progress bar and ask the activity to load the next level through the given callback.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

// 区域点击监听
class RegionClickListener implements AdapterView.OnItemClickListener {
    final SelectSchoolAty activity;
    final ProgressBar progressBar;
    final SchoolLoadCallback callback;

    RegionClickListener(SelectSchoolAty activity, ProgressBar progressBar, SchoolLoadCallback callback) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until the region list has loaded.
        if (activity.provinceList == null || activity.provinceList.size() <= 0) {
            return;
        }
        activity.provinceAdapter.setSelectedIndex(position);
        activity.provinceAdapter.notifyDataSetChanged();

        // Tapping the region that is already selected only refreshes the highlight, and nothing is
        // reloaded.
        if (activity.provinceId != activity.provinceList.get(position).id) {
            if (activity.cityList != null) {
                activity.cityList.clear();
                activity.cityAdapter.notifyDataSetChanged();
            }
            if (activity.areaList != null) {
                activity.areaList.clear();
                activity.areaAdapter.notifyDataSetChanged();
            }

            progressBar.setVisibility(View.VISIBLE);
            // provinceId is updated before the load, so later taps compare against the new id.
            activity.provinceId = activity.provinceList.get(position).id;
            activity.loadAreas(1, activity.provinceId, callback);
        }
    }
}
