/*
 * Opens the progress dialog on the UI thread for the file that just started.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.bean.ChapterInfo;

class ShowProgressRunnable implements Runnable {
    final DownloadTaskListener listener;
    /**
     * Size passed to onStart, divided by 1024 twice before display.
     */
    final int progress;

    ShowProgressRunnable(DownloadTaskListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Skipped once the shared task list has been cleared.
        if (listener.tasks.size() > 0) {
            // Types 1 and 3 are resource files and use their size as the dialog value, e.g.
            // 10,485,760 gives 10; database types get 1.
            if (((ChapterInfo) listener.tasks.get(listener.taskIndex)).getPosition() == 1 || ((ChapterInfo) listener.tasks.get(listener.taskIndex)).getPosition() == 3) {
                listener.activity.showProgressDialog("正在下载资源文件，请稍候...", (progress / 1024 / 1024));
            } else {
                listener.activity.showProgressDialog("正在下载数据库文件，请稍候...", 1);
            }
        }
    }
}
