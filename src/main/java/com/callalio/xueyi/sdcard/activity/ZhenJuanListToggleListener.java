/*
 * Toggles an extra province grid for ZhenJuanlistAty. A click removes the last grid when one was
 * added past the recorded baseline. Otherwise it inflates a grid with a ProvinceAdapter of mode 1
 * and reports the click as an analytics control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.GridView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.adapter.ProvinceAdapter;
import com.callalio.xueyi.sdcard.online.R;

class ZhenJuanListToggleListener implements View.OnClickListener {
	final ZhenJuanlistAty zhenJuanListAty;

	ZhenJuanListToggleListener(ZhenJuanlistAty zhenJuanListAty) {
		this.zhenJuanListAty = zhenJuanListAty;
	}

	@Override
	public void onClick(View v) {
		// 300 means no baseline has been recorded yet; the first click stores the child count
		// present at that moment.
		if (zhenJuanListAty.maxChildCount == 300) {
			zhenJuanListAty.maxChildCount = zhenJuanListAty.provinceLayout.getChildCount();
		}
		if (zhenJuanListAty.maxChildCount < zhenJuanListAty.provinceLayout.getChildCount()) {
			zhenJuanListAty.provinceLayout.removeViewAt(zhenJuanListAty.provinceLayout.getChildCount() - 1);
		} else {
			View layout = zhenJuanListAty.getLayoutInflater().inflate(R.layout.province_layout, null);
			GridView gridView = (GridView) layout.findViewById(R.id.province_gridview);
			gridView.setAdapter(new ProvinceAdapter(zhenJuanListAty, zhenJuanListAty.provinceLayout, 1));
			zhenJuanListAty.provinceLayout.addView(layout);
			// Only the click that opens the grid is reported; closing sends nothing.
			SyncManager.uploadControlEvent(zhenJuanListAty, SettingsStore.getUserId(zhenJuanListAty),
					SettingsStore.getUsername(zhenJuanListAty), getClass().getName(),
					zhenJuanListAty.getString(R.string.TOP_RIGHT_BTN_EVENT_ID), "全国顶部右边栏按钮");
		}
	}
}
