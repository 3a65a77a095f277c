/*
 * Starts downloading one paper from the list when its download button is tapped, but only while a
 * network is available; otherwise it only shows a toast. The downloader is built from the current
 * subject id, the paper id, the adapter's type and the row position. Each started download is
 * reported through SyncManager.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.paperdownload.PaperDownloader;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

final class PaperListDownloadClickListener implements View.OnClickListener {

    final PaperListAdapter adapter;

    final String paperId;

    final int position;

    /**
     * position identifies the row the download belongs to and is handed on to PaperDownloader.
     */
    PaperListDownloadClickListener(final PaperListAdapter adapter, final String paperId, final int position) {
        this.adapter = adapter;
        this.paperId = paperId;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if(NetworkUtils.isNetworkAvailable(adapter.context)){
            final PaperDownloader downloader = new PaperDownloader(adapter.context,
                    AccountHelper.getSubjectId(adapter.context), Integer.parseInt(paperId), adapter.type, position, false, false);
            downloader.start();
            downloader.setCallback(new DownloadFinishCallback(this));

            SyncManager.uploadControlEvent(adapter.context, SettingsStore.getUserId(adapter.context), SettingsStore.getUsername(adapter.context),
                    getClass().getName(), adapter.context.getString(R.string.DOWNLOAD_BUTTON_EVENT_ID), "下载按钮");
        }else{
            ToastUtils.showToast(adapter.context, "请链接网络以后下载！", Toast.LENGTH_SHORT);
        }
    }
}
