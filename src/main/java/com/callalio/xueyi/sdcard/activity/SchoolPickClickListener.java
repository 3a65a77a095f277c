/*
 * Handles a tap in the area list of the picker dialog. It highlights the row, requests the schools
 * for the current provinceId and cityId plus the tapped area's id, then closes the dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

// 学校选择对话框区域点击监听
class SchoolPickClickListener implements AdapterView.OnItemClickListener {
    final SelectSchoolAty activity;
    final Dialog dialog;

    SchoolPickClickListener(SelectSchoolAty activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps made before areaList has items are ignored and leave the dialog open.
        if (activity.areaList == null || activity.areaList.size() <= 0) {
            return;
        }
        activity.areaAdapter.setSelectedIndex(position);
        activity.areaAdapter.notifyDataSetChanged();
        activity.requestSchools(activity.provinceId, activity.cityId,
                activity.areaList.get(position).id, null, 0);
        dialog.dismiss();
    }
}
