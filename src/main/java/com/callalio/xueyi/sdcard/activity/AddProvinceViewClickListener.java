/*
 * Lets the user add one extra province picker below the existing ones in the activity's province
 * layout. Each click alternates between inflating a new picker and removing it again, measured
 * against the child count captured on the first click.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.GridView;

import com.callalio.xueyi.sdcard.adapter.ProvinceAdapter;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 我的试卷中添加地区的点击监听事件
 */
class AddProvinceViewClickListener implements View.OnClickListener {
    final DownloadPaperFragAty activity;

    AddProvinceViewClickListener(DownloadPaperFragAty downloadpaperaty) {
        this.activity = downloadpaperaty;
    }

    @Override
    public void onClick(View view) {
        // A value of 300 marks that no baseline has been recorded yet, so the first click stores
        // how many children the layout already has (say 2), and that becomes the floor for later
        // clicks.
        if (this.activity.maxProvinceViews == 300) {
            this.activity.maxProvinceViews = this.activity.provinceLayout.getChildCount();
        }
        // Once a picker has been added, the count (3) exceeds the baseline (2), so the next click
        // removes the last child. Only one extra picker can exist at a time.
        if (this.activity.maxProvinceViews < this.activity.provinceLayout.getChildCount()) {
            this.activity.provinceLayout.removeViewAt(this.activity.provinceLayout.getChildCount() - 1);
            return;
        }
        View provinceView = this.activity.getLayoutInflater().inflate(R.layout.province_layout, null);
        GridView gridview = (GridView) provinceView.findViewById(R.id.province_gridview);
        gridview.setAdapter(new ProvinceAdapter(this.activity, this.activity.provinceLayout, -100));
        provinceView.setOnClickListener(new ProvinceViewClickListener(this));
        this.activity.provinceLayout.addView(provinceView);
    }
}
