/*
 * Toggles an extra province grid at the end of the ZhuanTi screen's provinceLayout. Each click
 * removes the last child or inflates a new grid whose ProvinceAdapter gets mode 2.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.GridView;

import com.callalio.xueyi.sdcard.adapter.ProvinceAdapter;
import com.callalio.xueyi.sdcard.online.R;

class ZhuanTiGridToggleListener implements View.OnClickListener {
	final ZhuanTiListFtagmentAty zhuanTiAty;

	ZhuanTiGridToggleListener(ZhuanTiListFtagmentAty zhuanTiAty) {
		this.zhuanTiAty = zhuanTiAty;
	}

	@Override
	public void onClick(View v) {
		// 300 marks the baseline as unset; the first click records the current child count, so
		// only later additions are removed.
		if (zhuanTiAty.maxChildCount == 300) {
			zhuanTiAty.maxChildCount = zhuanTiAty.provinceLayout.getChildCount();
		}
		if (zhuanTiAty.maxChildCount < zhuanTiAty.provinceLayout.getChildCount()) {
			zhuanTiAty.provinceLayout.removeViewAt(zhuanTiAty.provinceLayout.getChildCount() - 1);
		} else {
			View layout = zhuanTiAty.getLayoutInflater().inflate(R.layout.province_layout, null);
			GridView gridView = (GridView) layout.findViewById(R.id.province_gridview);
			gridView.setAdapter(new ProvinceAdapter(zhuanTiAty, zhuanTiAty.provinceLayout, 2));
			zhuanTiAty.provinceLayout.addView(layout);
		}
	}

}
