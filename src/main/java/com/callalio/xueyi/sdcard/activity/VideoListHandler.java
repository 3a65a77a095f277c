/*
 * Applies video page results on the handler's thread. Message 1 is posted after a page is parsed
 * into cachedList, and message 2 after a failed request. Both clear loading and dismiss the
 * loading dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

// 消息处理 Handler
class VideoListHandler extends Handler {
    final ShiPinListAty activity;

    VideoListHandler(ShiPinListAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                activity.loading = false;
                // cachedList holds only the latest page, so appending it here grows the list one
                // page at a time.
                activity.videoList.addAll(activity.cachedList);
                // pageNumber holds the server's allcount. With 25 of 25 items in, firstLoad is
                // set, which stops further scroll loads, and the footer is detached. With 20 of
                // 25, the footer is only hidden.
                if (activity.pageNumber > 0 && activity.pageNumber <= activity.videoList.size()) {
                    activity.firstLoad = true;
                    activity.detachFooter();
                } else {
                    activity.hideFooter();
                }
                activity.listAdapter.notifyDataSetChanged();
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                break;
            }
            case 2: {
                activity.loading = false;
                activity.showFooterError();
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                break;
            }
        }
    }
}
