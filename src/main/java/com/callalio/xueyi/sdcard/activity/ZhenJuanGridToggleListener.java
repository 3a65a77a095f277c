/*
 * Toggles an extra province grid at the end of the activity's provinceLayout. Each click either
 * removes the last child or inflates a new grid whose ProvinceAdapter gets mode 2.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.GridView;

import com.callalio.xueyi.sdcard.adapter.ProvinceAdapter;
import com.callalio.xueyi.sdcard.online.R;

class ZhenJuanGridToggleListener implements View.OnClickListener {
	final ZhenJuanListFtagmentAty zhenJuanAty;

	ZhenJuanGridToggleListener(ZhenJuanListFtagmentAty zhenJuanAty) {
		this.zhenJuanAty = zhenJuanAty;
	}

	@Override
	public void onClick(View v) {
		// 300 marks the baseline as unset; the first click records the current child count, so
		// only views added beyond it are ever removed.
		if (zhenJuanAty.maxChildViews == 300) {
			zhenJuanAty.maxChildViews = zhenJuanAty.provinceLayout.getChildCount();
		}
		if (zhenJuanAty.maxChildViews < zhenJuanAty.provinceLayout.getChildCount()) {
			zhenJuanAty.provinceLayout.removeViewAt(zhenJuanAty.provinceLayout.getChildCount() - 1);
		} else {
			View layout = zhenJuanAty.getLayoutInflater().inflate(R.layout.province_layout, null);
			GridView gridView = (GridView) layout.findViewById(R.id.province_gridview);
			gridView.setAdapter(new ProvinceAdapter(zhenJuanAty, zhenJuanAty.provinceLayout, 2));
			zhenJuanAty.provinceLayout.addView(layout);
		}
	}
}
