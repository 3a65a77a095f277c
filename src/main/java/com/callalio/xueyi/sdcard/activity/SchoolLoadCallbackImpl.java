/*
 * On success, copies the loaded items into a fresh provinceList, wraps them in a new
 * SchoolAreaAdapter, hides the progress bar and installs that adapter on the given list view.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.callalio.xueyi.sdcard.adapter.SchoolAreaAdapter;

import java.util.ArrayList;
import java.util.Collection;

// 学校/区域加载结果回调
class SchoolLoadCallbackImpl implements SchoolLoadCallback {
    final SelectSchoolAty activity;
    final ProgressBar progressBar;
    final ListView listView;

    SchoolLoadCallbackImpl(SelectSchoolAty activity, ProgressBar progressBar, ListView listView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.listView = listView;
    }

    @Override
    public void onResult(boolean success, Object result) {
        // A failed load changes nothing, so the progress bar stays visible and the old list and
        // adapter remain.
        if (success) {
            activity.provinceList = new ArrayList<AreaBean>();
            // addAll through a raw Collection is unchecked, so the result's elements must be
            // AreaBean objects, or later reads of provinceList fail.
            activity.provinceList.addAll((Collection) result);
            activity.provinceAdapter = new SchoolAreaAdapter(activity, activity.provinceList);
            progressBar.setVisibility(View.GONE);
            listView.setAdapter(activity.provinceAdapter);
        }
    }
}
