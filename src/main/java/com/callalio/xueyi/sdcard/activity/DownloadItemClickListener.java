/*
 * Handles a tap on a subject row, using the row's status text to pick the action. Exercise opens
 * the practice list. Update or download builds ChapterInfo tasks in the activity's shared
 * questionList and hands that list to downloadSubject. Downloads start at once on Wi-Fi; on
 * 2G/3G/4G a confirmation dialog asks first, with ContinueDownloadListener and
 * CancelDialogListener as its buttons.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.bean.ChapterInfo;
import com.callalio.xueyi.sdcard.common.AppState;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class DownloadItemClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final DownloadItemViewHolder holder;
    final int position;

    DownloadItemClickListener(DownloadAdapter adapter, DownloadItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle reports as too fast are ignored.
        if (!ClickThrottle.isFastClick()) {
            // Compares against the localized string, so it must match the text DownloadAdapter set
            // from the same resource.
            if (holder.statusView.getText().toString().equals(String.valueOf(adapter.activity.getResources().getString(R.string.exercise)))) {

                Intent intent = new Intent(adapter.activity, ZhiShiGongGuListAty.class);
                intent.putExtra("subject", adapter.activity.tableNames[position]);
                intent.putExtra("orderIndex", XyApplication.gradeCodes[position]);
                intent.putExtra("subjectsNumber", XyApplication.gradeCodes[position]);
                // Stored as text: row 2 gives "12".
                AppState.userId = position + 10 + "";
                intent.putExtra("isDownloadManagerOpen", true);
                adapter.activity.startActivity(intent);
            } else {
                // Needs Wi-Fi or mobile data; without either, only a toast is shown.
                if (!NetworkUtils.isWifiConnected(adapter.activity) && !NetworkUtils.isMobileConnected(adapter.activity)) {
                    ToastUtils.showToast(adapter.activity, "请先打开网络", Toast.LENGTH_SHORT);
                } else {
                    // Cleared before refilling, so tasks left from an earlier tap are dropped.
                    adapter.activity.questionList.clear();
                    if (holder.statusView.getText().toString().equals(String.valueOf(adapter.activity.getResources().getString(R.string.update)))) {
                        // Task types 3 and 4 are the update resource and the update database, and
                        // update rows fetch only these. The fifth argument is empty here; the
                        // sixth carries the update version.
                        adapter.activity.questionList.add(new ChapterInfo(position, 3, adapter.items.get(position).getUpdateResourceUrl(), DownloadManagerActivity.questionDir, "", String.valueOf(adapter.items.get(position).getUpdateVersion()), holder));
                        adapter.activity.questionList.add(new ChapterInfo(position, 4, adapter.items.get(position).getUpdateDbUrl(), DownloadManagerActivity.downloadDbDir, "", String.valueOf(adapter.items.get(position).getUpdateVersion()), holder));
                    } else if (holder.statusView.getText().toString().equals(String.valueOf(adapter.activity.getResources().getString(R.string.download)))) {
                        // A download queues types 1 and 2 (base resource to questionDir, base
                        // database to downloadDbDir), then types 3 and 4 when hasUpdate is "1".
                        // DownloadTaskListener relies on this order and on a count of 2 or 4.
                        adapter.activity.questionList.add(new ChapterInfo(position, 1, adapter.items.get(position).getResourceUrl(), DownloadManagerActivity.questionDir, String.valueOf(adapter.items.get(position).getVersion()), "", holder));
                        adapter.activity.questionList.add(new ChapterInfo(position, 2, adapter.items.get(position).getDbUrl(), DownloadManagerActivity.downloadDbDir, String.valueOf(adapter.items.get(position).getVersion()), "", holder));
                        if (adapter.items.get(position).getHasUpdate().equals("1")) {
                            adapter.activity.questionList.add(new ChapterInfo(position, 3, adapter.items.get(position).getUpdateResourceUrl(), DownloadManagerActivity.questionDir, "", String.valueOf(adapter.items.get(position).getUpdateVersion()), holder));
                            adapter.activity.questionList.add(new ChapterInfo(position, 4, adapter.items.get(position).getUpdateDbUrl(), DownloadManagerActivity.downloadDbDir, "", String.valueOf(adapter.items.get(position).getUpdateVersion()), holder));
                        }
                    }
                    //判断网络状态并启动下载
                    if (NetworkUtils.getNetworkType(adapter.activity).equals("WIFI")) {
                        // Wi-Fi: starts at once with the list just built.
                        adapter.activity.downloadSubject(position, adapter.activity.questionList, holder);
                    } else if (NetworkUtils.getNetworkType(adapter.activity).equals("2G") || NetworkUtils.getNetworkType(adapter.activity).equals("3G") || NetworkUtils.getNetworkType(adapter.activity).equals("4G")) {
                        // Mobile networks ask first; any other network type string starts nothing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                        builder.setTitle("警告！");
                        builder.setMessage("您现在的网络环境为2G/3G/4G，下载会产生一定的流量费用，是否继续？");
                        builder.setPositiveButton("继续", new ContinueDownloadListener(this));
                        builder.setNegativeButton("取消", new CancelDialogListener(this));
                        builder.create().show();
                    }
                }
            }
        }
    }
}
