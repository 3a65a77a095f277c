/*
 * Toggles an extra province grid for ZhuanTilistAty. A click removes the last grid when one exists
 * past the recorded baseline. Otherwise it inflates a grid with a ProvinceAdapter of mode 0 and
 * reports the click as an analytics control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.GridView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.adapter.ProvinceAdapter;
import com.callalio.xueyi.sdcard.online.R;

class ZhuanTiListToggleListener implements View.OnClickListener {
	final ZhuanTilistAty zhuanTiListAty;

	ZhuanTiListToggleListener(ZhuanTilistAty zhuanTiListAty) {
		this.zhuanTiListAty = zhuanTiListAty;
	}

	@Override
	public void onClick(View v) {
		// 300 means keepViewCount has not been set; the first click stores the child count present
		// then.
		if (zhuanTiListAty.keepViewCount == 300) {
			zhuanTiListAty.keepViewCount = zhuanTiListAty.provinceLayout.getChildCount();
		}
		if (zhuanTiListAty.keepViewCount < zhuanTiListAty.provinceLayout.getChildCount()) {
			zhuanTiListAty.provinceLayout.removeViewAt(zhuanTiListAty.provinceLayout.getChildCount() - 1);
		} else {
			View layout = zhuanTiListAty.getLayoutInflater().inflate(R.layout.province_layout, null);
			GridView gridView = (GridView) layout.findViewById(R.id.province_gridview);
			gridView.setAdapter(new ProvinceAdapter(zhuanTiListAty, zhuanTiListAty.provinceLayout, 0));
			zhuanTiListAty.provinceLayout.addView(layout);
			// Only opening the grid is reported, using the BTN_TORIGHT event id.
			SyncManager.uploadControlEvent(zhuanTiListAty, SettingsStore.getUserId(zhuanTiListAty),
					SettingsStore.getUsername(zhuanTiListAty), getClass().getName(),
					zhuanTiListAty.getString(R.string.BTN_TORIGHT_EVENT_ID), "试卷列表");
		}
	}
}
