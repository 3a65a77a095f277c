/*
 * Handles a tap on one item of ProvinceAdapter. It moves the selection mark to the tapped image
 * and closes the overlay by removing the container's last child. Then it saves the province for
 * the screen type and refreshes that screen. Types 0, 1 and 2 each write their own id and name
 * preferences and cast the adapter's activity to the matching list screen. Type -100 writes all
 * four preference pairs for the download screen. Type -101 writes through SettingsStore, then
 * finishes, asks for a grade, returns result 102 or starts the main screen.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.DownloadPaperFragAty;
import com.callalio.xueyi.sdcard.activity.MainActivity;
import com.callalio.xueyi.sdcard.activity.MoNiListFtagmentAty;
import com.callalio.xueyi.sdcard.activity.ZhenJuanlistAty;
import com.callalio.xueyi.sdcard.activity.ZhuanTilistAty;
import com.callalio.xueyi.sdcard.constant.XyApplication;

class ProvinceClickListener implements View.OnClickListener {
    final ProvinceAdapter adapter;
    final int position;

    ProvinceClickListener(ProvinceAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // 切换时，将之前选中图片取消选中状态
        if (adapter.selectedViews[0] == null) {
            adapter.selectedViews[0] = (ImageView) v;
        } else {
            // Views are compared by hashCode, so tapping the image that is already selected keeps
            // it selected.
            if (adapter.selectedViews[0].hashCode() != v.hashCode()) {
                adapter.selectedViews[0].setSelected(false);
                adapter.selectedViews[0] = (ImageView) v;
            }
        }
        if (adapter.container != null) {
            // 关闭有刷新参数的省份列表
            AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0020_chooseArea");
            int childCount = adapter.container.getChildCount();
            // The province list is expected to be the container's topmost child, and it is removed
            // before anything is saved.
            adapter.container.removeViewAt(childCount - 1);
        }

        // Positions beyond the ids array save and refresh nothing.
        if (adapter.provinceIds.length > position) {
            // 专题界面，更改并保存省份名称和省份id
            if (adapter.provinceType == 0) {
                // Each apply() commits one key asynchronously, and the id and name are written in
                // separate edits.
                adapter.prefs.edit().putInt("province_zhuanti_id", adapter.provinceIds[position]).apply();
                adapter.prefs.edit().putString("province_zhuanti_name",
                        adapter.provinceNames[position]).apply();
                ((ZhuanTilistAty) adapter.activity).rightButton.setText(adapter.provinceNames[position]);
                // 刷新数据
                ((ZhuanTilistAty) adapter.activity).reloadData();
            }
            // 真题界面
            if (adapter.provinceType == 1) {
                adapter.prefs.edit().putInt("province_zhenti_id", adapter.provinceIds[position]).apply();
                adapter.prefs.edit().putString("province_zhenti_name",
                        adapter.provinceNames[position]).apply();
                ((ZhenJuanlistAty) adapter.activity).rightButton.setText(adapter.provinceNames[position]);
                // 刷新数据
                ((ZhenJuanlistAty) adapter.activity).reloadPapers();
            }
            // 模考界面
            if (adapter.provinceType == 2) {
                adapter.prefs.edit().putInt("province_moni_id", adapter.provinceIds[position]).apply();
                adapter.prefs.edit().putString("province_moni_name",
                        adapter.provinceNames[position]).apply();
                ((MoNiListFtagmentAty) adapter.activity).setRightText(adapter.provinceNames[position]);
                // 刷新数据
                ((MoNiListFtagmentAty) adapter.activity).reloadData();
            }
            // 专题/模题/真卷界面
            if (adapter.provinceType == -100) {
                // Type -100 writes the same province to the topic, real-exam, mock and download
                // keys so that every list starts from it.
                adapter.prefs.edit().putInt("province_zhuanti_id", adapter.provinceIds[position]).apply();
                adapter.prefs.edit().putString("province_zhuanti_name",
                        adapter.provinceNames[position]).apply();
                adapter.prefs.edit().putInt("province_zhenti_id", adapter.provinceIds[position]).apply();
                adapter.prefs.edit().putString("province_zhenti_name",
                        adapter.provinceNames[position]).apply();
                adapter.prefs.edit().putInt("province_moni_id", adapter.provinceIds[position]).apply();
                adapter.prefs.edit().putString("province_moni_name",
                        adapter.provinceNames[position]).apply();
                adapter.prefs.edit().putInt("province_download_id", adapter.provinceIds[position]).apply();
                adapter.prefs.edit().putString("province_download_name",
                        adapter.provinceNames[position]).apply();
                ((DownloadPaperFragAty) adapter.activity).setRightText(adapter.provinceNames[position]);
                ((DownloadPaperFragAty) adapter.activity).refreshFragments();
            }
            if (adapter.provinceType == -101) {        // 用户引导时哪个省份被选中
                // The choice goes to SettingsStore, not to the shared preferences used by the
                // other types.
                SettingsStore.setProvinceId(adapter.activity, adapter.provinceIds[position]);
                SettingsStore.setProvinceName(adapter.activity, adapter.provinceNames[position]);

                // Only this flow marks the tapped image selected here; the other types rely on
                // getView to restore selection from preferences.
                v.setSelected(true);
                adapter.setHasSelection(true);
                if (adapter.finishOnSelect) {
                    adapter.activity.finish();
                } else if (-1 == SettingsStore.getGradeId(adapter.activity)) {
                    Toast.makeText(adapter.activity, "请选择年级", Toast.LENGTH_SHORT).show();
                } else {
                    if (adapter.keepOpen) {
                        // Result 102 is set only when the grade or province differ from the values
                        // the adapter captured at construction.
                        if (adapter.savedGrade != SettingsStore.getGradeId(adapter.activity) || adapter.savedClass != SettingsStore.getProvinceId(adapter.activity)) {
                            adapter.activity.setResult(102);
                        }
                    } else if (adapter.finishOnSelect) {
                        adapter.activity.finish();
                    } else {
                        // Otherwise the main screen is started before this one finishes.
                        adapter.activity
                                .startActivity(new Intent().setClass(adapter.activity, MainActivity.class));
                    }
                    // Every path past the grade check finishes the activity.
                    adapter.activity.finish();
                }
            }
        }
    }
}
