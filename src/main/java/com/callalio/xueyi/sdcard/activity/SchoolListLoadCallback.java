/*
 * Fills the school-area list once an asynchronous load reports success: the result is copied into
 * a fresh areaList, wrapped in a SchoolAreaAdapter with style mode 3 and set on the list view.
 * Both progress bars are hidden only on success; on failure nothing changes.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.callalio.xueyi.sdcard.adapter.SchoolAreaAdapter;

import java.util.ArrayList;
import java.util.Collection;

class SchoolListLoadCallback implements SchoolLoadCallback {
    final ProgressBar progressBar;
    final ProgressBar loadingBar;
    final ListView listView;
    final SelectSchoolAty activity;

    SchoolListLoadCallback(SelectSchoolAty selectschoolaty, ProgressBar progressbar, ProgressBar progressbar1, ListView listview) {
        activity = selectschoolaty;
        progressBar = progressbar;
        loadingBar = progressbar1;
        listView = listview;
    }

    @Override
    public void onResult(boolean flag, Object obj) {
        if (flag) {
            progressBar.setVisibility(View.GONE);
            activity.areaList = new ArrayList<>();
            // obj must be a Collection or the cast throws; the new list replaces any earlier
            // areaList rather than adding to it.
            activity.areaList.addAll((Collection) obj);
            activity.areaAdapter = new SchoolAreaAdapter(activity, activity.areaList);
            activity.areaAdapter.setStyleMode(3);
            loadingBar.setVisibility(View.GONE);
            listView.setAdapter(activity.areaAdapter);
        }
    }
}
