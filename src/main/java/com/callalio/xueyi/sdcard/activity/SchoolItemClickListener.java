/*
 * Passes the tapped school's name and id to confirmSelect. The position is used as a direct index
 * into schoolItems, so that list must match the rows shown.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.AdapterView;

// 学校列表项点击监听
class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final SelectSchoolAty activity;

    SchoolItemClickListener(SelectSchoolAty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.confirmSelect(activity.schoolItems.get(position).name,
                activity.schoolItems.get(position).id);
    }
}
