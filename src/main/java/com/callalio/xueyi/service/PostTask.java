/*
 * Runs the retry loop for PostBinder on its own thread until binder.running is cleared, then
 * clears posting so that startPost can launch a new task.
 */
package com.callalio.xueyi.service;

import android.os.SystemClock;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.beans.PostBean;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class PostTask implements Runnable {
    final PostBinder binder;

    PostTask(PostBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        // Each pass calls clearPosts, takes one pending row, waits for the network and then
        // resends the row; when a row was found, the next pass starts at once with no sleep.
        while (binder.running) {
            try {
                PostFailRecordService.recordDb.clearPosts();
                PostBean bean = PostFailRecordService.recordDb.getRandomPendingPost();
                // Each offline check and each empty pass adds one to the shared failCount and
                // sleeps 5 s. Once failCount is above 5 (the seventh such check when starting from
                // 0), the task clears running and stops the service.
                while (!NetworkUtils.isNetworkAvailable(binder.serviceRef.get())) {
                    if (binder.failCount > 5) {
                        binder.running = false;
                        binder.serviceRef.get().stopSelf();
                    }
                    binder.failCount++;
                    SystemClock.sleep(5000);
                }
                if (bean != null) {
                    Logger.logWarn("PostFailRecordService", "bean = " + bean.toString());
                    PostFailRecordService.postFailRecord(bean.getType(), bean.getId(), bean.getgParam(), bean.getpParam());
                } else {
                    Logger.logWarn("PostFailRecordService", "没有获取到PostBean");
                    if (binder.failCount > 5) {
                        binder.running = false;
                        binder.serviceRef.get().stopSelf();
                    }
                    binder.failCount++;
                    SystemClock.sleep(5000);
                }
            } catch (Exception e) {
                // Any exception is logged and the loop continues while running stays true.
                Logger.logError("PostFailRecordService", e.toString());
            }
        }
        binder.posting = false;
    }
}
