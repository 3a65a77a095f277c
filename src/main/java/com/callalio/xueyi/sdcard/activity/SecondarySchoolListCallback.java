/*
 * Fills the city list after an asynchronous load: on success the result is copied into a fresh
 * cityList and shown through a SchoolAreaAdapter with style mode 2. The progress bar is hidden on
 * failure too, leaving the list empty.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.callalio.xueyi.sdcard.adapter.SchoolAreaAdapter;

import java.util.ArrayList;
import java.util.Collection;

class SecondarySchoolListCallback implements SchoolLoadCallback {
    final ProgressBar progressBar;
    final ListView listView;
    final SelectSchoolAty activity;

    SecondarySchoolListCallback(SelectSchoolAty selectschoolaty, ProgressBar progressbar, ListView listview) {
        activity = selectschoolaty;
        progressBar = progressbar;
        listView = listview;
    }

    @Override
    public void onResult(boolean flag, Object obj) {
        if (flag) {
            activity.cityList = new ArrayList<>();
            // obj must be a Collection or the cast throws; the new list replaces the previous
            // cityList.
            activity.cityList.addAll((Collection) obj);
            activity.cityAdapter = new SchoolAreaAdapter(activity, activity.cityList);
            activity.cityAdapter.setStyleMode(2);
            progressBar.setVisibility(View.GONE);
            listView.setAdapter(activity.cityAdapter);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
